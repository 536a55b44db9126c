/*
 * Shows a picking widget in an AlertDialog with confirm and cancel buttons, styled from the
 * options a builder collects. Subclasses supply the widget through createContent and read it back
 * in onConfirm. show builds a new widget and dialog on every call, so one view can be shown again.
 * Builder is self-typed, so its shared setters return the concrete builder and chain with subclass
 * setters. DatePickerBuilder collects a listener, a year range and a first date, and build passes
 * them to DatePickView, which copies them.
 */
package com.dalsazo.proprietor.weight.pickerview;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期/时间选择器
 * A dialog holding a framework DatePicker or TimePicker, with a confirm and a cancel button. The
 * confirm button reports the picked value to the listener; cancel only closes. Sizes and colours
 * left at 0 keep the dialog's own.
 */
public abstract class TimePickerView {

    /**
     * A null or blank title leaves the dialog with no title view.
     */
    private final String title;
    private final String confirmText;
    /**
     * Applies to both buttons; 0 or less leaves their text size unchanged.
     */
    private final int buttonTextSize;
    private final int titleSize;
    /**
     * For every colour here, 0 means unset and leaves the dialog's default.
     */
    private final int titleColor;
    private final int cancelColor;
    private final int confirmColor;
    /**
     * Not set by the builder; only setCancelable changes it, and it is read on each call to show.
     */
    private boolean cancelable = true;

    /**
     * The values are copied, so changing the builder after build does not affect this view.
     */
    protected TimePickerView(Builder<?> builder) {
        title = builder.title;
        confirmText = builder.confirmText;
        buttonTextSize = builder.buttonTextSize;
        titleSize = builder.titleSize;
        titleColor = builder.titleColor;
        cancelColor = builder.cancelColor;
        confirmColor = builder.confirmColor;
    }

    /**
     * The picker widget shown in the dialog.
     */
    protected abstract View createContent(Context context);

    /**
     * Called with the widget from createContent when the confirm button is tapped.
     */
    protected abstract void onConfirm(View content);

    /**
     * false keeps the dialog open on back and outside taps; only its buttons close it.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show(Activity activity) {
        // A finishing or missing activity gets no dialog, and no widget is created.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View content = createContent(activity);
        // The confirm lambda captures this call's content, so onConfirm reads the widget of the
        // dialog that was tapped. The null listener on the cancel button means it only closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setView(content)
                .setPositiveButton(confirmText, (dialog, which) -> onConfirm(content))
                .setNegativeButton("取消", null)
                .setCancelable(cancelable);
        // A title of only whitespace counts as none.
        if (title != null && !title.trim().isEmpty()) {
            builder.setCustomTitle(createTitle(activity));
        }
        AlertDialog dialog = builder.create();
        // The builder's setCancelable covers the back key and this covers outside taps, so both
        // follow the same flag.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        // The buttons exist only once the dialog is shown.
        styleButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE), confirmColor);
        styleButton(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), cancelColor);
    }

    private TextView createTitle(Context context) {
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        // 16 dp on the top and sides, and none at the bottom, so the picker sits directly below
        // the title.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, 0);
        // For example, 18 is applied as 18 sp; 0 or less keeps the dialog's own size.
        if (titleSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        }
        if (titleColor != 0) {
            titleView.setTextColor(titleColor);
        }
        return titleView;
    }

    private void styleButton(Button button, int color) {
        // Returns quietly if getButton gives no button.
        if (button == null) {
            return;
        }
        if (buttonTextSize > 0) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        }
        if (color != 0) {
            button.setTextColor(color);
        }
    }

    /**
     * Options shared by the date and the time picker. Each setter returns the builder.
     */
    public abstract static class Builder<B extends Builder<B>> {

        private String title;
        /**
         * The confirm label used when setSubmitText is never called.
         */
        private String confirmText = "确定";
        /**
         * These stay 0, meaning unset, until a setter is called.
         */
        private int buttonTextSize;
        private int titleSize;
        private int titleColor;
        private int cancelColor;
        private int confirmColor;

