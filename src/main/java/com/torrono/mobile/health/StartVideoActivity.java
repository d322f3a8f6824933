/*
 * Plays a start video full screen and then moves on to phone login or the main screen. onCreate
 * reads the isLogin and isPlayDownloadVideo extras, picks either the downloaded file or the
 * bundled raw clip, and starts playback once the container has been laid out. A tap on the
 * container, the end of playback or a playback error each call finishStartVideo, which uses
 * isLogin to choose the next screen. The activity's pause, resume and destroy callbacks are passed
 * on to the player.
 */
package com.torrono.mobile.health;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.component.player.IJKPlayer;
import com.torrono.mobile.health.component.player.IPlayerCallback;
import com.torrono.mobile.health.component.player.PlayJsonUtils;
import com.torrono.mobile.health.login.PhoneLoginActivity;

import java.io.File;

import org.json.JSONObject;

public class StartVideoActivity extends BaseActivity
{

    private IJKPlayer player;
    private FrameLayout playerContainer;

    private boolean playDownloaded;
    private boolean isLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_video);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =  WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        if(getIntent() != null && getIntent().getExtras() != null)
        {
            Bundle bundle = getIntent().getExtras();
            isLogin = bundle.getBoolean("isLogin");
            playDownloaded = bundle.getBoolean("isPlayDownloadVideo");
        }

        startVideoPlayback();
        bindClickListener();
    }

    private void startVideoPlayback()
    {
        playerContainer = (FrameLayout) findViewById(R.id.fl_video_container);
        player = new IJKPlayer();

        String videoPath = null;
        // If the downloaded file is missing, videoPath stays null, nothing is played, and the user
        // can move on only by tapping the container.
        if (playDownloaded)
        {
            File downloadVideo = new File(getExternalFilesDir("splash") + "/startVideo.mp4");
            if (downloadVideo.exists())
            {
                videoPath = "file://" + downloadVideo.getAbsolutePath();
            }
        }
        else
        {
            // The bundled clip is addressed by an android.resource URI built from the package name
            // and the raw resource id.
            videoPath = "android.resource://" + getPackageName() + '/' + R.raw.start_video;
        }
        if (videoPath != null)
        {
            final String finalUrl = videoPath;
            // Posting to the container delays playback until after layout, so the width and height
            // passed to the player are the container's laid-out size and not zero.
            playerContainer.post(new Runnable() {
                @Override
                public void run()
                {
                    JSONObject playerJSON = PlayJsonUtils.generatePlayerJSON(finalUrl,
                            playerContainer.getWidth(),
                            playerContainer.getHeight(),
                            0,
                            false,
                            true);
                    player.play(playerContainer, playerJSON, playerCallback);
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListener()
    {
        playerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishStartVideo();
            }
        });

    }

    private void finishStartVideo()
    {
        // Returns without moving on while no player exists; once startVideoPlayback sets the
        // player, nothing here clears it.
        if (player == null)
        {
            return;
        }
        // isLogin is true when SplashActivity found no stored wx_user_info, and it leads to phone
        // login; otherwise the main screen opens, and either way this activity finishes.
        if (isLogin)
        {
            startActivity(new Intent(this, PhoneLoginActivity.class));
            finish();
        }
        else
        {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // onCreate creates the player before any of these lifecycle callbacks, so there is always
        // a player for them to act on.
        player.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        player.resume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        player.release();
    }

    private IPlayerCallback playerCallback = new IPlayerCallback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder)
        {

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder)
        {

        }

        @Override
        public void onStart()
        {

        }

        @Override
        public void onCompletion(MediaPlayer mp)
        {
            // Reaching the end of the video moves on just as a tap does.
            finishStartVideo();
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent)
        {

        }

        @Override
        public void onPrepared(MediaPlayer mp)
        {

        }

        @Override
        public void onInfo(MediaPlayer mp, int what, int extra)
        {

        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
        {

        }

        @Override
        public void onSeekComplete(MediaPlayer mp)
        {

        }

        @Override
        public void onError(MediaPlayer mp, int what, int extra)
        {
            // A playback error also moves on, so a bad file or URI does not leave the user on a
            // blank screen.
            finishStartVideo();
        }
    };
}
