// Stand-in for the Trinity video engine's TimeRange (the engine is not available here): a start and end in milliseconds.
package com.trinity.editor;

public class TimeRange {
    private final long startTime;
    private final long endTime;

    public TimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
