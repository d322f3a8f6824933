/*
 * Read-only watch home-screen summary. It holds step, distance, calorie and sleep totals, a step
 * target and a process value, plus five lists of timestamped readings for blood oxygen, blood
 * pressure, body temperature, heart rate and sleep, built from the matching Watch bean types. A
 * missing list reads as null rather than empty, so check each list for null before iterating it.
 */
package com.torrono.mobile.health.bean;

import java.util.List;

public class WatchHomeDataBean {
    private float distance;
    private float kilocalorie;
    private List<WatchBloodOxygensBean> scydWristbandBloodOxygens;
    private List<WatchBloodPressuresBean> scydWristbandBloodPressures;
    private List<WatchBodyTemperaturesBean> scydWristbandBodyTemperatures;
    private List<WatchHeartRatesBean> scydWristbandHeartRates;
    private List<WatchSleepsBean> scydWristbandSleeps;
    private int stepCount;
    /**
     * A float stored as given; this class neither computes it from stepCount and targetStepCount
     * nor clamps it to a range.
     */
    private float process;
    private int sleepDuration;
    private int targetStepCount;

    public float getDistance() {
        return distance;
    }

    public float getKilocalorie() {
        return kilocalorie;
    }

    public List<WatchBloodOxygensBean> getScydWristbandBloodOxygens() {
        return scydWristbandBloodOxygens;
    }

    public List<WatchBloodPressuresBean> getScydWristbandBloodPressures() {
        return scydWristbandBloodPressures;
    }

    public List<WatchBodyTemperaturesBean> getScydWristbandBodyTemperatures() {
        return scydWristbandBodyTemperatures;
    }

    public List<WatchHeartRatesBean> getScydWristbandHeartRates() {
        return scydWristbandHeartRates;
    }

    public List<WatchSleepsBean> getScydWristbandSleeps() {
        return scydWristbandSleeps;
    }

    public int getStepCount() {
        return stepCount;
    }

    public float getProcess() {
        return process;
    }

    public int getSleepDuration() {
        return sleepDuration;
    }

    public int getTargetStepCount() {
        return targetStepCount;
    }
}
