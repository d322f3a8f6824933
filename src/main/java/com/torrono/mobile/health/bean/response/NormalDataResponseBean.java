/*
 * Carries this month's sign-in days, course count, calories and exercise duration, with historical
 * maximums for all but the course count; NormalDataResponse holds one of these in its data field
 * even though this class also extends Response. Every value is an int that reads 0 when unset, and
 * nothing here checks that a monthly figure stays at or below its maximum.
 */
package com.torrono.mobile.health.bean.response;

/**
 * 数据统计  响应bean
 */
public class NormalDataResponseBean extends Response {

    private int dayCount;// 本月签到天数。
    private int maxDayCount;// 历史最多签到天数。
    private int courseCount;// 本月上课数。
    private int calorie;// 本月消耗热量。
    private int maxCalorie;//历史最多消耗热量。
    private int duration;// 本月运动时长。
    private int maxDuration;// 历史最多运动时长。

    public int getCalorie() {
        return calorie;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public int getDayCount() {
        return dayCount;
    }

    public int getDuration() {
        return duration;
    }

    public int getMaxCalorie() {
        return maxCalorie;
    }

    public int getMaxDayCount() {
        return maxDayCount;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMaxCalorie(int maxCalorie) {
        this.maxCalorie = maxCalorie;
    }

    public void setMaxDayCount(int maxDayCount) {
        this.maxDayCount = maxDayCount;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }
}
