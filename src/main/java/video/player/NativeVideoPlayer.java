/*
 * Plays a video URL with MediaPlayer on a SurfaceView placed inside a FrameLayout and relays
 * player and surface events to a PlayerListener. playJson stops any current playback, reads the
 * url, box position and size, looping and start position from JSON, and adds a SurfaceView.
 * surfaceCreated then builds the MediaPlayer and prepares it asynchronously, and onPrepared hands
 * off to startPlayback, which sizes the view, starts and seeks. The int fields state and
 * requestState track the engine and the caller's wish and together gate each step. stop releases
 * both player and view, so each playJson begins fresh.
 */
package video.player;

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

import com.torrono.mobile.health.component.player.AppContext;
import com.torrono.mobile.lib.video.edit.util.DimenUtils;

import app.camera.CameraSize;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 基于 MediaPlayer 与 SurfaceView 的原生播放器
 */
public class NativeVideoPlayer implements SurfaceHolder.Callback,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnErrorListener {

    private MediaPlayer mediaPlayer;
    private PlayerListener listener;

    private FrameLayout container;
    private int x;
    private int y;
    private int width;
    private int height;
    private boolean onTop;
    private boolean looping;
    /**
     * Start position in seconds; playJson defaults it to -1, and startPlayback seeks only when it
     * is above zero.
     */
    private int startPosition;

    private SurfaceView surfaceView;
    private String url;
    private boolean ready;

    /**
     * 引擎状态：-1 空闲或出错，0 准备中，1 已准备，2 播放中，3 已暂停，4 已停止
     */
    private int state = -1;

    /**
     * 请求的播放状态：5 请求播放，6 请求停止
     */
    private int requestState;
    /**
     * True between surfaceCreated and surfaceDestroyed or releaseSurfaceView; startPlayback needs
     * it, or ready, before starting.
     */
    private boolean surfaceReady;

