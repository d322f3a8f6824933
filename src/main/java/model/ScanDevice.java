/*
 * One device found in a scan; sorting a list of these puts the strongest rssi first.
 */
package model;

import java.io.Serializable;

public class ScanDevice implements Comparable<ScanDevice>, Serializable {
    private byte[] scanRecord;
    public String address;
    public String mac;
    public String name;
    public int rssi;
    public String version;

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    /**
     * Stronger signal first.
     */
    @Override
    public int compareTo(ScanDevice other) {
        // Arguments reversed from natural order: this -40 against other -70 gives a negative
        // result, so -40 sorts first.
        return Integer.compare(other.rssi, rssi);
    }
}
