/*
 * Groups the wristband's sleep data: int deep and light sleep durations with their averages,
 * earliest and latest sleep and get-up times as strings, a wakefulness int, a list of
 * WatchSleepsBean records and a list of week or month statistics. Every member is a plain field
 * behind a getter and setter, with no validation or derived values. Int fields start at 0 and
 * strings and lists at null before their setters run, so a duration of 0 cannot be told apart from
 * one never set.
 */
package com.torrono.mobile.health.bean.response;

import com.torrono.mobile.health.bean.WatchSleepsBean;

import java.util.List;

/**
 * description: 手环专属 睡眠数据bean
 */
public class WatchSleepDataBean {

    private int avgDeepSleepDuration;
    private int avgSleepDuration;
    /**
     * Spelled avglightSleepDuration with a lowercase l, whereas WatchWeekMonthInfoResultsBean uses
     * avgLightSleepDuration, so code copying values between the two types must map these names by
     * hand.
     */
    private int avglightSleepDuration;
    private int deepSleepDuration;
    /**
     * The four time fields are kept as strings, so ordering them as earliest or latest depends on
     * their text format, which this class does not check.
     */
    private String earliestGetUpTime;
    private String earliestSleepTime;
    private String latestGetUpTime;
    private String latestSleepTime;
    private int lightSleepDuration;
    /**
     * Both lists are returned by reference from their getters, so a caller that changes a returned
     * list changes this object's data.
     */
    private List<WatchSleepsBean> scydWristbandSleeps;
    private List<WatchWeekMonthInfoResultsBean> statisticsWeekMonthInfoResults;
    private int wakefulness;


    public int getAvgDeepSleepDuration() {
        return avgDeepSleepDuration;
    }

    public int getAvgSleepDuration() {
        return avgSleepDuration;
    }

    public int getAvglightSleepDuration() {
        return avglightSleepDuration;
    }

    public int getDeepSleepDuration() {
        return deepSleepDuration;
    }

    public String getEarliestGetUpTime() {
        return earliestGetUpTime;
    }

    public String getEarliestSleepTime() {
        return earliestSleepTime;
    }

    public String getLatestGetUpTime() {
        return latestGetUpTime;
    }

    public String getLatestSleepTime() {
        return latestSleepTime;
    }

    public int getLightSleepDuration() {
        return lightSleepDuration;
    }

    public List<WatchSleepsBean> getScydWristbandSleeps() {
        return scydWristbandSleeps;
    }

    public List<WatchWeekMonthInfoResultsBean> getStatisticsWeekMonthInfoResults() {
        return statisticsWeekMonthInfoResults;
    }

    public int getWakefulness() {
        return wakefulness;
    }

    public void setAvgDeepSleepDuration(int avgDeepSleepDuration) {
        this.avgDeepSleepDuration = avgDeepSleepDuration;
    }

    public void setAvgSleepDuration(int avgSleepDuration) {
        this.avgSleepDuration = avgSleepDuration;
    }

    public void setAvglightSleepDuration(int avglightSleepDuration) {
        this.avglightSleepDuration = avglightSleepDuration;
    }

    public void setDeepSleepDuration(int deepSleepDuration) {
        this.deepSleepDuration = deepSleepDuration;
    }

    public void setEarliestGetUpTime(String earliestGetUpTime) {
        this.earliestGetUpTime = earliestGetUpTime;
    }

    public void setEarliestSleepTime(String earliestSleepTime) {
        this.earliestSleepTime = earliestSleepTime;
    }

    public void setLatestGetUpTime(String latestGetUpTime) {
        this.latestGetUpTime = latestGetUpTime;
    }

    public void setLatestSleepTime(String latestSleepTime) {
        this.latestSleepTime = latestSleepTime;
    }

    public void setLightSleepDuration(int lightSleepDuration) {
        this.lightSleepDuration = lightSleepDuration;
    }

    public void setScydWristbandSleeps(List<WatchSleepsBean> scydWristbandSleeps) {
        this.scydWristbandSleeps = scydWristbandSleeps;
    }

    public void setStatisticsWeekMonthInfoResults(List<WatchWeekMonthInfoResultsBean> statisticsWeekMonthInfoResults) {
        this.statisticsWeekMonthInfoResults = statisticsWeekMonthInfoResults;
    }

    public void setWakefulness(int wakefulness) {
        this.wakefulness = wakefulness;
    }
}
