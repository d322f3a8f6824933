/*
 * Shows a device-management screen with three tappable rows that open the watch settings, the
 * Wi-Fi device list or the Bluetooth body-fat screen. Every time the activity resumes it fetches
 * the current user's profile through ApiClient and caches it in userInfo. The Bluetooth row only
 * opens after checkPersonalInfo accepts that cached profile, which is then passed on as the
 * "userInfo" extra. The fetch is asynchronous, so a tap made before the first response arrives
 * finds userInfo null, and nothing opens.
 */
package com.torrono.mobile.health.mine.device;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.initial.BirthSettingActivity;
import com.torrono.mobile.health.initial.GenderSettingActivity;
import com.torrono.mobile.health.initial.HeightSettingActivity;
import com.torrono.mobile.health.initial.TargetWeightSettingActivity;
import com.torrono.mobile.health.mine.device.bodyfat.BluetoothDeviceManagementActivity;
import com.torrono.mobile.health.mine.device.bodyfat.WifiDeviceListActivity;
import com.torrono.mobile.health.mine.device.watch.WatchState;
import com.torrono.mobile.health.mine.device.watch.setting.WatchSettingActivity;

/**
 * 设备管理
 */
public class DeviceManagementActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private LinearLayout watchLayout, wifiLayout, bluetoothLayout;
    /**
     * Profile from the last response whose code was 0. It is null until such a response arrives,
     * and failed or non-zero responses keep the previous value.
     */
    private UserInfoResponseBean.DataBean userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_management);
        columnCode = "mb_device_management_column";
        initViews();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar installed on the line above, so it is not null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        watchLayout = findViewById(R.id.ll_watch);
        wifiLayout = findViewById(R.id.ll_wifi_management);
        bluetoothLayout = findViewById(R.id.ll_bluetooth_management);
        watchLayout.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);
        bluetoothLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetching on each resume means the profile edited in the setting screens opened by
        // checkPersonalInfo is re-read when the user comes back.
        refreshData();
    }

    private void refreshData() {
        loadUserInfo();
    }

    @Override
    public void onClick(View view) {
        // Taps rejected by the inherited canClick gate are dropped before any navigation.
        if (!canClick()) {
            return;
        }
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_watch:
                // While the static WatchState.isConnecting flag is set, only a toast is shown and
                // intent stays null, so no screen starts.
                if (WatchState.isConnecting) {
                    showToast("设备正在连接...");
                } else {
                    intent = new Intent(this, WatchSettingActivity.class);
                }
                break;
            case R.id.ll_wifi_management:
                intent = new Intent(this, WifiDeviceListActivity.class);
                break;
            case R.id.ll_bluetooth_management:
                // A false result covers both an incomplete profile, where a dialog has already
                // been shown, and a profile that has not loaded yet. In both cases nothing is
                // started from here.
                if (!checkPersonalInfo()) {
                    return;
                }
                intent = new Intent(this, BluetoothDeviceManagementActivity.class);
                intent.putExtra("userInfo", userInfo);
                break;
        }
        // intent is null when the watch is connecting or when the view id matches no case.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Builds the request from the account UUID and the app code and role constants. Only the
     * success path with code 0 replaces userInfo, and the failure callback does nothing.
     */
    private void loadUserInfo() {
        UserInfoRequestBean userInfoRequestBean = new UserInfoRequestBean();
        userInfoRequestBean.setUserId(AccountManager.getInstance(this).getUUID());
        userInfoRequestBean.setAppCode(AppConstants.appCode);
        userInfoRequestBean.setRole(AppConstants.role);
        ApiClient.getInstance().getUserInfo(userInfoRequestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object response) {
                handleUserInfo((UserInfoResponseBean) response);
            }

            @Override
            public void failure(String message) {
            }

            public void handleUserInfo(UserInfoResponseBean responseBean) {
                if (responseBean.getCode() == 0) {
                    userInfo = responseBean.getData();
                }
            }
        });
    }

    /**
     * 检查个人信息是否完善，未完善时弹窗提示去完善
     */
    private boolean checkPersonalInfo() {
        boolean complete = false;
        if (userInfo != null) {
            // Any single missing field marks the profile incomplete. For example, height 170, age
            // 30, birth "1990-01-01", hasChangeSex 1 and targetWeight 0 fail only on target
            // weight, so the dialog appears.
            if (userInfo.getHeight() == 0 || userInfo.getAge() == 0 || TextUtils.isEmpty(userInfo.getBirth()) || userInfo.getBirth().length() < 5 || userInfo.getHasChangeSex() == 0 || userInfo.getTargetWeight() == 0) {
                new AlertDialog.Builder(this).setMessage("哦喔，个人信息未完善哦~").setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).setPositiveButton("去完善", (dialog, which) -> {
                    dialog.dismiss();
                    // The else-if order picks the first missing field in the order gender, birth
                    // date, height, target weight. In the example above, the positive button opens
                    // TargetWeightSettingActivity, and each tap opens only one setting screen.
                    if (userInfo.getHasChangeSex() == 0) {//性别
                        Intent intent = new Intent(DeviceManagementActivity.this, GenderSettingActivity.class);
                        intent.putExtra("pageType", "bluetoothDevice");
                        intent.putExtra("userInfo", userInfo);
                        startActivity(intent);
                    } else if (userInfo.getAge() == 0 || TextUtils.isEmpty(userInfo.getBirth()) || userInfo.getBirth().length() < 5) {//出生日期
                        Intent intent = new Intent(DeviceManagementActivity.this, BirthSettingActivity.class);
                        intent.putExtra("pageType", "bluetoothDevice");
                        intent.putExtra("userInfo", userInfo);
                        startActivity(intent);
                    } else if (userInfo.getHeight() == 0) {//身高
                        Intent intent = new Intent(DeviceManagementActivity.this, HeightSettingActivity.class);
                        intent.putExtra("pageType", "bluetoothDevice");
                        intent.putExtra("userInfo", userInfo);
                        startActivity(intent);
                    } else if (userInfo.getTargetWeight() == 0) {//目标体重
                        Intent intent = new Intent(DeviceManagementActivity.this, TargetWeightSettingActivity.class);
                        intent.putExtra("pageType", "bluetoothDevice");
                        startActivity(intent);
                    }
                }).build().show();
            } else {
                complete = true;
            }
        }
        // Returns true only when userInfo is non-null and every check passes. A null userInfo
        // returns false without showing any dialog.
        return complete;
    }


}
