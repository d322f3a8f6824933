/*
 * Builds a controller layer over the player with a full-size cover image, a centred start button,
 * and back and share buttons in the top corners, all added in the constructor. The player calls
 * setPlayState as its state changes, and that alone decides when the cover and start button show.
 * The buttons act only through mMediaPlayer, which is null until a player is attached. Callers use
 * the getters to set the cover image and the back and share click handlers, and use
 * doStartStopFullScreen as the full-screen toggle.
 */
package com.torrono.mobile.health.tool.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.util.WindowUtil;

/**
 * Controls over the video: a cover image and a start button that show until playback starts and
 * again when it pauses or ends, a back and a share button on top, and the full-screen switch.
 */
public class StandardVideoController extends BaseVideoController {

    protected final ImageView thumb;
    protected final ImageView startButton;
    protected final ImageView backButton;
    protected final ImageView shareButton;
    protected boolean isLocked;
    protected boolean isFlag;

    public StandardVideoController(Context context) {
        super(context);
        // 48 dp converted to pixels and shared by the three buttons; at density 3.0 it is 144 px.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        // Tapping start does nothing while mMediaPlayer is null.
        startButton.setOnClickListener(v -> {
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
        });
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        addView(backButton, new LayoutParams(size, size, Gravity.START | Gravity.TOP));
        shareButton = new ImageView(context);
        shareButton.setImageResource(android.R.drawable.ic_menu_share);
        addView(shareButton, new LayoutParams(size, size, Gravity.END | Gravity.TOP));
    }

    public ImageView getThumb() {
        return thumb;
    }

    public ImageView getStartBtn() {
        return startButton;
    }

    public ImageView getShare() {
        return shareButton;
    }

    public ImageView getBackBtn() {
        return backButton;
    }

    public boolean getIsLocked() {
        return isLocked;
    }

    public void setIsFlag(boolean isFlag) {
        this.isFlag = isFlag;
    }

    /** Hides the back and share buttons at the top. */
    public void hideStatusView() {
        backButton.setVisibility(GONE);
        shareButton.setVisibility(GONE);
    }

    /** Enters full screen, or leaves it when already there. */
    public void doStartStopFullScreen() {
        if (mMediaPlayer == null) {
            return;
        }
        // Looked up before the branch. It can be null when the context leads to no Activity; the
        // player then still leaves full screen, but no orientation is requested.
        Activity activity = WindowUtil.scanForActivity(getContext());
        if (mMediaPlayer.isFullScreen()) {
            mMediaPlayer.stopFullScreen();
            if (activity != null) {
                // Only the exit path requests an orientation; the entering path in this method
                // sets none.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            mMediaPlayer.startFullScreen();
        }
    }

    @Override
    public void setPlayState(int playState) {
        // The start button shows in the idle, paused, completed and error states. The cover shows
        // only when idle or completed, so a paused or failed video gets the button without the
        // cover. Every other state, such as preparing or playing, hides both.
        boolean showCover = playState == IjkVideoView.STATE_IDLE || playState == IjkVideoView.STATE_PAUSED
                || playState == IjkVideoView.STATE_PLAYBACK_COMPLETED || playState == IjkVideoView.STATE_ERROR;
        startButton.setVisibility(showCover ? VISIBLE : GONE);
        thumb.setVisibility(playState == IjkVideoView.STATE_IDLE
                || playState == IjkVideoView.STATE_PLAYBACK_COMPLETED ? VISIBLE : GONE);
    }
}
