/*
 * Shows a user's smartwatch health dashboard (sleep, heart rate, blood pressure, blood oxygen,
 * body temperature and step totals), built from a server home-data record and, for the owner's
 * connected watch, live step data read over BLE. An empty user_id argument means the owner's own
 * page; a non-empty one switches to friend mode, which only reads server data and hides device
 * controls. For the owner, becoming visible or resumed runs prepareAndRefresh, which checks
 * binding, Bluetooth and permissions and connects. After that, syncDeviceData reads steps,
 * syncAndRefresh runs the sync manager, and loadHomeData reloads and redraws through showHomeData.
 * Watch connection and sync events from EventBus drive the same path, gated by the skipResume,
 * pendingSync, ready and pageVisible flags.
 */
package com.torrono.mobile.health.data.watch;

import com.torrono.mobile.health.R;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.github.mikephil.charting.data.Entry;
import com.torrono.mobile.health.base.BaseLazyFragment;
import com.torrono.mobile.health.bean.WatchBloodOxygensBean;
import com.torrono.mobile.health.bean.WatchBloodPressuresBean;
import com.torrono.mobile.health.bean.WatchBodyTemperaturesBean;
import com.torrono.mobile.health.bean.WatchHeartRatesBean;
import com.torrono.mobile.health.bean.WatchHomeDataBean;
import com.torrono.mobile.health.bean.WatchSleepsBean;
import com.torrono.mobile.health.bean.event.HomeFragmentSwitchEvent;
import com.torrono.mobile.health.bean.event.JumpEvent;
import com.torrono.mobile.health.bean.event.WatchConnectStateChangedEvent;
import com.torrono.mobile.health.bean.event.WatchNeedSyncDataEvent;
import com.torrono.mobile.health.bean.event.WatchSyncDataNextTimeEvent;
import com.torrono.mobile.health.bean.request.UserRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.ProgressView;
import com.torrono.mobile.health.component.WatchChart;
import com.torrono.mobile.health.component.WatchSleepChart;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.data.ranking.RankingActivity;
import com.torrono.mobile.health.data.watch.activity.TemperatureDetailActivity;
import com.torrono.mobile.health.data.watch.activity.WatchDataDetailActivity;
import com.torrono.mobile.health.module.mine.device.watch.CountNumberView;
import com.torrono.mobile.health.module.mine.device.watch.OneKeyMeasureActivity;
import com.torrono.mobile.health.module.mine.device.watch.WatchDataSyncManager;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.module.mine.device.watch.setting.TargetStepSettingActivity;
import com.torrono.mobile.health.module.mine.device.watch.setting.WatchSettingActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.BigDecimalUtils;
import com.torrono.mobile.health.tool.BluetoothUtils;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.core.content.ContextCompat;

import app.ble.ParseResult;
import app.ble.PrinterCommands;

import model.StepData;

import callback.ApiCallback2;
import ble.BleManager;

import util.ConfigStore;

import error.ApiError;

import refresh.RefreshEvent;

