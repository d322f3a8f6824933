/*
 * Receives surface lifecycle and playback events from a player. IJKPlayer passes null for every
 * MediaPlayer argument, so implementations should not rely on it.
 */
package com.torrono.mobile.health.component.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

/**
 * 描述 : Android播放器回调类
 */
public interface IPlayerCallback {

    void surfaceChanged(SurfaceHolder holder, int format, int width, int height);

    void surfaceCreated(SurfaceHolder holder);

    void surfaceDestroyed(SurfaceHolder holder);

    void onStart();

    void onPrepared(MediaPlayer mediaPlayer);

    void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height);

    void onSeekComplete(MediaPlayer mediaPlayer);

    void onBufferingUpdate(MediaPlayer mediaPlayer, int percent);

    void onCompletion(MediaPlayer mediaPlayer);

    void onError(MediaPlayer mediaPlayer, int what, int extra);

    void onInfo(MediaPlayer mediaPlayer, int what, int extra);

}
