/*
 * Bundles one user's readings into a single request: one list per measure (blood oxygen, blood
 * pressure, body temperature, heart rate, sleep, step count), plus a measurement flag. Each
 * reading is a nested static class with a long timestamp. The four single-value reading classes
 * and SleepDetailInfoDOsBean take all their values in the constructor and have no setters.
 * SleepInfoDOsBean and StepCountInfoDOsBean are filled through setters instead, and each sleep
 * entry holds its own list of detail entries.
 */
package com.torrono.mobile.health.bean.request;

import java.util.List;

public class WatchDataSyncRequest extends BaseRequest {
    /**
     * Defaults to false when setMeasurement is never called.
     */
    private boolean measurement;
    private String userId;
    /**
     * Each list stays null if its setter is never called, which is not the same as an empty list.
     * A setter stores the caller's list reference, so later changes to that list show through
     * here.
     */
    private List<BloodOxygenInfoDOsBean> bloodOxygenInfoDOs;
    private List<BloodPressureInfoDOsBean> bloodPressureInfoDOs;
    private List<BodyTemperatureInfoDOsBean> bodyTemperatureInfoDOs;
    private List<HeartRateInfoDOsBean> heartRateInfoDOs;
    private List<SleepInfoDOsBean> sleepInfoDOs;
    private List<StepCountInfoDOsBean> stepCountInfoDOs;

    public void setMeasurement(boolean measurement) {
        this.measurement = measurement;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBloodOxygenInfoDOs(List<BloodOxygenInfoDOsBean> bloodOxygenInfoDOs) {
        this.bloodOxygenInfoDOs = bloodOxygenInfoDOs;
    }

    public void setBloodPressureInfoDOs(List<BloodPressureInfoDOsBean> bloodPressureInfoDOs) {
        this.bloodPressureInfoDOs = bloodPressureInfoDOs;
    }

    public void setBodyTemperatureInfoDOs(List<BodyTemperatureInfoDOsBean> bodyTemperatureInfoDOs) {
        this.bodyTemperatureInfoDOs = bodyTemperatureInfoDOs;
    }

    public void setHeartRateInfoDOs(List<HeartRateInfoDOsBean> heartRateInfoDOs) {
        this.heartRateInfoDOs = heartRateInfoDOs;
    }

    public void setSleepInfoDOs(List<SleepInfoDOsBean> sleepInfoDOs) {
        this.sleepInfoDOs = sleepInfoDOs;
    }

    public void setStepCountInfoDOs(List<StepCountInfoDOsBean> stepCountInfoDOs) {
        this.stepCountInfoDOs = stepCountInfoDOs;
    }

    /**
     * One blood-oxygen reading, an int value and a long timestamp, fixed at construction because
     * there are no setters.
     */
    public static class BloodOxygenInfoDOsBean {
        private int bloodOxygen;
        private long timestamp;

        public BloodOxygenInfoDOsBean(int bloodOxygen, long timestamp) {
            this.bloodOxygen = bloodOxygen;
            this.timestamp = timestamp;
        }
    }

    public static class BloodPressureInfoDOsBean {
        private int diastolic;
        private int systolic;
        private long timestamp;

        /**
         * Takes diastolic first, then systolic. Both are ints, so swapping them still compiles;
         * for a reading of 120 over 80, call new BloodPressureInfoDOsBean(80, 120, t).
         */
        public BloodPressureInfoDOsBean(int diastolic, int systolic, long timestamp) {
            this.diastolic = diastolic;
            this.systolic = systolic;
            this.timestamp = timestamp;
        }
    }

    public static class BodyTemperatureInfoDOsBean {
        /**
         * A float, unlike the int values of the other single readings, so a fractional value such
         * as 36.5 is kept.
         */
        private float temperature;
        private long timestamp;

        public BodyTemperatureInfoDOsBean(float temperature, long timestamp) {
            this.temperature = temperature;
            this.timestamp = timestamp;
        }
    }

    public static class HeartRateInfoDOsBean {
        private int heartRate;
        private long timestamp;

        public HeartRateInfoDOsBean(int heartRate, long timestamp) {
            this.heartRate = heartRate;
            this.timestamp = timestamp;
        }
    }

    /**
     * One sleep detail entry with no setters. It is the only nested type in this file that exposes
     * its values through getters.
     */
    public static class SleepDetailInfoDOsBean {
        private int sleepDuration;
        private int sleepStatus;
        private long timestamp;

        /**
         * The timestamp comes first here, whereas the reading constructors above take it last.
         */
        public SleepDetailInfoDOsBean(long timestamp, int sleepDuration, int sleepStatus) {
            this.timestamp = timestamp;
            this.sleepDuration = sleepDuration;
            this.sleepStatus = sleepStatus;
        }

        public int getSleepDuration() {
            return sleepDuration;
        }

        public int getSleepStatus() {
            return sleepStatus;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    /**
     * One sleep summary filled through setters: int durations and wakefulness, a timestamp, and a
     * nested list of detail entries. Any unset int is 0 and an unset detail list is null. Each
     * duration is stored independently, so their sum is not tied to sleepDuration.
     */
    public static class SleepInfoDOsBean {
        private int deepSleepDuration;
        private int lightSleepDuration;
        private List<SleepDetailInfoDOsBean> sleepDetailInfoDOs;
        private int sleepDuration;
        private int wakefulness;
        private long timestamp;

        public void setDeepSleepDuration(int deepSleepDuration) {
            this.deepSleepDuration = deepSleepDuration;
        }

        public void setLightSleepDuration(int lightSleepDuration) {
            this.lightSleepDuration = lightSleepDuration;
        }

        /**
         * Stores the list reference as given. Its entries are SleepDetailInfoDOsBean objects built
         * through their constructor.
         */
        public void setSleepDetailInfoDOs(List<SleepDetailInfoDOsBean> sleepDetailInfoDOs) {
            this.sleepDetailInfoDOs = sleepDetailInfoDOs;
        }

        public void setSleepDuration(int sleepDuration) {
            this.sleepDuration = sleepDuration;
        }

        public void setWakefulness(int wakefulness) {
            this.wakefulness = wakefulness;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * One step-count entry built through setters. calorie and distance are floats and stepCount is
     * an int; each is 0 until set.
     */
    public static class StepCountInfoDOsBean {
        private long timestamp;
        private float calorie;
        private float distance;
        private int stepCount;

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setCalorie(float calorie) {
            this.calorie = calorie;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public void setStepCount(int stepCount) {
            this.stepCount = stepCount;
        }
    }
}
