/*
 * Runs a rope-jumping screen with three modes. The user picks a mode and target, connects a
 * Bluetooth rope, then follows the live count and time. The start button goes through
 * startConnectCheck and onConnectionReady: if the rope is already bound, a countdown dialog starts
 * the jump; otherwise Bluetooth, permission and location checks lead to BleService.connectBle.
 * Device events reach the screen through the BleService.RopeCallback registered in bindListeners.
 * State is split across ropeTracker, ropeData, the connecting and countdownShowing flags, and a
 * one-second timer. refreshUi redraws everything from a RopeData snapshot, and resetUi clears the
 * tracker before redrawing. Sessions end on a count target, a time target, the stop button, a
 * device mode change, a disconnect or destroy, most of which hand the tracker to uploadRopeRecord
 * with flag 0 or 1.
 */
package com.torrono.mobile.health.data.rope.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.RopeDataBean;
import com.torrono.mobile.health.bean.event.WatchNeedSyncDataEvent;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.NumberPickerDialog;
import com.torrono.mobile.health.component.dialog.TimePickerDialog;
import com.torrono.mobile.health.component.picker.TimePickerView;
import com.torrono.mobile.health.device.rope.ScanRopeDeviceActivity;
import com.torrono.mobile.health.tool.BluetoothUtils;
import com.torrono.mobile.health.tool.CloseUtils;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.LocationUtil;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.health.view.widget.DataIndexView;
import com.torrono.tv.lib.utils.permission.PermissionUtils;

import androidx.core.content.ContextCompat;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import app.data.RopeData;
import app.device2.DeviceManager;
import app.device2.BleService;
import app.device2.RopeTracker;
import app.rope.ui.CountdownDialogFragment;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Rope jumping screen with three modes: "fr" counts up, "ti" counts down a target time and "co"
 * counts down a target count. It keeps the on-screen state, the RopeTracker and the BleService
 * reports in step.
 */
public class RopeJumpActivity extends BaseActivity {

    /**
     * Request codes for the settings screens. onActivityResult treats both the same way and
     * retries the connection 200 ms after the user returns.
     */
    private static final int REQUEST_LOCATION_SETTING = 4098;
    private static final int REQUEST_BLUETOOTH_SETTING = 4097;
    private static final String TAG = "RopeJumpActivity";
    /**
     * Dim overlay behind the mode popup. It is shown 200 ms after the popup opens and hidden when
     * the popup closes or a mode is picked.
     */
    private View maskView;
    private RelativeLayout modeSelectLayout;
    private ImageView backView;
    private TextView modeText;
    private TextView connectStateText;
    private ProgressBar deviceProgressBar;
    private ImageView modeLogoView;
    /**
     * In the fr and co modes this shows elapsed time; in the ti mode it shows the jump count, as
     * chosen in refreshUi.
     */
    private DataIndexView secondaryDataView;
    private DataIndexView tripDataView;
    private ImageView startButton;
    private ImageView stopButton;
    /**
     * Drop-down built in initView from the mode-select layout; its three texts are the mode
     * choices.
     */
    private PopupWindow modePopup;
    private TextView freeModeText;
    private TextView timeModeText;
    private TextView countModeText;
    /**
     * Created and registered only once, in bindListeners, and removed in onDestroy.
     */
    private BleService.RopeCallback ropeListener;
    /**
     * Last snapshot drawn by refreshUi. showResumeDialog requires it to be non-null, and
     * onResumeConfirmed starts the jump in its mode. The resetUi call in initView sets it during
     * onCreate.
     */
    private RopeData ropeData;
    // True while a connection is being set up; data arriving meanwhile does not open the result screen
    private boolean connecting;
    private RopeTracker ropeTracker;
    /**
     * One-second ticker. It stays null until the first startTimer call and keeps its disposed
     * object after stopTimer, which is why callers test both null and isDisposed.
     */
    private Disposable timerDisposable;
    /**
     * Large primary number, used only for display here. It shows the count or the remaining time
     * depending on the mode.
     */
    private EditText valueText;
    private TextView targetText;
    /**
     * True from showResumeDialog until the countdown is dismissed. While it is true, a device mode
     * change only updates the tracker's mode and does not end or restart anything.
     */
    private boolean countdownShowing = false;
    /**
     * The picker references are cleared by their dismiss listeners, so dismissPickers only touches
     * a picker that is still open.
     */
    private NumberPickerDialog numberPickerDialog;
    private TimePickerDialog timePickerDialog;
    /**
     * Non-null while a disconnect dialog exists. onDisconnected returns early in that case, so
     * repeated disconnect events neither stack dialogs nor reset the session twice.
     */
    private MyAlertDialog disconnectDialog;

