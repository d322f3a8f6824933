/*
 * Pushes the logged-in user's profile and daily step target from the server to the watch, then
 * sets its time, tests and screen state. The steps run as one chain of callbacks, each starting
 * the next from inside its own callback. The single shared instance keeps only the listener from
 * the latest start call, and that listener is told the outcome. A failed server request ends the
 * chain with onFailure. Most watch command errors skip ahead to the next step instead of stopping,
 * and onSuccess comes only from the final status query.
 */
package com.torrono.mobile.health.module.mine.device.watch;

import android.text.TextUtils;
import android.util.Log;

import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.request.UserRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;

import model.AutoScreenOnSetting;
import model.DeviceInfo;
import model.TargetSetting;
import model.UserProfileSetting;

import callback.ApiCallback2;

import error.ApiError;

import app.ble.ParseResult;
import app.ble.PrinterCommands;

public class WatchSyncManager {

    /**
     * Set by start and read by every callback in the chain. A new start before the previous chain
     * ends sends both chains' results to the new listener.
     */
    private SyncListener listener;

    private static WatchSyncManager instance;

    /**
     * Creates the instance on the first call, checking again under the class lock.
     */
    public static WatchSyncManager getInstance() {
        if (instance == null) {
            synchronized (WatchSyncManager.class) {
                if (instance == null) {
                    instance = new WatchSyncManager();
                }
            }
        }
        return instance;
    }

    private WatchSyncManager() {
    }

