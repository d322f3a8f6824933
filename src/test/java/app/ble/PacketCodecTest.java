package app.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import model.AlarmEntity;
import model.DeviceSettings;

public class PacketCodecTest {

    private static byte[] join(List<byte[]> packets) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] packet : packets) {
            out.write(packet, 0, packet.length);
        }
        return out.toByteArray();
    }

    @Test
    public void commandFramesEndWithTheChecksum() {
        assertArrayEquals(PacketCodec.SCALE_OFF_HEADER, PacketCodec.makeSimpleCommandFrame(8));
        assertArrayEquals(new byte[]{44, 1, 0, 6, 124}, PacketCodec.makeAckFrame());
    }

    @Test
    public void longFramesAreCutInto20BytePackets() {
        char[] forty = new char[40];
        Arrays.fill(forty, 'a');
        List<byte[]> packets = PacketCodec.buildTextFrame(1, new String(forty));
        assertEquals(3, packets.size());
        assertEquals(20, packets.get(1).length);
        assertEquals(5, packets.get(2).length);
        byte[] frame = join(packets);
        assertEquals(41, frame[1]);
        byte[] unsigned = frame.clone();
        unsigned[frame.length - 1] = 0;
        assertEquals(PacketCodec.checksum(unsigned), frame[frame.length - 1]);

        // Text is cut at 128 bytes: 133-byte frame, seven packets.
        char[] long200 = new char[200];
        Arrays.fill(long200, 'b');
        byte[] cut = join(PacketCodec.buildTextFrame(2, new String(long200)));
        assertEquals(133, cut.length);
        assertEquals(129, ByteUtils.hexBytesToInt(Arrays.copyOfRange(cut, 1, 3)));
    }

    @Test
    public void alarmsWrittenByTheCodecReadBackThroughTheDecoder() {
        AlarmEntity alarm = new AlarmEntity();
        alarm.setEnabled(true);
        alarm.setHour(7);
        alarm.setMinute(30);
        alarm.setRepeatDays(new boolean[]{true, false, true, false, false, false, false});

        byte[] frame = join(PacketCodec.buildUserListFrames(Arrays.asList(alarm)));
        assertEquals(36, frame.length);
        assertEquals(-1, frame[34]);

        @SuppressWarnings("unchecked")
        List<AlarmEntity> read = (List<AlarmEntity>) new RecordDecoder().decodeRecords(frame).data;
        assertEquals(1, read.size());
        assertTrue(read.get(0).isEnabled());
        assertEquals(7, read.get(0).getHour());
        assertEquals(30, read.get(0).getMinute());
        assertArrayEquals(alarm.getRepeatDays(), read.get(0).getRepeatDays());
    }

    @Test
    public void settingsWrittenByTheCodecReadBackThroughTheParser() {
        DeviceSettings settings = new DeviceSettings();
        settings.setEnabled(true);
        settings.setStartHour(22);
        settings.setEndHour(7);
        settings.setWeekDays(new boolean[]{false, true, true, true, true, true, false});
        settings.setInterval(32);

        byte[] frame = PacketCodec.buildSettingsFrame(settings);
        DeviceSettings read = new DeviceSettingParser().parseDeviceSettings(frame);

        assertTrue(read.isEnabled());
        assertEquals(22, read.getStartHour());
        assertEquals(7, read.getEndHour());
        assertArrayEquals(settings.getWeekDays(), read.getWeekDays());
        // Sent in whole units of five.
        assertEquals(30, read.getInterval());
    }

    @Test
    public void lastDataChunkCarriesTheRemainder() {
        List<byte[]> packets = PacketCodec.buildDataChunkFrames(new byte[1300], 2);
        byte[] frame = join(packets);
        assertEquals(15, packets.size());
        assertEquals(285, frame.length);
        assertEquals(281, ByteUtils.hexBytesToInt(Arrays.copyOfRange(frame, 1, 3)));
        assertEquals(2, frame[4]);
    }
}
