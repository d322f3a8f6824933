/*
 * Read-only snapshot of the latest single readings, one each for blood oxygen, blood pressure and
 * heart rate, plus lastWristbandTimestamp, which is kept as a string unlike the long timestamps
 * inside those readings.
 */
package com.torrono.mobile.health.bean;

public class WatchRecentDataBean {
    private WatchBloodOxygensBean bloodOxygens;
    private WatchBloodPressuresBean bloodPressure;
    private WatchHeartRatesBean heartRate;
    private String lastWristbandTimestamp;

    public WatchBloodOxygensBean getBloodOxygens() {
        return bloodOxygens;
    }

    public WatchBloodPressuresBean getBloodPressure() {
        return bloodPressure;
    }

    public WatchHeartRatesBean getHeartRate() {
        return heartRate;
    }

    public String getLastWristbandTimestamp() {
        return lastWristbandTimestamp;
    }
}
