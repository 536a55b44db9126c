/*
 * Builds a TimePickerView whose content is a 24-hour Android TimePicker that opens at the current
 * hour and minute. On confirm it reads the picker back and hands the hour, the minute and two
 * formatted strings to the listener given at construction. The generic Builder superclass is
 * parameterised by its own subtype, and self() returns this so that chained setters keep
 * TimePickerBuilder as their type.
 */
package com.dalsazo.proprietor.weight.pickerview.timepicker;

import android.content.Context;
import android.view.View;
import android.widget.TimePicker;

import com.dalsazo.proprietor.weight.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Builds a 24-hour time picker. It opens at the current time.
 */
public class TimePickerBuilder extends TimePickerView.Builder<TimePickerBuilder> {

    /**
     * May be null; onConfirm then reads the picker and reports nothing.
     */
    private final OnTimeSelectListener listener;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected TimePickerBuilder self() {
        return this;
    }

    public TimePickerView build() {
        // An anonymous TimePickerView fills in its two hooks: one creates the content view, and
        // the other reads that same view back on confirm.
        return new TimePickerView(this) {
            @Override
            @SuppressWarnings("deprecation") // setHour and getHour need API 23
            protected View createContent(Context context) {
                TimePicker picker = new TimePicker(context);
                picker.setIs24HourView(true);
                Calendar now = Calendar.getInstance();
                picker.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
                picker.setCurrentMinute(now.get(Calendar.MINUTE));
                return picker;
            }

            @Override
            @SuppressWarnings("deprecation")
            protected void onConfirm(View content) {
                TimePicker picker = (TimePicker) content;
                // Drops focus before reading, so input still being edited in one of the picker's
                // fields is taken into the values read below.
                picker.clearFocus();
                int hour = picker.getCurrentHour();
                int minute = picker.getCurrentMinute();
                if (listener != null) {
                    // For hour 7 and minute 5 this passes "7:05" and "07:05". A fixed locale keeps
                    // the digits from following the device's language.
                    listener.onTimeSelected(hour, minute,
                            String.format(Locale.CHINA, "%d:%02d", hour, minute),
                            String.format(Locale.CHINA, "%02d:%02d", hour, minute));
                }
            }
        };
    }
}
