/*
 * Previews one MediaBean taken from the fragment arguments. Videos play in the container through
 * NativeVideoPlayer, with a play button, seek bar and time labels; other media show only the cover
 * image. Playback starts when the page is visible, from initViews or setUserVisibleHint. Each
 * start replaces a single-thread timer that polls the player every 30 ms and pushes position and
 * duration to the UI thread. Hiding the page, destroying the view or finishing the activity stops
 * the player and resets the cover, button, seek bar and labels. A plain pause remembers whether
 * the video was playing so onResume can continue it.
 */
package app.talrolia.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.lib.video.edit.util.PlayerJsonBuilder;
import com.torrono.mobile.lib.video.edit.util.TimeFormatter;

import base.BaseFragment;
import model.MediaBean;
import video.player.NativeVideoPlayer;
import video.player.PlayerListener;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class VideoPreviewFragment extends BaseFragment implements View.OnClickListener {

    private MediaBean media;
    private NativeVideoPlayer player;
    private FrameLayout container;
    private ImageView coverView;
    private ImageView playButton, centerPlayButton;
    private TextView durationText, positionText;
    private SeekBar seekBar;
    /**
     * At most one timer is alive. startPlayback shuts down the old one before creating another,
     * and releasePlayer shuts it down and sets it to null.
     */
    private ScheduledExecutorService progressTimer;
    /**
     * Both are in milliseconds. They are written on the timer thread and read on the UI thread.
     */
    private int currentPosition, duration;
    /**
     * True only when onPause paused a video that was playing. onResume clears it.
     */
    private boolean resumeOnReturn;

    /**
     * Runs on the timer thread. While the player reports inactive, the values and labels keep
     * their last state.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player.isActive()) {
                currentPosition = player.getCurrentMillis();
                // Narrowed to int because the SeekBar progress and max are ints in milliseconds.
                duration = (int) player.getDurationMillis();
                updateProgressUi();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preview;
    }

    @Override
    protected void initViews() {
        container = (FrameLayout) rootView.findViewById(R.id.fl_container);
        coverView = (ImageView) rootView.findViewById(R.id.iv_cover);
        playButton = (ImageView) rootView.findViewById(R.id.iv_play);
        centerPlayButton = (ImageView) rootView.findViewById(R.id.iv_play_center);
        positionText = (TextView) rootView.findViewById(R.id.tv_position);
        durationText = (TextView) rootView.findViewById(R.id.tv_duration);
        seekBar = (SeekBar) rootView.findViewById(R.id.seek_bar);
        // The key matches newInstance. With no media, player stays null, so the click and
        // lifecycle handlers do nothing.
        media = (MediaBean) getArguments().getSerializable("extraMedia");
        if (media == null) {
            return;
        }
        if(media.isVideo()) {
            player = new NativeVideoPlayer();
            showControls();
            bindListeners();
            // Starts only if the page is already visible. Otherwise setUserVisibleHint(true)
            // starts it later.
            if (getUserVisibleHint()) {
                startPlayback();
            }
        }else{
            hideControls();
        }
        final String path = media.getPath();
        // The cover also shows for videos until PlayerListener.onStart hides it.
        coverView.setVisibility(View.VISIBLE);
        Glide.with(activity)
                .load(path)
                .into(coverView);
    }

    private void hideControls() {
        playButton.setVisibility(View.GONE);
        positionText.setVisibility(View.GONE);
        durationText.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
    }

    private void showControls() {
        playButton.setVisibility(View.VISIBLE);
        positionText.setVisibility(View.VISIBLE);
        durationText.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        playButton.setOnClickListener(this);
        container.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. The setProgress calls from updateProgressUi report
                // fromUser as false, so they do not feed back into the player.
                if (fromUser && container != null) {
                    Log.d("vedit","onProgressChanged() progress = " +progress);
                    player.seekToMilliseconds(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses during a drag, and onStopTrackingTouch resumes it whether or not
                // it was playing before.
                if (player != null && player.isActive()) {
                    player.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                resumePlayback();
            }
        });
    }

    /**
     * The media travels in the arguments Bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static VideoPreviewFragment newInstance(MediaBean mediaBean) {
        VideoPreviewFragment fragment = new VideoPreviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("extraMedia", mediaBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap on the container or the play button toggles between playing and paused.
        if (player != null) {
            if (!player.isActive()) {
                resumePlayback();
            } else {
                pausePlayback();
            }
        }
    }

    private void pausePlayback() {
        if (player != null) {
            playButton.setSelected(false);
            player.pause();
            centerPlayButton.setVisibility(View.VISIBLE);
        }
    }

    private void resumePlayback() {
        if (player != null) {
            player.start();
            playButton.setSelected(true);
            centerPlayButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(media!=null && media.isVideo()){
            if (getActivity().isFinishing()) {
                releasePlayer();
            } else {
                // Must be read before pausePlayback, which stops the player being active.
                resumeOnReturn = player != null && player.isActive();
                pausePlayback();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeOnReturn) {
            resumeOnReturn = false;
            resumePlayback();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releasePlayer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hidden page releases the player. A visible page with a player restarts it through
        // startPlayback.
        if (!isVisibleToUser) {
            releasePlayer();
        } else if (player != null) {
            startPlayback();
        }
    }

    private void startPlayback() {
        // Posted so the container has been measured before its width and height go into the player
        // JSON.
        container.post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = PlayerJsonBuilder.buildJson(media.getPath(), container.getWidth(), container.getHeight(), 0, true, true);
                player.playJson(container, json, playerListener);
                playButton.setSelected(true);
                if (progressTimer != null) {
                    progressTimer.shutdown();
                }
                progressTimer = new ScheduledThreadPoolExecutor(1);
                // No initial delay and a 30 ms period, which gives about 33 updates a second.
                progressTimer.scheduleAtFixedRate(progressUpdater, 0, 30, TimeUnit.MILLISECONDS);
            }
        });
    }

    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onStart() {
            // The cover stays over the container for 200 ms after playback starts, then is hidden.
            coverView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    coverView.setVisibility(View.GONE);
                }
            }, 200);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
        }

        @Override
        public void onError(MediaPlayer mp, int what, int extra) {
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
        }

        @Override
        public void onInfo(MediaPlayer mp, int what, int extra) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    };

    private void updateProgressUi() {
        // The timer thread can outlive the activity, so the update is dropped once the activity is
        // gone or destroyed.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (positionText != null) {
                    // Integer division gives whole seconds. For example, 65,432 ms becomes 65.
                    positionText.setText(TimeFormatter.format(currentPosition / 1000));
                    durationText.setText(TimeFormatter.format(duration / 1000));
                    seekBar.setProgress(currentPosition);
                    seekBar.setMax(duration);
                }
            }
        });
    }

    private void releasePlayer() {
        // The player is stopped only if it is active. The UI and counters are reset either way.
        if (player != null && player.isActive()) {
            player.stop();
        }
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }
        if (playButton != null) {
            playButton.setSelected(false);
        }
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        currentPosition = 0;
        duration = 0;
        // Pushes the zeroed position and duration to the labels and seek bar.
        updateProgressUi();
        // Shutting down and clearing the timer means the next startPlayback creates a fresh one.
        if (progressTimer != null) {
            progressTimer.shutdown();
            progressTimer = null;
        }
    }
}