    /**
     * Android 12+ path. If both nearby-device permissions are already held, it connects at once.
     * Otherwise it shows an explanation first and asks for the permissions only after the user
     * confirms; cancelling finishes the screen.
     */
    private void requestBluetoothPermission() {
        if (PermissionUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)) {
            showLoading("连接中");
            // Set before connectBle so that onRopeData ignores records arriving while the link is
            // being built. It is cleared in onConnectionReady for a bound device, or by refreshUi
            // once timing starts.
            connecting = true;
            BleService.getInstance().connectBle(DeviceManager.getInstance().getMac(), true);
        } else {
            RopeJumpActivity activity = this;
            new MyAlertDialog.Builder(this.activity).setCancelable(false).setTitle("附近设备权限使用说明").setMessage("用于扫描附近的蓝牙设备以配对、连接设备").setNegativeButton("取消", (dialog, v) -> activity.onPermissionCancel(dialog, v)).setPositiveButton("好的", (dialog, v) -> activity.onPermissionConfirm(dialog, v)).build().show();
        }
    }

    /**
     * Shown when DeviceManager has no device. Confirming opens the scan screen; cancelling only
     * closes the dialog.
     */
    private void showUnboundDialog() {
        RopeJumpActivity activity = this;
        new MyAlertDialog.Builder(this).setMessage("设备未绑定").setCancelable(false).setNegativeButton("取消", (dialog, v) -> dismissUnboundDialog(dialog, v)).setPositiveButton("立即绑定", (dialog, v) -> activity.onBindConfirm(dialog, v)).build().show();
    }

    /**
     * Refreshes the device info, then decides in onConnectionReady whether to start, connect or
     * ask the user to bind. Used by the start button and after a device-side mode change.
     */
    private void startConnectCheck() {
        RopeJumpActivity activity = this;
        DeviceManager.getInstance().fetchScale(() -> activity.onConnectionReady());
    }

    @SuppressLint("CheckResult")
    private void requestBluetoothPermissions() {
        RopeJumpActivity activity = this;
        new RxPermissions(this).request(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN).subscribe(granted -> activity.onBluetoothPermissionResult(granted));
    }

    @SuppressLint("CheckResult")
    private void requestLocationPermission(boolean showRationale) {
        RopeJumpActivity activity = this;
        new RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> activity.onLocationPermissionResult(showRationale, granted));
    }

    /**
     * Starts a session only through the countdown fragment; the jump begins when that fragment's
     * dismiss callback runs. countdownShowing blocks device mode changes from resetting the screen
     * meanwhile.
     */
    private void showResumeDialog() {
        if (ropeData != null) {
            countdownShowing = true;
            CountdownDialogFragment countdown = CountdownDialogFragment.newInstance();
            RopeJumpActivity activity = this;
            countdown.setDismissCallback(() -> activity.onResumeConfirmed());
            countdown.show(getFragmentManager(), "");
        }
    }

    /**
     * On older versions the system location service must also be on for scanning, not only the
     * permission.
     */
    private void connectIfLocationEnabled() {
        if (LocationUtil.isLocationEnabled(this)) {
            showLoading("连接中");
            connecting = true;
            BleService.getInstance().connectBle(DeviceManager.getInstance().getMac(), true);
        } else {
            showLocationServiceDialog();
        }
    }

    /**
     * If the Bluetooth adapter is off, shows a toast and stops here. Otherwise API 31 (S) and
     * above use the nearby-device permissions and older versions use location permission.
     */
    private void checkBluetoothAndConnect(boolean showRationale) {
        if (!BluetoothUtils.isBluetoothEnabled()) {
            showToastMessage("蓝牙未开启");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestBluetoothPermission();
        } else {
            requestLocationPermission(showRationale);
        }
    }

    /**
     * Shown after a nearby-device permission denial. Cancel finishes the screen; the settings
     * button returns through onActivityResult, which retries.
     */
    private void showBluetoothPermissionDialog() {
        RopeJumpActivity activity = this;
        new MyAlertDialog.Builder(this).setCancelable(false).setTitle("需要附近设备权限").setMessage("附近设备权限未开启，请前往系统设置中打开！").setNegativeButton("取消", (dialog, v) -> activity.onBluetoothDialogCancel(dialog, v)).setPositiveButton("去设置", (dialog, v) -> activity.goToAppSettingsForBluetooth(dialog, v)).build().show();
    }

    /**
     * Shown after a location denial. Unlike the other dialogs, cancel only closes it and leaves
     * the screen open.
     */
    private void showLocationPermissionDialog() {
        RopeJumpActivity activity = this;
        new MyAlertDialog.Builder(this).setCancelable(false).setTitle("需要定位权限").setMessage("定位权限未开启，请前往系统设置中打开！").setNegativeButton("取消", (dialog, v) -> dismissDialogOnly(dialog, v)).setPositiveButton("去设置", (dialog, v) -> activity.goToAppSettingsForLocation(dialog, v)).build().show();
    }

    /**
     * Location service is off. Cancel finishes the screen; the settings button retries from
     * onActivityResult.
     */
    private void showLocationServiceDialog() {
        RopeJumpActivity activity = this;
        new MyAlertDialog.Builder(this).setCancelable(false).setTitle("需要打开系统定位服务开关").setMessage("定位服务未开启，请前往系统设置中打开！").setNegativeButton("取消", (dialog, v) -> activity.onLocationServiceDialogCancel(dialog, v)).setPositiveButton("去设置", (dialog, v) -> activity.openLocationSettings(dialog, v)).build().show();
    }

    /**
     * Must run after initView, because every listener here is set on views that initView looks up.
     */
    private void bindListeners() {
        RopeJumpActivity activity = this;
        backView.setOnClickListener(v -> activity.onBackClick(v));
        modeText.setOnClickListener(v -> activity.onModeMenuClick(v));
        modePopup.setOnDismissListener(() -> activity.onModePopupDismiss());
        freeModeText.setOnClickListener(v -> activity.onFreeModeSelected(v));
        timeModeText.setOnClickListener(v -> activity.onTimeModeSelected(v));
        countModeText.setOnClickListener(v -> activity.onCountModeSelected(v));
        startButton.setOnClickListener(v -> activity.onConnectClick(v));
        stopButton.setOnClickListener(v -> activity.onStopClick(v));
        // Built and registered once. onDestroy removes it so BleService stops calling into a
        // finished screen.
        if (ropeListener == null) {
            ropeListener = new BleService.RopeCallback() {
                @Override
                public void onConnected() {
                    Log.d(TAG, "onConnectSuccess: ");
                    hideLoading();
                    DeviceManager.getInstance().setBound(true);
                    showToastAt("连接成功", R.drawable.ic_toast_success, 5);
                    refreshConnectState();
                }

                @Override
                public void onRopeData(RopeDataBean data, int resultCode) {
                    Log.e("gpj", "dataByConnectRope:" + RopeJumpActivity.this.connecting);
                    if (RopeJumpActivity.this.connecting || resultCode == 1) {
                        return;
                    }
                    if (BaseActivity.getCurrentActivity() instanceof RopeJumpActivity && ToastHelper.isTopActivity(RopeJumpActivity.this) && ropeTracker.getRopeMode(true).equals(data.getRopeType())) {
                        RopeCompleteActivity.start(RopeJumpActivity.this, data);
                    }
                    resetUi();
                }

                @Override
                public void onModeChanged(String mode) {
                    dismissPickers();
                    // When the countdown is showing or another screen is current, only the tracker
                    // mode and the display change; no upload and no reset happen.
                    if (countdownShowing || BaseActivity.getCurrentActivity() != RopeJumpActivity.this) {
                        ropeTracker.setRopeMode2(mode);
                        refreshUi(ropeTracker.createRopeData(), false);
                        return;
                    }
                    if (ropeTracker.isJumping()) {
                        stopTimer();
                    }
                    // Same mode reported while jumping is treated as a stop. With a count of 0 the
                    // screen is just reset; otherwise the record is uploaded with flag 0.
                    if (ropeTracker.getRopeMode(false).equals(mode) && ropeTracker.isJumping()) {
                        ropeTracker.sendStopJump2(ropeTracker.getCurrentRopeCount(), ropeTracker.getSkippingTime(), true);
                        if (ropeTracker.getCurrentRopeCount() == 0) {
                            resetUi();
                            return;
                        } else {
                            BleService.getInstance().uploadRopeRecord(ropeTracker, 0);
                            return;
                        }
                    }
                    // A different mode, or no active jump: any record is uploaded with flag 1 and
                    // the tracker is reset to the new mode. The connect check then runs again,
                    // which for a bound device shows the countdown and begins a new session.
                    BleService.getInstance().uploadRopeRecord(ropeTracker, 1);
                    ropeTracker.reset();
                    ropeTracker.setRopeMode2(mode);
                    resetUi();
                    startConnectCheck();
                }

                @Override
                public void onConnectFailed() {
                    Log.d(TAG, "onConnectFail: ");
                    hideLoading();
                    DeviceManager.getInstance().setBound(false);
                    ToastHelper.makeToast(RopeJumpActivity.this, "跳绳未连接\n短按开机键唤醒屏幕进行连接", 3).show();
                    refreshConnectState();
                }

                @Override
                public void onRealTimeData(int count) {
                    if (!ropeTracker.isRunning()) {
                        Log.w(TAG, "onRealTimeData: isRopeSkipping false");
                        return;
                    }
                    if (timerDisposable == null || timerDisposable.isDisposed()) {
                        startTimer();
                    }
                    ropeData = ropeTracker.refreshRealTimeData(count);
                    refreshUi(ropeData, true);
                    // Count target reached. The stop is sent and the record uploaded before
                    // resetUi, because resetUi clears the tracker's values.
                    if (ropeTracker.isCounterTargetReached()) {
                        stopTimer();
                        ropeTracker.sendStopJump2(ropeTracker.getCurrentRopeCount(), ropeTracker.getRopeDuration(), false);
                        BleService.getInstance().uploadRopeRecord(ropeTracker, 0);
                        resetUi();
                    }
                }

                @Override
                public void onBatteryUpdated() {
                    refreshConnectState();
                }

                @Override
                public void onDisconnect() {
                    onDisconnected();
                }
            };
            // Set inside the once-only block, so the target click listener is also attached just
            // once.
            targetText.setOnClickListener(v -> activity.onSettingClick(v));
            BleService.getInstance().addCallback(ropeListener);
        }
    }

    /**
     * Bound: connected icon and a visible bar whose progress is getWeight cast to int, so the
     * fraction is dropped (72.9 becomes 72). Unbound: disconnected icon, and the bar is hidden and
     * zeroed.
     */
    private void refreshConnectState() {
        if (DeviceManager.getInstance().isBound()) {
            connectStateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_device_connect_connected, 0);
            deviceProgressBar.setVisibility(View.VISIBLE);
            deviceProgressBar.setProgress((int) DeviceManager.getInstance().getWeight());
        } else {
            connectStateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_device_connect_unconnect, 0);
            deviceProgressBar.setVisibility(View.GONE);
            deviceProgressBar.setProgress(0);
        }
    }

    /**
     * Callback of fetchScale. It returns if the screen is finishing or not resumed, so no dialog
     * or connection starts for a screen the user has left. The three outcomes are: no device gives
     * the bind prompt; an unbound device starts a connection; a bound device starts the countdown
     * and shows the stop button.
     */
    private void onConnectionReady() {
        if (isFinishing() || !resumed) {
            return;
        }
        if (DeviceManager.getInstance().hasScale()) {
            if (DeviceManager.getInstance().isBound()) {
                connecting = false;
                showResumeDialog();
                startButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.VISIBLE);
            } else {
                checkBluetoothAndConnect(true);
            }
        } else {
            showUnboundDialog();
        }
    }

    /**
     * Redraws from a snapshot. isTiming true means a session is running: connecting is cleared and
     * the stop button is shown. false with a zero count shows the start button. false with a
     * non-zero count leaves the buttons as they are.
     */
    private void refreshUi(RopeData data, boolean isTiming) {
        if (DeviceManager.getInstance().isBound()) {
            deviceProgressBar.setVisibility(View.VISIBLE);
            deviceProgressBar.setProgress((int) DeviceManager.getInstance().getWeight());
        } else {
            deviceProgressBar.setVisibility(View.GONE);
        }
        if (isTiming) {
            connecting = false;
            startButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);
        } else if (data.getCount() == 0) {
            startButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
        }
        // Stored before the mode branches, so the ti check below reads the same snapshot as data.
        ropeData = data;
        // Free mode counts up with no target, so the target label is disabled and the primary
        // number is the raw count.
        if ("fr".equals(data.getMode())) {
            modeText.setText("自由跳");
            modeLogoView.setImageResource(R.drawable.ic_rope_mode_free);
            showPrimaryValue(data.getCount());
            setTargetText("个数");
            targetText.setEnabled(false);
            secondaryDataView.updateDataText(Integer.valueOf(data.getDuration()), true);
            secondaryDataView.updateDesText("用时");
            freeModeText.setTextColor(ContextCompat.getColor(this, R.color.fc_rope_yellow));
            timeModeText.setTextColor(ContextCompat.getColor(this, R.color.color_text));
            countModeText.setTextColor(ContextCompat.getColor(this, R.color.color_text));
        } else if ("ti".equals(ropeData.getMode())) {
            modeText.setText("倒计时");
            modeLogoView.setImageResource(R.drawable.ic_rope_mode_duration);
            // Remaining time is target minus duration, shown as mm:ss. For example, a target of 90
            // and a duration of 25 give 65, shown as "01:05".
            formatAndShow(data.getTarget() - data.getDuration(), true);
            // The target can be tapped for editing only while no jump is running.
            if (ropeTracker.isJumping()) {
                targetText.setEnabled(false);
                setTargetText("剩余时间");
            } else {
                targetText.setEnabled(true);
                setTargetText("目标时间");
            }
            secondaryDataView.updateDataText(Integer.valueOf(data.getCount()));
            secondaryDataView.updateDesText("个数");
            freeModeText.setTextColor(ContextCompat.getColor(this, R.color.color_text));
            timeModeText.setTextColor(ContextCompat.getColor(this, R.color.fc_rope_yellow));
            countModeText.setTextColor(ContextCompat.getColor(this, R.color.color_text));
        } else {
            modeText.setText("倒计数");
            modeLogoView.setImageResource(R.drawable.ic_rope_mode_free);
            showPrimaryValue(data.getTarget() - data.getCount());
            if (ropeTracker.isJumping()) {
                targetText.setEnabled(false);
                setTargetText("剩余个数");
            } else {
                targetText.setEnabled(true);
                setTargetText("目标个数");
            }
            secondaryDataView.updateDataText(Integer.valueOf(data.getDuration()), true);
            secondaryDataView.updateDesText("用时");
            freeModeText.setTextColor(ContextCompat.getColor(this, R.color.color_text));
            timeModeText.setTextColor(ContextCompat.getColor(this, R.color.color_text));
            countModeText.setTextColor(ContextCompat.getColor(this, R.color.fc_rope_yellow));
        }
        // The trip count is shown in every mode.
        tripDataView.updateDataText(Integer.valueOf(data.getTripCount()), false);
    }

    /**
     * When granted, connects exactly as requestBluetoothPermission does when the permissions are
     * already held.
     */
    private void onBluetoothPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            showLoading("连接中");
            connecting = true;
            BleService.getInstance().connectBle(DeviceManager.getInstance().getMac(), true);
        } else {
            showBluetoothPermissionDialog();
        }
    }

    /**
     * A denial with showRationale false does nothing, so returning from settings without granting
     * leaves the screen idle.
     */
    private void onLocationPermissionResult(boolean showRationale, Boolean granted) throws Exception {
        if (granted) {
            connectIfLocationEnabled();
        } else if (showRationale) {
            showLocationPermissionDialog();
        }
    }

    /**
     * No connection is possible without the permission, so cancelling closes the screen.
     */
    private void onBluetoothDialogCancel(Dialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    /**
     * Opens this app's details page in system settings; onActivityResult handles the return.
     */
    private void goToAppSettingsForBluetooth(Dialog dialog, View v) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQUEST_BLUETOOTH_SETTING);
    }

    private static void dismissDialogOnly(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Opens this app's details page as well; onActivityResult retries for either request code.
     */
    private void goToAppSettingsForLocation(Dialog dialog, View v) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQUEST_BLUETOOTH_SETTING);
    }

    private void onLocationServiceDialogCancel(Dialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    /**
     * Opens the system location switch. The extras ask the settings screen for a button bar with
     * next and back labels.
     */
    private void openLocationSettings(Dialog dialog, View v) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.putExtra("extra_prefs_show_button_bar", true);
        intent.putExtra("extra_prefs_set_next_text", "完成");
        intent.putExtra("extra_prefs_set_back_text", "返回");
        startActivityForResult(intent, REQUEST_LOCATION_SETTING);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void showPopupMask() {
        maskView.setVisibility(View.VISIBLE);
    }

    /**
     * Debounced. Only the ti and co modes open a picker; fr has no target, and refreshUi disables
     * this label in that mode.
     */
    private void onSettingClick(View v) {
        if (!isDebounceAllowed()) {
            return;
        }
        if ("ti".equals(ropeTracker.getRopeMode(false))) {
            showTimePicker();
        } else if ("co".equals(ropeTracker.getRopeMode(false))) {
            showCountPicker();
        }
    }

    /**
     * The mode cannot change while the stop button is visible, i.e. during a session. The mask
     * appears 200 ms after the popup and the arrow icon flips up.
     */
    private void onModeMenuClick(View v) {
        if (stopButton.getVisibility() == View.VISIBLE) {
            showToastMessage("请先结束当前跳绳模式");
        } else {
            RopeJumpActivity activity = this;
            modeText.postDelayed(() -> activity.showPopupMask(), 200L);
            modeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_up_white, 0);
            modePopup.showAsDropDown(modeSelectLayout, 0, 0);
        }
    }

    private void onModePopupDismiss() {
        maskView.setVisibility(View.GONE);
        modeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_down_white, 0);
    }

    /**
     * Each of the three mode handlers does the same steps. It closes the popup and hides the mask
     * at once, passes the mode to ropeTracker.sendUpdateMode2, and redraws from a fresh snapshot
     * with timing off.
     */
    private void onFreeModeSelected(View v) {
        modePopup.dismiss();
        maskView.setVisibility(View.GONE);
        ropeTracker.sendUpdateMode2("fr");
        refreshUi(ropeTracker.createRopeData(), false);
    }

    private void onTimeModeSelected(View v) {
        modePopup.dismiss();
        maskView.setVisibility(View.GONE);
        ropeTracker.sendUpdateMode2("ti");
        refreshUi(ropeTracker.createRopeData(), false);
    }

    private void onCountModeSelected(View v) {
        modePopup.dismiss();
        maskView.setVisibility(View.GONE);
        ropeTracker.sendUpdateMode2("co");
        refreshUi(ropeTracker.createRopeData(), false);
    }

    /**
     * Debounced. Loads the user info under the "rope" key first; only a true result goes on to the
     * connect check.
     */
    private void onConnectClick(View v) {
        if (!isDebounceAllowed()) {
            return;
        }
        RopeJumpActivity activity = this;
        UserInfoHelper.loadUserInfo(this, "rope", granted -> activity.startConnectIfAllowed(granted));
    }

    private void startConnectIfAllowed(boolean granted) {
        if (granted) {
            startConnectCheck();
        }
    }

    /**
     * Manual stop. If the device is bound, the timer stops, the stop is sent with getSkippingTime
     * and flag true, and the record is uploaded with 0 (target-reached endings pass
     * getRopeDuration and false instead). The screen is reset in all cases.
     */
    private void onStopClick(View v) {
        if (DeviceManager.getInstance().isBound()) {
            stopTimer();
            ropeTracker.sendStopJump2(ropeTracker.getCurrentRopeCount(), ropeTracker.getSkippingTime(), true);
            BleService.getInstance().uploadRopeRecord(ropeTracker, 0);
        }
        resetUi();
        startButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
    }

    /**
     * Passes false so that a second location denial after visiting settings shows no further
     * dialog.
     */
    private void reconnectAfterSettings() {
        checkBluetoothAndConnect(false);
    }

    private static void dismissDisconnectDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Runs after a fresh device fetch from the disconnect dialog. It asks the user to bind if no
     * device is stored, and otherwise goes through the normal Bluetooth checks.
     */
    private void reconnectIfReady() {
        if (isFinishing()) {
            return;
        }
        if (DeviceManager.getInstance().hasScale()) {
            checkBluetoothAndConnect(true);
        } else {
            showUnboundDialog();
        }
    }

    /**
     * Looks up all views and builds the 134 dp mode popup. It ends with resetUi, which uses
     * ropeTracker, so onCreate creates the tracker before calling this.
     */
    private void initView() {
        maskView = findViewById(R.id.v_mask);
        modeSelectLayout = findViewById(R.id.llc_mode_select);
        backView = findViewById(R.id.iv_setting_header_back);
        modeText = findViewById(R.id.tv_mode);
        connectStateText = findViewById(R.id.tv_connect_state);
        deviceProgressBar = findViewById(R.id.pb_weight);
        modeLogoView = findViewById(R.id.iv_mode_logo);
        valueText = findViewById(R.id.et_count);
        // The primary number uses a bundled condensed font loaded from assets.
        valueText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf"));
        targetText = findViewById(R.id.tv_target);
        secondaryDataView = findViewById(R.id.dtiv_elapsed);
        tripDataView = findViewById(R.id.dtiv_trip);
        startButton = findViewById(R.id.iv_start);
        stopButton = findViewById(R.id.iv_stop);
        // Inflated with no parent because it becomes the popup's content; the last popup argument
        // makes it focusable.
        View modeView = LayoutInflater.from(this).inflate(R.layout.layout_rope_mode_select, null);
        freeModeText = modeView.findViewById(R.id.tv_free);
        timeModeText = modeView.findViewById(R.id.tv_duration);
        countModeText = modeView.findViewById(R.id.tv_count);
        modePopup = new PopupWindow(modeView, ViewGroup.LayoutParams.MATCH_PARENT, SizeUtil.dp2px(this, 134.0F), true);
        modePopup.setAnimationStyle(R.style.RopePopWindowAnimation);
        resetUi();
    }

    /**
     * Refetches the device, then reconnects through reconnectIfReady; the dialog is closed right
     * away without waiting.
     */
    private void onReconnectClick(Dialog dialog, View v) {
        RopeJumpActivity activity = this;
        DeviceManager.getInstance().fetchScale(() -> activity.reconnectIfReady());
        dialog.dismiss();
    }

    /**
     * Clears the reference so the next disconnect can show a new dialog.
     */
    private void onDisconnectDismissed(Dialog dialog, View v) {
        disconnectDialog = null;
    }

    private void onPermissionCancel(Dialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    private void onPermissionConfirm(Dialog dialog, View v) {
        dialog.dismiss();
        requestBluetoothPermissions();
    }

    private static void dismissUnboundDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void onBindConfirm(Dialog dialog, View v) {
        if (!isDebounceAllowed()) {
            return;
        }
        dialog.dismiss();
        ScanRopeDeviceActivity.start(this);
    }

    private static void dismissCountPicker(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * A value of 0 is refused with a toast and the picker stays open. Any other value is sent as
     * the countdown target and redrawn before the picker closes.
     */
    private void onCountPicked(Dialog dialog, View v) {
        if (dialog instanceof NumberPickerDialog) {
            int value = ((NumberPickerDialog) dialog).getValue();
            if (value == 0) {
                ToastHelper.makeToast(this, "不可设置为0", 3).show();
            } else {
                ropeTracker.sendSetCountdownNumber2(value);
                refreshUi(ropeTracker.createRopeData(), false);
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Both picker dismiss listeners clear both references, so dismissPickers treats whichever
     * picker was open as gone.
     */
    private void onCountPickerDismiss(DialogInterface dialog) {
        timePickerDialog = null;
        numberPickerDialog = null;
    }

    private static void dismissTimePicker(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Converts the picked time to seconds, e.g. 0 h 2 min 30 s gives 2*60+30 = 150. The hour
     * column is hidden by showTimePicker, so hours are normally 0.
     */
    private void onTimePicked(Dialog dialog, View v) {
        if (dialog instanceof TimePickerDialog) {
            TimePickerView.TimeData pickedTime = ((TimePickerDialog) dialog).getPickDate();
            int totalSeconds = pickedTime.getPickedHour() * 3600 + pickedTime.getPickedMinute() * 60 + pickedTime.getPickedSecond();
            if (totalSeconds == 0) {
                ToastHelper.makeToast(this, "不可设置为0", 3).show();
            } else {
                ropeTracker.sendCountdownTimeDuration2(totalSeconds);
                refreshUi(ropeTracker.createRopeData(), false);
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
        }
    }

    private void onTimePickerDismiss(DialogInterface dialog) {
        timePickerDialog = null;
        numberPickerDialog = null;
    }

    /**
     * The countdown has finished. Starts the jump in the last drawn mode and redraws with timing
     * on, which clears connecting and shows the stop button. The timer itself waits for the first
     * live count.
     */
    private void onResumeConfirmed() {
        countdownShowing = false;
        if (ropeTracker != null) {
            ropeTracker.sendStartJump2(ropeData.getMode());
            refreshUi(ropeTracker.createRopeData(), true);
        }
    }

    /**
     * Redraws every second. When the time target is reached, the stop and upload run before
     * stopTimer and resetUi, so the record still holds the session values.
     */
    private void onTimerTick(Long tick) throws Exception {
        refreshUi(ropeTracker.createRopeData(), true);
        if (ropeTracker.isTimerTargetReached()) {
            ropeTracker.sendStopJump2(ropeTracker.getCurrentRopeCount(), ropeTracker.getRopeDuration(), false);
            BleService.getInstance().uploadRopeRecord(ropeTracker, 0);
            stopTimer();
            resetUi();
        }
    }

    /**
     * Plain launcher; the context must be able to start an activity.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RopeJumpActivity.class));
    }

    /**
     * Shared by the device disconnect callback and the sync event. An open disconnect dialog means
     * this disconnect was already handled.
     */
    private void onDisconnected() {
        Log.d(TAG, "onDisconnect: ");
        if (disconnectDialog != null) {
            return;
        }
        hideLoading();
        DeviceManager.getInstance().setBound(false);
        // An active session is uploaded with flag 1 before the tracker is cleared.
        if (ropeTracker.isJumping()) {
            stopTimer();
            BleService.getInstance().uploadRopeRecord(ropeTracker, 1);
        }
        ropeTracker.reset();
        resetUi();
        if (disconnectDialog == null) {
            RopeJumpActivity activity = this;
            disconnectDialog = new MyAlertDialog.Builder(this).setCancelable(true).setMessage("跳绳已断开").setNegativeButton("取消", (dialog, v) -> dismissDisconnectDialog(dialog, v)).setPositiveButton("立即重连", (dialog, v) -> activity.onReconnectClick(dialog, v)).setOnDismissListener((dialog, v) -> activity.onDisconnectDismissed(dialog, v)).build();
            disconnectDialog.show();
        }
        refreshConnectState();
    }

    /**
     * The tracker is reset first, so the snapshot has a zero count. The buttons are also set
     * explicitly, because refreshUi leaves them alone for a non-zero count.
     */
    private void resetUi() {
        ropeTracker.reset();
        refreshUi(ropeTracker.createRopeData(), false);
        startButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
    }

    /**
     * Seeded with the tracker's current target count; the reference is kept so dismissPickers can
     * close it.
     */
    public void showCountPicker() {
        RopeJumpActivity activity = this;
        numberPickerDialog = new NumberPickerDialog.Builder(this).setValue(ropeTracker.getTargetCounter()).setNegativeButton("取消", (dialog, v) -> dismissCountPicker(dialog, v)).setPositiveButton("确认", (dialog, v) -> activity.onCountPicked(dialog, v)).build();
        numberPickerDialog.setOnDismissListener((dialog) -> activity.onCountPickerDismiss(dialog));
        numberPickerDialog.show();
    }

    /**
     * Seeded with the current target time. The hour column is hidden, which matches formatAndShow
     * showing only minutes and seconds.
     */
    public void showTimePicker() {
        RopeJumpActivity activity = this;
        timePickerDialog = new TimePickerDialog.Builder(this).setDefault(ropeTracker.getTargetTimer()).setShowHour(false).setNegativeButton("取消", (dialog, v) -> dismissTimePicker(dialog, v)).setPositiveButton("确认", (dialog, v) -> activity.onTimePicked(dialog, v)).build();
        timePickerDialog.setOnDismissListener((dialog) -> activity.onTimePickerDismiss(dialog));
        timePickerDialog.show();
    }

    /**
     * Disposes any previous ticker so two never run at once, and records the start time. Ticks are
     * produced on the io scheduler and handled on the main thread, with the first tick one second
     * after the call.
     */
    public void startTimer() {
        stopTimer();
        ropeTracker.setStartTime(System.currentTimeMillis());
        RopeJumpActivity activity = this;
        timerDisposable = Observable.interval(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((tick) -> activity.onTimerTick(tick));
    }

    /**
     * Hands the disposable to CloseUtils.closeAll. The field keeps the disposed object, so
     * startTimer-related checks must test isDisposed as well as null.
     */
    public void stopTimer() {
        CloseUtils.closeAll(timerDisposable);
    }

    /**
     * Each picker is closed in its own try, so a failure on one still lets the other close; errors
     * are only printed.
     */
    public void dismissPickers() {
        try {
            if (timePickerDialog != null) {
                timePickerDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (numberPickerDialog != null) {
                numberPickerDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPrimaryValue(Number value) {
        formatAndShow(value, false);
    }

    @SuppressLint("DefaultLocale")
    public void formatAndShow(Number value, boolean withTime) {
        String displayText;
        if (withTime) {
            int minutes = value.intValue() % 3600 / 60;
            int seconds = value.intValue() % 60;
            displayText = String.format("%02d:%02d", minutes, seconds);
        } else {
            displayText = value + "";
        }
        setValueText(displayText);
    }

    public void setValueText(String text) {
        valueText.setText(text);
    }

    public void setTargetText(String text) {
        targetText.setText(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BLUETOOTH_SETTING || requestCode == REQUEST_LOCATION_SETTING) {
            RopeJumpActivity activity = this;
            toolbar.postDelayed(() -> activity.reconnectAfterSettings(), 200L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rope_jump);
        ropeTracker = new RopeTracker();
        initView();
        bindListeners();
        refreshConnectState();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        if (ropeTracker.isJumping()) {
            ropeTracker.sendStopJump2(ropeTracker.getCurrentRopeCount(), ropeTracker.getRopeDuration(), true);
            BleService.getInstance().uploadRopeRecord(ropeTracker, 1);
        }
        if (ropeListener != null) {
            BleService.getInstance().removeCallback(ropeListener);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchNeedSyncDataEvent(WatchNeedSyncDataEvent event) {
        if (!event.isOpen() && BaseActivity.getCurrentActivity() == this && event.isBleRopeConnected()) {
            BleService.getInstance().disconnectBle();
            onDisconnected();
        }
    }
}
