/*
 * Runs a one-tap watch measurement screen. On open it shows the last readings stored on the
 * server. A tap inside the measure button asks the connected watch to start measuring while a
 * 30-second ring animation plays. Near the end of the sweep the watch is told to stop, and the
 * result is read, shown with counting animations and uploaded. A successful upload reloads the
 * stored readings so the last-measurement label refreshes. The click handler, the animator
 * listeners and the upload share measureStartTime and resultFetched, and every connection check
 * reads the shared WatchState.connected flag.
 */
package com.torrono.mobile.health.mine.device.watch;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.WatchRecentDataBean;
import com.torrono.mobile.health.bean.event.WatchConnectStateChangedEvent;
import com.torrono.mobile.health.bean.request.UserRequest;
import com.torrono.mobile.health.bean.request.WatchDataSyncRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.WatchDataSyncTimeResponse;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.DateUtils;
import com.zhj.bluetooth.zhjbluetoothsdk.model.MeasureResult;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.BleCommander;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.BleResponse;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.BleCallback;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.BluetoothController;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.error.BleError;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一键测量页面
 */
public class OneKeyMeasureActivity extends BaseButterKnifeActivity {

    /**
     * Views filled in by this activity's view binding; the temperature views are bound but this
     * class never writes them.
     */
    @BindView(R.id.view_measure)
    OneKeyMeasureView mMeasureView;
    @BindView(R.id.tv_last_time)
    TextView mTvLastTime;
    @BindView(R.id.tv_heart_rate)
    CountNumberView mTvHeartRate;
    @BindView(R.id.tv_pressure_high)
    CountNumberView mTvPressureHigh;
    @BindView(R.id.tv_pressure_line)
    TextView mTvPressureLine;
    @BindView(R.id.tv_pressure_low)
    CountNumberView mTvPressureLow;
    @BindView(R.id.tv_oxygen)
    CountNumberView mTvOxygen;
    @BindView(R.id.tv_oxygen_unit)
    TextView mTvOxygenUnit;
    @BindView(R.id.tv_temp)
    CountNumberView mTvTemp;
    @BindView(R.id.tv_temp_des)
    TextView mTvTempDes;

