// Stand-in for the watch Bluetooth SDK's scan record (the SDK is not served by any registry here):
// the raw advertisement bytes of a found device.
package com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.scanner;

public class ScanRecord {
    private final byte[] bytes;

    public ScanRecord(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
