/*
 * Reports whether Bluetooth is on and asks the adapter to turn on. It uses either the default
 * adapter or, when a Context is given, the one from the BluetoothManager system service; a missing
 * service or adapter counts as off.
 */
package com.torrono.mobile.health.tool;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public class BluetoothUtils {

    /**
     * 蓝牙是否已打开
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 请求打开蓝牙，打开的结果由蓝牙状态广播通知
     */
    @SuppressLint("MissingPermission")
    public static boolean enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A true result only means the request was accepted, since the adapter turns on
        // asynchronously. The lint suppression means nothing here checks the Bluetooth permission
        // that enable() needs.
        return adapter != null && adapter.enable();
    }

    @SuppressLint("ObsoleteSdkInt")
    public static boolean isBluetoothEnabled(Context context) {
        // A null context falls back to the default adapter.
        if (context == null) {
            return isBluetoothEnabled();
        } else {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            } else {
                BluetoothAdapter adapter = bluetoothManager.getAdapter();
                if (adapter == null) {
                    return false;
                } else {
                    return adapter.isEnabled();
                }
            }
        }
    }
}
