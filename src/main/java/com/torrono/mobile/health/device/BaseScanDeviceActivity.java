/*
 * Runs the shared Bluetooth device-scan screen that concrete device activities extend, from the
 * first checks through to the list of found devices. On creation it finds the views and then calls
 * checkBluetoothState, which goes through the Bluetooth switch, then runtime permissions
 * (nearby-device permissions on Android 12 and above, location permission plus the system location
 * switch below that), and ends in startScan. startScan shows the wave animation, calls the
 * subclass's onScanStart after a short delay and runs a 30-tick timer for timeout handling.
 * Subclasses report each result through postDeviceUpdate, which swaps the scanning view for the
 * device list. A denied permission or a refused prompt ends the activity, while returning from
 * system settings re-runs the whole check chain.
 */
package com.torrono.mobile.health.device;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceAdapter;
import app.device2.BleScanResult;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.torrono.mobile.health.R;
import com.lljjcoder.widget.RecycleViewDividerForList;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.component.dialog.LoadingDialog;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.module.mine.view.WaveView;
import com.torrono.mobile.health.tool.BluetoothUtils;
import com.torrono.mobile.health.tool.LocationUtil;
import com.torrono.tv.lib.utils.permission.PermissionUtils;

import io.reactivex.Observer;
import io.reactivex.Observable;


import io.reactivex.disposables.Disposable;

