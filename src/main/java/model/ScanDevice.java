package model;

public class ScanDevice {
    private byte[] scanRecord;
    public String address;
    public String mac;
    public String name;
    public int rssi;
    public String version;

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }
}
