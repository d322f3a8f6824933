// Stand-in for the watch Bluetooth SDK's batch scan result (the SDK is not served by any registry
// here). The stand-in finds no device, so no result is ever made; callers only name the type.
package com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.scanner;

public class ScanResult {
}
