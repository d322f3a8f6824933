/*
 * Step accumulator labelled by a time string. The constructor sets only time, and the add methods
 * sum calorie, distance and step count into running totals that start at zero.
 */
package com.torrono.mobile.health.bean;

public class WatchStepsBean {
    private String time;
    private float calorie;
    private long dataTimestamp;
    private float distance;
    private int stepCount;

    public WatchStepsBean(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public float getCalorie() {
        return calorie;
    }

    public long getDataTimestamp() {
        return dataTimestamp;
    }

    public float getDistance() {
        return distance;
    }

    public int getStepCount() {
        return stepCount;
    }

    /**
     * Adds to the total rather than replacing it; for example, addCalorie(1.5f) followed by
     * addCalorie(2f) leaves calorie at 3.5.
     */
    public void addCalorie(float calorie) {
        this.calorie += calorie;
    }
    
    public void addDistance(float distance) {
        this.distance += distance;
    }
    
    public void addStepCount(int stepCount) {
        this.stepCount += stepCount;
    }
}
