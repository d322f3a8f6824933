/*
 * Builds the byte arrays the app writes to the device. Most frames share one layout: a command
 * byte, a two-byte payload length (low byte first in the constants), the payload, and a last byte
 * from checksum or fillChecksum. The 20-byte frames starting with 0x90 instead hold a twelve-byte
 * frame padded with zeros. Builders whose frames can exceed 20 bytes pass them to splitIntoPackets
 * and return the pieces to write in order, while the rest return one array. buildBodyMetricsFrame
 * also logs and saves the profile through ConfigStore.
 */
package app.ble;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import model.AlarmEntity;
import model.AlarmPayload;
import model.AutoScreenOnSetting;
import model.DeviceInfo;
import model.DeviceSettings;
import model.DisturbTimeRange;
import model.TargetSetting;
import model.UserProfileSetting;
import util.ConfigStore;
import util.TraceLogger;

public class PacketCodec {
    /**
     * Each constant except SET_TIME_HEADER ends in the byte that checksum gives for the bytes
     * before it. SCALE_ON_HEADER sums to 41, and 41 * 86 + 90 = 3616 has low byte 32. Byte 1 is
     * the payload length, so a length-0 frame such as START_MEASURE_HEADER is just command, length
     * and checksum.
     */
    public static final byte[] SETUP_CONFIG = {1, 0, 0, -80};
    public static final byte[] SET_TIME_HEADER = {12, 4, 0, 0, 5, 6, 7};
    public static final byte[] QUERY_TYPE_ONE = {35, 1, 0, 0, 114};
    public static final byte[] QUERY_TYPE_TWO = {35, 1, 0, 1, -56};
    public static final byte[] START_MEASURE_HEADER = {5, 0, 0, 8};
    public static final byte[] STOP_MEASURE_HEADER = {6, 0, 0, 94};
    public static final byte[] READ_STATUS_HEADER = {3, 0, 0, 92};
    public static final byte[] ENABLE_NOTIFY_HEADER = {32, 1, 0, 0, 112};
    public static final byte[] ACK_HEADER = {2, 0, 0, 6};
    public static final byte[] PROFILE_HEADER = {32, 5, 0, 1, -30, 7, 12, 1, -62};
    public static final byte[] RESET_HEADER = {39, 0, 0, 116};
    public static final byte[] VERSION_HEADER = {7, 0, 0, -76};
    public static final byte[] CLEAR_DATA_HEADER = {8, 0, 0, 10};
    public static final byte[] SYNC_HEADER = {9, 0, 0, 96};
    public static final byte[] SCALE_ON_HEADER = {33, 1, 0, 7, 32};
    public static final byte[] SCALE_OFF_HEADER = {33, 1, 0, 8, 118};
    public static byte[] PING_FRAME = new byte[]{10, 1, 0, 3, 14};

    /**
     * Low byte first: 0x01020304 gives {4, 3, 2, 1}, and chunk index 2 gives {2, 0, 0, 0}.
     */
    public static byte[] toLittleEndianBytes(int value) {
        byte[] bytes = new byte[4];
        bytes[3] = (byte) ((value >> 24) & 255);
        bytes[2] = (byte) ((value >> 16) & 255);
        bytes[1] = (byte) ((value >> 8) & 255);
        bytes[0] = (byte) (value & 255);
        return bytes;
    }

