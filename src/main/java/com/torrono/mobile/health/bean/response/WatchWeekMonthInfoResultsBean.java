/*
 * Holds one week or month statistics entry for the wristband: distance, kilocalories, blood
 * pressure, sleep durations and times, min and max values, and a value with a process float, keyed
 * by a rangeTime string. Most members are plain accessors. The range helpers derive display text
 * from rangeTime by splitting it on "/" or "-" and passing the pieces to DateUtil. Each helper
 * returns null when rangeTime is null or empty, so callers must handle a null label.
 */
package com.torrono.mobile.health.bean.response;

import android.text.TextUtils;

import com.torrono.mobile.health.tool.DateUtil;

/**
 * description: 手环专属
 * 周/月统计：路程、热量、心率、血压、睡眠时长
 */
public class WatchWeekMonthInfoResultsBean {

    /**
     * Set by the constructor; depending on which helper reads it, the text is expected to hold a
     * start/end pair separated by "/" or parts separated by "-".
     */
    private String rangeTime;
    private float distance;// 统计路程
    private long kilocalorie;// 统计热量
    private int avgDeepSleepDuration;
    private int avgLightSleepDuration;
    private String maxBloodPressure;
    private String minBloodPressure;
    private String earliestGetUpTime;
    private String earliestSleepTime;
    private String latestGetUpTime;
    private String latestSleepTime;
    private int maxValue;
    private int minValue;

    private int value;
    private float process;

    /**
     * Starts as "0/0" rather than null, so getBloodPressure returns that text until
     * setBloodPressure is called, unlike maxBloodPressure and minBloodPressure, which start null.
     */
    private String bloodPressure = "0/0";

    public WatchWeekMonthInfoResultsBean(String rangeTime) {
        this.rangeTime = rangeTime;
    }

    public int getAvgDeepSleepDuration() {
        return avgDeepSleepDuration;
    }

    public int getAvgLightSleepDuration() {
        return avgLightSleepDuration;
    }

    public String getBloodPressure() {
        return bloodPressure;
    }

    public float getDistance() {
        return distance;
    }

    public String getEarliestGetUpTime() {
        return earliestGetUpTime;
    }

    public String getEarliestSleepTime() {
        return earliestSleepTime;
    }

    /**
     * Splits rangeTime on "/" twice, converts each part to the MM/dd pattern and joins the two
     * with a hyphen; a non-empty rangeTime with no "/" throws ArrayIndexOutOfBoundsException at
     * index 1.
     */
    public String getFormatRangeTime1() {
        if (!TextUtils.isEmpty(rangeTime)) {
            String start = rangeTime.split("/")[0];
            String end = rangeTime.split("/")[1];
            return DateUtil.convertDatePattern(start, "MM/dd") + "-" + DateUtil.convertDatePattern(end, "MM/dd");
        }
        return null;
    }

    /**
     * Same split as getFormatRangeTime1, but the two MM/dd dates are separated by a newline, so
     * start and end appear on separate lines.
     */
    public String getFormatRangeWeek() {
        if (!TextUtils.isEmpty(rangeTime)) {
            String start = rangeTime.split("/")[0];
            String end = rangeTime.split("/")[1];
            return DateUtil.convertDatePattern(start, "MM/dd") + "\n" + DateUtil.convertDatePattern(end, "MM/dd");
        }
        return null;
    }

    public long getKilocalorie() {
        return kilocalorie;
    }

    public String getLatestGetUpTime() {
        return latestGetUpTime;
    }

    public String getLatestSleepTime() {
        return latestSleepTime;
    }

    public String getMaxBloodPressure() {
        return maxBloodPressure;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public String getMinBloodPressure() {
        return minBloodPressure;
    }

    public int getMinValue() {
        return minValue;
    }

    /**
     * Passes the whole rangeTime, unsplit, to DateUtil.nextMonthString.
     */
    public String getNextMonth() {
        if (!TextUtils.isEmpty(rangeTime)) {
            return DateUtil.nextMonthString(rangeTime);

        }
        return null;
    }

    public float getProcess() {
        return process;
    }

    /**
     * Returns the second "-" separated piece of rangeTime, so text of the form A-B-C gives B; a
     * non-empty rangeTime without "-" throws at index 1.
     */
    public String getRangeMonth() {
        if (!TextUtils.isEmpty(rangeTime)) {
            return rangeTime.split("-")[1];
        }
        return null;
    }

    public String getRangeTime() {
        return rangeTime;
    }

    public int getValue() {
        return value;
    }

    public void setAvgDeepSleepDuration(int avgDeepSleepDuration) {
        this.avgDeepSleepDuration = avgDeepSleepDuration;
    }

    public void setAvgLightSleepDuration(int avgLightSleepDuration) {
        this.avgLightSleepDuration = avgLightSleepDuration;
    }

    public void setBloodPressure(String bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setEarliestGetUpTime(String earliestGetUpTime) {
        this.earliestGetUpTime = earliestGetUpTime;
    }

    public void setEarliestSleepTime(String earliestSleepTime) {
        this.earliestSleepTime = earliestSleepTime;
    }

    public void setKilocalorie(long kilocalorie) {
        this.kilocalorie = kilocalorie;
    }

    public void setLatestGetUpTime(String latestGetUpTime) {
        this.latestGetUpTime = latestGetUpTime;
    }

    public void setLatestSleepTime(String latestSleepTime) {
        this.latestSleepTime = latestSleepTime;
    }

    public void setMaxBloodPressure(String maxBloodPressure) {
        this.maxBloodPressure = maxBloodPressure;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinBloodPressure(String minBloodPressure) {
        this.minBloodPressure = minBloodPressure;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setProcess(float process) {
        this.process = process;
    }

    public void setRangeTime(String rangeTime) {
        this.rangeTime = rangeTime;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