    private boolean progressTicking = false;
    private int tickOffset = 0;
    /**
     * Seconds moved per tick unit: the handler seeks tickOffset times this from the current
     * position.
     */
    private final int stepSize = 2;
    private long lastSeekTime = 0;
    // 添加一个Handler对象，用于进度条Tick计算
    private Handler progressHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int duration = getDurationSeconds();
            int currentSeconds = getCurrentSeconds();
            if (duration > 0) {
                // Example: at 10 s with tickOffset 3 the target is 16 s; in a 15 s video 16 passes
                // 14, so ticking ends and completion is reported instead of seeking. With
                // tickOffset -6 the target -2 is clamped to 0.
                int nextSeconds = currentSeconds + tickOffset * stepSize;
                if (nextSeconds > duration - 1) {
                    resetPlaybackState();
                    NativeVideoPlayer.this.onCompletion(mediaPlayer);
                    return;
                } else if (nextSeconds < 0) {
                    resetPlaybackState();
                    nextSeconds = 0;
                }
                // Recorded before seeking so onSeekComplete can space the next tick a full second
                // after this one.
                lastSeekTime = System.currentTimeMillis();
                seekToSeconds(nextSeconds);
            }
        }

    };

    public NativeVideoPlayer() {
    }

    /**
     * Returns without a view when there is no container or the box size is not positive; JSON
     * without width or height reads as 0 here.
     */
    private void addSurfaceView() {
        Log.d("NativePlayer", "addSurfaceView() called");
        if (container == null || width <= 0 || height <= 0) {
            return;
        }
        try {
            releaseSurfaceView();
            surfaceView = new SurfaceView(AppContext.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            surfaceView.setLayoutParams(layoutParams);
            surfaceView.getHolder().addCallback(this);
            if (onTop) {
                container.addView(surfaceView);
                // 视频悬浮在顶部
                surfaceView.setZOrderOnTop(true);
                surfaceView.setZOrderMediaOverlay(true);
            } else {
                // Index 0 puts the video behind the container's other children, while the onTop
                // branch appends it and raises its surface above the window.
                container.addView(surfaceView, 0);
            }
        } catch (Exception e) {
            Log.e("NativePlayer", "addSurfaceView: ", e);
            // 分配surface失败，通知视频播放失败
            if (listener != null) {
                // Code 501 marks a failure to set up the view, apart from 500 sent by notifyError;
                // mediaPlayer may still be null here.
                listener.onError(mediaPlayer, 501, 501);
            }
            state = -1;
        }
    }

    private void attachSurfaceView(SurfaceView target) {
        if (target == null || target == surfaceView) {
            return;
        }
        releaseSurfaceView();
        surfaceView = target;
        // The caller's view is used where it stands and is not added to the container; the
        // visibility flip below prompts the view to redo its surface so the newly added callback
        // gets surfaceCreated.
        surfaceView.getHolder().addCallback(this);
        try {
            surfaceView.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MediaPlayer createPlayer() {
        Log.d("NativePlayer", "createPlayer() called");
        MediaPlayer player = new MediaPlayer();
        try {
            // A failed data source only prints the trace; the player then has no source,
            // prepareAsync in surfaceCreated throws, and error 500 is reported.
            player.setDataSource(AppContext.getContext(), Uri.parse(url));
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.setLooping(looping);
        player.setOnBufferingUpdateListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnVideoSizeChangedListener(this);
        return player;
    }

    private void notifyError() {
        if (listener != null) {
            listener.onError(mediaPlayer, 500, 500);
        }
    }

    /**
     * 请求播放且有地址时，创建新的SurfaceView或挂载传入的SurfaceView
     */
    private void playVideo(SurfaceView view) {
        Log.d("NativePlayer", "playVideo() called");
        // Acts only while play is requested (5), nothing is marked ready and the URL is not empty;
        // a null view means build one from the stored box.
        if (!ready && requestState == 5 && !TextUtils.isEmpty(url)) {
            if (view == null) {
                addSurfaceView();
            } else {
                attachSurfaceView(view);
            }
        }
    }

    /**
     * 开始播放，根据
     * 1：是否准备播放
     * 2：是否创建好surface
     */
    private void startPlayback() {
        // Runs only when play is still requested, a player exists and it is prepared (state 1);
        // onPrepared calls this once preparation ends.
        if (requestState == 5 && mediaPlayer != null && state == 1) {
            if (ready || surfaceReady) {
                if (listener != null) {
                    listener.onPrepared(mediaPlayer);
                }
                // 开始播放
                try {
                    Log.i("NativePlayer", "native play position : " + startPosition);
                    // 保证视频刚开始播放大小正确
                    updateVideoSize();
                    mediaPlayer.start();
                    // 设置播放进度
                    if (startPosition > 0) {
                        // startPosition is in seconds, so 5 becomes 5000 ms; from Android O the
                        // seek targets the closest frame rather than a sync frame.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mediaPlayer.seekTo(startPosition * 1000, MediaPlayer.SEEK_CLOSEST);
                        } else {
                            mediaPlayer.seekTo(startPosition * 1000);
                        }
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    notifyError();
                }
                if (listener != null) {
                    listener.onStart();
                }
            }
        }
    }

    private void resetPlaybackState() {
        progressTicking = false;
        tickOffset = 0;
        lastSeekTime = 0;
        progressHandler.removeCallbacksAndMessages(null);
    }

    public void updateVideoSize() {
        // 增加容错处理
        if (width == 0 || height == 0 || surfaceView == null) {
            return;
        }
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        Log.e("NativePlayer", "changeVideoSize: videoWidth=" + videoWidth + "   videoHeight=" + videoHeight);
        Log.e("NativePlayer", "changeVideoSize: width=" + width + "   height=" + height);
        // DimenUtils.getFitSize gives the size the view takes inside the box; its result replaces
        // the video size in the lines below.
        CameraSize calculateFitSize = DimenUtils.getFitSize(videoWidth, videoHeight, width, height);

        videoWidth = calculateFitSize.getWidth();
        videoHeight = calculateFitSize.getHeight();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) surfaceView.getLayoutParams();
        layoutParams.width = videoWidth;
        layoutParams.height = videoHeight;
        // The margins center the fitted view in the box: a 1000x500 box with an 800x450 fit gives
        // left 100 and top 25. They replace the x and y margins set in addSurfaceView.
        layoutParams.leftMargin = Math.abs(videoWidth - width) / 2;
        layoutParams.topMargin = Math.abs(videoHeight - height) / 2;
        surfaceView.setLayoutParams(layoutParams);
        Log.d("NativePlayer", "changeVideoSize() called final videoWidth: " + videoWidth);
        Log.d("NativePlayer", "changeVideoSize() called final videoHeight: " + videoHeight);
        // 调整了SurfaceView尺寸后刷新状态
        surfaceView.setVisibility(View.GONE);
        surfaceView.setVisibility(View.VISIBLE);
    }

    /*****************************对外暴露的方法******************************/

    public int getDurationSeconds() {
        // Durations and positions are truncated to whole seconds, so 90500 ms reads as 90; -1
        // means no player or no valid state.
        if (hasValidState()) {
            return mediaPlayer.getDuration() / 1000;
        } else {
            return -1;
        }
    }

    public long getDurationMillis() {
        if (hasValidState()) {
            return mediaPlayer.getDuration();
        } else {
            return -1;
        }
    }

    public int getCurrentSeconds() {
        if (hasValidState()) {
            return mediaPlayer.getCurrentPosition() / 1000;
        } else {
            return -1;
        }
    }

    public int getCurrentMillis() {
        if (hasValidState()) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return -1;
        }
    }

    public boolean isActive() {
        if (mediaPlayer != null) {
            // Prepared or playing counts as active; paused, preparing, stopped and idle do not.
            return state == 1 || state == 2;
        }
        return false;
    }

    public boolean hasValidState() {
        if (mediaPlayer != null) {
            return state == 1 ||
                    state == 3 ||
                    state == 2;
        } else {
            return false;
        }
    }

    /******************************MediaPlayer状态监听回调******************************/
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        if (listener != null) {
            listener.onBufferingUpdate(mediaPlayer, percent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Also reached from the tick handler when a step would pass the end.
        state = -1;

        if (listener != null) {
            listener.onCompletion(mediaPlayer);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Marks the engine idle; the true returned below also keeps MediaPlayer from following the
        // error with onCompletion.
        state = -1;

        if (listener != null) {
            listener.onError(mediaPlayer, what, extra);
        }

        // 返回true表示错误已被处理
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (listener != null) {
            listener.onInfo(mediaPlayer, what, extra);
        }
        return true;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onPrepared(MediaPlayer mp) {
        // Ignores the callback unless this is the current player and it was preparing, so a stale
        // or repeated prepare cannot start playback.
        if (state != 0 || mp != mediaPlayer) {
            return;
        }

        state = 1;
        startPlayback();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (progressTicking) {
            // 距上次跳转满一秒后再进行下一次跳转
            long delay = lastSeekTime + 1000L - System.currentTimeMillis();
            // Example: a seek sent at t that completes at t+300 ms schedules the next tick 700 ms
            // later; a seek slower than a second gives a negative delay, which Handler treats as
            // zero.
            progressHandler.sendEmptyMessageDelayed(0, delay);
        }
        if (listener != null) {
            listener.onSeekComplete(mp);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        Log.d("NativePlayer", "changeVideoSize onVideoSizeChanged() called with: mediaPlayer = [" + mediaPlayer + "], width = [" + width + "], height = [" + height + "]");
        if (listener != null) {
            listener.onVideoSizeChanged(mediaPlayer, width, height);
        }
    }

    public void pause() {
        resetPlaybackState();
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.pause();
            state = 3;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            notifyError();
        }
    }

    public void playJson(FrameLayout container, JSONObject json, PlayerListener listener) {
        // 停止当前播放
        stop();
        ready = false;
        this.container = container;
        // stop has just set requestState to 6 and released the player, so setting 5 afterwards
        // lets playVideo and startPlayback proceed for the new URL.
        requestState = 5;

        url = json.optString("url", "");
        x = json.optInt("x");
        y = json.optInt("y");
        width = json.optInt("width");
        height = json.optInt("height");
        onTop = json.optBoolean("onTop", false);
        looping = json.optBoolean("looping", false);
        startPosition = json.optInt("position", -1);
        Log.d("NativePlayer", "native playJson: " + json);

        this.listener = listener;

        playVideo(null);
    }

    /******************************SurfaceHolder回调******************************/
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int surfaceWidth, int surfaceHeight) {
        if (listener != null) {
            listener.surfaceChanged(surfaceHolder, format, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("NativePlayer", "NativePlayer surfaceCreated");
        surfaceReady = true;

        // 如果之前没有创建，就创建mediaPlayer
        if (mediaPlayer == null) {
            mediaPlayer = createPlayer();
            try {
                // The surface buffer is fixed to the box size, and setting the display to null
                // first clears any earlier holder before binding this one.
                holder.setFixedSize(width, height);
                mediaPlayer.setDisplay(null);
                mediaPlayer.setDisplay(holder);
            } catch (Exception e) {
                Log.d("NativePlayer", "android: setDisplay failed");
            }
            try {
                mediaPlayer.prepareAsync();
                state = 0;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                state = -1;
                notifyError();
            }
        } else {
            // A recreated surface reuses the existing player and only rebinds its display.
            mediaPlayer.setDisplay(null);
            mediaPlayer.setDisplay(holder);
        }
        if (listener != null) {
            listener.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The player is kept when the surface goes away; startPlayback will not start it until a
        // surface is back.
        surfaceReady = false;
        if (listener != null) {
            listener.surfaceDestroyed(surfaceHolder);
        }
    }

    public void start() {
        resetPlaybackState();
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.start();
            // state 2 is set only here; startPlayback starts the player without changing state.
            state = 2;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            notifyError();
        }
    }

    public void seekToSeconds(int seconds) {
        Log.d("NativePlayer", "seekTo() called with: second = [" + seconds + "]");
        if (mediaPlayer == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer.seekTo(seconds * 1000, MediaPlayer.SEEK_CLOSEST);
        } else {
            mediaPlayer.seekTo(seconds * 1000);
        }
    }

    public void seekToMilliseconds(long milliseconds) {
        Log.d("NativePlayer", "seekToMilliseconds() called with: milliseconds = [" + milliseconds + "]");
        if (mediaPlayer == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer.seekTo(milliseconds, MediaPlayer.SEEK_CLOSEST);
        } else {
            // Before Android O seekTo takes an int, so values past about 24.8 days of ms would
            // wrap.
            mediaPlayer.seekTo((int) milliseconds);
        }
    }

    public void stop() {
        // Order: ticks and the view go first, then state and request flip to stopped, then the
        // player is stopped and released.
        resetPlaybackState();
        releaseSurfaceView();
        Log.i("NativePlayer", "stop : " + this.url);
        requestState = 6;
        state = 4;
        if (mediaPlayer == null) {
            return;
        }
        // An IllegalStateException from stop, as from an idle or errored player, is caught so
        // release still runs and the field is cleared.
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }

    private void releaseSurfaceView() {
        // 移除并释放当前的SurfaceView
        if (surfaceView != null) {
            // The callback is removed before hiding, so the surfaceDestroyed caused by GONE and
            // removal does not reach this player or its listener.
            surfaceView.getHolder().removeCallback(this);
            surfaceView.setVisibility(View.GONE);
            if (container != null) {
                container.removeView(surfaceView);
            }
        }
        surfaceView = null;
        surfaceReady = false;
    }
}
