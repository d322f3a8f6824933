/*
 * Read-only blood oxygen reading: an int value paired with a long dataTimestamp.
 */
package com.torrono.mobile.health.bean;

public class WatchBloodOxygensBean {
    private int bloodOxygen;
    private long dataTimestamp;

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public long getDataTimestamp() {
        return dataTimestamp;
    }
}
