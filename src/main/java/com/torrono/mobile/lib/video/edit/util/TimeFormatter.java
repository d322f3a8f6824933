package com.torrono.mobile.lib.video.edit.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化：时长文字和按偏移计算的日期字符串（yyyy-MM-dd）
 */
public class TimeFormatter {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Seconds as "mm:ss"; whole hours are folded into the minutes, so 3725 gives "62:05".
     */
    public static String format(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Milliseconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String formatMillis(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Reads a duration as seconds: "HH:mm:ss", "mm:ss", minutes and seconds written as 1'30'', or a
     * plain number of seconds. Text that holds no number gives 0.
     */
    public static int parseSeconds(String text) {
        if (text == null) {
            return 0;
        }
        String value = text.trim();
        int seconds = 0;
        if (value.contains(":")) {
            for (String part : value.split(":")) {
                seconds = seconds * 60 + toInt(part);
            }
            return seconds;
        }
        int minuteMark = value.indexOf('\'');
        if (minuteMark >= 0 && !value.startsWith("''", minuteMark)) {
            seconds = toInt(value.substring(0, minuteMark)) * 60;
            value = value.substring(minuteMark + 1);
        }
        return seconds + toInt(value);
    }

    private static int toInt(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Whether now lies between start and end, both ends included. Each is "yyyy-MM-dd HH:mm:ss" or
     * "yyyy-MM-dd"; a date alone ends with the end of that day. An empty or unreadable bound gives
     * false.
     */
    public static boolean isInRange(String start, String end) {
        Date startDate = parse(start, false);
        Date endDate = parse(end, true);
        if (startDate == null || endDate == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now >= startDate.getTime() && now <= endDate.getTime();
    }

    /**
     * Whether time lies between start and end, all "yyyy-MM-dd HH:mm:ss", both ends included.
     */
    public static boolean isBetween(String start, String end, String time) {
        Date startDate = parse(start, false);
        Date endDate = parse(end, false);
        Date date = parse(time, false);
        if (startDate == null || endDate == null || date == null) {
            return false;
        }
        return !date.before(startDate) && !date.after(endDate);
    }

    private static Date parse(String text, boolean endOfDay) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim();
        try {
            if (value.length() > DATE_PATTERN.length()) {
                return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).parse(value);
            }
            Date date = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(value);
            return endOfDay ? new Date(date.getTime() + 24L * 3600 * 1000 - 1) : date;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getTodayDate() {
        return getDateByDayOffset(0);
    }

    /**
     * Today moved by offset days, as "yyyy-MM-dd".
     */
    public static String getDateByDayOffset(int offset) {
        return formatDateWithPattern(offset, DATE_PATTERN);
    }

    /**
     * Today moved by offset days, in the given pattern.
     */
    public static String formatDateWithPattern(int offset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * This month moved by offset months, as "yyyy-MM".
     */
    public static String getDateByMonthOffset(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, offset);
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * "yyyy-NN" with a two-digit second part, e.g. (2024, 3) gives "2024-03".
     */
    public static String formatYearMonth(int year, int month) {
        return String.format(Locale.US, "%d-%02d", year, month);
    }

    /**
     * The year and week of the year of this week moved by offset weeks, in the form of
     * formatYearMonth.
     */
    public static String getYearMonthByWeekOffset(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.WEEK_OF_YEAR, offset);
        return formatYearMonth(calendar.getWeekYear(), calendar.get(Calendar.WEEK_OF_YEAR));
    }

    /**
     * The Monday of the week holding date, as "yyyy-MM-dd".
     */
    public static String getWeekStartDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_MONTH, dayOfWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayOfWeek);
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * The first day of this month, as "yyyy-MM-dd".
     */
    public static String getMonthStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(calendar.getTime());
    }
}
