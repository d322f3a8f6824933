/*
 * One step sample at a minute of a day: step count, calorie and distance as floats, plus a
 * timestamp. setSteps and setCalories are the writers for stepCount and calorie. getDate builds a
 * local Date from year through minute and does not use timestamp.
 */
package model;

import java.util.Calendar;
import java.util.Date;

public class StepRecord {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private long timestamp;
    private int stepCount;
    private float calorie;
    private float distance;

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

    public int getStepCount() {
        return stepCount;
    }

    public float getCalorie() {
        return calorie;
    }

    public float getDistance() {
        return distance;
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

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setSteps(int stepCount) {
        this.stepCount = stepCount;
    }
    
    public void setCalories(float calorie) {
        this.calorie = calorie;
    }
    
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        // Clears the current time first so seconds and milliseconds come out zero and equal fields
        // give equal Dates.
        calendar.clear();
        // Months are stored from 1 and Calendar counts from 0: month 12 becomes DECEMBER (11);
        // overflowing values roll into the next unit.
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTime();
    }
}
