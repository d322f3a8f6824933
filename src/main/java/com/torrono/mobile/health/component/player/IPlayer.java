package com.torrono.mobile.health.component.player;

import android.widget.FrameLayout;

import org.json.JSONObject;

/**
 * Contract for media players. getPlayState reports the STATUS_* codes, while the two STATE_CONTROL
 * values record the last play or stop command. play comes in an audio form and a form that draws
 * into a container, and positions and durations are in seconds.
 */
public interface IPlayer {

    /**
     * Unknown status code.
     */
    public static final int STATUS_UNKNOWN = -1;

    /**
     * Preparing status code.
     */
    public static final int STATUS_PREPARING = 0;

    /**
     * Prepared status code.
     */
    public static final int STATUS_PREPARED = 1;

    /**
     * Playing status code.
     */
    public static final int STATUS_PLAYING = 2;

    /**
     * Paused status code.
     */
    public static final int STATUS_PAUSED = 3;

    /**
     * Stopped status code.
     */
    public static final int STATUS_STOPPED = 4;

    /**
     * 5 and 6 lie outside the STATUS_* range of -1 to 4, so a control value cannot be mistaken for
     * a player status.
     */
    static final int STATE_CONTROL_PLAY = 5;

    static final int STATE_CONTROL_STOP = 6;

    void fastRewind(int speed);

    void fastForward(int speed);

    /**
     * 启动播放器，播放option中指定的资源
     */
    void play(JSONObject playJson, IPlayerCallback playerCallback);

    /**
     * Same as the other play but draws video inside the given container.
     */
    void play(final FrameLayout container, JSONObject playJson, IPlayerCallback playerCallback);

    /**
     * 恢复播放器
     */
    void resume();

    /**
     * 暂停播放器
     */
    void pause();

    /**
     * 停止播放器
     */
    void stop();

    /**
     * 释放播放器
     */
    void release();

    /**
     * 跳转到指定位置，单位为秒
     */
    void seekTo(int position);

    /**
     * 设置播放器音量
     */
    void setVolume(int left, int right);

    /**
     * 视频长度，单位为秒
     */
    int getDuration();

    /**
     * Returns one of the STATUS_* codes.
     */
    int getPlayState();

    /**
     * 当前位置
     */
    int getPosition();

    String getUrl();

    int getVideoHeight();

    int getVideoWidth();

    boolean isAdPlaying();

    boolean isPlaying();

    boolean isValidStatus();
}
