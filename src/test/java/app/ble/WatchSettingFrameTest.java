package app.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import model.AutoScreenOnSetting;
import model.DeviceInfo;
import model.TargetSetting;

public class WatchSettingFrameTest {
    private final PacketDecoder decoder = PacketDecoder.getInstance();

    @Before
    public void setUp() {
        PacketDecoder.parseState = 0;
    }

    /** The watch answers a request with its command byte | 0x80. */
    private static byte[] asReply(byte[] request) {
        byte[] reply = request.clone();
        reply[0] = (byte) (reply[0] | 0x80);
        return reply;
    }

    @Test
    public void targetReadFromTheWatchIsWrittenBackWithOnlyTheEditedFields() {
        // Reply to the target read (7): type 2, unit 1, flags 0, 6000 steps, cycle 3, 12345,
        // interval 30, 400 kcal.
        byte[] reply = {(byte) 0x87, 14, 0, 2, 1, 0, 0x70, 0x17, 0, 3, 0x39, 0x30, 0, 30, (byte) 0x90, 1, 0, 0};
        TargetSetting read = (TargetSetting) decoder.decode(reply).data;
        assertEquals(6000, read.stepTarget);
        assertEquals(400, read.calorieTarget);

        // As the step-target screen does before sending it back.
        read.type = 1;
        read.stepTarget = 8000;
        byte[] frame = PacketCodec.buildTargetFrame(read);
        assertEquals(7, frame[0]);
        assertEquals(PacketCodec.checksum(Arrays.copyOf(frame, 17)), frame[17]);

        TargetSetting back = (TargetSetting) decoder.decode(asReply(frame)).data;
        assertEquals(1, back.type);
        assertEquals(1, back.unit);
        assertEquals(0, back.flags);
        assertEquals(8000, back.stepTarget);
        assertEquals(3, back.cycle);
        assertEquals(12345, back.durationTarget);
        assertEquals(30, back.interval);
        assertEquals(400, back.calorieTarget);
    }

    @Test
    public void screenConfigReadFromTheWatchIsWrittenBackByteForByte() {
        byte[] reply = new byte[20];
        reply[0] = (byte) 0x82;
        reply[1] = 16;
        for (int i = 3; i <= 13; i++) {
            reply[i] = (byte) (i * 17);
        }
        AutoScreenOnSetting read = (AutoScreenOnSetting) decoder.decode(reply).data;

        byte[] frame = PacketCodec.buildUserProfileFrame(read);
        assertEquals(2, frame[0]);
        assertArrayEquals(Arrays.copyOfRange(reply, 3, 14), Arrays.copyOfRange(frame, 3, 14));
    }

    @Test
    public void batteryReplyIsCappedAt100AndUnknownIsMinusOne() {
        assertEquals(85, decoder.decode(new byte[]{(byte) 0xa7, 1, 0, 85, 0}).data);
        assertEquals(100, decoder.decode(new byte[]{(byte) 0xa7, 1, 0, 0x7F, 0}).data);
        assertEquals(-1, decoder.decode(new byte[]{(byte) 0xa7, 1, 0, (byte) 0xFF, 0}).data);
    }

    @Test
    public void functionFlagsReadFromTheWatchAreWrittenBackUnchanged() {
        // Bit 2 of the first byte and bits 3-7 of the third are not carried.
        byte[] reply = {(byte) 0x89, 4, 0, (byte) 0xFB, 0x5A, 0x05, 0, 0};
        DeviceInfo read = (DeviceInfo) decoder.decode(reply).data;

        byte[] frame = PacketCodec.buildFeatureFlagsFrame(read);
        assertEquals(9, frame[0]);
        assertArrayEquals(Arrays.copyOfRange(reply, 3, 6), Arrays.copyOfRange(frame, 3, 6));
    }

    @Test
    public void bothMeasureSwitchReadsAreAnsweredAsOnOff() {
        // The heart-rate channel's switch (33, subtype 8) and the measure channel's status (44,
        // subtype 5), as the timing-measure screen reads them.
        byte[][] requests = {PacketCodec.SCALE_OFF_HEADER, PacketCodec.makeMeasureQueryFrame(5)};
        for (byte[] request : requests) {
            byte[] on = {(byte) (request[0] | 0x80), 2, 0, request[3], 1, 0};
            byte[] off = {(byte) (request[0] | 0x80), 2, 0, request[3], 0, 0};
            assertTrue((Boolean) decoder.decode(on).data);
            assertFalse((Boolean) decoder.decode(off).data);
        }
    }
}
