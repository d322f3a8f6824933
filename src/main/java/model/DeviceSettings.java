/*
 * Timed device setting: an enabled flag, a start and end clock time, an interval and a per-weekday
 * mask. setMode and setTimeout are extra writers for startHour and endHour, so code that fills
 * fields by their raw byte names still lands the hours in the right place.
 */
package model;

public class DeviceSettings {
    private boolean enabled;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int interval;
    /**
     * Stored and returned by reference; its length is not checked against seven days.
     */
    private boolean[] weekDays;

    public boolean isEnabled() {
        return enabled;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getInterval() {
        return interval;
    }

    public boolean[] getWeekDays() {
        return weekDays;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setWeekDays(boolean[] weekDays) {
        this.weekDays = weekDays;
    }

    /**
     * The device sends the start hour in the mode byte.
     */
    public void setMode(int startHour) {
        // Shares the field with setStartHour, so whichever of the two is called last wins.
        this.startHour = startHour;
    }
    
    /**
     * The device sends the end hour in the timeout byte.
     */
    public void setTimeout(int endHour) {
        // Shares the field with setEndHour, so whichever of the two is called last wins.
        this.endHour = endHour;
    }
}
