package protocol;

/**
 * The server's answer to a connect or disconnect packet (type 101): status 1 connected (the
 * header then carries the session the server assigned), 2 disconnected, 3 refused.
 */
public class ConnectAck extends Packet {
    private final int status;

    ConnectAck(byte[] data) {
        super(data);
        this.status = data.length > 7 ? data[7] & 0xFF : 0;
    }

    public int getStatus() {
        return status;
    }
}
