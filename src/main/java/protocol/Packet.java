package protocol;

/**
 * A packet of the handheld-controller protocol. Every packet starts with a 7-byte header:
 * version (1), type, a two-byte sequence (the request id), the session id and the two-byte total
 * length; the payload follows from byte 7.
 */
public class Packet {
    private final int type;
    private final int requestId;
    private final int sessionId;

    Packet(byte[] data) {
        this.type = data[1] & 0xFF;
        this.requestId = PacketCodec.readInt(new byte[]{data[2], data[3]}, 2);
        this.sessionId = data[4] & 0xFF;
    }

    public int getType() {
        return type;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getSessionId() {
        return sessionId;
    }
}
