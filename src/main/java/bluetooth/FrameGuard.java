package bluetooth;

/**
 * Catches bare ack frames before the decoder reads a payload from them: a frame too short to
 * carry command, two length bytes and one payload byte. The last ack is kept.
 */
public class FrameGuard {
    private byte[] lastAck;

    public boolean matches(byte[] data) {
        return data.length < 4;
    }

    public void store(byte[] frame) {
        lastAck = frame;
    }
}
