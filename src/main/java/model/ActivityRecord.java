/*
 * Mutable holder for one activity record: calendar date and start clock time, a duration as text,
 * a heart rate, totals for steps, calories and falls, a risk and status code, and a list of
 * segment pairs. Only setters are shown here. The class checks no ranges and keeps no invariants,
 * so any int, including negatives, is stored exactly as given.
 */
package model;

import java.util.List;

public class ActivityRecord {
    private int day;
    private String duration;
    private int heartRate;
    private int hour;
    private int minute;
    private int month;
    private int risk;
    /**
     * Stored by reference, so later changes to the caller's list show through this record.
     */
    private List<SegmentRecord> segments;
    /**
     * Kept apart from the year to minute fields; nothing here keeps the two in agreement.
     */
    private long startTime;
    private int status;
    private int totalFall;
    private int totalKcal;
    private int totalStep;
    private int year;
    /**
     * Independent of year; setYear0 writes only this field.
     */
    private int year0;

    public void setDay(int day) {
        this.day = day;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setRisk(int risk) {
        this.risk = risk;
    }

    public void setSegments(List<SegmentRecord> segments) {
        this.segments = segments;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalFall(int totalFall) {
        this.totalFall = totalFall;
    }

    public void setTotalKcal(int totalKcal) {
        this.totalKcal = totalKcal;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setYear0(int year0) {
        this.year0 = year0;
    }
}
