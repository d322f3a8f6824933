/*
 * Plays a URL through Android's MediaPlayer, either as audio only or as video drawn on a
 * SurfaceView placed inside a caller's FrameLayout. Each play call first stops the previous
 * session and reads its settings from JSON. The audio path creates and prepares the player at
 * once. The video path adds a view, and its surfaceCreated callback creates, binds and prepares
 * the player. onPrepared leads to startPlay, which reports onPrepared, fits the view to the video,
 * starts playback, seeks to the start offset and reports onStart, while the other MediaPlayer and
 * surface events are passed on to the IPlayerCallback. Fast forward and rewind run a Handler loop
 * that seeks in steps, each step triggered after the previous seek completes.
 */
package com.torrono.mobile.health.component.player;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;

import org.json.JSONObject;

public class NativePlayer implements IPlayer, SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener {
    public static final String TAG = "NativePlayer";
    private MediaPlayer mMediaPlayer;
    private IPlayerCallback mPlayerCallback;
    /**
     * Set to 0 once prepareAsync is accepted, 1 when prepared, 2 after resume, 3 after pause and 4
     * on stop, and reset to -1 on error, completion or failed preparation; isValidStatus accepts 1
     * to 3.
     */
    private int state = -1;

    private String url;
    private int x;
    private int y;
    private int width;
    private int height;
    /**
     * Start offset in seconds from the JSON key "position", or -1 when the key is absent;
     * startPlay seeks only when it is above 0.
     */
    private int position;
    private boolean looping;
    private boolean onTop;
    private boolean playAudio;
    /**
     * play sets 5 and stop sets 6; playAudio, playVideo and startPlay act only on 5.
     */
    private int lastControlState;
    private boolean surfaceCreated;
    /**
     * Set when preparation finishes in video mode before the surface exists, so that the later
     * surfaceCreated call finishes startPlay.
     */
    private boolean waitingForSurface;

    private SurfaceView mSurfaceView;
    private FrameLayout container;

    @Override
    public void setVolume(int left, int right) {

    }

    private void addSurfaceView() {
        Log.d(TAG, "addSurfaceView() called");
        // No view is added without a container and a positive size; a JSON without "width" gives
        // optInt's 0, so no surface and therefore no video player is ever created.
        if (container == null || width <= 0 || height <= 0) {
            return;
        }
        try {
            // Drops any previous view and unregisters this callback from it, so its surface events
            // stop reaching this instance.
            removeSurfaceView();
            mSurfaceView = new SurfaceView(AppContext.getContext());

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            mSurfaceView.setLayoutParams(layoutParams);

            // The callback is registered before the view is attached, so surfaceCreated, where the
            // player gets created, is delivered here.
            mSurfaceView.getHolder().addCallback(this);
            // onTop appends the view last and z-orders it above the window; otherwise it goes in
            // at index 0, behind the container's other children.
            if (onTop) {
                container.addView(mSurfaceView);
                mSurfaceView.setZOrderOnTop(true);
                mSurfaceView.setZOrderMediaOverlay(true);
            } else {
                container.addView(mSurfaceView, 0);
            }
        } catch (Exception e) {
            Log.e(TAG, "addSurfaceView: ", e);
            if (mPlayerCallback != null) {
                // mMediaPlayer may still be null here, since the video player only exists after a
                // surface is created.
                mPlayerCallback.onError(mMediaPlayer, 501, 501);
            }
            state = -1;
        }
    }

