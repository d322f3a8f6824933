/*
 * Lets the user turn the watch's raise-to-wake screen setting on or off. It reads the notice
 * settings from the watch, shows the screenOn flag on a switch, and only then attaches a listener
 * that writes the changed setting back. The watch's reply to each write becomes the new
 * screenOnSetting and is shown again, so the switch reflects what the device reports.
 */
package com.torrono.mobile.health.mine.device.watch.setting;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.mine.device.watch.WatchState;
import com.zhj.bluetooth.zhjbluetoothsdk.model.NoticeSetting;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.BleCommander;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.BleResponse;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.BleCallback;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.BluetoothController;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.error.BleError;

public class AutoScreenOnSettingActivity extends BaseButterKnifeActivity {

    @BindView(R.id.sw)
    Switch mSwitcher;
    @BindView(R.id.tv_switcher_text)
    TextView mSwitcherText;

    /**
     * Settings object read from the watch. It stays null until the first successful read, and the
     * refresh and listener code runs only after that read.
     */
    private NoticeSetting screenOnSetting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_watch_setting_auto_screen_on);
        setupViews();
        loadSetting();
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    private void setupViews() {
        setNavigationIcon(R.drawable.ic_tool_bar_back_white);
        setToolbarColor(R.color.watch_primary);
        setToolbarTitleRes(R.string.watch_raise_screen_on);
        setToolbarTitleColor(R.color.white);
    }

    private void loadSetting() {
        // With no ready device nothing is read, and the switch keeps its layout state with no
        // listener attached.
        if (checkDeviceReady()) {
            showLoading();
            BleCommander.getNoticeSetting(new BleCallback() {
                @Override
                public void onSuccess(BleResponse response) {
                    // Only a NoticeSetting payload is accepted; any other reply leaves the screen
                    // as it was.
                    if (response.data instanceof NoticeSetting) {
                        hideLoading();
                        screenOnSetting = (NoticeSetting) response.data;
                        refreshSwitchState();
                        // The listener is bound after the first refresh, so setting the loaded
                        // state does not trigger a write.
                        bindSwitchListener();
                    }
                }

                @Override
                public void onError(BleError error) {
                    hideLoading();
                    showToast("数据获取失败!");
                }
            });
        }
    }

    private void refreshSwitchState() {
        // Only a value of 1 counts as on; 0 and any other value show as off.
        boolean open = screenOnSetting.screenOn == 1;
        mSwitcherText.setText(open ? "已开启" : "已关闭");
        mSwitcherText.setEnabled(open);
        mSwitcher.setChecked(open);
    }

    private void bindSwitchListener() {
        mSwitcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only screenOn changes, to 1 or 0, and the whole object is sent, so the other notice
            // fields go back to the watch as they were read.
            screenOnSetting.screenOn = isChecked ? 1 : 0;
            saveSetting();
        });
    }

    private boolean checkDeviceReady() {
        boolean success = false;
        if (!WatchState.hasBoundDevice()) {
            showToast("未绑定设备");
        } else if (!BluetoothController.getInstance().isBluetoothEnabled()) {
            showToast("蓝牙未开启");
        } else if (!WatchState.connected) {
            showToast("设备未连接");
        } else {
            success = true;
        }
        return success;
    }

    private void saveSetting() {
        if (checkDeviceReady()) {
            showProgress("正在设置...");
            BleCommander.setNoticeSetting(screenOnSetting, new BleCallback() {
                @Override
                public void onSuccess(BleResponse response) {
                    if (response.data instanceof NoticeSetting) {
                        hideLoading();
                        screenOnSetting = (NoticeSetting) response.data;
                        // If the watch returns the same screenOn value, setChecked changes nothing
                        // and no further write happens. A different value fires the listener and
                        // writes again.
                        refreshSwitchState();
                    }
                }

                @Override
                public void onError(BleError error) {
                    hideLoading();
                    showToast("设置失败!");
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the shared Bluetooth controller once the screen is no longer visible.
        BluetoothController.getInstance().release();
    }
}
