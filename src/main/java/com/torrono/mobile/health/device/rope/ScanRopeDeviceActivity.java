/*
 * Scans over BLE for jump ropes and lists each device whose first advertised service UUID equals
 * BleService.secondaryServiceUuid, once per address. A tap on a list item, if debounce allows and
 * Bluetooth is on, stores the device, shows a connecting dialog and starts a BLE connection. The
 * rope callback's onConnected then sends the bind request. Code 0 stores the device in
 * DeviceManager, marks it bound, posts RefreshRopeDataEvent and closes the screen; any other
 * result dismisses the dialog and shows a toast. The scanner and callback live as long as the
 * activity and are released in onDestroy.
 */
package com.torrono.mobile.health.device.rope;

import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.device2.BleScanResult;
import app.device2.BleScanner;
import app.device2.BleService;
import app.device2.DeviceManager;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.RopeDataBean;
import com.torrono.mobile.health.bean.event.RefreshRopeDataEvent;
import com.torrono.mobile.health.bean.request.BindDeviceRequestBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.device.BaseScanDeviceActivity;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.BluetoothUtils;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫描跳绳设备页面
 */
public class ScanRopeDeviceActivity extends BaseScanDeviceActivity {
    /**
     * Created in the first onScanStart and reused by later scans; onScanTimeout calls stop on it,
     * so a scan must have started first.
     */
    private BleScanner scanner;
    private TextView emptyView;
    /**
     * Set in onDeviceSelected before connectRope runs; the connect call and both bind steps read
     * this same device.
     */
    private BleScanResult selectedDevice;

    /**
     * Made on the first connect attempt and reused afterward, so retries with other devices never
     * add a second callback.
     */
    private BleService.RopeCallback connectListener;

    private void bindDevice() {
        Log.e("RopeScan","bindDevice");
        BindDeviceRequestBean requestBean = new BindDeviceRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setRole(AppConfig.userType);
        requestBean.setType("rope");
        requestBean.setMac(this.selectedDevice.getAddress());
        requestBean.setDeviceName(this.selectedDevice.getName());

        ApiClient.getInstance().bindDevice(requestBean, new ApiClient.ResponseCallback<Response>() {
            @Override
            public void success(Response response) {
                // Only code 0 counts as bound here.
                if (response.getCode() == 0) {
                    Log.e("RopeScan","bindDevice success");
                    showConnectingDialog2(true);
                    // The local record uses the same address and name that were sent to the
                    // server.
                    DeviceManager.getInstance().bindScale(selectedDevice.getAddress(),selectedDevice.getName());
                    DeviceManager.getInstance().setBound(true);
                    EventBus.getDefault().post(new RefreshRopeDataEvent());
                    ScanRopeDeviceActivity.this.finish();
                } else {
                    Log.e("RopeScan","bindDevice failed");
                    dismissLoadingDialog2();
                    showToastMessage("设备绑定失败");
                }
            }

            @Override
            public void failure(String message) {
                Log.e("RopeScan","bindDevice failed");
                dismissLoadingDialog2();
                showToastMessage("设备绑定失败");
            }
        });
    }

    private void connectRope() {
        // Each call still connects to the current selectedDevice, even when the callback already
        // exists.
        if(this.connectListener == null){
            this.connectListener = new BleService.RopeCallback() {
                @Override
                public void onConnected() {

                    Log.e("RopeScan","onConnectSuccess");

                    // The server bind runs only after the BLE link is up, so a failed connection
                    // never reaches the server.
                    bindDevice();

                }

                @Override
                public void onRopeData(RopeDataBean ropeData, int wholeTime) {

                }

                @Override
                public void onModeChanged(String tips) {

                }

                @Override
                public void onConnectFailed() {

                    Log.e("RopeScan","onConnectFail");

                    // A failed connection only closes the dialog, leaving the user on the list to
                    // pick again.
                    dismissLoadingDialog2();

                }

                @Override
                public void onRealTimeData(int value) {

                }

                @Override
                public void onBatteryUpdated() {

                }

                @Override
                public void onDisconnect() {

                }
            };
            BleService.getInstance().addCallback(this.connectListener);
        }
        BleService.getInstance().connectBle(this.selectedDevice.getAddress(), false);
    }

