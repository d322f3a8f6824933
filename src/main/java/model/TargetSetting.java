package model;

public class TargetSetting {
    public int calorieTarget;
    public int cycle;
    public int durationTarget;
    public int flags;
    public int interval;
    public int stepTarget;
    public int type;
    public int unit;
    public int value1;
    public int value2;
    public int value4;
    public int value5;
    public int value6;
    public int value7;
    public int value8;
    public int value9;
    public int enabled;
    public int mode;
    public int steps;
}
