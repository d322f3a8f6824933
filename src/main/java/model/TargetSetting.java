/*
 * Public int fields for one target setting: step, calorie and duration goals with type, cycle,
 * interval, unit and flags.
 */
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
}
