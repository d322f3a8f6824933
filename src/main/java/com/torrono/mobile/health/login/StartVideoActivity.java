/*
 * Plays one start video full screen and then opens the login screen or the main screen, as chosen
 * by the toLogin extra. The isPlayDownloadVideo extra chooses between the video file saved by the
 * splash screen and the video bundled in raw resources. Playback completion, a playback error, a
 * tap on the container or the skip button all lead to finishAndNavigate, whose finished flag makes
 * the hand-off happen only once. The player is paused, resumed and released along with the
 * activity lifecycle.
 */
package com.torrono.mobile.health.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.util.WindowUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.MainActivity;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.component.player.IPlayerCallback;
import com.torrono.mobile.health.component.player.NativePlayer;
import com.torrono.mobile.health.component.player.PlayJsonUtils;
import com.torrono.mobile.health.tool.ImageUtils2;

import java.io.File;

import org.json.JSONObject;

/**
 * @Description: 启动视频页
 */
public class StartVideoActivity extends BaseActivity {
    private FrameLayout container;
    private TextView skipButton;
    private NativePlayer player;
    /**
     * Guards finishAndNavigate. Completion, error and taps can arrive close together, and without
     * this flag two screens could be started.
     */
    private boolean finished = false;
    private boolean toLogin;
    private boolean isPlayDownloadVideo;

    @SuppressLint("ClickableViewAccessibility")
    private void setupClickListeners() {
        container.setOnClickListener(this::onContainerClick);
        skipButton.setOnClickListener(this::onSkipClick);
    }

    private void onContainerClick(View v) {
        finishAndNavigate();
    }

    private void onSkipClick(View v) {
        finishAndNavigate();
    }


    /**
     * Called through container.post so the container has been laid out first; otherwise the width
     * and height passed to the player would read as 0.
     */
    private void playVideo(String videoUrl) {
        JSONObject playerJSON = PlayJsonUtils.generatePlayerJSON(
                videoUrl,
                container.getWidth(),
                container.getHeight(),
                0,
                false,
                true);
        player.play(container, playerJSON, playerCallback);
    }

    private final IPlayerCallback playerCallback = new IPlayerCallback() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            finishAndNavigate();
        }

        @Override
        public void onError(MediaPlayer mediaPlayer, int what, int extra) {
            finishAndNavigate();
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        }

        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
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

    private void finishAndNavigate() {
        if (finished) return;
        finished = true;
        Intent intent;
        if (toLogin) intent = new Intent(this, PhoneLoginActivity.class);
        else intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void initView() {
        container = findViewById(R.id.videoContainer);
        skipButton = findViewById(R.id.skipButton);

        // On screens where WindowUtil.isForceBlack holds, the skip button is pushed below the
        // status bar. The double height is added to the int margin with +=, which truncates, so a
        // height of 24.75 adds 24.
        if (WindowUtil.isForceBlack(this)) {
            double r = WindowUtil.getStatusBarHeight(this);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) skipButton.getLayoutParams();
            params.topMargin += r;
            skipButton.setLayoutParams(params);
        }

        // The player is created before any early return, so onPause, onResume and onDestroy always
        // have an object to call.
        player = new NativePlayer();
        String finalUrl = null;
        // If the downloaded video was requested but its file is gone, finalUrl stays null and the
        // screen leaves at once without playing. When the download was not requested, the bundled
        // raw video is used.
        if (isPlayDownloadVideo) {
            File file = ImageUtils2.createFile(this, false, "splash", "", "startVideo", ".mp4");
            if (file.exists()) {
                finalUrl = "file://" + file.getAbsolutePath();
            }
        } else {
            finalUrl = "android.resource://" + getPackageName() + "/" + R.raw.startvideo;
        }

        if (finalUrl == null) {
            finishAndNavigate();
            return;
        }

        Log.d("StartVideoActivity", "initView() called finalUrl = " + finalUrl);

        final String url = finalUrl;
        container.post(() -> playVideo(url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        getWindow().getDecorView().setSystemUiVisibility(1028);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//设置状态栏全屏

            getWindow().setAttributes(lp);
        }

        setToolbarVisible(false);
        ImmersionBar.with(this).fitsSystemWindows(false).transparentBar().init();
        // Extras must be read before initView, which uses isPlayDownloadVideo. Without extras both
        // flags stay false, which gives the bundled video followed by the main screen.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            toLogin = bundle.getBoolean("toLogin");
            isPlayDownloadVideo = bundle.getBoolean("isPlayDownloadVideo");
        }
        initView();
        setupClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
    }
}
