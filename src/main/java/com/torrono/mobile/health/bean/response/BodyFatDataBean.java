/*
 * Read-only body-fat entry made of an addDate string and three doubles for fatRate, muscleRate and
 * weight. The doubles default to 0.0, and addDate to null, when no value is filled in.
 */
package com.torrono.mobile.health.bean.response;

public class BodyFatDataBean {
    private String addDate;
    private double fatRate;
    private double muscleRate;
    private double weight;

    public String getAddDate() {
        return addDate;
    }

    public double getFatRate() {
        return fatRate;
    }

    public double getMuscleRate() {
        return muscleRate;
    }

    public double getWeight() {
        return weight;
    }
}
