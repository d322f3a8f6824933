/*
 * Read-only body temperature reading: a float value paired with a long dataTimestamp.
 */
package com.torrono.mobile.health.bean;

public class WatchBodyTemperaturesBean {
    private float bodyTemperature;
    private long dataTimestamp;

    public float getBodyTemperature() {
        return bodyTemperature;
    }

    public long getDataTimestamp() {
        return dataTimestamp;
    }
}
