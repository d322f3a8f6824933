/*
 * Edits the watch's do-not-disturb window: an on/off flag plus the start and end of the first time
 * range in a DisturbSetting. loadSetting reads the setting with sendCommandH and takes range 0 as
 * timeRange. refreshViews then fills the views and row click handlers, and only after that is the
 * switch listener bound. Picking a time edits timeRange and toggling edits the flag. Either way
 * saveSetting sends ranges 0 to 2 with the flag through sendSegments and redraws on success.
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
import model.DisturbSetting;
import model.DisturbTimeRange;


public class DisturbSettingActivity extends BaseButterKnifeActivity {

    @BindView(value = R.id.switcher)
    Switch mSwitcher;
    @BindView(value = R.id.switcher_text)
    TextView mSwitcherText;
    @BindView(value = R.id.tv_start_text)
    TextView mTvStartText;
    @BindView(value = R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(value = R.id.rl_start_time)
    RelativeLayout mRlStartTime;
    @BindView(value = R.id.tv_end_text)
    TextView mTvEndText;
    @BindView(value = R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(value = R.id.rl_end_time)
    RelativeLayout mRlEndTime;
    /**
     * setting and timeRange are null until a load succeeds.
     */
    private DisturbSetting setting;
    /**
     * Stays null if the loaded setting has no ranges.
     */
    private DisturbTimeRange timeRange;

    /**
     * When the flag is off, the labels and times are shown disabled. The row click listeners are
     * set again on every refresh, but the pickers check the flag themselves.
     */
    private void refreshViews() {
        boolean isOn = setting.isEnabled();
        mSwitcherText.setEnabled(isOn);
        mTvStartTime.setEnabled(isOn);
        mTvStartText.setEnabled(isOn);
        mTvEndTime.setEnabled(isOn);
        mTvEndText.setEnabled(isOn);
        // %02d pads to two digits, so 7 and 5 read as "07:05".
        mTvStartTime.setText(String.format("%02d", timeRange.getStartHour()) + ":" + String.format("%02d", timeRange.getStartMinute()));
        // If the end hour is earlier than the start hour, the window crosses midnight and the end
        // gets a next-day prefix. For example, 22:00 to 07:00 gets the prefix. Only hours are
        // compared, so 22:30 to 22:10 does not.
        mTvEndTime.setText((timeRange.getEndHour() < timeRange.getStartHour() ? "次日  " : "") + String.format("%02d", timeRange.getEndHour()) + ":" + String.format("%02d", timeRange.getEndMinute()));
        mRlStartTime.setOnClickListener(view -> {
            showStartTimePicker(view);
        });
        mRlEndTime.setOnClickListener(view -> {
            showEndTimePicker(view);
        });
        // During loading this runs before the listener exists. Afterwards it fires the listener
        // only if the state changes.
        mSwitcher.setChecked(isOn);
    }

    private void loadSetting() {
        showDefaultLoading();
        PrinterCommands.sendCommandH(new ApiCallback2() {
            @Override
            public void onError(ApiError apiError) {
                hideLoading();
                showToastMessage("数据获取失败!");
            }

            @Override
            public void onSuccess(ParseResult parseResult) {
                // Replies whose data is not a DisturbSetting are ignored, and the loading
                // indicator stays up.
                if (parseResult.data instanceof DisturbSetting) {
                    hideLoading();
                    setting = (DisturbSetting) parseResult.data;
                    if (setting != null && setting.getRanges() != null && setting.getRanges().size() > 0) {
                        timeRange = setting.getRanges().get(0);
                    }
                    refreshViews();
                    // Bound after the first refreshViews, so drawing the loaded state does not
                    // trigger a save.
                    bindSwitchListener();
                }
            }
        });
    }

    private void bindSwitchListener() {
        mSwitcher.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            onSwitchChanged(compoundButton, isChecked);
        });
    }


    /**
     * The days argument is ignored because the picker hides weekdays. A start equal to the end is
     * rejected: with end 07:00, picking 07:00 shows a toast and changes nothing.
     */
    private void onStartTimePicked(int hour, int minute, boolean[] days) {
        if (hour == timeRange.getEndHour() && minute == timeRange.getEndMinute()) {
            showToastMessage("开始时间不可与结束时间一致");
            return;
        }
        timeRange.setStartHour(hour);
        timeRange.setStartMinute(minute);
        saveSetting();
    }

    private void showStartTimePicker(View view) {
        // The time pickers open only while the feature is switched on.
        if (!setting.isEnabled()) {
            return;
        }

        if (!WatchStatus.checkReady(DisturbSettingActivity.this)) {
            return;
        }

        new AlarmDialog.Builder(this)
                .setTitle("开始时间设置")
                .setShowWeeks(false)
                .setHour(timeRange.getStartHour())
                .setMinute(timeRange.getStartMinute())
                .setCallback((hour, minute, days) -> onStartTimePicked(hour, minute, days))
                .create()
                .show();
    }

    /**
     * Mirror of the start check: an end equal to the current start is rejected and nothing
     * changes.
     */
    private void onEndTimePicked(int hour, int minute, boolean[] days) {
        if (hour == timeRange.getStartHour() && minute == timeRange.getStartMinute()) {
            showToastMessage("结束时间不可与开始时间一致");
            return;
        }
        timeRange.setEndHour(hour);
        timeRange.setEndMinute(minute);
        saveSetting();
    }

    private void showEndTimePicker(View view) {
        if (!setting.isEnabled()) {
            return;
        }

        new AlarmDialog.Builder(this)
                .setTitle("结束时间设置")
                .setShowWeeks(false)
                .setHour(timeRange.getEndHour())
                .setMinute(timeRange.getEndMinute())
                .setCallback((hour, minute, days) -> onEndTimePicked(hour, minute, days))
                .create()
                .show();
    }

    /**
     * The flag changes locally first. If saveSetting finds the watch not ready, the change is kept
     * but not sent.
     */
    private void onSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        setting.setEnabled(isChecked);
        saveSetting();
    }

    private void saveSetting() {
        if (!WatchStatus.checkReady(DisturbSettingActivity.this)) {
            return;
        }

        showLoadingOnUi("正在设置...", false);
        // Sends the first three ranges plus the flag. Only range 0 can be edited on this screen;
        // ranges 1 and 2 go back as they were loaded.
        PrinterCommands.sendSegments(setting.getRanges().get(0), setting.getRanges().get(1), setting.getRanges().get(2), setting.isEnabled(), new ApiCallback2() {
            @Override
            public void onError(ApiError apiError) {
                hideLoading();
                showToastMessage("保存设置失败!");
            }

            @Override
            public void onSuccess(ParseResult parseResult) {
                // On success the view is redrawn from the local values; the reply itself is not
                // read.
                hideLoading();
                refreshViews();
            }
        });
    }

    private void initView() {
        setToolbarVisible(true);
        setNavigationIconRes(R.drawable.ic_arrow_back);
        setToolbarColorRes(R.color.color_1CC695);
        setTitleRes(R.string.not_disturb_setting);
        setTitleColor(R.color.white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.activity_watch_disturb);
        initView();
        loadSetting();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // WatchStatus.isSyncing is a static flag shared with the other watch screens.
        if (WatchStatus.isSyncing) {
            BleManager.getInstance().stopSync();
        }
    }
}