        /**
         * The dialog is built on the activity given to show; the context is not kept.
         */
        protected Builder(Context context) {
        }

        /**
         * Returns this as B, so a call such as setSubmitText on a DatePickerBuilder returns a
         * DatePickerBuilder and minYear can follow it.
         */
        protected abstract B self();

        public B setSubmitText(String text) {
            confirmText = text;
            return self();
        }

        public B setTitleText(String text) {
            title = text;
            return self();
        }

        /**
         * Text size of both buttons, in sp.
         */
        public B setSubmitSize(int size) {
            buttonTextSize = size;
            return self();
        }

        /**
         * In sp.
         */
        public B setTitleSize(int size) {
            titleSize = size;
            return self();
        }

        public B setTitleColor(int color) {
            titleColor = color;
            return self();
        }

        public B setSubmitColor(int color) {
            confirmColor = color;
            return self();
        }

        /**
         * Returns nothing, unlike the other setters; DatePickerBuilder.cancelColor wraps it to
         * keep the chain going.
         */
        protected void setCancelTextColor(int color) {
            cancelColor = color;
        }
    }

    /**
     * 日期选择回调 under the picker's name.
     */
    public interface OnDatePickListener extends com.dalsazo.proprietor.weight.pickerview.date.OnDatePickListener {
    }

    /**
     * Builds a date picker. Callers name the same option in several ways, so each has a few
     * setters: confirmText / setConfirmText / setSubmitText, setTitle / setTitleText,
     * buttonTextSize / setButtonTextSize / setTextSize / setSubmitSize, cancelColor /
     * setCancelColor, confirmColor / setConfirmColor / setSubmitColor, minYear / setMinYear /
     * setStartYear, maxYear / setMaxYear / setEndYear, and selectedDate / setSelectedDate /
     * setDefaultDate, the date first shown as "yyyy-MM-dd" (today when absent or unreadable).
     */
    public static class DatePickerBuilder extends Builder<DatePickerBuilder> {

        /**
         * May be null; confirm then reads the picker but reports nothing.
         */
        private final com.dalsazo.proprietor.weight.pickerview.date.OnDatePickListener listener;
        /**
         * 0 means no limit, as does a year range that is inverted.
         */
        private int minYear;
        private int maxYear;
        /**
         * A null or unreadable date opens the picker on today.
         */
        private String selectedDate;

        public DatePickerBuilder(Context context, com.dalsazo.proprietor.weight.pickerview.date.OnDatePickListener listener) {
            super(context);
            this.listener = listener;
        }

        @Override
        protected DatePickerBuilder self() {
            return this;
        }

        public DatePickerBuilder confirmText(String text) {
            return setSubmitText(text);
        }

        public DatePickerBuilder setConfirmText(String text) {
            return setSubmitText(text);
        }

        public DatePickerBuilder setTitle(String text) {
            return setTitleText(text);
        }

        public DatePickerBuilder buttonTextSize(int size) {
            return setSubmitSize(size);
        }

        public DatePickerBuilder setButtonTextSize(int size) {
            return setSubmitSize(size);
        }

        public DatePickerBuilder setTextSize(int size) {
            return setSubmitSize(size);
        }

        /**
         * The framework picker keeps its own item size, so this has no effect.
         */
        public DatePickerBuilder itemTextSize(int size) {
            // Returns this without storing anything.
            return this;
        }

        /**
         * Same as itemTextSize.
         */
        public DatePickerBuilder setContentTextSize(int size) {
            return this;
        }

        public DatePickerBuilder cancelColor(int color) {
            // setCancelTextColor returns nothing, so this returns the builder itself.
            setCancelTextColor(color);
            return this;
        }

        public DatePickerBuilder setCancelColor(int color) {
            return cancelColor(color);
        }

        public DatePickerBuilder confirmColor(int color) {
            return setSubmitColor(color);
        }

        public DatePickerBuilder setConfirmColor(int color) {
            return setSubmitColor(color);
        }

