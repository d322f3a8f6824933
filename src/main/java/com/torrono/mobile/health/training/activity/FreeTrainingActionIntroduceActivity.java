/*
 * Shows an action video's page, with title, essentials text and thumbnail taken from the intent
 * extras. It plays the video after fetching a decoded play URL. Playback starts by itself when
 * getNetworkType returns 1, or on a thumbnail or start tap through playVideo. When the type is 0,
 * a confirmation dialog appears unless the isUseMobile preference is already true, and
 * requestPlayUrl repeats that check once the URL arrives. When source is "act_training", a handler
 * ticker counts played seconds between start and pause or completion. That count is sent as a
 * calorie and duration log on completion and on every stop, then reset.
 */
package com.torrono.mobile.health.training.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.PlayerConstants;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.IpInfoBean;
import com.torrono.mobile.health.bean.request.AddDataLogRequest;
import com.torrono.mobile.health.bean.request.AddVodLogRequest;
import com.torrono.mobile.health.bean.request.GetBatchVideoPlayUrlRequestBean;
import com.torrono.mobile.health.bean.request.UpdateLastRecordRequest;
import com.torrono.mobile.health.bean.response.AddVodLogResponseBean;
import com.torrono.mobile.health.bean.response.DataResponse;
import com.torrono.mobile.health.bean.response.GetBatchVideoPlayUrlResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.ViewUtils;
import com.torrono.mobile.health.tool.video.AndroidMediaPlayer;
import com.torrono.mobile.health.tool.video.StandardVideoController;