    /**
     * Acts as the measurement timer as well as the ring progress, because its update listener is
     * what triggers the result fetch.
     */
    private ObjectAnimator measureAnimator;
    /**
     * 本次点击测量的开始时间
     */
    private long measureStartTime;
    /**
     * 记录本次测量是否已经读取结果
     */
    private boolean resultFetched;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAnimator and bindMeasureClick both use mMeasureView, so they run only after the
        // content layout is set.
        setContentLayout(R.layout.activity_watch_one_key_measure);
        initAnimator();
        checkDeviceConnection();
        bindMeasureClick();
    }

    @Override
    protected boolean useEventBus() {
        // Opts in to event delivery, which onWatchConnected depends on.
        return true;
    }

    /**
     * 初始化动画
     */
    private void initAnimator() {
        setToolbarBackIcon(R.drawable.ic_tool_bar_back_white);
        setToolbarColor(R.color.watch_primary);
        setToolbarTitle(R.string.watch_one_key_measure);
        setToolbarTitleColor(R.color.white);

        // Animating the property "angle" makes the animator call mMeasureView.setAngle with 0 to
        // 120. setAngle triples that, so the ring sweeps 0 to 360 degrees over 30 s.
        measureAnimator = ObjectAnimator.ofInt(mMeasureView, "angle", 0, 120);
        measureAnimator.setDuration(30000);
        measureAnimator.setInterpolator(new LinearInterpolator());
        measureAnimator.addUpdateListener(animation -> {
            // Fetches one second before the sweep ends. The flag keeps this to a single fetch,
            // since many frames pass the 29000 ms mark.
            if (animation.getCurrentPlayTime() >= 29000 && !resultFetched){
                resultFetched = true;
                fetchMeasureResult();
            }
        });
        measureAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Cleared at each start so every new measurement gets exactly one fetch.
                resultFetched = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs after a cancel, so stopping the animator in onStop clears the ring
                // too.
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

    private void checkDeviceConnection() {
        // Only warns; the stored readings load whether or not the watch is connected.
        if (!WatchState.connected) {
            showToast("设备未连接");
        }

        loadLastMeasurement();
    }

    private void bindMeasureClick() {
        // The lambda takes no argument, so it binds to the view's MeasureClickListener overload,
        // not View.OnClickListener.
        mMeasureView.setOnClickListener(() -> {
            // A tap during a running sweep only shows a reminder, so one measurement cannot be
            // started twice.
            if (measureAnimator.isRunning()) {
                //提醒正在测量
                showToast("正在测量中");
            }else if (WatchState.connected) {
                BleCommander.startMeasure(new BleCallback() {
                    @Override
                    public void onSuccess(BleResponse response) {
                        // Set only after the watch accepts the start command; uploadMeasurement
                        // stamps every reading with this time.
                        measureStartTime = System.currentTimeMillis();
                        measureAnimator.start();
                        showToast("正在测量中");
                    }

                    @Override
                    public void onError(BleError error) {

                    }
                });
            } else {
                //提醒设备未连接
                showToast("设备未连接");
            }
        });
    }

    private void fetchMeasureResult() {
        // If the watch dropped during the sweep, nothing is read and the ring simply finishes and
        // resets.
        if (WatchState.connected) {
            //停止测量后读取测量结果
            BleCommander.stopMeasure(new BleCallback() {
                @Override
                public void onSuccess(BleResponse response) {
                    // The result is read only after the stop command succeeds.
                    BleCommander.readMeasureResult(new BleCallback() {
                        @Override
                        public void onSuccess(BleResponse response) {
                            MeasureResult result = (MeasureResult) response.data;
                            // A heart rate of 0 is treated as no data, so nothing is shown or
                            // uploaded.
                            if (result.getHeartRate() == 0) {
                                showToast("未测到数据，请佩戴好手环再次测量");
                            } else {
                                //展示和上传
                                applyTextStyle();
                                showToast("测量完成");
                                // "%1$01.0f" is a Formatter float pattern with no decimal places,
                                // so a value such as 98.6 would print as "99".
                                mTvHeartRate.showNumberWithAnimation(result.getHeartRate(), "%1$01.0f");
                                mTvPressureHigh.showNumberWithAnimation(result.getSystolic(), "%1$01.0f");
                                mTvPressureLow.showNumberWithAnimation(result.getDiastolic(), "%1$01.0f");
                                mTvOxygen.showNumberWithAnimation(result.getOxygen(), "%1$01.0f");
                                uploadMeasurement(result);
                            }
                        }

                        @Override
                        public void onError(BleError error) {
                            // Clears the ring at once, since the sweep can still be in its last
                            // second.
                            mMeasureView.resetAngle();
                            showToast("获取测量结果失败");
                        }
                    });
                }

                @Override
                public void onError(BleError error) {

                }
            });
        }
    }

    /**
     * 加载最后一次测量数据
     */
    private void loadLastMeasurement() {
        UserRequest userRequest = new UserRequest();
        userRequest.setAppCode(AppConstants.appCode);
        userRequest.setUserId(AppConstants.userId);

        ApiClient.getInstance().fetchWatchRecentData(userRequest, new ApiClient.ApiCallback<BaseResponseBean<WatchRecentDataBean>>() {
            @Override
            public void success(BaseResponseBean<WatchRecentDataBean> responseBean) {
                // Only code 0 with data counts as success; anything else leaves the placeholders
                // in place.
                if (responseBean.getCode() == 0 && responseBean.getData() != null) {
                    WatchRecentDataBean watchRecentDataBean = responseBean.getData();
                    // An empty or "0" timestamp is treated as no stored measurement, so the
                    // placeholders stay.
                    if (!TextUtils.isEmpty(watchRecentDataBean.getLastWristbandTimestamp()) && !"0".equals(watchRecentDataBean.getLastWristbandTimestamp())) {
                        // Long.valueOf throws NumberFormatException if the timestamp text is not
                        // numeric.
                        mTvLastTime.setText("最后一次测量:" + DateUtils.formatTime(Long.valueOf(watchRecentDataBean.getLastWristbandTimestamp()), "MM-dd HH:mm"));
                        applyTextStyle();
                        // Appending "" turns each numeric value into text for setText.
                        mTvHeartRate.setText(watchRecentDataBean.getHeartRate().getHeartRate() + "");
                        mTvPressureHigh.setText(watchRecentDataBean.getBloodPressure().getSystolicBloodPressure() + "");
                        mTvPressureLow.setText(watchRecentDataBean.getBloodPressure().getDiastolicBloodPressure() + "");
                        mTvOxygen.setText(watchRecentDataBean.getBloodOxygens().getBloodOxygen() + "");
                    }
                }
            }

            @Override
            public void failure(String msg) {

            }
        });
    }

    /**
     * 上传测量结果
     */
    private void uploadMeasurement(MeasureResult measureResult) {
        // Zero means no start command has succeeded on this screen, so there is no timestamp to
        // attach and nothing is sent.
        if (measureStartTime == 0) {
            return;
        }
        // Each list holds exactly one reading, and all three readings share measureStartTime as
        // their time.
        ArrayList<WatchDataSyncRequest.HeartRateInfoDOsBean> heartRateInfoDOs = new ArrayList<>(1);
        heartRateInfoDOs.add(new WatchDataSyncRequest.HeartRateInfoDOsBean(measureResult.getHeartRate(), measureStartTime));

        ArrayList<WatchDataSyncRequest.BloodPressureInfoDOsBean> bloodPressureInfoDOs = new ArrayList<>(1);
        bloodPressureInfoDOs.add(new WatchDataSyncRequest.BloodPressureInfoDOsBean(measureResult.getDiastolic(), measureResult.getSystolic(), measureStartTime));

        ArrayList<WatchDataSyncRequest.BloodOxygenInfoDOsBean> bloodOxygenInfoDOs = new ArrayList<>(1);
        bloodOxygenInfoDOs.add(new WatchDataSyncRequest.BloodOxygenInfoDOsBean(measureResult.getOxygen(), measureStartTime));

        WatchDataSyncRequest watchDataSyncRequest = new WatchDataSyncRequest();
        watchDataSyncRequest.setAppCode(AppConstants.appCode);
        watchDataSyncRequest.setUserId(AppConstants.userId);
        watchDataSyncRequest.setMeasurement(true);
        watchDataSyncRequest.setHeartRateInfoDOs(heartRateInfoDOs);
        watchDataSyncRequest.setBloodPressureInfoDOs(bloodPressureInfoDOs);
        watchDataSyncRequest.setBloodOxygenInfoDOs(bloodOxygenInfoDOs);

        ApiClient.getInstance().syncWatchData(watchDataSyncRequest, new ApiClient.ApiCallback<BaseResponseBean<WatchDataSyncTimeResponse>>() {
            @Override
            public void success(BaseResponseBean<WatchDataSyncTimeResponse> responseBean) {
                // Posting through the view runs the reload on the UI thread after 300 ms, so the
                // last-measurement label shows this upload.
                mMeasureView.postDelayed(() -> loadLastMeasurement(), 300);
            }

            @Override
            public void failure(String msg) {

            }
        });

    }

    private void applyTextStyle() {
        // Loaded from assets on every call. Both the stored-data load and a new result call this
        // method to switch from the placeholder look to the value style.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
        int textColor = ContextCompat.getColor(this, R.color.text_black_color);
        mTvHeartRate.setTextSize(40);
        mTvHeartRate.setTextColor(textColor);
        mTvHeartRate.setTypeface(typeface);
        // The separator and the unit are written only here, so they appear only once a value has
        // been shown.
        mTvPressureLine.setText("/");
        // setTextSize with a plain float uses sp units, so this is 40 sp.
        mTvPressureLine.setTextSize(40);
        mTvPressureLine.setTextColor(textColor);
        mTvPressureLine.setTypeface(typeface);
        mTvOxygenUnit.setText("%");
        mTvOxygenUnit.setTextSize(40);
        mTvOxygenUnit.setTextColor(textColor);
        mTvOxygenUnit.setTypeface(typeface);

        mTvOxygenUnit.setTextSize(40);
        mTvOxygenUnit.setTextColor(textColor);
        mTvOxygenUnit.setTypeface(typeface);

        mTvOxygen.setTypeface(typeface);
        mTvPressureHigh.setTypeface(typeface);
        mTvPressureLow.setTypeface(typeface);
    }

    /**
     * 手表连接状态改变时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchConnected(WatchConnectStateChangedEvent watchConnectStateChangedEvent) {
        //true 已连接
        if (!WatchState.connected) {
            //提醒设备未连接
            showToast("设备未连接");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling also fires onAnimationEnd, which resets the ring. A sweep cancelled before 29
        // s never fetches a result.
        BluetoothController.getInstance().disconnect();
        measureAnimator.cancel();
    }
}
