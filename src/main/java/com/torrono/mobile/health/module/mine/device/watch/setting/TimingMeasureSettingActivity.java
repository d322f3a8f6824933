/*
 * Shows and changes the watch's timed automatic measurement switch. On start it reads two booleans
 * from the watch one after the other and shows the switch as on only when both are true. Listeners
 * are attached only after that, so taps made before the read finishes do nothing. A toggle sends
 * sendToggle and then sendMode with the new state. A not-ready watch, or a failure at either step,
 * flips enabled back and redraws the views. The interval row opens an hour picker whose selection
 * is only logged.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.component.dialog.HourSelectDialog;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;

import app.ble.ParseResult;
import app.ble.PrinterCommands;

import callback.ApiCallback2;
import ble.BleManager;

import error.ApiError;

public class TimingMeasureSettingActivity extends BaseButterKnifeActivity {

    @BindView(com.torrono.mobile.health.R.id.sw)
    Switch mSwitcher;
    @BindView(com.torrono.mobile.health.R.id.tv_switcher_text)
    TextView mSwitcherText;
    @BindView(com.torrono.mobile.health.R.id.tv_interval_text)
    TextView mTvIntervalText;
    @BindView(com.torrono.mobile.health.R.id.tv_interval_time)
    TextView mTvIntervalTime;
    @BindView(com.torrono.mobile.health.R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(com.torrono.mobile.health.R.id.rl_interval_time)
    RelativeLayout mRlIntervalTime;

    /**
     * Holds the switch state last chosen by the user or read from the watch; updateSwitcherViews
     * copies it onto the views.
     */
    private boolean enabled;

    private void updateSwitcherViews() {
        mSwitcherText.setText(enabled ? "已开启" : "已关闭");
        mSwitcherText.setEnabled(enabled);
        // setChecked fires the checked listener only when the state actually changes. For that
        // reason, callers either have not attached the listener yet, have detached it (as
        // revertSwitch does), or already match the checked state.
        mSwitcher.setChecked(enabled);
        mTvIntervalText.setEnabled(enabled);
        mTvIntervalTime.setEnabled(enabled);
    }

    private void loadSwitchState() {
        // If the watch is not ready, this returns before bindListeners, so the switch and interval
        // row stay inert on this screen.
        if (!WatchStatus.checkReady(this)) return;
        showDefaultLoading();
        PrinterCommands.sendCommandI(new ApiCallback2() {
            @Override
            public void onError(ApiError error) {
                hideLoading();
                showToastMessage("数据获取失败!");
            }

            @Override
            public void onSuccess(ParseResult result) {
                // The second read starts only after a Boolean reply to the first.
                if (result.data instanceof Boolean) {
                    boolean autoMeasure = (Boolean) result.data;
                    PrinterCommands.readTimingSwitch(new ApiCallback2() {
                        @Override
                        public void onError(ApiError error) {
                            hideLoading();
                            showToastMessage("数据获取失败!");
                        }

                        @Override
                        public void onSuccess(ParseResult result) {
                            if (result.data instanceof Boolean) {
                                hideLoading();
                                // Both reads must be true for the switch to show as on. For
                                // example, autoMeasure true and a switch reply of false gives
                                // enabled false, shown as "已关闭" (off).
                                enabled = autoMeasure && (Boolean) result.data;
                                updateSwitcherViews();
                                // Listeners are attached after the first updateSwitcherViews call,
                                // so showing the loaded state does not trigger a save.
                                bindListeners();
                            }
                        }
                    });
                }
            }
        });
    }

    private void bindListeners() {
        mSwitcher.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));
        mRlIntervalTime.setOnClickListener(v -> showHourPicker(v));
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // enabled is updated before saving, because both watch commands send this field.
        enabled = isChecked;
        saveSwitchState();
    }

    private void revertSwitch() {
        // enabled holds the value that was attempted, so negating it restores the previous state.
        // The listener is removed before the redraw so setChecked cannot call onSwitchChanged and
        // send the commands again; bindListeners then re-attaches it.
        enabled = !enabled;
        mSwitcher.setOnCheckedChangeListener(null);
        updateSwitcherViews();
        bindListeners();
    }

    private void showHourPicker(View view) {
        // Opens with 1.5 hours preselected. The chosen hour goes only to logSelectedHour and is
        // not sent to the watch.
        new HourSelectDialog.Builder(this).setSelectedHour(1.5f).setTitleText("时间设置").setOnTimeSelectedListener(hour -> {
            logSelectedHour(hour);
        }).build().show();
    }

    private static void logSelectedHour(float hour) {
        Log.e("dbg", hour + "");
    }

    private void saveSwitchState() {
        if (!WatchStatus.checkReady(this)) {
            // The switch has already moved by the time this runs, so it is reverted here.
            revertSwitch();
            return;
        }
        showLoadingOnUi("正在设置...", false);
        PrinterCommands.sendToggle(enabled, 1, new ApiCallback2() {
            @Override
            public void onError(ApiError error) {
                hideLoading();
                showToastMessage("设置失败!");
                revertSwitch();
            }

            @Override
            public void onSuccess(ParseResult result) {
                // sendMode runs only after sendToggle succeeds, and both send the same enabled
                // value with 1.
                PrinterCommands.sendMode(enabled, 1, new ApiCallback2() {
                    @Override
                    public void onError(ApiError error) {
                        hideLoading();
                        showToastMessage("设置失败!");
                        revertSwitch();
                    }

                    @Override
                    public void onSuccess(ParseResult result) {
                        hideLoading();
                        // Refreshes the status text and the enabled state of the labels. The
                        // switch already matches enabled, so no listener fires.
                        updateSwitcherViews();
                    }
                });
            }
        });
    }

    private void initView() {
        setToolbarVisible(true);
        setNavigationIconRes(R.drawable.ic_tool_bar_back_white);
        setToolbarColorRes(R.color.watch_primary);
        setTitleRes(R.string.watch_auto_measure);
        setTitleColor(R.color.white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.activity_watch_setting_timing_measure);
        initView();
        loadSwitchState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The sync is stopped only when WatchStatus.isSyncing is set.
        if (WatchStatus.isSyncing) BleManager.getInstance().stopSync();
    }
}
