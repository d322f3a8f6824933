/*
 * Runs the launch screen: it keeps the system splash on screen when privacy consent was saved
 * earlier, and otherwise shows a consent dialog. Once consent is given, it starts the SDKs, shows
 * a cached splash image if today falls within the saved date window, and asks the server for
 * startup settings. The server's reply refreshes the saved image URL, the date window and the
 * downloaded start video, and sets isPlayVideo and isPlayDownloadVideo. Every outcome of that
 * request posts navigateNext to the main thread, which opens the start video, login or main screen
 * and then finishes.
 */
package com.torrono.mobile.health.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.splashscreen.SplashScreenViewProvider;

import com.blankj.utilcode.util.AppUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.HealthApplication;
import com.torrono.mobile.health.MainActivity;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.response.GsgValidStartUpResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.PrivacyProtocolDescriptionDialog;
import com.torrono.mobile.health.component.player.AppContext;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.AppInitializer;
import com.torrono.mobile.health.tool.ImageUtils2;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.StringUtil;

import image.cache.BitmapCache;

import app.dispatch.IntentRouter;

import startup.SdkInitializer;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Response;

import com.torrono.mobile.lib.video.edit.util.TimeFormatter;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";


    private ImageView splashImage;
    /**
     * True only when a downloaded start video already exists and the date window is current.
     * StartVideoActivity plays that file when this is true and the bundled video when it is false.
     */
    private boolean isPlayDownloadVideo;
    /**
     * Starts as true, so a failed or rejected startup request still leads to the bundled start
     * video. Only the success path can turn it off.
     */
    private boolean isPlayVideo = true;

    private void checkSplashUpdate() {
        Log.d(TAG, "checkSplashUpdate() called");
        // The callback may run off the main thread, so each branch posts its navigation through
        // handler. Each branch ends in navigateNext, so the app moves on whatever the server
        // answers.
        ApiClient.getInstance().validStartUp(new ApiClient.ResponseCallback<GsgValidStartUpResponse>() {
            private void navigateOnFailure() {
                navigateNext();
            }

            @Override
            public void failure(String error) {
                Log.d(TAG, "failure() called with: error = [" + error + "]");
                handler.post(() -> navigateOnFailure());
            }

            private void navigateOnSuccess() {
                navigateNext();
            }

            private void navigateOnInvalid() {
                navigateNext();
            }

            @Override
            public void success(GsgValidStartUpResponse gsgArticleStatusResponseBean) {

                Log.d(TAG, "success() called with: getCode = [" + gsgArticleStatusResponseBean.getCode() + "]");
                if (gsgArticleStatusResponseBean.getCode() == 0) {
                    // splash

                    String imageUrl = gsgArticleStatusResponseBean.getData().getImageUrl();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        // The stored value is the CDN prefix plus the relative image path. The
                        // image is fetched only when that full URL differs from the stored one,
                        // and loadSplashImage shows it on a later launch, not this one.
                        if (!SharedPrefsUtils.getString2(SplashActivity.this, "splashImageUrl", "").equals(AppConfig.cdnResourceUrl + imageUrl)) {
                            SharedPrefsUtils.putString(SplashActivity.this, "splashImageUrl", AppConfig.cdnResourceUrl + imageUrl);
                            BitmapCache.getInstance(SplashActivity.this).fetchInBackground(AppConfig.cdnResourceUrl + imageUrl);
                        }
                    }
                    String imageStartTime = gsgArticleStatusResponseBean.getData().getImageStartTime();
                    String imageEndTime = gsgArticleStatusResponseBean.getData().getImageEndTime();
                    // The date window is stored even when the image URL is empty, replacing the
                    // previous window.
                    SharedPrefsUtils.putString(SplashActivity.this, "startDate", imageStartTime);
                    SharedPrefsUtils.putString(SplashActivity.this, "endDate", imageEndTime);

                    // splash video
                    String startVideoUrl = gsgArticleStatusResponseBean.getData().getStartVideoUrl();
                    String startVideoStartTime = gsgArticleStatusResponseBean.getData().getStartVideoStartTime();
                    String startVideoEndTime = gsgArticleStatusResponseBean.getData().getStartVideoEndTime();
                    String startVideoSwitch = gsgArticleStatusResponseBean.getData().getStartVideoSwitch();

                    // A missing or empty switch means enabled. A non-empty switch enables the
                    // video only when it is exactly Y, so y or N both disable it.
                    boolean isEnableObtainVideo = true;
                    if (!TextUtils.isEmpty(startVideoSwitch)) {
                        isEnableObtainVideo = startVideoSwitch.equals("Y");
                    }

                    if (!TextUtils.isEmpty(startVideoUrl)) {
                        Log.d(TAG, "success() called with: startVideoUrl = [" + startVideoUrl + "]");

                        if (isEnableObtainVideo) {
                            // 判断是否有存储此视频，以及是否在有效期内
                            if (TimeFormatter.isInRange(startVideoStartTime, startVideoEndTime)) {
                                File file = ImageUtils2.createFile(SplashActivity.this, false, "splash", "", "startVideo", ".mp4");
                                Log.d(TAG, "success() called with: file = [" + file.getPath() + "]");
                                if (file.exists()) {
                                    isPlayDownloadVideo = true;
                                } else {
                                    isPlayDownloadVideo = false;
                                    download("startVideo", startVideoUrl);
                                }
                                Log.d(TAG, "success() called with: isPlayDownloadVideo = [" + isPlayDownloadVideo + "]");
                            } else {
                                deleteStartVideo();
                            }
                        } else {
                            // The switch is off while a URL is present: no video plays on this
                            // launch, and the stored file is removed.
                            isPlayVideo = false;
                            deleteStartVideo();
                        }
                    } else {

                        // No URL was sent. With the switch on or absent, the bundled video plays;
                        // with it off, no video plays. In both cases any stored file is deleted.
                        if (isEnableObtainVideo) {
                            isPlayDownloadVideo = false;
                        } else {
                            isPlayVideo = false;
                        }
                        deleteStartVideo();
                    }
                    handler.post(() -> navigateOnSuccess());
                } else {
                    handler.post(() -> navigateOnInvalid());
                }
            }
        });
    }

    /**
     * Builds the same path the download writes to, because download is only ever called with the
     * name startVideo.
     */
    private void deleteStartVideo() {
        Log.d(TAG, "deleteStartVideo() called");
        File file = ImageUtils2.createFile(SplashActivity.this, false, "splash", "", "startVideo", ".mp4");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The download runs on a new thread and this method returns at once. Navigation does not wait
     * for it, so the file is first used on a later launch.
     */
    private void download(String name, String url) {
        Log.d(TAG, "download() called with: name = [" + name + "], url = [" + url + "]");
        new Thread(() -> downloadFile(url, name)).start();
    }

    /**
     * isPlayVideo takes precedence over toLogin. When it is set, the video screen receives toLogin
     * and makes the login-or-main choice after playback ends. The fade transition is applied right
     * after startActivity and finish.
     */
    private void jumpNextPage(boolean toLogin) {


        Log.e("gpj", "isPlayVideo=" + isPlayVideo);
        Intent intent;
        if (isPlayVideo) {
            intent = new Intent(this, StartVideoActivity.class);
        } else {
            if (toLogin) {
                intent = new Intent(this, PhoneLoginActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
        }

        Log.d(TAG, "jumpNextPage() called with: toLogin = [" + toLogin + "] , isPlayDownloadVideo = " + isPlayDownloadVideo);
        intent.putExtra("toLogin", toLogin);
        intent.putExtra("isPlayDownloadVideo", isPlayDownloadVideo);
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void downloadFile(String url, String name) {

        ApiClient.getInstance().downloadFile(url, new ApiClient.ResponseCallback<Response<ResponseBody>>() {
            private static void onProgress(long read, long totalRead) {
            }

            @Override
            public void success(Response<ResponseBody> response) {
                // Writes the response body to the splash file named by name, ignoring progress
                // reports. A failed request changes nothing.
                ImageUtils2.downloadToFile(response, ImageUtils2.createFile(SplashActivity.this, false, "splash", "", name, ".mp4"), (read, totalRead) -> onProgress(read, totalRead));
            }

            @Override
            public void failure(String error) {
            }
        });
    }

    private void slideOutSplash(SplashScreenViewProvider overlay) {
        // Moves the overlay up by its full height over 500 ms, with a brief pull-back first, and
        // removes the overlay when the animation ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(overlay, String.valueOf(View.TRANSLATION_Y), 0f, -overlay.getView().getHeight());
        animator.setInterpolator(new AnticipateInterpolator());
        animator.setDuration(500L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                Log.d(TAG, "onAnimationStart() called with: animation = [" + animation + "]");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d(TAG, "onAnimationEnd() called with: animation = [" + animation + "]");
                overlay.remove();
            }
        });
        animator.start();
    }

    /**
     * Created on the main thread along with the activity, so posted runnables run on the UI
     * thread. It brings network and cache callbacks back there.
     */
    private final Handler handler = new Handler();

    /**
     * Returns its argument. It serves as the keep-on-screen condition, which is a fixed snapshot
     * of hasAgree taken in onCreate.
     */
    private static boolean passThrough(boolean result) {
        return result;
    }

    /**
     * On agreement, consent is stored so later launches skip the dialog, and the same startup work
     * as onCreate's consented branch runs, plus the SDK initializer calls and clearing
     * AppConfig.enabled. On refusal the whole app exits.
     */
    private void handlePrivacyResult(PrivacyProtocolDescriptionDialog dialog, boolean agreed) {
        dialog.dismiss();
        if (agreed) {
            ((HealthApplication) AppContext.getApplication()).initSdks();
            SdkInitializer.init(this.getApplication());
            SharedPrefsUtils.putBoolean(this, "has_agree_privacy_protocol", true);
            AppConfig.enabled = false;
            loadSplashImage();
            this.checkSplashUpdate();  //检测splash更新
            AppInitializer.initialize(this);
            SdkInitializer.init(AppContext.getApplication());
            SharedPrefsUtils.putBoolean(this, "isUseMobile", false);
        } else {
            AppUtils.exitApp();
        }
    }

    private void showPrivacyDialog() {
        PrivacyProtocolDescriptionDialog dialog = PrivacyProtocolDescriptionDialog.newInstance();
        dialog.setActionCallback(agreed -> handlePrivacyResult(dialog, agreed));
        dialog.show(getSupportFragmentManager(), "PrivacyProtocolDescriptionDialog");
    }

    /**
     * Uses only values saved by earlier startup requests, so a newly fetched image appears from
     * the following launch. A null bitmap is ignored; any other bitmap is set on the UI thread
     * through handler.
     */
    private void loadSplashImage() {
        String startDate = SharedPrefsUtils.getString2(this, "startDate", "");
        String endDate = SharedPrefsUtils.getString2(this, "endDate", "");
        String splashImageUrl = SharedPrefsUtils.getString2(this, "splashImageUrl", "");
        if (TimeFormatter.isInRange(startDate, endDate)) {
            BitmapCache.getInstance(this).loadBitmap(splashImageUrl, new BitmapCache.LoadCallback() {
                private void showBitmap(Bitmap bitmap) {
                    splashImage.setImageBitmap(bitmap);
                }

                @Override
                public void onLoaded(final Bitmap bitmap) {
                    if (bitmap == null) return;
                    handler.post(() -> showBitmap(bitmap));
                }

                @Override
                public void onLoadFailed() {

                }
            });
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        // installSplashScreen must be called before super.onCreate. With consent saved, the
        // condition stays true, so the system splash covers the screen until this activity leaves.
        // Without consent, it lets the splash go so the dialog can be seen.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        splashScreen.setOnExitAnimationListener(overlay -> slideOutSplash(overlay));
        boolean hasAgree = SharedPrefsUtils.getBoolean2(AppContext.getContext(), "has_agree_privacy_protocol", false);
        splashScreen.setKeepOnScreenCondition(() -> passThrough(hasAgree));

        // When an existing task is brought to the front, this new instance finishes at once
        // instead of running the startup flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);

        // 全屏布局并隐藏状态栏
        getWindow().getDecorView().setSystemUiVisibility(1028);


        // From Android P on, the layout extends into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//设置状态栏全屏
            getWindow().setAttributes(lp);
        }
        ImmersionBar.with(this).fitsSystemWindows(false).transparentBar().fullScreen(true).init();
        initView();
        // With consent already stored, the SDKs start, any cached image is shown and the server is
        // queried. Otherwise everything waits for the dialog.
        if (hasAgree) {
            ((HealthApplication) AppContext.getApplication()).initSdks();
            loadSplashImage();
            this.checkSplashUpdate();   //检测splash更新
            AppInitializer.initialize(this);
            SharedPrefsUtils.putBoolean(this, "isUseMobile", false);
        } else {
            showPrivacyDialog();
        }
    }

    private void initView() {
        splashImage = findViewById(R.id.splash_image);
    }

    private void navigateNext() {
        // 有待跳转的内部页时交给 MainActivity 处理
        if (!StringUtil.isNullString(IntentRouter.pendingTarget)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        // 未保存登录方式时去登录
        String loginType = SharedPrefsUtils.getString2(this, "login_type", "");
        Log.e("gpj", "loginType=" + loginType);
        jumpNextPage(TextUtils.isEmpty(loginType));
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //屏蔽所有按键
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) handler.removeMessages(0);
    }
}
