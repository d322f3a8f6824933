/*
 * Write-only holder of six ints, four named by byte position and two wider values. No getters are
 * shown here, and no ranges are checked.
 */
package model;

public class DeviceSnapshot {
    private int byte4;
    private int byte5;
    private int byte6;
    private int byte7;
    private int value12;
    private int value8;

    public void setByte4(int byte4) {
        this.byte4 = byte4;
    }

    public void setByte5(int byte5) {
        this.byte5 = byte5;
    }

    public void setByte6(int byte6) {
        this.byte6 = byte6;
    }

    public void setByte7(int byte7) {
        this.byte7 = byte7;
    }

    public void setValue12(int value12) {
        this.value12 = value12;
    }

    public void setValue8(int value8) {
        this.value8 = value8;
    }
}