    /**
     * Fires from adapter item clicks, which bindClickListeners sets up.
     */
    private void onDeviceSelected(BleScanResult selectedDevice) {
        if (!isDebounceAllowed()) {
            return;
        }
        if (!BluetoothUtils.isBluetoothEnabled()) {
            // With Bluetooth off, the selection is not stored and no connection starts.
            showBluetoothOffDialog();
        } else {
            this.selectedDevice = selectedDevice;
            showConnectingDialog2(false);
            connectRope();
        }
    }

    public static void start(Context context) {
        start(context, false);
    }
    /**
     * Sends the flag as the extra "fromOutside"; the one-argument form passes false.
     */
    public static void start(Context context,boolean fromOutside) {
        Intent starter = new Intent(context, ScanRopeDeviceActivity.class);
        starter.putExtra("fromOutside",fromOutside);
        context.startActivity(starter);
    }

    private void updateEmptyView() {
        if(this.emptyView != null){
            // Shows the empty view only when the adapter holds zero devices.
            this.emptyView.setVisibility(this.deviceAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onScanTimeout() {
        super.onScanTimeout();
        scanner.stop();
        updateEmptyView();
    }

    @Override
    protected void startScan() {
        // Hides any "nothing found" view left from an earlier scan before the base class starts a
        // new one.
        emptyView.setVisibility(View.GONE);
        super.startScan();
    }

    @Override
    protected void onScanStart() {
        Log.e("RopeScan","startScan");
        emptyView.setVisibility(View.GONE);
        scanner = scanner == null ? new BleScanner(this) : scanner;
        scanner.setListener(new BleScanner.ScanListener() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onResult(BleScanResult device) {
                ScanRecord scanRecord = device.getScanRecord();
                // Ignores devices that advertise no scan record or no service UUID list.
                if(scanRecord != null && scanRecord.getServiceUuids() != null){
                    List<ParcelUuid> serviceUUIDs = scanRecord.getServiceUuids();
                    if(serviceUUIDs == null || serviceUUIDs.size() <= 0){
                        return;
                    }
                    // Only the first UUID is checked, so a device that advertises [other, rope
                    // UUID] is not listed.
                    UUID serviceUUID = serviceUUIDs.get(0).getUuid();
                    Log.d("ScanRopeDeviceActivity", "onScanResult() called with: device = [" + serviceUUID.toString() + "]");
                    if(serviceUUID.equals(BleService.secondaryServiceUuid)){
                        // Devices advertise again and again during a scan, so any address already
                        // in devices is skipped.
                        for (BleScanResult r : devices) {
                            if (r.getAddress().equals(device.getAddress())) {
                                return;
                            }
                        }

                        String deviceMac = device.getAddress();
                        String deviceName = device.getName();
                        Log.e("RopeScan", "发现目标设备:"+deviceMac);
                        // The new result keeps only the name and address, not the scan record.
                        postDeviceUpdate(new BleScanResult(deviceName, deviceMac));

                    }
                }

            }

            @Override
            public void onTimeout() {
                // Sends the scanner's timeout through the activity's own timeout handling, which
                // also stops the scanner.
                ScanRopeDeviceActivity.this.onScanTimeout();
                if(emptyView != null){
                    emptyView.setVisibility(ScanRopeDeviceActivity.this.deviceAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
        scanner.start();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.scan_rope_device);
    }

    @Override
    protected void initView() {
        super.initView();
        emptyView = findViewById(R.id.emptyView);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ic_rope;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(this.scanner != null){
            // Stops a scan that may still be running when the screen closes.
            this.scanner.stop();
        }
        if(this.connectListener != null){
            BleService.getInstance().removeCallback(this.connectListener);
        }
    }

    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();
        deviceAdapter.setOnItemClickListener(this::onDeviceSelected);
    }
}
