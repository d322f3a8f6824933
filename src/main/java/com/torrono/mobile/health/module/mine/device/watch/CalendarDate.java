/*
 * Holds a mutable year, month and day, steps it forward one day at a time and turns it into a
 * day-start timestamp. Equality and hashing use all three fields, so a value works as a map key
 * only while it is not advanced.
 */
package com.torrono.mobile.health.module.mine.device.watch;

import com.torrono.mobile.health.tool.DateUtil;

import java.util.Calendar;

public class CalendarDate {
    private int year;
    private int month;
    private int day;

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Advances in place and returns this, so calls can chain. Month is kept 1-based while Calendar
     * counts from 0, hence the -1 and +1. Rollover comes from Calendar: day 31 of month 12 becomes
     * day 1 of month 1 of the next year.
     */
    public CalendarDate nextDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        return this;
    }

    public long toMillis() {
        return DateUtil.toDayStartMillis(year, month, day);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        CalendarDate that = (CalendarDate) o;
        return year == that.year && month == that.month && day == that.day;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + year;
        result = 31 * result + month;
        result = 31 * result + day;
        return result;
    }
}
