/*
 * Read-only blood pressure reading that pairs diastolic and systolic int values with a long
 * dataTimestamp; both values read 0 when unset.
 */
package com.torrono.mobile.health.bean;

public class WatchBloodPressuresBean {
    private int diastolicBloodPressure;
    private int systolicBloodPressure;
    private long dataTimestamp;

    public int getDiastolicBloodPressure() {
        return diastolicBloodPressure;
    }

    public int getSystolicBloodPressure() {
        return systolicBloodPressure;
    }

    public long getDataTimestamp() {
        return dataTimestamp;
    }
}
