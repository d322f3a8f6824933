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

/**
 * Builds outgoing device frames. Most follow one layout: byte 0 is the command, bytes 1-2 count
 * the bytes between this three-byte header and the trailing checksum, and the last byte is
 * checksum(). Frames longer than 20 bytes go out through splitIntoPackets.
 */
public class PacketCodec {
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
     * Lowest byte first: 513 gives {1, 2, 0, 0}, and -1 gives four 0xFF bytes.
     */
    public static byte[] toLittleEndianBytes(int i) {
        byte[] bArr = new byte[4];
        bArr[3] = (byte) ((i >> 24) & 255);
        bArr[2] = (byte) ((i >> 16) & 255);
        bArr[1] = (byte) ((i >> 8) & 255);
        bArr[0] = (byte) (i & 255);
        return bArr;
    }

    /**
     * Each call returns a new array, so a caller may change it without affecting later calls.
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

    public static byte[] makeQueryFrameEight() {
        return new byte[]{16, 8, 0, 0, 0, 0, 0, 1, 0, 0, 0, -64};
    }

    /**
     * Calendar fields 1, 2, 5, 11, 12 and 13 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE
     * and SECOND in the default time zone. MONTH is zero-based, hence the +1.
     */
    public static byte[] makeTimeSyncFrame() {
        Calendar instance = Calendar.getInstance();
        byte[] bArr = new byte[12];
        bArr[0] = 4;
        bArr[1] = 8;
        bArr[2] = 0;
        bArr[3] = ByteUtils.intToBytesReversed(instance.get(1), 2)[0];
        bArr[4] = ByteUtils.intToBytesReversed(instance.get(1), 2)[1];
        bArr[5] = ByteUtils.toByte(instance.get(2) + 1);
        bArr[6] = ByteUtils.toByte(instance.get(5));
        bArr[7] = ByteUtils.toByte(instance.get(11));
        bArr[8] = ByteUtils.toByte(instance.get(12));
        bArr[9] = ByteUtils.toByte(instance.get(13));
        bArr[10] = 0;
        bArr[bArr.length - 1] = checksum(bArr);
        return bArr;
    }

    /**
     * Sums every byte, including the last slot, wrapping to 8 bits, then returns the low byte of
     * sum * 86 + 90. Callers leave the last slot 0 and call this only after every field is set.
     * Example: {44, 1, 0, 6, 0} sums to 51, and 51 * 86 + 90 = 4476, whose low byte is 124.
     */
    public static byte checksum(byte[] bArr) {
        byte b = 0;
        for (byte b2 : bArr) {
            b = (byte) (b + b2);
        }
        return (byte) ((b * 86) + 90);
    }

