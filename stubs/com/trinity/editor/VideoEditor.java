// Stand-in for the Trinity video engine's editor. The engine (a native decoder and renderer) is
// not available here: it keeps the clip list and a playback clock over the clips' total length,
// hands out filter and action ids, and draws nothing on the surface.
package com.trinity.editor;

import android.content.Context;
import android.os.SystemClock;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class VideoEditor {
    private final List<MediaClip> clips = new ArrayList<>();
    private int nextId;
    private boolean playing;
    /** Position at the last start, pause or seek, and the clock time of that moment. */
    private long position;
    private long startedAt;

    public VideoEditor(Context context) {
    }

    public void setSurfaceView(SurfaceView surfaceView) {
    }

    public int insertClip(MediaClip clip) {
        clips.add(clip);
        return 0;
    }

    public void clearClip() {
        clips.clear();
        stop();
    }

    public long getVideoDuration() {
        long duration = 0;
        for (MediaClip clip : clips) {
            duration += clip.getTimeRange().getEndTime() - clip.getTimeRange().getStartTime();
        }
        return duration;
    }

    public long getCurrentPosition() {
        long now = playing ? position + SystemClock.uptimeMillis() - startedAt : position;
        return Math.min(now, getVideoDuration());
    }

    public int play(boolean repeat) {
        position = 0;
        startedAt = SystemClock.uptimeMillis();
        playing = true;
        return 0;
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public void resume() {
        startedAt = SystemClock.uptimeMillis();
        playing = true;
    }

    public void seek(int time) {
        position = Math.max(0, Math.min(time, getVideoDuration()));
        startedAt = SystemClock.uptimeMillis();
    }

    public void stop() {
        playing = false;
        position = 0;
    }

    public int addFilter(String configPath) {
        return ++nextId;
    }

    public void deleteFilter(int id) {
    }

    public int addAction(String configPath) {
        return ++nextId;
    }

    public void updateAction(int startTime, int endTime, int actionId) {
    }

    public void deleteAction(int actionId) {
    }
}
