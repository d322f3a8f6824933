/*
 * Runs a timed workout player. onCreate reads a list of exercise maps from the intent, and
 * buildPlaylist turns it into parallel per-segment lists of videos, voice-clip queues and
 * durations for the list video view, which loops one clip per segment. For each segment,
 * onPrepared starts the spoken intro through the SoundPoolHelper. When that queue completes, a
 * repetition ticker or a per-second ticker drives the 1000-point progress bar. onSegmentFinished
 * then moves straight on, opens a rest countdown dialog, or leaves for a report screen after the
 * last segment. All timers share one main-thread Handler and the flags isPaused, isResting,
 * isCountingDown and isVideoCompleted, which pause, exit and lifecycle callbacks toggle.
 */
package com.torrono.mobile.health.training.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.WindowUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.IpInfoBean;
import com.torrono.mobile.health.bean.NotifyBean;
import com.torrono.mobile.health.bean.VideoModel;
import com.torrono.mobile.health.bean.event.RefreshMineTrainingBean;
import com.torrono.mobile.health.bean.request.AddCourseRecordRequest;
import com.torrono.mobile.health.bean.request.AddDataLogRequest;
import com.torrono.mobile.health.bean.request.AddPracticeCourseRequestBean;
import com.torrono.mobile.health.bean.request.AddVodLogRequest;
import com.torrono.mobile.health.bean.request.SaveActionCourseRequestBean;
import com.torrono.mobile.health.bean.response.ActionCourseRecordBean;
import com.torrono.mobile.health.bean.response.AddVodLogResponseBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.DataResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.ListIjkVideoView;
import com.torrono.mobile.health.component.ScaleProgressBar;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.CompletionCallback;
import com.torrono.mobile.health.tool.BigDecimalUtils;
import com.torrono.mobile.health.tool.ImageUtils2;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.SoundPoolHelper;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.ViewUtils;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.component.player.SizeUtil;

import account.AccountHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import com.torrono.mobile.lib.video.edit.util.TimeFormatter;