    /**
     * The payload is the UTF-8 bytes of str, cut at 128 bytes. The cut counts bytes, so a
     * multi-byte character at the limit can be split. If getBytes throws, including on a null str,
     * the payload is empty and the frame is 5 bytes with length field 1. The largest frame is 133
     * bytes, which makes seven packets.
     */
    public static List<byte[]> buildTextFrame(int i, String str) {
        byte[] bArr = null;
        try {
            bArr = str.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int length = bArr == null ? 0 : bArr.length;
        if (bArr == null) {
            bArr = new byte[0];
        }
        if (length > 128) {
            length = 128;
        }
        // The length field is payload + 1 because it also counts the type byte i.
        byte[] bArr2 = new byte[(length + 5)];
        bArr2[0] = 10;
        byte[] intToBytesReversed = ByteUtils.intToBytesReversed(length + 1, 2);
        bArr2[1] = intToBytesReversed[0];
        bArr2[2] = intToBytesReversed[1];
        bArr2[3] = (byte) i;
        for (int i2 = 0; i2 < length; i2++) {
            bArr2[i2 + 4] = bArr[i2];
        }
        bArr2[bArr2.length - 1] = checksum(bArr2);
        return splitIntoPackets(bArr2);
    }

    /**
     * Each alarm takes four bytes from offset 3: repeat byte, hour, minute and type. The frame is
     * never shorter than 36 bytes, room for eight alarms, and unused slots are 0xFF. With two
     * alarms, bytes 3-10 are filled, 11-34 are 0xFF and byte 35 is the checksum.
     */
    public static List<byte[]> buildUserListFrames(List<AlarmEntity> list) {
        List<AlarmPayload> arrayList = new ArrayList();
        for (AlarmEntity alarmEntity : list) {
            AlarmPayload alarmPayload = new AlarmPayload();
            alarmPayload.hour = alarmEntity.getHour();
            alarmPayload.minute = alarmEntity.getMinute();
            alarmPayload.type = alarmEntity.getType();
            // Slot 0 holds the enabled flag and slots 1-7 the repeat days, so repeatDays must have
            // at most seven entries.
            byte[] bArr = new byte[8];
            bArr[0] = (byte) (alarmEntity.isEnabled() ? 1 : 0);
            for (int i = 0; i < alarmEntity.getRepeatDays().length; i++) {
                bArr[i + 1] = (byte) (alarmEntity.getRepeatDays()[i] ? 1 : 0);
            }
            alarmPayload.repeatBits = bArr;
            arrayList.add(alarmPayload);
        }
        int size = (arrayList.size() * 4) + 4;
        if (size < 36) {
            size = 36;
        }
        byte[] bArr2 = new byte[size];
        bArr2[0] = 5;
        bArr2[1] = 32;
        bArr2[2] = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            AlarmPayload alarmPayload2 = arrayList.get(i2);
            // Reversed before ByteUtils.bytesToInt, so the enabled flag ends up last.
            byte[] bArr3 = new byte[alarmPayload2.repeatBits.length];
            for (int i3 = 0; i3 < alarmPayload2.repeatBits.length; i3++) {
                bArr3[i3] = alarmPayload2.repeatBits[(alarmPayload2.repeatBits.length - 1) - i3];
            }
            bArr2[(i2 * 4) + 3] = (byte) ByteUtils.bytesToInt(bArr3);
            bArr2[(i2 * 4) + 4] = (byte) alarmPayload2.hour;
            bArr2[(i2 * 4) + 5] = (byte) alarmPayload2.minute;
            bArr2[(i2 * 4) + 6] = (byte) alarmPayload2.type;
        }
        // Stops short of the last slot so it stays 0 until checksum() runs.
        for (int length = bArr2.length - 2; length >= (arrayList.size() * 4) + 3; length--) {
            bArr2[length] = -1;
        }
        bArr2[bArr2.length - 1] = checksum(bArr2);
        return splitIntoPackets(bArr2);
    }

    /**
     * Sends chunk i of bArr in 512-byte chunks, and the last chunk holds the remainder. For 1300
     * bytes, chunk 2 carries 276 bytes, giving a 285-byte frame and 15 packets. Callers keep i *
     * 512 within bArr.length, or the computed length goes negative.
     */
    public static List<byte[]> buildDataChunkFrames(byte[] bArr, int i) {
        int length = bArr.length < (i + 1) * 512 ? bArr.length - (i * 512) : 512;
        byte[] bArr2 = new byte[(length + 9)];
        bArr2[0] = 45;
        byte[] intToBytesReversed = ByteUtils.intToBytesReversed(length + 5, 2);
        bArr2[1] = intToBytesReversed[0];
        bArr2[2] = intToBytesReversed[1];
        bArr2[3] = 3;
        byte[] littleEndianBytes = toLittleEndianBytes(i);
        bArr2[4] = littleEndianBytes[0];
        bArr2[5] = littleEndianBytes[1];
        bArr2[6] = littleEndianBytes[2];
        bArr2[7] = littleEndianBytes[3];
        for (int i2 = 0; i2 < length; i2++) {
            bArr2[i2 + 8] = bArr[(i * 512) + i2];
        }
        bArr2[bArr2.length - 1] = checksum(bArr2);
        return splitIntoPackets(bArr2);
    }

