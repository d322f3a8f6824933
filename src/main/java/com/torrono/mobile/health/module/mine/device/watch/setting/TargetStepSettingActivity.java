/*
 * Lets the user choose a daily step target in thousands. loadTargetStep fetches the current target
 * from the server into the picker and, when the watch is connected and not syncing, reads the
 * watch's TargetSetting into syncTask. setStep saves the picked value to the server first. It then
 * writes to the watch only if syncTask was read, by reusing that object with just stepTarget
 * replaced. A WatchSyncDataNextTimeEvent is posted on the default EventBus after each successful
 * server save.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import android.graphics.Typeface;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.event.WatchSyncDataNextTimeEvent;
import com.torrono.mobile.health.bean.request.UpdateUserTargetStepRequest;
import com.torrono.mobile.health.bean.request.UserRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.picker.NumberPickerView;
import com.torrono.mobile.health.module.mine.device.watch.WatchDataSyncManager;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.net.HealthApi2;

import org.greenrobot.eventbus.EventBus;

import model.TargetSetting;

import app.ble.ParseResult;
import app.ble.PrinterCommands;

import callback.ApiCallback2;
import ble.BleManager;

import error.ApiError;

public class TargetStepSettingActivity extends BaseButterKnifeActivity {

    @BindView(com.torrono.mobile.health.R.id.picker_step)
    NumberPickerView mPickerStep;

    /**
     * Stays null until a watch reply carrying a TargetSetting arrives. setStep checks for null and
     * skips the watch write in that case.
     */
    private TargetSetting syncTask;

    /**
     * Index i labels picker value i + 2, which matches the picker range of 2 to 30 set in
     * initView. onCreate fills the array before initView hands it to the picker.
     */
    private final String[] stepLabels = new String[29]; // 显示 2,000 到 30,000 步

    private void loadTargetStep() {
        showDefaultLoading();
        UserRequest request = new UserRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        HealthApi2.getInstance().fetchWatchTargetStep(request, new HealthApi2.ResultCallback<BaseResponseBean<Integer>>() {
            @Override
            public void success(BaseResponseBean<Integer> result) {
                // Only code 0 counts as success. Any other code just hides the loading indicator
                // and leaves the picker unchanged.
                if (result.getCode() == 0) {
                    int value = result.getData();
                    // The server stores whole steps and the picker stores thousands, so integer
                    // division turns 8,500 into 8 and drops the hundreds.
                    mPickerStep.setValue(value / 1000);
                    // The watch read is skipped when the watch is disconnected or a data sync is
                    // already running. In that case the server value alone fills the picker.
                    if (!WatchStatus.isConnected || WatchDataSyncManager.getInstance().isSyncing()) {
                        hideLoading();
                    } else {
                        PrinterCommands.sendCommandQ(new ApiCallback2() {
                            @Override
                            public void onError(ApiError error) {
                                hideLoading();
                            }

                            @Override
                            public void onSuccess(ParseResult result) {
                                // syncTask is set only when the reply payload is a TargetSetting.
                                if (result.data instanceof TargetSetting) {
                                    hideLoading();
                                    syncTask = (TargetSetting) result.data;
                                    // Kept for setStep, which overwrites stepTarget and sends it
                                    // back with type 1.
                                    syncTask.type = 1;
                                }
                            }
                        });
                    }
                } else {
                    hideLoading();
                }
            }

            @Override
            public void failure(String message) {
                hideLoading();
            }
        });
    }

    /**
     * Single entry point for the data the screen needs on start.
     */
    private void loadInitialData() {
        loadTargetStep();
    }

    private void initView() {
        setToolbarVisible(true);
        setNavigationIconRes(R.drawable.ic_tool_bar_back_white);
        setToolbarColorRes(R.color.watch_primary);
        setTitle2("目标步数");
        setTitleColor(R.color.white);

        mPickerStep.setContentTextTypeface(Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf"));
        mPickerStep.setDisplayedValues(stepLabels);
        // The range 2 to 30 holds 29 values, which equals the length of stepLabels.
        mPickerStep.setMinValue(2);
        mPickerStep.setMaxValue(30);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.activity_watch_setting_target_step);

        // init data
        for (int i = 0; i < stepLabels.length; i++) {
            // Evaluation runs left to right, so i + 2 is added as integers before the
            // concatenation. For example, i = 0 gives "2,000" and i = 28 gives "30,000".
            stepLabels[i] = i + 2 + ",000";
        }

        initView();
        loadInitialData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (WatchStatus.isSyncing) BleManager.getInstance().stopSync();
    }

    @OnClick(com.torrono.mobile.health.R.id.btn_enter)
    public void setStep() {
        // Converts the picker value back to steps, for example 12 becomes 12000.
        int step = mPickerStep.getValue() * 1000;
        showLoadingOnUi("正在设置...", false);
        UpdateUserTargetStepRequest request = new UpdateUserTargetStepRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        request.setSteps(step);
        HealthApi2.getInstance().updateTargetStep(request, new HealthApi2.ResultCallback<Object>() {
            @Override
            public void success(Object result) {
                // Posted on every successful server save, before any watch write and whatever the
                // watch write's outcome.
                EventBus.getDefault().post(new WatchSyncDataNextTimeEvent());
                // When the watch cannot be written, "设置成功!" (set successfully) is shown based on
                // the server save alone.
                if (!WatchStatus.isConnected || WatchDataSyncManager.getInstance().isSyncing() || syncTask == null) {
                    hideLoading();
                    showToastMessage("设置成功!");
                } else {
                    // Only stepTarget is replaced. The other fields the watch returned go back
                    // unchanged, along with type 1 set during loading.
                    syncTask.stepTarget = step;
                    PrinterCommands.sendLabelInfo(syncTask, new ApiCallback2() {
                        @Override
                        public void onError(ApiError error) {
                            hideLoading();
                            // The server has already accepted the new target by this point, so
                            // this failure message covers only the watch write.
                            showToastMessage("设置失败!");
                        }

                        @Override
                        public void onSuccess(ParseResult result) {
                            hideLoading();
                            showToastMessage("设置成功!");
                        }
                    });
                }
            }

            @Override
            public void failure(String message) {
                hideLoading();
                showToastMessage("设置失败!");
            }
        });
    }
}