public class FreeTrainingActivity extends BaseActivity
        implements View.OnClickListener, ListIjkVideoView.OnCompletionListener {

    private final String  TAG                         = FreeTrainingActivity.class.getSimpleName();
    /**
     * True from the moment a segment with a positive rest ends until restTicker reaches -1 or the
     * rest is skipped. While it is set, elapsedTicker stops counting, and back presses, onPause
     * and onResume act on the rest countdown instead of the segment timers.
     */
    private       boolean isResting;
    /**
     * Seconds left in the current rest. onSegmentFinished sets it to restSeconds and restTicker
     * counts it down to -1; the tick that finds -1 starts the next segment.
     */
    private       int     restCountdown;
    /**
     * Set when the first clip of a segment's voice intro plays and cleared when the "GO" clip
     * plays, so the spoken intro is not added to elapsedSeconds.
     */
    private       boolean isCountingDown;
    /**
     * Seconds of active training. It is shown in elapsedText and is the duration and calorie basis
     * sent by saveCalorieLog, saveFinishedRecord and saveUnfinishedRecord.
     */
    private       int     elapsedSeconds              = 0;
    /**
     * Position on the bar's 0–1000 scale. setProgressForIndex resets it to the start of the
     * current segment, and the tickers add one step per counted repetition or second.
     */
    private       float   progressValue               = 0F;
    /**
     * Stamped by pauseTraining. resumeTraining uses it to shorten the first ticker delay after a
     * pause.
     */
    private       long    pauseStartTime;
    private       boolean isPaused;
    /**
     * Pauses only the rest countdown: while it is true, restTicker reschedules itself every second
     * without counting down.
     */
    private       boolean isPausedByUser;
    /**
     * Set by the voice queue's onCompletion, so true means the intro is over and a segment ticker
     * is running. Resume paths repost the ticker when it is true and resume the voice queue when
     * it is false.
     */
    private       boolean isVideoCompleted;
    /**
     * Limits buildPlaylist to a single saveVodLog call per activity instance.
     */
    private       boolean hasReportedVodLog;
    private ScaleProgressBar     progressBar;
    private FrameLayout          topBar;
    private FrameLayout          bottomBar;
    private TextView             countdownTextPortrait;
    private TextView             countdownTextLandscape;
    private TextView             secondsTextPortrait;
    private TextView             secondsTextLandscape;
    /**
     * Plays a segment's queued voice clips and single cached cues. It is created in buildPlaylist,
     * so every method that touches it needs buildPlaylist to have run first.
     */
    private SoundPoolHelper      hud;
    /**
     * Number of passes over playOrderList. It is read from the "loop" extra with getInt, which
     * yields 0 when the extra is absent; the playlist loop then runs no iterations.
     */
    private int                  loopMultiplier              = 1;
    /**
     * Whether training was already paused when the exit prompt appeared. The prompt's cancel
     * button resumes training only when this is false.
     */
    private boolean              wasPausedBeforeExit;
    /**
     * Ordered voice clips for each kept segment, either raw resource ids or local mp3 paths.
     * buildPlaylist appends the 3, 2, 1 and go cues last to every entry, and setupVideoCallbacks
     * locates them by counting from the end.
     */
    private List<List<Object>>   overlayResIds;
    private ListIjkVideoView     videoView;
    private RelativeLayout       portraitContainer;
    private RelativeLayout       landscapeContainer;
    private ImageView            backButton;
    private ImageView            fullscreenButton;
    private TextView             nameTextPortrait;
    private TextView             nameTextLandscape;
    private ImageView            introButtonPortrait;
    private ImageView            introButtonLandscape;

    /**
     * Panels holding the "n/total" repetition counter. They are made visible only when a
     * repetition-type segment's intro finishes.
     */
    private RelativeLayout progressPanelPortrait;
    private RelativeLayout progressPanelLandscape;
    private TextView       roundTextPortrait;
    private TextView       roundTextLandscape;
    private TextView       roundTotalPortrait;
    private TextView       roundTotalLandscape;
    private ImageView      pauseButton;
    private ImageView      prevButton;
    private ImageView      nextButton;
    private TextView       elapsedText;
    /**
     * Repetition currently counted in the segment, starting at 1. resetTrainingState puts it back
     * to 1.
     */
    private int            currentRepetition           = 1;
    /**
     * True when the segment's duration starts with an "x" count. It selects repeatTicker over
     * secondTicker and decides which ticker resumeTraining reposts.
     */
    private boolean        isRepeatType;
    private int            repetitionCount;
    /**
     * A quarter of the segment video's length; one repetition is counted per interval. Example: a
     * 10000 ms clip gives 2500 ms between counts.
     */
    private long           repeatIntervalMs;
    private Dialog         pauseDialog;
    private Dialog         restDialog;
    private TextView       restCountdownText;
    private ImageView      pauseToggleButton;
    private Dialog         exitDialog;
    /**
     * Total seconds of a timed segment, parsed from a duration such as "30''". It is also the
     * divisor of the per-second progress step.
     */
    private int            secondsPerSet;
    private int            remainingSeconds;
    /**
     * Index of the playing segment in the kept parallel lists. It is set in onPrepared before the
     * voice queue starts.
     */
    private int            currentIndex;
    /**
     * Rest length after the current segment, taken from the second comma-separated part of its
     * duration. Zero or less skips the rest dialog.
     */
    private int            restSeconds;
    /**
     * For customized courses, secondTicker accumulates the first segment's and the last segment's
     * progress here, separately from progressValue.
     */
    private float          firstSegmentProgress;
    private float          lastSegmentProgress;
    /**
     * Exercise maps from the intent, read by keys such as mp3, mp4, duration, name, image,
     * dataType, dzjj and essentials. Loop iteration i reads the entry at i modulo the list size.
     */
    private List<Map<String, String>> playOrderList;
    /**
     * Maps of the segments buildPlaylist actually kept, index-aligned with videoModels. Customized
     * lookups use this list because dropped entries shift indices relative to playOrderList.
     */
    private List<Map<String, String>> playableItems;
    private Typeface                  dinTypeface;
    // 切换视频的点击防抖间隔（毫秒）
    private long                      lastActionTime              = 0;
    /**
     * Minimum gap between accepted previous/next actions. Example: taps at 0 ms and 1200 ms are
     * treated as one, and a tap at 1600 ms is accepted.
     */
    private final int                 clickDebounceMs             = 1500;

    /**
     * Time of the last ticker resume after a pause.
     */
    private long  resumeTime;
    private String pageName2;
    private String courseCode;
    private String courseTitle;
    private int    courseNumber;
    private String phoneImage;
    /**
     * The value "customized" enables fixed warm-up and cool-down handling, course-record saving
     * and separate progress tracking; any other value runs the free-course path.
     */
    private String courseType;
    /**
     * videoModels, videoNames, segmentDurations, overlayResIds and playableItems are appended
     * together in buildPlaylist. They keep one entry per kept segment and must stay the same
     * length.
     */
    private List<VideoModel>   videoModels;
    private List<String>       videoNames;
    /**
     * Seconds of each kept segment. Its size is the segment count N that divides the 1000-point
     * bar.
     */
    private List<Integer>      segmentDurations;
    private MediaPlayer        bgmPlayer;
    /**
     * Record from the "recordBean" extra, read only for customized courses. saveFinishedRecord and
     * saveUnfinishedRecord dereference it.
     */
    private ActionCourseRecordBean courseRecord;
    /**
     * Compared with the record's practice time to decide whether finishing counts as completing
     * the course and which report screen opens.
     */
    private String                 weekDate;
    /**
     * Background tracks. startBgm picks one with nextInt(5), so that bound must match the array
     * length.
     */
    private final Integer[]    bgmResIds                   = new Integer[]{R.raw.bgm_1, R.raw.bgm_2, R.raw.bgm_3, R.raw.bgm_4, R.raw.bgm_5};

    /**
     * Built on the main thread with no argument, so it uses the main looper; every ticker below
     * runs here and updates views directly.
     */
    private final Handler handler = new Handler();
    /**
     * Counts training seconds once per second. It reschedules itself every run, so it lasts from
     * initPlayback until releaseResources removes it, and it skips counting while paused, resting
     * or in a spoken intro.
     */
    Runnable elapsedTicker = new Runnable() {
        @Override
        public void run() {
            if (!isPaused && !isResting && !isCountingDown) {
                elapsedSeconds += 1;
                // formatMillis takes milliseconds, so the second count is multiplied by 1000.
                elapsedText.setText(TimeFormatter.formatMillis(elapsedSeconds * 1000));
            }
            scheduleElapsedTick();
        }
    };
    /**
     * Handles Back while the pause or rest dialog is open, because the dialog gets the key instead
     * of onBackPressed. During rest it freezes the rest countdown; otherwise it records the pause
     * state for the exit prompt's cancel button. Requiring a repeat count of 0 ignores auto-repeat
     * events from a held key.
     */
    DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                if (isResting) {
                    isPausedByUser = true;
                } else {
                    wasPausedBeforeExit = isPaused;
                }
                showExitDialog();
            }
            // Returning false reports the key as not consumed.
            return false;
        }
    };
    /**
     * Counts repetitions for "x"-type segments, one per repeatIntervalMs. Example: 12 reps at 2500
     * ms. onCompletion shows rep 1 at t=0, ticks at 2.5 s through 27.5 s raise it to 12, and the
     * tick at 30 s ends the segment.
     */
    Runnable repeatTicker = new Runnable() {
        @Override
        public void run() {
            if (currentRepetition >= repetitionCount) {
                onSegmentFinished();
            } else {
                currentRepetition++;
                Log.i(TAG, "第" + currentRepetition + "次");
                // The segment's share of the bar (1000 / N, integer division) is spread over its
                // repetitions. Example: N=19 gives 52, so each of 12 reps adds about 4.3.
                progressValue += BigDecimalUtils.divide2((1000 / segmentDurations.size()), repetitionCount);
                progressBar.setProgress((int) progressValue);
                roundTextPortrait.setText(String.valueOf(currentRepetition));
                roundTextLandscape.setText(String.valueOf(currentRepetition));
                // Plays the cached count cue for the new repetition number.
                hud.playCached(currentRepetition);
                handler.postDelayed(repeatTicker, repeatIntervalMs);
            }
        }
    };
    /**
     * Counts down timed segments once per second and ends the segment when remainingSeconds
     * reaches 0. Example: secondsPerSet 30 shows 29 after one second, plays the almost-up clip at
     * 6, number cues from 5 to 1, and finishes on the 30th tick.
     */
    Runnable secondTicker = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                onSegmentFinished();
            } else {
                Log.i(TAG, "第" + remainingSeconds + "秒");
                // Per-second step = (1000 / N) / secondsPerSet. Example: N=19 and 30 s give 52 /
                // 30 ≈ 1.73 per tick.
                progressValue += BigDecimalUtils.divide2((1000 / segmentDurations.size()), secondsPerSet);
                if ("customized".equals(courseType)) {
                    // In customized courses the first segment shows its own accumulated value, and
                    // the last segment shows its accumulated value plus progressValue; middle
                    // segments show progressValue.
                    if (currentIndex == 0) {
                        firstSegmentProgress += BigDecimalUtils.divide2((1000 / segmentDurations.size()), secondsPerSet);
                        progressBar.setProgress((int) firstSegmentProgress);
                    } else if (currentIndex == segmentDurations.size() - 1) {
                        lastSegmentProgress += BigDecimalUtils.divide2((1000 / segmentDurations.size()), secondsPerSet);
                        progressBar.setProgress((int) (lastSegmentProgress + progressValue));
                    } else {
                        progressBar.setProgress((int) progressValue);
                    }
                } else {
                    progressBar.setProgress((int) progressValue);
                }
                secondsTextPortrait.setText(remainingSeconds + "”");
                secondsTextLandscape.setText(remainingSeconds + "”");
                // At 6 seconds left the almost-up clip plays, below 6 the cached cue for that
                // number plays, and above 6 cached cue 0 plays on each tick.
                if (remainingSeconds == 6) {
                    hud.playResource(R.raw.voice_time_almost_up);
                } else if (remainingSeconds < 6) {
                    hud.playCached(remainingSeconds);
                } else {
                    hud.playCached(0);
                }
                handler.postDelayed(secondTicker, 1000L);
            }
        }
    };
    /**
     * 休息倒计时，每秒执行一次，用户暂停时只继续等待
     */
    Runnable restTicker = new Runnable() {
        @Override
        public void run() {
            // Example with restSeconds 10: the first run comes with no delay and shows 10. The 3
            // and rest-end clips play at 3 and 0, and the run that finds -1 ends the rest. Its
            // decrement to -2 then fails the repost test.
            if (!isPausedByUser) {
                restCountdownText.setText(TimeFormatter.formatMillis(restCountdown * 1000));
                if (restCountdown == 3) {
                    hud.playResource(R.raw.voice_rest_three_seconds);
                } else if (restCountdown < 3 && restCountdown > 0) {
                    hud.playCached(0);
                } else if (restCountdown == 0) {
                    hud.playResource(R.raw.voice_rest_end);
                } else if (restCountdown < 0) {
                    isResting = false;
                    progressPanelPortrait.setVisibility(View.GONE);
                    progressPanelLandscape.setVisibility(View.GONE);
                    secondsTextPortrait.setVisibility(View.GONE);
                    secondsTextLandscape.setVisibility(View.GONE);
                    countdownTextPortrait.setVisibility(View.VISIBLE);
                    countdownTextPortrait.setText(String.valueOf(3));
                    countdownTextLandscape.setVisibility(View.VISIBLE);
                    countdownTextLandscape.setText(String.valueOf(3));
                    handler.removeCallbacks(this);
                    dismissRestDialog();
                    if (videoView != null) {
                        videoView.playNext();
                    }
                }
                restCountdown -= 1;
                // Reposts down to and including the -1 tick, so the end-of-rest branch runs
                // exactly once.
                if (restCountdown >= -1) {
                    handler.postDelayed(this, 1000L);
                }
            } else {
                // A paused rest keeps polling every second without changing restCountdown, so
                // resuming continues from the same number.
                handler.postDelayed(this, 1000L);
            }
        }
    };
    /**
     * 休息弹窗中的按钮：暂停/继续休息倒计时、跳过休息
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Skip clears the rest pause, advances through the debounced playNext and stops
            // restTicker; the toggle only flips isPausedByUser.
            if (id != R.id.pause_toggle_button) {
                if (id == R.id.skip_rest_button) {
                    isPausedByUser = false;
                    playNext();
                    dismissRestDialog();
                    handler.removeCallbacks(restTicker);
                }
            } else {
                // The icon is picked from the state before the flip: resuming shows the pause icon
                // and pausing shows the play icon.
                if (isPausedByUser) {
                    pauseToggleButton.setBackgroundResource(R.drawable.ic_training_pause);
                } else {
                    pauseToggleButton.setBackgroundResource(R.drawable.ic_training_play);
                }
                isPausedByUser = !isPausedByUser;
            }
        }
    };

    /**
     * 上报课程完成次数
     */
    private void reportCourseCompletion(String code) {
        AddCourseRecordRequest request = new AddCourseRecordRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setCode(code);
        // Both outcomes are only logged, so the training flow never waits on this request; the
        // same holds for the other report calls below.
        ApiClient.getInstance().addCourseRecord(request, new ApiClient.ResponseCallback<DataResponse>() {
            @Override
            public void success(DataResponse response) {
                Log.i(TAG, "统计训练完成次数完成");
            }

            @Override
            public void failure(String errMsg) {
                Log.i(TAG, "统计训练完成次数失败：" + errMsg);
            }
        });
    }

    /**
     * 上报课程点播次数
     */
    private void reportTrainingCount(String code) {
        AddCourseRecordRequest request = new AddCourseRecordRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setCode(code);
        // Same request as reportCourseCompletion, but sent to the course play-count endpoint.
        ApiClient.getInstance().addCourseVodNum(request, new ApiClient.ResponseCallback<DataResponse>() {
            @Override
            public void success(DataResponse response) {
                Log.i(TAG, "统计训练次数完成");
            }

            @Override
            public void failure(String errMsg) {
                Log.i(TAG, "统计训练次数失败：" + errMsg);
            }
        });
    }

    /**
     * 记录消耗卡路里
     */
    private void saveCalorieLog() {
        // Calories = elapsed minutes × 9.8, formatted to two decimals and then rounded. Example:
        // 600 s → 10 × 9.8 = 98.00 → 98. Locale.US keeps a dot as the decimal separator, which
        // Float.parseFloat needs.
        int calorie = Math.round(Float.parseFloat(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format( ((float) elapsedSeconds / 60) * 9.8f)));
        AddDataLogRequest request = new AddDataLogRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setRole(AppConfig.userType);
        request.setCalorie(calorie);
        request.setDistance(0);
        // Duration is sent in seconds, and distance is always 0 for this activity.
        request.setDuration(elapsedSeconds);
        request.setPlatform(AppConfig.osName);
        request.setDataType(AppConfig.environment);
        // VIP users are tagged "month" and others "free"; saveVodLog uses the same rule.
        request.setOrderType(AppConfig.isVip() ? "month" : "free");
        ApiClient.getInstance().addDataLog(request, new ApiClient.ResponseCallback<DataResponse>() {
            @Override
            public void success(DataResponse response) {
                Log.i(TAG, "消耗卡路里完成 " + response.getCode() + "  " + calorie);

            }

            @Override
            public void failure(String errMsg) {
                Log.i(TAG, "记录消耗卡路里失败 : " + errMsg);
            }
        });
    }

    /**
     * 添加练习课程记录
     */
    private void addPracticeCourse() {
        AddPracticeCourseRequestBean bean = new AddPracticeCourseRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setCode(courseCode);
        bean.setName(courseTitle);
        bean.setUserId(AccountHelper.getInstance(this).getUUID());
        bean.setNumber(courseNumber);
        bean.setImage(phoneImage);
        bean.setType("free");
        bean.setDeviceType(AppConfig.clientPlatform);
        ApiClient.getInstance().addPracticeCourse(bean, new ApiClient.ResponseCallback<DataResponse>() {
            @Override
            public void success(DataResponse addPracticeCourseResponseBeanRootBean) {
                Log.i(TAG, "添加完成");
                // A sticky event stays with EventBus, so a subscriber registered later still
                // receives the refresh.
                if (addPracticeCourseResponseBeanRootBean.getCode() == 0) {
                    EventBus.getDefault().postSticky(new RefreshMineTrainingBean());
                }
            }

            @Override
            public void failure(String errMsg) {
                Log.i(TAG, "添加失败");
            }
        });
    }

    /**
     * 统计自由训练次数
     */
    private void reportFreeTrainingCount(String code) {
        AddCourseRecordRequest request = new AddCourseRecordRequest();
        request.setAppCode(AppConfig.appCode);
        // Unlike the other reports, this request carries no user id.
        request.setCode(code);
        ApiClient.getInstance().addTrainingCount(request, new ApiClient.ResponseCallback<DataResponse>() {
            @Override
            public void success(DataResponse response) {
                Log.i(TAG, "统计自由训练次数完成");
                // On success a non-sticky NotifyBean is posted, so only subscribers registered at
                // that moment receive it.
                NotifyBean notifyBean = new NotifyBean();
                notifyBean.setNotify_msg(NotifyBean.NOTIFY_MSG.MSG_CHANGE_FREE_TRAINING_VOD_COUNT);
                notifyBean.setCode(0);
                EventBus.getDefault().post(notifyBean);
            }

            @Override
            public void failure(String errMsg) {
                Log.i(TAG, "统计自由训练次数失败：" + errMsg);
            }
        });
    }

    /**
     * 记录点播日志信息
     */
    private void saveVodLog(String contentCode) {
        String info = SharedPrefsUtils.getString2(this, "ip_info", "");
        // Gson returns null for the empty default string, so the ip is set only when stored ip
        // info parsed.
        IpInfoBean ipInfoBean = new Gson().fromJson(info, IpInfoBean.class);
        AddVodLogRequest request = new AddVodLogRequest();
        if (ipInfoBean != null) {
            request.setIp(ipInfoBean.getCip());
        }
        request.setAppCode(AppConfig.appCode);
        request.setPlatform(AppConfig.osName);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setOrderType(AppConfig.isVip() ? "month" : "free");
        request.setContentCode(contentCode);
        // The source type is the last "_"-separated part of the source code. Example: for
        // customized courses pageName is "mb_customized_training_column", giving "column".
        if ("customized".equals(courseType)) {
            request.setSourceCode(pageName);
            String[] parts = pageName.split("_");
            request.setSourceType(parts[parts.length - 1]);
        } else {
            request.setSourceCode(courseCode);
            String[] parts = courseCode.split("_");
            request.setSourceType(parts[parts.length - 1]);
        }
        request.setVodType("active");
        request.setEntry(AppConfig.appPortal);
        request.setApkVersion(NetworkUtils.getVersionName(this));
        request.setMetadataType("content");
        request.setContentType("health");
        ApiClient.getInstance().addVodLog(request, new ApiClient.ResponseCallback<AddVodLogResponseBean>() {
            @Override
            public void success(AddVodLogResponseBean response) {
                Log.i(TAG, "保存点播日志完成");
            }

            @Override
            public void failure(String errMsg) {
                Log.i(TAG, "保存点播日志失败");
            }
        });
    }

    /**
     * dismiss 休息暂停弹窗
     */
    private void dismissRestDialog() {
        // Dismisses only a showing dialog. It then reapplies the activity's hide-all-bars
        // ImmersionBar setup, because showRestDialog had applied a dialog-specific one.
        if (restDialog != null && restDialog.isShowing()) {
            restDialog.dismiss();
            restDialog = null;
            ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        }
    }

    /**
     * dismiss 训练暂停弹窗
     */
    private void dismissPauseDialog() {
        // Same pattern as dismissRestDialog for the pause dialog. Nulling the field lets
        // showPauseDialog build a fresh one next time.
        if (pauseDialog != null && pauseDialog.isShowing()) {
            pauseDialog.dismiss();
            pauseDialog = null;
            ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        }
    }


    /**
     * 返回操作弹窗
     */
    private void showExitDialog() {
        // Built once and reused; later calls just reshow it if it is hidden.
        if (exitDialog == null) {
            exitDialog = new MyAlertDialog.Builder(this)
                .setMessage("确定要退出课程训练么？")
                .setNegativeButton("取消", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        // Cancel during rest clears the rest pause and resets the toggle icon so
                        // restTicker resumes counting. Otherwise training resumes only if it was
                        // running before the prompt, and the voice queue resumes only while the
                        // intro is still unfinished.
                        if (isResting) {
                            isPausedByUser = false;
                            pauseToggleButton.setBackgroundResource(R.drawable.ic_training_pause);
                        } else if (!wasPausedBeforeExit) {
                            dismissPauseDialog();
                            resumeTraining();
                            if (!isVideoCompleted) {
                                hud.resume();
                            }
                        }
                    }
                })
                .setPositiveButton("确定", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        // Exit order: force portrait, save the unfinished record for customized
                        // courses, log calories, then release resources before finishing.
                        WindowUtil.scanForActivity(FreeTrainingActivity.this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        if ("customized".equals(courseType)) {
                            saveUnfinishedRecord();
                        }
                        saveCalorieLog();
                        dismissPauseDialog();
                        releaseResources();
                        finish();
                    }
                })
                .build();
            exitDialog.show();
        } else if (!exitDialog.isShowing()) {
            exitDialog.show();
        }

    }

    /**
     * Reads the video duration in milliseconds from its metadata and returns 0 for an empty path
     * or missing metadata. An empty path can come from getLocalResourcePath when a customized
     * course's file is missing.
     */
    private long getVideoDurationMs(String videoUrl) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // 检查路径是否为空
            if(!TextUtils.isEmpty(videoUrl)) {
                retriever.setDataSource(videoUrl);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();
                return TextUtils.isEmpty(time) ? 0 : Long.parseLong(time);
            } else {
                return 0;
            }
        } catch (Throwable tr) {
            // rethrow rethrows the caught throwable unchanged; writing "throw" here tells the
            // compiler the method exits.
            throw rethrow(tr);
        }
    }


    /**
     * 创建循环播放的训练背景音乐
     */
    private void startBgm() {
        // Picks one of the five tracks at random and loops it at 20% volume on both channels;
        // onPrepared starts it.
        bgmPlayer = MediaPlayer.create(this, bgmResIds[new Random().nextInt(5)]);
        bgmPlayer.setLooping(true);
        bgmPlayer.setVolume(0.2f, 0.2f);
    }

    /**
     * The background player and playlist must exist before the elapsed ticker starts. Customized
     * courses return early and skip all four usage reports below.
     */
    private void initPlayback() {
        startBgm();
        buildPlaylist();
        scheduleElapsedTick();
        if ("customized".equals(courseType)) {
            return;
        }
        reportCourseCompletion(courseCode);
        reportTrainingCount(courseCode);
        if (!"customized".equals(courseType)) {
            reportFreeTrainingCount(courseCode);
        }
        // The practice-course record is added only when the intent supplied a course code.
        if (!TextUtils.isEmpty(courseCode)) {
            addPracticeCourse();
        }
    }

    /**
     * 初始化点击事件
     */
    private void bindClickListeners() {
        // Every on-screen control routes to this activity's onClick, which switches on the view
        // id.
        videoView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        introButtonPortrait.setOnClickListener(this);
        introButtonLandscape.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        elapsedText.setOnClickListener(this);
    }

    /**
     * 构建播放列表
     */
    private void buildPlaylist() {
        // Creates the voice helper and empties the parallel lists, so this method fills them from
        // scratch.
        hud = new SoundPoolHelper(this);
        overlayResIds = new ArrayList<>();
        videoModels = new ArrayList<>();
        videoNames = new ArrayList<>();
        segmentDurations = new ArrayList<>();
        playableItems = new ArrayList<>();


        //          按循环次数遍历 playOrderList
        for (int i = 0; i < playOrderList.size() * loopMultiplier; i++) {
            //          根据索引 i 从 playOrderList 中获取对应的数据项 order
            Map<String, String> order = playOrderList.get(i % playOrderList.size());
            //          创建一个新的 VideoModel 对象 model
            VideoModel model = new VideoModel();
            //          本段依次播报的语音
            List<Object> overlay = new ArrayList<>();
            // Iteration 0 gets the start-training and first-action clips, the final iteration gets
            // the last-action clip, and every other iteration gets the next-action clip.
            if (i == 0) {
                overlay.add(R.raw.voice_start_training);
                overlay.add(R.raw.first_action);
            } else if (i == playOrderList.size() * loopMultiplier - 1) {
                overlay.add(R.raw.voice_training_last);
            } else {
                overlay.add(R.raw.voice_next_action);
            }

            // In customized courses, the fixed warm-up and cool-down entries use bundled voice
            // clips instead of a downloaded mp3.
            if ("customized".equals(courseType)) {
                if (order.get("mp4").equals("defaults_first")) {
                    overlay.add(R.raw.default_first_voice);
                } else if (order.get("mp4").equals("defaults_last")) {
                    overlay.add(R.raw.default_last_voice);
                } else {
                    //          将从 order 中获取的 mp3 对应的本地资源路径添加到 overlay 中
                    overlay.add(getLocalResourcePath("mp3", order.get("mp3")));
                }
            } else {
                //          将从 order 中获取的 mp3 对应的本地资源路径添加到 overlay 中
                overlay.add(getLocalResourcePath("mp3", order.get("mp3")));
            }
            //          从 order 中获取 duration 并将其按照逗号分割，存储在 durations 数组中
            String[] durations = order.get("duration").split(",");
            // A result of 0 drops the iteration: none of its data enters the parallel lists.
            int durationSeconds;

            //          判断 durations[0] 中是否包含字符 "x"
            if (durations[0].contains("x")) {
                //          按次数计：去掉 "x" 得到重复次数，时长按视频长度的四分之一乘以次数计算
                int repeatCount = Integer.parseInt(durations[0].replace("x", ""));
                // Announces the count as a number clip followed by the "times" clip.
                overlay.add(hud.getRawResId(repeatCount));
                overlay.add(R.raw.count_times);
                // Segment length = repeatCount × (video ms / 4 / 1000), using integer division.
                // Example: a 10000 ms clip gives 2 s per rep, so 12 reps give 24 s. A clip under
                // 4000 ms gives 0 and the segment is dropped.
                long videoMillis = getVideoDurationMs(getLocalResourcePath("mp4", order.get("mp4")));
                model.setVideoLength(videoMillis);
                //          判断 "dataType" 是否为 "customized" 类型
                if ("customized".equals(order.get("dataType"))) {
                    // Customized maps named defaults_first…defaults_first_3 count only at
                    // iterations 0–4, and defaults_last…defaults_last_4 only at the last six
                    // iterations; other names always count. Example: 15 entries (5 warm-up, 4
                    // exercises, 6 cool-down) with loop 2 run 30 iterations and keep 5 + 4 + 4 + 6
                    // = 19 segments.
                    if (order.get("mp4").equals("defaults_first") && i == 0) {
                        durationSeconds = 0 + (int) (repeatCount * ((videoMillis / 4 / 1000)));
                    } else if (order.get("mp4").equals("defaults_first_0") && i == 1) {
                        durationSeconds = 0 + (int) (repeatCount * ((videoMillis / 4 / 1000)));
                    } else if (order.get("mp4").equals("defaults_first_1") && i == 2) {
                        durationSeconds = 0 + (int) (repeatCount * ((videoMillis / 4 / 1000)));
                    } else if (order.get("mp4").equals("defaults_first_2") && i == 3) {
                        durationSeconds = 0 + (int) (repeatCount * ((videoMillis / 4 / 1000)));
                    } else if (order.get("mp4").equals("defaults_first_3") && i == 4) {
                        durationSeconds = 0 + (int) (repeatCount * ((videoMillis / 4 / 1000)));
                    }
                    else if (order.get("mp4").equals("defaults_last") && i == playOrderList.size() * loopMultiplier - 6) {
                        durationSeconds = 0 + (int) (repeatCount * ((videoMillis / 4 / 1000)));
                    }
                    else if (order.get("mp4").equals("defaults_last_0") && i == playOrderList.size() * loopMultiplier - 5) {
                        durationSeconds = 0 + (int) (repeatCount * ((videoMillis / 4 / 1000)));
                    }
                    else if (order.get("mp4").equals("defaults_last_1") && i == playOrderList.size() * loopMultiplier - 4) {
                        durationSeconds = 0 + (int) (repeatCount * ((videoMillis / 4 / 1000)));
                    }
                    else if (order.get("mp4").equals("defaults_last_2") && i == playOrderList.size() * loopMultiplier - 3) {
                        durationSeconds = 0 + (int) (repeatCount * ((videoMillis / 4 / 1000)));
                    }
                    else if (order.get("mp4").equals("defaults_last_3") && i == playOrderList.size() * loopMultiplier - 2) {
                        durationSeconds = 0 + (int) (repeatCount * ((videoMillis / 4 / 1000)));
                    }
                    else if (order.get("mp4").equals("defaults_last_4") && i == playOrderList.size() * loopMultiplier - 1) {
                        durationSeconds = 0 + (int) (repeatCount * ((videoMillis / 4 / 1000)));
                    }
                    //           内置视频不在其固定位置时跳过（时长为 0）
                    else if (!order.get("mp4").equals("defaults_first")
                        && !order.get("mp4").equals("defaults_first_0")
                        && !order.get("mp4").equals("defaults_first_1")
                        && !order.get("mp4").equals("defaults_first_2")
                        && !order.get("mp4").equals("defaults_first_3")
                        && !order.get("mp4").equals("defaults_last")
                        && !order.get("mp4").equals("defaults_last_0")
                        && !order.get("mp4").equals("defaults_last_1")
                        && !order.get("mp4").equals("defaults_last_2")
                        && !order.get("mp4").equals("defaults_last_3")
                        && !order.get("mp4").equals("defaults_last_4"))
                    {
                        durationSeconds = 0 + (int) (repeatCount * ((videoMillis / 4 / 1000)));
                    } else {
                        durationSeconds = 0;
                    }
                } else {
                    durationSeconds = 0 + (int) (repeatCount * ((videoMillis / 4 / 1000)));
                }

            } else {
                //          按秒计：从 durations 数组的第一个元素中移除字符串 "''"，然后将剩余部分转换为 int 类型
                int secondCount = Integer.parseInt(durations[0].replace("''", ""));
                //          判断 courseType 是否为 "customized"
                if ("customized".equals(courseType)) {
                    overlay.add(R.raw.keep_for);
                    overlay.add(hud.getRawResId(secondCount));
                    overlay.add(R.raw.n_seconds);
                } else {
                    overlay.add(R.raw.keep_for);
                    overlay.add(hud.getRawResId(secondCount));
                    overlay.add(R.raw.n_seconds);
                }
                // Same fixed-position rule as the repetition branch, applied to a plain seconds
                // count.
                if ("customized".equals(order.get("dataType"))) {
                    if (order.get("mp4").equals("defaults_first") && i == 0) {
                        durationSeconds = 0 + secondCount;
                    } else if (order.get("mp4").equals("defaults_first_0") && i == 1) {
                        durationSeconds = 0 + secondCount;
                    } else if (order.get("mp4").equals("defaults_first_1") && i == 2) {
                        durationSeconds = 0 + secondCount;
                    } else if (order.get("mp4").equals("defaults_first_2") && i == 3) {
                        durationSeconds = 0 + secondCount;
                    } else if (order.get("mp4").equals("defaults_first_3") && i == 4) {
                        durationSeconds = 0 + secondCount;
                    } else if (order.get("mp4").equals("defaults_last") && i == playOrderList.size() * loopMultiplier - 6) {
                        durationSeconds = 0 + secondCount;
                    } else if (order.get("mp4").equals("defaults_last_0") && i == playOrderList.size() * loopMultiplier - 5) {
                        durationSeconds = 0 + secondCount;
                    } else if (order.get("mp4").equals("defaults_last_1") && i == playOrderList.size() * loopMultiplier - 4) {
                        durationSeconds = 0 + secondCount;
                    } else if (order.get("mp4").equals("defaults_last_2") && i == playOrderList.size() * loopMultiplier - 3) {
                        durationSeconds = 0 + secondCount;
                    } else if (order.get("mp4").equals("defaults_last_3") && i == playOrderList.size() * loopMultiplier - 2) {
                        durationSeconds = 0 + secondCount;
                    } else if (order.get("mp4").equals("defaults_last_4") && i == playOrderList.size() * loopMultiplier - 1) {
                        durationSeconds = 0 + secondCount;
                    } else if (!order.get("mp4").equals("defaults_first")
                               && !order.get("mp4").equals("defaults_first_0")
                        && !order.get("mp4").equals("defaults_first_1")
                        && !order.get("mp4").equals("defaults_first_2")
                        && !order.get("mp4").equals("defaults_first_3")
                        && !order.get("mp4").equals("defaults_last")
                        && !order.get("mp4").equals("defaults_last_0")
                        && !order.get("mp4").equals("defaults_last_1")
                        && !order.get("mp4").equals("defaults_last_2")
                        && !order.get("mp4").equals("defaults_last_3")
                        && !order.get("mp4").equals("defaults_last_4")) {
                        durationSeconds = 0 + secondCount;
                    } else {
                        durationSeconds = 0;
                    }
                } else {
                    durationSeconds = 0 + secondCount;
                }
            }
            // Every segment's queue ends with the 3, 2, 1 and go cues. setupVideoCallbacks relies
            // on them being the last four entries.
            overlay.add(R.raw._3);
            overlay.add(R.raw._2);
            overlay.add(R.raw._1);
            overlay.add(R.raw.gooo);

            if ("customized".equals(order.get("dataType"))) {
                // Fixed warm-up and cool-down entries of customized courses play videos bundled in
                // the app, addressed through android.resource URLs.
                if (order.get("mp4").equals("defaults_first")) {
                    model.setUrl("android.resource://" + getPackageName() + "/2131820686");
                } else if (order.get("mp4").equals("defaults_first_0")) {
                    model.setUrl("android.resource://" + getPackageName() + "/2131820687");
                } else if (order.get("mp4").equals("defaults_first_1")) {
                    model.setUrl("android.resource://" + getPackageName() + "/2131820688");
                } else if (order.get("mp4").equals("defaults_first_2")) {
                    model.setUrl("android.resource://" + getPackageName() + "/2131820689");
                } else if (order.get("mp4").equals("defaults_first_3")) {
                    model.setUrl("android.resource://" + getPackageName() + "/2131820690");
                } else if (order.get("mp4").equals("defaults_last")) {
                    model.setUrl("android.resource://" + getPackageName() + "/2131820674");
                } else if (order.get("mp4").equals("defaults_last_0")) {
                    model.setUrl("android.resource://" + getPackageName() + "/2131820675");
                } else if (order.get("mp4").equals("defaults_last_1")) {
                    model.setUrl("android.resource://" + getPackageName() + "/2131820676");
                } else if (order.get("mp4").equals("defaults_last_2")) {
                    model.setUrl("android.resource://" + getPackageName() + "/2131820677");
                } else if (order.get("mp4").equals("defaults_last_3")) {
                    model.setUrl("android.resource://" + getPackageName() + "/2131820678");
                } else if (order.get("mp4").equals("defaults_last_4")) {
                    model.setUrl("android.resource://" + getPackageName() + "/2131820679");
                } else {
                    model.setUrl("file://" + getLocalResourcePath("mp4", order.get("mp4")));
                }
            } else {
                model.setUrl("file://" + getLocalResourcePath("mp4", order.get("mp4")));
            }
            // 记录点播日志
            if ("customized".equals(order.get("dataType"))) {
                // For customized maps the play log is sent only on iteration 6; for other maps it
                // is sent on the first such iteration. hasReportedVodLog then stops further logs.
                if (!hasReportedVodLog && i == 6) {
                    hasReportedVodLog = true;
                    saveVodLog(order.get("mp4"));
                }
            } else {
                if (!hasReportedVodLog) {
                    hasReportedVodLog = true;
                    saveVodLog(order.get("mp4"));
                }
            }

            //          如果 durationSeconds 不等于 0
            if (durationSeconds != 0) {
                //          将 overlay 添加到 overlayResIds 列表中
                overlayResIds.add(overlay);
                //          设置 model 的标题为 order 中 mp4 对应的值
                model.setTitle(order.get("mp4"));
                //          设置 model 的时长为 order 中的 duration 对应的值
                model.setDuration(order.get("duration"));
                //          将 model 添加到 videoModels 列表中
                videoModels.add(model);
                //          将从 order 中获取的 name 添加到 videoNames 列表中
                videoNames.add(order.get("name"));
                //          将 durationSeconds 添加到 segmentDurations 列表中
                segmentDurations.add(durationSeconds);
                //          将 order 添加到 playableItems 列表中
                playableItems.add(order);
            }

            //          进度条刻度 = 1000 / 总段数 * 当前索引，定制课程的总段数另行计算
            int progress = "customized".equals(order.get("dataType"))
                ? (int) BigDecimalUtils.multiply2(BigDecimalUtils.divide2(1000.0, (playOrderList.size() - 11) * loopMultiplier + 11), i)
                : (int) BigDecimalUtils.multiply2(BigDecimalUtils.divide2(1000.0, playOrderList.size() * loopMultiplier), i);
            // Tick marks use the raw iteration index. Example: a customized course with 15 entries
            // and loop 2 gives N = (15 − 11) × 2 + 11 = 19, so tick i sits at about 52.6 × i.
            progressBar.addScale(progress);
        }

        // The bar uses a fixed 1000-point scale, and every progress computation in this class
        // divides 1000 by the segment count.
        progressBar.setMax(1000);
        videoView.setVideos(videoModels);
        // Null removes the player's own controller, because this activity supplies its own
        // controls.
        videoView.setVideoController(null); // 不使用播放器自带的控制条
        videoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
        videoView.setOnCompletionListener(this);
        // 设置循环播放
        videoView.setPlayerConfig(new PlayerConfig.Builder().setCustomMediaPlayer(new IjkPlayer(this) {
            @Override
            public void setLooping(boolean isLooping) {
                super.setLooping(true);
            }
        }).build());
        // Starting after a post defers playback until the view is attached and laid out.
        videoView.post(() -> startVideo());
    }

    private void startVideo() {
        videoView.start();
    }

    /**
     * 暂停当前训练并显示暂停弹窗
     */
    private void pauseTraining() {
        // The previous pause state is captured before isPaused is forced true, so the exit
        // prompt's cancel button can tell whether to resume.
        wasPausedBeforeExit = isPaused;
        isPaused = true;
        pauseStartTime = System.currentTimeMillis();
        // Only the segment tickers are removed; elapsedTicker keeps running but stops counting
        // because isPaused is set.
        handler.removeCallbacks(repeatTicker);
        handler.removeCallbacks(secondTicker);
        if (videoView != null) videoView.pause();
        hud.pause();
        showPauseDialog();
    }


    /**
     * 播放下一项训练
     */
    private void playNext() {
        long now = System.currentTimeMillis();
        // Ignores a request that comes within clickDebounceMs of the last accepted previous or
        // next action.
        if (now - lastActionTime <= clickDebounceMs) return;
        lastActionTime = now;
        isPaused = false;
        isResting = false;
        isVideoCompleted = false;
        // Segment timers and counters are cleared before the video view moves on, so ticks from
        // the old segment cannot reach the new one.
        resetTrainingState();
        videoView.playNext();
        dismissRestDialog();
        dismissPauseDialog();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        videoView = (ListIjkVideoView) findViewById(R.id.video_view);
        // 初始化按钮
        portraitContainer = (RelativeLayout) findViewById(R.id.portrait_container);
        landscapeContainer = (RelativeLayout) findViewById(R.id.landscape_container);
        backButton = (ImageView) findViewById(R.id.back_button);
        fullscreenButton = (ImageView) findViewById(R.id.fullscreen_button);
        nameTextPortrait = (TextView) findViewById(R.id.name_text_portrait);
        nameTextLandscape = (TextView) findViewById(R.id.name_text_landscape);
        introButtonPortrait = (ImageView) findViewById(R.id.intro_button_portrait);
        introButtonLandscape = (ImageView) findViewById(R.id.intro_button_landscape);
        topBar = (FrameLayout) findViewById(R.id.top_bar);
        bottomBar = (FrameLayout) findViewById(R.id.bottom_bar);
        countdownTextPortrait = (TextView) findViewById(R.id.countdown_text_portrait);
        countdownTextLandscape = (TextView) findViewById(R.id.countdown_text_landscape);
        secondsTextPortrait = (TextView) findViewById(R.id.seconds_text_portrait);
        secondsTextLandscape = (TextView) findViewById(R.id.seconds_text_landscape);
        progressPanelPortrait = (RelativeLayout) findViewById(R.id.progress_panel_portrait);
        progressPanelLandscape = (RelativeLayout) findViewById(R.id.progress_panel_landscape);
        roundTextPortrait = (TextView) findViewById(R.id.round_text_portrait);
        roundTextLandscape = (TextView) findViewById(R.id.round_text_landscape);
        roundTotalPortrait = (TextView) findViewById(R.id.round_total_portrait);
        roundTotalLandscape = (TextView) findViewById(R.id.round_total_landscape);
        pauseButton = (ImageView) findViewById(R.id.pause_button);
        prevButton = (ImageView) findViewById(R.id.prev_button);
        // Starts disabled because the first segment has nothing before it; onPrepared updates it
        // for each segment.
        prevButton.setEnabled(false);
        nextButton = (ImageView) findViewById(R.id.next_button);
        elapsedText = (TextView) findViewById(R.id.elapsed_text);
        progressBar = (ScaleProgressBar) findViewById(R.id.progress_bar);
        // The DIN typeface is loaded once from assets and shared by every counter label and the
        // rest countdown.
        dinTypeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
        countdownTextPortrait.setTypeface(dinTypeface);
        countdownTextLandscape.setTypeface(dinTypeface);
        secondsTextPortrait.setTypeface(dinTypeface);
        secondsTextLandscape.setTypeface(dinTypeface);
        roundTextPortrait.setTypeface(dinTypeface);
        roundTextLandscape.setTypeface(dinTypeface);
        roundTotalPortrait.setTypeface(dinTypeface);
        roundTotalLandscape.setTypeface(dinTypeface);
    }

    /**
     * 播放上一项训练
     */
    private void playPrevious() {
        long now = System.currentTimeMillis();
        // Shares lastActionTime with playNext, so previous and next taps are debounced together.
        if (now - lastActionTime <= clickDebounceMs) return;
        lastActionTime = now;
        isPaused = false;
        isResting = false;
        isVideoCompleted = false;
        resetTrainingState();
        videoView.playLast();
        dismissRestDialog();
        dismissPauseDialog();
    }

    /**
     * 注册语音播报的进度与完成回调
     */
    private void setupVideoCallbacks() {
        // Registered again on every onPrepared. onSuccess receives the index of the clip just
        // played in the current segment's queue.
        hud.setCompletionListener(new CompletionCallback() {
            @Override
            public void onSuccess(int index) {
                if(index ==0) {
                    isCountingDown = true;
                }
                // Only the last four clips, the countdown cues, switch the display from counters
                // to the big 3-2-1-GO text.
                if (index >= overlayResIds.get(currentIndex).size() - 4 && index < overlayResIds.get(currentIndex).size()) {
                    progressPanelPortrait.setVisibility(View.GONE);
                    progressPanelLandscape.setVisibility(View.GONE);
                    secondsTextPortrait.setVisibility(View.GONE);
                    secondsTextLandscape.setVisibility(View.GONE);
                    countdownTextPortrait.setVisibility(View.VISIBLE);
                    countdownTextLandscape.setVisibility(View.VISIBLE);
                    // Distance from the end picks the label. Example: a 9-clip queue maps clips 5,
                    // 6, 7 and 8 to 4, 3, 2 and 1, shown as "3", "2", "1" and "GO".
                    int i = overlayResIds.get(currentIndex).size() - index;
                    switch (i) {
                        case 1:
                            countdownTextPortrait.setText("GO");
                            countdownTextLandscape.setText("GO");
                            // Counting of elapsed time resumes only once "GO" has played.
                            isCountingDown = false;
                            break;
                        case 2:
                            countdownTextPortrait.setText("1");
                            countdownTextLandscape.setText("1");
                            break;
                        case 3:
                            countdownTextPortrait.setText("2");
                            countdownTextLandscape.setText("2");
                            break;
                        case 4:
                            countdownTextPortrait.setText("3");
                            countdownTextLandscape.setText("3");
                            break;
                        default:
                            countdownTextPortrait.setText("3");
                            countdownTextLandscape.setText("3");
                            break;
                    }
                }
            }

            @Override
            public void onCompletion(int index) {
                // Skipped while the activity is finishing, so a queue that ends during exit does
                // not start a ticker.
                if (!isFinishing()) {
                    isVideoCompleted = true;
                    countdownTextPortrait.setVisibility(View.GONE);
                    countdownTextLandscape.setVisibility(View.GONE);
                    if (isRepeatType) {
                        progressPanelPortrait.setVisibility(View.VISIBLE);
                        progressPanelLandscape.setVisibility(View.VISIBLE);
                        hud.playCached(1);
                        // The first count or second is credited at once, using integer division.
                        // Example: N=19 and 12 reps give 52 / 12 = 4.
                        progressValue += (1000 / segmentDurations.size() / repetitionCount);
                        progressBar.setProgress((int) progressValue);
                        handler.postDelayed(repeatTicker, repeatIntervalMs);
                    } else {
                        secondsTextPortrait.setVisibility(View.VISIBLE);
                        secondsTextLandscape.setVisibility(View.VISIBLE);
                        hud.playCached(0);
                        progressValue += (1000 / segmentDurations.size() / secondsPerSet);
                        progressBar.setProgress((int) progressValue);
                        handler.postDelayed(secondTicker, 1000L);
                    }
                    if (videoView != null) {
                        // The clip restarts from the beginning so the timed phase starts in sync
                        // with the video.
                        videoView.seekTo(0);
                    }
                }
            }
        });

    }

    /**
     * Stops segment timers and UI first, then releases the player, voice helper and music, and
     * removes the remaining tickers. Nulling videoView makes later null-checked calls skip the
     * player.
     */
    private void releaseResources() {
        resetTrainingState();
        if (videoView != null) videoView.release();
        if (hud != null) hud.release();
        if (bgmPlayer != null) {
            bgmPlayer.release();
            bgmPlayer = null;
        }
        handler.removeCallbacks(restTicker);
        handler.removeCallbacks(elapsedTicker);
        pauseDialog = null;
        restDialog = null;
        videoView = null;
    }

    /**
     * 重置当前训练段的计数、定时任务和倒计时显示
     */
    private void resetTrainingState() {
        // Returns the segment state to its pre-intro form: counters reset, player paused, voice
        // paused, tickers removed and "3" shown. Callers use it before switching segments or
        // entering rest.
        currentRepetition = 1;
        remainingSeconds = 0;
        if (videoView != null) {
            videoView.pause();
            videoView.onCompletion();
        }
        hud.pause();
        handler.removeCallbacks(repeatTicker);
        handler.removeCallbacks(secondTicker);
        progressPanelPortrait.setVisibility(View.GONE);
        progressPanelLandscape.setVisibility(View.GONE);
        secondsTextPortrait.setVisibility(View.GONE);
        secondsTextLandscape.setVisibility(View.GONE);
        countdownTextPortrait.setVisibility(View.VISIBLE);
        countdownTextPortrait.setText(String.valueOf(3));
        countdownTextLandscape.setVisibility(View.VISIBLE);
        countdownTextLandscape.setText(String.valueOf(3));

    }

    /**
     * 当前段训练结束时的回调处理，决定显示结束总结或进入休息计时
     */
    private void onSegmentFinished() {
        // The last kept segment ends the course. Customized courses save the finished record,
        // whose success handler opens the report; other courses open the day report directly with
        // time and calories.
        if (currentIndex == videoModels.size() - 1) {
            showToastMessage("训练完成");
            if ("customized".equals(courseType)) {
                saveFinishedRecord();
            } else {
                int calorie = Math.round(Float.parseFloat(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format( ((float) elapsedSeconds / 60) * 9.8f)));
                Intent intent = new Intent(this, DayTrainingReportActivity.class);
                intent.putExtra("time", elapsedSeconds);
                intent.putExtra("calorie", calorie);
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }
            // Calories are logged for both course types when the course ends.
            saveCalorieLog();
            return;
        }
        // Without a positive rest, the next video starts immediately. Otherwise the rest dialog
        // opens and restTicker starts at once with restCountdown set to restSeconds.
        if (restSeconds <= 0) {
            if (videoView != null) {
                videoView.playNext();
                resetTrainingState();
                isVideoCompleted = false;
            }
        } else {
            isResting = true;
            isVideoCompleted = false;
            resetTrainingState();
            hud.playResource(R.raw.voice_rest_start);
            showRestDialog();
            restCountdown = restSeconds;
            handler.postDelayed(restTicker, 0);
        }

    }

    /**
     * 在用户从暂停态恢复时，按当前段落剩余时间接续计时
     */
    private void resumeTraining() {
        isPaused = false;
        if (videoView != null) videoView.resume();
        // Tickers are reposted only in the timed phase. The first delay is the interval minus the
        // pause length modulo the interval. Example: interval 2500 ms and a 6000 ms pause give
        // 2500 − 1000 = 1500 ms.
        if (isVideoCompleted) {
            long now = System.currentTimeMillis();
            resumeTime = now;
            if (isRepeatType) {
                long delay = repeatIntervalMs;
                handler.postDelayed(repeatTicker, delay - (now - pauseStartTime) % delay);
            } else {
                long delay = 1000L;
                handler.postDelayed(secondTicker, delay - (now - pauseStartTime) % delay);
            }
        }

    }

    /**
     * 保存训练完成记录与用时，并跳转到报告页
     */
    private void saveFinishedRecord() {
        SaveActionCourseRequestBean requestBean = new SaveActionCourseRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setCourseRecordId(courseRecord.getCourseRecordId());
        requestBean.setFinished(true);
        requestBean.setDuration(elapsedSeconds);
        requestBean.setUpdateFlag(true);
        // finishedCourse is set only when the record's practice time equals weekDate; the same
        // test later chooses the week report over the day report.
        if (courseRecord.getPracticeTime().equals(weekDate)) {
            requestBean.setFinishedCourse(true);
        }
        ApiClient.getInstance().saveActionCourse(requestBean, new ApiClient.ResponseCallback<BaseResponseBean<Integer>>() {
            @Override
            public void success(BaseResponseBean<Integer> responseBeanWithIntegerRootBean) {
                // The activity finishes only on response code 0. On failure or a nonzero code the
                // user stays on this screen.
                if (responseBeanWithIntegerRootBean.getCode() == 0) {
                    if (courseRecord.getPracticeTime().equals(weekDate)) {
                        Intent intent = new Intent(FreeTrainingActivity.this, WeekTrainingReportActivity.class);
                        intent.putExtra("type", courseType);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(FreeTrainingActivity.this, DayTrainingReportActivity.class);
                        intent.putExtra("time", elapsedSeconds);
                        intent.putExtra("type", courseType);
                        // The day report receives the calorie value returned by the server, not
                        // the local estimate.
                        intent.putExtra("calorie", responseBeanWithIntegerRootBean.getData());
                        startActivity(intent);
                    }
                    finish();
                }
            }

            @Override
            public void failure(String errMsg) {
                Log.i(TAG, "记录训练结果失败 " + errMsg);
            }
        });
    }

    /**
     * 保存未完成的训练记录与用时（退出时）
     */
    private void saveUnfinishedRecord() {
        SaveActionCourseRequestBean requestBean = new SaveActionCourseRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setCourseRecordId(courseRecord.getCourseRecordId());
        // Saved on exit with finished false so the server keeps the time trained so far.
        requestBean.setFinished(false);
        requestBean.setDuration(elapsedSeconds);
        requestBean.setUpdateFlag(true);

        ApiClient.getInstance().saveActionCourse(requestBean, new ApiClient.ResponseCallback<BaseResponseBean<Integer>>() {
            @Override
            public void success(BaseResponseBean<Integer> responseBeanWithIntegerRootBean) {
                responseBeanWithIntegerRootBean.getCode();
            }

            @Override
            public void failure(String errMsg) {
                Log.i(TAG, "记录训练结果失败 " + errMsg);
            }
        });
    }


    /**
     * 获取本地已下载资源的文件路径，如资源缺失则提示重新下载
     */
    private String getLocalResourcePath(String ext, String fileName) {
        // Returns the downloaded file's path when it exists. For customized courses a missing file
        // returns "" with no prompt; otherwise a dialog offers to clear the course's downloads and
        // close, and "" is returned right away.
        String path = ImageUtils2.getExistingFilePath(this, false, "training", courseCode, fileName, "." + ext);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        if ("customized".equals(courseType)) {
            return "";
        }
        Dialog dialog = new MyAlertDialog.Builder(this)
            .setMessage("文件缺失,请重新下载")
            .setPositiveButton("确定", new OnDialogButtonClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    ImageUtils2.clearDirectory(FreeTrainingActivity.this, false, "training", courseCode);
                    finish();
                }
            })
            .build();
        dialog.show();
        return "";
    }

    /**
     * 根据当前视频索引更新进度条
     */
    private void setProgressForIndex(int index) {
        // Integer division sets the segment's starting point. Example: N=19 and index 3 give 52 ×
        // 3 = 156.
        int value = (1000 / segmentDurations.size()) * index;
        progressValue = value;
        progressBar.setProgress(value);
    }


    /**
     * 显示训练暂停弹窗和用户选项
     */
    private void showPauseDialog() {
        // Any old pause dialog is dismissed before a new one is built, so only one exists at a
        // time.
        if (isFinishing()) return;
        dismissPauseDialog();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_training_pause, null);
        // The dialog's prev, next and play buttons share ids with the activity's handlers and go
        // to the same onClick.
        ImageView prev = dialogView.findViewById(R.id.prev_button);
        prev.setOnClickListener(this);
        ImageView next = dialogView.findViewById(R.id.next_button);
        next.setOnClickListener(this);
        dialogView.findViewById(R.id.play_button).setOnClickListener(this);
        // Prev is disabled on the first segment and next on the last.
        prev.setEnabled(currentIndex == 0 ? false : true);
        next.setEnabled(currentIndex == videoModels.size() - 1 ? false : true);
        int orientation = getResources().getConfiguration().orientation;
        // The elapsed-time label is filled only in portrait.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((TextView) dialogView.findViewById(R.id.elapsed_text_dialog)).setText("已训练" + TimeFormatter.formatMillis(elapsedSeconds * 1000));
        }
        TextView exerciseName = dialogView.findViewById(R.id.exercise_name);
        exerciseName.setText(playableItems.get(currentIndex % playableItems.size()).get("name"));
        SimpleDraweeView imageView = dialogView.findViewById(R.id.phoneImage);
        if ("customized".equals(courseType)) {
            // In customized courses, the first five and last six indices show bundled images for
            // the fixed warm-up and cool-down moves; other indices load the exercise image from
            // the CDN.
            if (currentIndex == 0) {
                imageView.setImageResource(R.drawable.img_reshendongzuo_1);
            } else if (currentIndex == 1) {
                imageView.setImageResource(R.drawable.img_reshendongzuo_2);
            } else if (currentIndex == 2) {
                imageView.setImageResource(R.drawable.img_reshendongzuo_3);
            } else if (currentIndex == 3) {
                imageView.setImageResource(R.drawable.ic_reshendongzuo_4);
            } else if (currentIndex == 4) {
                imageView.setImageResource(R.drawable.ic_reshendongzuo_5);
            } else if (currentIndex == videoModels.size() - 6) {
                imageView.setImageResource(R.drawable.lashendongzuo1);
            } else if (currentIndex == videoModels.size() - 5) {
                imageView.setImageResource(R.drawable.lashendongzuo2);
            } else if (currentIndex == videoModels.size() - 4) {
                imageView.setImageResource(R.drawable.lashendongzuo3);
            } else if (currentIndex == videoModels.size() - 3) {
                imageView.setImageResource(R.drawable.lashendongzuo4);
            } else if (currentIndex == videoModels.size() - 2) {
                imageView.setImageResource(R.drawable.lashendongzuo5);
            } else if (currentIndex == videoModels.size() - 1) {
                imageView.setImageResource(R.drawable.lashendongzuo6);
            } else {
                String phoneImage = playableItems.get(currentIndex % playableItems.size()).get("image");
                phoneImage = StringUtil.extractImg0(phoneImage);
                imageView.setImageURI(AppConfig.cdnResourceUrl + phoneImage);
            }
        } else {
            String phoneImage = playableItems.get(currentIndex % playableItems.size()).get("image");
            phoneImage = StringUtil.extractImg0(phoneImage);
            imageView.setImageURI(AppConfig.cdnResourceUrl + phoneImage);
        }
        pauseDialog = new Dialog(this, R.style.CommonDialog);
        pauseDialog.setOnKeyListener(dialogKeyListener);
        pauseDialog.setContentView(dialogView);

        Window window = pauseDialog.getWindow();
        // Full-screen with a transparent background, so the layout draws over the paused video.
        window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImmersionBar.with(this, pauseDialog)
            .fitsSystemWindows(false)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init();
        pauseDialog.show();
    }

    /**
     * 显示休息倒计时弹窗，展示下一个动作
     */
    private void showRestDialog() {
        if (isFinishing()) return;
        dismissRestDialog();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_training_rest, null);
        dialogView.findViewById(R.id.skip_rest_button).setOnClickListener(dialogClickListener);
        restCountdownText = dialogView.findViewById(R.id.rest_countdown_text);
        restCountdownText.setTypeface(dinTypeface);
        TextView exerciseName = dialogView.findViewById(R.id.next_exercise_name);
        pauseToggleButton = dialogView.findViewById(R.id.pause_toggle_button);
        pauseToggleButton.setOnClickListener(dialogClickListener);
        SimpleDraweeView image = dialogView.findViewById(R.id.next_phone_image);
        // The rest dialog previews the next segment, so every index below is shifted by one from
        // showPauseDialog.
        if (currentIndex < videoModels.size()) {
            if ("customized".equals(courseType)) {
                int step = 1;
                if ("defaults_last".equals(playOrderList.get((currentIndex + 1) % playOrderList.size()).get("mp4"))) {
                    step = 2;
                }
                "defaults_first".equals(playOrderList.get((currentIndex + step) % playOrderList.size()).get("mp4"));
                // For customized courses, warm-up indices 0–3 show the next warm-up image and
                // indices size−6 to size−2 the next cool-down image. The index just before the
                // cool-down block shows the first cool-down image.
                if (currentIndex == 0) {
                    image.setImageResource(R.drawable.img_reshendongzuo_2);
                } else if (currentIndex == 1) {
                    image.setImageResource(R.drawable.img_reshendongzuo_3);
                } else if (currentIndex == 2) {
                    image.setImageResource(R.drawable.ic_reshendongzuo_4);
                } else if (currentIndex == 3) {
                    image.setImageResource(R.drawable.ic_reshendongzuo_5);
                } else if (currentIndex == videoModels.size() - 6) {
                    image.setImageResource(R.drawable.lashendongzuo2);
                } else if (currentIndex == videoModels.size() - 5) {
                    image.setImageResource(R.drawable.lashendongzuo3);
                } else if (currentIndex == videoModels.size() - 4) {
                    image.setImageResource(R.drawable.lashendongzuo4);
                } else if (currentIndex == videoModels.size() - 3) {
                    image.setImageResource(R.drawable.lashendongzuo5);
                } else if (currentIndex == videoModels.size() - 2) {
                    image.setImageResource(R.drawable.lashendongzuo6);
                } else if (currentIndex + 1 == videoModels.size() - 6) {
                    image.setImageResource(R.drawable.lashendongzuo1);
                } else {
                    String phoneImage = playableItems.get((currentIndex + 1) % playableItems.size()).get("image");
                    phoneImage = StringUtil.extractImg0(phoneImage);
                    image.setImageURI(AppConfig.cdnResourceUrl + phoneImage);
                }
                exerciseName.setText(playableItems.get((currentIndex + 1) % playableItems.size()).get("name"));
            } else {
                // Non-customized courses read the next entry from playOrderList modulo its size,
                // so the step after the last entry of one pass wraps to the first entry.
                String phoneImage = playOrderList.get((currentIndex + 1) % playOrderList.size()).get("image");
                phoneImage = StringUtil.extractImg0(phoneImage);
                image.setImageURI(AppConfig.cdnResourceUrl + phoneImage);
                exerciseName.setText(playOrderList.get((currentIndex + 1) % playOrderList.size()).get("name"));
            }
        }
        restDialog = new Dialog(this, R.style.CommonDialog);
        restDialog.setOnKeyListener(dialogKeyListener);
        restDialog.setContentView(dialogView);

        Window window = restDialog.getWindow();
        window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImmersionBar.with(this, restDialog)
            .fitsSystemWindows(false)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init();
        restDialog.show();
    }

    /**
     * 每秒推进已训练计时
     */
    private void scheduleElapsedTick() {
        // Runs elapsedTicker one second from now; the ticker reschedules itself through this
        // method.
        handler.postDelayed(elapsedTicker, 1000);
    }

    /**
     * 打开当前动作的教学介绍页
     */
    private void openActionIntro() {
        Intent intent = new Intent(FreeTrainingActivity.this, FreeTrainingActionIntroduceActivity.class);
        // Customized courses look up the filtered playableItems by the kept index, and other
        // courses look up playOrderList.
        if ("customized".equals(courseType)) {
            intent.putExtra("videoCode", playableItems.get(currentIndex % playableItems.size()).get("dzjj"));
            intent.putExtra("title", playableItems.get(currentIndex % playableItems.size()).get("name"));
            intent.putExtra("image", playableItems.get(currentIndex % playableItems.size()).get("image"));
            intent.putExtra("essentials", playableItems.get(currentIndex % playableItems.size()).get("essentials"));
        } else {
            intent.putExtra("videoCode", playOrderList.get(currentIndex % playOrderList.size()).get("dzjj"));
            intent.putExtra("title", playOrderList.get(currentIndex % playOrderList.size()).get("name"));
            intent.putExtra("image", playOrderList.get(currentIndex % playOrderList.size()).get("image"));
            intent.putExtra("essentials", playOrderList.get(currentIndex % playOrderList.size()).get("essentials"));
        }
        // Request code 1001 lets onActivityResult recognise the return from the intro screen.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return clears the pause and resumes the voice intro if it was still
        // running, then closes the pause dialog.
        if (1001 == requestCode && RESULT_OK == resultCode) {
            isPaused = false;
            if (!isVideoCompleted) {
                hud.resume();
            }
            dismissPauseDialog();
        }
    }

    @Override
    public void onAllCompletion() {
        // Called by the video view when its whole list has played; the activity closes.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back pauses training first so the prompt's cancel button can restore the earlier state.
        pauseTraining();
        showExitDialog();
    }

    /**
     * 处理页面和暂停弹窗中的点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_view:
                // Tapping the video pauses training only in landscape.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    pauseTraining();
                }
                break;
            case R.id.back_button:
                pauseTraining();
                showExitDialog();
                break;
            case R.id.intro_button_portrait:
            case R.id.intro_button_landscape:
                if ("customized".equals(courseType)) {
                    // In customized courses, the intro screen opens only for indices 5 through
                    // size − 6; other indices show a toast.
                    if (currentIndex >= 5 && currentIndex <= videoModels.size() - 6) {
                        openActionIntro();
                    } else {
                        ViewUtils.showToast(this, "动作简单，无需教学啦");
                    }
                } else {
                    openActionIntro();
                }
                break;
            case R.id.fullscreen_button:
                // Toggles the requested orientation; onConfigurationChanged then swaps the
                // layouts. The bottom bar is visible only in landscape.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    WindowUtil
                        .scanForActivity(FreeTrainingActivity.this)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    bottomBar.setVisibility(View.GONE);
                    fullscreenButton.setBackground(null);
                    fullscreenButton.setImageResource(R.drawable.ic_full_screen);
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    WindowUtil
                        .scanForActivity(FreeTrainingActivity.this)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    bottomBar.setVisibility(View.VISIBLE);
                    fullscreenButton.setBackground(null);
                    fullscreenButton.setImageResource(R.drawable.ic_training_full);

                }
                break;
            case R.id.prev_button:
                playPrevious();
                break;
            case R.id.next_button:
                playNext();
                break;
            case R.id.pause_button:
                pauseTraining();
                break;
            case R.id.play_button:
                resumeTraining();
                if (!isVideoCompleted) {
                    hud.resume();
                }
                dismissPauseDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Nothing happens when a single clip completes, because the player loops and the tickers
     * decide when a segment ends.
     */
    @Override
    public void onCompletion(int index) {
    }

    /**
     * 根据屏幕方向切换容器并更新 UI 元素
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape shows only the landscape container with a full-size video and turns off
        // swipe-back. Portrait restores a 210 dp video height and turns swipe-back back on.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                portraitContainer.setVisibility(View.GONE);
                landscapeContainer.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams landscapeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                videoView.setLayoutParams(landscapeParams);
                swipeBackLayout.setSwipeEnabled(false);
                if (ImmersionBar.hasNavigationBar(this)) {
                    ImmersionBar.with(this)
                        .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                        .init();
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                RelativeLayout.LayoutParams portraitParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, SizeUtil.dp2px(this, 210.0F));
                // Guarded because releaseResources sets videoView to null, and a rotation to
                // portrait is requested on exit.
                if(videoView!=null){
                    videoView.setLayoutParams(portraitParams);
                    portraitContainer.setVisibility(View.VISIBLE);
                    landscapeContainer.setVisibility(View.GONE);

                }
                swipeBackLayout.setSwipeEnabled(true);
                if (ImmersionBar.hasNavigationBar(this)) {
                    ImmersionBar.with(this)
                        .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                        .init();
                }

                break;
        }
    }
    /**
     * 初始化视图、播放列表和监听器
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole training session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_free_training);

        WindowUtil
                .scanForActivity(this)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();

        // Without extras, playOrderList stays null and the playlist loop in initPlayback cannot
        // run.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            playOrderList = (List<Map<String, String>>) bundle.getSerializable("playOrderList");
            courseCode = bundle.getString("code");
            // getInt returns 0 when "loop" is missing, which builds an empty playlist.
            loopMultiplier = bundle.getInt("loop");
            courseTitle = bundle.getString("title", "");
            courseNumber = bundle.getInt("number", 0);
            phoneImage = bundle.getString("phoneImage", "");
            courseType = bundle.getString("type");
            if ("customized".equals(courseType)) {
                courseRecord = (ActionCourseRecordBean) bundle.getSerializable("recordBean");
                weekDate = bundle.getString("weekDate");
                // Customized courses use this fixed page code as the play log's source code.
                pageName = "mb_customized_training_column";
                Log.d("trace", "page:" + pageName2);
            }
        }
        // Views must exist before listeners are bound, and both before initPlayback builds the
        // playlist.
        initView();
        bindClickListeners();
        initPlayback();
    }

    /**
     * 在页面销毁时清理资源和定时任务
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, voice helper, music and tickers. This can run after the exit prompt
        // already released them, and the null checks cover videoView and bgmPlayer.
        releaseResources();
    }

    /**
     * 在页面进入后台时暂停训练和背景音乐
     */
    @Override
    protected void onPause() {
        super.onPause();
        // In the background, a rest is frozen and its ticker removed; a segment is paused with the
        // pause dialog shown.
        if (isResting) {
            isPausedByUser = true;
            pauseToggleButton.setBackgroundResource(R.drawable.ic_training_pause);
            handler.removeCallbacks(restTicker);
        } else {
            if (isVideoCompleted) {
                showPauseDialog();
            }
            pauseTraining();
        }
        // Background music pauses in both cases, and onResume restarts it.
        if (bgmPlayer != null) {
            bgmPlayer.pause();
        }
    }

    /**
     * 当前视频准备完成时更新 UI 并开始语音播报
     */
    @Override
    public void onPrepared(int index) {
        // 播放背景音乐
        if (bgmPlayer != null && !bgmPlayer.isPlaying()) {
            // Music starts with the first prepared video and is left running for later segments.
            bgmPlayer.start();
        }
        prevButton.setEnabled(index == 0 ? false : true);
        nextButton.setEnabled(index == videoModels.size() - 1 ? false : true);
        nameTextPortrait.setText(videoNames.get(index));
        nameTextLandscape.setText(videoNames.get(index));
        // Moves the bar to the start of this segment; the modulo keeps the index inside the
        // segment count.
        setProgressForIndex(index % segmentDurations.size());
        VideoModel model = videoModels.get(index);
        String duration = model.getDuration();
        String[] parts = duration.split(",");
        // Durations have the form "<work>,<rest>", where work is "12x" or "30''". The rest part is
        // required, because parts[1] is read unconditionally.
        if (parts[0].contains("x")) {
            isRepeatType = true;
            repetitionCount = Integer.parseInt(parts[0].replace("x", ""));
            roundTextPortrait.setText(String.valueOf(currentRepetition));
            roundTextLandscape.setText(String.valueOf(currentRepetition));
            roundTotalPortrait.setText("/" + repetitionCount);
            roundTotalLandscape.setText("/" + repetitionCount);
            // One repetition is counted per quarter of the clip, which matches how buildPlaylist
            // computed the segment's length.
            repeatIntervalMs = model.getVideoLength() / 4;
        } else {
            isRepeatType = false;
            secondsPerSet = Integer.parseInt(parts[0].replace("''", ""));
            remainingSeconds = secondsPerSet;
            secondsTextPortrait.setText(remainingSeconds + "”");
            secondsTextLandscape.setText(remainingSeconds + "”");
        }
        String restStr = parts[1];
        if (restStr != null) {
            restSeconds = TimeFormatter.parseSeconds(restStr);
        }
        // The landscape counters stay hidden until the voice intro completes and onCompletion
        // shows the right one.
        progressPanelLandscape.setVisibility(View.INVISIBLE);
        secondsTextLandscape.setVisibility(View.INVISIBLE);
        // currentIndex is set before the voice queue starts, because the callbacks read
        // overlayResIds at currentIndex.
        currentIndex = index;
        hud.setSources(overlayResIds.get(index));
        hud.start();
        setupVideoCallbacks();
    }

    /**
     * 在页面恢复前台时尝试恢复训练和背景音乐
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the background ends a rest pause, and restTicker restarts after one
        // second; otherwise training resumes from its pause.
        if (isResting) {
            isPausedByUser = false;
            pauseToggleButton.setBackgroundResource(R.drawable.ic_training_pause);
            handler.postDelayed(restTicker, 1000);
        } else {
            if (isVideoCompleted) {
                dismissPauseDialog();
            }
            resumeTraining();
        }
        if (bgmPlayer != null) {
            bgmPlayer.start();
        }
    }

    /**
     * 原样抛出受检异常，不做包装
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown unchanged.
        // Callers infer T as an unchecked type, so they need no throws clause.
        throw (T) thrown;
    }

}
