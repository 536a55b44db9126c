/*
 * Gives callers in the date package a builder under this name; its constructor forwards context
 * and listener, and every setter and build are inherited.
 */
package com.dalsazo.proprietor.weight.pickerview.date;

import android.content.Context;

import com.dalsazo.proprietor.weight.pickerview.TimePickerView;

/**
 * The date picker's builder under its other name; TimePickerView.DatePickerBuilder does the work.
 */
public class DatePickerBuilder extends TimePickerView.DatePickerBuilder {

    public DatePickerBuilder(Context context, OnDatePickListener listener) {
        super(context, listener);
    }
}
