/*
 * Runs the launch screen: it shows a cached promotional image when today falls in its cached date
 * range, asks the server for startup settings, asks for storage permission, and then routes the
 * user onward. Routing happens in checkLoginAndEnter, which is reached either from the permission
 * grant callback or from a 3-second delayed check when permission is already held. The startup
 * response updates preferences and the showStartVideo and playStartVideo fields. navigateNext
 * reads those fields at routing time, so it sees only the values the response has set by then.
 * Settings saved from one launch's response decide the image shown on a later launch.
 */
package com.torrono.mobile.health;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import io.reactivex.functions.Consumer;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.torrono.mobile.health.alicloud.AliCloudConfig;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.response.GsgValidStartUpResponse;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.login.PhoneLoginActivity;
import com.torrono.mobile.health.tool.AmountFormatter;
import com.torrono.mobile.health.tool.AppInitializer;
import com.torrono.mobile.health.tool.image.ImageLoader;
import com.torrono.mobile.health.tool.PreferenceUtils;
import com.torrono.mobile.health.tool.DownloadUtils;
import com.torrono.mobile.lib.core.util.DateUtil;

import okhttp3.ResponseBody;

import retrofit2.Response;

import java.io.File;

public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Created with the activity on the main thread; it runs the delayed routing and also posts the
     * loaded bitmap back onto the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Starts true and is cleared only when the server switch holds something other than empty or
     * Y; while it is true, navigateNext sends users past their first run to the start video.
     */
    private boolean showStartVideo = true;

    private ImageView splashView;

    /**
     * Tells StartVideoActivity to play the downloaded file instead of the bundled one; it is true
     * only when the video is enabled, today is in its range and the file is already on disk.
     */
    private boolean playStartVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Task was only brought to the front: do not show the splash again
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        setEnableSwipe(false);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =  WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        initSplashView();
        loadSplashImage();
        requestStartUp();
        requestStoragePermission();
        AppInitializer.init(this);

        PreferenceUtils.putBoolean(this, "isUseMobile", false);
        // When permission was already granted, requestStoragePermission does nothing, so this
        // delayed check is the only route onward; otherwise the grant callback routes, and this
        // check does nothing while permission is still missing.
        handler.postDelayed(() -> {
            if (hasStoragePermission()) {
                checkLoginAndEnter();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every key event, so back and the other keys do nothing while the splash is
        // shown.
        return true;
    }

    private void initSplashView() {
        splashView = (ImageView) findViewById(R.id.iv_splash);
    }

    private void loadSplashImage() {
        String startDate = PreferenceUtils.getString(SplashActivity.this, "startDate", "");
        String endDate = PreferenceUtils.getString(SplashActivity.this, "endDate", "");
        String splashImageUrl = PreferenceUtils.getString(SplashActivity.this, "splashImageUrl", "");
        // The dates and URL come from preferences written by an earlier startup response; outside
        // that range the image view keeps whatever the layout gives it.
        boolean isInDate = DateUtil.isInDateRange(startDate, endDate);

        if (isInDate) {
            ImageLoader.getInstance(this).loadBitmap(splashImageUrl, new ImageLoader.ImageLoadListener() {
                @Override
                public void onLoaded(Bitmap bitmap) {

                    if (bitmap != null) {
                        handler.post(() -> {
                            splashView.setImageBitmap(bitmap);
                        });
                    }
                }

                @Override
                public void onFailed() {

                }
            });
        }

    }

    private void requestStartUp() {
        ApiClient.getInstance().validStartUp(new ApiClient.ApiCallback() {
            @Override
            public void success(Object data) {
                GsgValidStartUpResponse startUpResponse = (GsgValidStartUpResponse) data;
                handleStartUp(startUpResponse);
            }

            @Override
            public void failure(String result) {
            }

            private void handleStartUp(GsgValidStartUpResponse startUpResponse) {

                // Only a code of 0 is handled; any other code, like a failed request, leaves the
                // stored settings and both video fields unchanged.
                if (startUpResponse.getCode() == 0) {
                    String imgUrl = startUpResponse.getData().getImageUrl();

                    if (!TextUtils.isEmpty(imgUrl)) {
                        String splashImageUrl = PreferenceUtils.getString(SplashActivity.this, "splashImageUrl", "");
                        // The stored URL includes IMAGE_BASE_URL, so the comparison uses the same
                        // prefix; imgUrl a.png, for example, is stored as IMAGE_BASE_URL + a.png
                        // and preloaded once, and a later response with the same name skips both
                        // steps.
                        if (!splashImageUrl.equals(AppConstants.IMAGE_BASE_URL + imgUrl)) {
                            PreferenceUtils.putString(SplashActivity.this, "splashImageUrl", AppConstants.IMAGE_BASE_URL + imgUrl);
                            ImageLoader.getInstance(SplashActivity.this).preload(AppConstants.IMAGE_BASE_URL + imgUrl);
                        }
                    }

                    String imageStartDate = startUpResponse.getData().getImageStartTime();
                    String imageEndDate = startUpResponse.getData().getImageEndTime();
                    PreferenceUtils.putString(SplashActivity.this, "startDate", imageStartDate);
                    PreferenceUtils.putString(SplashActivity.this, "endDate", imageEndDate);

                    String startVideoUrl = startUpResponse.getData().getStartVideoUrl();
                    String startVideoStartDate = startUpResponse.getData().getStartVideoStartTime();
                    String startVideoEndDate = startUpResponse.getData().getStartVideoEndTime();
                    boolean playStartPlay;
                    String startVideoSwitch = startUpResponse.getData().getStartVideoSwitch();
                    // An empty or null switch counts as on; only a non-empty value other than Y
                    // turns the video off.
                    playStartPlay = (TextUtils.isEmpty(startVideoSwitch)) || startVideoSwitch.equals("Y");

                    if (!TextUtils.isEmpty(startVideoUrl))
                    {
                        if (playStartPlay)
                        {
                            boolean inDate = DateUtil.isInDateRange(startVideoStartDate, startVideoEndDate);
                            if (inDate) {

                                File startVideo = new File(getExternalFilesDir("splash") + File.separator + "startVideo.mp4");
                                // With no file yet, the video is fetched in the background and
                                // this launch plays the bundled clip, because playStartVideo is
                                // false.
                                if (!startVideo.exists()) {
                                    // 开启线程下载视频
                                    playStartVideo = false;
                                    downloadStartVideo("startVideo", startVideoUrl);
                                } else {
                                    playStartVideo = true;
                                }
                            } else {
                                // Outside the video date range the cached file is removed, so it
                                // has to be downloaded again for a later range.
                                deleteStartVideo();
                            }
                        }
                        else
                        {
                            showStartVideo = false;
                            deleteStartVideo();
                        }
                    }
                    else
                    {
                        // With no video URL, the switch still decides whether the start screen
                        // appears; when it is on, the bundled clip plays because playStartVideo is
                        // false, and the cached file is removed either way.
                        if (playStartPlay)
                        {
                            playStartVideo = false;
                        }
                        else
                        {
                            showStartVideo = false;
                        }
                        deleteStartVideo();
                    }
                }
            }
        });
    }

    private void deleteStartVideo() {
        File startVideo = new File(getExternalFilesDir("splash") + File.separator + "startVideo.mp4");
        if (startVideo.exists()) {
            startVideo.delete();
        }
    }

    private void downloadStartVideo(String localName, String url) {
        // The request runs on a new thread; the response body goes into the file that
        // DownloadUtils.createFile makes from the splash, localName and .mp4 arguments, and
        // failures are ignored.
        new Thread(() -> ApiClient.getInstance().downloadFile(url, new ApiClient.ApiCallback() {
            @Override
            public void success(Object data) {
                saveResponse((Response<ResponseBody>) data);
            }

            public void saveResponse(Response<ResponseBody> response) {
                File videoPath = DownloadUtils.createFile(SplashActivity.this, "splash", "", localName, ".mp4");

                DownloadUtils.writeResponseToDisk(response, videoPath, new DownloadUtils.DownloadListener() {
                    @Override
                    public void downloading(long bytesLoaded, long totalLength) {
                    }
                });
            }

            @Override
            public void failure(String result) {
            }
        })).start();
    }

    private void navigateNext(boolean isLogin) {
        Intent intent;
        // isFirst defaults to true, so when it is unset the guide is chosen regardless of the
        // video settings; with isFirst false, showStartVideo true and isLogin true, for example,
        // the start video opens and later forwards to phone login.
        boolean isFirst = PreferenceUtils.getBoolean(this, "isFirst", true);
        if (isFirst) {
            intent = new Intent(SplashActivity.this, GuideActivity.class);
        } else {
            if (showStartVideo)
                intent = new Intent(SplashActivity.this, StartVideoActivity.class);
            else if (isLogin) {
                intent = new Intent(SplashActivity.this, PhoneLoginActivity.class);
            } else {
                intent = new Intent(SplashActivity.this, MainActivity.class);
            }
        }
        // Both extras are sent whichever screen is chosen; GuideActivity and StartVideoActivity
        // read isLogin to pick their own next screen.
        intent.putExtra("isLogin", isLogin);
        intent.putExtra("isPlayDownloadVideo", playStartVideo);
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    private boolean hasStoragePermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Both read and write storage must be granted; if either is missing, the user goes through
        // the permission request.
        return rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void requestStoragePermission() {

        if (!hasStoragePermission()) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe((Consumer<Boolean>) granted -> {
                        // A refusal shows a dialog that cannot be cancelled and whose only button
                        // closes the splash, so the app is not entered without the permission.
                        if (!granted) {
                            Dialog dialog = new AlertDialog.Builder(this)
                                    .setCancelable(false)
                                    .setMessage("权限被拒绝，请在设置里面开启权限，若无相应权限将无法使用！")
                                    .setPositiveButton("确定", (alertDialog, which) -> {
                                        alertDialog.dismiss();
                                        finish();
                                    }).build();
                            dialog.show();
                        }
                        else {
                            checkLoginAndEnter();
                        }
                    });
        }
    }

    private void checkLoginAndEnter() {
        // When this check on AliCloudConfig.value fails, the user goes straight to the main screen
        // with no extras, which skips the guide and the start video.
        if (!AmountFormatter.isValid(AliCloudConfig.value)) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            String wxInfo = PreferenceUtils.getString(SplashActivity.this, "wx_user_info", "");
            // An empty stored wx_user_info means isLogin true, which routes to phone login; any
            // stored value means false, which routes to the main screen.
            if (TextUtils.isEmpty(wxInfo)) {
                navigateNext(true);
            } else {
                navigateNext(false);
            }
        }
    }
}
