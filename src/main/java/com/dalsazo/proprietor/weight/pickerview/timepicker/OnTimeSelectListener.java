package com.dalsazo.proprietor.weight.pickerview.timepicker;

/**
 * 时间选择回调
 */
public interface OnTimeSelectListener {

    /**
     * @param hour      0 to 23
     * @param shortTime the time as "H:mm", e.g. "7:05"
     * @param longTime  the time as "HH:mm", e.g. "07:05"
     */
    void onTimeSelected(int hour, int minute, String shortTime, String longTime);
}