    public static byte[] makeSimpleCommandFrame(int i) {
        byte[] bArr = new byte[5];
        bArr[0] = 33;
        bArr[1] = 1;
        bArr[2] = 0;
        bArr[3] = (byte) i;
        bArr[4] = checksum(bArr);
        return bArr;
    }

    public static byte[] makeIndexedCommandFrame(int i, int i2) {
        byte[] bArr = new byte[8];
        bArr[0] = 33;
        bArr[1] = 4;
        bArr[2] = 0;
        bArr[3] = 4;
        bArr[4] = (byte) i;
        byte[] intToBytesReversed = ByteUtils.intToBytesReversed(i2, 2);
        bArr[5] = intToBytesReversed[0];
        bArr[6] = intToBytesReversed[1];
        bArr[7] = checksum(bArr);
        return bArr;
    }

    /**
     * bytesToInt folds each eight-entry array into one byte with index 0 as the highest bit, so
     * index 7 - n takes the flag that FunctionFlagParser reads from bit n. Entry 5 of the first
     * array and entries 0-4 of the third are always 0, and byte 6 is always 0xFF.
     */
    public static byte[] buildFeatureFlagsFrame(DeviceInfo deviceInfo) {
        byte[] bArr = new byte[8];
        bArr[0] = 9;
        bArr[1] = 4;
        bArr[2] = 0;
        byte[] bArr2 = new byte[8];
        bArr2[7] = (byte) (deviceInfo.callNotify ? 1 : 0);
        bArr2[6] = (byte) (deviceInfo.smsNotify ? 1 : 0);
        bArr2[5] = (byte) 0;
        bArr2[4] = (byte) (deviceInfo.wechatNotify ? 1 : 0);
        bArr2[3] = (byte) (deviceInfo.qqNotify ? 1 : 0);
        bArr2[2] = (byte) (deviceInfo.group1Bit5 ? 1 : 0);
        bArr2[1] = (byte) (deviceInfo.group1Bit6 ? 1 : 0);
        bArr2[0] = (byte) (deviceInfo.group1Bit7 ? 1 : 0);
        byte[] bArr3 = new byte[8];
        bArr3[7] = (byte) (deviceInfo.heartTestEnabled ? 1 : 0);
        bArr3[6] = (byte) (deviceInfo.tempTestEnabled ? 1 : 0);
        bArr3[5] = (byte) (deviceInfo.bloodOxygenTestEnabled ? 1 : 0);
        bArr3[4] = (byte) (deviceInfo.stepTestEnabled ? 1 : 0);
        bArr3[3] = (byte) (deviceInfo.bloodPressureTestEnabled ? 1 : 0);
        bArr3[2] = (byte) (deviceInfo.group2Bit5 ? 1 : 0);
        bArr3[1] = (byte) (deviceInfo.group2Bit6 ? 1 : 0);
        bArr3[0] = (byte) (deviceInfo.group2Bit7 ? 1 : 0);
        byte[] bArr4 = new byte[8];
        bArr4[7] = (byte) (deviceInfo.group3Bit0 ? 1 : 0);
        bArr4[6] = (byte) (deviceInfo.group3Bit1 ? 1 : 0);
        bArr4[5] = (byte) (deviceInfo.group3Bit2 ? 1 : 0);
        bArr4[4] = (byte) 0;
        bArr4[3] = (byte) 0;
        bArr4[2] = (byte) 0;
        bArr4[1] = (byte) 0;
        bArr4[0] = (byte) 0;
        bArr[3] = (byte) ByteUtils.bytesToInt(bArr2);
        bArr[4] = (byte) ByteUtils.bytesToInt(bArr3);
        bArr[5] = (byte) ByteUtils.bytesToInt(bArr4);
        bArr[6] = -1;
        bArr[7] = checksum(bArr);
        return bArr;
    }