        /**
         * First selectable year, from 1 January; 0 leaves no limit.
         */
        public DatePickerBuilder minYear(int year) {
            minYear = year;
            return this;
        }

        public DatePickerBuilder setMinYear(int year) {
            return minYear(year);
        }

        public DatePickerBuilder setStartYear(int year) {
            return minYear(year);
        }

        /**
         * Last selectable year, to 31 December; 0 leaves no limit.
         */
        public DatePickerBuilder maxYear(int year) {
            maxYear = year;
            return this;
        }

        public DatePickerBuilder setMaxYear(int year) {
            return maxYear(year);
        }

        public DatePickerBuilder setEndYear(int year) {
            return maxYear(year);
        }

        public DatePickerBuilder selectedDate(String date) {
            selectedDate = date;
            return this;
        }

        public DatePickerBuilder setSelectedDate(String date) {
            return selectedDate(date);
        }

        public DatePickerBuilder setDefaultDate(String date) {
            return selectedDate(date);
        }

        /**
         * Each call creates a new view that holds its own copy of the options.
         */
        public TimePickerView build() {
            return new DatePickView(this);
        }
    }

    /**
     * The date picker: reports the year, the month from 1 to 12, the day and "yyyy-MM-dd".
     */
    private static class DatePickView extends TimePickerView {

        private final com.dalsazo.proprietor.weight.pickerview.date.OnDatePickListener listener;
        private final int minYear;
        private final int maxYear;
        private final String selectedDate;

        DatePickView(DatePickerBuilder builder) {
            super(builder);
            listener = builder.listener;
            minYear = builder.minYear;
            maxYear = builder.maxYear;
            selectedDate = builder.selectedDate;
        }

        @Override
        protected View createContent(Context context) {
            DatePicker picker = new DatePicker(context);
            // Limits first, so the picker keeps the shown date inside them.
            if (minYear > 0 && (maxYear <= 0 || minYear <= maxYear)) {
                Calendar min = Calendar.getInstance();
                // clear zeroes the time fields, so the limit is midnight at the start of 1
                // January, not the current time of day.
                min.clear();
                min.set(minYear, Calendar.JANUARY, 1);
                picker.setMinDate(min.getTimeInMillis());
            }
            // minYear 0 passes this test, so a lone upper limit is still applied.
            if (maxYear > 0 && minYear <= maxYear) {
                Calendar max = Calendar.getInstance();
                max.clear();
                // clear again zeroes the time fields, so the limit is the start of 31 December.
                max.set(maxYear, Calendar.DECEMBER, 31);
                picker.setMaxDate(max.getTimeInMillis());
            }
            // parseDate always returns a calendar, so updateDate always receives a date.
            Calendar date = parseDate(selectedDate);
            picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            return picker;
        }

        @Override
        protected void onConfirm(View content) {
            DatePicker picker = (DatePicker) content;
            // Clearing focus ends any edit still in progress in the picker's fields before the
            // values are read.
            picker.clearFocus();
            int year = picker.getYear();
            // DatePicker counts months from 0, so March (2) is reported as 3.
            int month = picker.getMonth() + 1;
            int day = picker.getDayOfMonth();
            if (listener != null) {
                // Zero padding gives a fixed width: a 4-digit year and 2-digit month and day.
                // Locale.CHINA keeps the digits ASCII.
                listener.onDatePickCompleted(year, month, day,
                        String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day));
            }
        }

        private static Calendar parseDate(String text) {
            Calendar calendar = Calendar.getInstance();
            if (text == null) {
                return calendar;
            }
            // Strict parsing refuses an impossible day such as 30 February, so the picker opens on
            // today instead of rolling over into March.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            format.setLenient(false);
            try {
                // Trimming accepts surrounding spaces. DateFormat.parse also ignores text after
                // the date, so a value with a trailing time still gives its day.
                calendar.setTime(format.parse(text.trim()));
            } catch (ParseException e) {
                // Unreadable text opens the picker on today.
            }
            return calendar;
        }
    }
}
