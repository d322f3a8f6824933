package model;

public class HeartRateRecord {
    private byte day;
    private int heartRate;
    private int max;
    private int min;
    private byte month;
    private int status;
    private long timestamp;
    private int year;
    private double heartRateBase;

    public double getHeartRateBase() {
        return heartRateBase;
    }

    public void setDay(byte day) {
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

    public void setMonth(byte month) {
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
}