    /**
     * Exactly 20 bytes, so it fits one packet. Bytes 14-18 are zero padding.
     */
    public static byte[] buildUserProfileFrame(AutoScreenOnSetting autoScreenOnSetting) {
        byte[] bArr = new byte[20];
        bArr[0] = 2;
        bArr[1] = 16;
        bArr[2] = 0;
        bArr[3] = (byte) autoScreenOnSetting.state;
        bArr[4] = (byte) autoScreenOnSetting.noticeState;
        bArr[5] = (byte) autoScreenOnSetting.mode;
        bArr[6] = (byte) autoScreenOnSetting.enabled;
        bArr[7] = (byte) autoScreenOnSetting.timeout;
        bArr[8] = (byte) autoScreenOnSetting.brightness;
        bArr[9] = (byte) autoScreenOnSetting.level;
        bArr[10] = (byte) autoScreenOnSetting.byte10;
        bArr[11] = (byte) autoScreenOnSetting.byte11;
        bArr[12] = (byte) autoScreenOnSetting.byte12;
        bArr[13] = (byte) autoScreenOnSetting.byte13;
        bArr[14] = (byte) 0;
        bArr[15] = (byte) 0;
        bArr[16] = (byte) 0;
        bArr[17] = (byte) 0;
        bArr[18] = (byte) 0;
        bArr[19] = checksum(bArr);
        return bArr;
    }

    /**
     * The interval goes out in units of 5 using integer division: 30 becomes 6 and 7 becomes 1.
     * Values above 1279 no longer fit one unsigned byte.
     */
    public static byte[] buildSettingsFrame(DeviceSettings deviceSettings) {
        byte[] bArr = new byte[9];
        bArr[0] = 6;
        bArr[1] = 5;
        bArr[2] = 0;
        if (deviceSettings.isEnabled()) {
            bArr[3] = (byte) 1;
        } else {
            bArr[3] = (byte) 0;
        }
        bArr[4] = (byte) deviceSettings.getStartHour();
        bArr[5] = (byte) deviceSettings.getEndHour();
        // One slot longer than weekDays, with the days reversed; the extra final slot stays 0.
        byte[] bArr2 = new byte[(deviceSettings.getWeekDays().length + 1)];
        for (int i = 0; i < deviceSettings.getWeekDays().length; i++) {
            bArr2[i] = (byte) (deviceSettings.getWeekDays()[(deviceSettings.getWeekDays().length - 1) - i] ? 1 : 0);
        }
        bArr[6] = (byte) ByteUtils.bytesToInt(bArr2);
        bArr[7] = (byte) (deviceSettings.getInterval() / 5);
        bArr[bArr.length - 1] = checksum(bArr);
        return bArr;
    }

    /**
     * Three five-byte ranges from offset 3, each holding enabled, start hour, start minute, end
     * hour and end minute. Enabled is sent as 0xFF, not 1, while z in byte 18 is sent as 1 or 0.
     */
    public static byte[] buildThreeZoneFrame(DisturbTimeRange disturbTimeRange, DisturbTimeRange disturbTimeRange2, DisturbTimeRange disturbTimeRange3, boolean z) {
        byte[] bArr = new byte[20];
        bArr[0] = 8;
        bArr[1] = 16;
        bArr[2] = 0;
        bArr[3] = (byte) (disturbTimeRange.isEnabled() ? 255 : 0);
        bArr[4] = (byte) disturbTimeRange.getStartHour();
        bArr[5] = (byte) disturbTimeRange.getStartMinute();
        bArr[6] = (byte) disturbTimeRange.getEndHour();
        bArr[7] = (byte) disturbTimeRange.getEndMinute();
        bArr[8] = (byte) (disturbTimeRange2.isEnabled() ? 255 : 0);
        bArr[9] = (byte) disturbTimeRange2.getStartHour();
        bArr[10] = (byte) disturbTimeRange2.getStartMinute();
        bArr[11] = (byte) disturbTimeRange2.getEndHour();
        bArr[12] = (byte) disturbTimeRange2.getEndMinute();
        bArr[13] = (byte) (disturbTimeRange3.isEnabled() ? 255 : 0);
        bArr[14] = (byte) disturbTimeRange3.getStartHour();
        bArr[15] = (byte) disturbTimeRange3.getStartMinute();
        bArr[16] = (byte) disturbTimeRange3.getEndHour();
        bArr[17] = (byte) disturbTimeRange3.getEndMinute();
        bArr[18] = (byte) (z ? 1 : 0);
        bArr[19] = checksum(bArr);
        return bArr;
    }

