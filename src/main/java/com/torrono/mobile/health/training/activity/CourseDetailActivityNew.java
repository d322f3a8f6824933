/*
 * Shows one training course and plays its episodes in the embedded player, gating playback for
 * non-VIP users. onCreate builds views and the player, then loads the saved episode position; only
 * after that request does it load the course detail, so the saved index is known when the
 * thumbnail and episode list are filled. A play request goes through the free-play check for
 * non-VIP users, then URL decryption and a mobile-network prompt, and ends in startPlayback, which
 * starts the player and sends the view, play-record and play-count logs. currentPosition, the
 * shared materials list, firstPlay and the per-second watchSeconds counter tie these steps
 * together. When the user switches episodes, stops or leaves, a calorie share for the progress
 * made is reported.
 */
package com.torrono.mobile.health.training.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.PlayerConstants;
import com.dueeeke.videoplayer.util.WindowUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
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
import com.torrono.mobile.health.bean.request.SearchCourseRequestBean;
import com.torrono.mobile.health.bean.request.UpdateLastRecordRequest;
import com.torrono.mobile.health.bean.response.AddVodLogResponseBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.CourseDetailResponse;
import com.torrono.mobile.health.bean.response.DataResponse;
import com.torrono.mobile.health.bean.response.DecryptPlayurlResponseBean;
import com.torrono.mobile.health.bean.response.FreeStrategyExecuteResult;
import com.torrono.mobile.health.bean.response.GetLastPlayRecordResponse;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.bean.response.RelatedCourseResult;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.ShareDialog;
import com.torrono.mobile.health.component.recyclerview.decoration.LinearDividerItemDecoration;
import com.torrono.mobile.health.module.mine.vip.VideoVipActivity;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.net.ApiClient.ResponseCallback;
import com.torrono.mobile.health.tool.BigDecimalUtils;
import com.torrono.mobile.health.tool.DebugLog;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.FreeStrategyHelper;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.tool.video.CourseVideoController;
import com.torrono.mobile.health.tool.video.CustomIjkPlayer;
import com.torrono.mobile.health.training.adapter.CourseDetailNewAdapter;
import com.torrono.mobile.health.training.adapter.RelatedCourseAdapter;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import account.AccountHelper;
import image.ImageUtils2;
import com.torrono.mobile.lib.video.edit.util.TimeFormatter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程详情页
 */
public class CourseDetailActivityNew extends BaseButterKnifeActivity implements ItemEventListener {

    private static final String TAG = "CourseDetailActivityNew";

