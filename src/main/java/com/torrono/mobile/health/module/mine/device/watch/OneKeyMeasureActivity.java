/*
 * Screen that runs a one-tap heart rate, blood pressure and blood oxygen measurement on a
 * connected watch, and shows the last stored values. On open it warns if the watch is not
 * connected and fetches recent readings from the server. A tap sends a start command; if that
 * succeeds, a 30-second linear animation of the measure view's angle runs. At 29 seconds of play
 * time, a single two-command read fetches the result. A nonzero heart rate is animated into the
 * number views and uploaded with the start time, and then the recent data is fetched again. The
 * WatchStatus flags decide whether any watch command is sent.
 */
package com.torrono.mobile.health.module.mine.device.watch;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.WatchRecentDataBean;
import com.torrono.mobile.health.bean.event.WatchConnectStateChangedEvent;
import com.torrono.mobile.health.bean.request.UserRequest;
import com.torrono.mobile.health.bean.request.WatchDataSyncRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.WatchDataSyncTimeResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import model.HeartRateRecord;

import app.ble.ParseResult;
import app.ble.PrinterCommands;

import callback.ApiCallback2;
import ble.BleManager;

import error.ApiError;

import androidx.core.content.ContextCompat;

public class OneKeyMeasureActivity extends BaseButterKnifeActivity {
    @BindView(com.torrono.mobile.health.R.id.view_measure)
    OneKeyMeasureView mMeasureView;
    @BindView(com.torrono.mobile.health.R.id.tv_last_time)
    TextView mTvLastTime;
    @BindView(com.torrono.mobile.health.R.id.tv_heart_rate)
    CountNumberView mTvHeartRate;
    @BindView(com.torrono.mobile.health.R.id.tv_pressure_high)
    CountNumberView mTvPressureHigh;
    @BindView(com.torrono.mobile.health.R.id.tv_pressure_line)
    TextView mTvPressureLine;
    @BindView(com.torrono.mobile.health.R.id.tv_pressure_low)
    CountNumberView mTvPressureLow;
    @BindView(com.torrono.mobile.health.R.id.tv_oxygen)
    CountNumberView mTvOxygen;
    @BindView(com.torrono.mobile.health.R.id.tv_oxygen_unit)
    TextView mTvOxygenUnit;
    @BindView(com.torrono.mobile.health.R.id.tv_body_temp)
    CountNumberView mTvTemp;
    @BindView(com.torrono.mobile.health.R.id.tv_body_temp_des)
    TextView mTvTempDes;
    /**
     * Drives the measure view's angle and the measurement timing. Its isRunning state also serves
     * as the measurement-in-progress flag.
     */
    private ObjectAnimator mAngleAnimator;
    /**
     * Set once per animation run when the result is requested, and cleared when the animation
     * starts.
     */
    private boolean mResultRequested;
    /**
     * The time the start command succeeded. It stays 0 until the first measurement starts, and
     * syncMeasureData checks for that.
     */
    private long mMeasureStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(com.torrono.mobile.health.R.layout.lt_activity_onekey_measure);
        initView();
        initDeviceState();
        bindClickListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen while a sync is running drops the watch connection.
        if (WatchStatus.isSyncing) {
            // 正在进行同步任务，手动断开联接
            BleManager.getInstance().disconnect();
        }
        // Cancelling also makes the animator call onAnimationEnd, which resets the angle.
        mAngleAnimator.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchConnectStateChanged(WatchConnectStateChangedEvent event) {
        if (!WatchStatus.isConnected) {
            showToastMessage("设备未连接");
        }
    }


