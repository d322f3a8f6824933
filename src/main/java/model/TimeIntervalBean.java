/*
 * Places a sticker on a timeline by start position and duration. The two timing fields can be
 * changed later, while the sticker is fixed at construction.
 */
package model;

import com.torrono.mobile.lib.video.edit.view.sticker.Sticker;

public class TimeIntervalBean {
    private long    startPosition;
    private long    duration;
    private Sticker sticker;

    public TimeIntervalBean(long startPosition, long duration, Sticker sticker) {
        this.startPosition = startPosition;
        this.duration = duration;
        this.sticker = sticker;
    }

    public TimeIntervalBean copy() {
        // The copy has its own timing fields but shares the same Sticker object, so moving or
        // resizing the copy leaves the original's timing alone while changes to the sticker itself
        // show in both.
        return new TimeIntervalBean(startPosition, duration, sticker);
    }

    public long getDuration() {
        return duration;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public Sticker getSticker() {
        return sticker;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    @Override
    public String toString() {
        return "TimeIntervalBean{" +
                "startPosition=" + startPosition +
                ", duration=" + duration +
                ", sticker=" + sticker +
                '}';
    }
}
