/*
 * Shows one training course's episodes, plays them in a video view, limits how much of a course
 * non-VIP users can watch, and reports viewing statistics to the backend. onCreate reads the
 * course code from the intent, builds the views and the player, wires the listeners, then fetches
 * the last play record and, whether or not that succeeds, the course detail, which fills the
 * episode list. Every playback goes through decryptAndPlay, which trades the episode URL for a
 * playable one and may ask for consent on mobile data. startPlay then sets the URL, resets the
 * watch counter and sends several reports, and it starts a 30-second timer. While a video runs,
 * vipCheckTask ticks once a second on the handler, counting watchedSeconds and stopping playback
 * at the free-time limit. Completion, item switches, stop and destroy turn watched time or
 * playback position into calorie reports; currentIndex, materials, firstPlay and the free limits
 * are the state these paths share.
 */
package com.torrono.mobile.health.training.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.PlayerConstants;
import com.dueeeke.videoplayer.util.WindowUtil;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.BackToCourseOrCoachListEventBean;
import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.IpInfoBean;
import com.torrono.mobile.health.bean.NotifyBean;
import com.torrono.mobile.health.bean.event.RefreshMineTrainingBean;
import com.torrono.mobile.health.bean.request.AddCourseRecordRequest;
import com.torrono.mobile.health.bean.request.AddDataLogRequest;
import com.torrono.mobile.health.bean.request.AddPlayRecordRequest;
import com.torrono.mobile.health.bean.request.AddPracticeCourseRequestBean;
import com.torrono.mobile.health.bean.request.AddVodLogRequest;
import com.torrono.mobile.health.bean.request.CourseDetailRequest;
import com.torrono.mobile.health.bean.request.DecryptPlayurlRequestBean;
import com.torrono.mobile.health.bean.request.GetLastPlayRecordRequest;
import com.torrono.mobile.health.bean.request.UpdateLastRecordRequest;
import com.torrono.mobile.health.bean.response.AddVodLogResponseBean;
import com.torrono.mobile.health.bean.response.CourseDetailResponse;
import com.torrono.mobile.health.bean.response.DataResponse;
import com.torrono.mobile.health.bean.response.DecryptPlayurlResponseBean;
import com.torrono.mobile.health.bean.response.GetLastPlayRecordResponse;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.ShareDialog;
import com.torrono.mobile.health.component.recyclerview.decoration.LinearDividerItemDecoration;
import com.torrono.mobile.health.module.mine.vip.VideoVipActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.BigDecimalUtils;
import com.torrono.mobile.health.tool.ViewUtils;
import com.torrono.mobile.health.tool.video.AndroidMediaPlayer;
import com.torrono.mobile.health.tool.video.StandardVideoController;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;
import account.AccountHelper;
import image.ImageUtils2;
import app.training.adapter.SelectableMaterialAdapter;
import com.torrono.mobile.lib.video.edit.util.TimeFormatter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener, its own item listener for the episode adapter
 * (onItemClick2) and its own dismiss listener for the intro dialog.
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener, ItemEventListener, DialogInterface.OnDismissListener {

    private IjkVideoView videoView;
    private StandardVideoController videoController;
    private ImageView thumbView;
    private ImageView startButton;
    private ImageView shareView;

    private TextView titleText;
    private TextView introLabel;
    private ImageView introButton;
    private TextView trainCountText;
    private RecyclerView episodeList;
    private LinearLayout addTrainingLayout;

    private SelectableMaterialAdapter adapter;
    /**
     * Index into materials of the selected episode. It can be set from the saved play record
     * before materials is loaded, and loadCourseDetail resets it to 0 when that saved value is not
     * below the episode count.
     */
    private int currentIndex = 0;

    /**
     * Created empty in initView and handed to the adapter, so the adapter shows whatever is added
     * here; loadCourseDetail fills it.
     */
    private List<MaterialBean> materials;

    /**
     * True until the first startPlay. While it is true, the thumbnail and start button go through
     * the decrypt-and-play path; after that they only toggle pause and start. startPlay also uses
     * it to pick start() or refresh().
     */
    private boolean firstPlay = true;

    //课程编码
    private String courseCode;

    //计算时间
    private CountDownTimer watchTimer;
    //已经观看多少秒
    private int watchedSeconds;

    //已训练
    private int trainCount;
    //共多少个课程
    private int totalNum;
    //免费时长
    private int freeTime;
    //可以免费看多少集
    private int freeNum;
    /**
     * Set when a non-VIP user starts an episode inside the free range; isTrialEnded applies the
     * free-time limit only while this is true.
     */
    private boolean freePlayAllowed; // 免费可看范围标志

    /**
     * Null until the course detail loads successfully; addPracticeCourse, shareCourse and
     * showIntroDialog return early while it is null.
     */
    private CourseDetailResponse.DataBean.ContentPkgBean contentPkg;

    private Dialog introDialog;

    private boolean completed = false;   // 播放完成标志

    /**
     * Created on the activity's thread, so vipCheckTask and the delayed scroll run on that
     * thread's looper.
     */
    private final Handler handler = new Handler();
    /**
     * Time of the last mobile-data prompt, used to drop prompts that would open within 200 ms of
     * each other.
     */
    private long lastDialogTime;

    //点击播放列表
    private void playEpisode(int index) {
        // A tap on the episode that is already playing does nothing; any other tap re-requests the
        // URL and restarts. For example, while episode 2 plays a tap on 2 is ignored, but if
        // episode 2 is paused the same tap plays it again. startPlay reads currentIndex when the
        // decrypt response arrives to mark the selected item.
        if (videoView.isPlaying()) {
            if (currentIndex != index) {
                decryptAndPlay(materials.get(index).getCode(), StringUtil.extractUrl2(materials.get(index).getContentUrl()));
                currentIndex = index;
                scrollToItem(episodeList, index);
            }
        } else {
            decryptAndPlay(materials.get(index).getCode(), StringUtil.extractUrl2(materials.get(index).getContentUrl()));

            currentIndex = index;
            scrollToItem(episodeList, index);
        }

    }


    // VIP检测任务
    Runnable vipCheckTask = new Runnable() {
        @Override
        public void run() {
            // Each run adds one, so watchedSeconds counts roughly the seconds the task stays
            // posted: from onVideoStarted until a pause, completion, trial end or the next
            // startPlay. handler.post runs the first tick at once, so the count reaches 1 as
            // playback starts.
            watchedSeconds++;
            // When the trial has ended the task does not repost itself, so the loop stops until
            // onVideoStarted posts it again.
            if (isTrialEnded()) {
                pauseVideo();
                showVipDialog("成为VIP，观看完整版");
            } else {
                handler.postDelayed(this, 1000);  // 每秒检查一次
            }
        }
    };


    /**
     * 上报训练完成次数接口
     */
    private void reportTrainingCompletion(String code) {
        // Called only from the heartbeat timer, 30 seconds after a play starts. The result is only
        // logged.
        AddCourseRecordRequest request = new AddCourseRecordRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setCode(code);
        HealthApi2.getInstance().addCourseRecord(request, new HealthApi2.ResultCallback<DataResponse>() {
            @Override
            public void success(DataResponse data) {
                Log.i("CourseDetailActivity", "统计训练完成次数完成");
            }

            @Override
            public void failure(String errorMsg) {
                Log.i("CourseDetailActivity", "统计训练完成次数失败：" + errorMsg);
            }
        });
    }


    /**
     * 上报训练次数
     */
    private void reportTrainingCount(String code) {
        // Called from startPlay with the course code each time an episode starts. On success it
        // posts a NotifyBean with code 0 on the EventBus, for subscribers that track course view
        // counts.
        AddCourseRecordRequest request = new AddCourseRecordRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setCode(code);
        HealthApi2.getInstance().addCourseVodNum(request, new HealthApi2.ResultCallback<DataResponse>() {
            @Override
            public void success(DataResponse data) {
                Log.i("CourseDetailActivity", "统计训练次数完成");

                //通知历史里的最近观看课程需要刷新
                NotifyBean notifyBean = new NotifyBean();
                notifyBean.setNotify_msg(NotifyBean.NOTIFY_MSG.MSG_CHANGE_COURSE_VOD_COUNT);
                notifyBean.setCode(0);
                EventBus.getDefault().post(notifyBean);

            }

            @Override
            public void failure(String errorMsg) {
                Log.i("CourseDetailActivity", "统计训练次数失败：" + errorMsg);
            }
        });
    }


    /**
     * 统计消耗卡路里接口
     */
    private void reportCalorieConsumption(int calorie) {
        // Sends the given calorie value together with the current watchedSeconds as the duration.
        // Distance is always 0, and the order type follows the VIP state at the moment of the
        // call.
        AddDataLogRequest request = new AddDataLogRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setRole(AppConfig.userType);
        request.setCalorie(calorie);
        request.setDistance(0);
        request.setOrderType(AppConfig.isVip() ? "month" : "free");
        request.setDuration(watchedSeconds);
        request.setPlatform(AppConfig.osName);
        request.setDataType(AppConfig.environment);
        HealthApi2.getInstance().addDataLog(request, new HealthApi2.ResultCallback<DataResponse>() {
            @Override
            public void success(DataResponse data) {
                Log.i("CourseDetailActivity", "消耗卡路里完成 " + data.getCode() + "  " + calorie);
            }

            @Override
            public void failure(String errorMsg) {
                Log.i("CourseDetailActivity", "记录消耗卡路里失败 : " + errorMsg);
            }
        });
    }


    /**
     * 添加课程播放记录
     */
    private void addPlayRecord() {

        // Stores currentIndex as the position within this content package; loadLastPlayRecord
        // reads this position back the next time the course opens, to restore the selected
        // episode.
        AddPlayRecordRequest request = new AddPlayRecordRequest();
        request.setAppCode(AppConfig.appCode);
        request.setPosition(currentIndex);
        request.setObjectCode(contentPkg.getCodeX());
        request.setObjectCodeType("contentpkg");
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setRole(AppConfig.userType);
        request.setDuration(watchedSeconds);
        HealthApi2.getInstance().addPlayRecord(request, new HealthApi2.ResultCallback<DataResponse>() {
            @Override
            public void success(DataResponse response) {
                Log.i("CourseDetailActivity", "添加播放记录成功" + response.getCode());
            }

            @Override
            public void failure(String errorMsg) {
                Log.i("CourseDetailActivity", "添加观看人数失败");
            }
        });
    }


    /**
     * 添加到训练
     */
    private void addPracticeCourse() {
        // Returns without a request until the course detail has loaded.
        if (contentPkg == null){
            return;
        }
        AddPracticeCourseRequestBean bean = new AddPracticeCourseRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setCode(courseCode);//课程id
        bean.setName(contentPkg.getName());
        bean.setUserId(AccountHelper.getInstance(this).getUUID());
        // The episode count is the number of contents in the package, and the image is the "img3"
        // field taken from the package's image JSON.
        bean.setNumber(contentPkg.getContents().size());
        bean.setImage(StringUtil.extractJsonField(contentPkg.getImageUrl(), "img3"));

        bean.setType("public");
        bean.setDeviceType(AppConfig.clientPlatform);

        HealthApi2.getInstance().addPracticeCourse(bean, new HealthApi2.ResultCallback<DataResponse>() {
            @Override
            public void success(DataResponse data) {
                Log.i("CourseDetailActivity", "添加完成");
                if (data.getCode() == 0) {

                    // Hides the add-to-training entry only when the server returns code 0; other
                    // codes leave it visible, and nothing is shown to the user.
                    addTrainingLayout.setVisibility(View.GONE);

                    // Sticky post, so a subscriber that registers after this activity closes still
                    // receives the refresh event.
                    EventBus.getDefault().postSticky(new RefreshMineTrainingBean());
                    showToastMessage("加入成功");
                }
            }

            @Override
            public void failure(String errorMsg) {
                Log.i("CourseDetailActivity", "添加失败");
            }
        });
    }

    /**
     * 设备异常排查 保存点播日志
     **/
    private void saveVodLog(String code) {

        // Returns when no episodes are loaded.
        if (materials.size() == 0)return;

        // The IP field is filled only when the stored "ip_info" JSON parses to a bean; otherwise
        // the request goes out without it.
        String json = SharedPrefsUtils.getString2(this, "ip_info", "");
        IpInfoBean bean = new Gson().fromJson(json, IpInfoBean.class);
        AddVodLogRequest request = new AddVodLogRequest();
        if (bean != null) {
            request.setIp(bean.getCip());
        }
        request.setAppCode(AppConfig.appCode);
        request.setPlatform(AppConfig.osName);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setOrderType(isVip() ? "month" : "free");
        request.setContentCode(code);
        request.setSourceCode(courseCode);
        request.setSourceType("column");
        request.setVodType("active");
        request.setEntry(AppConfig.appPortal);
        request.setApkVersion(NetworkUtils.getVersionName(this));

        request.setMetadataType("content");//元数据类型
        request.setContentType("health");

        HealthApi2.getInstance().addVodLog(request, new HealthApi2.ResultCallback<AddVodLogResponseBean>() {
            @Override
            public void success(AddVodLogResponseBean data) {
                Log.i("CourseDetailActivity", "保存点播日志完成");
            }

            @Override
            public void failure(String errorMsg) {
                Log.i("CourseDetailActivity", "保存点播日志失败");
            }
        });
    }

    /**
     * 30秒后上报训练完成次数
     */
    private void startHeartbeatTimer() {
        // Cancelling the previous timer keeps one pending completion report at most. Switching
        // episodes restarts the 30-second window: if a new episode starts 20 s into the first, the
        // first is never reported.
        if (watchTimer != null) {
            watchTimer.cancel();
        }

        // A CountDownTimer runs on wall-clock time, so pausing the video does not delay it. onTick
        // does nothing; only onFinish sends a report.
        watchTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                reportTrainingCompletion(courseCode);
            }
        };
        watchTimer.start();
    }


    private void loadCourseDetail() {

        // Without a course code, nothing loads and the page stays empty.
        if (courseCode == null || courseCode.isEmpty()) {
            return;
        }
        showDefaultLoading();
        CourseDetailRequest request = new CourseDetailRequest();
        request.setCode(courseCode);
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        HealthApi2.getInstance().getCourseDetail(request, new HealthApi2.ResultCallback<CourseDetailResponse>() {
            @Override
            public void success(CourseDetailResponse response) {
                hideLoading();
                if (response.getCode() == 0) {
                    contentPkg = response.getData().getContentPkg();
                    titleText.setText(contentPkg.getName());
                    // Guards a saved position beyond the episode list. For example, with 5
                    // episodes and a saved position of 7, playback falls back to episode 0.
                    if (currentIndex >= contentPkg.getContents().size()) {
                        currentIndex = 0;
                    }
                    if (response.getData().isCollectedOrJoined()) {
                        //已添加
                        addTrainingLayout.setVisibility(View.GONE);
                    } else {
                        //未添加
                        addTrainingLayout.setVisibility(View.VISIBLE);

                    }

                    // When the extra JSON does not parse, the counts and free limits keep their
                    // earlier values, which start at 0. With freeNum at 0, no episode is free for
                    // non-VIP users.
                    ExtraBean extraBean = ExtraBean.objectFromString(contentPkg.getExtra());
                    if (extraBean != null) {
                        trainCount = extraBean.getTrain_count();
                        totalNum = extraBean.getTotal_num();
                        freeNum = extraBean.getFree_num();
                        freeTime = extraBean.getFree_time();
                    }
                    StringBuffer sbTrainCount = new StringBuffer();
                    // Replaces the placeholder label that initView built from zero counts.
                    trainCountText.setText(sbTrainCount.append("共").append(totalNum).append("个练习   ").append(StringUtil.formatCountWan(trainCount)).append("人练过"));

                    if (contentPkg.getContents().size() > currentIndex) {
                        // The thumbnail is the current episode's "img1" image, resolved against
                        // the CDN base URL.
                        String url = StringUtil.extractJsonField(contentPkg.getContents().get(currentIndex).getImageUrl(), "img1");

                        ImageUtils2.loadCenterCropImage(activity, AppConfig.cdnResourceUrl + url, thumbView);
                    }
                    // materials is the adapter's own list, so adding to it and then calling
                    // notifyDataSetChanged is what makes the episodes appear.
                    materials.addAll(contentPkg.getContents());

                    // Passes the free episode count and the free seconds to the adapter before it
                    // rebinds.
                    adapter.setRange(freeNum, freeTime);
                    adapter.notifyDataSetChanged();
                    // scrollToItem reads the attached child views, so the scroll waits 500 ms for
                    // the list to lay them out. Index 0 is already in view at the start, so that
                    // case is skipped.
                    if (currentIndex != 0) {
                        handler.postDelayed(() -> scrollToCurrent(), 500);
                    }
                } else {
                    // Any non-zero code shows a dialog that cannot be cancelled; its only button
                    // closes the activity.
                    new MyAlertDialog.Builder(activity).setMessage("呀哈，该内容已下线了").setCancelable(false).setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    }).build().show();
                }
            }

            private void scrollToCurrent() {
                scrollToItem(episodeList, currentIndex);
            }

            @Override
            public void failure(String errorMsg) {
                // On a network failure the loading indicator is removed and the page stays empty,
                // with no retry.
                hideLoading();
                Log.i("CourseDetailActivity", "获取epg失败");
            }
        });
    }

    /**
     * Both callbacks chain into loadCourseDetail, so the course detail always loads after this
     * request finishes. currentIndex is restored before the detail code uses it to pick the
     * thumbnail and to decide whether to scroll.
     */
    private void loadLastPlayRecord(String objectCode) {
        GetLastPlayRecordRequest request = new GetLastPlayRecordRequest();
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setAppCode(AppConfig.appCode);
        request.setObjectCodeType("contentpkg");
        request.setObjectCode(objectCode);
        HealthApi2.getInstance().getLastPlayRecord(request, new HealthApi2.ResultCallback<GetLastPlayRecordResponse>() {
            @Override
            public void success(GetLastPlayRecordResponse response) {
                if (response.getCode() == 0) {
                    if (response.getData() != null && response.getData().getPosition() != null) {
                        currentIndex = response.getData().getPosition();
                        // A negative saved position is stored in currentIndex but not sent to the
                        // adapter.
                        if (currentIndex >= 0) {
                            adapter.setSelectedPosition(currentIndex);
                        }
                    }
                }
                loadCourseDetail();
            }

            @Override
            public void failure(String errorMsg) {
                loadCourseDetail();
            }
        });
    }


    /**
     * Playback happens only in the success callback with code 0. A non-zero code or a failed
     * request ends without starting anything and without a message.
     */
    private void decryptAndPlay(final String contentCode, String playUrl) {

        DecryptPlayurlRequestBean requestBean = new DecryptPlayurlRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setPlayUrl(playUrl);
        requestBean.setType(AppConfig.cloudProvider);

        HealthApi2.getInstance().decryptPlayUrl(requestBean, new HealthApi2.ResultCallback<DecryptPlayurlResponseBean>() {
            @Override
            public void success(DecryptPlayurlResponseBean data) {
                if (data.getCode() == 0) {
                    //当前处于移动网络播放
                    if (NetworkUtils.getNetworkType(activity) == ConnectivityManager.TYPE_MOBILE) {
                        if (SharedPrefsUtils.getBoolean2(activity, "isUseMobile", false)) {
                            startPlay(contentCode, data.getData());
                        } else {
                            // Two decrypt responses less than 200 ms apart show only one prompt;
                            // the play request that arrives second is dropped.
                            if ((System.currentTimeMillis() - lastDialogTime) > 200) {
                                lastDialogTime = System.currentTimeMillis();
                                new MyAlertDialog.Builder(activity).setMessage("当前网络非WIFI模式，确定要播放吗？")
                                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                                        .setPositiveButton("确定", (dialog, which) -> {
                                            dialog.dismiss();
                                            // Accepting stores the flag, so later mobile plays
                                            // skip the prompt. It also sets the player library's
                                            // global mobile-network flag.
                                            SharedPrefsUtils.putBoolean(activity, "isUseMobile", true);
                                            PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK = true;
                                            startPlay(contentCode, data.getData());
                                        }).build().show();
                            }
                        }
                    } else {
                        startPlay(contentCode, data.getData());
                    }
                }
            }

            @Override
            public void failure(String errorMsg) {
            }
        });

    }

    private void loadData() {
        loadLastPlayRecord(courseCode);
    }

    private void bindListeners() {
        introLabel.setOnClickListener(this);
        introButton.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
        thumbView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        startButton.setOnClickListener(this);
        addTrainingLayout.setOnClickListener(this);
        // The start, pause and complete callbacks drive vipCheckTask, so watchedSeconds grows only
        // while video is playing.
        videoView.setVideoListener(new VideoListener() {
            /**准备完成*/
            @Override
            public void onPrepared() {

            }

            /**播放完成*/
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onComplete() {
                // Removing the task here freezes watchedSeconds at its final count for the
                // calculations below.
                completed = true;  // 播放完成
                handler.removeCallbacks(vipCheckTask);

                // Only VIP users get the training report screen and the completion calorie report.
                if (isVip()) {
                    // 播放结束后启动新的 Activity
                    Intent intent = new Intent(activity, DayTrainingReportActivity.class);
                    ExtraBean extra = StringUtil.getExtraBean2(materials.get(currentIndex));

                    // US symbols force '.' as the decimal separator, so Float.parseFloat can read
                    // the formatted string on any device locale.
                    NumberFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));//构造方法的字符格式这里如果小数不足2位,会以0补足.
                    if (extra != null) {

                        // time is the episode's nominal length in seconds, and calorie is its
                        // nominal total. calorie * watchedSeconds / time uses int arithmetic and
                        // truncates before formatting. For example, calorie 100, time 300 and 150
                        // s watched gives 15000 / 300 = 50.
                        int time = TimeFormatter.parseSeconds(extra.getHealth_duration());
                        int calorie = extra.getHealth_calorie();
                        // When more than the nominal length was watched, the reported time is
                        // capped at the nominal length, but the calorie value still scales with
                        // the full watched time. For example, 450 s watched of a 300 s episode at
                        // 100 calories reports time 300 and calorie 150.
                        if (watchedSeconds > time) {

                            intent.putExtra("time", time);
                            intent.putExtra("calorie", Math.round(Float.parseFloat(format.format(calorie * watchedSeconds / time))));
                        } else {
                            //根据看视频时间计算消耗卡路里
                            intent.putExtra("time", watchedSeconds);
                            intent.putExtra("calorie", Math.round(Float.parseFloat(format.format((calorie * watchedSeconds) / time))));
                        }
                        //上报消耗卡路里
                        reportCalorieConsumption(Math.round(Float.parseFloat(format.format(calorie * watchedSeconds / time))));

                    }
                    startActivity(intent);

                }

                // When the video ends in landscape, the screen is forced back to portrait and the
                // player leaves full screen.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    WindowUtil.scanForActivity(activity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    videoView.stopFullScreen();
                }

                // Reset after all uses above, so the next play counts from zero.
                watchedSeconds = 0;

            }

            /**播放失败*/
            @Override
            public void onError() {
            }

            /**播放信息*/
            @Override
            public void onInfo(int what, int extra) {
            }

            /**视频开始播放*/
            @Override
            public void onVideoStarted() {
                // Posted immediately, so counting starts as playback starts.
                handler.post(vipCheckTask);
            }

            /**视频开始暂停*/
            @Override
            public void onVideoPaused() {
                // Removing the callback stops the count while paused; onVideoStarted posts it
                // again on resume.
                handler.removeCallbacks(vipCheckTask);
            }
        });
    }


    private void initVideoPlayer() {
        // thumbView, shareView and startButton come from this controller, so onCreate must call
        // this before bindListeners attaches listeners to them.
        videoController = new StandardVideoController(this);
        thumbView = videoController.getThumb();
        shareView = videoController.getShare();
        startButton = videoController.getStartBtn();
        videoView.setVideoController(videoController);
        // 配置播放器
        PlayerConfig config = new PlayerConfig.Builder()
                .setCustomMediaPlayer(new AndroidMediaPlayer(this))
                .build();
        // Plays through the app's AndroidMediaPlayer instead of the player library's default
        // engine.
        videoView.setPlayerConfig(config);
    }

    private boolean isVip() {
        return AppConfig.isVip();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_desc_show:
            case R.id.iv_ico_introduce:
                TrackingLogger.getInstance().uploadButtonLog(this, pageName, "mb_video_course_intr_button");
                // The video is paused before the introduction sheet opens, and dismissing the
                // sheet does not resume it.
                videoView.pause();
                showIntroDialog();
                break;
            case R.id.iv_thumb:
            case R.id.ibtn_start_btn:
                // This check comes first, so once a non-VIP user has used up the free time,
                // neither button can resume or start playback.
                if (isTrialEnded()) {
                    showVipDialog("成为VIP，观看完整版");
                    return;
                }
                if (firstPlay) {
                    // Before the course loads, or when the index is out of range, the tap does
                    // nothing.
                    if (contentPkg == null || currentIndex >= materials.size()) {
                        return;
                    }
                    if (isVip()) {//会员
                        decryptAndPlay(materials.get(currentIndex).getCode(), StringUtil.extractUrl2(materials.get(currentIndex).getContentUrl()));
                    } else {//非会员
                        // Episodes are free while their index is below freeNum. For example, with
                        // freeNum 2, indexes 0 and 1 play and index 2 opens the VIP prompt; with
                        // freeNum 0, every index opens it.
                        if (currentIndex <= (freeNum - 1)) {//可免费播放
                            freePlayAllowed = true;
                            decryptAndPlay(materials.get(currentIndex).getCode(), StringUtil.extractUrl2(materials.get(currentIndex).getContentUrl()));
                        } else {
                            showVipDialog("还不是 VIP 会员，先去订购吧~");
                        }
                    }
                } else {
                    // After the first play the button only toggles the current video and never
                    // reloads.
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        videoView.start();
                    }
                }
                break;
            case R.id.iv_training_share:
                TrackingLogger.getInstance().uploadButtonLog(this, pageName, "mb_video_course_share_button");
                // Pauses only if playing, so sharing does not start a paused video.
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                shareCourse();
                break;
            case R.id.ll_add_training:
                TrackingLogger.getInstance().uploadButtonLog(this, pageName, "mb_video_course_add_training_button");
                addPracticeCourse();
                break;
        }
    }

    //前往VIP页面
    private void goToVip(Dialog dialog, View which) {
        dialog.dismiss();
        VideoVipActivity.start(activity);
    }

    /**
     * Cancel only closes the dialog; the positive button closes it and opens the VIP page.
     */
    private void showVipDialog(String msg) {
        new MyAlertDialog.Builder(activity).setMessage(msg).setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("成为VIP", (dialog, which) -> {
                    goToVip(dialog, which);
                }).build().show();
    }

    private void shareCourse() {
        if (contentPkg == null) return;

        StringBuffer shareLink = new StringBuffer();
        // Builds the share link as the course page URL with query parameters for the user ID,
        // course code, app code, course name and trained-user count.
        shareLink.append(AppConfig.courseUrl).append("?")
                .append("userId=").append(AccountHelper.getInstance(this).getUUID())
                .append("&code=").append(courseCode)
                .append("&appCode=" + AppConfig.appCode)
                .append("&name=").append(contentPkg.getName())
                .append("&userCount=").append(trainCount);

        String url = null;

        try {
            // Encodes the whole link, then puts back ':', '/', '?', '=' and '&' so the URL
            // structure stays intact while other characters, such as a non-ASCII name, stay
            // percent-encoded (spaces become '+'). UTF-8 is always supported, so url stays null
            // only if encoding throws.
            url = URLEncoder.encode(shareLink.toString(), "utf-8");
            url = url.replaceAll("%3A", ":").replaceAll("%2F", "/").replace("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // The title includes the trained-user count and the course name.
        ShareDialog build = new ShareDialog.Builder(activity).setTitle(trainCount + "个人都在 身材有道 进行 " + contentPkg.getName() + " 训练 开启蜕变之旅！").setUrl(url).setDescription("身材有道").setPageTag(pageName).builder();
        build.setMineOnDismissListener(dialog -> {

        });
        build.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    private void showIntroDialog() {
        if (contentPkg == null) {
            return;
        }

        // Closes any sheet that is already open, so only one introduction sheet exists at a time.
        if (introDialog != null && introDialog.isShowing()) {
            introDialog.dismiss();
            introDialog = null;
        }

        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        String tagName = "";
        String fitCroud = "";
        String studyTarget = "";

        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_course_introduction, null);
        CourseDetailActivity activity2 = this;
        // The close button goes through dismissIntroDialog, which also clears the field.
        layout.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> activity2.dismissIntroDialog(v));

        TextView tvIntroduce = layout.findViewById(R.id.tv_desc_show);
        TextView tvTagName = layout.findViewById(R.id.tv_tagName);
        TextView tvFitCroud = layout.findViewById(R.id.tv_fitCroud);
        TextView tvStudyTarget = layout.findViewById(R.id.tv_studyTarget);

        tvIntroduce.setText(contentPkg.getDescription());
        //标签
        for (int i = 0; i < contentPkg.getTags().size(); i++) {
            if (contentPkg.getTags().get(i).getParentTagName().equals("强度等级")) {
                tagName = contentPkg.getTags().get(i).getTagName();
                tvTagName.setText(tagName);
                break;
            }
        }

        // Fit-crowd and study-target texts come from the package's extra JSON; if it does not
        // parse, both views keep their layout defaults.
        ExtraBean extraBean = StringUtil.parseExtraBean(contentPkg.getExtra());
        if (extraBean != null) {
            fitCroud = extraBean.getHealth_fit_crowd();
            studyTarget = extraBean.getHealth_study_target();
            tvFitCroud.setText(fitCroud);
            tvStudyTarget.setText(studyTarget);
        }

        // 创建 Dialog
        introDialog = new Dialog(this, R.style.BottomAnimDialogStyle);
        introDialog.setContentView(layout);
        // The dismiss listener is this activity, whose onDismiss does nothing, so closing the
        // sheet by swipe or back only closes it.
        introDialog.setOnDismissListener(this);

        // 调整 Dialog 大小
        Window window = introDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams layoutParams = introDialog.getWindow().getAttributes();
        // The height set here replaces the WRAP_CONTENT set above. Example: a 2400 px screen at
        // density 3 minus 630 px (210 dp) minus a 72 px status bar gives 1698 px.
        int dialogHeight = screenHeight - SizeUtil.dp2px(this, 210) - ViewUtils.getStatusBarHeight(this);
        layoutParams.height = dialogHeight;
        introDialog.getWindow().setAttributes(layoutParams);


        // Slides the sheet in and out from the bottom of the screen.
        window.setWindowAnimations(R.style.DialogBottomAnimation);  // 屏幕底部渐入渐出
        introDialog.show();
    }

    private void dismissIntroDialog(View v) {
        // Clearing the field keeps showIntroDialog from later dismissing a sheet that is already
        // closed.
        introDialog.dismiss();
        introDialog = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // The course code also serves as pageName, which the tracking logs and the share dialog
        // use as the page tag.
        if (getIntent() != null && getIntent().getExtras() != null) {
            courseCode = getIntent().getExtras().getString("code");
            pageName = courseCode;
        }
        // Order matters: initView creates the views and the adapter, initVideoPlayer supplies the
        // controller views, bindListeners needs both, and loadData runs last because its callbacks
        // write to all of them.
        initView();
        initVideoPlayer();
        bindListeners();
        loadData();
    }

    private void initView() {
        videoView = findViewById(R.id.video_view);
        FrameLayout videoLayout = findViewById(R.id.fl_video);
        ViewGroup.LayoutParams lp = videoLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Keeps the video area at a 1080:608 ratio of screen width. For example, 1080 px wide
        // gives 608 px, and 720 px gives 720 * 608 / 1080 = 405 px after integer truncation.
        lp.height = dm.widthPixels * 608 / 1080;
        videoLayout.setLayoutParams(lp);

        titleText = findViewById(R.id.tv_train_name);
        introLabel = findViewById(R.id.tv_desc_show);
        introButton = findViewById(R.id.iv_ico_introduce);
        trainCountText = findViewById(R.id.tv_total_desc);
        episodeList = findViewById(R.id.rv_train_play_num);
        addTrainingLayout = findViewById(R.id.ll_add_training);

        StringBuffer sbTrainCount = new StringBuffer();
        // Shows zero counts until loadCourseDetail fills in the real numbers.
        trainCountText.setText(sbTrainCount.append("共").append(totalNum).append("个练习   ").append(StringUtil.formatCountWan(trainCount)).append("人练过"));

        // Adds the 12 dp white divider only when none is present, so a second call does not stack
        // dividers.
        if (episodeList.getItemDecorationCount() == 0) {
            LinearDividerItemDecoration itemDecoration = new LinearDividerItemDecoration(
                    RecyclerView.HORIZONTAL,
                    SizeUtil.dp2px(this, 12),
                    Color.parseColor("#ffffff")
            );

            episodeList.addItemDecoration(itemDecoration);
        }
        episodeList.setLayoutManager(new NoBugLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        materials = new ArrayList<>();

        adapter = new SelectableMaterialAdapter(materials);
        episodeList.setAdapter(adapter);
    }


    @Override
    public void onItemClick2(View view, int position) {


        //统计消耗卡路里
        if (videoView.getDuration() != 0 && videoView.getCurrentPosition() != 0
                && (isVip() || position <= (freeNum - 1)) && !(videoView.isPlaying() && position == currentIndex)) {

            double playedRatio = BigDecimalUtils.divide2(videoView.getCurrentPosition(), videoView.getDuration());
            // currentIndex still points to the previous episode here, so its extra data is the one
            // used.
            ExtraBean extra = StringUtil.parseExtraBean(materials.get(currentIndex).getExtra());
            if (extra != null) {
                int calorie = extra.getHealth_calorie();
                int consumedCalorie = (int) BigDecimalUtils.multiply2(calorie, playedRatio);
                reportCalorieConsumption(consumedCalorie);
            }

        }


        // Uses the same free-range rule as the start button: VIP users play any episode, others
        // only indexes below freeNum.
        if (isVip()) {//会员

            playEpisode(position);
        } else {//非会员
            if (position <= (freeNum - 1)) {//可免费播放
                freePlayAllowed = true;
                playEpisode(position);

            } else {
                showVipDialog("还不是 VIP 会员，先去订购吧~");
            }
        }


    }

    @Override
    public void onItemLongClick2(View view, int position) {

    }


    @Override
    public void onBackPressed() {
        // In full screen, back never leaves the activity: a locked player shows a tip, and an
        // unlocked one only exits full screen.
        if (videoView.isFullScreen()) {
            if (videoController.getIsLocked()) {
                showToastResId(R.string.dkplayer_lock_tip);
            } else {
                videoController.doStartStopFullScreen();
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // On destroy the current position is turned into a calorie report, even if the video is
        // paused, using the same ratio as onItemClick2.
        super.onDestroy();
        //统计消耗卡路里
        if (videoView != null && videoView.getDuration() != 0 && videoView.getCurrentPosition() != 0) {

            double playedRatio = BigDecimalUtils.divide2(videoView.getCurrentPosition(), videoView.getDuration());
            ExtraBean extra = StringUtil.parseExtraBean(materials.get(currentIndex).getExtra());
            if (extra != null) {
                int calorie = extra.getHealth_calorie();
                int consumedCalorie = (int) BigDecimalUtils.multiply2(calorie, playedRatio);
                reportCalorieConsumption(consumedCalorie);
            }
        }

        // Stops the per-second task so it does not run on the released player.
        if (handler != null && vipCheckTask != null) {
            handler.removeCallbacks(vipCheckTask);
        }

        videoView.release();
        if (watchTimer != null) {
            watchTimer.cancel();
        }

        // Posts the course code on the EventBus as the activity closes.
        EventBus.getDefault().post(new BackToCourseOrCoachListEventBean(courseCode));
    }


    /**
     * 屏幕方向变化
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Checks the orientation of the screen
        super.onConfigurationChanged(newConfig);
        // Landscape turns off swipe-back and hides the navigation bar for full-screen video;
        // portrait turns swipe-back on and shows the bars again.
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            swipeBackLayout.setSwipeEnabled(false);
            if (ImmersionBar.hasNavigationBar(this)) {
                ImmersionBar.with(this).fitsSystemWindows(false).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
            } else {
                ImmersionBar.with(this).fitsSystemWindows(false).init();
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            swipeBackLayout.setSwipeEnabled(true);
            if (ImmersionBar.hasNavigationBar(this)) {
                ImmersionBar.with(this).fitsSystemWindows(true).hideBar(BarHide.FLAG_SHOW_BAR).init();
            } else {
                ImmersionBar.with(this).fitsSystemWindows(true).init();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here also stops the watch counter if the player reports the pause through
        // onVideoPaused.
        videoView.pause();
    }

    // 暂停视频播放
    private void pauseVideo() {
        // Pauses only when playing; used when the trial ends.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }

    }

    private boolean isTrialEnded() {
        // True only for a non-VIP user who started a free episode and whose position, in whole
        // seconds, has reached freeTime. For example, freeTime 60 and position 61500 ms gives 61
        // >= 60, so the trial has ended; at 59999 ms it is 59 and playback goes on.
        return !isVip() && freePlayAllowed && (videoView.getCurrentPosition() / 1000) >= freeTime;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebinds every episode item on each return to the page.
        adapter.notifyDataSetChanged();

        completed = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        //统计消耗卡路里
        if (videoView != null && videoView.isPlaying() && videoView.getDuration() != 0 && videoView.getCurrentPosition() != 0) {

            double playedRatio = BigDecimalUtils.divide2(videoView.getCurrentPosition(), videoView.getDuration());
            ExtraBean extra = StringUtil.parseExtraBean(materials.get(currentIndex).getExtra());
            if (extra != null) {
                int calorie = extra.getHealth_calorie();
                int consumedCalorie = (int) BigDecimalUtils.multiply2(calorie, playedRatio);
                reportCalorieConsumption(consumedCalorie);
            }
        }

        //保存最后的点播记录
        updateLastRecord();
    }

    /**
     * 更新最后的点播记录
     */
    private void updateLastRecord() {
        // The request carries only the app code and user ID; the result is logged on code 0 and
        // ignored on failure.
        UpdateLastRecordRequest updateLastRecordRequest = new UpdateLastRecordRequest();
        updateLastRecordRequest.setAppCode(AppConfig.appCode);
        updateLastRecordRequest.setUserId(AccountHelper.getInstance(activity).getUUID());

        HealthApi2.getInstance().updateLastVodLog(updateLastRecordRequest, new HealthApi2.ResultCallback<DataResponse>() {
            @Override
            public void success(DataResponse data) {
                if (data.getCode() == 0) {
                    Log.i("CourseDetailActivity", "更新点播日志成功" + data.getCode());
                }
            }

            @Override
            public void failure(String errorMsg) {
            }
        });
    }

    /**
     * Reads the layout positions of the first and last attached children to decide whether the
     * target is already on screen.
     */
    private void scrollToItem(RecyclerView recyclerView, int position) {
        int firstVisibleItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastVisibleItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        // A target outside the attached range is brought into view with scrollToPosition, without
        // any alignment.
        if (position < firstVisibleItem) {
            // 如果目标位置在第一个可见项之前，直接滚动到该位置
            recyclerView.scrollToPosition(position);
        } else if (position > lastVisibleItem) {
            // 如果目标位置在最后一个可见项之后，直接滚动到该位置
            recyclerView.scrollToPosition(position);
        } else {
            // 如果目标位置在可见范围内，滚动使该项对齐到列表起始处
            int offset = position - firstVisibleItem;
            if (offset >= 0 && offset < recyclerView.getChildCount()) {
                View view = recyclerView.getChildAt(offset);
                int left = view.getLeft();
                recyclerView.scrollBy(left, 0);
            }
        }
    }

    private void startPlay(String code, String url) {
        try {
            // Marks the playing episode in the list before the URL is set.
            if (currentIndex >= 0) {
                adapter.setSelectedPosition(currentIndex);
            }
            videoView.setUrl(url);
            // The first play calls start(); later plays call refresh() to reload the player with
            // the new URL.
            if (firstPlay) {
                firstPlay = false;
                if (videoView != null) {
                    videoView.start();
                }
            } else {
                if (videoView != null) {
                    videoView.refresh();
                }
            }

            // The new episode counts from zero, and the old tick loop is removed; onVideoStarted
            // posts it again once this video starts.
            watchedSeconds = 0;
            handler.removeCallbacks(vipCheckTask);
            //保存设备异常排查 保存点播日志
            saveVodLog(code);
            //添加播放记录
            addPlayRecord();
            //上报训练次数
            reportTrainingCount(courseCode);
            // Restarts the 30-second completion timer for this play.
            startHeartbeatTimer();

        } catch (Exception e) {
            // An exception in any step above skips every step after it, and the only trace is this
            // log line.
            Log.e("CourseDetailActivity", "播放失败");
        }
    }
}
