/*
 * Shows and edits the watch's sedentary reminder. After a device-readiness check it reads a
 * LongSitConfig over BLE, overrides its interval and weekdays, and then draws it. Every later
 * toggle or time pick changes that one longSitConfig in place and sends the whole object back
 * through saveSettings, whose success redraws the views. The switch listener is attached once
 * after the first draw, while refreshViews replaces the click handlers on every call.
 */
package com.torrono.mobile.health.mine.device.watch.setting;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.component.dialog.AlarmDialog;
import com.torrono.mobile.health.mine.device.watch.WatchState;
import com.zhj.bluetooth.zhjbluetoothsdk.bean.LongSitConfig;
import com.zhj.bluetooth.zhjbluetoothsdk.util.FormatUtil;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.BleCommander;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.BleResponse;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.BleCallback;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.BluetoothController;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.error.BleError;

/**
 * 功 能：久坐提醒
 */
public class LongSitSettingActivity extends BaseButterKnifeActivity {

    @BindView(R.id.tv_interval_time)
    TextView mTvIntervalTime;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.tv_interval_text)
    TextView mTvIntervalText;
    @BindView(R.id.sw)
    Switch mLongSitSwitcher;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_start_text)
    TextView mTvStartText;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_end_text)
    TextView mTvEndText;
    @BindView(R.id.rl_start_time)
    RelativeLayout mRlStartTime;
    @BindView(R.id.rl_end_time)
    RelativeLayout mRlEndTime;

    /**
     * Null until the first read succeeds; every handler works on this same instance.
     */
    private LongSitConfig longSitConfig;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_watch_setting_long_sit);
        initToolbar();
        loadSettings();
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    private void initToolbar() {
        setToolbarNavigationIcon(R.drawable.ic_tool_bar_back_white);
        setToolbarBackground(R.color.watch_primary);
        setToolbarTitle(R.string.watch_notification_sit);
        setToolbarTitleColor(R.color.white);
    }

    /**
     * Returns before any request when the device is not ready, so the screen stays undrawn and no
     * handlers are bound.
     */
    private void loadSettings() {
        if (!checkDeviceReady()) {
            return;
        }
        showLoading();
        BleCommander.getLongSit(new BleCallback() {
            @Override
            public void onSuccess(BleResponse response) {
                if (response.data instanceof LongSitConfig) {
                    longSitConfig = (LongSitConfig) response.data;
                    // The interval is forced to 60 and all seven weekdays to on, whatever the
                    // watch returned, so every later save sends these values.
                    longSitConfig.setInterval(60);
                    longSitConfig.setWeekDays(new boolean[]{true, true, true, true, true, true, true});
                    refreshViews();
                    // Bound after refreshViews, so that setChecked during the first draw cannot
                    // trigger a save.
                    bindSwitchListener();
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(BleError error) {
                dismissLoading();
                showToast("数据获取失败!");
            }
        });
    }

    /**
     * Disables the interval, unit and time labels when the reminder is off and shows start and end
     * as HH:MM. longSitConfig must already be loaded.
     */
    private void refreshViews() {
        boolean enable = longSitConfig.isEnabled();
        mTvIntervalTime.setEnabled(enable);
        mTvUnit.setEnabled(enable);
        mTvIntervalText.setEnabled(enable);
        mTvStartTime.setEnabled(enable);
        mTvStartText.setEnabled(enable);
        mTvEndTime.setEnabled(enable);
        mTvEndText.setEnabled(enable);

        mTvStartTime.setText(FormatUtil.format("%02d", longSitConfig.getStartHour()) + ":" + FormatUtil.format("%02d", longSitConfig.getStartMinute()));
        // An end hour below the start hour gets the prefix "次日  " (next day). So 09:00 to 18:00
        // shows "18:00", and 21:00 to 06:00 shows "次日  06:00"; minutes are not compared.
        mTvEndTime.setText((longSitConfig.getEndHour() < longSitConfig.getStartHour() ? "次日  " : "")
                + FormatUtil.format("%02d", longSitConfig.getEndHour()) + ":" + FormatUtil.format("%02d", longSitConfig.getEndMinute()));

        mRlStartTime.setOnClickListener(v -> {
            // Taps do nothing while the reminder is off or when checkDeviceReady fails, which has
            // already toasted the reason.
            if (!longSitConfig.isEnabled() || !checkDeviceReady()) {
                return;
            }
            new AlarmDialog.Builder(this)
                    .setTitleText("开始时间设置")
                    .setShowWeekDate(false)
                    .setOnlyHour(true)
                    .setSelectedHour(longSitConfig.getStartHour())
                    .setSelectedMinute(longSitConfig.getStartMinute())
                    .setOnTimeSelectedListener((hour, minute, date) -> {
                        // Equal start and end is rejected. Otherwise the config is changed before
                        // saving and keeps the value even if the write fails.
                        if (hour == longSitConfig.getEndHour() && minute == longSitConfig.getEndMinute()) {
                            showToast("开始时间不可与结束时间一致");
                        } else {
                            longSitConfig.setStartHour(hour);
                            longSitConfig.setStartMinute(minute);
                            saveSettings();
                        }
                    })
                    .build()
                    .show();
        });

        mRlEndTime.setOnClickListener(v -> {
            if (!longSitConfig.isEnabled() || !checkDeviceReady()) {
                return;
            }
            new AlarmDialog.Builder(this)
                    .setTitleText("结束时间设置")
                    .setShowWeekDate(false)
                    .setOnlyHour(true)
                    .setSelectedHour(longSitConfig.getEndHour())
                    .setSelectedMinute(longSitConfig.getEndMinute())
                    .setOnTimeSelectedListener((hour, minute, date) -> {
                        // The same rule applies from the end side: picking the current start time
                        // is refused with a toast and nothing is saved.
                        if (hour == longSitConfig.getStartHour() && minute == longSitConfig.getStartMinute()) {
                            showToast("结束时间不可与开始时间一致");
                        } else {
                            longSitConfig.setEndHour(hour);
                            longSitConfig.setEndMinute(minute);
                            saveSettings();
                        }
                    })
                    .build()
                    .show();
        });

        // Called on every redraw. The listener, once bound, fires only on a real change, and after
        // a save the state already matches.
        mLongSitSwitcher.setChecked(enable);
    }

    /**
     * Each toggle stores the flag and saves immediately; on failure the local flag stays changed.
     */
    private void bindSwitchListener() {
        mLongSitSwitcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
            longSitConfig.setEnabled(isChecked);
            saveSettings();
        });
    }

    /**
     * Checks run in a fixed order: bound, Bluetooth on, connected. The first failure shows its
     * toast and returns false.
     */
    private boolean checkDeviceReady() {
        if (!WatchState.isDeviceBound()) {
            showToast("未绑定设备");
            return false;
        } else if (!BluetoothController.getInstance().isBluetoothEnabled()) {
            showToast("蓝牙未开启");
            return false;
        } else if (!WatchState.isConnected) {
            showToast("设备未连接");
            return false;
        }
        return true;
    }

    /**
     * Sends the whole config. On success the views are redrawn from the local object; on failure a
     * toast appears and the local changes remain.
     */
    private void saveSettings() {
        if (!checkDeviceReady()) {
            return;
        }
        showLoading("正在设置...");
        BleCommander.setLongSit(longSitConfig, new BleCallback() {
            @Override
            public void onSuccess(BleResponse response) {
                if (response.data instanceof LongSitConfig) {

                }
                dismissLoading();
                refreshViews();
            }

            @Override
            public void onFailure(BleError error) {
                dismissLoading();
                showToast("设置失败!");
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the shared controller each time this screen stops, including when it only goes
        // to the background.
        BluetoothController.getInstance().release();
    }
}