    private void requestUserInfo() {
        Log.e("gpj", "getUserInfo");
        UserInfoRequestBean request = new UserInfoRequestBean();
        // The request is filled from AppConfig, so the user id and app code must be set there
        // before start.
        request.setUserId(AppConfig.userId);
        request.setAppCode(AppConfig.appCode);
        request.setRole(AppConfig.userType);
        HealthApi2.getInstance().getUserInfo(request, new HealthApi2.ResultCallback<UserInfoResponseBean>() {
            @Override
            public void success(UserInfoResponseBean userInfo) {
                Log.e("gpj", "getUserInfo success");
                // The chain moves on only for code 0 with data present; the data goes to
                // syncUserInfo, which writes it to the watch.
                if (userInfo.getCode() == 0 && userInfo.getData() != null) {
                    UserInfoResponseBean.DataBean dataBean = userInfo.getData();
                    if (dataBean != null) {
                        syncUserInfo(dataBean);
                    }
                }
            }

            @Override
            public void failure(String errorMessage) {
                Log.e("gpj", "getUserInfo error");
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    private void requestUserTarget() {
        Log.e("gpj", "getUserTarget");
        UserRequest request = new UserRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        HealthApi2.getInstance().fetchWatchTargetStep(request, new HealthApi2.ResultCallback<BaseResponseBean<Integer>>() {

            @Override
            public void success(BaseResponseBean<Integer> response) {
                if (response.getCode() == 0) {
                    Log.e("gpj", "getUserTarget success");
                    // getData is unboxed to int here, so the response data must be non-null
                    // whenever the code is 0.
                    final int targetStep = response.getData();
                    syncTarget(targetStep);
                }
            }

            @Override
            public void failure(String errorMessage) {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * Reads the watch's auto screen-on setting with command G and overwrites each field shown with
     * fixed values. It writes the setting back with sendConfig, then goes on to resetDeviceState
     * whether the write succeeded or failed. A failed read also goes straight on.
     */
    private void syncDeviceState() {
        Log.e("gpj", "getDeviceState");
        PrinterCommands.sendCommandG(new ApiCallback2() {
            @Override
            public void onSuccess(final ParseResult result) {
                if (result.data instanceof AutoScreenOnSetting) {
                    AutoScreenOnSetting info = (AutoScreenOnSetting) result.data;
                    info.mode = 1;
                    info.enabled = 1;
                    info.timeout = 0;
                    info.brightness = 0;
                    info.level = 0;
                    Log.e("gpj", "getDeviceState onSuccess");
                    PrinterCommands.sendConfig(info, new ApiCallback2() {
                        @Override
                        public void onSuccess(ParseResult result) {
                            Log.e("gpj", "setDeviceState onSuccess");
                            resetDeviceState();
                        }

                        @Override
                        public void onError(ApiError error) {
                            resetDeviceState();
                        }
                    });
                }
            }

            @Override
            public void onError(ApiError error) {
                resetDeviceState();
            }
        });
    }

    /**
     * Last step. Reads DeviceInfo with command N, clears its five test-enabled flags and sends it
     * with sendStatusQuery. Only the success of that send reaches listener.onSuccess.
     */
    private void resetDeviceState() {
        PrinterCommands.sendCommandN(new ApiCallback2() {
            @Override
            public void onSuccess(final ParseResult result) {
                if (result.data instanceof DeviceInfo) {
                    final DeviceInfo info = (DeviceInfo) result.data;
                    info.heartTestEnabled = false;
                    info.tempTestEnabled = false;
                    info.bloodOxygenTestEnabled = false;
                    info.stepTestEnabled = false;
                    info.bloodPressureTestEnabled = false;
                    PrinterCommands.sendStatusQuery(info, new ApiCallback2() {
                        @Override
                        public void onSuccess(ParseResult result) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }

                        @Override
                        public void onError(ApiError error) {

                        }
                    });
                }
            }

            @Override
            public void onError(ApiError error) {

            }
        });
    }

    /**
     * Reads the watch's TargetSetting with command Q, sets flags to 1 and the step target to the
     * server value (for example 8000), and writes it with sendLabelInfo. Success or error of
     * either call continues with syncWatchTime.
     */
    private void syncTarget(final int targetStep) {
        Log.e("gpj", "getTarget");
        PrinterCommands.sendCommandQ(new ApiCallback2() {
            @Override
            public void onSuccess(final ParseResult result) {
                if (result.data instanceof TargetSetting) {
                    TargetSetting info = (TargetSetting) result.data;
                    info.flags = 1;
                    info.stepTarget = targetStep;
                    Log.e("gpj", "getTarget onSuccess");
                    PrinterCommands.sendLabelInfo(info, new ApiCallback2() {
                        @Override
                        public void onSuccess(ParseResult result) {
                            Log.e("gpj", "setTargetStep onSuccess");
                            syncWatchTime();
                        }

                        @Override
                        public void onError(ApiError error) {
                            syncWatchTime();
                        }
                    });
                }
            }

            @Override
            public void onError(ApiError error) {
                syncWatchTime();
            }
        });
    }

    /**
     * Sends two toggles, each with true and 1; the first is logged as the heart test and the
     * second as the temperature test. Either result of the second goes on to syncDeviceState. An
     * error in the first skips the second.
     */
    private void startHealthTests() {
        Log.e("gpj", "setHeartTest");
        PrinterCommands.sendToggle(true, 1, new ApiCallback2() {
            @Override
            public void onSuccess(ParseResult result) {
                Log.e("gpj", "setHeartTest onSuccess");
                PrinterCommands.sendMode(true, 1, new ApiCallback2() {
                    @Override
                    public void onSuccess(ParseResult result) {
                        Log.e("gpj", "setTempTest onSuccess");
                        syncDeviceState();
                    }

                    @Override
                    public void onError(ApiError error) {
                        syncDeviceState();
                    }
                });
            }

            @Override
            public void onError(ApiError error) {
                syncDeviceState();
            }
        });
    }

    /**
     * Reads the watch's UserProfileSetting with command S, overlays the server values and writes
     * it back with sendRange. Either write result moves on to requestUserTarget. A failed read
     * skips the target step and goes to syncWatchTime.
     */
    private void syncUserInfo(final UserInfoResponseBean.DataBean userInfo) {
        Log.e("gpj", "watch getUserInfo");
        PrinterCommands.sendCommandS(new ApiCallback2() {
            @Override
            public void onSuccess(final ParseResult result) {
                if (result.data instanceof UserProfileSetting) {
                    UserProfileSetting info = (UserProfileSetting) result.data;
                    // A zero age, weight or height from the server leaves the watch's own value in
                    // place instead of writing zero.
                    if (userInfo.getAge() != 0) {
                        info.setAge(userInfo.getAge());
                    }

                    if (userInfo.getWeight() != 0) {
                        // Weight is sent in tenths, so 65 from the server becomes 650 on the
                        // watch.
                        info.setWeight(10 * userInfo.getWeight());
                    }

                    if (userInfo.getHeight() != 0) {
                        info.setHeight(userInfo.getHeight());
                    }

                    if (!TextUtils.isEmpty(userInfo.getGender())) {
                        // "M" maps to 0 and any other non-empty value, such as "F", maps to 1. An
                        // empty gender keeps the watch's value.
                        info.setGender(!"M".equals(userInfo.getGender()) ? 1 : 0);
                    }

                    Log.e("gpj", "watch getUserInfo onSuccess");
                    PrinterCommands.sendRange(info, new ApiCallback2() {
                        @Override
                        public void onSuccess(ParseResult result) {
                            Log.e("gpj", "watch setUserInfo onSuccess");
                            requestUserTarget();
                        }

                        @Override
                        public void onError(ApiError error) {
                            Log.e("gpj", "watch setUserInfo onFailed");
                            requestUserTarget();
                        }
                    });
                }
            }

            @Override
            public void onError(ApiError error) {
                Log.e("gpj", "watch getUserInfo onFailed");
                syncWatchTime();
            }
        });
    }

    /**
     * Sends command Z, logged as setting the watch time, and starts the health tests whether it
     * succeeds or fails.
     */
    private void syncWatchTime() {
        Log.e("gpj", "setWatchTime");
        PrinterCommands.sendCommandZ(new ApiCallback2() {
            @Override
            public void onSuccess(ParseResult result) {
                Log.e("gpj", "setWatchTime onSuccess");
                startHealthTests();
            }

            @Override
            public void onError(ApiError error) {
                Log.e("gpj", "setWatchTime onFailed");
                startHealthTests();
            }
        });
    }

    // Runs the chain: user info -> watch profile -> step target -> time -> health tests -> device state.
    public void start(final SyncListener listener) {
        // Stored before the chain starts because the success and failure callbacks read this
        // field, not a parameter.
        this.listener = listener;

        requestUserInfo();
    }

    public interface SyncListener {
        void onSuccess();

        void onFailure();
    }
}
