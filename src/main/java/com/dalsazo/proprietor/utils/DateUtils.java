/*
 * Holds shared date patterns and helpers to format the current time, name the weekday of a
 * Calendar in Chinese, and parse strings to a Date or epoch milliseconds. Parsing never throws: a
 * string that does not match the pattern yields the current time instead.
 */
package com.dalsazo.proprietor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具类
 */

public class DateUtils {

    /**
     * These are static, mutable SimpleDateFormat objects, which are not synchronized, so use from
     * several threads at once needs outside locking.
     */
    public static final SimpleDateFormat DATE_ONLY = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat CHINESE_DATE = new SimpleDateFormat("yyyy年MM月dd日");
    public static final SimpleDateFormat ISO_UTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    public static final SimpleDateFormat DATE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_TIME_DASH = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
    public static final SimpleDateFormat SLASH_DATE = new SimpleDateFormat("yyyy/MM/dd");

    static {
        // Only ISO_UTC is switched to UTC, so its literal Z suffix matches the zone; all the
        // others use the device's default time zone.
        ISO_UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static String formatNow(SimpleDateFormat timeFormat) {
        return timeFormat.format(new Date());
    }

    /**
     * Compares Calendar.DAY_OF_WEEK, where SUNDAY is 1 and SATURDAY is 7, against each constant in
     * turn.
     */
    public static String weekdayName(Calendar aCal) {
        String txt = "星期一";
        // Any other value keeps the "星期一" default.
        if (Calendar.MONDAY == aCal.get(Calendar.DAY_OF_WEEK)) {
            txt = "星期一";
        } else if (Calendar.TUESDAY == aCal.get(Calendar.DAY_OF_WEEK)) {
            txt = "星期二";
        } else if (Calendar.WEDNESDAY == aCal.get(Calendar.DAY_OF_WEEK)) {
            txt = "星期三";
        } else if (Calendar.THURSDAY == aCal.get(Calendar.DAY_OF_WEEK)) {
            txt = "星期四";
        } else if (Calendar.FRIDAY == aCal.get(Calendar.DAY_OF_WEEK)) {
            txt = "星期五";
        } else if (Calendar.SATURDAY == aCal.get(Calendar.DAY_OF_WEEK)) {
            txt = "星期六";
        } else if (Calendar.SUNDAY == aCal.get(Calendar.DAY_OF_WEEK)) {
            txt = "星期日";
        }
        return txt;
    }

    public static Date parseDate(String dateString, SimpleDateFormat dateFormat) {
        Date date;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            // On a mismatch, such as a slash-separated string parsed with DATE_ONLY, the current
            // time is returned, so callers cannot tell a failed parse from now.
            date = new Date();
            e.printStackTrace();
        }
        return date;
    }

    public static long parseTimeMillis(String s, SimpleDateFormat dateTime) {
        // Inherits the fallback: an unparsable string gives the current epoch milliseconds.
        return parseDate(s, dateTime).getTime();
    }
}
