/*
 * Builds banner pages: a non-empty path containing ".mp4" gets an inflated video page with cover,
 * player, top play button, control bar and seek bar, and any other path gets a plain ImageView.
 * Only the first video page created is stored in the fields, and the play, pause, seek,
 * full-screen and progress methods act on that page. The flags isPlaying, isStarted, isReset and
 * pausedByBanner carry the play state between these methods. mUpdateProgressTask reposts itself
 * about once a second while isPlaying holds, and controlBarRunnable shows the control bar and
 * hides it again 3 s later. The listeners are told of play-state and full-screen changes.
 */
package app.banner;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.PlayerConstants;
import com.dueeeke.videoplayer.util.WindowUtil;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.ListIjkVideoView;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.tool.AnimationHelper;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.tool.ViewUtils;
import com.torrono.mobile.health.tool.video.AndroidMediaPlayer;
import com.torrono.mobile.module.views.banner.loader.ImageLoaderInterface;

import discover.mall.fragment.ProductVideoFragment;

import image.ImageUtils2;

import java.util.Formatter;
import java.util.Locale;

public class VideoImageLoader implements ImageLoaderInterface<View>, View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Shared by the top play button and controlBarRunnable, so a second start request within 200
     * ms of the last one is ignored.
     */
    private long lastClickTime;
    private int placeholderResId;  //封面占位图资源，为0时加载封面图地址

    private String coverUrl;  //视频封面图
    private View rootView;
    private ListIjkVideoView videoView;
    private ImageView topPlayBtn;  //播放暂停按钮
    private ImageView coverView;
    private LinearLayout controlLayout;
    private SeekBar seekBar;
    private TextView currentPositionTv;
    private TextView duration;
    private ProgressBar bottomProgress;
    private ImageView playIv;
    private ImageView fullScreenIv;
    private FrameLayout containerLayout;

    /**
     * formatBuilder backs formatter. formatTime empties it before each call, so the Formatter
     * output holds only the newest time string.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private Context context;
    private boolean isPlaying;
    /**
     * Set back to true by onComplete and stopPlayback, and cleared by handleStartPause on a first
     * start. controlBarRunnable reads it to choose between checkNetworkAndPlay and resume.
     */
    private boolean isReset = true;  //当前是否处于初始状态(stop状态)
    /**
     * Fed every touch by onTouch. A confirmed single tap toggles the control bar and a double tap
     * toggles play.
     */
    protected GestureDetector gestureDetector;
    /**
     * True while the user drags the seek bar, so updateProgress leaves the thumb where the finger
     * put it.
     */
    private boolean isSeeking;
    /**
     * Position given with the first video page. onBannerClick compares each reported position
     * against it.
     */
    private int bannerPosition;
    /**
     * Set only when onBannerClick pauses for another position. The next report of bannerPosition
     * resumes playback only if it is set.
     */
    private boolean pausedByBanner;

    /**
     * Receives the new state after toggleFullScreen has switched orientation and the player's
     * full-screen mode.
     */
    public interface FullScreenListener {
        void onFullScreenChanged(boolean fullScreen);
    }

    /**
     * onPlayStateChanged gets the state after every start, pause, stop and full-screen switch.
     * onCompleted follows it when the video reaches its end.
     */
    public interface PlayStateListener {
        void onPlayStateChanged(boolean isPlaying);

        void onCompleted(); // 视频播放完成
    }

    private PlayStateListener mPlayStateListener;

    public void setPlayStateListener(PlayStateListener listener) {
        this.mPlayStateListener = listener;
    }

    private FullScreenListener fullScreenListener;

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setFullScreenListener(FullScreenListener listener) {
        this.fullScreenListener = listener;
    }

    /**
     * True after a start and false after a pause, completion or stop. pausePlayback and
     * resumePlayback do nothing while it is false.
     */
    private boolean isStarted = false;

    /**
     * 设置Banner图片
     *
     * @param context  上下文
     * @param o     banner的video路径
     * @param position 当前的项视频的位置
     */
    @Override
    public View createImageView(Context context, Object o, int position) {
        // The context is overwritten on every call, including for image pages, and later dialogs
        // and activity lookups use the latest one.
        this.context = context;
        String videoPath = (String) o;
        // For example, "clip.mp4" gets a video page, while "photo.jpg", an empty string or null
        // gets a FIT_XY ImageView.
        if (!TextUtils.isEmpty(videoPath) && videoPath.contains(".mp4")) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_video_banner_layout, null);
            LinearLayout controlLayout = (LinearLayout) view.findViewById(R.id.bottom_control_bar);
            ImageView playIv = (ImageView) view.findViewById(R.id.playIv);
            TextView currentPositionTv = (TextView) view.findViewById(R.id.currentTime);
            SeekBar seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
            TextView duration = (TextView) view.findViewById(R.id.duration);
            ProgressBar bottomProgress = (ProgressBar) view.findViewById(R.id.bottom_progress_bar);
            ImageView fullScreenIv = (ImageView) view.findViewById(R.id.fullscreen_iv);
            FrameLayout containerLayout = (FrameLayout) view.findViewById(R.id.container_layout);

            // Every video page routes its controls and touches to this one instance, and those
            // handlers act on the views of the first video page.
            seekBar.setOnSeekBarChangeListener(this);
            playIv.setOnClickListener(this);
            fullScreenIv.setOnClickListener(this);
            view.setOnTouchListener(this);

            ImageView coverView = (ImageView) view.findViewById(R.id.coverView);
            // A non-zero placeholder wins. Otherwise coverUrl is loaded center-cropped, so
            // setCoverUrl must be called before this for the cover to appear.
            if (placeholderResId != 0) {
                coverView.setImageResource(placeholderResId);
            } else {
                ImageUtils2.loadCenterCropImage(this.context, coverUrl, coverView);
            }

            // Once a video page has been stored, later video pages return here with their cover
            // and control listeners but no URL, player config, play-button handler or completion
            // handling.
            if (this.coverView != null) {
                return view;
            } else {
                this.formatBuilder = new StringBuilder();
                formatter = new Formatter(formatBuilder, Locale.getDefault());
                gestureDetector = new GestureDetector(context, new GestureListener());

                this.bannerPosition = position;
                rootView = view;
                this.coverView = coverView;
                this.controlLayout = controlLayout;
                this.playIv = playIv;
                this.currentPositionTv = currentPositionTv;
                this.seekBar = seekBar;
                this.duration = duration;
                this.bottomProgress = bottomProgress;
                this.fullScreenIv = fullScreenIv;
                this.containerLayout = containerLayout;
            }

            ListIjkVideoView mIjkVideoView = (ListIjkVideoView) view.findViewById(R.id.player);
            mIjkVideoView.setUrl(videoPath);
            this.videoView = mIjkVideoView;

            topPlayBtn = (ImageView) view.findViewById(R.id.playBtn);
            // Clicks closer than 200 ms to the previous accepted start are dropped before the
            // network check runs.
            topPlayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - lastClickTime > 200) {
                        lastClickTime = System.currentTimeMillis();
                        checkNetworkAndPlay();
                    }
                }
            });

            // Each stored page gets a player config built around AndroidMediaPlayer before any
            // start.
            PlayerConfig.Builder builder = new PlayerConfig.Builder();
            builder.setCustomMediaPlayer(new AndroidMediaPlayer(this.context));
            PlayerConfig playerConfig = builder.build();
            mIjkVideoView.setPlayerConfig(playerConfig);

            mIjkVideoView.setVideoListener(new VideoListener() {
                @Override
                public void onVideoStarted() {
                    ProductVideoFragment.notifyBannerVideoStarted();
                }

                @Override
                public void onVideoPaused() {

                }

                @Override
                public void onInfo(int what, int extra) {

                }

                @Override
                public void onPrepared() {

                }

                @Override
                public void onError() {

                }

                // Returns the page to its initial state: progress bars at zero, cover and play
                // button shown, flags reset, and progress updates removed. It then leaves full
                // screen and releases the player. The listener gets the player's own isPlaying()
                // value rather than the flag.
                @Override
                public void onComplete() {
                    seekBar.setProgress(0);
                    seekBar.setSecondaryProgress(0);
                    bottomProgress.setProgress(0);
                    bottomProgress.setSecondaryProgress(0);

                    coverView.setVisibility(View.VISIBLE);
                    if (placeholderResId != 0) {
                        coverView.setImageResource(placeholderResId);
                    } else {
                        ImageUtils2.loadCenterCropImage(VideoImageLoader.this.context, coverUrl, coverView);
                    }
                    topPlayBtn.setBackgroundResource(R.drawable.btn_video_play_selector);
                    topPlayBtn.setVisibility(View.VISIBLE);
                    isPlaying = false;
                    isStarted = false;
                    isReset = true;
                    playIv.setSelected(false);
                    rootView.removeCallbacks(mUpdateProgressTask);
                    if (mPlayStateListener != null) {
                        mPlayStateListener.onPlayStateChanged(mIjkVideoView.isPlaying());
                        mPlayStateListener.onCompleted();
                    }
                    // Runs before release, so toggleFullScreen can still call stopFullScreen on
                    // the player and restore portrait orientation.
                    if (isFullScreen) {
                        toggleFullScreen();
                    }
                    mIjkVideoView.release();
                }
            });

            return view;
        } else {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }
    }

    @Override
    public void displayImage(Context context, Object path, View view) {
        // Only pages that are ImageViews get an image, center-cropped here. A video page whose
        // root is not an ImageView is left untouched.
        if (view instanceof ImageView) {
            ImageUtils2.loadImageWithScaleTypeDefault(context, path.toString(), (ImageView) view, ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * With the video at position 0 playing, a report of position 1 pauses it and sets
     * pausedByBanner. A later report of 0 then resumes it. A report of bannerPosition without
     * pausedByBanner changes nothing.
     */
    @Override
    public void onBannerClick(int position) {
        if (bannerPosition == position) {
            if (pausedByBanner) {
                pausedByBanner = false;
                topPlayBtn.setBackgroundResource(R.drawable.btn_video_pause_selector);
                topPlayBtn.setVisibility(View.GONE);
                isPlaying = true;
                videoView.start();
                isStarted = true;
                rootView.post(mUpdateProgressTask);
                playIv.setSelected(true);
                coverView.setVisibility(View.GONE);
                if (mPlayStateListener != null) {
                    mPlayStateListener.onPlayStateChanged(isPlaying);
                }
            }
        } else {
            if (isPlaying) {
                topPlayBtn.setBackgroundResource(R.drawable.btn_video_play_selector);
                topPlayBtn.setVisibility(View.VISIBLE);
                isPlaying = false;
                pausedByBanner = true;
                isStarted = false;
                videoView.pause();
                playIv.setSelected(false);
                coverView.setVisibility(View.GONE);
                if (mPlayStateListener != null) {
                    mPlayStateListener.onPlayStateChanged(isPlaying);
                }
            }

            // Cancels the pending 3 s run first. Otherwise that run would find the bar GONE, show
            // it again and start playback.
            if (controlLayout != null) {
                handler.removeCallbacks(controlBarRunnable);
                controlLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the play and full-screen icons are handled, and clicks from any other view are
        // ignored.
        switch (v.getId()) {
            case R.id.playIv:
                togglePlay();
                break;
            case R.id.fullscreen_iv:
                toggleFullScreen();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the preview time; programmatic progress from updateProgress
        // returns here. For example, with duration 120000 ms, progress 250 and max 1000,
        // newPosition is 30000 and the label shows 00:30.
        if (!fromUser) {
            return;
        }

        long duration = videoView.getDuration();
        long newPosition = duration * progress / seekBar.getMax();

        if (this.currentPositionTv != null) {
            this.currentPositionTv.setText(formatTime((int) newPosition));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
        // Stops progress updates during the drag so they cannot move the thumb away from the
        // finger.
        rootView.removeCallbacks(mUpdateProgressTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = videoView.getDuration();
        long newPosition = duration * seekBar.getProgress() / seekBar.getMax();

        // After seeking, progress updates restart. controlBarRunnable is posted, which shows the
        // bar if hidden or hides it if shown.
        videoView.seekTo((int) newPosition);
        isSeeking = false;
        rootView.post(mUpdateProgressTask);
        handler.post(controlBarRunnable);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on a video page goes to the gesture detector, and its result decides whether
        // the touch is consumed.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Main-thread handler used only for controlBarRunnable. Progress updates are posted through
     * rootView instead.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down keeps the gesture detector receiving the rest of the touch,
            // which tap and double-tap detection need.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Fires only when the tap is not the first half of a double tap, so a double tap
            // toggles play without flashing the control bar.
            handler.post(controlBarRunnable);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            togglePlay();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolls are not consumed, so they are left to other touch handling.
            return false;
        }
    }

    //显示/隐藏控制栏，显示时若未在播放则开始播放
    private final Runnable controlBarRunnable = new Runnable() {

        // In the show branch, a player that is not playing is started through checkNetworkAndPlay
        // if the page is still in its initial state, or resumed otherwise. The hide branch hides
        // the bar and shows the bottom progress bar instead.
        @SuppressLint("WrongConstant")
        @Override
        public void run() {
            if (controlLayout.getVisibility() == View.GONE) {
                controlLayout.setVisibility(View.VISIBLE);
                bottomProgress.setVisibility(View.GONE);

                controlLayout.startAnimation(AnimationHelper.getPlayerAlphaInAnimation(context));

                topPlayBtn.setBackgroundResource(R.drawable.btn_video_pause_selector);
                topPlayBtn.setVisibility(View.VISIBLE);

                if (!videoView.isPlaying()) {
                    isPlaying = true;
                    if (isReset) {
                        if (System.currentTimeMillis() - lastClickTime > 200) {
                            lastClickTime = System.currentTimeMillis();

                            checkNetworkAndPlay();
                        }
                    } else {
                        videoView.resume();
                    }
                    rootView.post(mUpdateProgressTask);
                    playIv.setSelected(true);

                    coverView.setVisibility(View.GONE);

                    if (mPlayStateListener != null) {
                        mPlayStateListener.onPlayStateChanged(isPlaying);
                    }
                }

                // Reposting itself means the bar is VISIBLE when this runs again 3 s later, so the
                // same runnable takes the hide branch.
                handler.postDelayed(this, 3000);
            } else if (controlLayout.getVisibility() == View.VISIBLE) {
                controlLayout.setVisibility(View.GONE);
                bottomProgress.setVisibility(View.VISIBLE);

                if (videoView.isPlaying()) {
                    topPlayBtn.setVisibility(View.GONE);
                }

                // Drops any other queued copy, so a stale run cannot show the bar again right
                // after it was hidden.
                handler.removeCallbacks(controlBarRunnable);

                controlLayout.startAnimation(AnimationHelper.getLoadedAnimation(context));
            }
        }
    };

    /**
     * Decides from the isPlaying flag, not the player's state. Starting here calls videoView.start
     * directly, with no network check and no debounce.
     */
    public void togglePlay() {
        if (isPlaying) {
            isPlaying = false;
            playIv.setSelected(false);

            topPlayBtn.setBackgroundResource(R.drawable.btn_video_play_selector);
            topPlayBtn.setVisibility(View.VISIBLE);

            videoView.pause();
            if (mPlayStateListener != null) {
                mPlayStateListener.onPlayStateChanged(isPlaying);
            }
            isStarted = false;
        } else {
            isPlaying = true;
            playIv.setSelected(true);

            topPlayBtn.setBackgroundResource(R.drawable.btn_video_pause_selector);
            topPlayBtn.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);

            videoView.start();
            rootView.post(mUpdateProgressTask);
            if (mPlayStateListener != null) {
                mPlayStateListener.onPlayStateChanged(isPlaying);
            }
            isStarted = true;
        }
    }

    protected boolean isFullScreen = false;

    /**
     * Each call flips isFullScreen. Entering requests landscape, clears the window's
     * FLAG_FULLSCREEN, enters the player's full screen and calls ViewUtils.setFullScreen(true).
     * Leaving reverses each of these steps.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void toggleFullScreen() {
        Log.d("VideoImageLoader", "doStartStopFullScreen() called isFullScreen = " + isFullScreen);
        if (isFullScreen) {
            isFullScreen = false;
            fullScreenIv.setSelected(false);

            WindowUtil.scanForActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            WindowUtil.scanForActivity(context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoView.stopFullScreen();
            ViewUtils.setFullScreen(context, false);

            if (fullScreenListener != null) {
                fullScreenListener.onFullScreenChanged(false);
            }
            if (mPlayStateListener != null) {
                mPlayStateListener.onPlayStateChanged(isPlaying);
            }
        } else {
            isFullScreen = true;
            fullScreenIv.setSelected(true);

            WindowUtil.scanForActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            WindowUtil.scanForActivity(context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoView.startFullScreen();
            ViewUtils.setFullScreen(context, true);

            if (fullScreenListener != null) {
                fullScreenListener.onFullScreenChanged(true);
            }
            if (mPlayStateListener != null) {
                // On entering, the play-state listener is always told true, whatever isPlaying
                // holds.
                mPlayStateListener.onPlayStateChanged(true);
            }
        }

    }

    /**
     * Aligns each update to the next whole second of playback. For example, at position 2350 ms
     * the delay is 1000 − 350 = 650 ms. Reposting stops once isPlaying is false.
     */
    private final Runnable mUpdateProgressTask = new Runnable() {
        @Override
        public void run() {
            int pos = updateProgress();
            if (isPlaying) {
                rootView.postDelayed(this, 1000 - (pos % 1000));
            }
        }
    };

    /**
     * Returns the current position in ms, or 0 while the user is seeking. With position 30000 and
     * duration 120000, the progress is 0.25 × max, which is 250 when max is 1000. A duration of
     * zero or less disables seeking.
     */
    protected int updateProgress() {
        if (isSeeking) {
            return 0;
        }

        int position = (int) videoView.getCurrentPosition();
        int duration = (int) videoView.getDuration();

        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                int percent = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(percent);
                bottomProgress.setProgress(percent);
            } else {
                seekBar.setEnabled(false);
            }

            // A buffer of 95 % or more fills the secondary bars. Below that, the percentage is
            // multiplied by 10, so 40 gives 400.
            int percent = videoView.getBufferPercentage();
            if (percent >= 95) {
                seekBar.setSecondaryProgress(seekBar.getMax());
                bottomProgress.setSecondaryProgress(bottomProgress.getMax());
            } else {
                seekBar.setSecondaryProgress(percent * 10);
                bottomProgress.setSecondaryProgress(percent * 10);
            }
        }

        if (this.duration != null) {
            this.duration.setText(formatTime(duration));
        }

        if (this.currentPositionTv != null) {
            this.currentPositionTv.setText(formatTime(position));
        }

        return position;
    }

    /**
     * Converts ms to "mm:ss", or to "h:mm:ss" once there is at least one hour. For example, 75000
     * gives "01:15" and 3725000 gives "1:02:05". Minutes wrap at 60 because hours are shown
     * separately.
     */
    protected String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Formatter appends to its builder, so without this reset each result would contain all
        // earlier ones.
        formatBuilder.setLength(0);

        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    private void checkNetworkAndPlay() {
        if (0 == NetworkUtils.getNetworkType(context)) {// 当前不是wifi
            // Once the user confirms, "isUseMobile" stays true and later starts skip the dialog.
            // Cancel only closes the dialog and leaves playback untouched.
            boolean isUseMobileNetwork = SharedPrefsUtils.getBoolean2(context, "isUseMobile", false);
            if (!isUseMobileNetwork) {
                MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
                builder.setMessage("当前网络非WIFI模式，确定要播放吗？");
                builder.setNegativeButton("取消", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        dialog.dismiss();
                        SharedPrefsUtils.putBoolean(context, "isUseMobile", true);
                        PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK = true;
                        handleStartPause();
                    }
                });
                builder.build().show();
            } else {
                handleStartPause();
            }
        } else {
            handleStartPause();
        }
    }

    /**
     * A playing player is paused. A player with both position and duration at 0 has not loaded
     * yet: the click is logged, ProductVideoFragment is notified, the player is released and
     * started, and isReset is cleared. Anything else is resumed with start.
     */
    private void handleStartPause() {
        if (videoView.isPlaying()) {
            topPlayBtn.setBackgroundResource(R.drawable.btn_video_play_selector);
            topPlayBtn.setVisibility(View.VISIBLE);

            isPlaying = false;

            videoView.pause();

            playIv.setSelected(false);

            if (mPlayStateListener != null) {
                mPlayStateListener.onPlayStateChanged(isPlaying);
            }

            isStarted = false;
        } else if ((videoView.getCurrentPosition() == 0) && (videoView.getDuration() == 0)) {
            TrackingLogger.getInstance().uploadButtonLog(context,
                    TrackingLogger.getInstance().getCurrentPage(),
                    "mb_goods_video_top_play_button");

            ProductVideoFragment.notifyBannerVideoStarted();

            topPlayBtn.setBackgroundResource(R.drawable.btn_video_pause_selector);
            topPlayBtn.setVisibility(View.GONE);

            isPlaying = true;

            videoView.release();

            videoView.start();

            coverView.setVisibility(View.GONE);
            playIv.setSelected(true);

            isReset = false;

            isStarted = true;
            bottomProgress.setVisibility(View.VISIBLE);
            rootView.post(mUpdateProgressTask);

            if (mPlayStateListener != null) {
                mPlayStateListener.onPlayStateChanged(isPlaying);
            }
        } else {
            isStarted = true;

            topPlayBtn.setBackgroundResource(R.drawable.btn_video_pause_selector);
            topPlayBtn.setVisibility(View.GONE);

            isPlaying = true;

            videoView.start();

            playIv.setSelected(true);

            coverView.setVisibility(View.GONE);
            rootView.post(mUpdateProgressTask);
            if (mPlayStateListener != null) {
                mPlayStateListener.onPlayStateChanged(isPlaying);
            }
        }
    }

    /**
     * Does nothing until a video page has been stored. Setting isReset means the next show of the
     * control bar goes through checkNetworkAndPlay again.
     */
    public void stopPlayback() {
        if (videoView != null) {
            coverView.setVisibility(View.VISIBLE);
            topPlayBtn.setBackgroundResource(R.drawable.btn_video_play_selector);
            topPlayBtn.setVisibility(View.VISIBLE);
            isReset = true;
            isPlaying = false;
            videoView.release();
            isStarted = false;
            if (mPlayStateListener != null) {
                mPlayStateListener.onPlayStateChanged(isPlaying);
            }
        }
    }

    /**
     * Pauses the player but keeps isPlaying true, shows no play button and does not notify the
     * listener. The progress task therefore keeps reposting, and resumePlayback can restart the
     * player later.
     */
    public void pausePlayback() {
        if (!isStarted) {
            return;
        }
        if (videoView.isPlaying()) {
            topPlayBtn.setBackgroundResource(R.drawable.btn_video_pause_selector);
            topPlayBtn.setVisibility(View.GONE);
            isPlaying = true;

            videoView.pause();

            playIv.setSelected(true);

            coverView.setVisibility(View.GONE);
            rootView.post(mUpdateProgressTask);
        }
    }

    /**
     * Acts only after a start and only if the player is not already playing. It notifies the
     * listener, unlike pausePlayback.
     */
    public void resumePlayback() {
        if (!isStarted) {
            return;
        }
        if (!videoView.isPlaying()) {
            topPlayBtn.setBackgroundResource(R.drawable.btn_video_pause_selector);
            topPlayBtn.setVisibility(View.GONE);
            isPlaying = true;

            videoView.start();

            playIv.setSelected(true);

            coverView.setVisibility(View.GONE);
            rootView.post(mUpdateProgressTask);
            if (mPlayStateListener != null) {
                mPlayStateListener.onPlayStateChanged(isPlaying);
            }
        }
    }

    /**
     * Returns the flag, not the player's state, and pausePlayback leaves this flag true.
     */
    public boolean isPlaying() {
        return this.isPlaying;
    }

}
