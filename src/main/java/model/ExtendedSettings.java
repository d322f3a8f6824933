/*
 * Write-only settings bundle: two boolean modes, an enabled flag and seven int parameters. Only
 * setters exist, so values start at false and zero, and no setter checks ranges or links one field
 * to another.
 */
package model;

public class ExtendedSettings {
    private boolean autoMode;
    private int count;
    private int duration;
    private boolean enabled;
    private int interval;
    private int level;
    private int offset;
    private int range;
    private int threshold;
    private boolean vibrate;

    public void setAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }
}