    /**
     * Every call also logs and saves the profile through ConfigStore.saveUserSteps, so building
     * this frame has side effects.
     */
    public static byte[] buildBodyMetricsFrame(UserProfileSetting userProfileSetting) {
        byte[] bArr = new byte[11];
        bArr[0] = 3;
        bArr[1] = 7;
        bArr[2] = 0;
        bArr[3] = (byte) userProfileSetting.getGender();
        bArr[4] = (byte) userProfileSetting.getAge();
        byte[] intToBytesReversed = ByteUtils.intToBytesReversed(userProfileSetting.getHeight(), 2);
        bArr[5] = intToBytesReversed[0];
        bArr[6] = intToBytesReversed[1];
        intToBytesReversed = ByteUtils.intToBytesReversed(userProfileSetting.getWeight(), 2);
        bArr[7] = intToBytesReversed[0];
        bArr[8] = intToBytesReversed[1];
        bArr[9] = (byte) userProfileSetting.getStepLength();
        bArr[10] = checksum(bArr);
        TraceLogger.logInfo("体重:" + userProfileSetting.getWeight() + ",步距:" + userProfileSetting.getStepLength());
        ConfigStore.saveUserSteps(userProfileSetting);
        return bArr;
    }

    public static byte[] makeAckFrame() {
        byte[] bArr = new byte[5];
        bArr[0] = 44;
        bArr[1] = 1;
        bArr[2] = 0;
        bArr[3] = 6;
        bArr[4] = checksum(bArr);
        return bArr;
    }

    /**
     * Asks the 0x2c measure channel for one subtype; the reply is 0xac with the same subtype.
     */
    public static byte[] makeMeasureQueryFrame(int subtype) {
        byte[] bArr = new byte[]{44, 1, 0, (byte) subtype, 0};
        bArr[4] = checksum(bArr);
        return bArr;
    }

    public static byte[] makeProfileRequestFrame(int i, int i2) {
        byte[] bArr = new byte[8];
        bArr[0] = 44;
        bArr[1] = 4;
        bArr[2] = 0;
        bArr[3] = 4;
        bArr[4] = (byte) i;
        byte[] intToBytesReversed = ByteUtils.intToBytesReversed(i2, 2);
        bArr[5] = intToBytesReversed[0];
        bArr[6] = intToBytesReversed[1];
        bArr[7] = checksum(bArr);
        return bArr;
    }

    public static byte[] makeGoalFrame(int i, int i2, int i3) {
        byte[] bArr = new byte[9];
        bArr[0] = 32;
        bArr[1] = 5;
        bArr[2] = 0;
        byte[] intToBytesReversed = ByteUtils.intToBytesReversed(i, 2);
        bArr[3] = (byte) 1;
        bArr[4] = intToBytesReversed[0];
        bArr[5] = intToBytesReversed[1];
        bArr[6] = (byte) i2;
        bArr[7] = (byte) i3;
        bArr[8] = checksum(bArr);
        return bArr;
    }

