/*
 * One vitals reading that reuses its fields: max and min come back as systolic and diastolic
 * pressure and status as oxygen, beside the heart rate. heartRateBase has a getter but no setter
 * in this class, so it reads 0.0 here.
 */
package model;

public class HeartRateRecord {
    private int day;
    private int heartRate;
    private int max;
    private int min;
    private int month;
    private int status;
    private long timestamp;
    private int year;
    private double heartRateBase;

    public double getHeartRateBase() {
        return heartRateBase;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getHeartRate() {
        return heartRate;
    }

    /** The higher of the two pressures read. */
    public int getSystolic() {
        return max;
    }

    /**
     * Returns the min field written by setMin, the lower of the two pressures.
     */
    public int getDiastolic() {
        return min;
    }

    /** The reading's fourth byte, which the day records keep as blood oxygen. */
    public int getOxygen() {
        return status;
    }
}
