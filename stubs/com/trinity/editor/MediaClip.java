// Stand-in for the Trinity video engine's MediaClip (the engine is not available here): a file path and the part of it to play.
package com.trinity.editor;

public class MediaClip {
    private final String path;
    private final TimeRange timeRange;

    public MediaClip(String path, TimeRange timeRange) {
        this.path = path;
        this.timeRange = timeRange;
    }

    public TimeRange getTimeRange() {
        return timeRange;
    }
}