public class WatchFragment extends BaseLazyFragment {
    /**
     * Bound to the looper of the thread that constructs the fragment; it delays hiding the measure
     * tips and the reload after a sync, and onDestroyView removes both runnables from it.
     */
    private final Handler handler = new Handler();
    @BindView(R.id.blood_oxygen_chart)
    WatchChart mBloodOxygenChart;
    @BindView(R.id.blood_pressure_chart)
    WatchChart mBloodPressureChart;
    @BindView(R.id.btn_bind)
    TextView mBtnBind;
    @BindView(R.id.group_not_binding)
    Group mGroupNotBinding;
    @BindView(R.id.heart_rate_chart)
    WatchChart mHeartRateChart;
    @BindView(R.id.img_measure)
    ImageView mImgMeasure;
    @BindView(R.id.img_measure_tips)
    ImageView mImgMeasureTips;
    @BindView(R.id.img_status)
    ImageView mImgStatus;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.sleep_chart)
    WatchSleepChart mSleepChart;
    @BindView(R.id.step_view)
    ProgressView mStepView;
    @BindView(R.id.temperature_chart)
    WatchChart mTemperatureChart;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tv_calorie)
    TextView mTvCalorie;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_measure_tips)
    TextView mTvMeasureTips;
    @BindView(R.id.tv_step)
    CountNumberView mTvStep;
    @BindView(R.id.tv_target_step)
    TextView mTvTargetStep;
    /**
     * Last server dashboard record; showHomeData returns without drawing while it is null.
     */
    private WatchHomeDataBean homeData;
    /**
     * Live step totals read from the watch in syncDeviceData; showHomeData prefers them over the
     * server step numbers only in own mode while connected.
     */
    private StepData stepData;
    private Unbinder unbinder;
    /**
     * Set in onViewCreated and onResume, cleared in onPause and onDestroyView, and overwritten by
     * setUserVisibleHint; connection and sync events only act on a visible page.
     */
    private boolean pageVisible;
    /**
     * Friend whose data is shown, or an empty string for the owner; isFriendMode tests it.
     */
    private String userId;
    private Runnable hideTipsRunnable;
    private RxPermissions permissionHelper;
    /**
     * Set before the runtime permission request and before opening system settings, so the
     * onResume that follows either of them returns once without rerunning prepareAndRefresh.
     */
    private boolean skipResume = false;
    /**
     * Lets setUserVisibleHint skip prepareAndRefresh until the views are bound.
     */
    private boolean viewCreated;
    /**
     * Gate for prepareAndRefresh, set from outside through setReady; while false, visibility and
     * resume changes do not touch the watch.
     */
    private boolean ready;
    /**
     * Set when a disconnect happened while the page was hidden; the next resumeWatchSync consumes
     * it once, either reloading server data or syncing.
     */
    private boolean pendingSync;
    /**
     * Kept so onDestroyView can cancel a reload that is still waiting after a sync.
     */
    private Runnable syncPollRunnable;

    /**
     * Posted 200 ms after the tab-switch event in click, so the jump to the mall column follows
     * the switch.
     */
    private static void jumpToMallColumn() {
        EventBus.getDefault().post(new JumpEvent("mb_discover_mall_column"));
    }

    /**
     * Negative-button handler of the permission dialog; the view argument is not used.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * With a stored device config it auto-connects and marks WatchStatus ready at once; with none
     * it connects to the bound address directly.
     */
    private void startBleScan() {
        if (ConfigStore.loadDeviceConfig(getActivity()) != null) {
            BleManager.getInstance().autoConnect(getActivity());
            WatchStatus.isReady = true;
        } else {
            BleManager.getInstance().connect(WatchStatus.bindAddress);
        }
    }

    /**
     * Checks run in order. With no bound address or Bluetooth off, it only reloads server data,
     * and only if a sync was pending. With a connected or ready watch, it only syncs, and again
     * only if pending. Otherwise it goes on to permissions and connection. Example: pendingSync
     * true and connected clears the flag and calls syncDeviceData(true), which shows the loading
     * dialog.
     */
    private void resumeWatchSync() {
        if (!WatchStatus.hasBindAddress() || !BluetoothUtils.isBluetoothEnabled(getContext())) {
            if (pendingSync) {
                pendingSync = false;
                loadHomeData();
            }
            return;
        }
        if (WatchStatus.isConnected || WatchStatus.isReady) {
            if (pendingSync) {
                pendingSync = false;
                syncDeviceData(true);
            }
            return;
        }
        checkPermissionAndBindDevice();
    }

    /**
     * On Android 12 (API 31) and later, Bluetooth connect and scan are runtime permissions, so
     * they are requested before scanning; on older versions the scan starts directly.
     */
    @SuppressLint("CheckResult")
    private void checkPermissionAndBindDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Log.i("WatchFragment", "checkPermissionAndBindDevice: rxPermissions.request");
            // The permission dialog pauses and resumes the fragment, and this flag keeps that
            // resume from restarting the whole flow.
            skipResume = true;
            // RxPermissions emits a single boolean for this request, true only if both permissions
            // are granted.
            permissionHelper.request(
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
                    .subscribe(this::onPermissionResult);
        } else {
            startBleScan();
        }
    }

    /**
     * Returns until setReady(true) has been called; otherwise it refreshes the status views, shows
     * the measure tip for 3 seconds and resumes the watch connection or sync.
     */
    private void prepareAndRefresh() {
        if (!ready) {
            return;
        }
        initView();
        showMeasureTips();
        resumeWatchSync();
    }

    /**
     * First step of the device sync chain: marks the sync manager busy, asks the watch for step
     * data through sendCommandF, then hands over to syncAndRefresh, which ends in loadHomeData.
     * Pull-to-refresh passes false, leaving progress to the refresh indicator.
     */
    private void syncDeviceData(boolean showLoading) {
        if (showLoading) {
            showLoadingWithMessage("数据同步中");
        }
        WatchDataSyncManager.getInstance().setSyncing(true);
        PrinterCommands.sendCommandF(new ApiCallback2() {
            @Override
            public void onError(ApiError apiError) {
                // A failed step read still runs the full sync so the page gets refreshed; stepData
                // keeps its previous value.
                syncAndRefresh();
            }

            @Override
            public void onSuccess(ParseResult parseResult) {
                Object data = parseResult.data;
                // Only a StepData payload is stored and continues the chain.
                if (data instanceof StepData) {
                    stepData = (StepData) data;
                    syncAndRefresh();
                }
            }
        });
    }

    /**
     * Draws each chart from homeData. A null list leaves that chart's data as it was, an empty
     * list gives the chart no series, and a unit label is only set when its list has entries. The
     * heart rate, blood pressure and oxygen titles are set even when their list is null.
     */
    private void showHomeData() {
        if (homeData == null) {
            return;
        }
        List<WatchSleepsBean> sleepsBeans = homeData.getScydWristbandSleeps();
        if (sleepsBeans != null) {
            mSleepChart.setData(sleepsBeans, homeData.getSleepDuration());
        }
        List<WatchHeartRatesBean> heartRatesBeanList = homeData.getScydWristbandHeartRates();
        if (heartRatesBeanList != null) {
            List<Entry> heartList = new ArrayList<>();
            for (WatchHeartRatesBean watchHeartRate : heartRatesBeanList) {
                heartList.add(new Entry(watchHeartRate.getDataTimestamp(), watchHeartRate.getHeartRate()));
            }
            List<List<Entry>> lines = new ArrayList<>();
            // Empty series are left out, so the chart receives no lines rather than one empty
            // line.
            if (heartList.size() > 0) {
                lines.add(heartList);
            }
            List<Integer> valueColors = new ArrayList<>();
            valueColors.add(R.color.watch_data_value_hr_text); // 数值文本颜色
            List<Integer> valueBgColors = new ArrayList<>();
            valueBgColors.add(R.color.watch_data_value_hr_bg); // 数值背景颜色
            mHeartRateChart.showLineChart(lines, "", valueColors, valueBgColors, 60, 120, false);
            if (heartRatesBeanList.size() > 0) {
                mHeartRateChart.setUnit("(次/分)");
            }
        }
        mHeartRateChart.setTitle("心率");
        List<WatchBloodPressuresBean> bloodPressureList = homeData.getScydWristbandBloodPressures();
        if (bloodPressureList != null) {
            List<Entry> highList = new ArrayList<>();
            List<Entry> lowList = new ArrayList<>();
            // Each reading gives two points at the same timestamp: systolic goes into the first
            // line and diastolic into the second, matching the order of the two color lists.
            for (WatchBloodPressuresBean watchBloodPressure : bloodPressureList) {
                highList.add(new Entry(watchBloodPressure.getDataTimestamp(), watchBloodPressure.getSystolicBloodPressure()));
                lowList.add(new Entry(watchBloodPressure.getDataTimestamp(), watchBloodPressure.getDiastolicBloodPressure()));
            }
            List<List<Entry>> lines = new ArrayList<>();
            if (highList.size() > 0) {
                lines.add(highList);
            }
            if (lowList.size() > 0) {
                lines.add(lowList);
            }
            List<Integer> valueColors = new ArrayList<>();
            valueColors.add(R.color.watch_data_sp_value_text); // 数值文本颜色
            valueColors.add(R.color.watch_data_sub_value_text); // 数值文本颜色
            List<Integer> valueBgColors = new ArrayList<>();
            valueBgColors.add(R.color.watch_data_sp_value_bg); // 数值背景颜色
            valueBgColors.add(R.color.watch_data_sub_value_bg); // 数值背景颜色
            mBloodPressureChart.showLineChart(lines, "", valueColors, valueBgColors, 60, 120, false);
            if (bloodPressureList.size() > 0) {
                mBloodPressureChart.setUnit("mmhg");
            }
        }
        mBloodPressureChart.setTitle("血压");
        List<WatchBloodOxygensBean> bloodOxygenList = homeData.getScydWristbandBloodOxygens();
        if (bloodOxygenList != null) {
            List<Entry> list = new ArrayList<>();
            for (WatchBloodOxygensBean bloodOxygen : bloodOxygenList) {
                list.add(new Entry(bloodOxygen.getDataTimestamp(), bloodOxygen.getBloodOxygen()));
            }
            List<List<Entry>> lines = new ArrayList<>();
            if (list.size() > 0) {
                lines.add(list);
            }
            List<Integer> valueColors = new ArrayList<>();
            valueColors.add(R.color.watch_data_value_spo2_text); // 数值文本颜色
            List<Integer> valueBgColors = new ArrayList<>();
            valueBgColors.add(R.color.watch_data_value_spo2_bg); // 数值背景颜色
            mBloodOxygenChart.showLineChart(lines, "%", valueColors, valueBgColors, 90, 90, false);
        }
        mBloodOxygenChart.setTitle("血氧");
        // The temperature chart shows for an S5 watch or any friend page and is hidden otherwise.
        if (WatchStatus.isS5Watch() || isFriendMode()) {
            mTemperatureChart.setVisibility(View.VISIBLE);
            List<WatchBodyTemperaturesBean> bodyTemperatureList = homeData.getScydWristbandBodyTemperatures();
            if (bodyTemperatureList != null) {
                List<Entry> list = new ArrayList<>();
                for (WatchBodyTemperaturesBean bodyTemperature : bodyTemperatureList) {
                    list.add(new Entry(bodyTemperature.getDataTimestamp(), bodyTemperature.getBodyTemperature()));
                }
                List<List<Entry>> lines = new ArrayList<>();
                if (list.size() > 0) {
                    lines.add(list);
                }
                List<Integer> valueColors = new ArrayList<>();
                valueColors.add(R.color.watch_data_temperature_value_text); // 数值文本颜色
                List<Integer> valueBgColors = new ArrayList<>();
                valueBgColors.add(R.color.watch_data_temperature_value_bg); // 数值背景颜色
                mTemperatureChart.showLineChart(lines, "℃", valueColors, valueBgColors, 35, 41, true);
            }
            mTemperatureChart.setTitle("体温");
        } else {
            mTemperatureChart.setVisibility(View.GONE);
        }
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DIN Condensed Bold.ttf");
        mTvTargetStep.setTypeface(tf);
        mTvTargetStep.setText(StringUtil.formatCount(homeData.getTargetStepCount()));
        // Live device numbers win only in own mode with a connected watch and a completed step
        // read. Otherwise a nonzero server step count is used. When neither applies, the step
        // views keep whatever they already showed.
        if (!isFriendMode() && WatchStatus.isConnected && stepData != null) {
            mTvStep.setTextSize(60);
            mTvStep.setTypeface(tf);
            mTvStep.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_primary));
            mTvStep.showNumberWithAnimation(stepData.getSteps(), "%1$01.0f");
            ((ViewGroup.MarginLayoutParams) mTvStep.getLayoutParams()).topMargin = SizeUtil.dp2px(getActivity(), 32);
            // Progress is a percentage of the server target: 6000 steps against a target of 8000
            // gives 6000 / 8000 × 100 = 75.
            mStepView.setProgress(stepData.getSteps() / Float.valueOf(homeData.getTargetStepCount()) * 100);
            mTvDistance.setTextSize(40);
            mTvDistance.setTypeface(tf);
            mTvDistance.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_primary));
            // Device distance is divided by 1000 and rounded to two places; for example, 3456
            // becomes 3.456 before rounding.
            mTvDistance.setText(String.valueOf(BigDecimalUtils.roundAwayFromZero(stepData.getDistance() / 1000f, 2)));
            mTvCalorie.setTypeface(tf);
            mTvCalorie.setTextSize(40);
            mTvCalorie.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_primary));
            // The device calorie value is shown as read, to one decimal place, while the server
            // value in the branch below is divided by 1000 first.
            mTvCalorie.setText(String.valueOf(BigDecimalUtils.roundAwayFromZero(stepData.getCalorie(), 1)));
        } else if (homeData.getStepCount() != 0) {
            mTvStep.setTextSize(60);
            mTvStep.setTypeface(tf);
            mTvStep.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_primary));
            mTvStep.showNumberWithAnimation(homeData.getStepCount(), "%1$01.0f");
            ((ViewGroup.MarginLayoutParams) mTvStep.getLayoutParams()).topMargin = SizeUtil.dp2px(getActivity(), 32);
            // This branch takes progress from the record instead of computing it, and only
            // overwrites distance and calories when those are nonzero.
            mStepView.setProgress(homeData.getProcess());
            if (homeData.getDistance() != 0.0f) {
                mTvDistance.setTextSize(40);
                mTvDistance.setTypeface(tf);
                mTvDistance.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_primary));
                mTvDistance.setText(String.valueOf(BigDecimalUtils.roundAwayFromZero(homeData.getDistance() / 1000f, 2)));
            }
            if (homeData.getKilocalorie() != 0.0f) {
                mTvCalorie.setTypeface(tf);
                mTvCalorie.setTextSize(40);
                mTvCalorie.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_primary));
                mTvCalorie.setText(String.valueOf(BigDecimalUtils.roundAwayFromZero(homeData.getKilocalorie() / 1000f, 1)));
            }
        }
    }

    /**
     * Friend mode requests the friend's record and own mode the signed-in user's. Both callbacks
     * check that the fragment is attached and that views are still bound (ButterKnife's unbind
     * nulls mRefreshLayout) before ending loading and pull-to-refresh.
     */
    private void loadHomeData() {
        UserRequest userRequest = new UserRequest();
        userRequest.setAppCode(AppConfig.appCode);
        if (isFriendMode()) {
            userRequest.setUserId(userId);
        } else {
            userRequest.setUserId(AppConfig.userId);
        }
        HealthApi2.getInstance().getWatchHomeData(userRequest, new HealthApi2.ResultCallback<BaseResponseBean<WatchHomeDataBean>>() {
            @Override
            public void success(BaseResponseBean<WatchHomeDataBean> result) {
                if (!isDetached() && mRefreshLayout != null) {
                    postDismissLoading();
                    mRefreshLayout.finishRefresh();
                    WatchFragment.this.homeData = result.getData();
                    WatchFragment.this.showHomeData();
                }
            }

            @Override
            public void failure(String msg) {
                if (!isDetached() && mRefreshLayout != null) {
                    postDismissLoading();
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Shown when Bluetooth permissions are denied; it cannot be dismissed by touching outside or
     * pressing back, so the user picks cancel or settings.
     */
    private void showPermissionDialog() {
        new MyAlertDialog.Builder(getActivity())
                .setCancelable(false)//点击边缘和手机返回不消失
                .setTitle("需要附近设备权限")
                .setMessage("附近设备权限未开启，请前往系统设置中打开！")
                .setNegativeButton("取消", WatchFragment::dismissDialog)
                .setPositiveButton("去设置", this::openAppSettings)
                .build()
                .show();
    }

    /**
     * onCreate stores an empty string for the owner, so any non-empty id means friend mode.
     */
    private boolean isFriendMode() {
        return !TextUtils.isEmpty(userId);
    }

    /**
     * Logged under the requesting method's name; true leads to scanning, false to the settings
     * dialog.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        Log.i("WatchFragment", "checkPermissionAndBindDevice: granted ->" + granted);
        if (granted) {
            startBleScan();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Opens this app's system settings page. The result comes back to onActivityResult with code
     * 0x1001, and skipResume keeps the resume on return from repeating prepareAndRefresh.
     */
    private void openAppSettings(Dialog dialog, View v) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivityForResult(intent, 0x1001);
        skipResume = true;
    }

    /**
     * Pull-to-refresh. In own mode, a connected watch re-syncs without the loading dialog;
     * otherwise it refreshes status, reloads server data and retries the connection. Friend mode
     * only reloads.
     */
    private void onRefresh(RefreshEvent event) {
        if (!isFriendMode()) {
            if (WatchStatus.isConnected) {
                syncDeviceData(false);
            } else {
                initView();
                loadHomeData();
                resumeWatchSync();
            }
        } else {
            loadHomeData();
        }
    }

    /**
     * Runs from the handler 3 seconds after showMeasureTips; the null check covers views already
     * unbound by then.
     */
    private void hideMeasureTips() {
        if (isDetached()) {
            return;
        }
        if (mTvMeasureTips != null && mImgMeasureTips != null) {
            mTvMeasureTips.setVisibility(View.GONE);
            mImgMeasureTips.setVisibility(View.GONE);
        }
    }

    /**
     * Owner's page; onCreate turns the null id into an empty string.
     */
    public static WatchFragment newInstance() {
        return newInstanceForUser(null);
    }

    /**
     * 用户ID，为空时使用本人ID
     */
    public static WatchFragment newInstanceForUser(String userId) {
        // The id travels in the arguments bundle so it survives fragment recreation.
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        WatchFragment fragment = new WatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs bound views; it is called only from prepareAndRefresh.
     */
    private void showMeasureTips() {
        mTvMeasureTips.setVisibility(View.VISIBLE);
        mImgMeasureTips.setVisibility(View.VISIBLE);
        hideTipsRunnable = this::hideMeasureTips;
        handler.postDelayed(hideTipsRunnable, 3 * 1000);
    }

    /**
     * Hands over to WatchDataSyncManager. On success it waits one second before loadHomeData and
     * keeps the runnable so it can be cancelled; on failure it ends loading and refresh and shows
     * a toast.
     */
    private void syncAndRefresh() {
        WatchDataSyncManager.getInstance().startSync(new WatchDataSyncManager.SyncListener() {

            @Override
            public void onFailure() {
                postDismissLoading();
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                showToast("数据同步失败!");
            }

            @Override
            public void onSuccess() {
                syncPollRunnable = () -> {
                    loadHomeData();
                };
                handler.postDelayed(syncPollRunnable, 1000);
            }
        });
    }

    /**
     * One handler covers several targets; chart taps open the matching trend page and pass userId,
     * so a friend page shows the friend's trend.
     */
    @OnClick({R.id.img_status, R.id.tv_target_step, R.id.btn_bind, R.id.tv_buy, R.id.img_measure, R.id.sleep_chart, R.id.heart_rate_chart, R.id.blood_pressure_chart, R.id.blood_oxygen_chart, R.id.temperature_chart, R.id.click_overlay_view})
    public void click(View view) {
        // allowClick comes from the base class; when it returns false the tap is ignored.
        if (!allowClick()) {
            return;
        }
        Intent intent = null;
        switch (view.getId()) {
            case R.id.img_measure://一键测量
                intent = new Intent(getActivity(), OneKeyMeasureActivity.class);
                break;
            case R.id.btn_bind:
                intent = new Intent(getActivity(), WatchSettingActivity.class);
                break;
            case R.id.click_overlay_view://排行榜
                RankingActivity.start(getActivity());
                break;
            case R.id.img_status:
                // Settings cannot be opened while a sync is running.
                if (WatchDataSyncManager.getInstance().isSyncing()) {
                    showToast("数据同步中");
                    return;
                }
                intent = new Intent(getActivity(), WatchSettingActivity.class);
                break;
            case R.id.tv_buy:
                // Switches the home tab, then jumpToMallColumn follows 200 ms later.
                EventBus.getDefault().post(new HomeFragmentSwitchEvent(2));
                mRefreshLayout.postDelayed(WatchFragment::jumpToMallColumn, 200);
                break;
            case R.id.tv_target_step:
                // Step targets cannot be edited on a friend's page.
                if (!isFriendMode()) {
                    intent = new Intent(getActivity(), TargetStepSettingActivity.class);
                }
                break;

            case R.id.blood_oxygen_chart://血氧趋势
                WatchDataDetailActivity.start(getActivity(), "bloodOxygen", userId);
                break;
            case R.id.blood_pressure_chart://血压趋势
                WatchDataDetailActivity.start(getActivity(), "bloodPressure", userId);
                break;
            case R.id.heart_rate_chart://心率趋势
                WatchDataDetailActivity.start(getActivity(), "heartRate", userId);
                break;
            case R.id.sleep_chart://睡眠趋势
                WatchDataDetailActivity.start(getActivity(), "sleep", userId);
                break;
            case R.id.temperature_chart://体温趋势
                intent = new Intent(getActivity(), TemperatureDetailActivity.class);
                if (isFriendMode()) {
                    intent.putExtra("friend_id", userId);
                }
                break;
            default:
                break;
        }
        // Cases that start their pages themselves leave intent null.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Called from outside; prepareAndRefresh does nothing until this is set to true.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Own mode loads server data on first lazy init; friend mode gets its first load from
     * onResume.
     */
    @Override
    protected void initData() {
        if (!isFriendMode()) {
            loadHomeData();
        }
    }

    @Override
    protected void initEvent() {
        // Every pull-to-refresh ends in onRefresh.
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * Own mode toasts the first problem found, in order: no bound device, Bluetooth off, not
     * connected. Image level 1 marks connected and 0 not connected. Friend mode hides device-only
     * controls and shows the temperature chart.
     */
    @Override
    protected void initView() {
        if (!isFriendMode()) {
            if (!WatchStatus.hasBindAddress()) {
                showToast("未绑定设备");
            } else if (!BluetoothUtils.isBluetoothEnabled(getContext())) {
                showToast("蓝牙未开启");
            } else if (!WatchStatus.isConnected) {
                showToast("设备未连接");
            }
            if (WatchStatus.isConnected) {
                mImgStatus.setImageLevel(1);
            } else {
                mImgStatus.setImageLevel(0);
            }

            if (WatchStatus.hasBindAddress()) {
                mGroupNotBinding.setVisibility(View.GONE);
            } else {
                mGroupNotBinding.setVisibility(View.VISIBLE);
                mTemperatureChart.setVisibility(View.GONE);
            }

        } else {
            mImgStatus.setVisibility(View.INVISIBLE);
            mGroupNotBinding.setVisibility(View.GONE);
            mTemperatureChart.setVisibility(View.VISIBLE);
            mTvMeasureTips.setVisibility(View.GONE);
            mImgMeasureTips.setVisibility(View.GONE);
            mImgMeasure.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean shouldTrackPage() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watch;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from app settings: scanning starts only if both Bluetooth permissions are now
        // granted.
        if (requestCode == 0x1001) {
            if (permissionHelper.isGranted(Manifest.permission.BLUETOOTH_CONNECT)
                    && permissionHelper.isGranted(Manifest.permission.BLUETOOTH_SCAN)) {
                startBleScan();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "mb_smart_watch_column";
        // Bundle.getString with a default also returns the default when null was stored, so a
        // missing id and a null id both become "".
        this.userId = getArguments().getString("user_id", "");
        // Permission requests are made through the host activity.
        this.permissionHelper = new RxPermissions(getActivity());
        // The watch connection and sync events below reach the page from here until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Views are unbound first, then pending runnables are removed so they cannot touch unbound
     * views. A running BLE sync is stopped, and the manager's syncing flag is cleared so later
     * taps are not blocked by it.
     */
    @Override
    public void onDestroyView() {
        Log.e("gpj", "WatchFragment onDestroyView");
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (hideTipsRunnable != null) {
            handler.removeCallbacks(hideTipsRunnable);
        }
        if (syncPollRunnable != null) {
            handler.removeCallbacks(syncPollRunnable);
        }
        pageVisible = false;
        if (WatchStatus.isSyncing) {
            BleManager.getInstance().stopSync();
        }
        WatchDataSyncManager.getInstance().setSyncing(false);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        Log.e("gpj", "WatchFragment onPause");
        super.onPause();
        pageVisible = false;
    }

    /**
     * After a permission dialog or the settings page, the resume is skipped once. Otherwise own
     * mode runs prepareAndRefresh and friend mode reloads server data.
     */
    @Override
    public void onResume() {
        Log.e("gpj", "WatchFragment onResume");
        super.onResume();
        pageVisible = true;
        if (skipResume) {
            skipResume = false;
            return;
        }
        if (!isFriendMode()) {
            prepareAndRefresh();
        } else {
            loadHomeData();
        }
    }

    /**
     * Views are bound against rootView before the base class's onViewCreated runs; viewCreated
     * then opens setUserVisibleHint's path.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.e("gpj", "WatchFragment onViewCreated");
        unbinder = ButterKnife.bind(this, rootView);
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        pageVisible = true;
    }

    /**
     * Ignored on friend pages and detached fragments. While visible, a disconnect reloads server
     * data, and a connect sends the connect command and then syncs whether that command succeeded
     * or failed. While hidden, a disconnect posts WatchSyncDataNextTimeEvent, which this fragment
     * also receives and turns into pendingSync.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchConnectStateChanged(WatchConnectStateChangedEvent event) {
        Log.e("gpj", "onWatchConnected =" + WatchStatus.isConnected);
        if (isFriendMode() || isDetached()) {
            return;
        }
        if (pageVisible) {
            initView();
            if (!WatchStatus.isConnected) {
                postDismissLoading();
                loadHomeData();
            } else {
                PrinterCommands.sendConnectCommand(new ApiCallback2() {
                    @Override
                    public void onError(ApiError apiError) {
                        syncDeviceData(true);
                    }

                    @Override
                    public void onSuccess(ParseResult parseResult) {
                        syncDeviceData(true);
                    }
                });
            }
        } else {
            if (!WatchStatus.isConnected) {
                EventBus.getDefault().post(new WatchSyncDataNextTimeEvent());
            }
        }
    }

    /**
     * Only an event whose isOpen is true triggers resumeWatchSync, and only for a visible own
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchNeedSyncDataEvent(WatchNeedSyncDataEvent event) {
        if (!event.isOpen()) {
            return;
        }

        if (isFriendMode() || isDetached()) {
            return;
        }
        if (pageVisible) {
            resumeWatchSync();
        }
    }

    /**
     * Sets the flag that the next resumeWatchSync consumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchSyncDataNextTimeEvent(WatchSyncDataNextTimeEvent event) {
        pendingSync = true;
    }

    /**
     * Records visibility first, even in friend mode; the own page runs prepareAndRefresh only when
     * it becomes visible after its views exist and while attached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("gpj", "WatchFragment isVisibleToUser:" + isVisibleToUser);
        pageVisible = isVisibleToUser;
        if (isFriendMode()) {
            return;
        }
        if (!isVisibleToUser || !viewCreated || isDetached()) {
            return;
        }
        prepareAndRefresh();
    }

    /**
     * Taps in the step area open the step trend page; own mode is blocked while a sync runs, and
     * friend mode never is.
     */
    @OnClick({R.id.step_view, R.id.tv_distance, R.id.tv_calorie, R.id.constraintLayout, R.id.tv_step_unit, R.id.tv_step_describe})
    public void toStepDetail() {
        if (!allowClick()) {
            return;
        }

        if (!isFriendMode() && WatchDataSyncManager.getInstance().isSyncing()) {
            showToast("数据同步中");
            return;
        }
        WatchDataDetailActivity.start(getActivity(), "step", userId);
    }
}
