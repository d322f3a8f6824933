/*
 * Keeps process-wide watch state in static fields and answers readiness questions from it.
 * getStatusMessage checks three things in order: a bind address is set, Bluetooth is on through
 * BleManager, and isConnected is true. It returns a message for the first failed check, or an
 * empty string if all pass, and checkReady shows that message as a toast. Model checks read
 * deviceModel, and clearState resets the connection fields.
 */
package com.torrono.mobile.health.module.mine.device.watch;

import android.content.Context;
import android.text.TextUtils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.tool.ToastHelper;

import model.DeviceInfo;

import ble.BleManager;

public class WatchStatus {

    public static boolean isReady;
    public static boolean isConnected;
    public static boolean isBusy;
    public static boolean isSyncing;
    public static DeviceInfo boundDevice;
    public static String bindAddress;
    public static String deviceModel;

    /**
     * Returns true only when getStatusMessage gives an empty string. Otherwise the user sees the
     * message and the caller gets false.
     */
    public static boolean checkReady(Context context) {
        String message = getStatusMessage();
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.makeToast(context, message, 0).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Maps a data type key to a color resource. Any key not listed, such as "weight", falls back
     * to white.
     */
    public static int getSensorColor(String type) {
        switch (type) {
            case "step":
                return R.color.watch_data_step_primary;
            case "heartRate":
                return R.color.watch_data_heart_rate_primary;
            case "sleep":
                return R.color.watch_data_sleep_primary;
            case "bloodOxygen":
                return R.color.watch_data_blood_oxygen_primary;
            case "bloodPressure":
                return R.color.watch_data_blood_pressure_primary;
            case "bodyTemperature":
                return R.color.watch_data_temperature_primary;
            case "rope":
                return R.color.fc_rope_yellow;
        }
        return R.color.white;
    }

    public static String getStatusMessage() {
        if (!hasBindAddress()) {
            return "未绑定设备";
        }
        if (!BleManager.getInstance().isEnabled()) {
            return "蓝牙未开启";
        }
        if (!isConnected) {
            return "设备未连接";
        }
        return "";
    }

    public static boolean isS5Watch() {
        return isS5Model();
    }

    public static boolean hasBindAddress() {
        return !TextUtils.isEmpty(bindAddress);
    }

    public static boolean isS5Model() {
        return !TextUtils.isEmpty(deviceModel) && deviceModel.startsWith("S5");
    }

    public static void clearState() {
        isSyncing = false;
        isConnected = false;
        isBusy = false;
        boundDevice = null;
        bindAddress = null;
        deviceModel = null;
    }

    /**
     * Requires deviceModel to be non-null and at least two characters long; for example, "S5Pro"
     * gives "S5".
     */
    public static String getModelPrefix() {
        return deviceModel.substring(0, 2);
    }


}
