/*
 * Wraps an ijkplayer media player behind IPlayer, with two start paths. The video play adds a
 * SurfaceView to a container and builds and prepares the player only in surfaceCreated; the audio
 * play builds and prepares it at once with no view. Both paths end in onPrepared, which marks the
 * player PREPARED and calls startPlay to start it and seek to the requested position. Fast forward
 * and rewind form a loop: the handler seeks one step, and each onSeekComplete schedules the next
 * step about one second after the last. The public API uses seconds while the native player uses
 * milliseconds.
 */
package com.torrono.mobile.health.component.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.torrono.mobile.health.HealthApplication;

import java.io.IOException;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 描述 : IJKPlayer，封装IMediaPlayer
 */
public class IJKPlayer implements IPlayer,
        SurfaceHolder.Callback,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnErrorListener {

    public static final String TAG = "IJKPlayer";
    /**
     * Size in pixels of the video view; playVideo creates no view when width or height is 0 or
     * less.
     */
    private int height;
    private String url;
    private boolean looping;
    private int width;
    /**
     * True puts the surface above the container's other children with Z order on top; false
     * inserts it at index 0, behind them.
     */
    private boolean onTop;
    private int x;
    private int y;
    /**
     * Set by the audio play variant; startPlay then skips the wait for a surface.
     */
    private boolean playAudio;
    private SurfaceView mSurfaceView;
    private Context context;
    private IMediaPlayer mMediaPlayer;
    private IPlayerCallback mPlayerCallback;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed and stop; for video, startPlay waits
     * until it is true.
     */
    private boolean surfaceCreated;
    /**
     * One of the IPlayer STATUS_* codes; isValidStatus, isPlaying and onPrepared decide from it.
     */
    private int state = STATUS_UNKNOWN;
    /**
     * STATE_CONTROL_PLAY after play and STATE_CONTROL_STOP after stop; playVideo and startPlay
     * check it so that a callback arriving after stop starts nothing.
     */
    private int lastControlState;
    /**
     * Start position in seconds from playJson; it defaults to -1, and startPlay only seeks when it
     * is above 0.
     */
    private int position;
    private FrameLayout container;
    /**
     * Per-play option overrides read by createPlayer, which uses it without a null check, so play
     * must have set it first.
     */
    private JSONObject mIJKOption;

    /**
     * 快进快退相关
     */
    private boolean isForwardOrRewind = false;  //记录是否正处于快进快退状态
    /**
     * Signed step speed: positive forwards, negative rewinds, 0 idle.
     */
    private int speed = 0;  //记录快进或快退的速度,正负数表示
    private final int FAST_STEP = 2;  //每次快进快退的步长倍数
    /**
     * Wall-clock milliseconds of the last step, used by onSeekComplete to pace the next one.
     */
    private long nowForwardOrRewindTime = 0;  //记录下最新一次快进快退的时间

    public IJKPlayer() {
        initMediaLib();
    }

    /**
     * Reports a failed player call to the callback as error 500/500.
     */
    private void handleIllegalStateExeception() {
        if (mPlayerCallback != null) {
            mPlayerCallback.onError(null, 500, 500);
        }
    }

    /**
     * ijkplayer 初始化
     */
    private void initMediaLib() {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    /**
     * Audio path: builds the player, wires this object as every listener and calls prepareAsync;
     * playback starts later from onPrepared. An empty url makes createPlayer return null, and
     * nothing happens.
     */
    private void playAudio() {
        Log.d(TAG, "playAudio() called");
        mMediaPlayer = createPlayer();
        if (mMediaPlayer == null) return;
        try {
            // An IOException is only logged; prepareAsync still runs and any failure then comes
            // through onError.
            mMediaPlayer.setDataSource(UrlConvertUtil.getConvertUrl(url));
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaPlayer.setLooping(looping);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setScreenOnWhilePlaying(true);

        mMediaPlayer.prepareAsync();
        // onPrepared ignores events unless state is PREPARING.
        state = STATUS_PREPARING;
    }

    /**
     * Video path: checks its inputs, replaces any earlier SurfaceView and attaches a new one. The
     * player itself is created in surfaceCreated once the view's surface exists.
     */
    private void playVideo() {
        Log.d(TAG, "playVideo() called");
        if (lastControlState != STATE_CONTROL_PLAY) return;
        if (TextUtils.isEmpty(url) || context == null || container == null || width <= 0 || height <= 0) return;
        try {
            Log.i(TAG, "create surfaceView in");
            if (lastControlState != STATE_CONTROL_PLAY) return;
            if (mSurfaceView != null) {
                mSurfaceView.setVisibility(View.GONE);
                container.removeAllViews();
                mSurfaceView = null;
            }
            // An audio play has no view, so the method stops after tearing the old one down.
            if (playAudio) return;
            mSurfaceView = new SurfaceView(context);
            //设置View位置
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            mSurfaceView.setLayoutParams(layoutParams);
            // Registers this object so that surfaceCreated, surfaceChanged and surfaceDestroyed
            // arrive here.
            mSurfaceView.getHolder().addCallback(this);
            //是否置顶
            if (onTop) {
                container.addView(mSurfaceView);
                mSurfaceView.setZOrderOnTop(true);
                mSurfaceView.setZOrderMediaOverlay(true);
            } else {
                container.addView(mSurfaceView, 0);
            }
        } catch (Exception e) {
            Log.e(TAG, "playVideo: ", e);
            if (mPlayerCallback != null) {
                // Code 501 marks a failure while building the view, distinct from the 500 used for
                // IllegalStateException.
                mPlayerCallback.onError(null, 501, 501);
            }
            state = STATUS_UNKNOWN;
        }
    }

    /**
     * Starts playback only when three gates hold: the last command is still play, the player is
     * PREPARED, and for video the surface exists. It is called from onPrepared and surfaceCreated
     * and returns early unless all three hold. The callback gets onPrepared first, then onStart.
     */
    private void startPlay() {
        if (lastControlState != STATE_CONTROL_PLAY) return;
        if (mMediaPlayer == null || state != STATUS_PREPARED) return;
        if (!playAudio && !surfaceCreated) return;
        //手动触发onPrepared()回调
        if (mPlayerCallback != null) {
            mPlayerCallback.onPrepared(null);
        }
        try {
            Log.i("IJKPlayer", "ijk play position : " + position);
            mMediaPlayer.start();
            if (position > 0) {
                // Seconds to milliseconds; position 30 seeks to 30000 ms.
                mMediaPlayer.seekTo(position * 1000);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            handleIllegalStateExeception();
        }
        if (mPlayerCallback != null) {
            mPlayerCallback.onStart();
        }
    }

    /**
     * Returns null for an empty url. Each option takes its value from mIJKOption under the same
     * key, or else the default shown; with ijkOption {"framedrop":5}, framedrop becomes 5 and
     * every other option keeps its default.
     */
    public IMediaPlayer createPlayer() {
        IjkMediaPlayer ijkMediaPlayer = null;
        if (!TextUtils.isEmpty(url)) {
            ijkMediaPlayer = new IjkMediaPlayer();
            /**
             * 参数都是和ffmpeg的options参数一一对应，默认值可由ijkOption覆盖
             */

            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", mIJKOption.optLong("start-on-prepared", 0));
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", mIJKOption.optLong("http-detect-range-support", 0));
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", mIJKOption.optLong("mediacodec", 0));
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", mIJKOption.optLong("opensles", 0));
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", mIJKOption.optLong("skip_loop_filter", 48));
            // Not overridable; it is always set to this fixed value.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", 842225234L);  //显示格式 SDL_FCC_RV32
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", mIJKOption.optLong("framedrop", 1));
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", mIJKOption.optLong("analyzemaxduration", 100));
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", mIJKOption.optLong("probesize", 200 * 1024));
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", mIJKOption.optLong("flush_packets", 1));
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", mIJKOption.optLong("packet-buffering", 0));
            // A string option holding a comma-separated list.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", mIJKOption.optString("protocol_whitelist", "rtp,crypto,file,http,https,tcp,tls,udp"));
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_mpeg4", mIJKOption.optLong("mediacodec_mpeg4", 0));
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", mIJKOption.optLong("soundtouch", 1));

        }
        return ijkMediaPlayer;
    }

    @Override
    public void play(final FrameLayout container, JSONObject playJson, IPlayerCallback playerCallback) {
        // stop releases any previous player and view and sets the control state to STOP, so the
        // control state must be set back to PLAY afterwards.
        stop();
        stopFastForwardOrRewind();
        this.playAudio = false;
        this.context = HealthApplication.getInstance();
        this.container = container;
        this.lastControlState = STATE_CONTROL_PLAY;
        this.url = playJson.optString("url", "");
        this.x = playJson.optInt("x");
        this.y = playJson.optInt("y");
        this.width = playJson.optInt("width");
        this.height = playJson.optInt("height");
        this.onTop = playJson.optBoolean("onTop", false);
        this.looping = playJson.optBoolean("looping", false);
        // -1 when absent, which makes startPlay skip the initial seek.
        this.position = playJson.optInt("position", -1);

        //ijkoption
        mIJKOption = playJson.optJSONObject("ijkOption");
        // An empty object makes every createPlayer option fall back to its default.
        if (mIJKOption == null) {
            mIJKOption = new JSONObject();
        }

        Log.d(TAG, "ijk playJson: " + playJson);
        this.mPlayerCallback = playerCallback;
        // Builds only the view; the player follows from surfaceCreated.
        playVideo();
    }

    @Override
    public void play(JSONObject playJson, IPlayerCallback playerCallback) {
        stop();
        stopFastForwardOrRewind();
        this.playAudio = true;
        // The audio path has no view, so stop and release find no container or surface to remove.
        this.mSurfaceView = null;
        this.context = HealthApplication.getInstance();
        this.container = null;
        this.lastControlState = STATE_CONTROL_PLAY;
        this.url = playJson.optString("url", "");
        this.looping = playJson.optBoolean("looping", false);
        this.position = playJson.optInt("position", -1);

        //ijkoption
        mIJKOption = playJson.optJSONObject("ijkOption");
        if (mIJKOption == null) {
            mIJKOption = new JSONObject();
        }

        Log.d(TAG, "ijk playJson: " + playJson);
        this.mPlayerCallback = playerCallback;
        playAudio();
    }

    /**
     * 停止快进或快退
     */
    private void stopFastForwardOrRewind() {
        // Drops any pending step message, which ends the loop; every control method calls this
        // first.
        isForwardOrRewind = false;
        speed = 0;
        nowForwardOrRewindTime = 0;
        forwardOrRewindHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Starts a rewind when no seek loop is running or one is already rewinding, and speed is
     * nonzero; the stored speed is always negative. Otherwise it calls resume, which cancels the
     * loop. While forwarding at speed 2, fastRewind(3) resumes normal play instead of switching
     * direction.
     */
    @Override
    public void fastRewind(int speed) {
        if (mMediaPlayer == null) return;
        if (isValidStatus()) {
            if ((!isForwardOrRewind || this.speed <= 0) && speed != 0) {
                isForwardOrRewind = true;
                this.speed = -Math.abs(speed);
                forwardOrRewindHandler.removeCallbacksAndMessages(null);
                // Runs the first step at once; later steps come from onSeekComplete.
                forwardOrRewindHandler.sendEmptyMessage(0);
            } else {
                resume();
            }
        }
    }

    /**
     * Mirror of fastRewind: while rewinding, or with speed 0, it calls resume instead.
     */
    @Override
    public void fastForward(int speed) {
        if (mMediaPlayer == null) return;
        if (isValidStatus()) {
            if ((!isForwardOrRewind || this.speed >= 0) && speed != 0) {
                isForwardOrRewind = true;
                this.speed = Math.abs(speed);
                forwardOrRewindHandler.removeCallbacksAndMessages(null);
                forwardOrRewindHandler.sendEmptyMessage(0);
            } else {
                resume();
            }
        }
    }

    //消息队列，用于快进快退（约每秒快进或者快退FAST_STEP*speed秒）
    @SuppressLint("HandlerLeak")
    private final Handler forwardOrRewindHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int maxNum = getDuration();
            int nowNum = getPosition();
            //如果maxNum<=0，不需要处理快进或快退
            if (maxNum > 0) {
                //speed表示快进的话加，快退的话为减
                nowNum = nowNum + speed * FAST_STEP;
                //到尽头，停止
                if (nowNum > (maxNum - 1)) {
                    //如果播放完，直接触发onCompletion()
                    stopFastForwardOrRewind();
                    // A step past duration minus 1 is reported as completion instead of seeking.
                    onCompletion(mMediaPlayer);
                    return;
                } else if (nowNum < 0) {
                    // Clamps to the start; the seek to 0 still runs, but the loop is already
                    // cancelled.
                    nowNum = 0;
                    //快退到极限，则取消快进快退状态
                    stopFastForwardOrRewind();
                }
                // Recorded before the seek so that onSeekComplete can measure from the start of
                // this step.
                nowForwardOrRewindTime = System.currentTimeMillis();
                seekTo(nowNum);
            }
        }
    };

    @Override
    public void resume() {
        stopFastForwardOrRewind();
        if (mMediaPlayer == null) return;
        try {
            mMediaPlayer.start();
            state = STATUS_PLAYING;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            handleIllegalStateExeception();
        }
    }

    @Override
    public void pause() {
        stopFastForwardOrRewind();
        if (mMediaPlayer == null) return;
        try {
            mMediaPlayer.pause();
            state = STATUS_PAUSED;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            handleIllegalStateExeception();
        }
    }

    @Override
    public void stop() {
        stopFastForwardOrRewind();
        Log.i(TAG, "stop : " + url);
        lastControlState = STATE_CONTROL_STOP;
        if (container != null && mSurfaceView != null) {
            container.removeView(mSurfaceView);
            mSurfaceView = null;
        }
        surfaceCreated = false;
        state = STATUS_STOPPED;
        if (mMediaPlayer == null) return;
        try {
            mMediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    @Override
    public void release() {
        stopFastForwardOrRewind();
        if (container != null && mSurfaceView != null) {
            container.removeView(mSurfaceView);
        }
        container = null;
        mPlayerCallback = null;
        mSurfaceView = null;
        context = null;
    }

    @Override
    public void seekTo(int position) {
        if (mMediaPlayer == null) return;
        // Seconds to milliseconds; no state check is made beyond a null player.
        mMediaPlayer.seekTo(position * 1000);
    }

    @Override
    public void setVolume(int left, int right) {
        if (mMediaPlayer == null) return;
        // Each channel is multiplied by 128; left 1 becomes 128.
        mMediaPlayer.setVolume(left * 128, right * 128);
    }

    @Override
    public int getDuration() {
        if (isValidStatus()) {
            // Milliseconds to whole seconds with truncation; 125900 ms gives 125. The result is -1
            // when the state does not allow queries.
            return (int) mMediaPlayer.getDuration() / 1000;
        }
        return -1;
    }

    @Override
    public int getPlayState() {
        return state;
    }

    @Override
    public int getPosition() {
        if (isValidStatus()) {
            return (int) mMediaPlayer.getCurrentPosition() / 1000;
        }
        return -1;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getVideoHeight() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public boolean isAdPlaying() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        // PREPARED counts as playing because startPlay starts the player without moving state to
        // PLAYING; PAUSED does not count.
        return (mMediaPlayer != null && (state == STATUS_PREPARED || state == STATUS_PLAYING));
    }

    @Override
    public boolean isValidStatus() {
        // The states in which the player may be queried and seeked; fast seek, getDuration and
        // getPosition all gate on this.
        return mMediaPlayer != null
                && (state == STATUS_PREPARED || state == STATUS_PAUSED || state == STATUS_PLAYING);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (mPlayerCallback != null) {
            mPlayerCallback.onBufferingUpdate(null, percent);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Completion leaves state UNKNOWN, so isValidStatus is false until the next play. The seek
        // handler also calls this method directly.
        state = STATUS_UNKNOWN;
        if (mPlayerCallback != null) {
            mPlayerCallback.onCompletion(null);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Returning true tells the player the error was handled.
        state = STATUS_UNKNOWN;
        if (mPlayerCallback != null) {
            mPlayerCallback.onError(null, what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (mPlayerCallback != null) {
            mPlayerCallback.onInfo(null, what, extra);
        }
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Ignores prepared events that arrive in any other state, such as a repeat event.
        if (state != STATUS_PREPARING) return;
        // Ignores events from a player that has already been replaced, for example one released in
        // surfaceCreated.
        if (mp != mMediaPlayer) return;
        state = STATUS_PREPARED;
        startPlay();
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        if (isForwardOrRewind) {
            //计算间隔时间在1s内（1000ms）再次响应快进快退相关
            long needTime = (1000 + nowForwardOrRewindTime - System.currentTimeMillis());
            forwardOrRewindHandler.sendEmptyMessageDelayed(0, needTime);
        }
        if (mPlayerCallback != null) {
            mPlayerCallback.onSeekComplete(null);
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        if (mPlayerCallback != null) {
            mPlayerCallback.onVideoSizeChanged(null, width, height);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mPlayerCallback != null) {
            mPlayerCallback.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("IJKPlayer", "IJKPlayer surfaceCreated");
        surfaceCreated = true;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = createPlayer();
        try {
            mMediaPlayer.setDataSource(UrlConvertUtil.getConvertUrl(url));
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaPlayer.setLooping(looping);

        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setScreenOnWhilePlaying(true);

        try {
            // Detaches any earlier display before attaching this holder. startPlay here returns
            // early unless state is already PREPARED; the new player normally starts from
            // onPrepared after the prepareAsync below.
            mMediaPlayer.setDisplay(null);
            mMediaPlayer.setDisplay(holder);
            startPlay();
        } catch (Exception e) {
            Log.d(TAG, "android: setDisplay failed");
        }

        mMediaPlayer.prepareAsync();
        state = STATUS_PREPARING;

        if (mPlayerCallback != null) {
            mPlayerCallback.surfaceCreated(holder);
        }
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only clears the flag; the player is not released here.
        surfaceCreated = false;
        if (mPlayerCallback != null) {
            mPlayerCallback.surfaceDestroyed(holder);
        }
    }

}
