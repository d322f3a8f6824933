// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player). It decodes nothing: it
// keeps the player's state (source, prepared, playing, position, looping, volume, options) and
// reports preparing and seeking to its listeners on the main thread, as the native player would.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Playback moves through the state constants, and a call outside its allowed states throws
 * IllegalStateException; the position counts uptime since the last start or seek while started and
 * is frozen otherwise.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STARTED = 4;
    private static final int PAUSED = 5;
    private static final int STOPPED = 6;
    private static final int RELEASED = 7;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> options = new HashMap<>();
    private int state = IDLE;
    private String dataSource;
    private long positionMs;
    private long startedAt;
    private boolean looping;
    private float volume = 1f;
    private OnPreparedListener onPreparedListener;
    /**
     * This listener and the video-size, error and info ones are stored but never called, where
     * ijkplayer's player reports those events.
     */
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    /** The native libraries are not needed: nothing is decoded. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static boolean native_profileBegin(String libName) {
        return true;
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    private void check(boolean allowed) {
        if (!allowed) {
            throw new IllegalStateException("player state " + state);
        }
    }

    @Override
    public void setDataSource(String path) {
        check(state == IDLE);
        dataSource = path;
        state = INITIALIZED;
    }

    /**
     * The holder is ignored, so nothing is drawn, unlike ijkplayer, which renders the video to it.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void prepareAsync() {
        check(state == INITIALIZED || state == STOPPED);
        state = PREPARING;
        handler.post(() -> {
            if (state != PREPARING) {
                return;
            }
            state = PREPARED;
            positionMs = 0;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(this, 100);
            }
        });
    }

    @Override
    public void start() {
        check(state == PREPARED || state == STARTED || state == PAUSED);
        if (state != STARTED) {
            startedAt = SystemClock.uptimeMillis();
            state = STARTED;
        }
    }

    @Override
    public void pause() {
        check(state == STARTED || state == PAUSED);
        positionMs = getCurrentPosition();
        state = PAUSED;
    }

    @Override
    public void stop() {
        positionMs = getCurrentPosition();
        state = STOPPED;
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = IDLE;
        dataSource = null;
        positionMs = 0;
    }

    @Override
    public void release() {
        reset();
        state = RELEASED;
    }

    @Override
    public void seekTo(long msec) {
        check(state >= PREPARED && state <= PAUSED);
        positionMs = Math.max(0, msec);
        startedAt = SystemClock.uptimeMillis();
        handler.post(() -> {
            if (onSeekCompleteListener != null && state != RELEASED) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        return state == STARTED ? positionMs + SystemClock.uptimeMillis() - startedAt : positionMs;
    }

    /** Unknown without decoding: 0. */
    @Override
    public long getDuration() {
        return 0;
    }

    /**
     * Width and height stay 0 in this stub, where ijkplayer gives the decoded video's size once it
     * is known.
     */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return state == STARTED;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        volume = Math.max(leftVolume, rightVolume);
    }

    @Override
    public void setAudioStreamType(int streamType) {
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
