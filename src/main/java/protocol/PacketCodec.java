package protocol;

/**
 * Reading and writing the handheld-controller protocol. Multi-byte numbers are little-endian.
 */
public class PacketCodec {
    private static final int HEADER_LENGTH = 7;
    private static final int VERSION = 1;
    private static final int TYPE_POWER = 100;
    private static final int TYPE_CONNECT_ACK = 101;

    /** The packet in data, or null when data is too short or of another protocol version. */
    public static Packet parse(byte[] data) {
        if (data == null || data.length < HEADER_LENGTH || data[0] != VERSION) {
            return null;
        }
        switch (data[1] & 0xFF) {
            case TYPE_CONNECT_ACK:
                return new ConnectAck(data);
            case TYPE_POWER:
                return new PowerPacket(data);
            default:
                return new Packet(data);
        }
    }

    /** The unsigned number in the first length bytes of bytes. */
    public static int readInt(byte[] bytes, int length) {
        int value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /** Writes the low length bytes of value into buffer from offset. */
    public static void writeInt(int value, byte[] buffer, int offset, int length) {
        for (int i = 0; i < length; i++) {
            buffer[offset + i] = (byte) (value >> (8 * i));
        }
    }

    /** Writes value as an IEEE 754 float into length (4) bytes of buffer from offset. */
    public static void writeFloat(float value, byte[] buffer, int offset, int length) {
        writeInt(Float.floatToIntBits(value), buffer, offset, length);
    }
}
