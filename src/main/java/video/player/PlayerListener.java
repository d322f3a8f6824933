/*
 * Receives the surface and MediaPlayer events NativeVideoPlayer relays, plus onStart once it
 * starts playback.
 */
package video.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

public interface PlayerListener {

    void surfaceChanged(SurfaceHolder holder, int format, int width, int height);

    void surfaceCreated(SurfaceHolder holder);

    void surfaceDestroyed(SurfaceHolder holder);

    void onCompletion(MediaPlayer mp);

    void onError(MediaPlayer mp, int what, int extra);

    void onPrepared(MediaPlayer mp);

    void onInfo(MediaPlayer mp, int what, int extra);

    void onBufferingUpdate(MediaPlayer mp, int percent);

    void onSeekComplete(MediaPlayer mp);

    void onVideoSizeChanged(MediaPlayer mp, int width, int height);

    /**
     * Called by startPlayback after start and the optional start-position seek.
     */
    void onStart();
}
