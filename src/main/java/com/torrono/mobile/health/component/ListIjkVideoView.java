/*
 * Keeps its own copy of a video list and a current index into it. setVideos resets the index to 0
 * and sets the first URL. playAt changes the index and URL, then calls the inherited refresh. The
 * base player's onPrepared and onCompletion callbacks are passed on with the current index at that
 * moment.
 */
package com.torrono.mobile.health.component;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.torrono.mobile.health.bean.VideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Video view that plays a list of videos in turn: playNext and playLast move through the list,
 * and the listener is told the index of each video that is prepared or ends, and when the last
 * one ends.
 */
public class ListIjkVideoView extends IjkVideoView {

    /**
     * Filled by copying, so later changes to the caller's list do not affect the play order.
     */
    private final List<VideoModel> videos = new ArrayList<>();
    private int currentIndex;
    private OnCompletionListener onCompletionListener;

    public interface OnCompletionListener {
        void onCompletion(int index);

        void onAllCompletion();

        void onPrepared(int index);
    }

    public ListIjkVideoView(Context context) {
        super(context);
    }

    public ListIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideos(List<VideoModel> videoModels) {
        videos.clear();
        if (videoModels != null) {
            videos.addAll(videoModels);
        }
        // The index is reset even for an empty list; then no URL is set, and playNext or playLast
        // do nothing because every index is out of range.
        currentIndex = 0;
        if (!videos.isEmpty()) {
            setUrl(videos.get(0).getUrl());
        }
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void playNext() {
        playAt(currentIndex + 1);
    }

    public void playLast() {
        playAt(currentIndex - 1);
    }

    private void playAt(int index) {
        // Out-of-range moves are ignored. With 3 videos at index 2, playNext asks for 3 and
        // returns, and playLast at index 0 asks for -1 and returns.
        if (index < 0 || index >= videos.size()) {
            return;
        }
        currentIndex = index;
        setUrl(videos.get(index).getUrl());
        refresh();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // The listener is optional; with none set, only the base behaviour runs.
        if (onCompletionListener != null) {
            onCompletionListener.onPrepared(currentIndex);
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(currentIndex);
            // onAllCompletion fires only when the video that just ended is the last in the list,
            // and only if a listener is set.
            if (currentIndex == videos.size() - 1) {
                onCompletionListener.onAllCompletion();
            }
        }
    }
}
