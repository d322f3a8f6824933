/*
 * Holds one day as year, 1-based month and day, and does its date math through a cleared local
 * Calendar, so nextDay rolls over month and year ends and toMillis lands on local midnight. equals
 * and hashCode both use only the three fields, so records of the same day share one map entry.
 */
package com.torrono.mobile.health.module.mine.device.watch;

import java.util.Calendar;

/**
 * One calendar day (month 1-12), used as a map key to group the watch's sleep records by day.
 */
public class DayKey {
    private final int year;
    private final int month;
    private final int day;

    public DayKey(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public DayKey nextDay() {
        Calendar calendar = toCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar months run 0 to 11, so 1 is added back; day 31 of month 12 comes out as day 1
        // of month 1 of the next year.
        return new DayKey(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Midnight of the day, local time.
     */
    public long toMillis() {
        return toCalendar().getTimeInMillis();
    }

    private Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day, so the Calendar starts at 00:00:00.000.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DayKey)) {
            return false;
        }
        DayKey other = (DayKey) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Different days can share a hash; equals tells them apart.
        return (year * 12 + month) * 31 + day;
    }
}
