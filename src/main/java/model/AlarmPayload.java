/*
 * Public-field alarm carrier: hour, minute, type and raw repeat bytes, all unvalidated.
 */
package model;

public class AlarmPayload {
    public int hour;
    public int minute;
    public byte[] repeatBits;
    public int type;
}
