/*
 * Holds one BLE scan hit: the device name and address, optional raw advertisement bytes, the
 * parsed ScanRecord, the RSSI and a connectable flag. Identity rests on the address alone, so two
 * results for the same device compare equal and hash alike whatever their name or RSSI. That lets
 * a set or list drop repeated sightings of one device.
 */
package app.device2;

import android.bluetooth.le.ScanRecord;

public class BleScanResult {

    /**
     * 蓝牙设备名称
     */
    private final String name;
    /**
     * 蓝牙设备地址
     */
    private final String address;
    /**
     * 广播数据
     */
    private byte[] scanRecordBytes;
    /**
     * 广播数据包
     */
    private ScanRecord scanRecord;
    /**
     * 设备RSSI值
     */
    private int rssi;
    /**
     * 设备是否可连接
     */
    private boolean connectable;

    /**
     * Name-and-address form: through the chained constructors it sets RSSI to 0, leaves the
     * advertisement data null and marks the device connectable.
     */
    public BleScanResult(String name, String address) {
        this(name, address, 0, null, null);
    }

    /**
     * Marks the device connectable when the caller gives no flag.
     */
    public BleScanResult(String name, String address, int rssi, byte[] scanRecordBytes, ScanRecord scanRecord) {
        this(name,address, rssi, scanRecordBytes, scanRecord, true);
    }

    public BleScanResult(String name, String address, int rssi, byte[] scanRecordBytes, ScanRecord scanRecord, boolean connectable) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.scanRecordBytes = scanRecordBytes;
        this.connectable = connectable;
        this.scanRecord = scanRecord;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        BleScanResult bleScanResult = (BleScanResult) obj;

        // Only the address is compared, and results that both have a null address count as equal.
        return address != null ? address.equals(bleScanResult.address) : bleScanResult.address == null;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals by hashing only the address, with 0 for a null one.
        return address != null ? address.hashCode() : 0;
    }
}
