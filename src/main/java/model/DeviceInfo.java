/*
 * Public boolean flags for one device: which measurements are enabled, which message notifications
 * are on, and nine raw flags named by group and bit position. Each is false until set.
 */
package model;

public class DeviceInfo {
    public boolean group1Bit5;
    public boolean group1Bit6;
    public boolean group1Bit7;
    public boolean group2Bit5;
    public boolean group2Bit6;
    public boolean group2Bit7;
    public boolean group3Bit0;
    public boolean group3Bit1;
    public boolean group3Bit2;
    public boolean bloodOxygenTestEnabled;
    public boolean bloodPressureTestEnabled;
    public boolean callNotify;
    public boolean heartTestEnabled;
    public boolean qqNotify;
    public boolean smsNotify;
    public boolean stepTestEnabled;
    public boolean tempTestEnabled;
    public boolean wechatNotify;
}