import interpolator.WaveInterpolator;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseScanDeviceActivity extends BaseActivity {

    /**
     * Read from the "fromOutside" intent extra in onCreate, defaulting to false; it is protected
     * so subclasses can read it.
     */
    protected boolean fromOutside;

    /**
     * Created in initView and given the shared devices list on every update; subclasses can reach
     * it directly.
     */
    protected DeviceAdapter deviceAdapter;
    /**
     * 扫描得到的设备列表
     */
    protected List<BleScanResult> devices = new ArrayList<>();
    /**
     * 蓝牙广播
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra gives 0, which matches neither STATE_OFF nor STATE_ON, so
                    // nothing happens; intermediate states such as turning on or off are also
                    // ignored.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            showBluetoothOffDialog();
                            break;
                        case BluetoothAdapter.STATE_ON:
                            if (bluetoothOffDialog != null) {
                                bluetoothOffDialog.dismiss();
                            }
                            // Bluetooth is now on, so the check chain runs again to move on to the
                            // permission steps and the scan.
                            checkBluetoothState();
                            break;
                    }
                    break;
            }
        }
    };
    private RecyclerView deviceList;
    /**
     * Guards against registering the receiver twice and against unregistering it when it was never
     * registered, which throws IllegalArgumentException.
     */
    private boolean receiverRegistered;
    private TextView deviceNameView;
    private ImageView iconView;
    private LoadingDialog loadingDialog2;
    private Group scanGroup;
    private WaveView waveView;
    private TextView retryView;
    /**
     * Holds the running timeout timer so a new scan or onDestroy can stop it; it is set from
     * onSubscribe, not from the subscribe call's return value.
     */
    private Disposable scanDisposable;
    /**
     * Built lazily on first use and then reused, so a STATE_ON broadcast can dismiss the same
     * instance.
     */
    private MyAlertDialog bluetoothOffDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_scan);
        // initView calls getTitleText and getIconResId during this super.onCreate chain, so
        // subclass implementations must not rely on fields the subclass sets after calling
        // super.onCreate.
        fromOutside = getIntent().getBooleanExtra("fromOutside", false);
        // Must come before bindClickListeners and initialScan, because both use the views found
        // here.
        initView();
        bindClickListeners();
        initialScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog2();
        if (bluetoothReceiver != null && receiverRegistered) {
            // Only unregistered when the flag says registration happened, because unregistering an
            // unknown receiver throws.
            unregisterReceiver(bluetoothReceiver);
        }
        if (waveView != null) {
            waveView.stopImmediately();
        }
        // Disposing the timer here stops later onNext ticks from touching views of a destroyed
        // activity.
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
        }
    }

    /**
     * 设置重试的点击事件
     */
    protected void bindClickListeners() {
        retryView.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View view) {
        // Retry restarts from the Bluetooth check rather than calling startScan directly, so a
        // switch turned off or a permission revoked since the last scan is caught again.
        checkBluetoothState();
    }

    /**
     * 开始扫描设备，由不同设备实现
     */
    protected abstract void onScanStart();

    /**
     * 扫描超时处理
     */
    protected void onScanTimeout() {

    }

    /**
     * 不同的主体标题
     */
    protected abstract String getTitleText();

    /**
     * 不同的主图标
     */
    protected abstract int getIconResId();

    private void closeLocationServiceDialog(Dialog dialog, View view) {
        dialog.dismiss();
        // Declining to open location services leaves the screen, because a scan cannot run without
        // them.
        finish();
    }

    private void openLocationSettings(Dialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        intent.putExtra("extra_prefs_show_button_bar", true);
        intent.putExtra("extra_prefs_set_next_text", "完成");
        intent.putExtra("extra_prefs_set_back_text", "返回");
        // Request code 4098 is what onActivityResult uses to tell a return from location settings
        // apart from other results.
        startActivityForResult(intent, 4098);
    }

    private void onScanWarmupDone() {
        // Runs 1500 ms after startScan, so the wave animation is showing before the subclass
        // begins scanning.
        onScanStart();
    }

    private void onSettingsReturn() {
        checkBluetoothState();
    }

    @SuppressLint("CheckResult")
    protected void startScan() {
        scanGroup.setVisibility(View.VISIBLE);
        deviceList.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
        waveView.start();
        // Results from an earlier scan are dropped, so the timeout check below only sees devices
        // found in this run.
        devices.clear();
        // Registered here too, so turning Bluetooth off during a scan brings up the Bluetooth-off
        // dialog.
        registerBluetoothReceiver();
        toolbar.postDelayed(this::onScanWarmupDone, 1500);
        // Any earlier timer is disposed first, so a retry cannot fire a stale timeout while the
        // new scan is running.
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
        }
        // 每秒计数一次，计到第30秒视为扫描超时
        Observable.intervalRange(1L, 30L, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        scanDisposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Long second) {
                        // Only the last tick matters, and the earlier ones do nothing;
                        // onScanTimeout runs whether or not devices were found.
                        if (second == 30) {
                            onScanTimeout();
                            // With no devices the wave stops and the empty list and retry view
                            // appear; if results already arrived, resetScanUi has made this
                            // switch.
                            if (devices.size() == 0) {
                                waveView.stopImmediately();
                                scanGroup.setVisibility(View.GONE);
                                deviceList.setVisibility(View.VISIBLE);
                                retryView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    protected void showBluetoothOffDialog() {
        // Registering first lets the STATE_ON broadcast dismiss this dialog once the user turns
        // Bluetooth on.
        registerBluetoothReceiver();
        if (bluetoothOffDialog == null) {
            bluetoothOffDialog = new MyAlertDialog.Builder(this)
                    .setMessage("请开启手机蓝牙再试一次吧")
                    .setCancelable(false)
                    .setPositiveButton("好的", this::closeBluetoothOffDialog)
                    .build();
        } else if (bluetoothOffDialog.isShowing()) {
            // A dialog that is already showing is dismissed and then shown again, so repeated
            // calls never stack two copies.
            bluetoothOffDialog.dismiss();
        }
        bluetoothOffDialog.show();
    }

    /**
     * With true, any loading dialog closes and a success toast appears; with false, a new rotating
     * "connecting" dialog replaces any one that is showing.
     */
    protected void showConnectingDialog2(boolean isSucceed) {
        int icon;
        String message;
        if (isSucceed) {
            dismissLoadingDialog2();
            icon = R.drawable.img_loading_completed;
            message = "绑定成功";
            // The third argument is passed through to showToastAt unchanged.
            showToastAt(message, icon, 5);
        } else {
            if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                loadingDialog2.dismiss();
                loadingDialog2 = null;
            }
            // isSucceed is always false in this branch, so the ternaries pick the connecting
            // message, the loading image and rotation.
            loadingDialog2 = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setBackgroundDrawable(R.drawable.shape_dialog_loading)
                    .setMessage(isSucceed ? "绑定成功" : "正在连接...")
                    .setMsgTextColor(R.color.white)
                    .setImageResId(isSucceed ? R.drawable.img_loading_completed : R.drawable.img_loading)
                    .setShouldRotateImage(!isSucceed)
                    .build();
            // Skipping show on a finishing or destroyed activity avoids a window error from a
            // dialog attached to a dead window.
            if (!loadingDialog2.isShowing() && !isFinishing() && !isDestroyed()) {
                loadingDialog2.show();
            }
        }
    }

    /**
     * 蓝牙开关
     */
    protected void checkBluetoothState() {
        //能通过蓝牙Api获取到蓝牙，可用则开启扫描
        if (BluetoothUtils.isBluetoothEnabled(activity)) {
            //检查附近设备权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12 (API 31) and above scans with BLUETOOTH_SCAN/BLUETOOTH_CONNECT, while
                // older versions need location permission and the location switch.
                checkNearbyDevicesPermission();
            } else {
                checkLocationPermission();
            }
            //不可用，则尝试开启蓝牙并等待状态广播
        } else if (BluetoothUtils.enableBluetooth()) {
            // The scan is not started here; it waits for the STATE_ON broadcast, whose handler
            // calls checkBluetoothState again.
            registerBluetoothReceiver();
            //开启失败，提示用户手动开启蓝牙
        } else {
            showToastMessage("蓝牙打开失败");
            showBluetoothOffDialog();
        }
    }

    /**
     * 注册蓝牙变化广播
     */
    private void registerBluetoothReceiver() {
        if (!receiverRegistered) {
            // Only ACTION_STATE_CHANGED is handled in onReceive; intents with the other two action
            // strings fall through the switch with no effect.
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
            filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
            registerReceiver(bluetoothReceiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * 检查附近设备权限
     */
    private void checkNearbyDevicesPermission() {
        //有附近设备权限则开始扫描，无则申请
        if (PermissionUtils.checkPermission(activity, "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN")) {
            // Already granted, so the scan starts with no explanation dialog.
            startScan();
        } else {
            // The explanation dialog comes before the system prompt; cancelling it finishes the
            // activity.
            new MyAlertDialog.Builder(activity).setCancelable(false)
                    .setTitle("附近设备权限使用说明")
                    .setMessage("用于扫描附近的蓝牙设备以配对、连接设备")
                    .setNegativeButton("取消", (dialog, view) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .setPositiveButton("好的", (dialog, view) -> {
                        dialog.dismiss();
                        requestNearbyDevicesPermission();
                    })
                    .build()
                    .show();
        }
    }

    /**
     * 检查定位权限
     */
    private void checkLocationPermission() {
        //有定位权限，则检查定位服务开关，无则申请
        if (PermissionUtils.checkPermission(activity, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
            // Even when already granted, the path still goes through the request, whose granted
            // result leads on to checkLocationEnabled and so to the location switch check.
            requestLocationPermission();
        } else {
            new MyAlertDialog.Builder(activity).setCancelable(false)
                    .setTitle("位置信息权限使用说明")
                    .setMessage("用于扫描附近的设备以配对、连接设备")
                    .setNegativeButton("取消", (dialog, view) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .setPositiveButton("好的", (dialog, view) -> {
                        dialog.dismiss();
                        requestLocationPermission();
                    })
                    .build()
                    .show();
        }
    }

    /**
     * 请求附近设备权限
     */
    @SuppressLint("CheckResult")
    private void requestNearbyDevicesPermission() {
        // The result comes back asynchronously through onNearbyPermissionResult; the returned
        // Disposable is not kept.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN")
                .subscribe(this::onNearbyPermissionResult);
    }

    /**
     * 请求定位权限
     */
    @SuppressLint("CheckResult")
    private void requestLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .subscribe(this::onLocationPermissionResult);
    }

    /**
     * 附近设备权限结果
     * {@link #requestNearbyDevicesPermission}
     */
    private void onNearbyPermissionResult(Boolean granted) throws Exception {
        // Both permissions in the request must be granted for this to be true.
        if (granted) {
            startScan();
        } else {
            showNearbyPermissionDialog();
        }
    }

    /**
     * 定位权限请求结果
     */
    private void onLocationPermissionResult(Boolean granted) throws Exception {
        // Permission alone is not enough here, because the system location switch must also be on
        // before the scan starts.
        if (granted) {
            checkLocationEnabled();
        } else {
            showLocationPermissionDialog();
        }
    }

    /**
     * 请求定位权限失败
     */
    private void showLocationPermissionDialog() {
        new MyAlertDialog.Builder(this).setCancelable(false)
                .setTitle("需要定位权限")
                .setMessage("定位权限未开启，请前往系统设置中打开！")
                .setNegativeButton("取消", (dialog, view) -> {
                    dialog.dismiss();
                    finish();
                })
                .setPositiveButton("去设置", (dialog, view) -> {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    // Request code 4097 marks a return from the app details screen, after which
                    // onActivityResult re-runs the checks.
                    startActivityForResult(intent, 4097);
                })
                .build()
                .show();
    }

    /**
     * 请求附近权限失败
     */
    private void showNearbyPermissionDialog() {
        new MyAlertDialog.Builder(this).setCancelable(false)
                .setTitle("需要附近设备权限")
                .setMessage("附近设备权限未开启，请前往系统设置中打开！")
                .setNegativeButton("取消", (dialog, view) -> {
                    dialog.dismiss();
                    finish();
                })
                .setPositiveButton("去设置", (dialog, view) -> {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    // Uses the same 4097 code as the location version, so both lead back through
                    // the same re-check in onActivityResult.
                    startActivityForResult(intent, 4097);
                })
                .build()
                .show();
    }

    /**
     * 检查定位开关
     */
    private void checkLocationEnabled() {
        if (LocationUtil.isLocationEnabled(this)) {
            startScan();
        } else {
            showLocationServiceDialog();
        }
    }

    /**
     * 关闭蓝牙等弹框的处理
     */
    private void closeBluetoothOffDialog(Dialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * 通知用户扫描到了新的设备
     */
    protected void postDeviceUpdate(BleScanResult scanResult) {
        // View.post puts the update on the main thread's queue, so subclasses can report results
        // from any thread.
        toolbar.post(() -> updateDevice(scanResult));
    }

    /**
     * 用户扫描到新设备的显示
     */
    private void updateDevice(BleScanResult scanResult) {
        // Removing an equal entry first (by BleScanResult's equals) keeps each device listed once
        // and moves a re-reported one to the end.
        devices.remove(scanResult);
        devices.add(scanResult);
        deviceAdapter.setItems(devices);
        resetScanUi();
    }

    /**
     * 用户扫描到新设备状态的改变处理,
     * 主要控制扫描状态到列表状态的切换，
     * 以及波浪的控制，动画
     */
    protected void resetScanUi() {
        // Only the first result after a scan starts does anything here; later calls find the group
        // already hidden and return.
        if (scanGroup.getVisibility() == View.VISIBLE) {
            waveView.stopImmediately();
            scanGroup.setVisibility(View.GONE);
            deviceList.setVisibility(View.VISIBLE);
            retryView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 页面的各种初始化
     * 波浪动画，列表的设置...
     */
    protected void initView() {
        setTitle2("绑定设备");
        deviceList = findViewById(com.torrono.mobile.health.R.id.recycler_device_list);

        scanGroup = findViewById(com.torrono.mobile.health.R.id.scanGroup);
        iconView = findViewById(com.torrono.mobile.health.R.id.scanIconView);
        deviceNameView = findViewById(com.torrono.mobile.health.R.id.my_device_name_view);
        deviceNameView.setText(getTitleText());
        iconView.setImageResource(getIconResId());

        waveView = findViewById(com.torrono.mobile.health.R.id.scanWaveView);
        retryView = findViewById(com.torrono.mobile.health.R.id.device_retry_view);
        deviceAdapter = new DeviceAdapter();
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        // The divider decoration is added once here; calling initView again would stack a second
        // divider.
        deviceList.addItemDecoration(new RecycleViewDividerForList(this, 0, true));
        deviceList.setAdapter(deviceAdapter);

        // The wave is only configured here and first started in startScan.
        waveView.setDuration(5000L);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#3B69E0"));
        waveView.setInterpolator(new WaveInterpolator());
        waveView.setMaxRadiusRate(1.1F);
    }

    /**
     * 当前的绑定状态加载框的消失
     */
    protected void dismissLoadingDialog2() {
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
            // Clearing the field means showConnectingDialog2 builds a fresh dialog next time
            // instead of reusing a dismissed one.
            loadingDialog2 = null;
        }
    }

    private void showLocationServiceDialog() {
        new MyAlertDialog.Builder(this).setCancelable(false)
                .setTitle("需要打开系统定位服务开关")
                .setMessage("定位服务未开启，请前往系统设置中打开！")
                .setNegativeButton("取消", this::closeLocationServiceDialog)
                .setPositiveButton("去设置", this::openLocationSettings)
                .build()
                .show();
    }

    /**
     * 从设置返回页面时判断重新开启扫描
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4097 || requestCode == 4098) {
            // The short delay lets the activity finish resuming before the checks run again;
            // onSettingsReturn restarts from checkBluetoothState, so a setting that is still off
            // brings up its dialog again.
            toolbar.postDelayed(this::onSettingsReturn, 200);
        }
    }

    /**
     * 页面初始化添加蓝牙广播和扫描
     */
    private void initialScan() {
        // Whether a scan starts right away depends on the Bluetooth state, the permissions and the
        // location switch, so the first scan may wait for a broadcast or a permission result.
        checkBluetoothState();
    }
}
