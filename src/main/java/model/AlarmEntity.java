package model;

/**
 * Plain alarm entry: an enabled flag, a time of day, a slot number, a type code and a per-day
 * repeat mask. Fields are stored exactly as set, and number has a setter but no getter.
 */
public class AlarmEntity {
    private boolean enabled;
    private int hour;
    private int minute;
    private int number;
    /**
     * Stored and returned by reference, so every holder shares and can change one mask; its length
     * is never checked.
     */
    private boolean[] repeatDays;
    private int type;

    public boolean isEnabled() {
        return enabled;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public boolean[] getRepeatDays() {
        return repeatDays;
    }

    public int getType() {
        return type;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setRepeatDays(boolean[] repeatDays) {
        this.repeatDays = repeatDays;
    }

    public void setType(int type) {
        this.type = type;
    }
}
