/*
 * One vitals sample at a minute of a day: heart rate and a heart-rate base, systolic and diastolic
 * pressure, blood oxygen and a period. The writers use generic names: setMaxValue fills
 * systolicPressure, setMinValue diastolicPressure and setExtra bloodOxygen, the same pairing
 * HeartRateRecord uses when it reads max, min and status back as pressures and oxygen. getDate
 * builds a local Date from the date and time fields.
 */
package model;

import java.util.Calendar;
import java.util.Date;

public class VitalsRecord {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Written by setPeriod; no getter is shown.
     */
    private int period;
    private int heartRate;
    /**
     * Written by setHeartRateBase; no getter is shown.
     */
    private double heartRateBase;
    private int systolicPressure;
    private int diastolicPressure;
    private int bloodOxygen;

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

    public int getHeartRate() {
        return heartRate;
    }

    public int getSystolicPressure() {
        return systolicPressure;
    }

    public int getDiastolicPressure() {
        return diastolicPressure;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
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

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHeartRateBase(double heartRateBase) {
        this.heartRateBase = heartRateBase;
    }

    public void setMaxValue(int systolicPressure) {
        this.systolicPressure = systolicPressure;
    }
    
    public void setMinValue(int diastolicPressure) {
        this.diastolicPressure = diastolicPressure;
    }
    
    public void setExtra(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }
    
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        // Zeroes seconds and milliseconds so two records with equal fields give equal Dates.
        calendar.clear();
        // Month is stored from 1: month 7 goes in as 6 (JULY); hour 24 rolls to 00:00 of the next
        // day.
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTime();
    }
}