    private void loadRecentData() {
        UserRequest requestEntity = new UserRequest();
        requestEntity.setAppCode(AppConfig.appCode);
        requestEntity.setUserId(AppConfig.userId);
        HealthApi2
                .getInstance()
                .fetchWatchRecentData(requestEntity, new HealthApi2.ResultCallback<BaseResponseBean<WatchRecentDataBean>>() {
                    @Override
                    public void success(BaseResponseBean<WatchRecentDataBean> result) {
                        // A nonzero code, no data, or a missing or zero timestamp means there is
                        // nothing to show, and the views keep their previous text.
                        if (result.getCode() != 0 || result.getData() == null) {
                            return;
                        }
                        WatchRecentDataBean data = result.getData();
                        if (TextUtils.isEmpty(data.getLastWristbandTimestamp()) || "0".equals(data.getLastWristbandTimestamp())) {
                            return;
                        }
                        // Skips view updates when the reply arrives after the activity has started
                        // closing.
                        if (!isFinishing() && !isDestroyed()) {
                            // The timestamp string must parse as a long; a non-numeric value
                            // throws here.
                            mTvLastTime.setText("最后一次测量:" + DateUtil.formatTimestamp(Long.valueOf(data.getLastWristbandTimestamp()), "MM-dd HH:mm"));
                            applyTextStyle();
                            mTvHeartRate.setText(data.getHeartRate().getHeartRate() + "");
                            mTvPressureHigh.setText(data.getBloodPressure().getSystolicBloodPressure() + "");
                            mTvPressureLow.setText(data.getBloodPressure().getDiastolicBloodPressure() + "");
                            mTvOxygen.setText(data.getBloodOxygens().getBloodOxygen() + "");
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {

                    }
                });
    }

    /**
     * Runs two commands in sequence: sendCommandM first, then sendOperation5 from inside its
     * success callback. The second command's result data is cast to HeartRateRecord. Only a
     * failure of the second command resets the angle and shows a toast; a failure of the first is
     * ignored, and the angle stays where it is.
     */
    private void fetchMeasureResult() {
        if (!WatchStatus.isConnected) {
            return;
        }
        PrinterCommands.sendCommandM(new ApiCallback2() {
            @Override
            public void onError(ApiError result) {

            }

            @Override
            public void onSuccess(final ParseResult result) {
                PrinterCommands.sendOperation5(new ApiCallback2() {
                    @Override
                    public void onError(ApiError result) {
                        mMeasureView.resetAngle();
                        showToastMessage("获取测量结果失败");
                    }

                    @Override
                    public void onSuccess(ParseResult result) {
                        HeartRateRecord measureResult = (HeartRateRecord) result.data;
                        // A heart rate of 0 is treated as no reading, so nothing is shown or
                        // uploaded.
                        if (measureResult.getHeartRate() != 0) {
                            applyTextStyle();
                            showToastMessage("测量完成");
                            // The format prints the value with no decimal places; for example, 72
                            // shows as 72.
                            mTvHeartRate.showNumberWithAnimation(measureResult.getHeartRate(), "%1$01.0f");
                            mTvPressureHigh.showNumberWithAnimation(measureResult.getSystolic(), "%1$01.0f");
                            mTvPressureLow.showNumberWithAnimation(measureResult.getDiastolic(), "%1$01.0f");
                            mTvOxygen.showNumberWithAnimation(measureResult.getOxygen(), "%1$01.0f");
                            syncMeasureData(measureResult);
                        } else {
                            showToastMessage("未测到数据，请佩戴好手环再次测量");
                        }
                    }
                });
            }
        });
    }

    private void initDeviceState() {
        if (!WatchStatus.isConnected) {
            showToastMessage("设备未连接");
        }
        // Recent data is loaded even when the watch is disconnected, because it comes from the
        // server.
        loadRecentData();
    }

    private void bindClickListener() {
        mMeasureView.setOnClickListener(OneKeyMeasureActivity.this::startMeasure);
    }

    /**
     * A running animator means a measurement is in progress, so a second tap only shows a toast.
     * The animator starts only after the watch accepts the start command, so a failed command
     * shows no progress.
     */
    private void startMeasure() {
        if (mAngleAnimator.isRunning()) {
            showToastMessage("正在测量中");
            return;
        }
        if (WatchStatus.isConnected) {
            PrinterCommands.sendCommandE(new ApiCallback2() {
                @Override
                public void onError(ApiError result) {
                }

                @Override
                public void onSuccess(ParseResult result) {
                    mMeasureStartTime = System.currentTimeMillis();
                    mAngleAnimator.start();
                    showToastMessage("正在测量中");
                }
            });
        } else {
            showToastMessage("设备未连接");
        }
    }

    /**
     * Called on every animation frame. 29000 ms is one second before the 30000 ms duration, which
     * is about angle 116 of 120 (120 × 29 / 30). The flag stops later frames in the same run from
     * requesting the result again.
     */
    private void onProgressUpdate(ValueAnimator animation) {
        // 保证30秒过去之前只调用一次获取结果
        if (animation.getCurrentPlayTime() >= 29000 && !mResultRequested) {
            mResultRequested = true;
            fetchMeasureResult();
        }
    }

    /**
     * Switches the number area to the result look. Heart rate, the "/" separator and the "%" unit
     * get size 40 and the light green colour. Those plus the oxygen and pressure numbers get the
     * DIN Condensed Bold font, which is loaded from assets on each call.
     */
    private void applyTextStyle() {
        int fontSize = 40;
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
        int textColor = ContextCompat.getColor(this, com.torrono.mobile.health.R.color.withe_success_light_green_xc);

        mTvHeartRate.setTextSize(fontSize);
        mTvHeartRate.setTextColor(textColor);
        mTvHeartRate.setTypeface(custom_font);

        mTvPressureLine.setText("/");
        mTvPressureLine.setTextSize(fontSize);
        mTvPressureLine.setTextColor(textColor);
        mTvPressureLine.setTypeface(custom_font);

        mTvOxygenUnit.setText("%");
        mTvOxygenUnit.setTextSize(fontSize);
        mTvOxygenUnit.setTextColor(textColor);
        mTvOxygenUnit.setTypeface(custom_font);

        mTvOxygenUnit.setTextSize(fontSize);
        mTvOxygenUnit.setTextColor(textColor);
        mTvOxygenUnit.setTypeface(custom_font);

        mTvOxygen.setTypeface(custom_font);
        mTvPressureHigh.setTypeface(custom_font);
        mTvPressureLow.setTypeface(custom_font);
    }

    /**
     * Uploads the single reading as one-entry heart rate, blood pressure and blood oxygen lists.
     * Each entry is stamped with the measurement start time and flagged as a measurement. Returns
     * early if no start time was recorded.
     */
    private void syncMeasureData(HeartRateRecord measureResult) {
        if (mMeasureStartTime == 0) {
            return;
        }
        ArrayList<WatchDataSyncRequest.HeartRateInfoDOsBean> heartRateInfoDOs = new ArrayList<>(1);
        heartRateInfoDOs.add(new WatchDataSyncRequest.HeartRateInfoDOsBean(measureResult.getHeartRate(), mMeasureStartTime));
        ArrayList<WatchDataSyncRequest.BloodPressureInfoDOsBean> bloodPressureInfoDOs = new ArrayList<>(1);
        bloodPressureInfoDOs.add(new WatchDataSyncRequest.BloodPressureInfoDOsBean(measureResult.getDiastolic(), measureResult.getSystolic(), mMeasureStartTime));
        ArrayList<WatchDataSyncRequest.BloodOxygenInfoDOsBean> bloodOxygenInfoDOs = new ArrayList<>(1);
        bloodOxygenInfoDOs.add(new WatchDataSyncRequest.BloodOxygenInfoDOsBean(measureResult.getOxygen(), mMeasureStartTime));
        WatchDataSyncRequest requestEntity = new WatchDataSyncRequest();
        requestEntity.setAppCode(AppConfig.appCode);
        requestEntity.setUserId(AppConfig.userId);
        requestEntity.setMeasurement(true);
        requestEntity.setHeartRateInfoDOs(heartRateInfoDOs);
        requestEntity.setBloodPressureInfoDOs(bloodPressureInfoDOs);
        requestEntity.setBloodOxygenInfoDOs(bloodOxygenInfoDOs);
        HealthApi2
                .getInstance()
                .syncWatchData(requestEntity, new HealthApi2.ResultCallback<BaseResponseBean<WatchDataSyncTimeResponse>>() {
                    private void reloadRecentData() {
                        loadRecentData();
                    }

                    // Any reply counts as success here; the response code is not checked before
                    // the reload.
                    @Override
                    public void success(BaseResponseBean<WatchDataSyncTimeResponse> result) {
                        // 延迟300ms后重新加载最近数据
                        mMeasureView.postDelayed(() -> reloadRecentData(), 300L);
                    }

                    @Override
                    public void failure(String errorMessage) {

                    }
                });
    }

    private void initView() {
        setToolbarVisible(true);
        setNavigationIconRes(com.torrono.mobile.health.R.drawable.icon_return_white);
        setToolbarColorRes(com.torrono.mobile.health.R.color.top_background_xc);
        setTitleRes(com.torrono.mobile.health.R.string.title_onkey_measure);
        setTitleColor(R.color.white);
        // The angle runs from 0 to 120 over 30 s at a steady 4 per second. The update listener
        // triggers the result fetch from play time, not from the angle.
        mAngleAnimator = ObjectAnimator.ofInt(mMeasureView, "angle", 0, 120);
        mAngleAnimator.setDuration(30 * 1000);
        mAngleAnimator.setInterpolator(new LinearInterpolator());
        mAngleAnimator.addUpdateListener(OneKeyMeasureActivity.this::onProgressUpdate);
        mAngleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Reset here so that each new run can request its result once.
                mResultRequested = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs both when the 30 s finish and when onStop cancels the animation.
                mMeasureView.resetAngle();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
}
