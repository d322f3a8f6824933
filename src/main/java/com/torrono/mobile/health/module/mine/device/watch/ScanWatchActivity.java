/*
 * Scans for nearby BLE watches, lets the user pick one, asks the server whether that watch may be
 * bound, then connects, syncs and binds it to the account. onCreate builds the views and calls
 * initAndScan, which runs a chain of checks: Bluetooth on, then the runtime permissions for the
 * SDK level, and below API 31 the system location switch. Each check either moves to the next one
 * or shows a dialog whose cancel button finishes the activity. The scan list and the later connect
 * and bind steps share two fields, scannedDevices and selectedDevice.
 */
package com.torrono.mobile.health.module.mine.device.watch;

import com.torrono.tv.lib.utils.R;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import interpolator.WaveInterpolator;

import model.ScanDevice;

import bleerror.ScanError;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.lljjcoder.widget.RecycleViewDividerForList;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.event.HomeFragmentSwitchEvent;
import com.torrono.mobile.health.bean.event.WatchConnectStateChangedEvent;
import com.torrono.mobile.health.bean.event.WatchSyncDataNextTimeEvent;
import com.torrono.mobile.health.bean.request.BindDeviceRequestBean;
import com.torrono.mobile.health.bean.request.CheckDeviceBindRequestBean;
import com.torrono.mobile.health.bean.request.UserRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.CheckWatchBindResponseBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.module.mine.view.WaveView;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.LocationUtil;
import com.torrono.mobile.health.tool.BluetoothUtils;
import com.torrono.tv.lib.utils.permission.PermissionUtils;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.scanner.ScanResult;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.scanner.ScanRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ble.BleManager;
import ble.ScanCallback;

import util.ConfigStore;