    @BindView(R.id.mIjkPlayer)
    IjkVideoView mIjkPlayer;
    @BindView(R.id.mToolbarTitle)
    Toolbar mToolbarTitle;
    @BindView(R.id.mRvList)
    RecyclerView mRvList;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvCount)
    TextView mTvCount;
    @BindView(R.id.mTvCrowdDetail)
    TextView mTvCrowdDetail;
    @BindView(R.id.mTvTargetDetail)
    TextView mTvTargetDetail;
    @BindView(R.id.mTvCourseIntroduceDetail)
    TextView mTvCourseIntroduceDetail;
    @BindView(R.id.mFrAddTraining)
    FrameLayout mFrAddTraining;
    @BindView(R.id.mAppBarLayout)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mIvBack)
    ImageView mIvBack;
    @BindView(R.id.mIvShare)
    ImageView mIvShare;
    @BindView(R.id.mViewBarBg)
    View mViewBarBg;
    @BindView(R.id.mTvTotalTime)
    TextView mTvTotalTime;
    @BindView(R.id.mTvTotalCalorie)
    TextView mTvTotalCalorie;
    @BindView(R.id.mTvCourseDifficulty)
    TextView mTvCourseDifficulty;
    @BindView(R.id.mRvTrainingList)
    RecyclerView mRvTrainingList;
    /**
     * Container of the player; initView sets its height to 608/1080 of the screen width.
     */
    @BindView(R.id.mLayoutPlayer)
    FrameLayout mLayoutPlayer;

    /**
     * Created in initPlayer; its thumbnail, start, share and back views become this screen's click
     * targets in initListeners.
     */
    private CourseVideoController videoController;
    /**
     * Null until initPlayer runs, so initListeners must come after initPlayer.
     */
    private ImageView thumb, start, share, back;

    /**
     * Wraps the same list object as materials, so filling materials and calling
     * notifyDataSetChanged updates the episode row.
     */
    private CourseDetailNewAdapter adapter;
    /**
     * Index into materials of the episode that is loaded or highlighted. It comes from the saved
     * play record (negative values become 0) and from startPlayback, and it falls back to 0 when
     * the saved index is past the end of the list.
     */
    private int currentPosition = 0;
    private RelatedCourseAdapter relatedAdapter;
    /**
     * Created empty in initView and filled once when the course detail succeeds. Code that indexes
     * it assumes the detail has loaded.
     */
    private List<MaterialBean> materials;
    /**
     * Stays true until the first startPlayback. It decides whether the player is started or
     * refreshed, and whether a play click begins playback or toggles pause.
     */
    private boolean firstPlay = true;
    /**
     * Read from the "code" intent extra. While it is null or empty, loadCourseDetail returns
     * without a request.
     */
    private String courseCode;
    /**
     * Null until the detail request returns code 0; sharing, adding to training, related courses
     * and the first play all check it.
     */
    private CourseDetailResponse.DataBean.ContentPkgBean contentPkg;
    /**
     * Seconds counted by countRunnable while the video plays. It is zeroed by startPlayback and at
     * the end of onComplete, and is sent as the duration in calorie and play records.
     */
    private int watchSeconds;
    /**
     * Runs both the one-second counter and the delayed list refresh and scroll tasks;
     * removeCallbacksAndMessages(null) cancels all of them together.
     */
    private final Handler handler = new Handler();
    /**
     * Posted from onVideoStarted. Each run counts one second, then either pauses and shows the VIP
     * prompt once the preview limit is reached, or posts itself again one second later.
     */
    private final Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            watchSeconds++;
            if (isPreviewEnded()) {
                pausePlayer();
                showVipDialog("成为VIP，观看完整版");
                return;
            }
            handler.postDelayed(this, 1000L);
        }
    };
    /**
     * Both stay 0 until the course extra is parsed, so the count text built in initView shows
     * zeros.
     */
    private int trainCount;
    private int totalCount;
    /**
     * A 30-second timer restarted at each playback; when it runs out, the course completion is
     * reported. Switching episodes before then restarts it.
     */
    private CountDownTimer previewTimer;
    /**
     * Time of the last mobile-network prompt, used to drop a second prompt requested within 200
     * ms.
     */
    private long lastPromptTime;
    /**
     * Set from the free-strategy result: a duration above 0 turns on the limit. previewDuration is
     * in seconds and is compared with the player position divided by 1000.
     */
    private boolean hasPreviewLimit;
    private int previewDuration;
    /**
     * Kept so that showVipDialog can close a prompt that is still showing before it opens another.
     */
    private MyAlertDialog vipDialog;
    /**
     * Set when the user pauses or the activity pauses, and cleared when video starts. While set,
     * scrolling the app bar does not resume playback.
     */
    private boolean paused = false;

    // 统计训练完成
    private void countTrainingCompletion(String courseCode) {
        // Builds a completion record from app code, user id and course code. The result is only
        // logged; this runs when previewTimer finishes.
        AddCourseRecordRequest request = new AddCourseRecordRequest();
        request.setAppCode(AppConfig.appCode);
        AccountHelper accountHelper = AccountHelper.getInstance(this);
        request.setUserId(accountHelper.getUUID());
        request.setCode(courseCode);
        ApiClient.getInstance().addCourseRecord(request, new ResponseCallback<DataResponse>() {
            @Override
            public void success(DataResponse responseBeanData) {
                DebugLog.printDebug(TAG, "统计训练完成次数完成");
            }

            @Override
            public void failure(String message) {
                DebugLog.printError(TAG, "统计训练完成次数失败：" + message);
            }
        });
    }


    private void countTrainingTimes(String courseCode) {
        // Runs once per startPlayback. On success it posts a NotifyBean on EventBus so subscribers
        // can refresh the course play count.
        AddCourseRecordRequest request = new AddCourseRecordRequest();
        request.setAppCode(AppConfig.appCode);
        AccountHelper accountHelper = AccountHelper.getInstance(this);
        request.setUserId(accountHelper.getUUID());
        request.setCode(courseCode);
        ApiClient.getInstance().addCourseVodNum(request, new ResponseCallback<DataResponse>() {
            @Override
            public void success(DataResponse responseBeanData) {
                DebugLog.printDebug(TAG, "统计训练次数完成");
                NotifyBean notifyBean = new NotifyBean();
                notifyBean.setNotify_msg(NotifyBean.NOTIFY_MSG.MSG_CHANGE_COURSE_VOD_COUNT);
                notifyBean.setCode(0);
                EventBus.getDefault().post(notifyBean);
            }

            @Override
            public void failure(String message) {
                DebugLog.printError(TAG, "统计训练次数失败：" + message);
            }
        });
    }

    private void recordCalorie(int calorie) {
        // Order type is "month" for VIP users and "free" otherwise. Distance is fixed at 0 and
        // duration is watchSeconds at the moment of the call, so callers must report before the
        // counter is reset.
        AddDataLogRequest request = new AddDataLogRequest();
        request.setAppCode(AppConfig.appCode);
        AccountHelper accountHelper = AccountHelper.getInstance(this);
        request.setUserId(accountHelper.getUUID());
        request.setRole(AppConfig.userType);
        request.setCalorie(calorie);
        request.setDistance(0);
        request.setOrderType(AppConfig.isVip() ? "month" : "free");
        request.setDuration(watchSeconds);
        request.setPlatform(AppConfig.osName);
        request.setDataType(AppConfig.environment);
        ApiClient.getInstance().addDataLog(request, new ResponseCallback<DataResponse>() {
            @Override
            public void success(DataResponse statusCodeTextResponse) {
                DebugLog.printDebug(TAG, "消耗卡路里完成 " + statusCodeTextResponse.getCode() + "  " + calorie);
            }

            @Override
            public void failure(String message) {
                DebugLog.printError(TAG, "记录消耗卡路里失败 : " + message);
            }
        });
    }


    // 开始播放的时候请求
    private void addPlayRecord(String contentCode) {
        // Called from startPlayback after it sets currentPosition and zeroes watchSeconds, so
        // position is the new episode and duration is 0. contentPkg is non-null by then because
        // materials are only filled after it is set.
        AddPlayRecordRequest request = new AddPlayRecordRequest();
        request.setAppCode(AppConfig.appCode);
        request.setPosition(currentPosition);
        request.setObjectCode(contentPkg.getCodeX());
        request.setContentCode(contentCode);
        request.setObjectCodeType("contentpkg");
        AccountHelper accountHelper = AccountHelper.getInstance(this);
        request.setUserId(accountHelper.getUUID());
        request.setRole(AppConfig.userType);
        request.setDuration(watchSeconds);
        ApiClient.getInstance().addPlayRecord(request, new ResponseCallback<DataResponse>() {
            @Override
            public void success(DataResponse responseBeanData) {
                DebugLog.printDebug(TAG, "添加播放记录成功" + responseBeanData.getCode());
            }

            @Override
            public void failure(String message) {
                DebugLog.printError(TAG, "添加观看人数失败");
            }
        });
    }


    /**
     * 添加课程到我的训练
     */
    private void addToMyTraining() {
        // Returns without a request when the course detail has not loaded.
        if (contentPkg == null) return;
        AddPracticeCourseRequestBean bean = new AddPracticeCourseRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setCode(courseCode);
        bean.setName(contentPkg.getName());
        AccountHelper accountHelper = AccountHelper.getInstance(this);
        bean.setUserId(accountHelper.getUUID());
        // The episode count is the size of the content list, and the image is the "img3" field
        // pulled from the image JSON.
        bean.setNumber(contentPkg.getContents().size());
        bean.setImage(StringUtil.extractJsonField(contentPkg.getImageUrl(), "img3"));
        bean.setType("public");
        bean.setDeviceType(AppConfig.clientPlatform);

        ApiClient.getInstance().addPracticeCourse(bean, new ResponseCallback<DataResponse>() {
            @Override
            public void success(DataResponse responseBeanData) {
                DebugLog.printDebug(TAG, "添加完成");
                // Only code 0 hides the add button and posts a sticky RefreshMineTrainingBean, so
                // a subscriber that registers later still receives it. Any other code changes
                // nothing.
                if (responseBeanData.getCode() == 0) {
                    mFrAddTraining.setVisibility(View.GONE);
                    EventBus.getDefault().postSticky(new RefreshMineTrainingBean());
                    showToastMessage("加入成功");
                }
            }

            @Override
            public void failure(String message) {
                DebugLog.printError(TAG, "添加失败");
            }
        });
    }

    private void addVodLog(String contentCode) {
        // Returns without logging when no episodes are loaded.
        if (materials.size() == 0) return;
        String isInfoString = SharedPrefsUtils.getString2(this, "ip_info", "");
        // The cached IP info is stored as JSON; when no bean is parsed from it, the IP field is
        // left unset.
        IpInfoBean ipInfoBean = new Gson().fromJson(isInfoString, IpInfoBean.class);

        AddVodLogRequest request = new AddVodLogRequest();
        if (ipInfoBean != null) {
            request.setIp(ipInfoBean.getCip());
        }
        request.setAppCode(AppConfig.appCode);
        request.setPlatform(AppConfig.osName);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setOrderType(isVip() ? "month" : "free");
        request.setContentCode(contentCode);
        request.setSourceCode(courseCode);
        request.setSourceType("column");
        request.setVodType("active");
        request.setEntry(AppConfig.appPortal);
        request.setApkVersion(NetworkUtils.getVersionName(this));
        request.setMetadataType("content");
        request.setContentType("health");

        ApiClient.getInstance().addVodLog(request, new ResponseCallback<AddVodLogResponseBean>() {
            @Override
            public void success(AddVodLogResponseBean addVodLogResponseBeanData) {
                DebugLog.printDebug(TAG, "保存点播日志完成");
            }

            @Override
            public void failure(String message) {
                DebugLog.printError(TAG, "保存点播日志失败");
            }
        });
    }

    private void startPreviewTimer() {
        // Cancelling the old timer keeps only one 30-second window running, counted from the
        // latest playback.
        if (previewTimer != null) {
            previewTimer.cancel();
        }
        previewTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                countTrainingCompletion(courseCode);
            }
        };
        previewTimer.start();
    }


    private void syncMaterials() {
        // Returns with nothing loaded when there are no episodes, so materialsLoaded stays false
        // and a first play click does nothing.
        if (materials == null || materials.isEmpty()) return;
        // FreeStrategyHelper reports whether the strategies loaded, and onMaterialsLoaded picks
        // its path from that flag.
        FreeStrategyHelper.getInstance().loadStrategies(loaded -> onMaterialsLoaded(loaded));
    }

    private void checkFreePlay(int position) {
        // Asks the free-strategy helper whether this episode's code may play for a non-VIP user.
        if (materials == null || materials.size() < position) return;
        MaterialBean material = materials.get(position);
        FreeStrategyHelper.getInstance().executeFreeStrategy2(material.getCode(), false, new FreeStrategyHelper.FreeStrategyExecuteCallback() {
            @Override
            public void onResult(FreeStrategyExecuteResult result) {
                // A null result counts as refused. Permission stores the preview length and plays;
                // refusal shows the VIP prompt.
                boolean canPlay = result != null && result.isCanPlay();
                if (canPlay) {
                    previewDuration = result.getDuration();
                    // A duration of 0 means the episode plays without a preview limit.
                    hasPreviewLimit = previewDuration > 0;
                    playMaterialAt(position);
                } else {
                    showVipDialog("还不是 VIP 会员，先去订购吧~");
                }
            }
        });
    }

    private void loadCourseDetail() {
        // Without a course code the screen stays empty and no loading indicator is shown.
        if (courseCode == null || courseCode.isEmpty()) {
            return;
        }
        showDefaultLoading();
        CourseDetailRequest request = new CourseDetailRequest();
        request.setCode(courseCode);
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        ApiClient.getInstance().getCourseDetail(request, new ResponseCallback<CourseDetailResponse>() {
            @Override
            public void success(CourseDetailResponse courseDetailResponse) {
                // The indicator is hidden on both the success and failure paths.
                hideLoading();
                // Any code other than 0 shows a non-cancelable dialog whose button closes this
                // screen.
                if (courseDetailResponse.getCode() == 0) {
                    contentPkg = courseDetailResponse.getData().getContentPkg();
                    mTvName.setText(contentPkg.getName());
                    mTvTitle.setText(contentPkg.getName());
                    // 添加到训练
                    if (courseDetailResponse.getData().isCollectedOrJoined()) {
                        mFrAddTraining.setVisibility(View.GONE);
                    } else {
                        mFrAddTraining.setVisibility(View.VISIBLE);
                    }
                    // A null extra leaves both counts at 0 and the crowd, target and total-time
                    // texts unchanged.
                    ExtraBean extraBean = ExtraBean.objectFromString(contentPkg.getExtra());
                    if (extraBean != null) {
                        trainCount = extraBean.getTrain_count();
                        totalCount = extraBean.getTotal_num();
                        mTvCrowdDetail.setText(extraBean.getHealth_fit_crowd());
                        mTvTargetDetail.setText(extraBean.getHealth_study_target());
                        mTvTotalTime.setText(String.format("总时长：%s", StringUtil.formatDuration(extraBean.getTotal_time())));
                    }
                    mTvCourseIntroduceDetail.setText(contentPkg.getDescription());
                    // Only the first tag whose parent name matches sets the difficulty text; the
                    // loop then breaks.
                    for (int i = 0; i < contentPkg.getTags().size(); i++) {
                        CourseDetailResponse.DataBean.ContentPkgBean.TagsBean tagsBean = contentPkg.getTags().get(i);
                        if (tagsBean.getParentTagName().equals("强度等级")) {
                            mTvCourseDifficulty.setText(String.format("难度: %s", tagsBean.getTagName()));
                            break;
                        }
                    }
                    // Rebuilt now that the counts are known; with totalCount 12 the text starts
                    // "共12集   ", followed by trainCount formatted by formatCountWan and "人看过".
                    StringBuffer mStringBuffer = new StringBuffer();
                    mTvCount.setText(mStringBuffer.append("共")
                            .append(totalCount)
                            .append("集   ")
                            .append(StringUtil.formatCountWan(trainCount))
                            .append("人看过"));

                    List<MaterialBean> contents = contentPkg.getContents();
                    // A null content list returns here, before episodes are stored, strategies
                    // loaded or related courses requested.
                    if (contents == null) return;
                    //设置当前第几期内容
                    if (currentPosition >= contents.size()) {
                        // A saved index of 8 for a 5-episode course falls back to the first
                        // episode.
                        currentPosition = 0;
                    }
                    if (contents.size() > currentPosition) {
                        ImageUtils2.loadCenterCropImage(activity, AppConfig.cdnResourceUrl + StringUtil.extractJsonField(contents.get(currentPosition).getImageUrl(), "img1"), thumb);
                    }

                    // 累计卡路里消耗
                    int totalCalorie = 0;
                    // Episodes without an extra are skipped: calories 50, 80 and one missing give
                    // "总消耗: 130Kcal".
                    for (MaterialBean content : contents) {
                        ExtraBean extraBean1 = content.getExtraBean();
                        if (extraBean1 == null) continue;
                        totalCalorie += extraBean1.getHealth_calorie();
                    }
                    mTvTotalCalorie.setText(String.format("总消耗: %dKcal", totalCalorie));
                    // Fills the list shared with the adapter. The strategy load then refreshes the
                    // list, and related courses are requested from the tags.
                    materials.addAll(contents);
                    syncMaterials();
                    loadRelatedCourses();
                } else {
                    new MyAlertDialog.Builder(activity)
                            .setMessage("呀哈，该内容已下线了")
                            .setCancelable(false)
                            .setPositiveButton("确定", (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            }).build().show();
                }
            }

            @Override
            public void failure(String message) {
                hideLoading();
                DebugLog.printError(TAG, "获取epg失败");
            }
        });
    }

    // 加载最后停留的位置
    private void loadLastPlayRecord(String code) {
        // Requests the saved episode index for this course. Both the success and failure paths
        // then call loadCourseDetail, so the detail load always waits for this reply.
        GetLastPlayRecordRequest request = new GetLastPlayRecordRequest();
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setAppCode(AppConfig.appCode);
        request.setObjectCodeType("contentpkg");
        request.setObjectCode(code);
        ApiClient.getInstance().getLastPlayRecord(request, new ResponseCallback<GetLastPlayRecordResponse>() {
            @Override
            public void success(GetLastPlayRecordResponse responseResponse) {
                if (responseResponse.getCode() == 0 && responseResponse.getData() != null && responseResponse.getData().getPosition() != null) {
                    currentPosition = responseResponse.getData().getPosition();
                    if (currentPosition < 0) {
                        currentPosition = 0;// 保护
                    }
                    // Highlights the saved episode before the list has been filled.
                    adapter.setPlayingPosition(currentPosition);
                }
                loadCourseDetail();
            }

            @Override
            public void failure(String message) {
                loadCourseDetail();
            }
        });
    }


    private void playVideo(String contentCode, String playUrl, int position) {
        // Asks the server to decrypt the stored play URL using the configured cloud provider type.
        // Only a reply with code 0 goes on to playback; a failed request is ignored.
        DecryptPlayurlRequestBean request = new DecryptPlayurlRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setPlayUrl(playUrl);
        request.setType(AppConfig.cloudProvider);
        ApiClient.getInstance().decryptPlayUrl(request, new ResponseCallback<DecryptPlayurlResponseBean>() {
            @Override
            public void success(DecryptPlayurlResponseBean playResponseBean) {
                if (playResponseBean.getCode() == 0) {
                    // 播放之前先判断网络状态
                    int networkType = NetworkUtils.getNetworkType(activity);
                    if (networkType == 0) {
                        // 如果是在移动网络下，则进行提示
                        if (SharedPrefsUtils.getBoolean2(activity, "isUseMobile", false)) {
                            // 已经允许了使用移动网络
                            startPlayback(contentCode, playResponseBean.getData(), position);
                            return;
                        }
                        // Two decrypt replies within 200 ms produce one dialog; the second request
                        // is dropped without playing.
                        if ((System.currentTimeMillis() - lastPromptTime) > 200) {
                            lastPromptTime = System.currentTimeMillis();
                            new MyAlertDialog.Builder(activity)
                                    .setMessage("当前网络非WIFI模式，确定要播放吗？")
                                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                                    .setPositiveButton("确定", (dialog, which) -> {
                                        dialog.dismiss();
                                        // Confirming saves the preference and sets the player's
                                        // global mobile-network flag before playback starts.
                                        SharedPrefsUtils.putBoolean(activity, "isUseMobile", true);
                                        //是否在非wifi模式下播放
                                        PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK = true;
                                        startPlayback(contentCode, playResponseBean.getData(), position);
                                    })
                                    .build().show();
                        }
                    } else {
                        // 如果是Wifi，就直接播放
                        startPlayback(contentCode, playResponseBean.getData(), position);
                    }
                }
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    private void loadRelatedCourses() {
        // Without tags no related courses are requested and the related list keeps its previous
        // content.
        if (contentPkg == null || contentPkg.getTags() == null || contentPkg.getTags().isEmpty()) return;

        List<CourseDetailResponse.DataBean.ContentPkgBean.TagsBean> tags = contentPkg.getTags();
        // Only tags whose parent code equals the fixed code go into tagList; unionTagList always
        // holds one fixed code.
        final List<String> tagList = new ArrayList<>(tags.size());
        final List<String> unionTagList = new ArrayList<>();
        unionTagList.add("15954369");
        for (CourseDetailResponse.DataBean.ContentPkgBean.TagsBean tag : tags) {
            if (tag.getParentTagCode().equalsIgnoreCase("73542856")) {
                tagList.add(tag.getTagCode());
            }
        }

        // 生成一个随机数
        Random random = new Random();
        // nextInt(100) gives 0 to 99, so randomValue ranges from 1 to 100.
        int randomValue = random.nextInt(100) + 1;
        SearchCourseRequestBean request = new SearchCourseRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        request.setPageNumber(1);
        // Page 1 of six results, one more than the five shown, so the list can still be full after
        // the current course is dropped.
        request.setPageSize(6);
        request.setNeedTagName(true);
        request.setTagList(tagList);
        request.setUnionTagList(unionTagList);

        request.setRandomValue(randomValue);
        ApiClient.getInstance().searchCourses(request, new ResponseCallback<BaseResponseBean<RelatedCourseResult>>() {
            @Override
            public void success(BaseResponseBean<RelatedCourseResult> courseBeans) {
                if (courseBeans == null || courseBeans.getData() == null) return;
                RelatedCourseResult result = courseBeans.getData();
                List<RelatedCourseResult.RelatedCourseBean> dataList = result.getDataList();
                final List<RelatedCourseResult.RelatedCourseBean> trimList = new ArrayList<>(5);
                // Skips the current course and keeps at most five: six results that include this
                // course leave five others, and six without it leave the first five.
                for (RelatedCourseResult.RelatedCourseBean bean : dataList) {
                    if (TextUtils.equals(bean.getCode(), courseCode)) continue;
                    trimList.add(bean);
                    if (trimList.size() >= 5) break;
                }
                relatedAdapter.setCourses(trimList);
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    /**
     * currentPosition moves to the new position only when startPlayback plays it, so a play that
     * is refused or fails leaves it on the episode still loaded. Choosing the episode that is
     * already playing does nothing.
     */
    private void playMaterialAt(int position) {
        if (mIjkPlayer.isPlaying()) {
            if (currentPosition == position) {
                return;
            }
            // Both branches start the same playback for a new episode and scroll the episode list
            // to it before the decrypt reply arrives.
            playVideo(materials.get(position).getCode(), StringUtil.extractUrl2(materials.get(position).getContentUrl()), position);
            scrollRecyclerToPosition(mRvTrainingList, position);
        } else {
            playVideo(materials.get(position).getCode(), StringUtil.extractUrl2(materials.get(position).getContentUrl()), position);
            scrollRecyclerToPosition(mRvTrainingList, position);
        }
    }

    private void initData() {
        // Starts the request chain: last play record first, then course detail.
        loadLastPlayRecord(courseCode);
    }

    private void initListeners() {

        adapter.setOnItemClickListener(this);

        mIjkPlayer.setVideoListener(new VideoListener() {

            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onComplete() {
                // Stops the counter. VIP users get the daily report with time and calories; others
                // get the VIP prompt. A landscape screen then goes back to portrait.
                Log.d(TAG, "onComplete() called");
                adapter.setPlaying(false);
                handler.removeCallbacksAndMessages(null);
                if (isVip()) {
                    Intent intent = new Intent(activity, DayTrainingReportActivity.class);
                    ExtraBean extraBean = StringUtil.getExtraBean2(materials.get(currentPosition));
                    NumberFormat numberFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                    if (extraBean != null) {
                        int courseDuration = TimeFormatter.parseSeconds(extraBean.getHealth_duration());
                        int calorie = extraBean.getHealth_calorie();
                        // The reported time is capped at the episode length: 700 watched seconds
                        // of a 600-second episode report 600.
                        if (watchSeconds > courseDuration) {
                            intent.putExtra("time", courseDuration);
                        } else {
                            intent.putExtra("time", watchSeconds);
                        }
                        // The integer product is divided before the cast, so fractions are
                        // dropped: 300 s watched of 600 at 120 kcal gives 60, and 250 s gives 50.
                        intent.putExtra("calorie", Math.round(Float.parseFloat(numberFormat.format((float) (watchSeconds * calorie / courseDuration)))));
                        recordCalorie(Math.round(Float.parseFloat(numberFormat.format((float) (calorie * watchSeconds / courseDuration)))));
                    }
                    startActivity(intent);
                } else {
                    showVipDialog("还不是 VIP 会员，先去订购吧~");
                }
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    WindowUtil.scanForActivity(activity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mIjkPlayer.stopFullScreen();
                }
                // Reset after the calorie report, which needs the seconds watched.
                watchSeconds = 0;
            }

            @Override
            public void onError() {
                // Each player error triggers a retry of the same source.
                mIjkPlayer.retry();
            }

            @Override
            public void onInfo(int what, int progress) {
                // 暂时不需要处理
            }

            @Override
            public void onPrepared() {
                // 暂时不需要处理
            }

            @Override
            public void onVideoPaused() {
                adapter.setPlaying(false);
                Log.d(TAG, "onVideoPaused() called");
                // Stops the second counter so paused time is not counted.
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onVideoStarted() {
                DebugLog.printDebug(TAG, "onVideoStarted() called");
                paused = false;
                adapter.setPlaying(true);
                // Posted without delay, so the first second is counted as soon as playback starts.
                handler.post(countRunnable);
            }
        });
        // Fades the title bar and pauses or resumes the player as the header collapses.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));

        // The thumbnail and the start button share the same play handler.
        View.OnClickListener play = v -> onPlayClick(v);
        thumb.setOnClickListener(play);
        start.setOnClickListener(play);

        back.setOnClickListener(v -> onBackClick(v));

        // The controller's share view toggles full screen and then opens the share dialog.
        share.setOnClickListener(v -> onFullScreenClick(v));

        relatedAdapter.setOnItemClickListener(new ItemEventListener() {
            @Override
            public void onItemClick2(View v, int position) {
                // Opens the detail of the chosen related course and closes this one, so screens do
                // not stack; an empty list is ignored.
                List<RelatedCourseResult.RelatedCourseBean> mData = relatedAdapter.getCourses();
                if (mData == null || mData.size() == 0) {
                    return;
                }
                RelatedCourseResult.RelatedCourseBean dataBean = mData.get(position);
                CourseDetailActivityNew.start5(activity, dataBean.getCode());
                finish();
            }

            @Override
            public void onItemLongClick2(View v, int position) {
            }
        });
    }

    private void initPlayer() {
        /*
         * 实例化VideoController
         * @param context 上下文对象
         */
        videoController = new CourseVideoController(this);
        // The controller's views are read right after it is created, so the fields are set before
        // initListeners attaches clicks.
        videoController.hideStatusView();
        thumb = videoController.getThumb();
        start = videoController.getStartBtn();
        share = videoController.getShare();
        back = videoController.getBackBtn();
        mIjkPlayer.setVideoController(videoController);

        // Plays through CustomIjkPlayer instead of the library's default media player.
        PlayerConfig playerConfig = new PlayerConfig.Builder().setCustomMediaPlayer(new CustomIjkPlayer(this)).build();
        mIjkPlayer.setPlayerConfig(playerConfig);
    }

    private boolean isVip() {
        return AppConfig.isVip();
    }

    // 滚动到指定位置
    private void scrollTrainingListToCurrent() {
        // Scrolls the episode row to currentPosition; used from a delayed task once the list has
        // laid out its items.
        scrollRecyclerToPosition(mRvTrainingList, currentPosition);
    }

    // 滚动到指定位置
    private void scrollTrainingListToCurrentLater() {
        scrollRecyclerToPosition(mRvTrainingList, currentPosition);
    }

    private void onMaterialsLoaded(boolean loaded) {
        // When strategies did not load, the list is only refreshed and materialsLoaded stays
        // false, so a first play click does nothing.
        if (!loaded) {
            adapter.notifyDataSetChanged();
            if (currentPosition != 0) {
                // The 500 ms delay lets the row lay out its items, since scrollRecyclerToPosition
                // reads the visible children; index 0 needs no scroll.
                handler.postDelayed(() -> scrollTrainingListToCurrent(), 500);
            }
            return;
        }
        // 更新UI，是否免费
        FreeStrategyHelper.getInstance().applyStrategies(courseCode, materials);
        adapter.notifyDataSetChanged();
        if (currentPosition != 0) {
            handler.postDelayed(() -> scrollTrainingListToCurrentLater(), 500);
        }
        // Only this path sets the flag that enables the first play click.
        materialsLoaded = true;
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        // The fraction of the header scrolled away. With range 400 and offset -100, alpha is 0.25
        // and titleAlpha is 0.5, so the icons switch to level 1.
        float alpha = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(range);
        titleAlpha = alpha * 2;
        if (titleAlpha > 1) {
            titleAlpha = 1;
        }
        // A fully collapsed header pauses without setting paused, so scrolling back may resume;
        // above half, playback resumes unless the user paused or the preview has ended.
        if (alpha == 1) {
            pausePlayer();
        } else if (alpha > 0.5 && !paused && !mIjkPlayer.isPlaying() && !isPreviewEnded()) {
            mIjkPlayer.resume();
        }
        mTvTitle.setAlpha(titleAlpha);
        mViewBarBg.setAlpha(titleAlpha);
        mIvBack.setImageLevel(titleAlpha < 0.5 ? 0 : 1);
        mIvShare.setImageLevel(titleAlpha < 0.5 ? 0 : 1);
    }

    private void onPlayClick(View v) {
        // Before the first play, a VIP user plays the current episode directly, while others go
        // through the free-play check. That needs the detail loaded, strategies applied and an
        // index inside the list. Later clicks toggle pause, and only a user pause sets paused.
        if (isPreviewEnded()) {
            showVipDialog("成为VIP，观看完整版");
            return;
        }
        if (firstPlay) {
            Log.d(TAG, "initListener() called 11");
            if (contentPkg != null && currentPosition < materials.size() && materialsLoaded) {
                MaterialBean mCurrentPlayData = materials.get(currentPosition);
                if (isVip()) {
                    playVideo(mCurrentPlayData.getCode(), StringUtil.extractUrl2(mCurrentPlayData.getContentUrl()), currentPosition);
                } else {
                    checkFreePlay(currentPosition);
                }
            }
        } else {
            Log.d(TAG, "initListener() called 22");
            if (mIjkPlayer.isPlaying()) {
                mIjkPlayer.pause();
                paused = true;
            } else {
                mIjkPlayer.resume();
            }
        }
    }

    private void initView() {
        // 设置mLayoutPlayer的高度为宽度的608/1080
        ViewGroup.LayoutParams layoutParams = mLayoutPlayer.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A 1080-pixel-wide screen gives 608 pixels; 720 gives 405, with the integer division
        // dropping the fraction.
        layoutParams.height = displayMetrics.widthPixels * 608 / 1080;
        mLayoutPlayer.setLayoutParams(layoutParams);

        StringBuffer mStringBuffer = new StringBuffer();
        // Shows zero counts until the course detail fills them in.
        mTvCount.setText(mStringBuffer.append("共").append(totalCount)
                .append("集   ").append(StringUtil.formatCountWan(trainCount))
                .append("人看过"));

        // The divider is added only when the list has none, so calling this again does not stack
        // spacing.
        if (mRvTrainingList.getItemDecorationCount() == 0) {
            mRvTrainingList.addItemDecoration(new LinearDividerItemDecoration(RecyclerView.HORIZONTAL, SizeUtil.dp2px(this, 12), Color.parseColor("#ffffff")));
        }
        mRvTrainingList.setLayoutManager(new NoBugLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRvTrainingList.setNestedScrollingEnabled(false);
        // The list and both adapters are created here, so initView must run before initListeners
        // and the data load.
        materials = new ArrayList<>();
        adapter = new CourseDetailNewAdapter(materials);
        mRvTrainingList.setAdapter(adapter);

        // 猜你喜欢
        mRvList.setLayoutManager(new NoBugLinearLayoutManager(this));
        relatedAdapter = new RelatedCourseAdapter();
        mRvList.setAdapter(relatedAdapter);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onFullScreenClick(View v) {
        // Pauses before switching full screen; share then returns without a dialog if the detail
        // has not loaded.
        if (mIjkPlayer.isPlaying()) {
            mIjkPlayer.pause();
        }
        videoController.doStartStopFullScreen();
        share();
    }

    private void refreshTrainingAdapter() {
        // Redraws the episode row; run 400 ms after returning to portrait.
        adapter.notifyDataSetChanged();
    }

    private void scrollTrainingListAfterRotate() {
        // Scrolls back to the current episode 500 ms after returning to portrait, once the row is
        // visible and redrawn.
        scrollRecyclerToPosition(mRvTrainingList, currentPosition);
    }

    private void resetAutoSize() {
        // Runs 300 ms after a rotation so AutoSize density is recomputed with the swapped screen
        // sizes.
        AutoSize.autoConvertDensityOfGlobal(activity);
    }

    private static void dismissDialog21(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void onBecomeVipClick(Dialog dialog, View v) {
        // Closes the prompt before opening the VIP purchase screen.
        dialog.dismiss();
        VideoVipActivity.start(this);
    }

    private static void onShareDismissed(DialogInterface it) {
    }

    /**
     * Launches this screen with the course code as the "code" extra that onCreate reads.
     */
    public static void start5(Context activity, String code) {
        Intent intent = new Intent(activity, CourseDetailActivityNew.class);
        intent.putExtra("code", code);
        activity.startActivity(intent);
    }

    private void pausePlayer() {
        // Pauses only a playing player and leaves paused unchanged, so this counts as a system
        // pause, not a user pause.
        if (mIjkPlayer != null && mIjkPlayer.isPlaying()) {
            mIjkPlayer.pause();
        }
    }

    private boolean isPreviewEnded() {
        // This local holds the player position in milliseconds and hides the episode-index field.
        // With previewDuration 60, a position of 60500 gives 60, which ends the preview.
        long currentPosition = mIjkPlayer.getCurrentPosition();
        return !isVip() && hasPreviewLimit && (currentPosition / 1000) >= previewDuration;
    }

    private void showVipDialog(String msg) {
        // A prompt still on screen is closed first, so at most one of these prompts shows at a
        // time.
        if (vipDialog != null && vipDialog.isShowing()) {
            vipDialog.dismiss();
            vipDialog = null;
        }
        vipDialog = new MyAlertDialog.Builder(this)
                .setMessage(msg)
                .setNegativeButton("取消", (dialog, which) -> dismissDialog21(dialog, which))
                .setPositiveButton("成为VIP", (dialog, which) -> {
                    onBecomeVipClick(dialog, which);
                })
                .build();
        vipDialog.show();
    }

    private void share() {
        // Returns without a dialog until the course detail has loaded.
        if (contentPkg == null) return;
        StringBuffer sb = new StringBuffer();

        // The link carries user id, course code, app code, course name and viewer count as query
        // parameters.
        String shareUrl = sb.append(AppConfig.courseUrl)
                .append("?userId=")
                .append(AccountHelper.getInstance(this).getUUID())
                .append("&code=")
                .append(courseCode)
                .append("&appCode=" + AppConfig.appCode)
                .append("&name=")
                .append(contentPkg.getName())
                .append("&userCount=")
                .append(trainCount)
                .toString();
        try {
            // The whole link is encoded, then the separators are restored, so only other
            // characters stay encoded; for example, a space in the name becomes "+".
            shareUrl = URLEncoder.encode(shareUrl, "utf-8");
            shareUrl = shareUrl.replaceAll("%3A", ":");
            shareUrl = shareUrl.replaceAll("%2F", "/");
            shareUrl = shareUrl.replace("%3F", "?");
            shareUrl = shareUrl.replaceAll("%3D", "=");
            shareUrl = shareUrl.replaceAll("%26", "&");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ShareDialog mShareDialog = new ShareDialog.Builder(this)
                .setTitle(trainCount + "个人都在 身材有道 进行 " + contentPkg.getName() + " 训练 开启蜕变之旅！")
                .setUrl(shareUrl)
                .setDescription("身材有道")
                .setPageTag(pageName).builder();
        mShareDialog.setMineOnDismissListener(it -> onShareDismissed(it));
        mShareDialog.show();
    }

    /*mRvTrainingList 滚动到指定位置*/
    private void scrollRecyclerToPosition(RecyclerView recyclerView, int position) {
        if (position < 0) {
            return;
        }
        // Reads the adapter positions of the first and last visible children to see whether the
        // target is on screen.
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        // An off-screen target jumps with scrollToPosition. A visible one is scrolled by its left
        // offset so it lines up with the list start: first visible 2, target 4 and left 300 give
        // scrollBy(300, 0).
        if (position < firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            int index = position - firstItem;
            if (index >= 0 && index < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(index).getLeft();
                recyclerView.scrollBy(top, 0);
            }
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Set only when the free strategies loaded and were applied to the episodes.
     */
    private boolean materialsLoaded;
    /**
     * Header fade from 0 to 1, reaching 1 at half the scroll range.
     */
    private float titleAlpha;

    /**
     * Points currentPosition at the material being played first, because the thumbnail and
     * playing highlight are read from it. The first playback calls start(); later ones call
     * refresh() on the new URL. Any exception here is only logged.
     */
    private void startPlayback(String contentCode, String url, int position) {
        try {
            currentPosition = position;
            if (currentPosition >= 0) {
                adapter.setPlayingPosition(currentPosition);
            }
            ImageUtils2.loadCenterCropImage(activity, AppConfig.cdnResourceUrl + StringUtil.extractJsonField(materials.get(currentPosition).getImageUrl(), "img1"), thumb);
            mIjkPlayer.setUrl(url);
            if (firstPlay) {
                firstPlay = false;
                if (mIjkPlayer != null) mIjkPlayer.start();
            } else {
                if (mIjkPlayer != null) mIjkPlayer.refresh();
            }
            // Clearing the handler also drops pending delayed scroll and refresh tasks;
            // onVideoStarted reposts the counter.
            watchSeconds = 0;
            handler.removeCallbacksAndMessages(null);
            // Playback logs are sent each time an episode starts, and the 30-second completion
            // window restarts.
            addVodLog(contentCode);
            addPlayRecord(contentCode);
            countTrainingTimes(courseCode);
            startPreviewTimer();
        } catch (Exception e) {
            DebugLog.printError(TAG, "播放失败");
        }
    }

    private void updateLastPlayRecord() {
        // Sends only the app code and user id; this runs on every onStop.
        UpdateLastRecordRequest request = new UpdateLastRecordRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        ApiClient.getInstance().updateLastVodLog(request, new ResponseCallback<DataResponse>() {

            @Override
            public void success(DataResponse responseBeanData) {
                if (responseBeanData.getCode() == 0) {
                    DebugLog.printInfo(TAG, "更新点播日志成功" + responseBeanData.getCode());
                }
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    @Override
    public void onItemClick2(View v, int position) {
        // Tapping the current episode after the first play resumes it when the player is in a
        // playback state, refreshes it otherwise, and does nothing while playing.
        if (currentPosition == position && !firstPlay && mIjkPlayer != null) {
            Log.d(TAG, "onItemClick() called with: mIjkPlayer = [" + mIjkPlayer.getCurrentPlayState() + "], position = [" + position + "]");
            if (mIjkPlayer.isPlaying()) {
                return;
            }
            if (mIjkPlayer.isInPlaybackState()) {
                mIjkPlayer.resume();
            } else {
                mIjkPlayer.refresh();
            }
        } else {
            // Before switching, reports the calories for the share watched: 150000 of 600000 ms is
            // 0.25, and with 100 kcal this sends 25.
            if (mIjkPlayer.getDuration() != 0 && mIjkPlayer.getCurrentPosition() != 0) {
                double progress = BigDecimalUtils.divide2(mIjkPlayer.getCurrentPosition(), mIjkPlayer.getDuration());
                ExtraBean extraBean = StringUtil.parseExtraBean(materials.get(currentPosition).getExtra());
                if (extraBean != null) {
                    // getHealth_calorie 整个课程的卡洛里，这里换算出当前播放的整课的卡路里是多少
                    int calorie = (int) BigDecimalUtils.multiply2(extraBean.getHealth_calorie(), progress);
                    recordCalorie(calorie);
                }
            }
            // A VIP user switches directly; others go through the free-play check first.
            if (isVip()) {
                playMaterialAt(position);
            } else {
                checkFreePlay(position);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, Back leaves full screen unless the controller is locked, in which case a
        // toast explains why; only outside full screen does it close the screen.
        if (mIjkPlayer.isFullScreen()) {
            if (videoController.getIsLocked()) {
                showToastResId(R.string.course_detail_tip_player_is_locked);
            } else {
                videoController.doStartStopFullScreen();
            }
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_back, R.id.mIvShare, R.id.tv_add_training})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            onBackPressed();
        } else if (i == R.id.mIvShare) {
            TrackingLogger.getInstance().uploadButtonLog(CourseDetailActivityNew.this, pageName, "mb_video_course_share_button");
            if (mIjkPlayer.isPlaying()) {
                mIjkPlayer.pause();
            }
            share();

        } else if (i == R.id.tv_add_training) {
            TrackingLogger.getInstance().uploadButtonLog(CourseDetailActivityNew.this, pageName, "mb_video_course_add_training_button");
            addToMyTraining();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int[] screenSize = ScreenUtils.getScreenSize(activity);

        // Landscape hides the episode row, turns off swipe-back, hides the system bars and swaps
        // the AutoSize width and height.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRvTrainingList.setVisibility(View.GONE);
            swipeBackLayout.setSwipeEnabled(false);
            ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();

            AutoSizeConfig.getInstance().setScreenWidth(screenSize[1]);
            AutoSizeConfig.getInstance().setScreenHeight(screenSize[0]);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRvTrainingList.setVisibility(View.VISIBLE);
            AutoSizeConfig.getInstance().setScreenWidth(screenSize[0]);
            AutoSizeConfig.getInstance().setScreenHeight(screenSize[1]);
            swipeBackLayout.setSwipeEnabled(true);
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .init();
            handler.postDelayed(() -> refreshTrainingAdapter(), 400);
            handler.postDelayed(() -> scrollTrainingListAfterRotate(), 500);
        }
        // Runs for both orientations after the sizes above are set.
        handler.postDelayed(() -> resetAutoSize(), 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout and binds the views; the header is this screen's own, so the shared
        // toolbar is hidden.
        setContentViewAndBind(R.layout.activity_course_detail_new);
        // 不使用通用ActionBar
        setToolbarVisible(false);
        // The navigation bar is hidden only on devices that have one.
        if (ImmersionBar.hasNavigationBar(this)) {
            ImmersionBar.with(this).fitsSystemWindows(true).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        } else {
            ImmersionBar.with(this).fitsSystemWindows(true).init();
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            String code = getIntent().getExtras().getString("code");
            courseCode = code;
            // The course code doubles as the page name used by tracking logs and the share dialog.
            pageName = courseCode;
        }
        // Views and adapters first, then the player, then listeners that use both, and finally the
        // data requests.
        initView();
        initPlayer();
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Reports the calories for the share of the current episode watched, in the same way as
        // switching episodes, before the player is released.
        if (mIjkPlayer != null && mIjkPlayer.getDuration() != 0 && mIjkPlayer.getCurrentPosition() != 0) {
            double progress = BigDecimalUtils.divide2(mIjkPlayer.getCurrentPosition(), mIjkPlayer.getDuration());
            ExtraBean extraBean = StringUtil.parseExtraBean(materials.get(currentPosition).getExtra());
            if (extraBean != null) {
                // getHealth_calorie 整个课程的卡洛里，这里换算出当前播放的整课的卡路里是多少
                int calorie = (int) BigDecimalUtils.multiply2(extraBean.getHealth_calorie(), progress);
                recordCalorie(calorie);
            }
        }
        mIjkPlayer.release();
        if (handler != null && countRunnable != null) {
            // Cancels the counter and any delayed UI tasks so none runs after the screen is gone.
            handler.removeCallbacksAndMessages(null);
        }
        if (previewTimer != null) {
            previewTimer.cancel();
        }
        // 通知课程或教练列表刷新
        EventBus.getDefault().post(new BackToCourseOrCoachListEventBean(courseCode));
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the pause as a user pause so scrolling the header does not resume playback.
        mIjkPlayer.pause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the episode row when the screen returns.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mIjkPlayer != null) {
            // The calorie share is reported only if the player is still playing at this point. The
            // last play record is updated on every stop.
            if (mIjkPlayer.isPlaying()) {
                if (mIjkPlayer.getDuration() != 0 && mIjkPlayer.getCurrentPosition() != 0) {
                    double progress = BigDecimalUtils.divide2(mIjkPlayer.getCurrentPosition(), mIjkPlayer.getDuration());
                    ExtraBean extraBean = StringUtil.parseExtraBean(materials.get(currentPosition).getExtra());
                    if (extraBean != null) {
                        // getHealth_calorie 整个课程的卡洛里，这里换算出当前播放的整课的卡路里是多少
                        int calorie = (int) BigDecimalUtils.multiply2(extraBean.getHealth_calorie(), progress);
                        recordCalorie(calorie);
                    }
                }
            }
        }
        updateLastPlayRecord();
    }

    @Override
    public void onItemLongClick2(View view, int position) {

    }

}
