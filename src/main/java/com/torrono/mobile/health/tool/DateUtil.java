/*
 * Static date and time helpers built on the default Calendar and time zone. They convert between
 * epoch millis, Date objects and patterned strings such as yyyy-MM-dd, find day starts and next
 * days, and compare dates. Each call creates its own SimpleDateFormat and Calendar, so no
 * formatter state is shared between calls. Methods that take year, month and day expect a 1-based
 * month and subtract one before Calendar sees it. Parse failures print a stack trace and return
 * null or false rather than throwing.
 */
package com.torrono.mobile.health.tool;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	public static boolean isBetween(Date date, Date start, Date end) {
		// The exact-millis check makes both ends inclusive, because after() and before() below are
		// strict: with start 1000, end 2000, the dates 1000 and 2000 pass here, 1500 passes below,
		// and 2001 fails.
		if (date.getTime() == start.getTime() || date.getTime() == end.getTime()) {
			return true;
		}

		Calendar dateCal = Calendar.getInstance();
		dateCal.setTime(date);

		Calendar beginCal = Calendar.getInstance();
		beginCal.setTime(start);

		Calendar endCal = Calendar.getInstance();
		endCal.setTime(end);

		return dateCal.after(beginCal) && dateCal.before(endCal);
	}

	public static String formatMillis(long millis, String formatString) {
		SimpleDateFormat sdf = new SimpleDateFormat(formatString);
		// DateFormat.format(Object) accepts a Number and treats it as epoch millis, so no Date is
		// built.
		return sdf.format(millis);
	}

	public static String toDayString(String dateString) {
		// The input must carry a time part; a bare yyyy-MM-dd string fails to parse and yields
		// null.
		DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Date date = null;
		try {
			date = inputFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	public static Date parseDate(String dateString, String formatString) {
		DateFormat format = new SimpleDateFormat(formatString, Locale.CHINA);
		try {
			return format.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String formatDate(Date date, String format) {
		DateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(date);
	}

	public static String formatToday(String formatString) {
		Calendar now = Calendar.getInstance();
		Date date = now.getTime();
		return formatDate(date, formatString);
	}

	public static long dayStartMillisOf(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);

		// The Calendar month is 0-based, so one is added because toDayStartMillis subtracts it
		// again.
		return toDayStartMillis(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
	}

	public static int currentHour() {
		return hourOf(Calendar.getInstance().getTimeInMillis());
	}

	public static int currentMinute() {
		return minuteOf(Calendar.getInstance().getTimeInMillis());
	}

	private static String formatNow(String format) {
		long millis = System.currentTimeMillis();
		return new SimpleDateFormat(format).format(new Date(millis));
	}

	public static String formatYmd(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		// set() keeps the current time of day, but only the date part is formatted. The Calendar
		// is lenient, so day 32 of a 31-day month rolls into day 1 of the next month.
		calendar.set(year, month - 1, day);
		Date date = calendar.getTime();
		return DateUtil.formatDate(date, "yyyy-MM-dd");
	}

	public static String formatTimestamp(long timestamp, String formatStr) {
		return new SimpleDateFormat(formatStr).format(new Date(timestamp));
	}

	/**
	 * 将 yyyy-MM-dd 格式的日期转换为指定格式
	 */
	public static String convertDatePattern(String dateString, String formatStr) {
		DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		DateFormat outputFormat = new SimpleDateFormat(formatStr);
		try {
			Date date = inputFormat.parse(dateString);
			return outputFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static int hourOf(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return c.get(Calendar.HOUR_OF_DAY);
	}

	public static int minuteOf(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return c.get(Calendar.MINUTE);
	}

	public static String firstDayOfMonth(Calendar cDay) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		// Mutates the caller's Calendar as well as returning the formatted first day.
		cDay.set(Calendar.DAY_OF_MONTH, 1);
		return sdf.format(cDay.getTime());
	}

	public static String nextDayString(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, day);
		calendar.add(Calendar.DATE, 1);
		Date date = calendar.getTime();
		return DateUtil.formatDate(date, "yyyy-MM-dd");
	}

	public static long nextDayStartMillis(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.add(Calendar.DATE, 1);

		return toDayStartMillis(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
	}

	public static String nextDateString(String ymd) {
		// ymd must parse as yyyy-MM-dd; parseDate returns null otherwise. The output pads month
		// and day to two digits.
		Date date = DateUtil.parseDate(ymd, "yyyy-MM-dd");

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, 1);

		return String.format("%s-%s-%s",
			calendar.get(Calendar.YEAR),
			String.format("%02d", calendar.get(Calendar.MONTH) + 1),
			String.format("%02d", calendar.get(Calendar.DATE)));
	}

	public static String nextMonthString(String currentMonth) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Calendar calendar = Calendar.getInstance();
		// currentMonth is parsed as a full yyyy-MM-dd date, and the day is kept; add() clamps it
		// when the next month is shorter, so day 31 plus one month ends on that month's last day.
		calendar.setTimeInMillis(parseDate(currentMonth, "yyyy-MM-dd").getTime());
		calendar.add(Calendar.MONTH, 1);
		return sdf.format(calendar.getTime());
	}

	public static long toDayStartMillis(int year, int month, int dayOfMonth) {
		return toDateTimeMillis(year, month, dayOfMonth, 0, 0);
	}

	public static long toDateTimeMillis(int year, int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		// set() does not touch the millisecond field, which still holds the current clock's value.
		// The division below truncates it: 1234567 becomes 1234000.
		c.set(year, month - 1, day, hour, minute, 0);

		long millis = c.getTimeInMillis();
		return millis / 1000 * 1000;
	}

	public static long todayStartMillis() {
		Calendar c = Calendar.getInstance();
		// Unlike toDateTimeMillis, the millisecond field left from the current clock is not
		// cleared here.
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 0, 0, 0);
		return c.getTimeInMillis();
	}

	public static long tomorrowStartMillis() {
		Calendar c = Calendar.getInstance();
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 0, 0, 0);
		c.add(Calendar.DATE, 1);
		return c.getTimeInMillis();
	}

	public static String firstDayOfWeek(Calendar cDay) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		// The target Sunday lies inside the Calendar's current week, whose first day comes from
		// its locale, so the result may fall before or after cDay. cDay itself is changed.
		cDay.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		return sdf.format(cDay.getTime());
	}

	public static String firstDayOfWeekMonday(Calendar cDay) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		cDay.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return sdf.format(cDay.getTime());
	}

	/**
	 * Changes cDay to the Sunday ending its week; the week must start on Monday.
	 */
	public static String getWeekEnd(Calendar cDay) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		cDay.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		return sdf.format(cDay.getTime());
	}

	public static boolean isBeforeToday(String dateString) {
		return isDateBeforeNow(dateString, "yyyy-MM-dd");
	}

	public static boolean isDateBeforeNow(String dateString, String formatStr) {
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
		Date date = null;
		Date now = null;
		try {
			date = sdf.parse(dateString);
			// Now is formatted and reparsed with the same pattern, so it is truncated to the
			// pattern's precision. With yyyy-MM-dd, today compares equal and only earlier days
			// return true. A parse failure returns false.
			now = sdf.parse(DateUtil.formatNow(formatStr));
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}

		return date.getTime() < now.getTime();
	}

}
