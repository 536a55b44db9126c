/*
 * Turns moments in epoch milliseconds into countdown values and converts them to and from text
 * through DateUtils. The countdown methods each read the clock themselves and share no state. 0
 * from parseTime and "" from formatTime both stand for no time.
 */
package com.dalsazo.proprietor.utils;

import java.util.Date;

/**
 * 时间工具类
 * isExpired, getUnit and getValue describe how long is left until a moment (epoch milliseconds):
 * under a day it is counted in hours, from a day on in days.
 */
public class TimeUtils {

    public static final String UNIT_EXPIRED = "expired";
    public static final String UNIT_HOUR = "时";
    public static final String UNIT_DAY = "天";

    /**
     * 3,600,000 ms in an hour, so DAY is 86,400,000.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    /**
     * 是否已过期：the moment is now or in the past.
     */
    public static boolean isExpired(long millis) {
        return millis <= System.currentTimeMillis();
    }

    /**
     * "expired" when the moment has passed, "时" when less than a day is left, else "天".
     */
    public static String getUnit(long millis) {
        long left = millis - System.currentTimeMillis();
        if (left <= 0) {
            return UNIT_EXPIRED;
        }
        // Exactly 24 hours left already counts as days: left equal to DAY gives "天", and getValue
        // then gives 1.
        return left < DAY ? UNIT_HOUR : UNIT_DAY;
    }

    /**
     * The time left in getUnit's unit. Hours are rounded up, so the value is 12 or less exactly
     * when twelve hours or less are left: 11h59m and 12h0m give 12, 12h30m gives 13. Days are
     * whole days: 1d23h gives 1. A past moment gives 0.
     */
    public static int getValue(long millis) {
        long left = millis - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        if (left < DAY) {
            // Ceiling division. For example, 30 minutes is 1,800,000 ms, and (1,800,000 +
            // 3,599,999) / 3,600,000 gives 1. So any moment not yet passed shows at least 1 hour,
            // never 0.
            return (int) ((left + HOUR - 1) / HOUR);
        }
        // Floor division: the partial day is dropped.
        return (int) (left / DAY);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" as epoch milliseconds; blank text gives 0. Other unreadable text
     * gives the current time, as DateUtils.parseTimeMillis does.
     */
    public static long parseTime(String time) {
        if (StringUtils.isAnyBlank(time)) {
            return 0;
        }
        return DateUtils.parseTimeMillis(time, DateUtils.DATE_TIME);
    }

    /**
     * The day of the moment as "yyyy-MM-dd"; 0 (no time) gives "".
     */
    public static String formatTime(long millis) {
        // Zero and negative values both give "", so moments before 1970 are never formatted.
        if (millis <= 0) {
            return "";
        }
        return DateUtils.DATE_ONLY.format(new Date(millis));
    }
}
