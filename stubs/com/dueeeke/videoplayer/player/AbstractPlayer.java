// Stand-in for DKVideoPlayer's player engine contract (com.dueeeke.videoplayer): what
// IjkVideoView drives, and the events an engine reports back to it.
package com.dueeeke.videoplayer.player;

public abstract class AbstractPlayer {

    public interface PlayerEventListener {
        void onPrepared();

        void onCompletion();

        void onError();

        void onInfo(int what, int extra);
    }

    protected PlayerEventListener mPlayerEventListener;

    public void setPlayerEventListener(PlayerEventListener listener) {
        mPlayerEventListener = listener;
    }

    public abstract void initPlayer();

    /** Engine options, set after initPlayer and before the source. */
    public void setOptions() {
    }

    public abstract void setDataSource(String path);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferedPercentage();

    public abstract void setLooping(boolean isLooping);

    public abstract void setVolume(float v1, float v2);
}