    /**
     * Bytes 7-10 carry i3 * i4 * 2; i3 = 10 and i4 = 24 give 480. The product is int arithmetic
     * and wraps past Integer.MAX_VALUE.
     */
    public static byte[] makeHistoryRequestFrame(int i, int i2, int i3, int i4) {
        byte[] bArr = new byte[12];
        bArr[0] = 45;
        bArr[1] = 8;
        bArr[2] = 0;
        bArr[3] = 2;
        bArr[4] = (byte) i;
        bArr[5] = (byte) i2;
        bArr[6] = (byte) 0;
        byte[] intToBytesReversed = ByteUtils.intToBytesReversed(i3 * i4 * 2, 4);
        bArr[7] = intToBytesReversed[0];
        bArr[8] = intToBytesReversed[1];
        bArr[9] = intToBytesReversed[2];
        bArr[10] = intToBytesReversed[3];
        bArr[11] = checksum(bArr);
        return bArr;
    }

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
     * Same formula as checksum() but skips the last byte, so an old value there is ignored. Writes
     * into and returns the same array.
     */
    public static byte[] fillChecksum(byte[] bArr) {
        byte b = 0;
        for (int i = 0; i < bArr.length - 1; i++) {
            b = (byte) (b + bArr[i]);
        }
        bArr[bArr.length - 1] = (byte) ((b * 86) + 90);
        return bArr;
    }

    /**
     * Cuts into 20-byte pieces, with a shorter last piece: 45 bytes give 20, 20 and 5. Frames of
     * 20 bytes or fewer come back as the same array, not a copy.
     */
    public static List<byte[]> splitIntoPackets(byte[] bArr) {
        List<byte[]> arrayList = new ArrayList();
        int length = bArr.length / 20;
        if (bArr.length <= 20) {
            arrayList.add(bArr);
        } else {
            if (bArr.length % 20 > 0) {
                length++;
            }
            for (int i = 0; i < length; i++) {
                int i2 = i * 20;
                int i3 = (i * 20) + 20;
                arrayList.add(i3 < bArr.length ? Arrays.copyOfRange(bArr, i2, i3) : Arrays.copyOfRange(bArr, i2, bArr.length));
            }
        }
        return arrayList;
    }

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
     * Same layout as makeAlarmFrame and makeGoalFrame except for the command byte.
     */
    public static byte[] makeSlotFrame(int alarmStateA, int alarmTypeA, int alarmNumA) {
        byte[] bytes = new byte[9];
        bytes[0] = 33;
        bytes[1] = 5;
        bytes[2] = 0;
        byte[] thiss = ByteUtils.intToBytesReversed(alarmStateA, 2);
        bytes[3] = (byte) 1;
        bytes[4] = thiss[0];
        bytes[5] = thiss[1];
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
        byte[] thiss = ByteUtils.intToBytesReversed(alarmStateA, 2);
        bytes[3] = (byte) 1;
        bytes[4] = thiss[0];
        bytes[5] = thiss[1];
        bytes[6] = (byte) alarmTypeA;
        bytes[7] = (byte) alarmNumA;
        bytes[8] = checksum(bytes);
        return bytes;
    }

    public static byte[] makeStatusFrameOne() {
        return new byte[]{-112, 8, 0, 1, 0, 0, 0, 0, 0, 0, 0, -64, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    public static byte[] makeStatusFrameTwo() {
        return new byte[]{-112, 8, 0, 2, 0, 0, 0, 0, 0, 0, 0, 22, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    public static byte[] makeModeFrame(int i) {
        byte[] bArr = new byte[]{(byte) 10, (byte) 2, (byte) 0, (byte) 0, (byte) i, (byte) 0};
        bArr[5] = checksum(bArr);
        return bArr;
    }

    public static byte[] makeStatusFrameThree() {
        return new byte[]{-112, 8, 0, 0, 1, 0, 0, 0, 0, 0, 0, -64, 0, 0, 0, 0, 0, 0, 0, 0};
    }
}
