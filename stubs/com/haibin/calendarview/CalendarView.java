// Stand-in for haibin CalendarView (com.haibin.calendarview): shows one month through a month
// view (the class named by the layout's month_view attribute, or a plain grid), marks the scheme
// days, keeps paging and picking within the set range, and reports picked days and month and
// year changes to its listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private final MonthView monthView;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private int year;
    private int month;
    private int minKey = 19000101;
    private int maxKey = 20991231;
    private Calendar selected;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        year = today.get(java.util.Calendar.YEAR);
        month = today.get(java.util.Calendar.MONTH) + 1;
        selected = day(year, month, today.get(java.util.Calendar.DAY_OF_MONTH));
        monthView = createMonthView(context, attrs);
        monthView.calendarView = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static MonthView createMonthView(Context context, AttributeSet attrs) {
        String className = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                className = attrs.getAttributeValue(i);
            }
        }
        if (className != null && !className.isEmpty()) {
            try {
                return (MonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalArgumentException("month_view " + className, e);
            }
        }
        return new MonthView.Plain(context);
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /** The 42 cells of the shown month's grid, starting on the Sunday on or before the 1st. */
    Calendar[] monthCells() {
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        cursor.set(year, month - 1, 1);
        cursor.add(java.util.Calendar.DAY_OF_MONTH, 1 - cursor.get(java.util.Calendar.DAY_OF_WEEK));
        Calendar[] cells = new Calendar[42];
        for (int i = 0; i < cells.length; i++) {
            Calendar cell = day(cursor.get(java.util.Calendar.YEAR), cursor.get(java.util.Calendar.MONTH) + 1,
                    cursor.get(java.util.Calendar.DAY_OF_MONTH));
            cell.setCurrentMonth(cell.getYear() == year && cell.getMonth() == month);
            cells[i] = cell;
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return cells;
    }

    boolean hasScheme(Calendar calendar) {
        return schemes.containsKey(calendar.toString());
    }

    Calendar getSelectedCalendar() {
        return selected;
    }

    private boolean inRange(Calendar calendar) {
        return calendar.key() >= minKey && calendar.key() <= maxKey;
    }

    void onCellClicked(Calendar calendar) {
        if (!inRange(calendar)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        select(calendar, true);
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        showMonth(calendar.getYear(), calendar.getMonth());
        calendar.setCurrentMonth(true);
        monthView.invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private void showMonth(int newYear, int newMonth) {
        if (newYear == year && newMonth == month) {
            return;
        }
        boolean yearChanged = newYear != year;
        year = newYear;
        month = newMonth;
        monthView.invalidate();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
    }

    private void page(int step) {
        int index = year * 12 + month - 1 + step;
        int newYear = index / 12;
        int newMonth = index % 12 + 1;
        int first = newYear * 10000 + newMonth * 100 + 1;
        int last = newYear * 10000 + newMonth * 100 + 31;
        if (last >= minKey && first <= maxKey) {
            showMonth(newYear, newMonth);
        }
    }

    public int getCurYear() {
        return year;
    }

    public int getCurMonth() {
        return month;
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = day(year, month, day);
        if (inRange(calendar)) {
            select(calendar, false);
        }
    }

    /**
     * The smoothScroll flag is ignored, so the month switches at once, while the library's paging
     * view can animate the change.
     */
    public void scrollToPre(boolean smoothScroll) {
        page(-1);
    }

    /**
     * As in scrollToPre, smoothScroll is ignored.
     */
    public void scrollToNext(boolean smoothScroll) {
        page(1);
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minKey = minYear * 10000 + minMonth * 100 + minDay;
        maxKey = maxYear * 10000 + maxMonth * 100 + maxDay;
        int shown = year * 10000 + month * 100;
        if (shown + 31 < minKey) {
            showMonth(minYear, minMonth);
        } else if (shown + 1 > maxKey) {
            showMonth(maxYear, maxMonth);
        }
        monthView.invalidate();
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        monthView.invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }
}
