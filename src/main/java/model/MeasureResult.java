package model;

public class MeasureResult {
    public boolean finished;
    public int value;
    private int heartRate;
    private int diastolic;
    private int oxygen;
    private int systolic;

    public int getHeartRate() {
        return heartRate;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public int getOxygen() {
        return oxygen;
    }

    public int getSystolic() {
        return systolic;
    }
}