public class ScanWatchActivity extends BaseButterKnifeActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_list)
    RecyclerView mList;
    @BindView(R.id.group_loading)
    Group mGroupLoading;
    @BindView(R.id.wave_view)
    WaveView mWaveView;
    @BindView(R.id.txt_re_search)
    TextView mBtnReSearch;

    private int targetStep;
    private MyAlertDialog bluetoothDialog;
    /**
     * Guards registerBluetoothReceiver and onDestroy, so the Bluetooth state receiver is
     * registered at most once and unregistered only if it was registered.
     */
    private boolean receiverRegistered;
    private ScanWatchAdapter scanAdapter;
    /**
     * Backing list for the adapter, kept sorted by ScanDevice's natural order. onDeviceSelected
     * indexes into it by adapter position, so the adapter must be handed this same list after
     * every change.
     */
    private final List<ScanDevice> scannedDevices = new ArrayList<>();
    /**
     * The device the user chose. The connection event handler and bindSelectedDevice read it
     * later, after the tap that set it has returned.
     */
    private ScanDevice selectedDevice;

    private void initView() {
        setToolbarVisible(true);
        setTitle2("绑定设备");
        // Row taps arrive in onDeviceSelected as positions in the list.
        scanAdapter = new ScanWatchAdapter(this::onDeviceSelected);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.addItemDecoration(new RecycleViewDividerForList(this, 0, true));
        mList.setAdapter(scanAdapter);
        mToolbar.setTitle("");
        // The toolbar becomes the action bar so the up arrow shows; its own title is cleared just
        // before.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mWaveView.setDuration(5000);
        mWaveView.setStyle(Paint.Style.FILL);
        mWaveView.setColor(Color.parseColor("#3B69E0"));
        mWaveView.setInterpolator(new WaveInterpolator());
        mWaveView.setMaxRadiusRate(1.1f);
    }

    private void initListeners() {
    }

    /**
     * Starts the target-step request and the scan check chain together; the request is
     * asynchronous and does not hold up the Bluetooth and permission checks.
     */
    private void initAndScan() {
        fetchTargetStep();
        checkBluetoothAndScan();
    }

    /**
     * Bluetooth is rechecked on each tap because it may have been turned off after the scan; in
     * that case the prompt is shown and no server call is made. Otherwise the tapped device
     * becomes selectedDevice and the bind check starts; the connection follows only if the server
     * allows it.
     */
    private void onDeviceSelected(int position) {
        if (!BluetoothUtils.isBluetoothEnabled(this)) {
            showBluetoothDisabledDialog();
            return;
        }
        selectedDevice = scannedDevices.get(position);
        checkDeviceBound(selectedDevice.address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4097 || requestCode == 4098) {
            mToolbar.postDelayed(this::retryScanAfterSettings, 200);
        }
    }

    private void retryScanAfterSettings() {
        checkBluetoothAndScan();
    }

    @OnClick(R.id.txt_re_search)
    public void reSearch() {
        checkBluetoothAndScan();
    }

    /**
     * Called when the sync after connection ends, whether it succeeded or failed; it does nothing
     * if no device was selected.
     */
    private void bindSelectedDevice() {
        if (selectedDevice != null) {
            ConfigStore.saveDeviceConfig(this, selectedDevice);
            bindDeviceToAccount(selectedDevice.address, selectedDevice.name);
        }
    }

    /**
     * Registers the watch's MAC and name with the server as a wristband of the current user. On
     * code 0 it waits 500 ms on the toolbar's handler, then hides the loading view, records the
     * address and name in WatchStatus and posts two events: a sync-next-time event and a switch of
     * the home fragment to index 1. Any other code, and a transport failure, hide the loading view
     * and show a bind-failed toast.
     */
    private void bindDeviceToAccount(final String address, final String name) {
        Log.e("ScanWatch","bindDevice");
        BindDeviceRequestBean requestBean = new BindDeviceRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setMac(address);
        requestBean.setRole(AppConfig.userType);
        requestBean.setType("wristband");
        requestBean.setDeviceName(name);
        HealthApi2.getInstance().bindDevice(requestBean, new HealthApi2.ResultCallback<Response>() {
            @Override
            public void success(Response responseBean) {
                if (responseBean.getCode() == 0) {
                    Log.e("ScanWatch","bindDevice success");
                    mToolbar.postDelayed(() -> {
                        hideLoading();
                        // 缓存绑定的设备信息
                        WatchStatus.bindAddress = address;
                        WatchStatus.deviceModel = name;
                        EventBus.getDefault().post(new WatchSyncDataNextTimeEvent());
                        EventBus.getDefault().post(new HomeFragmentSwitchEvent(1));
                    }, 500);
                } else { // 绑定失败
                    Log.e("ScanWatch","bindDevice failed");
                    hideLoading();
                    showToastMessage("设备绑定失败");
                }
            }

            @Override
            public void failure(String msg) {
                Log.e("ScanWatch","bindDevice failed");
                hideLoading();
                showToastMessage("设备绑定失败");
            }
        });
    }

    /**
     * Entry point of the check chain: used at start, by the re-search button, after a settings
     * screen returns and when Bluetooth turns on. API 31 (S) and later need the nearby-device
     * permissions BLUETOOTH_CONNECT and BLUETOOTH_SCAN. Earlier versions need location permission
     * plus an enabled location service for BLE scanning.
     */
    private void checkBluetoothAndScan() {
        if (BluetoothUtils.isBluetoothEnabled(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                checkNearbyPermissionAndScan();
            } else {
                checkLocationPermissionAndScan();
            }
            return;
        }
        showBluetoothDisabledDialog();
    }

    /**
     * Registers the state receiver first, so that turning Bluetooth on from outside the app
     * dismisses the prompt and rescans. One dialog instance is kept and reused; if it is already
     * showing, it is dismissed and shown again rather than stacked. It cannot be cancelled, and
     * its only button finishes the activity.
     */
    private void showBluetoothDisabledDialog() {

        registerBluetoothReceiver();
        // 显示提示
        if (bluetoothDialog == null) {
            bluetoothDialog = new MyAlertDialog.Builder(this)
                    .setMessage("请开启手机蓝牙再试一次吧")
                    .setCancelable(false)
                    .setPositiveButton("好的", this::exitOnBluetoothPrompt)
                    .build();
        } else if (bluetoothDialog.isShowing()) {
            bluetoothDialog.dismiss();
        }
        bluetoothDialog.show();
    }

    private void registerBluetoothReceiver() {
        if (!receiverRegistered) {
            // 蓝牙开关广播处理
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            // Two literal action strings are registered besides ACTION_STATE_CHANGED. onReceive
            // only handles ACTION_STATE_CHANGED, so broadcasts with these actions fall to the
            // default branch.
            intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
            intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
            registerReceiver(bluetoothStateReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:

                    // A missing extra yields 0, which matches none of the BluetoothAdapter state
                    // constants, so nothing happens.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);

                    switch (state) {
                        // STATE_OFF shows the prompt again. The transitional states are ignored;
                        // only the final STATE_ON dismisses the prompt and restarts the check
                        // chain.
                        case BluetoothAdapter.STATE_OFF:
                            showBluetoothDisabledDialog();
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            break;
                        case BluetoothAdapter.STATE_ON:
                            // 关闭提示
                            if (bluetoothDialog != null) {
                                bluetoothDialog.dismiss();
                            }
                            checkBluetoothAndScan();
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void checkNearbyPermissionAndScan() {
        String[] permissions = new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
        // If both permissions are already held, the scan starts at once. Otherwise an explanation
        // dialog comes first, and only its positive button triggers the system request.
        if (PermissionUtils.checkPermission(activity, permissions)) {
            startBleScan();
            return;
        }

        new MyAlertDialog.Builder(activity).setCancelable(false).setTitle("附近设备权限使用说明").setMessage("用于扫描附近的蓝牙设备以配对、连接设备").setNegativeButton("取消", this::exitOnBluetoothPermissionCancel)
                .setPositiveButton("好的", this::requestBluetoothPermissionsFromDialog).build().show();

    }

    @SuppressLint("CheckResult")
    private void requestBluetoothPermissions(){
        // RxPermissions emits a single Boolean that is true only when every requested permission
        // was granted.
        new RxPermissions(this).request(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
                .subscribe(this::onBluetoothPermissionResult);
    }

    /**
     * A denial leads to a dialog offering the app settings screen; coming back from that screen
     * reruns the chain through onActivityResult with 4097.
     */
    private void onBluetoothPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            startBleScan();
        } else {
            showNearbyPermissionDenied();
        }
    }

    private void showNearbyPermissionDenied() {
        new MyAlertDialog.Builder(this).setCancelable(false).setTitle("需要附近设备权限").setMessage("附近设备权限未开启，请前往系统设置中打开！")
                .setNegativeButton("取消", this::exitOnNearbyPermissionCancel)
                .setPositiveButton("去设置", this::openAppSettingsForNearby).build().show();
    }

    /**
     * Each exitOn handler in this class dismisses its dialog and finishes the activity, because
     * scanning cannot go on without Bluetooth, the permissions or the location service.
     */
    private void exitOnBluetoothPrompt(Dialog dialog, View which) {
        dialog.dismiss();
        finish();
    }

    private void exitOnBluetoothPermissionCancel(Dialog dialog, View which) {
        dialog.dismiss();
        finish();
    }

    private void requestBluetoothPermissionsFromDialog(Dialog dialog, View which) {
        dialog.dismiss();
        requestBluetoothPermissions();
    }

    private void exitOnNearbyPermissionCancel(Dialog dialog, View which) {
        dialog.dismiss();
        finish();
    }

    private void openAppSettingsForNearby(Dialog dialog, View which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 4097);
    }

    /**
     * Reached only below API 31. If the permissions are missing, an explanation dialog comes
     * first. If they are held, requestLocationPermissions still runs; RxPermissions reports
     * permissions that are already granted as granted, so the flow goes on to the location-service
     * check.
     */
    private void checkLocationPermissionAndScan() {
        // sdk小于31时要检查定位权限
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (!PermissionUtils.checkPermission(activity, permissions)) {
            // 没有这个权限组，则显示提示，提示完成后获取权限
            new MyAlertDialog.Builder(activity).setCancelable(false).setTitle("位置信息权限使用说明").setMessage("用于扫描附近的设备以配对、连接设备").setNegativeButton("取消", this::exitOnLocationPermissionCancel)
                    .setPositiveButton("好的", this::requestLocationPermissionsFromDialog).build().show();
        } else {
            requestLocationPermissions();
        }
    }

    @SuppressLint("CheckResult")
    private void requestLocationPermissions(){
        new RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(this::onLocationPermissionResult);
    }

    /**
     * Below API 31 permission alone is not enough: the system location switch must also be on. So
     * a grant goes to checkLocationServiceAndScan rather than straight to the scan.
     */
    private void onLocationPermissionResult(Boolean granted) throws Exception {
        if (granted) { // sdk版本小于31 要检查定位开关
            checkLocationServiceAndScan();
        } else {
            showLocationPermissionDenied();
        }
    }

    private void exitOnLocationPermissionCancel(Dialog dialog, View which) {
        dialog.dismiss();
        finish();
    }

    private void requestLocationPermissionsFromDialog(Dialog dialog, View which) {
        dialog.dismiss();
        requestLocationPermissions();
    }

    private void showLocationPermissionDenied() {
        new MyAlertDialog.Builder(this).setCancelable(false).setTitle("需要定位权限").setMessage("定位权限未开启，请前往系统设置中打开！")
                .setNegativeButton("取消", this::exitOnLocationDeniedCancel)
                .setPositiveButton("去设置", this::openAppSettingsForLocation).build().show();
    }

    private void exitOnLocationDeniedCancel(Dialog dialog, View which) {
        dialog.dismiss();
        finish();
    }

    private void openAppSettingsForLocation(Dialog dialog, View which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 4097);
    }

    private void checkLocationServiceAndScan() {
        // 判断定位是否打开
        if (LocationUtil.isLocationEnabled(this)) {
            // 定位打开了，开始扫描
            startBleScan();
        } else {
            showLocationServiceDisabled();
        }
    }

    private void showLocationServiceDisabled() {
        new MyAlertDialog.Builder(this).setCancelable(false).setTitle("需要打开系统定位服务开关").setMessage("定位服务未开启，请前往系统设置中打开！")
                .setNegativeButton("取消", this::exitOnLocationServiceCancel)
                .setPositiveButton("去设置", this::openLocationSourceSettings).build().show();
    }

    private void exitOnLocationServiceCancel(Dialog dialog, View which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Opens the system location settings with request code 4098. The extras ask the settings
     * screen for a button bar with next and back labels.
     */
    private void openLocationSourceSettings(Dialog dialog, View which) {
        //启动其他应用，然后将系统工具的定位服务开关打开
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.putExtra("extra_prefs_show_button_bar", true);
        intent.putExtra("extra_prefs_set_next_text", "完成");
        intent.putExtra("extra_prefs_set_back_text", "返回");
        startActivityForResult(intent, 4098);
    }

    /**
     * Asks the server whether this MAC is already bound as a wristband. The connection starts only
     * on code 0 with the device either unbound or bound to AppConfig.userId; in that case the scan
     * is stopped first and a loading view is shown. A non-zero code shows the same already-bound
     * dialog as a binding to another user. The connect call returns nothing here; its outcome is
     * handled in onWatchConnectStateChanged.
     */
    private void checkDeviceBound(String address) {
        CheckDeviceBindRequestBean requestBean = new CheckDeviceBindRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setMac(address);
        requestBean.setType("wristband");
        HealthApi2.getInstance().checkWatchBind(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<CheckWatchBindResponseBean>>() {
            @Override
            public void success(BaseResponseBean<CheckWatchBindResponseBean> responseBean) {
                if (responseBean.getCode() == 0) { // 接口没报错
                    CheckWatchBindResponseBean data = responseBean.getData();
                    if (!data.getIsBind() || AppConfig.userId.equals(data.getBindId())) { // 未绑定或已绑定到当前用户时才连接
                        showLoadingOnUi("数据加载中...", false);
                        BleManager.getInstance().stopScan();
                        Log.e("ScanWatch","开始连接...");
                        BleManager.getInstance().connect(address);
                    } else {
                        new MyAlertDialog.Builder(ScanWatchActivity.this).setCancelable(true).setTitle("设备已被绑定")
                                .setMessage("请先解除当前设备的账号绑定关系，再尝试绑定。").setPositiveButton("确定", (dialog, which) -> dialog.dismiss()).build().show();
                    }
                } else {
                    new MyAlertDialog.Builder(ScanWatchActivity.this).setCancelable(true).setTitle("设备已被绑定")
                            .setMessage("请先解除当前设备的账号绑定关系，再尝试绑定。").setPositiveButton("确定", (dialog, which) -> dialog.dismiss()).build().show();
                }
            }

            @Override
            public void failure(String msg) {

            }
        });
    }

    /**
     * Stores the response data in targetStep only on code 0. Failures leave the field at 0.
     */
    private void fetchTargetStep() {
        UserRequest userRequest = new UserRequest();
        userRequest.setAppCode(AppConfig.appCode);
        userRequest.setUserId(AppConfig.userId);
        HealthApi2.getInstance().fetchWatchTargetStep(userRequest, new HealthApi2.ResultCallback<BaseResponseBean<Integer>>() {
            @Override
            public void success(BaseResponseBean<Integer> responseBean) {
                if (responseBean.getCode() == 0) {
                    targetStep = responseBean.getData();
                }
            }

            @Override
            public void failure(String msg) {

            }
        });
    }

    /**
     * Resets the list and shows the wave animation in place of the list and the re-search button,
     * then starts a scan with a 30000 timeout. Callbacks can arrive after the user has left, so
     * each view update is guarded by isFinishing and isDestroyed.
     */
    private void startBleScan() {
        scannedDevices.clear();
        scanAdapter.setDevices(scannedDevices);
        mGroupLoading.setVisibility(View.VISIBLE);
        mList.setVisibility(View.GONE);
        mBtnReSearch.setVisibility(View.GONE);
        mWaveView.start();

        BleManager.getInstance().setScanTimeout(30000)
                .setScanMode(0)
                .startScan(this, new ScanCallback() {
                    @Override
                    public void onScanCompleted() {
                        Log.e("ScanWatch", "onScanCompleted");
                        BleManager.getInstance().stopScan();
                        // The views are switched back only when nothing was found, because
                        // onDeviceFound already did so for the first device. An empty result shows
                        // an empty list, the re-search button and a completion toast.
                        if (scannedDevices.size() == 0 && !isFinishing() && !isDestroyed()) {
                            showToastMessage("搜索完成");
                            scanAdapter.setDevices(scannedDevices);
                            mWaveView.stopImmediately();
                            mGroupLoading.setVisibility(View.GONE);
                            mList.setVisibility(View.VISIBLE);
                            mBtnReSearch.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onBatchScanResults(List<ScanResult> list) {
                    }

                    @Override
                    public void onScanFailed(ScanError error) {
                        Log.e("ScanWatch", "onScanFailed");
                        BleManager.getInstance().stopScan();
                        // Same handling as on completion, without the toast.
                        if (scannedDevices.size() == 0 && !isFinishing() && !isDestroyed()) {
                            scanAdapter.setDevices(scannedDevices);
                            mWaveView.stopImmediately();
                            mGroupLoading.setVisibility(View.GONE);
                            mList.setVisibility(View.VISIBLE);
                            mBtnReSearch.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onDeviceFound(BluetoothDevice bluetoothDevice, int rssi, ScanRecord scanRecord) {
                        ScanDevice device = new ScanDevice();
                        device.address = bluetoothDevice.getAddress();
                        device.name = bluetoothDevice.getName();
                        device.rssi = rssi;
                        device.setScanRecord(scanRecord.getBytes());

                        Log.e("ScanWatch", "found device:--" + device.address + "--" + device.name);
                        // Repeat advertisements of one device are dropped through ScanDevice
                        // equality. New devices are added and the list is re-sorted, so adapter
                        // positions match scannedDevices. Example: finding A, then B, then A again
                        // leaves two rows.
                        if (!scannedDevices.contains(device)) {
                            scannedDevices.add(device);
                            Collections.sort(scannedDevices);
                            scanAdapter.setDevices(scannedDevices);
                        }
                        // The first hit ends the waiting animation. The scan keeps running until
                        // its timeout or until a tapped device passes the server check and
                        // checkDeviceBound stops it.
                        if (!isFinishing() && !isDestroyed()) {
                            mWaveView.stopImmediately();
                            mGroupLoading.setVisibility(View.GONE);
                            mList.setVisibility(View.VISIBLE);
                            mBtnReSearch.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Runs on the main thread and reads the shared WatchStatus.isConnected flag rather than the
     * event's contents. On connection it saves the selected device's config and starts
     * WatchSyncManager. Both sync outcomes lead to bindSelectedDevice, so a failed sync does not
     * block binding. Otherwise it hides the loading view and shows a connection-failed toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchConnectStateChanged(WatchConnectStateChangedEvent event) {
        if (WatchStatus.isConnected) {
            Log.e("ScanWatch","onWatchConnected");
            // 连接上了，存这个信息
            showLoadingOnUi("数据加载中...", true);
            // 保存手环配置
            if (selectedDevice != null) {
                ConfigStore.saveDeviceConfig(this, selectedDevice);
            }
            WatchSyncManager.getInstance().start(new WatchSyncManager.SyncListener() {
                @Override
                public void onSuccess() {
                    bindSelectedDevice();
                }

                @Override
                public void onFailure() {
                    bindSelectedDevice();
                }
            });

        } else {
            hideLoading();
            showToastMessage("连接失败！");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initView, which uses the bound view fields.
        setContentViewAndBind(R.layout.activity_watch_scan);

        initView();
        initListeners();

        initAndScan();
    }

    @Override
    protected void onDestroy() {
        // The BLE manager is released only while WatchStatus reports a sync in progress. The
        // receiver is unregistered only if showBluetoothDisabledDialog registered it, because
        // unregistering a receiver that was never registered throws. The wave animation is stopped
        // last.
        super.onDestroy();
        hideLoading();
        if (WatchStatus.isSyncing) {
            BleManager.getInstance().release();
        }
        if (bluetoothStateReceiver != null && receiverRegistered) {
            unregisterReceiver(bluetoothStateReceiver);
        }

        if (mWaveView != null) {
            mWaveView.stopImmediately();
        }
    }

}
