// Stand-in for DKVideoPlayer's playback callbacks (com.dueeeke.videoplayer).
package com.dueeeke.videoplayer.listener;

public interface VideoListener {
    default void onVideoStarted() {
    }

    default void onVideoPaused() {
    }

    default void onComplete() {
    }

    default void onPrepared() {
    }

    default void onError() {
    }

    default void onInfo(int what, int extra) {
    }
}
