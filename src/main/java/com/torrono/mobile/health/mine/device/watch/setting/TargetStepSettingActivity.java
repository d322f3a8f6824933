/*
 * Lets the user pick a step goal from 2,000 to 30,000 in steps of 1,000, saving it to the server
 * first and then, when possible, to the watch. On open, loadTargetStep reads the goal from the
 * server to set the picker and, if the watch is connected and not syncing, also fetches stepConfig
 * from the watch. setStep later writes the new value into that stored stepConfig. If stepConfig
 * was never fetched, or the watch is syncing or disconnected, only the server is updated and
 * success is still shown.
 */
package com.torrono.mobile.health.mine.device.watch.setting;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.event.WatchSyncDataNextTimeEvent;
import com.torrono.mobile.health.bean.request.UpdateUserTargetStepRequest;
import com.torrono.mobile.health.bean.request.UserRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.component.picker.NumberPickerView;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.mine.device.watch.WatchState;
import com.torrono.mobile.health.mine.device.watch.WatchSyncState;
import com.torrono.mobile.health.net.ApiClient;
import com.zhj.bluetooth.zhjbluetoothsdk.a.l;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.a.e_2;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.d_2;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.q;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.i;

import org.greenrobot.eventbus.EventBus;

public class TargetStepSettingActivity extends BaseButterKnifeActivity {

    @BindView(R.id.picker_step)
    NumberPickerView mPickerStep;

    /**
     * One label per picker value from 2 to 30: index k shows (k+2),000, so index 0 is 2,000 and
     * index 28 is 30,000.
     */
    private String[] stepLabels = new String[29];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_watch_setting_target_step);
        for (int i = 0; i < stepLabels.length; i++) {
            stepLabels[i] = String.valueOf(i + 2) + ",000";
        }
        initViews();
        initData();
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    private void initViews() {
        setNavigationIcon(R.drawable.ic_tool_bar_back_white);
        setToolbarBackgroundColor(R.color.watch_primary);
        setToolbarTitleText("目标步数");
        setToolbarTitleColor(R.color.white);

        mPickerStep.setContentTextTypeface(Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf"));
        mPickerStep.setDisplayedValues(stepLabels);
        // The range 2 to 30 holds exactly 29 values, one per label, so picker value 5 shows 5,000
        // and getValue returns 5.
        mPickerStep.setMinValue(2);
        mPickerStep.setMaxValue(30);
    }

    private void initData() {
        loadTargetStep();
    }

    @OnClick(R.id.btn_enter)
    public void setStep() {
        // 获取设置的步数，单位为千步
        int step = mPickerStep.getValue() * 1000;

        showLoadingMessage("正在设置...");
        UpdateUserTargetStepRequest request = new UpdateUserTargetStepRequest();
        request.setAppCode(AppConstants.appCode);
        request.setUserId(AppConstants.userId);
        request.setSteps(step);
        ApiClient.getInstance().updateTargetStep(request, new ApiClient.ApiCallback<Object>() {
            @Override
            public void success(Object xObject) {
                // Posted after every server success, whether or not the watch write below takes
                // place.
                EventBus.getDefault().post(new WatchSyncDataNextTimeEvent());

                // The watch is written only when it is connected, not syncing, and stepConfig was
                // loaded; stepConfig.a receives the full count, such as 8000.
                if (WatchState.connected && !WatchSyncState.getInstance().isSyncing() && stepConfig != null) {
                    stepConfig.a = step;
                    com.zhj.bluetooth.zhjbluetoothsdk.ble.e_2.a(stepConfig, new q() {
                        @Override
                        public void a(i response) {
                            hideLoading();
                            showToast("设置成功!");
                        }

                        @Override
                        public void a(e_2 error) {
                            hideLoading();
                            showToast("设置失败!");
                        }
                    });
                } else {
                    hideLoading();
                    showToast("设置成功!");
                }
            }

            @Override
            public void failure(String errorMsg) {
                hideLoading();
                showToast("设置失败!");
            }
        });
    }

    /**
     * Fetched from the watch in loadTargetStep and reused by setStep; it stays null if the watch
     * was not reachable then, which makes setStep skip the watch.
     */
    private l stepConfig;

    private void loadTargetStep() {
        showLoading();
        UserRequest request = new UserRequest();
        request.setAppCode(AppConstants.appCode);
        request.setUserId(AppConstants.userId);
        ApiClient.getInstance().fetchWatchTargetStep(request, new ApiClient.ApiCallback() {
            @Override
            public void success(Object xObject) {
                BaseResponseBean<Integer> result = (BaseResponseBean<Integer>) xObject;
                if (result.getCode() == 0) {
                    int targetStep = result.getData();
                    // Integer division maps steps to picker values: 10000 gives 10, and 7500 gives
                    // 7.
                    mPickerStep.setValue(targetStep / 1000);

                    // The watch read is skipped while a sync runs or the watch is disconnected,
                    // leaving stepConfig null.
                    if (WatchState.connected && !WatchSyncState.getInstance().isSyncing()) {
                        com.zhj.bluetooth.zhjbluetoothsdk.ble.e_2.i(new q() {
                            @Override
                            public void a(i response) {
                                if (response.a instanceof l) {
                                    hideLoading();
                                    stepConfig = (l) response.a;
                                    // g is set to 1 on the fetched object before it is kept, so
                                    // setStep later sends that field as 1 along with the new step
                                    // count.
                                    stepConfig.g = 1;
                                }
                            }

                            @Override
                            public void a(e_2 error) { hideLoading(); }
                        });

                    } else {
                        hideLoading();
                    }
                }
            }

            @Override
            public void failure(String errorMsg) {
                hideLoading();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop of this screen, as in the other watch setting screens here.
        d_2.a().f();
    }
}
