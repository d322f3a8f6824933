/*
 * Builds Date values from calendar fields, with months counted from 1. Also reads today's year,
 * month and day in the default time zone, again with months counted from 1. getCurrentYearMonthDay
 * keeps its Calendar in a static field that each call replaces.
 */
package util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
    private static Calendar calendar;

    public static Date getDate(int year, int month, int day) {
        return getDateTime(year, month, day, 0, 0, 0);
    }

    public static Date getDateTime(int year, int month, int day, int hour, int minute, int second) {
        // GregorianCalendar counts months from 0, so month 1 is passed as 0 for January.
        GregorianCalendar gCalendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);
        return gCalendar.getTime();
    }

    public static int[] getCurrentYearMonthDay() {
        calendar = Calendar.getInstance();
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH.
        int year = calendar.get(1);
        int month = calendar.get(2);
        int day = calendar.get(5);
        return new int[]{year, month + 1, day};
    }
}
