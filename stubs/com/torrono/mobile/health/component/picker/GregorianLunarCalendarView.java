// Stand-in for the GregorianLunarCalendarView date wheel widget (kept by the code in this
// package), Gregorian calendar only: year, month and day wheels within a year range, the day
// wheel following the month's length, reporting each picked date.
package com.torrono.mobile.health.component.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Locale;

public class GregorianLunarCalendarView extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(CalendarData calendarData);
    }

    public static class CalendarData {
        private final Calendar calendar;

        CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }

    private final NumberPickerView yearPicker;
    private final NumberPickerView monthPicker;
    private final NumberPickerView dayPicker;
    private int minYear;
    private OnDateChangedListener listener;

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = new NumberPickerView(context);
        monthPicker = new NumberPickerView(context);
        dayPicker = new NumberPickerView(context);
        for (NumberPickerView picker : new NumberPickerView[]{yearPicker, monthPicker, dayPicker}) {
            addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            picker.setOnValueChangedListener((view, oldVal, newVal) -> {
                if (view != dayPicker) {
                    fillDays(dayPicker.getValue());
                }
                if (listener != null) {
                    listener.onDateChanged(getCalendarData());
                }
            });
        }
        Calendar today = Calendar.getInstance();
        init(today, today.get(Calendar.YEAR) - 100, today.get(Calendar.YEAR));
    }

    /** Shows the years minYear..maxYear and picks the given date. */
    public void init(Calendar calendar, int minYear, int maxYear) {
        this.minYear = minYear;
        String[] years = new String[Math.max(1, maxYear - minYear + 1)];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(minYear + i);
        }
        yearPicker.setDisplayedValuesAndPickedIndex(years, calendar.get(Calendar.YEAR) - minYear, true);
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = String.format(Locale.ROOT, "%02d", i + 1);
        }
        monthPicker.setDisplayedValuesAndPickedIndex(months, calendar.get(Calendar.MONTH), true);
        fillDays(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private void fillDays(int dayIndex) {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(minYear + yearPicker.getValue(), monthPicker.getValue(), 1);
        String[] days = new String[month.getActualMaximum(Calendar.DAY_OF_MONTH)];
        for (int i = 0; i < days.length; i++) {
            days[i] = String.format(Locale.ROOT, "%02d", i + 1);
        }
        dayPicker.setDisplayedValuesAndPickedIndex(days, Math.min(dayIndex, days.length - 1), true);
    }

    public CalendarData getCalendarData() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(minYear + yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue() + 1);
        return new CalendarData(calendar);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    public void setDividerColor(int color) {
        yearPicker.setDividerColor(color);
        monthPicker.setDividerColor(color);
        dayPicker.setDividerColor(color);
    }
}
