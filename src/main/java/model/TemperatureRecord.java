/*
 * One temperature sample at a minute of a day, with a period, a timestamp, the temperature and a
 * separate current value. getDate builds a local Date from the date and time fields alone, not
 * from timestamp.
 */
package model;

import java.util.Calendar;
import java.util.Date;

public class TemperatureRecord {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int period;
    private long timestamp;
    private int temperature;
    /**
     * Separate from temperature; setCurrentValue writes it and no getter is shown.
     */
    private int currentValue;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        // Zeroes seconds and milliseconds left from the current time.
        calendar.clear();
        // Month is stored from 1, so month 1 goes in as 0 (JANUARY); overflowing fields roll over.
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTime();
    }
}
