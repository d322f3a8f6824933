// Stand-in for DKVideoPlayer's IjkVideoView (com.dueeeke.videoplayer): a plain view (no picture
// is decoded) that plays its URL through the configured engine, keeps the play state, position
// and full-screen flag, tells its controller each state and reports start, pause, completion and
// errors to its listener.
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.util.WindowUtil;

public class IjkVideoView extends FrameLayout implements AbstractPlayer.PlayerEventListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_ORIGINAL = 4;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    protected AbstractPlayer mMediaPlayer;
    protected PlayerConfig mPlayerConfig;
    protected String mUrl;
    protected int mCurrentPlayState = STATE_IDLE;
    protected BaseVideoController mVideoController;
    protected VideoListener mVideoListener;
    protected boolean mIsFullScreen;
    protected int mScreenScale;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setPlayerConfig(PlayerConfig config) {
        mPlayerConfig = config;
    }

    public void setVideoListener(VideoListener listener) {
        mVideoListener = listener;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) {
            removeView(mVideoController);
        }
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** One of the SCREEN_SCALE_ values. */
    public void setScreenScale(int screenScale) {
        mScreenScale = screenScale;
    }

    protected void setPlayState(int state) {
        mCurrentPlayState = state;
        if (mVideoController != null) {
            mVideoController.setPlayState(state);
        }
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentPlayState != STATE_ERROR && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING;
    }

    public void start() {
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_ERROR) {
            if (mMediaPlayer == null) {
                mMediaPlayer = mPlayerConfig != null && mPlayerConfig.mAbstractPlayer != null
                        ? mPlayerConfig.mAbstractPlayer : new IjkPlayer(getContext());
                mMediaPlayer.setPlayerEventListener(this);
                mMediaPlayer.initPlayer();
                mMediaPlayer.setOptions();
            }
            startPrepare();
        } else if (isInPlaybackState() && mCurrentPlayState != STATE_PLAYING) {
            resume();
        }
    }

    private void startPrepare() {
        if (mUrl == null || mUrl.isEmpty()) {
            return;
        }
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mUrl);
            mMediaPlayer.prepareAsync();
            setPlayState(STATE_PREPARING);
        } catch (RuntimeException e) {
            onError();
        }
    }

    /** Plays the current URL again from the start. */
    public void refresh() {
        if (mMediaPlayer == null) {
            start();
        } else {
            startPrepare();
        }
    }

    /** Prepares the current URL again and goes on from the position reached. */
    public void retry() {
        final long position = getCurrentPosition();
        if (mMediaPlayer == null) {
            start();
            return;
        }
        startPrepare();
        if (position > 0) {
            post(() -> seekTo(position));
        }
    }

    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
            if (mVideoListener != null) {
                mVideoListener.onVideoPaused();
            }
        }
    }

    public void resume() {
        if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
            if (mVideoListener != null) {
                mVideoListener.onVideoStarted();
            }
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        setPlayState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        return mMediaPlayer != null ? mMediaPlayer.getBufferedPercentage() : 0;
    }

    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(pos);
        }
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    public void startFullScreen() {
        Activity activity = WindowUtil.scanForActivity(getContext());
        if (activity != null && !mIsFullScreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mIsFullScreen = true;
        }
    }

    public void stopFullScreen() {
        Activity activity = WindowUtil.scanForActivity(getContext());
        if (activity != null && mIsFullScreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mIsFullScreen = false;
        }
    }

    @Override
    public void onPrepared() {
        setPlayState(STATE_PREPARED);
        if (mVideoListener != null) {
            mVideoListener.onPrepared();
        }
        mMediaPlayer.start();
        setPlayState(STATE_PLAYING);
        if (mVideoListener != null) {
            mVideoListener.onVideoStarted();
        }
    }

    @Override
    public void onCompletion() {
        setPlayState(STATE_PLAYBACK_COMPLETED);
        if (mVideoListener != null) {
            mVideoListener.onComplete();
        }
    }

    @Override
    public void onError() {
        setPlayState(STATE_ERROR);
        if (mVideoListener != null) {
            mVideoListener.onError();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        if (mVideoListener != null) {
            mVideoListener.onInfo(what, extra);
        }
    }
}
