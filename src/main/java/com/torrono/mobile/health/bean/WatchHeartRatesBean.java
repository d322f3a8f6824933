/*
 * Read-only heart rate reading: an int value paired with a long dataTimestamp.
 */
package com.torrono.mobile.health.bean;

public class WatchHeartRatesBean {
    private long dataTimestamp;
    private int heartRate;

    public long getDataTimestamp() {
        return dataTimestamp;
    }

    public int getHeartRate() {
        return heartRate;
    }
}