import account.AccountHelper;
import image.ImageUtils2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FreeTrainingActionIntroduceActivity extends BaseActivity {

    private final static String TAG = "FreeTrainingActionIntroduceActivity";
    private IjkVideoView videoView;
    private ImageView backButton;
    private ImageView thumbView;
    private StandardVideoController videoController;
    private ImageView shareButton;
    private ImageView startButton;

    private String videoCode;

    private TextView titleView;
    private String videoTitle;

    private TextView essentialsView;
    private String essentials;
    private String imageUrl;

    /**
     * Shared by the dialogs in playVideo and requestPlayUrl. A dialog is built only when more than
     * 200 ms have passed since the last one, so quick repeated taps do not stack dialogs.
     */
    private long lastClickTime;
    /**
     * Kept when the intent has no "source" extra. Only "act_training" turns on the timing and
     * logging paths.
     */
    private String source = "free_training";

    /**
     * Set by the first playUrl call. After that, the start button pauses or resumes instead of
     * fetching a URL, and a new URL causes refresh() instead of start().
     */
    private boolean isStarted;

    private int playedSeconds;
    private final Handler handler = new Handler();

    /**
     * Reposts itself every 1000 ms, so playedSeconds keeps rising until removeCallbacks is called,
     * which onVideoPaused and onComplete do.
     */
    Runnable playTicker = new Runnable() {
        @Override
        public void run() {
            playedSeconds++;
            Log.d("lcm", "实际播放时长:" + playedSeconds);
            handler.postDelayed(playTicker, 1000);
        }
    };

    private boolean isActTraining() {
        return "act_training".equals(source);
    }

    /**
     * Calorie is minutes times 9.8, formatted to two decimals, then rounded. For example, 300 s
     * gives 5.0 × 9.8 = 49.0, "49.00", 49, and 90 s gives 14.7, "14.70", 15. Locale.US keeps a '.'
     * decimal point for Float.parseFloat. Both callers pass playedSeconds, so calorie and the
     * duration field come from the same count.
     */
    private void uploadConsumeLog(int duration) {
        float m = duration / 60f * 9.8f;
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        int calorie = Math.round(Float.parseFloat(df.format(m)));
        AddDataLogRequest request = new AddDataLogRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setRole(AppConfig.userType);
        request.setCalorie(calorie);
        request.setDistance(0);
        request.setDuration(playedSeconds);
        request.setPlatform(AppConfig.osName);
        request.setDataType(AppConfig.environment);
        // Same VIP-based order type as the play log.
        request.setOrderType(AppConfig.isVip() ? "month" : "free");
        HealthApi2.getInstance().addDataLog(request, new HealthApi2.ResultCallback<DataResponse>() {
            @Override
            public void success(DataResponse bean) {
                Log.i(TAG, "消耗卡路里完成 " + bean.getCode() + "  " + calorie);
            }

            @Override
            public void failure(String errMsg) {
                Log.i(TAG, "记录消耗卡路里失败 : " + errMsg);
            }
        });
    }

    private void uploadPlayLog() {
        // Reads the stored "ip_info" JSON. When parsing yields null, the log is sent without an
        // IP.
        String ipInfo = SharedPrefsUtils.getString2(this, "ip_info", "");
        Gson gson = new Gson();
        IpInfoBean ipInfoBean = gson.fromJson(ipInfo, IpInfoBean.class);
        AddVodLogRequest request = new AddVodLogRequest();
        if (ipInfoBean != null) {
            request.setIp(ipInfoBean.getCip());
        }
        request.setAppCode(AppConfig.appCode);
        request.setPlatform(AppConfig.osName);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setOrderType(AppConfig.isVip() ? "month" : "free");
        request.setContentCode(videoCode);
        // Source code and types are fixed, whatever the source extra says.
        request.setSourceCode("mb_action_library_column");
        request.setSourceType("column");
        request.setVodType("active");
        request.setEntry(AppConfig.appPortal);
        request.setApkVersion(NetworkUtils.getVersionName(this));
        request.setMetadataType("content");
        request.setContentType("health");
        HealthApi2.getInstance().addVodLog(request, new HealthApi2.ResultCallback<AddVodLogResponseBean>() {
            @Override
            public void success(AddVodLogResponseBean bean) {
                Log.i(TAG, "保存点播日志完成");
            }

            @Override
            public void failure(String errMsg) {
                Log.i(TAG, "保存点播日志失败");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_free_training_action_introduce);

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            videoCode = bundle.getString("videoCode");
            videoTitle = bundle.getString("title");
            imageUrl = bundle.getString("image");
            essentials = bundle.getString("essentials");
            // Keeps "free_training" when the bundle has no "source" key.
            source = bundle.getString("source", "free_training");
        }
        // Must run before checkNetworkOnStart and setupListeners: it sets the title, essentials
        // and thumbnail from the extras just read, and creates the views and controller buttons
        // they use.
        initView();

        checkNetworkOnStart();

        setupListeners();
    }

    private void playVideo() {
        // A type of 0 needs the user's consent unless isUseMobile was already saved. Any other
        // type fetches the URL at once.
        if (NetworkUtils.getNetworkType(this) == 0) {

            if (SharedPrefsUtils.getBoolean2(this, "isUseMobile", false)) {
                PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK = true;
                requestPlayUrl(videoCode);
            } else {
                if (System.currentTimeMillis() - lastClickTime > 200) {
                    lastClickTime = System.currentTimeMillis();
                    new MyAlertDialog.Builder(this).setMessage("当前网络非WIFI模式，确定要播放吗？")
                            .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                            .setPositiveButton("确定", (dialog, which) -> {
                                dialog.dismiss();
                                // Saving the choice lets every later play, here and in
                                // requestPlayUrl, skip the dialog.
                                SharedPrefsUtils.putBoolean(FreeTrainingActionIntroduceActivity.this, "isUseMobile", true);
                                PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK = true;
                                requestPlayUrl(videoCode);
                            }).build().show();
                }
            }
        } else {
            requestPlayUrl(videoCode);
        }
    }

    /**
     * Requests a decoded play URL under the "url2" key and plays the first entry's contentUrl. The
     * network-type check is repeated because checkNetworkOnStart calls this directly without
     * playVideo's check, and the type may change while the request is in flight.
     */
    private void requestPlayUrl(String code) {
        GetBatchVideoPlayUrlRequestBean requestBean = new GetBatchVideoPlayUrlRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setNeedDecode(true);
        requestBean.setType(AppConfig.cloudProvider);
        requestBean.setCode(code);
        requestBean.setUrlKey("url2");
        HealthApi2.getInstance().getBatchVideoPlayUrl(requestBean, new HealthApi2.ResultCallback<GetBatchVideoPlayUrlResponse>() {
            @Override
            public void success(GetBatchVideoPlayUrlResponse bean) {
                // A non-zero code or a failure plays nothing. Failure is only logged.
                if (bean.getCode() == 0) {
                    if (NetworkUtils.getNetworkType(FreeTrainingActionIntroduceActivity.this) == 0) {

                        if (SharedPrefsUtils.getBoolean2(FreeTrainingActionIntroduceActivity.this, "isUseMobile", false)) {
                            PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK = true;
                            playUrl(bean.getData().get(0).getContentUrl());
                        } else {
                            if (System.currentTimeMillis() - lastClickTime > 200) {
                                lastClickTime = System.currentTimeMillis();
                                new MyAlertDialog.Builder(FreeTrainingActionIntroduceActivity.this).setMessage("当前网络非WIFI模式，确定要播放吗？")
                                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                                        .setPositiveButton("确定", (dialog, which) -> {
                                            dialog.dismiss();
                                            SharedPrefsUtils.putBoolean(FreeTrainingActionIntroduceActivity.this, "isUseMobile", true);
                                            PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK = true;
                                            playUrl(bean.getData().get(0).getContentUrl());
                                        }).build().show();
                            }
                        }
                    } else {
                        playUrl(bean.getData().get(0).getContentUrl());
                    }
                }
            }

            @Override
            public void failure(String errMsg) {
                Log.i(TAG, "解密失败");
            }
        });
    }

    private void checkNetworkOnStart() {
        // Autoplay happens only for type 1 with a non-empty videoCode. The toast below depends on
        // a separate availability check, so both can happen independently.
        if (NetworkUtils.getNetworkType(this) == 1) {
            if (!TextUtils.isEmpty(videoCode)) {
                requestPlayUrl(videoCode);
            }
        }

        if (!HealthApi2.getInstance().isNetworkAvailable()) {
            showNetworkError();
        }
    }

    private void setupListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        thumbView.setOnClickListener(this::onThumbClicked);
        startButton.setOnClickListener(this::onStartClicked);

        videoView.setVideoListener(new VideoListener() {
            @Override
            public void onComplete() {
                // In act_training mode, completion stops the ticker, sends the calorie log and a
                // second play log, and resets the count so the onStop upload does not send the
                // same seconds again.
                if (isActTraining()) {
                    handler.removeCallbacks(playTicker);
                    uploadConsumeLog(playedSeconds);
                    uploadPlayLog();
                    playedSeconds = 0;
                }
                // Leaves full screen when the video ends, so the page is back in its normal
                // layout.
                if (videoView.isFullScreen()) {
                    videoController.doStartStopFullScreen();
                }
            }

            @Override
            public void onVideoStarted() {
                if (isActTraining()) {
                    // Each start posts the ticker again. Pause and completion remove it.
                    handler.post(playTicker);
                }
            }

            @Override
            public void onVideoPaused() {
                if (isActTraining()) {
                    handler.removeCallbacks(playTicker);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onInfo(int what, int extra) {

            }
        });
    }

    private void onBackClicked(View view) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The thumbnail and the first start tap both go through playVideo, and do nothing without a
     * videoCode.
     */
    private void onThumbClicked(View view) {
        if (!TextUtils.isEmpty(videoCode)) {
            playVideo();
        }

    }

    private void initView() {
        videoView = findViewById(R.id.free_training_action_introduce_video_play_layout);
        FrameLayout frameLayout = this.findViewById(R.id.fl_player_container);

        ViewGroup.LayoutParams lp = frameLayout.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The player container's height scales with screen width by 608/1080. For example, a 1080
        // px width gives 608 px, and a 720 px width gives 405 px after integer division.
        lp.height = metrics.widthPixels * 608 / 1080;
        frameLayout.setLayoutParams(lp);

        backButton = findViewById(R.id.free_training_action_introduce_back);
        titleView = findViewById(R.id.free_training_action_introduce_title);
        titleView.setText(videoTitle);
        essentialsView = findViewById(R.id.free_training_action_introduce_essentials);
        essentialsView.setText(essentials);

        videoController = new StandardVideoController(this);
        thumbView = videoController.getThumb();
        shareButton = videoController.getShare();
        startButton = videoController.getStartBtn();
        // The thumbnail URL is the CDN prefix joined to the "image" extra.
        ImageUtils2.loadCenterCropImage(this, AppConfig.cdnResourceUrl + imageUrl, thumbView);
        videoController.setIsFlag(true);
        shareButton.setVisibility(View.GONE);
        videoView.setScreenScale(0);

        videoView.setVideoController(videoController);
        // Playback uses the app's AndroidMediaPlayer wrapper through the player config.
        videoView.setPlayerConfig(new PlayerConfig.Builder()
                .setCustomMediaPlayer(new AndroidMediaPlayer(FreeTrainingActionIntroduceActivity.this)).build());
    }

    private void onStartClicked(View view) {
        // Before the first playUrl, a tap starts the fetch-and-play path. After it, the tap only
        // toggles pause and play on the current video.
        if (!isStarted) {
            if (!TextUtils.isEmpty(videoCode)) {
                playVideo();
            }
        } else {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        }
    }

    private void showNetworkError() {
        ViewUtils.showToast(this, "请先连接网络哦");
    }

    private void playUrl(String url) {
        videoView.setUrl(url);
        // On the first URL the player is started and isStarted is set. Later URLs refresh the
        // already started player.
        if (videoView != null) {
            if (!isStarted) {
                videoView.start();
                isStarted = true;
            } else {
                videoView.refresh();
            }
        }

        // In act_training mode, a video that plays to the end therefore sends the play log twice,
        // once here and once in onComplete.
        if (isActTraining()) {
            uploadPlayLog();
        }
    }

    /**
     * Sends only app code and user ID; the reply is logged on code 0 and failures are ignored.
     * Called on every onStop.
     */
    private void updateLastRecord() {
        UpdateLastRecordRequest request = new UpdateLastRecordRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        HealthApi2.getInstance().updateLastVodLog(request, new HealthApi2.ResultCallback<DataResponse>() {
            @Override
            public void success(DataResponse bean) {
                if (bean.getCode() == 0) {
                    Log.i(TAG, "更新点播日志成功" + bean.getCode());
                }
            }

            @Override
            public void failure(String errMsg) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // In full screen, back never leaves the page: when locked it shows a tip, otherwise it
        // exits full screen.
        if (videoView.isFullScreen()) {
            if (videoController.getIsLocked()) {
                showToastResId(R.string.lock_screen_tip);
            } else {
                videoController.doStartStopFullScreen();
            }
            return;
        }
        // Outside full screen, back finishes with RESULT_OK, the same as the back button.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Landscape disables swipe-back and changes the bar setup; portrait re-enables it and
        // shows the bars again.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            swipeBackLayout.setSwipeEnabled(false);
            if (ImmersionBar.hasNavigationBar(this)) {
                ImmersionBar.with(this).fitsSystemWindows(false)
                        .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
            } else {
                ImmersionBar.with(this).fitsSystemWindows(false).init();
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            swipeBackLayout.setSwipeEnabled(true);
            //恢复状态栏显示
            if (ImmersionBar.hasNavigationBar(this)) {
                ImmersionBar.with(this).fitsSystemWindows(true)
                        .hideBar(BarHide.FLAG_SHOW_BAR).init();
            } else {
                ImmersionBar.with(this).fitsSystemWindows(true).init();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after the activity is destroyed, so no video keeps running once the
        // page is gone.
        videoView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video pauses whenever the page leaves the foreground. onResume resumes it.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // For act_training, sends the current playedSeconds, which can be 0, and resets the
        // counter; the last record is updated on every stop.
        if (isActTraining()) {
            uploadConsumeLog(playedSeconds);
            playedSeconds = 0;
        }
        updateLastRecord();
    }
}
