/*
 * Shows the bound watch's name, MAC, connection state and battery, and lists settings rows whose
 * taps open sub-pages or send commands to the watch. State is shared through the static
 * WatchStatus fields: EventBus connection events and onResume both re-render the header and call
 * tryAutoBindWatch, which connects only when a bound address exists, Bluetooth is on and the watch
 * is neither connected nor ready. On Android 12 and later the connect path first requests
 * BLUETOOTH_CONNECT and BLUETOOTH_SCAN through RxPermissions, and skipResumeCheck keeps the resume
 * that follows a permission dialog or the settings screen from repeating the checks. A factory
 * reset runs three watch commands in a chain, each started from the previous one's success
 * callback, and unbinding asks the server before clearing local state.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.event.WatchConnectStateChangedEvent;
import com.torrono.mobile.health.bean.event.WatchNeedSyncDataEvent;
import com.torrono.mobile.health.bean.event.WatchSyncDataNextTimeEvent;
import com.torrono.mobile.health.bean.request.UnbindDeviceRequestBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.module.mine.device.watch.OneKeyMeasureActivity;
import com.torrono.mobile.health.module.mine.device.watch.ScanWatchActivity;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.module.mine.device.watch.setting.dial.DialSettingActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.BluetoothUtils;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.health.web.WebActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import s7.StatusSectionAdapter;

import app.ble.ParseResult;
import app.ble.PrinterCommands;

import callback.ApiCallback2;
import ble.BleManager;

import error.ApiError;

import util.ConfigStore;

public class WatchSettingActivity extends BaseButterKnifeActivity {
    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.txt_name)
    TextView mTxtName;
    @BindView(R.id.pb_battery)
    ProgressBar mPbBattery;
    @BindView(R.id.txt_mac)
    TextView mTxtMac;
    @BindView(R.id.btn_bind)
    TextView mBtnBind;
    @BindView(R.id.txt_state)
    TextView mTxtState;
    @BindView(R.id.rv_list)
    RecyclerView mList;
    private StatusSectionAdapter settingsAdapter;
    private RxPermissions permissionHelper;
    /**
     * When true, the next onResume returns early and resets it to false, so exactly one resume is
     * skipped. For example, on Android 12 with the permissions not yet granted,
     * checkPermissionAndBind sets it, the permission dialog pauses and resumes the page, and that
     * resume only clears the flag.
     */
    private boolean skipResumeCheck = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchConnectStateChanged(WatchConnectStateChangedEvent event) {
        // Events arriving while the page is paused are dropped; onResume repeats the same refresh
        // and auto-connect, so the page catches up when it returns.
        if (isDestroyed() || !resumed) {
            return;
        }
        hideLoading();
        refreshBindState();
        updateBatteryView();
        tryAutoBindWatch();
        // The header is re-rendered first in both cases; only a connected watch goes on to post
        // WatchSyncDataNextTimeEvent, a disconnected one just gets a toast.
        if (!WatchStatus.isConnected) {
            showToastMessage("设备未连接");
            return;
        }
        EventBus.getDefault().post(new WatchSyncDataNextTimeEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothOpen(WatchNeedSyncDataEvent event) {
        // Only an event whose isOpen() is true triggers an auto-connect attempt, and only while
        // this page is resumed and alive.
        if (event.isOpen() && !isDestroyed() && resumed) {
            tryAutoBindWatch();
        }
    }

    private void initView() {
        setToolbarVisible(true);
        setTitleRes(R.string.watch_setting);
        permissionHelper = new RxPermissions(this);
        refreshBindState();
        settingsAdapter = new StatusSectionAdapter(this);
        mList.setAdapter(settingsAdapter);
        mList.setLayoutManager(new LinearLayoutManager(this));
        // Posted to the view's queue so the scroll to the top runs after the pending layout pass
        // rather than before it.
        mScrollView.post(this::scrollToTop);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.activity_watch_setting);
        pageName = "mb_smart_bracelet_column";
        // initView must run before bindItemClickListener, which uses settingsAdapter created
        // there.
        initView();
        bindItemClickListener();
    }

    private void connectWatch() {
        // A saved device config selects BleManager's autoConnect and sets WatchStatus.isReady,
        // which makes later tryAutoBindWatch calls return early; without a config it connects
        // straight to WatchStatus.bindAddress.
        if (ConfigStore.loadDeviceConfig(WatchSettingActivity.this) != null) {
            BleManager.getInstance().autoConnect(WatchSettingActivity.this);
            WatchStatus.isReady = true;
        } else {
            BleManager.getInstance().connect(WatchStatus.bindAddress);
        }
        showLoadingOnUi("正在连接...", false);
        // Kept in a field so onStop can remove it from the toolbar's queue before it fires.
        connectTimeoutTask = this::onConnectTimeout;
        // 30s 超时，手表连接不上则弹出提示并隐藏加载
        toolbar.postDelayed(connectTimeoutTask, 30000);
    }

    private void tryAutoBindWatch() {
        // Returns unless all four hold: a bound address, Bluetooth on, not connected and not
        // ready. For example, a bound watch with Bluetooth off returns here without any prompt.
        if (
                !(WatchStatus.hasBindAddress()
                        && BluetoothUtils.isBluetoothEnabled(this)
                        && !WatchStatus.isConnected
                        && !WatchStatus.isReady)
        ) {
            return;
        }

        if (!BluetoothUtils.isBluetoothEnabled(WatchSettingActivity.this)) {
            return;
        }
        checkPermissionAndBind();
    }

    @SuppressLint("CheckResult")
    private void checkPermissionAndBind() {
        // Android 12 (API 31) introduced the runtime Nearby devices permissions; older versions
        // connect without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Log.i("WatchSettingActivity", "checkPermissionAndBindDevice: rxPermissions.request");
            // If either permission is missing, the system dialog will pause and resume the page,
            // so that resume is told to skip; when both are already granted no dialog appears and
            // the flag stays false.
            skipResumeCheck = !(permissionHelper.isGranted(Manifest.permission.BLUETOOTH_CONNECT)
                    && permissionHelper.isGranted(Manifest.permission.BLUETOOTH_SCAN));
            // RxPermissions emits one combined Boolean for both permissions, true only if both are
            // granted, which onPermissionResult handles.
            permissionHelper.request(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
            ).subscribe(this::onPermissionResult);
        } else {
            connectWatch();
        }
    }

    /**
     * The last timeout posted by connectWatch; null until the first connect attempt, which onStop
     * checks before removing it.
     */
    private Runnable connectTimeoutTask;

    private void onConnectTimeout() {
        hideLoading();
        // The loading dialog is always hidden after the 30 seconds, but the warning appears only
        // if the watch is still disconnected.
        if (!WatchStatus.isConnected) {
            showToastMessage("设备未连接");
        }
    }

    /**
     * Returns true only when the watch is bound, Bluetooth is on and the watch is connected,
     * checked in that order so the first failing condition picks the message. byUser chooses a
     * dismissable dialog over a toast for a missing binding; onResume passes false, item taps and
     * reset confirmation pass true.
     */
    private boolean checkWatchReady(boolean byUser) {
        if (!WatchStatus.hasBindAddress()) {
            if (byUser) {
                new MyAlertDialog.Builder(WatchSettingActivity.this)
                        .setCancelable(true)
                        .setMessage("请先绑定手环")
                        .setPositiveButton("好的", WatchSettingActivity::dismissBindPrompt)
                        .build()
                        .show();
            } else {
                showToastMessage("未绑定设备");
            }
            return false;
        }

        if (!BluetoothUtils.isBluetoothEnabled(WatchSettingActivity.this)) {
            showToastMessage("蓝牙未开启");
            return false;
        }

        if (!WatchStatus.isConnected) {
            showToastMessage("设备未连接");
            return false;
        }
        return true;
    }

    /**
     * First step of the factory-reset chain: success calls clearData, whose success calls
     * onSettingsCleared. Any failure along the chain hides the loading that confirmReset showed
     * and shows a failure toast.
     */
    private void syncSettingsToWatch() {
        PrinterCommands.sendBlocks(new ArrayList<>(), new ApiCallback2() {
            @Override
            public void onError(ApiError apiError) {
                hideLoading();
                showToastMessage("设置失败");
            }

            @Override
            public void onSuccess(ParseResult curr) {
                clearData();
            }
        });
    }

    /**
     * Queries the watch for its battery level and shows it as progress; a reply whose data is not
     * an Integer leaves the bar unchanged.
     */
    private void refreshBattery() {
        PrinterCommands.sendCommandO(new ApiCallback2() {
            @Override
            public void onError(ApiError apiError) {
                Log.e("gpj", "getPower onFailed:" + apiError.toString());
            }

            @Override
            public void onSuccess(ParseResult curr) {
                if (curr.data instanceof Integer) {
                    int battery = (int) curr.data;
                    // The reply arrives asynchronously, possibly after unbind has set the view
                    // fields to null.
                    if (mPbBattery != null) {
                        mPbBattery.setVisibility(View.VISIBLE);
                        mPbBattery.setProgress(battery);
                    }
                }
            }
        });
    }

    private void clearData() {
        // Second step of the reset chain; only its success moves on to onSettingsCleared.
        PrinterCommands.sendSelect1(new ApiCallback2() {
            @Override
            public void onError(ApiError apiError) {
                hideLoading();
                showToastMessage("设置失败");
            }

            @Override
            public void onSuccess(ParseResult curr) {
                onSettingsCleared();
            }
        });
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        Log.i("WatchSettingActivity", "checkPermissionAndBindDevice: granted ->" + granted);
        // The value is the combined result of both permission requests; a denial shows a
        // non-cancelable dialog offering the way to the system settings.
        if (granted) {
            connectWatch();
        } else {
            showNearbyPermissionDenied();
        }
    }

    private void showNearbyPermissionDenied() {
        new MyAlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("需要附近设备权限")
                .setMessage("附近设备权限未开启，请前往系统设置中打开！")
                .setNegativeButton("取消", WatchSettingActivity::dismissPermissionPrompt)
                .setPositiveButton("去设置", this::openAppSettings)
                .build()
                .show();
    }

    private void openAppSettings(Dialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens this app's own details page in the system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        // 点击“去设置”后会回到本页面，需要跳过自动检测
        startActivityForResult(intent, 4097);
        // Makes the resume on return from settings skip its checks; onActivityResult handles that
        // return instead, connecting only if both permissions are now granted.
        skipResumeCheck = true;
    }

    private void updateBatteryView() {
        // A disconnected watch gets no battery query, and the bar is hidden so no level is shown
        // for it.
        if (WatchStatus.isConnected) {
            refreshBattery();
        } else {
            mPbBattery.setVisibility(View.GONE);
        }
    }

    private void bindItemClickListener() {
        settingsAdapter.setOnItemClickListener((view, sectionIndex, itemIndex) -> onItemClick(view, sectionIndex, itemIndex));
    }

    private void onItemClick(View view, int sectionIndex, int itemIndex) {
        // Rapid repeat taps are dropped here before any readiness check runs.
        if (!isDebounceAllowed()) {
            return;
        }
        // Section 0 item 3 opens a web page on background-run permission and needs no watch, so it
        // skips checkWatchReady; every other item requires a bound, connected watch. For example,
        // section 1 item 2 with Bluetooth off shows a toast and returns.
        if (!((sectionIndex == 0 && itemIndex == 3) || checkWatchReady(true))) {
            return;
        }
        // Only navigating items set intent; the others act in place (find-band command, web page,
        // reset dialog), so intent stays null and no activity starts.
        Intent intent = null;
        if (sectionIndex == 0) {
            if (itemIndex == 0) {
                intent = new Intent(WatchSettingActivity.this, OneKeyMeasureActivity.class);
            } else if (itemIndex == 1) {
                // Success shows a found toast; errors are ignored without any message.
                PrinterCommands.sendLoad(new ApiCallback2() {
                    @Override
                    public void onError(ApiError apiError) {

                    }

                    @Override
                    public void onSuccess(ParseResult curr) {
                        showToastMessage("手环已找到");
                    }
                });
            } else if (itemIndex == 2) {
                intent = new Intent(WatchSettingActivity.this, DialSettingActivity.class);
            } else if (itemIndex == 3) {
                WebActivity.startWithUrlAndTitle(WatchSettingActivity.this, AppConfig.authoritySetInstructionUrl, "后台运行权限");
            }
        } else {
            if (itemIndex == 0) {
                intent = new Intent(WatchSettingActivity.this, NotificationSettingActivity.class);
            } else if (itemIndex == 1) {
                intent = new Intent(WatchSettingActivity.this, AutoScreenOnSettingActivity.class);
            } else if (itemIndex == 2) {
                intent = new Intent(WatchSettingActivity.this, TimingMeasureSettingActivity.class);
            } else if (itemIndex == 3) {
                intent = new Intent(WatchSettingActivity.this, TargetStepSettingActivity.class);
            } else if (itemIndex == 4) {
                // Only asks for confirmation; the reset itself starts from confirmReset.
                resetWatch();
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void scrollToTop() {
        mScrollView.scrollTo(0, 0);
    }

    private void resetWatch() {
        new MyAlertDialog.Builder(WatchSettingActivity.this)
                .setCancelable(true)
                .setMessage("确定恢复出厂设置吗？")
                .setNegativeButton("取消", WatchSettingActivity::dismissResetPrompt)
                .setPositiveButton("确定", this::confirmReset)
                .build()
                .show();
    }

    /**
     * Sends the unbind request for the given MAC with the app code, user id and role from
     * AppConfig. Local state is cleared only when the response code is 0 or 50801; any other code
     * only hides the loading, with no message.
     */
    private void unbindDevice(String addr) {
        showLoading("正在解除绑定...");
        UnbindDeviceRequestBean requestBean = new UnbindDeviceRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setMac(addr);
        requestBean.setRole(AppConfig.userType);
        requestBean.setType("wristband");
        HealthApi2.getInstance().unbindDevice(requestBean, new HealthApi2.ResultCallback<Response>() {
            @Override
            public void success(Response data) {
                hideLoading();
                if (data.getCode() == 0 || 50801 == data.getCode()) {
                    BleManager.getInstance().removeDevice(WatchSettingActivity.this);
                    WatchStatus.clearState();
                    // Subscribers, including this page's onWatchConnectStateChanged, re-render for
                    // the now unbound state.
                    EventBus.getDefault().post(new WatchConnectStateChangedEvent());
                }
            }

            @Override
            public void failure(String message) {
                hideLoading();
                showToastMessage("解除绑定失败!");
            }
        });
    }

    private static void dismissUnbindPrompt(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void confirmUnbind(Dialog dialog, View view) {
        dialog.dismiss();
        unbindDevice(WatchStatus.bindAddress);
    }

    private void confirmReset(Dialog dialog, View view) {
        dialog.dismiss();
        // Checked again because the watch may have disconnected while the dialog was open.
        if (!checkWatchReady(true)) {
            return;
        }
        showLoading("正在设置...");
        syncSettingsToWatch();
    }

    private static void dismissResetPrompt(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void onSettingsCleared() {
        PrinterCommands.sendSelect2(new ApiCallback2() {
            @Override
            public void onError(ApiError apiError) {
                hideLoading();
                showToastMessage("设置失败");
            }

            @Override
            public void onSuccess(ParseResult curr) {
                hideLoading();
                showToastMessage("设置成功");
                // After the last reset step succeeds the watch is marked disconnected and busy, so
                // updateBatteryView hides the bar and refreshBindState shows the disconnected
                // text.
                WatchStatus.isConnected = false;
                WatchStatus.isBusy = true;
                updateBatteryView();
                refreshBindState();
            }
        });
    }

    /**
     * Renders the header from WatchStatus; the state text is set in both branches but only visible
     * when a watch is bound.
     */
    private void refreshBindState() {
        if (WatchStatus.hasBindAddress()) {
            mBtnBind.setActivated(false);
            mBtnBind.setText("解除绑定");
            mTxtName.setText(WatchStatus.deviceModel);
            mTxtMac.setText("MAC:" + WatchStatus.bindAddress);
            mTxtMac.setVisibility(View.VISIBLE);
            mTxtState.setVisibility(View.VISIBLE);
        } else {
            mBtnBind.setActivated(true);
            mBtnBind.setText("立即绑定");
            mTxtName.setText("您还未绑定手环");
            mTxtMac.setVisibility(View.GONE);
            mTxtState.setVisibility(View.GONE);
        }

        if (WatchStatus.isConnected) {
            mTxtState.setText("(已连接)");
        } else {
            mTxtState.setText("(未连接)");
        }
    }

    @OnClick(R.id.btn_bind)
    public void bindOrUnbindWatch() {
        // A non-empty bind address opens the unbind confirmation; without one, the scan page opens
        // only when WatchStatus.isSyncing is true and UserInfoHelper reports the user info loaded.
        if (!TextUtils.isEmpty(WatchStatus.bindAddress)) {
            new MyAlertDialog.Builder(WatchSettingActivity.this)
                    .setCancelable(true)
                    .setMessage("确定要解除绑定？")
                    .setNegativeButton("取消", WatchSettingActivity::dismissUnbindPrompt)
                    .setPositiveButton("确定", this::confirmUnbind)
                    .build()
                    .show();
        } else if (WatchStatus.isSyncing) {
            UserInfoHelper.loadUserInfo(this, "watch", this::openScanWatch);
        }
    }

    private void openScanWatch(boolean loaded) {
        if (loaded) {
            startActivity(new Intent(WatchSettingActivity.this, ScanWatchActivity.class));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the pending timeout keeps it from firing on a stopped page.
        if (connectTimeoutTask != null) {
            toolbar.removeCallbacks(connectTimeoutTask);
        }
        if (WatchStatus.isSyncing) {
            BleManager.getInstance().stopSync();
        }
    }

    @Override
    protected void onResume() {
        Log.i("WatchSettingActivity", "onResume: ");
        super.onResume();
        // Consumes the flag set before a permission dialog or settings screen, skipping this one
        // round of checks.
        if (skipResumeCheck) {
            skipResumeCheck = false;
            return;
        }
        updateBatteryView();
        // Called for its toasts only; the result is unused and tryAutoBindWatch applies its own
        // conditions.
        checkWatchReady(false);
        tryAutoBindWatch();
        refreshBindState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4097 is the request code passed in openAppSettings.
        if (requestCode == 4097) {
            if (permissionHelper.isGranted(Manifest.permission.BLUETOOTH_CONNECT) && permissionHelper.isGranted(Manifest.permission.BLUETOOTH_SCAN)) {
                connectWatch();
            }
        }
    }

    private static void dismissPermissionPrompt(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void dismissBindPrompt(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
