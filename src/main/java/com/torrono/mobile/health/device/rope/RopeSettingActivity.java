/*
 * Shows the bound jump rope's name, MAC, connection status and a progress value, or a bind hint
 * and a scan button when none is bound, and lets the user unbind it or open the scan screen. Every
 * screen update goes through postRefresh, which asks DeviceManager to fetchScale and then runs
 * updateView. postRefresh runs on create, on every resume, on the BLE disconnect and battery
 * callbacks, after a successful unbind, and on a WatchNeedSyncDataEvent that meets the checks in
 * its handler. Unbinding asks for confirmation first and then calls the server. The rope callback
 * is added in onCreate and removed in onDestroy.
 */
package com.torrono.mobile.health.device.rope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.device2.BleService;
import app.device2.DeviceManager;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.RopeDataBean;
import com.torrono.mobile.health.bean.event.RefreshRopeDataEvent;
import com.torrono.mobile.health.bean.event.WatchNeedSyncDataEvent;
import com.torrono.mobile.health.bean.request.UnbindDeviceRequestBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.UserInfoHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RopeSettingActivity extends BaseActivity {

    ConstraintLayout boundLayout;
    TextView deviceName;
    ProgressBar progressBar;
    TextView macText;
    TextView statusText;
    TextView unbindButton;
    TextView bindHint;
    TextView scanButton;

    /**
     * Created in registerListeners and kept so onDestroy can remove the same instance from the
     * BleService singleton.
     */
    private BleService.RopeCallback connectListener;

    private void postRefresh() {
        DeviceManager.getInstance().fetchScale(() -> {
            updateView();
        });
    }

    private void registerListeners() {
        unbindButton.setOnClickListener(view -> {
            onUnbindClick(view);
        });
        scanButton.setOnClickListener(view -> {
            onScanClick(view);
        });

        // Only disconnect and battery events matter on this screen; both redraw through
        // postRefresh, and the other events are ignored.
        this.connectListener = new BleService.RopeCallback() {
            @Override
            public void onDisconnect() {
                postRefresh();
            }
            @Override
            public void onBatteryUpdated() {
                postRefresh();
            }

            @Override
            public void onRealTimeData(int value) {

            }

            @Override
            public void onConnected() {

            }

            @Override
            public void onConnectFailed() {

            }

            @Override
            public void onRopeData(RopeDataBean ropeData, int wholeTime) {

            }

            @Override
            public void onModeChanged(String tips) {

            }

        };
        // Runs after initView, so the listener never fires before the views it redraws have been
        // found.
        BleService.getInstance().addCallback(this.connectListener);

    }

    private void updateView() {
        // Runs from callbacks, so a closing activity skips touching its views.
        if (isFinishing()) {
            return;
        }
        if (DeviceManager.getInstance().hasScale()) { // 已绑定跳绳
            boundLayout.setVisibility(View.VISIBLE);
            unbindButton.setActivated(false);
            unbindButton.setText("解除绑定");
            deviceName.setText(DeviceManager.getInstance().getDeviceName());
            macText.setText(String.format("MAC:%s", DeviceManager.getInstance().getMac()));
            bindHint.setVisibility(View.GONE);
            scanButton.setVisibility(View.GONE);
        } else {
            boundLayout.setVisibility(View.GONE);
            bindHint.setVisibility(View.VISIBLE);
            scanButton.setVisibility(View.VISIBLE);
        }
        if (DeviceManager.getInstance().isBound()) {
            statusText.setText("(已连接)");
            // The value is truncated for the bar, so 73.6 becomes progress 73; a value of 0 or
            // less only makes the bar visible.
            if (DeviceManager.getInstance().getWeight() > 0f) {
                progressBar.setProgress((int) DeviceManager.getInstance().getWeight());
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            statusText.setText("(未连接)");
            progressBar.setVisibility(View.GONE);
        }
    }

    private void onUnbindClick(View view) {
        if (!isDebounceAllowed()) {
            return;
        }
        showUnbindDialog();
    }

    private void onScanClick(View view) {
        if (!isDebounceAllowed()) {
            return;
        }
        // The scan screen opens only when the loader reports success; a false result does nothing.
        UserInfoHelper.loadUserInfo(this,"rope", success -> {
            if (success) {
                onScanPermissionResult(success);
            }
        });
    }

    private void onScanPermissionResult(boolean success) {
        if (success) {
            ScanRopeDeviceActivity.start(this);
        }
    }
    /**
     * Needs no extras, so any Context can open the screen.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RopeSettingActivity.class);
        context.startActivity(starter);
    }

    private void unbindDevice() {
        showLoading("正在解除绑定...");
        UnbindDeviceRequestBean requestBean = new UnbindDeviceRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setRole(AppConfig.userType);
        // The MAC is read before the request is sent; DeviceManager is reset only later, in the
        // success callback.
        requestBean.setMac(DeviceManager.getInstance().getMac());
        requestBean.setType("rope");
        ApiClient.getInstance().unbindDevice(requestBean, new ApiClient.ResponseCallback<Response>() {
            @Override
            public void success(Response response) {
                hideLoading();
                // Code 0 and code 50801 both count as an unbind. Any other code only hides the
                // loading view, with no toast and no local change.
                if (response.getCode() == 0 || 50801 == response.getCode()) {
                    // The BLE link is closed only while DeviceManager reports a connection, and
                    // before reset clears the stored device.
                    if (DeviceManager.getInstance().isBound()) {
                        BleService.getInstance().disconnectBle();
                    }
                    DeviceManager.getInstance().reset();
                    postRefresh();
                    // Tells other screens that the rope data changed.
                    EventBus.getDefault().post(new RefreshRopeDataEvent());
                }
            }

            @Override
            public void failure(String message) {
                hideLoading();
                showToastMessage("解除绑定失败!");
            }
        });
    }

    private void initView() {
        setToolbarVisible(true);
        setTitleRes(R.string.toolbar_title_rope_setting);
        boundLayout = findViewById(R.id.scaleBoundLayout);

        deviceName = findViewById(R.id.deviceName);
        progressBar = findViewById(R.id.progressBar);
        macText = findViewById(R.id.macText);
        statusText = findViewById(R.id.statusText);
        unbindButton = findViewById(R.id.unbindButton);
        scanButton = findViewById(R.id.scanButton);
        bindHint = findViewById(R.id.bindHint);
        // The first refresh fills the views right after they are found.
        postRefresh();
    }

    public void showUnbindDialog() {
        new MyAlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage("确定要解除绑定？")
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> {
                    // The dialog is closed before the request starts, so a quick second tap on
                    // confirm cannot fire a second unbind from this dialog.
                    dialog.dismiss();
                    unbindDevice();
                })
                .build().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rope_setting);
        initView();
        registerListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addCallback in registerListeners, so BleService stops calling postRefresh for
        // a destroyed activity.
        BleService.getInstance().removeCallback(this.connectListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on return from the scan screen, which may have bound a rope meanwhile.
        postRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchNeedSyncDataEvent(WatchNeedSyncDataEvent event) {

        // Acts only when the event is closed, this activity is the current one and the rope is
        // connected; it then drops the BLE link and redraws.
        if (!event.isOpen()) {
            if (BaseActivity.getCurrentActivity() == this) {
                if(event.isBleRopeConnected()){
                    BleService.getInstance().disconnectBle();
                    postRefresh();
                }
            }
        }
    }

}
