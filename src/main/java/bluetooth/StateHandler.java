package bluetooth;

import java.util.Arrays;

import app.ble.ByteUtils;
import app.ble.PacketDecoder;
import app.ble.ParseResult;

/**
 * Collects a multi-frame state transfer. The first frame carries the payload length in bytes
 * 1-2 (little-endian); the frames are joined in 20-byte slots and the payload, which starts at
 * byte 4, is handed back once the last frame has arrived.
 */
public class StateHandler {
    private byte[] data;
    private int length;
    private int expectedPackets;
    private int received;

    public void begin(byte[] value) {
        length = ByteUtils.hexBytesToInt(Arrays.copyOfRange(value, 1, 3));
        int total = length + 4;
        expectedPackets = total % 20 == 0 ? total / 20 : total / 20 + 1;
        data = new byte[expectedPackets * 20];
        received = 0;
        append(value);
    }

    public ParseResult update(byte[] value) {
        append(value);
        ParseResult result = new ParseResult();
        result.complete = received >= expectedPackets;
        result.hasNext = !result.complete;
        if (result.complete) {
            result.data = Arrays.copyOfRange(data, 4, 4 + length);
            PacketDecoder.parseState = 0;
        }
        return result;
    }

    private void append(byte[] value) {
        if (received < expectedPackets) {
            System.arraycopy(value, 0, data, received * 20, Math.min(value.length, 20));
        }
        received++;
    }
}
