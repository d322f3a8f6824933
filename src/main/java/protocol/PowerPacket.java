package protocol;

/**
 * The state the server reports for the controller (type 100), one byte.
 */
public class PowerPacket extends Packet {
    private final byte power;

    PowerPacket(byte[] data) {
        super(data);
        this.power = data.length > 7 ? data[7] : 0;
    }

    public byte getPower() {
        return power;
    }
}
