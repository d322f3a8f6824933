/*
 * Menu screen that opens the settings for four kinds of device: watch, Wi-Fi, Bluetooth and rope.
 * Each onResume fetches the user's profile again into userInfo. onClick reads that profile only
 * for the Bluetooth entry, which opens only once the profile has loaded and is complete. The other
 * entries open directly, except the watch entry, which shows a toast instead while
 * WatchStatus.isReady is true.
 */
package com.torrono.mobile.health.module.mine.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import account.AccountHelper;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.device.rope.RopeSettingActivity;
import com.torrono.mobile.health.module.mine.device.bodyfat.BluetoothDeviceManagementActivity;
import com.torrono.mobile.health.module.mine.device.bodyfat.WifiDeviceListActivity;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.module.mine.device.watch.setting.WatchSettingActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.UserInfoHelper;

public class DeviceManagementActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout watchLayout, wifiLayout, bluetoothLayout, ropeLayout;
    /**
     * Latest profile from the server. It is null until the first successful reply and stays as it
     * was when a later request fails or returns a non-zero code.
     */
    private UserInfoResponseBean.DataBean userInfo;

    /**
     * Asynchronous: userInfo is filled some time after onResume, so a Bluetooth tap before the
     * reply does nothing.
     */
    private void loadUserInfo() {
        UserInfoRequestBean requestBean = new UserInfoRequestBean();
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setRole(AppConfig.userType);

        HealthApi2.getInstance().getUserInfo(requestBean, new HealthApi2.ResultCallback<UserInfoResponseBean>() {
            @Override
            public void success(UserInfoResponseBean t) {
                if (t.getCode() == 0) {
                    userInfo = t.getData();
                }
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_management);
        pageName = "mb_device_management_column";

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching in onResume, not only in onCreate, picks up profile changes when the user comes
        // back to this screen.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        loadUserInfo();
    }

    private void initView() {
        setTitleRes(R.string.device_management);

        watchLayout = findViewById(R.id.watch_layout);
        wifiLayout = findViewById(R.id.wifi_layout);
        bluetoothLayout = findViewById(R.id.bluetooth_layout);
        ropeLayout = findViewById(R.id.rope_layout);

        watchLayout.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);
        bluetoothLayout.setOnClickListener(this);
        ropeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps rejected by the BaseActivity debounce check are dropped before any navigation.
        if (!isDebounceAllowed()) return;

        Intent intent = null;
        switch (view.getId()) {
            case R.id.watch_layout:
                // While WatchStatus.isReady is true the settings screen is not opened, and the
                // user gets a toast instead.
                if (WatchStatus.isReady) {
                    showToastMessage("设备正在连接...");
                } else {
                    intent = new Intent(this, WatchSettingActivity.class);
                }
                break;
            case R.id.wifi_layout:
                intent = new Intent(this, WifiDeviceListActivity.class);
                break;
            case R.id.bluetooth_layout:
                // With no profile loaded yet the tap does nothing and shows no message.
                if (userInfo == null) {
                    break;
                }
                // If checkUserInfoComplete returns false, nothing is opened from here. Otherwise
                // the loaded profile is passed on as the "userInfo" extra.
                if (UserInfoHelper.checkUserInfoComplete(this, "bluetoothDevice", userInfo)) {
                    intent = new Intent(this, BluetoothDeviceManagementActivity.class);
                    intent.putExtra("userInfo", userInfo);
                }
                break;
            case R.id.rope_layout:
                intent = new Intent(this, RopeSettingActivity.class);
                break;
        }

        // intent stays null in every branch that chose not to navigate, so this one check covers
        // all of them.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
