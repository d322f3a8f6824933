/*
 * Shows and edits the watch's do-not-disturb window. On creation it reads the config over BLE and
 * keeps its first period in timeSlot for display. From then on, every switch toggle or time pick
 * changes that shared config and writes it back through saveSettings, whose success redraws the
 * views. loadSettings must succeed before any other handler runs, because each of them
 * dereferences disturbConfig and timeSlot.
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
import com.zhj.bluetooth.zhjbluetoothsdk.bean.DoNotDisturbConfig;
import com.zhj.bluetooth.zhjbluetoothsdk.bean.DoNotDisturbPeriod;
import com.zhj.bluetooth.zhjbluetoothsdk.util.FormatUtil;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.BleCommander;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.BleResponse;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.BleCallback;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.BluetoothController;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.error.BleError;

/**
 * 功 能：勿扰设置
 */
public class DisturbSettingActivity extends BaseButterKnifeActivity {

    @BindView(R.id.sw)
    Switch mSwitcher;
    @BindView(R.id.tv_switcher_text)
    TextView mSwitcherText;
    @BindView(R.id.tv_start_text)
    TextView mTvStartText;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_text)
    TextView mTvEndText;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.rl_start_time)
    RelativeLayout mRlStartTime;
    @BindView(R.id.rl_end_time)
    RelativeLayout mRlEndTime;

    /**
     * Null until loadSettings receives a config. Toggles and time picks change this same object,
     * and saveSettings sends its periods.
     */
    private DoNotDisturbConfig disturbConfig;
    /**
     * Taken from periods.get(0) at load; it is the only period shown and edited, while periods 1
     * and 2 are sent as they are.
     */
    private DoNotDisturbPeriod timeSlot;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before loadSettings, whose callback writes into the bound
        // view fields.
        setContentLayout(R.layout.activity_watch_setting_disturb);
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
        setToolbarTitle(R.string.watch_notification_not_disturb);
        setToolbarTitleColor(R.color.white);
    }

    /**
     * The views and the switch listener are set up only when the reply is a DoNotDisturbConfig
     * with at least one period. With an empty or null list the screen stays undrawn and no tap
     * handlers exist.
     */
    private void loadSettings() {
        showLoading();
        BleCommander.getDoNotDisturb(new BleCallback() {
            @Override
            public void onSuccess(BleResponse response) {
                if (response.data instanceof DoNotDisturbConfig) {
                    dismissLoading();
                    disturbConfig = (DoNotDisturbConfig) response.data;
                    if (disturbConfig != null && disturbConfig.getPeriods() != null && disturbConfig.getPeriods().size() > 0) {
                        timeSlot = disturbConfig.getPeriods().get(0);
                        refreshViews();
                        // Bound after refreshViews, so that the setChecked call during the first
                        // draw cannot fire a save.
                        bindSwitchListener();
                    }
                }
            }

            @Override
            public void onError(BleError error) {
                dismissLoading();
                showToast("数据获取失败!");
            }
        });
    }

    /**
     * Redraws from disturbConfig and timeSlot, which must already be loaded. Labels are disabled
     * when the feature is off, and the click handlers are replaced on each call.
     */
    private void refreshViews() {
        boolean enable = disturbConfig.isEnabled();
        mSwitcherText.setEnabled(enable);
        mTvStartTime.setEnabled(enable);
        mTvStartText.setEnabled(enable);
        mTvEndTime.setEnabled(enable);
        mTvEndText.setEnabled(enable);

        mTvStartTime.setText(FormatUtil.format("%02d", timeSlot.getStartHour()) + ":" + FormatUtil.format("%02d", timeSlot.getStartMinute()));
        // Only hours are compared to mark the end as next day. Start 22:00 and end 07:30 gives 7 <
        // 22, so it shows "次日  07:30" (next day); start 08:00 and end 18:00 shows "18:00".
        mTvEndTime.setText((timeSlot.getEndHour() < timeSlot.getStartHour() ? "次日  " : "") + FormatUtil.format("%02d", timeSlot.getEndHour()) + ":" + FormatUtil.format("%02d", timeSlot.getEndMinute()));

        mRlStartTime.setOnClickListener(v -> {
            // Taps are ignored while the feature is off; when checkDeviceReady returns false it
            // has already shown its toast.
            if (!disturbConfig.isEnabled() || !checkDeviceReady()) {
                return;
            }
            new AlarmDialog.Builder(this)
                    .setTitleText("开始时间设置")
                    .setShowWeekDate(false)
                    .setSelectedHour(timeSlot.getStartHour())
                    .setSelectedMinute(timeSlot.getStartMinute())
                    .setOnTimeSelectedListener((hour, minute, date) -> {
                        // A zero-length window is rejected, e.g. picking 07:30 when the end is
                        // 07:30. Otherwise timeSlot is changed before saving, so it keeps the new
                        // time even if the write fails.
                        if (hour == timeSlot.getEndHour() && minute == timeSlot.getEndMinute()) {
                            showToast("开始时间不可与结束时间一致");
                        } else {
                            timeSlot.setStartHour(hour);
                            timeSlot.setStartMinute(minute);
                            saveSettings();
                        }
                    })
                    .build()
                    .show();
        });

        mRlEndTime.setOnClickListener(v -> {
            // Only the enabled flag is checked here; saveSettings runs checkDeviceReady before
            // writing.
            if (!disturbConfig.isEnabled()) {
                return;
            }
            new AlarmDialog.Builder(this)
                    .setTitleText("结束时间设置")
                    .setShowWeekDate(false)
                    .setSelectedHour(timeSlot.getEndHour())
                    .setSelectedMinute(timeSlot.getEndMinute())
                    .setOnTimeSelectedListener((hour, minute, date) -> {
                        if (hour == timeSlot.getStartHour() && minute == timeSlot.getStartMinute()) {
                            showToast("结束时间不可与开始时间一致");
                        } else {
                            timeSlot.setEndHour(hour);
                            timeSlot.setEndMinute(minute);
                            saveSettings();
                        }
                    })
                    .build()
                    .show();
        });

        // Set last. After the first load the listener is bound, but CompoundButton calls it only
        // on a real change, and after a save the state already matches.
        mSwitcher.setChecked(enable);
    }

    /**
     * Each toggle stores the flag in disturbConfig and saves at once; if the save fails, the flag
     * stays changed locally and the switch is not reset.
     */
    private void bindSwitchListener() {
        mSwitcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
            disturbConfig.setEnabled(isChecked);
            saveSettings();
        });
    }

    /**
     * Checks run in a fixed order: bound, Bluetooth on, connected. The first failure toasts its
     * reason (not bound, Bluetooth off, not connected) and returns false.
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
     * The call indexes periods 0 to 2, so the config must hold at least three periods or get
     * throws.
     */
    private void saveSettings() {
        if (!checkDeviceReady()) {
            return;
        }
        showLoading("正在设置...");
        BleCommander.setDoNotDisturb(disturbConfig.getPeriods().get(0), disturbConfig.getPeriods().get(1),
                disturbConfig.getPeriods().get(2), disturbConfig.isEnabled(), new BleCallback() {
                    @Override
                    public void onSuccess(BleResponse response) {
                        if (response.data instanceof DoNotDisturbConfig) {

                        }
                        // The views are redrawn from the local config rather than from the reply's
                        // data.
                        dismissLoading();
                        refreshViews();
                    }

                    @Override
                    public void onError(BleError error) {
                        dismissLoading();
                        showToast("保存设置失败!");
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The shared controller is released every time this screen stops, including when it only
        // goes to the background.
        BluetoothController.getInstance().release();
    }
}
