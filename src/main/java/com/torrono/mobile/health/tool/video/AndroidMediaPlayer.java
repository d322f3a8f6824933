/*
 * Adapts the system MediaPlayer to the player framework's AbstractPlayer: initPlayer creates the
 * player and turns its callbacks into calls on the framework's event listener, and every other
 * method passes through to that one instance. initPlayer must run before any other method, because
 * mediaPlayer is null until then. Buffering progress is cached from callbacks instead of being
 * read from the player.
 */
package com.torrono.mobile.health.tool.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.dueeeke.videoplayer.player.AbstractPlayer;

import java.io.IOException;

/**
 * Player engine on the system MediaPlayer.
 */
public class AndroidMediaPlayer extends AbstractPlayer {

    private final Context appContext;
    private MediaPlayer mediaPlayer;
    private int bufferedPercent;

    public AndroidMediaPlayer(Context context) {
        // Only the application context is kept, so the player does not hold on to the Activity
        // passed in.
        appContext = context.getApplicationContext();
    }

    @Override
    public void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(mp -> {
            // The event listener may not be set yet, so each callback checks it.
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onCompletion();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onError();
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onInfo(what, extra);
            }
            // true marks the info event as handled.
            return true;
        });
        // The last reported percent, read by getBufferedPercentage; it is 0 until the first
        // update.
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
    }

    @Override
    public void setDataSource(String path) {
        try {
            mediaPlayer.setDataSource(appContext, android.net.Uri.parse(path));
        } catch (IOException e) {
            // The IOException is rethrown unchecked with the path as its message, since the
            // overridden method declares no exceptions.
            throw new IllegalArgumentException(path, e);
        }
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        // MediaPlayer takes milliseconds as int, so the long is narrowed.
        mediaPlayer.seekTo((int) time);
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int getBufferedPercentage() {
        return bufferedPercent;
    }

    @Override
    public void setLooping(boolean isLooping) {
        mediaPlayer.setLooping(isLooping);
    }

    @Override
    public void setVolume(float v1, float v2) {
        mediaPlayer.setVolume(v1, v2);
    }
}
