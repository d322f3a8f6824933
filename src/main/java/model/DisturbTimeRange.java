/*
 * One time window with its own enabled flag and start and end as hour and minute. Nothing orders
 * start before end, so a window such as 22:00 to 07:00 is stored as given; readers decide whether
 * it wraps past midnight.
 */
package model;

public class DisturbTimeRange {
    private boolean enabled;
    private int endHour;
    private int endMinute;
    private int startHour;
    private int startMinute;

    public boolean isEnabled() {
        return enabled;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }
}
