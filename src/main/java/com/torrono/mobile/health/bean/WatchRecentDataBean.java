package com.torrono.mobile.health.bean;

public class WatchRecentDataBean {
    private String bloodOxygens;
    private String bloodPressure;
    private String heartRate;
    private String lastWristbandTimestamp;

    public String getBloodOxygens() {
        return bloodOxygens;
    }

    public String getBloodPressure() {
        return bloodPressure;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public String getLastWristbandTimestamp() {
        return lastWristbandTimestamp;
    }
}
