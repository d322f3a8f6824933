/*
 * Shows and toggles a single on/off watch setting held in an AutoScreenOnSetting. loadSetting
 * reads it with sendCommandG and updateSwitcherState draws it; only after that is the switch
 * listener bound. Each toggle writes the new state into setting, and saveSetting sends it with
 * sendConfig. The object the watch returns then replaces setting and is drawn again.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;

import app.ble.ParseResult;
import app.ble.PrinterCommands;
import callback.ApiCallback2;
import ble.BleManager;
import error.ApiError;
import model.AutoScreenOnSetting;

public class AutoScreenOnSettingActivity extends BaseButterKnifeActivity {

    @BindView(value = R.id.switcher)
    Switch mSwitcher;
    @BindView(value = R.id.switcher_text)
    TextView mSwitcherText;
    /**
     * Null until the first load succeeds. The switch handler only runs after that, because the
     * listener is bound after loading.
     */
    private AutoScreenOnSetting setting;

    private void updateSwitcherState() {
        // State 1 means on; any other value is drawn as off.
        boolean isOn = setting.state == 1;
        mSwitcherText.setText(isOn ? "已开启" : "已关闭");
        mSwitcherText.setEnabled(isOn);
        // After the listener is bound, setChecked fires it only if the checked state actually
        // changes. A reply that matches the toggle therefore does not start another save.
        mSwitcher.setChecked(isOn);
    }

    private void loadSetting() {
        if (!WatchStatus.checkReady(AutoScreenOnSettingActivity.this)) {
            return;
        }

        showDefaultLoading();
        PrinterCommands.sendCommandG(new ApiCallback2() {
            @Override
            public void onError(ApiError apiError) {
                hideLoading();
                showToastMessage("数据获取失败!");
            }

            @Override
            public void onSuccess(ParseResult parseResult) {
                // Replies whose data is not an AutoScreenOnSetting are ignored, and the loading
                // indicator stays up.
                if (parseResult.data instanceof AutoScreenOnSetting) {
                    hideLoading();
                    setting = (AutoScreenOnSetting) parseResult.data;
                    updateSwitcherState();
                    // Binding after the first setChecked keeps the initial draw from triggering a
                    // save.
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

    private void onSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        setting.state = isChecked ? 1 : 0;
        saveSetting();
    }

    private void saveSetting() {
        // If the watch isn't ready, setting.state and the switch already show the new value, but
        // nothing is sent.
        if (!WatchStatus.checkReady(AutoScreenOnSettingActivity.this)) {
            return;
        }

        showLoadingOnUi("正在设置...", false);
        PrinterCommands.sendConfig(setting, new ApiCallback2() {
            @Override
            public void onError(ApiError apiError) {
                hideLoading();
                showToastMessage("设置失败!");
            }

            @Override
            public void onSuccess(ParseResult parseResult) {
                if (parseResult.data instanceof AutoScreenOnSetting) {
                    hideLoading();
                    setting = (AutoScreenOnSetting) parseResult.data;
                    updateSwitcherState();
                }
            }
        });
    }

    private void initView() {
        setToolbarVisible(true);
        setNavigationIconRes(R.drawable.ic_arrow_back);
        setToolbarColorRes(R.color.color_1CC695);
        setTitleRes(R.string.auto_screen_on_setting);
        setTitleColor(R.color.white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.activity_watch_autoscreenon);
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
