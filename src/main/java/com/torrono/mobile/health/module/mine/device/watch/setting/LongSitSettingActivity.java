/*
 * Shows and edits one DeviceSettings read from the watch: an enabled flag plus a start and an end
 * time. onCreate binds the views, styles the toolbar and calls fetchSettings. On success
 * fetchSettings stores the object, overrides some of its values, renders it with updateViews and
 * only then attaches the switch listener. Each later edit, whether a switch toggle or a time
 * picked in an AlarmDialog, changes the shared setting field and sends the whole object through
 * saveSettings, which re-renders on success. Every device call first checks WatchStatus.checkReady
 * and returns quietly when the watch is not ready.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.data.watch.AlarmDialog;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;

import app.ble.ParseResult;
import app.ble.PrinterCommands;

import callback.ApiCallback2;
import ble.BleManager;

import error.ApiError;

import model.DeviceSettings;


public class LongSitSettingActivity extends BaseButterKnifeActivity {

    @BindView(com.torrono.mobile.health.R.id.sw)
    Switch mLongSitSwitcher;

    @BindView(com.torrono.mobile.health.R.id.rl_end_time)
    RelativeLayout mRlEndTime;

    @BindView(com.torrono.mobile.health.R.id.rl_start_time)
    RelativeLayout mRlStartTime;

    @BindView(com.torrono.mobile.health.R.id.tv_end_text)
    TextView mTvEndText;

    @BindView(com.torrono.mobile.health.R.id.tv_end_time)
    TextView mTvEndTime;

    @BindView(com.torrono.mobile.health.R.id.tv_interval_text)
    TextView mTvIntervalText;

    @BindView(com.torrono.mobile.health.R.id.tv_interval_time)
    TextView mTvIntervalTime;

    @BindView(com.torrono.mobile.health.R.id.tv_start_text)
    TextView mTvStartText;

    @BindView(com.torrono.mobile.health.R.id.tv_start_time)
    TextView mTvStartTime;

    @BindView(com.torrono.mobile.health.R.id.tv_unit)
    TextView mTvUnit;
    /**
     * Null until the first successful fetch. The click listeners and the switch listener are
     * attached only after it is set, so every handler can read it without a null check.
     */
    private DeviceSettings setting;

    /**
     * Renders setting: all seven labels follow the enabled flag, and the times are zero-padded to
     * HH:mm, so hour 9 and minute 5 become "09:05". An end hour such as 1 with a start hour of 22
     * gets the next-day prefix.
     */
    private void updateViews() {
        boolean enabled = this.setting.isEnabled();
        this.mTvIntervalTime.setEnabled(enabled);
        this.mTvUnit.setEnabled(enabled);
        this.mTvIntervalText.setEnabled(enabled);
        this.mTvStartTime.setEnabled(enabled);
        this.mTvStartText.setEnabled(enabled);
        this.mTvEndTime.setEnabled(enabled);
        this.mTvEndText.setEnabled(enabled);
        TextView textView = this.mTvStartTime;
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%02d", Integer.valueOf(this.setting.getStartHour())));
        sb.append(":");
        sb.append(String.format("%02d", Integer.valueOf(this.setting.getStartMinute())));
        textView.setText(sb.toString());
        // An end hour before the start hour means the period ends on the next day
        this.mTvEndTime.setText((this.setting.getEndHour() < this.setting.getStartHour() ? "次日  " : "") + String.format("%02d", Integer.valueOf(this.setting.getEndHour())) + ":" + String.format("%02d", Integer.valueOf(this.setting.getEndMinute())));
        // These listeners are set again on every render; setOnClickListener replaces the earlier
        // one, so repeated renders do not stack handlers.
        this.mRlStartTime.setOnClickListener(view -> showStartTimePicker(view));
        this.mRlEndTime.setOnClickListener(view -> showEndTimePicker(view));
        // CompoundButton only fires its change listener when the state actually changes, so
        // re-rendering after a save that the switch itself started does not send another save.
        this.mLongSitSwitcher.setChecked(enabled);
    }

    private void fetchSettings() {
        if (!WatchStatus.checkReady(this)) {
            return;
        }
        showDefaultLoading();
        PrinterCommands.sendCommandM(new ApiCallback2() {
            @Override
            public void onError(ApiError error) {
                LongSitSettingActivity.this.hideLoading();
                LongSitSettingActivity.this.showToastMessage("数据获取失败!");
            }

            @Override
            public void onSuccess(ParseResult result) {
                Object data = result.data;
                if (data instanceof DeviceSettings) {
                    LongSitSettingActivity.this.setting = (DeviceSettings) data;
                    // The values read from the watch are overwritten here: the interval is set to
                    // 60 and all seven weekdays are on, so every later save sends these values.
                    LongSitSettingActivity.this.setting.setInterval(60);
                    LongSitSettingActivity.this.setting.setWeekDays(new boolean[]{true, true, true, true, true, true, true});
                    LongSitSettingActivity.this.updateViews();
                    // Attached after the first render so that the setChecked call inside
                    // updateViews cannot start a save during loading.
                    LongSitSettingActivity.this.bindSwitchListener();
                    LongSitSettingActivity.this.hideLoading();
                }
            }
        });
    }

    /**
     * Rejects a start equal to the current end, comparing hour and minute together; the weeks
     * argument is ignored. For example, with the end at 22:00, picking 22:00 shows the toast and
     * keeps the old start. Otherwise the new start is written into setting before sending, so if
     * the save fails, setting keeps it but the views still show the old time.
     */
    private void onStartTimePicked(int hour, int minute, boolean[] weeks) {
        if (hour == this.setting.getEndHour() && minute == this.setting.getEndMinute()) {
            showToastMessage("开始时间不可与结束时间一致");
            return;
        }
        this.setting.setStartHour(hour);
        this.setting.setStartMinute(minute);
        saveSettings();
    }

    /**
     * Does nothing while the setting is disabled or the watch is not ready. The dialog opens at
     * the stored start time, with the weekday row hidden and only-hour mode on.
     */
    private void showStartTimePicker(View v) {
        if (!this.setting.isEnabled()) {
            return;
        }
        if (!WatchStatus.checkReady(this)) {
            return;
        }
        new AlarmDialog.Builder(this).setTitle("开始时间设置").setShowWeeks(false).setOnlyHour(true).setHour(this.setting.getStartHour()).setMinute(this.setting.getStartMinute()).setCallback((hour, minute, weeks) -> onStartTimePicked(hour, minute, weeks)).create().show();
    }

    /**
     * Mirror of onStartTimePicked: an end equal to the current start is refused, and anything else
     * is stored and saved.
     */
    private void onEndTimePicked(int hour, int minute, boolean[] weeks) {
        if (hour == this.setting.getStartHour() && minute == this.setting.getStartMinute()) {
            showToastMessage("结束时间不可与开始时间一致");
            return;
        }
        this.setting.setEndHour(hour);
        this.setting.setEndMinute(minute);
        saveSettings();
    }

    private void showEndTimePicker(View v) {
        if (!this.setting.isEnabled()) {
            return;
        }
        if (!WatchStatus.checkReady(this)) {
            return;
        }
        new AlarmDialog.Builder(this).setTitle("结束时间设置").setShowWeeks(false).setOnlyHour(true).setHour(this.setting.getEndHour()).setMinute(this.setting.getEndMinute()).setCallback((hour, minute, weeks) -> onEndTimePicked(hour, minute, weeks)).create().show();
    }

    /**
     * The new switch state is written into setting first. If saveSettings then finds the watch not
     * ready, nothing is sent, but both the switch and setting stay in the new state.
     */
    private void onLongSitSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        this.setting.setEnabled(isChecked);
        saveSettings();
    }

    /**
     * Sends the whole setting, not just the changed field. On success updateViews re-renders the
     * labels' enabled state, the times and the next-day prefix; on error only the toast is shown.
     */
    private void saveSettings() {
        if (!WatchStatus.checkReady(this)) {
            return;
        }
        showLoadingOnUi("正在设置...", false);
        PrinterCommands.sendTemplate(this.setting, new ApiCallback2() {
            @Override
            public void onError(ApiError error) {
                LongSitSettingActivity.this.hideLoading();
                LongSitSettingActivity.this.showToastMessage("设置失败!");
            }

            @Override
            public void onSuccess(ParseResult result) {
                boolean isLongSitSetting = result.data instanceof DeviceSettings;
                LongSitSettingActivity.this.hideLoading();
                LongSitSettingActivity.this.updateViews();
            }
        });
    }

    private void bindSwitchListener() {
        this.mLongSitSwitcher.setOnCheckedChangeListener((compoundButton, isChecked) -> onLongSitSwitchChanged(compoundButton, isChecked));
    }

    private void initView() {
        setToolbarVisible(true);
        setNavigationIconRes(R.drawable.ic_tool_bar_back_white);
        setToolbarColorRes(R.color.watch_primary);
        setTitleRes(R.string.watch_notification_sit);
        setTitleColor(R.color.white);
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before fetchSettings runs, because its callbacks write to them.
        setContentViewAndBind(R.layout.activity_watch_setting_long_sit);
        initView();
        fetchSettings();
    }

    /**
     * When WatchStatus reports a sync in progress, leaving the screen stops it.
     */
    @Override // android.app.Activity
    protected void onStop() {
        super.onStop();
        if (WatchStatus.isSyncing) {
            BleManager.getInstance().stopSync();
        }
    }
}
