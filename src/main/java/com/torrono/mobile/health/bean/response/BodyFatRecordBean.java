/*
 * Read-only body-composition record with a title, an update time, a score, a sex code and a set of
 * double measures. Each field has only a getter, so no value can be changed through this class.
 */
package com.torrono.mobile.health.bean.response;

public class BodyFatRecordBean {
    private String bodyTitle;
    private String updateTime;
    private double bmi;
    private double bone;
    private double cal;
    private double fat;
    private double muscle;
    /**
     * score and sex are ints while every measure is a double, so a score has no fractional part.
     */
    private int score;
    /**
     * An int code; nothing in this class maps it to a fixed set of values.
     */
    private int sex;
    private double visceralFat;
    private double water;
    private double weight;

    public String getBodyTitle() {
        return bodyTitle;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public double getBmi() {
        return bmi;
    }

    public double getBone() {
        return bone;
    }

    public double getCal() {
        return cal;
    }

    public double getFat() {
        return fat;
    }

    public double getMuscle() {
        return muscle;
    }

    public int getScore() {
        return score;
    }

    public int getSex() {
        return sex;
    }

    public double getVisceralFat() {
        return visceralFat;
    }

    public double getWater() {
        return water;
    }

    public double getWeight() {
        return weight;
    }
}
