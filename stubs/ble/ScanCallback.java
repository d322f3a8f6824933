// Stand-in for the watch Bluetooth SDK's scan callback (the SDK is not served by any registry here).
package ble;

import android.bluetooth.BluetoothDevice;

import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.scanner.ScanRecord;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.scanner.ScanResult;

import java.util.List;

import bleerror.ScanError;

/**
 * BleManager.startScan 的结果回调。
 */
public interface ScanCallback {
    void onDeviceFound(BluetoothDevice device, int rssi, ScanRecord scanRecord);

    void onBatchScanResults(List<ScanResult> results);

    void onScanCompleted();

    void onScanFailed(ScanError error);
}
