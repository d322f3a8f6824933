/*
 * Read-only sleep segment: an int sleepStatus code, a long dataTimestamp and an int sleepDuration.
 */
package com.torrono.mobile.health.bean;

public class WatchSleepsBean {
    private int sleepStatus;
    private long dataTimestamp;
    private int sleepDuration;

    public int getSleepStatus() {
        return sleepStatus;
    }

    public long getDataTimestamp() {
        return dataTimestamp;
    }

    public int getSleepDuration() {
        return sleepDuration;
    }
}