    /**
     * Byte 11 is checksum over bytes 0-10, followed by eight zero bytes. Here the sum is -112 + 8
     * + 1 = -103, and -103 * 86 + 90 = -8768, whose low byte is 192, stored as -64. Values 2 and 3
     * in byte 5 give 22 and 108.
     */
    public static byte[] makeSetupFrameOne() {
        return new byte[]{-112, 8, 0, 0, 0, 1, 0, 0, 0, 0, 0, -64, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    public static byte[] makeSetupFrameTwo() {
        return new byte[]{-112, 8, 0, 0, 0, 2, 0, 0, 0, 0, 0, 22, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    public static byte[] makeSetupFrameThree() {
        return new byte[]{-112, 8, 0, 0, 0, 3, 0, 0, 0, 0, 0, 108, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Query frames one to six put 1 to 6 in byte 6, and frame seven puts 1 in byte 7. They add the
     * same amount to the sum as the setup frames, so values 1 to 3 share the checksums -64, 22 and
     * 108.
     */
    public static byte[] makeQueryFrameOne() {
        return new byte[]{-112, 8, 0, 0, 0, 0, 1, 0, 0, 0, 0, -64, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    public static byte[] makeQueryFrameTwo() {
        return new byte[]{-112, 8, 0, 0, 0, 0, 2, 0, 0, 0, 0, 22, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    public static byte[] makeQueryFrameThree() {
        return new byte[]{-112, 8, 0, 0, 0, 0, 3, 0, 0, 0, 0, 108, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    public static byte[] makeQueryFrameFour() {
        return new byte[]{-112, 8, 0, 0, 0, 0, 4, 0, 0, 0, 0, -62, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    public static byte[] makeQueryFrameFive() {
        return new byte[]{-112, 8, 0, 0, 0, 0, 5, 0, 0, 0, 0, 24, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    public static byte[] makeQueryFrameSix() {
        return new byte[]{-112, 8, 0, 0, 0, 0, 6, 0, 0, 0, 0, 110, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    public static byte[] makeQueryFrameSeven() {
        return new byte[]{-112, 8, 0, 0, 0, 0, 0, 1, 0, 0, 0, -64, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Same first twelve bytes as query frame seven except byte 0, and no padding. The checksum is
     * still -64 because the first bytes differ by 128, and 128 * 86 = 11008 is a multiple of 256.
     */
    public static byte[] makeQueryFrameEight() {
        return new byte[]{16, 8, 0, 0, 0, 0, 0, 1, 0, 0, 0, -64};
    }

    /**
     * The fields are read in the default time zone. MONTH is zero-based, hence the +1.
     */
    public static byte[] makeTimeSyncFrame() {
        Calendar calendar = Calendar.getInstance();
        byte[] frame = new byte[12];
        frame[0] = 4;
        frame[1] = 8;
        frame[2] = 0;
        // Both year bytes come from the two-byte conversion the length fields use. Byte 10 stays
        // 0, and byte 11 is still 0 when checksum runs, so it adds nothing to the sum.
        frame[3] = ByteUtils.intToBytesReversed(calendar.get(Calendar.YEAR), 2)[0];
        frame[4] = ByteUtils.intToBytesReversed(calendar.get(Calendar.YEAR), 2)[1];
        frame[5] = ByteUtils.toByte(calendar.get(Calendar.MONTH) + 1);
        frame[6] = ByteUtils.toByte(calendar.get(Calendar.DAY_OF_MONTH));
        frame[7] = ByteUtils.toByte(calendar.get(Calendar.HOUR_OF_DAY));
        frame[8] = ByteUtils.toByte(calendar.get(Calendar.MINUTE));
        frame[9] = ByteUtils.toByte(calendar.get(Calendar.SECOND));
        frame[10] = 0;
        frame[frame.length - 1] = checksum(frame);
        return frame;
    }

    /**
     * Adds every byte, the last one included, wrapping at 8 bits, then keeps the low byte of sum *
     * 86 + 90. Callers run it while the last slot is still 0. For {5, 0, 0, 0} the result is 5 *
     * 86 + 90 = 520, stored as 8.
     */
    public static byte checksum(byte[] frame) {
        byte sum = 0;
        for (byte b : frame) {
            sum = (byte) (sum + b);
        }
        return (byte) ((sum * 86) + 90);
    }

    /**
     * The payload is the UTF-8 bytes of text, cut at 128 bytes. The cut counts bytes, so a
     * multi-byte character at the limit can be split. If getBytes throws, including on a null text,
     * the payload is empty and the frame is 5 bytes with length field 1. The largest frame is 133
     * bytes, which makes seven packets.
     */
    public static List<byte[]> buildTextFrame(int type, String text) {
        byte[] payload = null;
        try {
            payload = text.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int length = payload == null ? 0 : payload.length;
        if (payload == null) {
            payload = new byte[0];
        }
        if (length > 128) {
            length = 128;
        }
        // The length field is payload + 1 because it also counts the type byte.
        byte[] frame = new byte[(length + 5)];
        // Command 10 is also byte 0 of PING_FRAME and makeModeFrame. The text "hi" gives 7 bytes:
        // 10, a length field of 3, the type, the two letters and the checksum.
        frame[0] = 10;
        byte[] lengthBytes = ByteUtils.intToBytesReversed(length + 1, 2);
        frame[1] = lengthBytes[0];
        frame[2] = lengthBytes[1];
        frame[3] = (byte) type;
        // Only the first length bytes are copied, which is where a longer payload is cut.
        for (int i = 0; i < length; i++) {
            frame[i + 4] = payload[i];
        }
        frame[frame.length - 1] = checksum(frame);
        return splitIntoPackets(frame);
    }

    /**
     * Each alarm fills four bytes from offset 3: a repeat byte, hour, minute and type, each cast
     * to its low 8 bits. The frame is at least 36 bytes, room for eight alarms, and unused slots
     * are filled with 0xFF.
     */
    public static List<byte[]> buildUserListFrames(List<AlarmEntity> list) {
        List<AlarmPayload> payloads = new ArrayList();
        for (AlarmEntity alarmEntity : list) {
            AlarmPayload alarmPayload = new AlarmPayload();
            alarmPayload.hour = alarmEntity.getHour();
            alarmPayload.minute = alarmEntity.getMinute();
            alarmPayload.type = alarmEntity.getType();
            // Entry 0 is the enabled flag and entries 1 onward are the repeat days, so
            // getRepeatDays may hold at most seven entries before indexing runs past the array.
            byte[] repeatBits = new byte[8];
            repeatBits[0] = (byte) (alarmEntity.isEnabled() ? 1 : 0);
            for (int i = 0; i < alarmEntity.getRepeatDays().length; i++) {
                repeatBits[i + 1] = (byte) (alarmEntity.getRepeatDays()[i] ? 1 : 0);
            }
            alarmPayload.repeatBits = repeatBits;
            payloads.add(alarmPayload);
        }
        // Two alarms give 2 * 4 + 4 = 12, raised to 36. Nine alarms give 40, which leaves no spare
        // slot and splits into two 20-byte packets.
        int size = (payloads.size() * 4) + 4;
        if (size < 36) {
            size = 36;
        }
        byte[] frame = new byte[size];
        frame[0] = 5;
        frame[1] = 32;
        frame[2] = 0;
        for (int i = 0; i < payloads.size(); i++) {
            AlarmPayload payload = payloads.get(i);
            // Reversing puts the enabled flag in entry 7 and day i in entry 6 - i before
            // bytesToInt folds the eight entries into the repeat byte.
            byte[] reversedBits = new byte[payload.repeatBits.length];
            for (int j = 0; j < payload.repeatBits.length; j++) {
                reversedBits[j] = payload.repeatBits[(payload.repeatBits.length - 1) - j];
            }
            frame[(i * 4) + 3] = (byte) ByteUtils.bytesToInt(reversedBits);
            frame[(i * 4) + 4] = (byte) payload.hour;
            frame[(i * 4) + 5] = (byte) payload.minute;
            frame[(i * 4) + 6] = (byte) payload.type;
        }
        // Fills from the byte before the checksum down to the first unused slot, bytes 34 down to
        // 11 for two alarms. When every slot is used, the start is below the bound and nothing is
        // written.
        for (int i = frame.length - 2; i >= (payloads.size() * 4) + 3; i--) {
            frame[i] = -1;
        }
        frame[frame.length - 1] = checksum(frame);
        return splitIntoPackets(frame);
    }

    /**
     * Sends chunk chunkIndex of data in 512-byte chunks, and the last chunk holds the remainder.
     * For 1300 bytes, chunk 2 carries 276 bytes, giving a 285-byte frame and 15 packets. Callers
     * keep chunkIndex * 512 within data.length, or the computed length goes negative.
     */
    public static List<byte[]> buildDataChunkFrames(byte[] data, int chunkIndex) {
        int length = data.length < (chunkIndex + 1) * 512 ? data.length - (chunkIndex * 512) : 512;
        byte[] frame = new byte[(length + 9)];
        frame[0] = 45;
        // The length field counts the subtype byte and the four index bytes as well as the data. A
        // full chunk gives 517 and a 521-byte frame.
        byte[] lengthBytes = ByteUtils.intToBytesReversed(length + 5, 2);
        frame[1] = lengthBytes[0];
        frame[2] = lengthBytes[1];
        frame[3] = 3;
        // The chunk index goes out through toLittleEndianBytes as four bytes, not through the
        // two-byte helper used for the length.
        byte[] indexBytes = toLittleEndianBytes(chunkIndex);
        frame[4] = indexBytes[0];
        frame[5] = indexBytes[1];
        frame[6] = indexBytes[2];
        frame[7] = indexBytes[3];
        for (int i = 0; i < length; i++) {
            frame[i + 8] = data[(chunkIndex * 512) + i];
        }
        frame[frame.length - 1] = checksum(frame);
        return splitIntoPackets(frame);
    }

    /**
     * Values 7 and 8 produce the bytes of SCALE_ON_HEADER and SCALE_OFF_HEADER, and makeIndexFrame
     * builds the same bytes for the same value.
     */
    public static byte[] makeSimpleCommandFrame(int value) {
        byte[] frame = new byte[5];
        frame[0] = 33;
        frame[1] = 1;
        frame[2] = 0;
        frame[3] = (byte) value;
        frame[4] = checksum(frame);
        return frame;
    }

    /**
     * Command 33, subtype 4, then a one-byte flag and a two-byte id. makeProfileRequestFrame
     * writes the same layout under command 44.
     */
    public static byte[] makeIndexedCommandFrame(int enabled, int id) {
        byte[] frame = new byte[8];
        frame[0] = 33;
        frame[1] = 4;
        frame[2] = 0;
        frame[3] = 4;
        frame[4] = (byte) enabled;
        byte[] idBytes = ByteUtils.intToBytesReversed(id, 2);
        frame[5] = idBytes[0];
        frame[6] = idBytes[1];
        frame[7] = checksum(frame);
        return frame;
    }

    /**
     * bytesToInt folds each eight-entry array into one byte with index 0 as the highest bit, so
     * index 7 - n takes the flag that FunctionFlagParser reads from bit n. Entry 5 of the first
     * array and entries 0-4 of the third are always 0, and byte 6 is always 0xFF.
     */
    public static byte[] buildFeatureFlagsFrame(DeviceInfo deviceInfo) {
        byte[] frame = new byte[8];
        frame[0] = 9;
        frame[1] = 4;
        frame[2] = 0;
        byte[] group1 = new byte[8];
        group1[7] = (byte) (deviceInfo.callNotify ? 1 : 0);
        group1[6] = (byte) (deviceInfo.smsNotify ? 1 : 0);
        group1[5] = (byte) 0;
        group1[4] = (byte) (deviceInfo.wechatNotify ? 1 : 0);
        group1[3] = (byte) (deviceInfo.qqNotify ? 1 : 0);
        group1[2] = (byte) (deviceInfo.group1Bit5 ? 1 : 0);
        group1[1] = (byte) (deviceInfo.group1Bit6 ? 1 : 0);
        group1[0] = (byte) (deviceInfo.group1Bit7 ? 1 : 0);
        byte[] group2 = new byte[8];
        group2[7] = (byte) (deviceInfo.heartTestEnabled ? 1 : 0);
        group2[6] = (byte) (deviceInfo.tempTestEnabled ? 1 : 0);
        group2[5] = (byte) (deviceInfo.bloodOxygenTestEnabled ? 1 : 0);
        group2[4] = (byte) (deviceInfo.stepTestEnabled ? 1 : 0);
        group2[3] = (byte) (deviceInfo.bloodPressureTestEnabled ? 1 : 0);
        group2[2] = (byte) (deviceInfo.group2Bit5 ? 1 : 0);
        group2[1] = (byte) (deviceInfo.group2Bit6 ? 1 : 0);
        group2[0] = (byte) (deviceInfo.group2Bit7 ? 1 : 0);
        byte[] group3 = new byte[8];
        group3[7] = (byte) (deviceInfo.group3Bit0 ? 1 : 0);
        group3[6] = (byte) (deviceInfo.group3Bit1 ? 1 : 0);
        group3[5] = (byte) (deviceInfo.group3Bit2 ? 1 : 0);
        group3[4] = (byte) 0;
        group3[3] = (byte) 0;
        group3[2] = (byte) 0;
        group3[1] = (byte) 0;
        group3[0] = (byte) 0;
        frame[3] = (byte) ByteUtils.bytesToInt(group1);
        frame[4] = (byte) ByteUtils.bytesToInt(group2);
        frame[5] = (byte) ByteUtils.bytesToInt(group3);
        frame[6] = -1;
        frame[7] = checksum(frame);
        return frame;
    }

    /**
     * Eleven setting fields fill bytes 3-13 in order, each cast to its low 8 bits. Bytes 14-18
     * stay 0 to complete the 16-byte payload.
     */
    public static byte[] buildUserProfileFrame(AutoScreenOnSetting autoScreenOnSetting) {
        byte[] frame = new byte[20];
        frame[0] = 2;
        frame[1] = 16;
        frame[2] = 0;
        frame[3] = (byte) autoScreenOnSetting.state;
        frame[4] = (byte) autoScreenOnSetting.noticeState;
        frame[5] = (byte) autoScreenOnSetting.mode;
        frame[6] = (byte) autoScreenOnSetting.enabled;
        frame[7] = (byte) autoScreenOnSetting.timeout;
        frame[8] = (byte) autoScreenOnSetting.brightness;
        frame[9] = (byte) autoScreenOnSetting.level;
        frame[10] = (byte) autoScreenOnSetting.byte10;
        frame[11] = (byte) autoScreenOnSetting.byte11;
        frame[12] = (byte) autoScreenOnSetting.byte12;
        frame[13] = (byte) autoScreenOnSetting.byte13;
        frame[14] = (byte) 0;
        frame[15] = (byte) 0;
        frame[16] = (byte) 0;
        frame[17] = (byte) 0;
        frame[18] = (byte) 0;
        frame[19] = checksum(frame);
        return frame;
    }

    /**
     * Byte 3 is the on flag, bytes 4-5 the start and end hour, byte 6 the packed week days and
     * byte 7 the interval divided by 5.
     */
    public static byte[] buildSettingsFrame(DeviceSettings deviceSettings) {
        byte[] frame = new byte[9];
        frame[0] = 6;
        frame[1] = 5;
        frame[2] = 0;
        if (deviceSettings.isEnabled()) {
            frame[3] = (byte) 1;
        } else {
            frame[3] = (byte) 0;
        }
        frame[4] = (byte) deviceSettings.getStartHour();
        frame[5] = (byte) deviceSettings.getEndHour();
        // weekBits is one entry longer than getWeekDays, and its last entry stays 0. The days go
        // in reversed, so with seven days weekBits[0] holds day 6 and weekBits[6] holds day 0.
        byte[] weekBits = new byte[(deviceSettings.getWeekDays().length + 1)];
        for (int i = 0; i < deviceSettings.getWeekDays().length; i++) {
            weekBits[i] = (byte) (deviceSettings.getWeekDays()[(deviceSettings.getWeekDays().length - 1) - i] ? 1 : 0);
        }
        frame[6] = (byte) ByteUtils.bytesToInt(weekBits);
        // Integer division drops the remainder: both 30 and 32 send 6.
        frame[7] = (byte) (deviceSettings.getInterval() / 5);
        frame[frame.length - 1] = checksum(frame);
        return frame;
    }

    /**
     * Three five-byte ranges from offset 3, each holding enabled, start hour, start minute, end
     * hour and end minute. Enabled is sent as 0xFF, not 1, while open in byte 18 is sent as 1 or 0.
     */
    public static byte[] buildThreeZoneFrame(DisturbTimeRange range1, DisturbTimeRange range2, DisturbTimeRange range3, boolean open) {
        byte[] frame = new byte[20];
        frame[0] = 8;
        frame[1] = 16;
        frame[2] = 0;
        frame[3] = (byte) (range1.isEnabled() ? 255 : 0);
        frame[4] = (byte) range1.getStartHour();
        frame[5] = (byte) range1.getStartMinute();
        frame[6] = (byte) range1.getEndHour();
        frame[7] = (byte) range1.getEndMinute();
        frame[8] = (byte) (range2.isEnabled() ? 255 : 0);
        frame[9] = (byte) range2.getStartHour();
        frame[10] = (byte) range2.getStartMinute();
        frame[11] = (byte) range2.getEndHour();
        frame[12] = (byte) range2.getEndMinute();
        frame[13] = (byte) (range3.isEnabled() ? 255 : 0);
        frame[14] = (byte) range3.getStartHour();
        frame[15] = (byte) range3.getStartMinute();
        frame[16] = (byte) range3.getEndHour();
        frame[17] = (byte) range3.getEndMinute();
        frame[18] = (byte) (open ? 1 : 0);
        frame[19] = checksum(frame);
        return frame;
    }

    /**
     * Height and weight take two bytes each, while gender, age and step length take one. The
     * method also logs weight and step length and saves the profile with
     * ConfigStore.saveUserSteps, so calling it stores the values even if the frame is never sent.
     */
    public static byte[] buildBodyMetricsFrame(UserProfileSetting userProfileSetting) {
        byte[] frame = new byte[11];
        frame[0] = 3;
        frame[1] = 7;
        frame[2] = 0;
        frame[3] = (byte) userProfileSetting.getGender();
        frame[4] = (byte) userProfileSetting.getAge();
        byte[] valueBytes = ByteUtils.intToBytesReversed(userProfileSetting.getHeight(), 2);
        frame[5] = valueBytes[0];
        frame[6] = valueBytes[1];
        valueBytes = ByteUtils.intToBytesReversed(userProfileSetting.getWeight(), 2);
        frame[7] = valueBytes[0];
        frame[8] = valueBytes[1];
        frame[9] = (byte) userProfileSetting.getStepLength();
        frame[10] = checksum(frame);
        TraceLogger.logInfo("体重:" + userProfileSetting.getWeight() + ",步距:" + userProfileSetting.getStepLength());
        ConfigStore.saveUserSteps(userProfileSetting);
        return frame;
    }

    /**
     * Yields {44, 1, 0, 6, 124}, the same bytes as makeMeasureQueryFrame(6): the sum 51 gives 51 *
     * 86 + 90 = 4476, whose low byte is 124.
     */
    public static byte[] makeAckFrame() {
        byte[] frame = new byte[5];
        frame[0] = 44;
        frame[1] = 1;
        frame[2] = 0;
        frame[3] = 6;
        frame[4] = checksum(frame);
        return frame;
    }

    /**
     * Asks the 0x2c measure channel for one subtype; the reply is 0xac with the same subtype.
     */
    public static byte[] makeMeasureQueryFrame(int subtype) {
        byte[] frame = new byte[]{44, 1, 0, (byte) subtype, 0};
        frame[4] = checksum(frame);
        return frame;
    }

    public static byte[] makeProfileRequestFrame(int enabled, int id) {
        byte[] frame = new byte[8];
        frame[0] = 44;
        frame[1] = 4;
        frame[2] = 0;
        frame[3] = 4;
        frame[4] = (byte) enabled;
        byte[] idBytes = ByteUtils.intToBytesReversed(id, 2);
        frame[5] = idBytes[0];
        frame[6] = idBytes[1];
        frame[7] = checksum(frame);
        return frame;
    }

    /**
     * The payload is subtype 1, the two-byte length, then base and depth. PROFILE_HEADER starts
     * with the same four bytes, 32, 5, 0, 1.
     */
    public static byte[] makeGoalFrame(int length, int base, int depth) {
        byte[] frame = new byte[9];
        frame[0] = 32;
        frame[1] = 5;
        frame[2] = 0;
        byte[] lengthBytes = ByteUtils.intToBytesReversed(length, 2);
        frame[3] = (byte) 1;
        frame[4] = lengthBytes[0];
        frame[5] = lengthBytes[1];
        frame[6] = (byte) base;
        frame[7] = (byte) depth;
        frame[8] = checksum(frame);
        return frame;
    }

    /**
     * Bytes 7-10 carry width * height * 2; width = 10 and height = 24 give 480. The product is int
     * arithmetic and wraps past Integer.MAX_VALUE.
     */
    public static byte[] makeHistoryRequestFrame(int index, int type, int width, int height) {
        byte[] frame = new byte[12];
        frame[0] = 45;
        frame[1] = 8;
        frame[2] = 0;
        // Subtype 2 of command 45, whose subtype 3 carries the chunks of buildDataChunkFrames.
        // Index and type take one byte each, and byte 6 stays 0.
        frame[3] = 2;
        frame[4] = (byte) index;
        frame[5] = (byte) type;
        frame[6] = (byte) 0;
        byte[] sizeBytes = ByteUtils.intToBytesReversed(width * height * 2, 4);
        frame[7] = sizeBytes[0];
        frame[8] = sizeBytes[1];
        frame[9] = sizeBytes[2];
        frame[10] = sizeBytes[3];
        frame[11] = checksum(frame);
        return frame;
    }

    /**
     * After mode and option in bytes 3-4 come three groups, each a one-byte level followed by a
     * three-byte step value: bytes 5-8, 9-12 and 13-16.
     */
    public static byte[] makeScheduleFrame(int mode, int option, int levelA, int stepA, int levelB, int stepB, int levelC, int stepC) {
        byte[] bytes = new byte[18];
        bytes[0] = 7;
        bytes[1] = 14;
        bytes[2] = 0;
        bytes[3] = (byte) mode;
        bytes[4] = (byte) option;
        bytes[5] = (byte) levelA;
        byte[] stepABytes = ByteUtils.intToBytesReversed(stepA, 3);
        for (int i = 0; i < stepABytes.length; i++) {
            bytes[i + 6] = stepABytes[i];
        }
        bytes[9] = (byte) levelB;
        byte[] stepBBytes = ByteUtils.intToBytesReversed(stepB, 3);
        for (int i = 0; i < stepBBytes.length; i++) {
            bytes[i + 10] = stepBBytes[i];
        }
        bytes[13] = (byte) levelC;
        byte[] stepCBytes = ByteUtils.intToBytesReversed(stepC, 3);
        for (int i = 0; i < stepCBytes.length; i++) {
            bytes[i + 14] = stepCBytes[i];
        }
        bytes[17] = checksum(bytes);
        return bytes;
    }

    /**
     * The fields go out at the offsets DataRecordParser reads them from, so a setting read from
     * the watch is written back unchanged apart from what the caller edits.
     */
    public static byte[] buildTargetFrame(TargetSetting t) {
        return makeScheduleFrame(t.type, t.unit, t.flags, t.stepTarget, t.cycle, t.durationTarget, t.interval, t.calorieTarget);
    }

    /**
     * Unlike checksum, it skips the last byte, so a value already in that slot does not change the
     * result. It writes the result into the same array it returns. For a frame whose last byte is
     * 0, both methods give the same value.
     */
    public static byte[] fillChecksum(byte[] frame) {
        byte sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum = (byte) (sum + frame[i]);
        }
        frame[frame.length - 1] = (byte) ((sum * 86) + 90);
        return frame;
    }

    /**
     * Frames of up to 20 bytes come back as the single element, the same array. Longer frames
     * become 20-byte copies, with the remainder in the last one. A 36-byte frame gives 20 + 16, a
     * 40-byte frame two full packets, and a 521-byte frame 26 full packets plus one byte.
     */
    public static List<byte[]> splitIntoPackets(byte[] frame) {
        List<byte[]> packets = new ArrayList();
        int packetCount = frame.length / 20;
        if (frame.length <= 20) {
            packets.add(frame);
        } else {
            if (frame.length % 20 > 0) {
                packetCount++;
            }
            for (int i = 0; i < packetCount; i++) {
                int from = i * 20;
                int to = (i * 20) + 20;
                packets.add(to < frame.length ? Arrays.copyOfRange(frame, from, to) : Arrays.copyOfRange(frame, from, frame.length));
            }
        }
        return packets;
    }

    /**
     * Command 38 with one payload byte cast to its low 8 bits, so 300 sends 44.
     */
    public static byte[] makeSelectFrame(int value) {
        byte[] bytes = new byte[5];
        bytes[0] = 38;
        bytes[1] = 1;
        bytes[2] = 0;
        bytes[3] = (byte) value;
        bytes[4] = checksum(bytes);
        return bytes;
    }

    /**
     * Subtype 1 under command 33, with a two-byte value and then two single bytes. makeAlarmFrame
     * writes the identical layout under command 44, as makeGoalFrame does under command 32.
     */
    public static byte[] makeSlotFrame(int alarmStateA, int alarmTypeA, int alarmNumA) {
        byte[] bytes = new byte[9];
        bytes[0] = 33;
        bytes[1] = 5;
        bytes[2] = 0;
        byte[] stateBytes = ByteUtils.intToBytesReversed(alarmStateA, 2);
        bytes[3] = (byte) 1;
        bytes[4] = stateBytes[0];
        bytes[5] = stateBytes[1];
        bytes[6] = (byte) alarmTypeA;
        bytes[7] = (byte) alarmNumA;
        bytes[8] = checksum(bytes);
        return bytes;
    }

    public static byte[] makeIndexFrame(int value) {
        byte[] bytes = new byte[5];
        bytes[0] = 33;
        bytes[1] = 1;
        bytes[2] = 0;
        bytes[3] = (byte) value;
        bytes[4] = checksum(bytes);
        return bytes;
    }

    public static byte[] makeAlarmFrame(int alarmStateA, int alarmTypeA, int alarmNumA) {
        byte[] bytes = new byte[9];
        bytes[0] = 44;
        bytes[1] = 5;
        bytes[2] = 0;
        byte[] stateBytes = ByteUtils.intToBytesReversed(alarmStateA, 2);
        bytes[3] = (byte) 1;
        bytes[4] = stateBytes[0];
        bytes[5] = stateBytes[1];
        bytes[6] = (byte) alarmTypeA;
        bytes[7] = (byte) alarmNumA;
        bytes[8] = checksum(bytes);
        return bytes;
    }

    /**
     * Status frames set byte 3 to 1 or 2, or byte 4 to 1. Each adds 1 or 2 to the sum, so their
     * checksums -64 and 22 match setup frames one and two.
     */
    public static byte[] makeStatusFrameOne() {
        return new byte[]{-112, 8, 0, 1, 0, 0, 0, 0, 0, 0, 0, -64, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    public static byte[] makeStatusFrameTwo() {
        return new byte[]{-112, 8, 0, 2, 0, 0, 0, 0, 0, 0, 0, 22, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Command 10 with a two-byte payload: byte 3 is 0 and byte 4 the mode. buildTextFrame uses the
     * same command with the type in byte 3.
     */
    public static byte[] makeModeFrame(int mode) {
        byte[] frame = new byte[]{(byte) 10, (byte) 2, (byte) 0, (byte) 0, (byte) mode, (byte) 0};
        frame[5] = checksum(frame);
        return frame;
    }

    public static byte[] makeStatusFrameThree() {
        return new byte[]{-112, 8, 0, 0, 1, 0, 0, 0, 0, 0, 0, -64, 0, 0, 0, 0, 0, 0, 0, 0};
    }
}