    private void addSurfaceView(SurfaceView surfaceView) {
        // Returns early when the same view is already bound, so the callback is not registered
        // twice.
        if (surfaceView == null || surfaceView == mSurfaceView) {
            return;
        }
        removeSurfaceView();
        mSurfaceView = surfaceView;
        mSurfaceView.getHolder().addCallback(this);
        try {
            mSurfaceView.setVisibility(View.GONE);
            mSurfaceView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MediaPlayer createPlayer() {
        Log.d(TAG, "createPlayer() called");
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // A failing data source is only printed; the player is still configured and returned,
            // and prepare runs on it.
            mediaPlayer.setDataSource(AppContext.getContext(), Uri.parse(url));
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setLooping(looping);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        return mediaPlayer;
    }

    @Override
    public void pause() {
        // The step loop is cancelled first so that a pending step cannot seek after the pause.
        stopFastForwardOrRewind();
        if (mMediaPlayer == null) {
            return;
        }
        try {
            mMediaPlayer.pause();
            // State 3 is recorded only if pause succeeded; an IllegalStateException leaves the
            // state as it was and reports error 500.
            state = 3;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            handleIllegalStateExeception();
        }
    }

    private void handleIllegalStateExeception() {
        if (mPlayerCallback != null) {
            mPlayerCallback.onError(mMediaPlayer, 500, 500);
        }
    }

    @Override
    public void play(JSONObject json, IPlayerCallback c) {
        // stop tears down the old player and view and sets lastControlState to 6, which is set
        // back to 5 below.
        stop();
        this.playAudio = true;
        // Audio mode uses no view or container, so playAudio can create and prepare the player
        // immediately.
        mSurfaceView = null;
        this.container = null;

        lastControlState = 5;
        url = json.optString("url", "");
        looping = json.optBoolean("looping", false);

        position = json.optInt("position", -1);

        Log.d(TAG, "native playJson: " + json);

        mPlayerCallback = c;

        playAudio();
    }

    private void playAudio() {
        Log.d(TAG, "playAudio() called");
        // An empty url leaves no player, with state 4 from the stop call.
        if (playAudio && lastControlState == 5 && !TextUtils.isEmpty(url)) {
            mMediaPlayer = createPlayer();
            prepare();
        }
    }

    @Override
    public void play(FrameLayout container, JSONObject json, IPlayerCallback c) {
        stop();
        this.playAudio = false;
        this.container = container;

        lastControlState = 5;
        url = json.optString("url", "");
        // Geometry keys default to 0 through optInt, so missing width or height blocks
        // addSurfaceView.
        x = json.optInt("x");
        y = json.optInt("y");
        width = json.optInt("width");
        height = json.optInt("height");
        onTop = json.optBoolean("onTop", false);
        looping = json.optBoolean("looping", false);

        position = json.optInt("position", -1);

        Log.d(TAG, "native playJson: " + json);

        mPlayerCallback = c;

        // null makes playVideo build a new SurfaceView inside the container.
        playVideo(null);
    }

    /**
     * Fits the video inside the width x height box while keeping its aspect ratio, and centres it
     * there; for example 1920x1080 in 800x800 gives 800x450 with margins 0 and 175.
     */
    public void changeVideoSize() {
        if (width == 0 || height == 0 || mSurfaceView == null) {
            return;
        }

        // Get the dimensions of the video
        int videoWidth = mMediaPlayer.getVideoWidth();
        int videoHeight = mMediaPlayer.getVideoHeight();

        Log.e(TAG, "changeVideoSize: videoWidth=" + videoWidth + "   videoHeight=" + videoHeight);
        Log.e(TAG, "changeVideoSize: width=" + width + "   height=" + height);
        Size size = SizeUtil.getSuitableSize(videoWidth, videoHeight, width, height);
        int finalWidth = size.getWidth();
        int finalHeight = size.getHeight();

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mSurfaceView.getLayoutParams();
        layoutParams.width = finalWidth;
        layoutParams.height = finalHeight;
        // Margins are measured from the container's top-left corner and replace the x and y
        // margins set by addSurfaceView.
        layoutParams.leftMargin = Math.abs(finalWidth - width) / 2;
        layoutParams.topMargin = Math.abs(finalHeight - height) / 2;
        mSurfaceView.setLayoutParams(layoutParams);
        Log.d(TAG, "changeVideoSize() called final videoWidth: " + finalWidth);
        Log.d(TAG, "changeVideoSize() called final videoHeight: " + finalHeight);
        mSurfaceView.setVisibility(View.GONE);
        mSurfaceView.setVisibility(View.VISIBLE);
    }

    private void playVideo(SurfaceView surfaceView) {
        Log.d(TAG, "playVideo() called");
        // Video mode only, and only while no stop has come after play.
        if (!playAudio && lastControlState == 5 && !TextUtils.isEmpty(url)) {
            if (surfaceView == null) {
                addSurfaceView();
            } else {
                addSurfaceView(surfaceView);
            }
        }
    }

    @Override
    public void release() {
        // Only the view, the container and the callback are dropped here; the MediaPlayer itself
        // is stopped and released by stop.
        Log.d(TAG, "release() called");
        stopFastForwardOrRewind();
        removeSurfaceView();

        container = null;
        mPlayerCallback = null;
        mSurfaceView = null;
    }

    @Override
    public void resume() {
        stopFastForwardOrRewind();
        if (mMediaPlayer == null) {
            return;
        }
        try {
            mMediaPlayer.start();
            // State 2 is recorded only if start succeeded.
            state = 2;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            handleIllegalStateExeception();
        }
    }

    @Override
    public void seekTo(int second) {
        Log.d(TAG, "seekTo() called with: second = [" + second + "]");
        if (mMediaPlayer == null) {
            return;
        }
        // API 26 and above seek to the closest frame; older versions use the one-argument seek.
        // Seconds become milliseconds, for example 5 gives 5000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mMediaPlayer.seekTo(second * 1000, MediaPlayer.SEEK_CLOSEST);
        } else {
            mMediaPlayer.seekTo(second * 1000);
        }
    }

    @Override
    public int getDuration() {
        if (isValidStatus()) {
            // Whole seconds, truncated: 125400 ms gives 125; any state outside 1 to 3 gives -1.
            return mMediaPlayer.getDuration() / 1000;
        }
        return -1;
    }

    @Override
    public int getPosition() {
        if (isValidStatus()) {
            return mMediaPlayer.getCurrentPosition() / 1000;
        }
        return -1;
    }

    @Override
    public int getPlayState() {
        return state;
    }

    @Override
    public int getVideoWidth() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isAdPlaying() {
        return false;
    }

    @Override
    public boolean isValidStatus() {
        return mMediaPlayer != null && (state == 1 || state == 3 || state == 2);
    }

    @Override
    public boolean isPlaying() {
        // State 1 counts as playing because startPlay starts playback without moving the state to
        // 2.
        return mMediaPlayer != null && (state == 1 || state == 2);
    }

    @Override
    public void stop() {
        stopFastForwardOrRewind();
        removeSurfaceView();
        Log.i(TAG, "stop : " + url);
        lastControlState = 6;
        // State 4 is set even when no player exists, so isValidStatus is false afterwards.
        state = 4;
        if (mMediaPlayer == null) {
            return;
        }
        try {
            // stop can throw in some states; the exception is swallowed so that release and
            // nulling still happen.
            mMediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    private void removeSurfaceView() {
        if (mSurfaceView != null) {
            mSurfaceView.getHolder().removeCallback(this);
            mSurfaceView.setVisibility(View.GONE);
            if (container != null) {
                container.removeView(mSurfaceView);
            }
        }
        mSurfaceView = null;
        // The next view's surface does not exist yet, so video start waits for its surfaceCreated.
        surfaceCreated = false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mPlayerCallback != null) {
            mPlayerCallback.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After completion, getDuration and getPosition return -1 until a new play.
        state = -1;
        if (mPlayerCallback != null) {
            mPlayerCallback.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = -1;
        if (mPlayerCallback != null) {
            mPlayerCallback.onError(mp, what, extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mPlayerCallback != null) {
            mPlayerCallback.onInfo(mp, what, extra);
        }
        return true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Acts only for the current player while state is 0, so a prepared event from a released
        // player is ignored.
        if (state == 0 && mp == mMediaPlayer) {
            state = 1;
            startPlay();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (isForwardOrRewind) {
            // schedule the next step one second after the last one
            long duration = nowForwardOrRewindTime + 1000 - System.currentTimeMillis();
            forwardOrRewindHandler.sendEmptyMessageDelayed(0, duration);
        }
        if (mPlayerCallback != null) {
            mPlayerCallback.onSeekComplete(mp);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (mPlayerCallback != null) {
            mPlayerCallback.onVideoSizeChanged(mp, width, height);
        }
    }

    private void startPlay() {
        if (lastControlState == 5 && mMediaPlayer != null && state == 1) {
            // A video that is prepared before its surface exists waits here; surfaceCreated calls
            // startPlay again.
            if (!playAudio && !surfaceCreated) {
                waitingForSurface = true;
                return;
            }
            waitingForSurface = false;
            if (mPlayerCallback != null) {
                mPlayerCallback.onPrepared(mMediaPlayer);
            }
            try {
                Log.i(TAG, "native play position : " + position);
                // Resizing comes before start so the first frame appears at the fitted size.
                changeVideoSize();
                mMediaPlayer.start();
                if (position > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mMediaPlayer.seekTo(position * 1000, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        mMediaPlayer.seekTo(position * 1000);
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                handleIllegalStateExeception();
            }
            if (mPlayerCallback != null) {
                // onStart is reported even if start or seek threw.
                mPlayerCallback.onStart();
            }
        }
    }

    /** Starts preparing; a player that can't prepare is marked failed (state -1) and reported. */
    private void prepare() {
        try {
            mMediaPlayer.prepareAsync();
            // State 0 is set only after prepareAsync was accepted, and onPrepared requires it.
            state = 0;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            state = -1;
            handleIllegalStateExeception();
        }
    }

    /**
     * The first surface creates the player, fixes the buffer at width x height and prepares. A
     * later surface rebinds the display, after detaching the old one, and starts playback if it
     * was waiting for a surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "NativePlayer surfaceCreated");
        surfaceCreated = true;
        if (mMediaPlayer == null) {
            mMediaPlayer = createPlayer();
            try {
                holder.setFixedSize(width, height);
                mMediaPlayer.setDisplay(null);
                mMediaPlayer.setDisplay(holder);
            } catch (Exception exception) {
                Log.d(TAG, "android: setDisplay failed");
            }
            prepare();
        } else {
            mMediaPlayer.setDisplay(null);
            mMediaPlayer.setDisplay(holder);
            if (waitingForSurface) {
                startPlay();
            }
        }
        if (mPlayerCallback != null) {
            mPlayerCallback.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mPlayerCallback != null) {
            mPlayerCallback.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player keeps its old display until the next surfaceCreated rebinds it.
        surfaceCreated = false;
        if (mPlayerCallback != null) {
            mPlayerCallback.surfaceDestroyed(holder);
        }
    }


    private boolean isForwardOrRewind = false;
    private int speed = 0;
    /**
     * Seconds moved per step for each unit of speed; speed 3 moves 6 seconds per step.
     */
    private final int FAST_STEP = 2;
    /**
     * Time of the last step's seek, read by onSeekComplete to time the next step.
     */
    private long nowForwardOrRewindTime = 0;
    private final Handler forwardOrRewindHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each step reads the position in seconds and moves it by speed times FAST_STEP;
            // nothing happens when the duration is unknown or 0.
            int duration = getDuration();
            int position = getPosition();
            if (duration > 0) {
                int forwardOrRewindPosition = position + speed * FAST_STEP;
                // The pre-decrement compares against duration minus one: with a duration of 100,
                // position 95 and speed 3, the target 101 exceeds 99, so the loop ends and
                // completion is reported.
                if (forwardOrRewindPosition > --duration) {
                    stopFastForwardOrRewind();
                    onCompletion(mMediaPlayer);
                } else {
                    // Rewinding past the start clamps to 0 and ends the loop, but the seek to 0
                    // still happens.
                    if (forwardOrRewindPosition < 0) {
                        stopFastForwardOrRewind();
                        forwardOrRewindPosition = 0;
                    }
                    nowForwardOrRewindTime = System.currentTimeMillis();
                    seekTo(forwardOrRewindPosition);
                }
            }
        }
    };

    @Override
    public void fastForward(int speed) {
        if (mMediaPlayer == null) {
            return;
        }
        if (isValidStatus()) {
            // A forward request while rewinding, or a speed of 0, returns to normal playback
            // instead, and resume also cancels the loop; otherwise pending steps are cleared and
            // the first step runs at once.
            if ((isForwardOrRewind && this.speed < 0) || speed == 0) {
                resume();
            } else {
                isForwardOrRewind = true;
                this.speed = Math.abs(speed);
                forwardOrRewindHandler.removeCallbacksAndMessages(null);
                forwardOrRewindHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void fastRewind(int speed) {
        if (mMediaPlayer == null) {
            return;
        }
        if (isValidStatus()) {
            // Mirror of fastForward: a rewind request during a forward run, or a speed of 0,
            // resumes normal playback; the stored speed is negative here.
            if ((isForwardOrRewind && this.speed > 0) || speed == 0) {
                resume();
            } else {
                isForwardOrRewind = true;
                this.speed = -Math.abs(speed);
                forwardOrRewindHandler.removeCallbacksAndMessages(null);
                forwardOrRewindHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Called by pause, resume, stop and release, so any explicit control ends a running step loop.
     */
    private void stopFastForwardOrRewind() {
        isForwardOrRewind = false;
        speed = 0;
        nowForwardOrRewindTime = 0;
        forwardOrRewindHandler.removeCallbacksAndMessages(null);
    }
}
