package com.dalsazo.proprietor.weight.pickerview.date;

/**
 * 日期选择回调
 */
public interface OnDatePickListener {

    /**
     * @param month    1 to 12
     * @param dateDesc the date as "yyyy-MM-dd"
     */
    void onDatePickCompleted(int year, int month, int day, String dateDesc);
}
