package app.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import model.ActivityRecord;
import model.AlarmEntity;
import model.BleSegment;
import model.DeviceInfo;
import model.DisturbSetting;
import model.MeasureResult;
import model.ScanDevice;
import model.SimpleSetting;
import model.SleepRecord;
import model.StepRecord;
import model.TemperatureRecord;
import model.UserProfileSetting;
import model.VitalsRecord;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PacketDecoderTest {
    private final PacketDecoder decoder = PacketDecoder.getInstance();

    @Before
    public void setUp() {
        PacketDecoder.parseState = 0;
        PrinterCommands.setContext(RuntimeEnvironment.getApplication());
    }

    private static byte[] frame(int... values) {
        byte[] bytes = new byte[20];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    @Test
    public void identityFrameGivesNameVersionAndAddress() {
        ParseResult result = decoder.decode(frame(0x81, 16, 0, 'W', 'A', 'T', 'C', 'H', '0', '0', '1',
                1, 5, 0x1A, 0xBB, 0x2C, 0xDD, 0x3E, 0xFF));

        ScanDevice device = (ScanDevice) result.data;
        assertTrue(result.complete);
        assertEquals("WATCH001", device.name);
        assertEquals("1.0.5", device.version);
        assertEquals("1A:BB:2C:DD:3E:FF", device.address);
    }

    @Test
    public void unknownCommandWhileIdleEndsTheExchange() {
        ParseResult result = decoder.decode(frame(0x33, 0, 0, 7));

        assertTrue(result.complete);
        assertFalse(result.hasNext);
        assertNull(result.data);
        assertEquals(0, PacketDecoder.parseState);
    }

    @Test
    public void stepTransferIsJoinedAcrossFramesIntoStepAndSleepSlots() {
        // Length 0x26 announces three frames; slot 0 holds 1000 steps, slot 1 a sleep slot in state 3.
        ParseResult first = decoder.decode(frame(0xa0, 0x26, 0, 1, 0xE8, 0x07, 6, 1, 60, 0xE8, 0x03, 0x05, 0xF3));
        assertFalse(first.complete);
        assertEquals(1, PacketDecoder.parseState);
        assertFalse(decoder.decode(frame()).complete);

        ParseResult result = decoder.decode(frame());

        assertTrue(result.complete);
        @SuppressWarnings("unchecked")
        List<StepRecord> steps = (List<StepRecord>) result.data;
        List<SleepRecord> sleep = result.items;
        assertEquals(24, steps.size());
        assertEquals(24, sleep.size());
        assertEquals(1000, steps.get(0).getStepCount());
        assertEquals(600f, steps.get(0).getDistance(), 0.001f);
        assertEquals(35.1f, steps.get(0).getCalorie(), 0.001f);
        assertEquals(3, sleep.get(1).getSleepStatus());
        assertEquals(1, sleep.get(1).getHour());
        assertEquals(2024, steps.get(0).getYear());
        assertEquals(0, PacketDecoder.parseState);
    }

    @Test
    public void alarmListIsReadFromTheFrameAfterItsHeader() {
        ParseResult header = decoder.decode(frame(0x85, 16, 0,
                0x01, 7, 30, 1,
                0xFF, 0xFF, 0xFF, 0xFF,
                0x0C, 8, 0, 2,
                0x03, 9, 15, 3));
        assertFalse(header.complete);
        assertEquals(5, PacketDecoder.parseState);

        ParseResult result = decoder.decode(frame());

        @SuppressWarnings("unchecked")
        List<AlarmEntity> alarms = (List<AlarmEntity>) result.data;
        assertEquals(3, alarms.size());
        assertTrue(alarms.get(0).isEnabled());
        assertNull(alarms.get(0).getRepeatDays());
        assertEquals(30, alarms.get(0).getMinute());
        assertArrayEquals(new boolean[]{true, true, true, true, true, true, true}, alarms.get(1).getRepeatDays());
        assertTrue(alarms.get(2).isEnabled());
        assertArrayEquals(new boolean[]{true, false, false, false, false, false, false}, alarms.get(2).getRepeatDays());
        assertEquals(9, alarms.get(2).getHour());
        assertEquals(0, PacketDecoder.parseState);
    }

    @Test
    public void syncRowsFormOneSegmentAndRowsOutOfOrderAreDropped() {
        ParseResult start = decoder.decode(frame(0xa2, 10, 0, 0, 0, 0xE8, 0x07, 6, 1, 8, 30, 0));
        assertFalse(start.complete);
        assertTrue(start.hasNext);
        for (int row = 0; row < 15; row++) {
            assertFalse(decoder.decode(frame(row, 0, 1, 0, 2, 0)).complete);
        }
        ParseResult last = decoder.decode(frame(15, 0, 1, 0, 2, 0, 3, 0, 4, 0, 5, 0, 6, 0, 0x2A, 0, 2, 0));

        assertTrue(last.complete);
        BleSegment segment = (BleSegment) last.data;
        assertEquals(42, segment.getId());
        assertEquals(2, segment.getState());

        // A repeated row yields null; a row after a gap is dropped.
        decoder.decode(frame(0, 0, 1, 0));
        assertNull(decoder.decode(frame(0, 0, 1, 0)));
        ParseResult gap = decoder.decode(frame(2, 0, 1, 0));
        assertFalse(gap.complete);
        assertFalse(gap.hasNext);

        ParseResult end = decoder.decode(frame(0xa2, 2, 0, 0, 1));
        assertTrue(end.complete);
        assertFalse(end.hasNext);
        assertEquals(1, end.data);
        assertEquals(0, PacketDecoder.parseState);

        // an end frame announcing more, with no session kept, hands over nothing
        ParseResult more = decoder.decode(frame(0xa2, 2, 0, 1, 1));
        assertTrue(more.complete);
        assertTrue(more.hasNext);
        assertNull(more.data);
    }

    @Test
    public void aSegmentWhoseLastRowIsLostDoesNotLoseTheNextSegment() {
        decoder.decode(frame(0xa2, 10, 0, 0, 0, 0xE8, 0x07, 6, 1, 8, 30, 0));
        for (int row = 0; row < 15; row++) {
            decoder.decode(frame(row, 0, 1, 0, 2, 0));
        }
        // row 15 never arrives; the next segment starts at row 0
        for (int row = 0; row < 15; row++) {
            decoder.decode(frame(row, 0, 3, 0, 4, 0));
        }
        ParseResult last = decoder.decode(frame(15, 0, 1, 0, 2, 0, 3, 0, 4, 0, 5, 0, 6, 0, 0x2B, 0, 2, 0));

        assertTrue(last.complete);
        assertEquals(43, ((BleSegment) last.data).getId());
    }

    @Test
    public void measureFramesAreReadBySubtype() {
        TemperatureRecord totals = (TemperatureRecord) decoder.decode(frame(0xac, 5, 0, 0, 0x10, 0, 0x6D, 0x01)).data;
        assertEquals(365, totals.getTemperature());

        assertEquals(true, decoder.decode(frame(0xac, 2, 0, 5, 1)).data);

        MeasureResult measured = (MeasureResult) decoder.decode(frame(0xac, 4, 0, 6, 1, 0x48, 0)).data;
        assertTrue(measured.finished);
        assertEquals(72, measured.value);

        SimpleSetting heartRateSwitch = (SimpleSetting) decoder.decode(frame(0xa1, 3, 0, 7, 1, 60)).data;
        assertTrue(heartRateSwitch.enabled);
        assertEquals(60, heartRateSwitch.value);
    }

    @Test
    public void settingFramesGiveProfileAndQuietHours() {
        UserProfileSetting profile = (UserProfileSetting) decoder.decode(frame(0x83, 7, 0, 1, 30, 0xAA, 0, 0x46, 0)).data;
        assertEquals(1, profile.getGender());
        assertEquals(30, profile.getAge());
        assertEquals(170, profile.getHeight());
        assertEquals(70, profile.getWeight());

        DisturbSetting quiet = (DisturbSetting) decoder.decode(frame(0x88, 16, 0, 0,
                22, 30, 7, 0, 0, 12, 0, 13, 30, 0, 0, 0, 0, 0, 1)).data;
        assertTrue(quiet.isEnabled());
        assertEquals(3, quiet.getRanges().size());
        assertEquals(22, quiet.getRanges().get(0).getStartHour());
        assertEquals(30, quiet.getRanges().get(1).getEndMinute());
    }

    @Test
    public void heartRateTransferKeepsItsStartUntilTheLastFrame() {
        // Length 36: two frames; period 30; slot 0 has rate 72 with pressures sent low first.
        ParseResult start = decoder.decode(frame(0xa1, 36, 0, 1, 0xE8, 0x07, 6, 1, 30, 72, 80, 120, 98, 65));
        assertEquals(2, PacketDecoder.parseState);

        ParseResult result = decoder.decode(frame());

        assertTrue(result.complete);
        @SuppressWarnings("unchecked")
        List<VitalsRecord> records = (List<VitalsRecord>) result.data;
        assertEquals(7, records.size());
        assertEquals(72, records.get(0).getHeartRate());
        assertEquals(120, records.get(0).getSystolicPressure());
        assertEquals(80, records.get(0).getDiastolicPressure());
        assertEquals(98, records.get(0).getBloodOxygen());
        assertEquals(30, records.get(1).getMinute());
        assertEquals(65, records.get(1).getHeartRate());
        assertEquals(0, PacketDecoder.parseState);
        assertFalse(start.complete);
    }

    @Test
    public void activitiesAreHandedOverWhenTheWatchHasNoMore() {
        for (int i = 0; i < 2; i++) {
            ParseResult header = decoder.decode(frame(0xa3, 0x1a, 0, 0, 20, 0xE8, 0x07, 6, 1, 8, 30, 0, 0, 50, 0, 0, 0, 200, 125, 0));
            assertFalse(header.complete);
            assertEquals(3, PacketDecoder.parseState);
            decoder.decode(frame(0, 0, 0, 0, 0, 0, 0, 0, 88));
            ParseResult end = decoder.decode(new byte[]{(byte) 0xa3, 2, 0, 2, 0, 0x74});
            assertTrue(end.complete);
            assertTrue(end.hasNext);
        }

        ParseResult done = decoder.decode(new byte[]{(byte) 0xa3, 2, 0, 3, 0, (byte) 0xca});
        @SuppressWarnings("unchecked")
        List<ActivityRecord> activities = (List<ActivityRecord>) done.data;
        assertEquals(2, activities.size());
        assertFalse(done.hasNext);

        assertNull(decoder.decode(new byte[]{(byte) 0xa3, 2, 0, 3, 0, (byte) 0xca}).data);
        assertEquals(0, PacketDecoder.parseState);
    }

    @Test
    public void functionFlagsAreReadLowBitFirst() {
        DeviceInfo flags = (DeviceInfo) decoder.decode(frame(0x89, 4, 0, 0x03, 0x80, 0x04)).data;

        assertTrue(flags.callNotify);
        assertTrue(flags.smsNotify);
        assertFalse(flags.wechatNotify);
        assertTrue(flags.group2Bit7);
        assertFalse(flags.heartTestEnabled);
        assertTrue(flags.group3Bit2);
    }
}
