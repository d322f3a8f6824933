/*
 * Turns each incoming BLE frame into a ParseResult. decode first lets ackHandler claim a frame,
 * then switches on the unsigned first byte. Most commands are parsed at once, while some start a
 * multi-frame sequence by handing the frame to a sub-parser and setting the static parseState.
 * Frames whose first byte matches no command go to dispatchByState, which passes them to the
 * sub-parser that parseState names, so a starting frame must arrive before its continuations. The
 * shared currentMessage is returned from every call and is often changed in place, so fields one
 * frame does not set keep the values an earlier frame left.
 */
package app.ble;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.AutoScreenOnSetting;
import model.DeviceInfo;
import model.DeviceSnapshot;
import model.DisturbSetting;
import model.DisturbTimeRange;
import model.ScanDevice;
import model.TargetSetting;
import model.UserProfileSetting;
import bluetooth.FrameGuard;
import bluetooth.StateHandler;

public class PacketDecoder {
    /**
     * Created eagerly, and getInstance always returns this one object, so its currentMessage and
     * sub-parsers are shared by all callers.
     */
    private static PacketDecoder instance = new PacketDecoder();
    /**
     * The last result handed out. decode and dispatchByState create it lazily, then either
     * overwrite some of its fields or replace it with a sub-parser's result.
     */
    ParseResult currentMessage;

    /**
     * This is the StepParser singleton, so setUserProfile calls from
     * PrinterCommands.sendCalibration reach this same object.
     */
    private StepParser stepParser = StepParser.getInstance();
    private ActivityPacketParser activityPacketParser = new ActivityPacketParser();
    private RecordDecoder recordDecoder = new RecordDecoder();
    private StateHandler stateHandler = new StateHandler();
    private DeviceSettingParser deviceSettingParser = new DeviceSettingParser();
    private DataRecordParser targetSettingParser = new DataRecordParser();
    private FunctionFlagParser functionFlagParser = new FunctionFlagParser();
    private BleFrameParser syncDataParser = new BleFrameParser();
    HeartRateParser heartRateParser = new HeartRateParser();
    private ActivityParser activityParser = new ActivityParser();
    private SportTypeParser sportTypeParser = new SportTypeParser();

    /**
     * Frames it matches are stored and never reach the command switch.
     */
    FrameGuard ackHandler = new FrameGuard();

    /**
     * Selects the parser for continuation frames. 0 means idle. 1, 2, 3, 5, 6 and 7 each route to
     * one sub-parser, and 85 routes to syncDataParser. It is static and public, so every holder of
     * the singleton shares it.
     */
    public static int parseState = 0;

    public static PacketDecoder getInstance() {
        return instance;
    }

    // ── 私有辅助：重置状态 + 创建"已完成"响应 ─────────
    private ParseResult newDefaultMessage() {
        ParseResult message = new ParseResult();
        message.complete = true;
        message.hasNext = false;
        parseState = 0;
        return message;
    }

    // ── 私有辅助：构建设备信息 + 已完成响应 ──────────
    private ParseResult parseDeviceSnapshot(byte[] data) {
        ParseResult message = new ParseResult();
        message.complete = true;
        message.hasNext = false;
        DeviceSnapshot snapshot = new DeviceSnapshot();
        snapshot.setByte4(ByteUtils.toUnsigned(data[4]));
        snapshot.setByte5(ByteUtils.toUnsigned(data[5]));
        snapshot.setByte6(ByteUtils.toUnsigned(data[6]));
        snapshot.setByte7(ByteUtils.toUnsigned(data[7]));
        // Bytes 8..11 and 12..13 are read low byte first, so 12..13 = {0x10, 0x27} gives 10000.
        // copyOfRange fills positions past the frame's end with zeros, and parseState is left
        // unchanged.
        snapshot.setValue8(ByteUtils.hexBytesToInt(Arrays.copyOfRange(data, 8, 12)));
        snapshot.setValue12(ByteUtils.hexBytesToInt(Arrays.copyOfRange(data, 12, 14)));
        message.data = snapshot;
        return message;
    }

    // ── 私有辅助：启动分包解析器，构建未完成响应 ─
    private ParseResult parseControlAck(byte[] data) {
        activityParser.startPacket(data);
        // Following unmatched frames go to activityParser.receivePacket, and hasNext stays false
        // even though the result is incomplete.
        parseState = 6;
        ParseResult parseResult = new ParseResult();
        parseResult.complete = false;
        parseResult.hasNext = false;
        return parseResult;
    }

    // ── 私有辅助：根据parseState分发到对应解析器 ────
    private ParseResult dispatchByState(byte[] data) {
        // Needed because case 2 can return currentMessage without assigning it.
        if (currentMessage == null) {
            currentMessage = new ParseResult();
        }
        switch (parseState) {
            case 85:
                currentMessage = syncDataParser.parse(data);
                break;
            case 7:
                currentMessage = stateHandler.update(data);
                break;
            case 6:
                currentMessage = activityParser.receivePacket(data);
                break;
            case 5:
                currentMessage = recordDecoder.appendChunk(data);
                break;
            case 3:
                currentMessage = activityPacketParser.appendFrame(data, this);
                break;
            case 2:
                ParseResult heartRateResult = heartRateParser.receivePacket(data);
                // A heart-rate chunk with no data leaves currentMessage as it was, so the caller
                // gets the previous result again.
                if (heartRateResult.data != null) {
                    currentMessage = heartRateResult;
                    break;
                }
                break;
            case 1:
                currentMessage = stepParser.receivePacket(data);
                break;
            default:
                // Covers state 0 and any unknown state. An unexpected continuation frame yields a
                // completed empty result and returns parseState to 0.
                currentMessage = newDefaultMessage();
                break;
        }
        return currentMessage;
    }

    private AutoScreenOnSetting parseAutoScreenOnSetting(byte[] data) {
        AutoScreenOnSetting info = new AutoScreenOnSetting();
        // Bytes 3..13 are copied as signed values, so 0xFF is stored as -1, and the frame needs at
        // least 14 bytes.
        byte byte3 = data[3];
        byte byte4 = data[4];
        byte byte5 = data[5];
        byte byte6 = data[6];
        byte byte7 = data[7];
        byte byte8 = data[8];
        byte byte9 = data[9];
        byte byte10 = data[10];
        byte byte11 = data[11];
        byte byte12 = data[12];
        byte byte13 = data[13];
        info.state = byte3;
        info.noticeState = byte4;
        info.mode = byte5;
        info.enabled = byte6;
        info.timeout = byte7;
        info.brightness = byte8;
        info.level = byte9;
        info.byte10 = byte10;
        info.byte11 = byte11;
        info.byte12 = byte12;
        info.byte13 = byte13;
        return info;
    }

    private int parseProgress(byte[] data) {
        byte[] payload = Arrays.copyOfRange(data, 3, data.length);
        // The first byte after the header is the percentage. 0xFF returns -1, values up to 100
        // pass through, and 101..127 clamp to 100, so 0x78 gives 100. Bytes 0x80..0xFE are also
        // negative as signed bytes and pass through Math.min unchanged. The frame needs at least 4
        // bytes.
        byte progress = payload[0];
        if (progress == -1) {
            return -1;
        }
        return Math.min(progress, 100);
    }

    /**
     * Resets recordDecoder with this frame. Later frames go to recordDecoder.appendChunk (state 5).
     * hasNext is true, so more frames are expected.
     */
    private ParseResult parseCommandAck(byte[] data) {
        recordDecoder.reset(data);
        parseState = 5;
        ParseResult parseResult = new ParseResult();
        parseResult.complete = false;
        parseResult.hasNext = true;
        return parseResult;
    }

    private UserProfileSetting parseUserProfile(byte[] data) {
        UserProfileSetting info = new UserProfileSetting();
        // Gender is byte 3 and age is byte 4. Height (5..6) and weight (7..8) are read low byte
        // first, so height bytes {0xAA, 0x00} give 170.
        info.setAge(ByteUtils.toUnsigned(data[4]));
        info.setGender(ByteUtils.toUnsigned(data[3]));
        info.setHeight(ByteUtils.hexBytesToInt(Arrays.copyOfRange(data, 5, 7)));
        info.setWeight(ByteUtils.hexBytesToInt(Arrays.copyOfRange(data, 7, 9)));
        return info;
    }

    private TargetSetting parseTargetSetting(byte[] data) {
        return targetSettingParser.parseRecord(data);
    }

    /**
     * Needs 19 bytes. The three ranges sit at 3..7, 8..12 and 13..17, each led by its own enabled
     * byte (non-zero is on). Byte 18 switches the whole setting.
     */
    private ParseResult parseDisturbSetting(byte[] data) {
        ParseResult parseResult = new ParseResult();

        List<DisturbTimeRange> timeRanges = new ArrayList<>();
        DisturbTimeRange range1 = new DisturbTimeRange();
        range1.setStartHour(ByteUtils.toUnsigned(data[4]));
        range1.setStartMinute(ByteUtils.toUnsigned(data[5]));
        range1.setEndHour(ByteUtils.toUnsigned(data[6]));
        range1.setEndMinute(ByteUtils.toUnsigned(data[7]));
        range1.setEnabled(ByteUtils.toUnsigned(data[3]) != 0);

        DisturbTimeRange range2 = new DisturbTimeRange();
        range2.setStartHour(ByteUtils.toUnsigned(data[9]));
        range2.setStartMinute(ByteUtils.toUnsigned(data[10]));
        range2.setEndHour(ByteUtils.toUnsigned(data[11]));
        range2.setEndMinute(ByteUtils.toUnsigned(data[12]));
        range2.setEnabled(ByteUtils.toUnsigned(data[8]) != 0);

        DisturbTimeRange range3 = new DisturbTimeRange();
        range3.setStartHour(ByteUtils.toUnsigned(data[14]));
        range3.setStartMinute(ByteUtils.toUnsigned(data[15]));
        range3.setEndHour(ByteUtils.toUnsigned(data[16]));
        range3.setEndMinute(ByteUtils.toUnsigned(data[17]));
        range3.setEnabled(ByteUtils.toUnsigned(data[13]) != 0);
        timeRanges.add(range1);
        timeRanges.add(range2);
        timeRanges.add(range3);

        DisturbSetting setting = new DisturbSetting();
        setting.setTimeRanges(timeRanges);
        // Only exactly 1 turns the whole setting on, whereas each range counts any non-zero byte
        // as enabled.
        setting.setEnabled(ByteUtils.toUnsigned(data[18]) == 1);

        parseResult.data = setting;
        parseResult.complete = true;
        parseResult.hasNext = false;

        return parseResult;
    }

    private DeviceInfo parseFunctionFlags(byte[] data) {
        return functionFlagParser.parseFunctionFlags(data);
    }

    // ── 私有辅助：解析设备身份信息 ─────────────────────
    // 格式：[3-10]设备名(8字节) [11-12]版本号 [13-18]MAC地址
    private ScanDevice parseDeviceIdentity(byte[] data) {
        // [3..10]  设备名称（8字节）
        String deviceName = new String(Arrays.copyOfRange(data, 3, 11));
        // [11..12] 版本号（2字节：major.minor）
        byte[] versionBytes = Arrays.copyOfRange(data, 11, 13);
        // Minor values below 10 get an extra "0.", so bytes {1, 5} give "1.0.5" while {1, 12} give
        // "1.12".
        StringBuilder version = new StringBuilder();
        version.append(versionBytes[0] & 0xFF).append(".");
        if ((versionBytes[1] & 0xFF) < 10) {
            version.append("0.").append(versionBytes[1] & 0xFF);
        } else {
            version.append(versionBytes[1] & 0xFF);
        }
        // [13..18] MAC地址（6字节，冒号分隔的大写十六进制）
        StringBuilder mac = new StringBuilder();
        // copyOfRange pads with zero bytes, so a frame of 13 to 18 bytes gets 00 for each missing
        // MAC byte instead of an exception.
        byte[] macBytes = Arrays.copyOfRange(data, 13, 19);
        for (byte b : macBytes) {
            // Bytes are zero-padded, so 0x0A prints as "0A".
            mac.append(String.format("%02X", b & 0xFF)).append(":");
        }
        mac.deleteCharAt(mac.length() - 1); // 去掉末尾冒号
        ScanDevice device = new ScanDevice();
        device.address = mac.toString();
        device.name = deviceName;
        device.version = version.toString();
        return device;
    }

    public ParseResult decode(byte[] data) {
        // Claimed frames are stored as exactly 20 bytes, cut or zero-padded by copyOf, and decode
        // returns null for them, so callers must expect null.
        if (ackHandler.matches(data)) {
            ackHandler.store(Arrays.copyOf(data, 20));
            return null;
        }
        // Masked to 0..255 so that cases such as 0xa0 match, since a signed byte would be
        // negative.
        int cmd = data[0] & 0xFF;

        if (currentMessage == null) {
            currentMessage = new ParseResult();
        }
        switch (cmd) {
            // 0x55 and 0xa2 both set state 85, so later unmatched frames keep going to
            // syncDataParser.
            case 0x55:
                parseState = 85;
                currentMessage = syncDataParser.parse(data);
                break;
            case 0x81:  // 设备身份查询响应
                // Sets only data and complete, so hasNext and parseState keep whatever earlier
                // frames left.
                currentMessage.data = parseDeviceIdentity(data);
                currentMessage.complete = true;
                break;
            case 0x82:  // AutoScreenOnSetting
                // Only second byte 0x10 carries the setting. Any other value finishes without
                // touching data, so data still holds the previous result's value.
                if (data[1] == 0x10) {
                    currentMessage.complete = true;
                    currentMessage.data = parseAutoScreenOnSetting(data);
                } else {
                    parseState = 0;
                    currentMessage.complete = true;
                    currentMessage.hasNext = false;
                }
                break;
            case 0x83:  // UserProfileSetting
                // Here sub-code 0x01 is the one without data, and every other second byte is
                // parsed as a user profile.
                if (data[1] == 0x01) {
                    parseState = 0;
                    currentMessage.complete = true;
                    currentMessage.hasNext = false;
                } else {
                    currentMessage.complete = true;
                    currentMessage.data = parseUserProfile(data);
                }
                break;
            case 0x84:
                currentMessage.hasNext = false;
                currentMessage.complete = true;
                currentMessage.data = true;
                break;
            case 0x85:  // 分包数据开始
                currentMessage.complete = true;
                // The complete flag set above is discarded when parseCommandAck replaces
                // currentMessage with an incomplete result that expects more frames.
                if (data[1] == 0x01) {
                    parseState = 0;
                    currentMessage.hasNext = false;
                } else {
                    currentMessage = parseCommandAck(data);
                }
                break;
            case 0x86:
                // Only sub-code 0x05 carries settings, and any other value ends with data left
                // from the previous result.
                if (data[1] == 0x05) {
                    currentMessage.complete = true;
                    currentMessage.data = deviceSettingParser.parseDeviceSettings(data);
                } else {
                    parseState = 0;
                    currentMessage.complete = true;
                    currentMessage.hasNext = false;
                }
                break;
            case 0x87:  // TargetSetting
                currentMessage.complete = true;
                if (data[1] == 0x01) {
                    parseState = 0;
                    currentMessage.hasNext = false;
                } else {
                    currentMessage.data = parseTargetSetting(data);
                }
                break;
            // complete/hasNext set here survive only for data[1] == 0x01. Otherwise parseDisturbSetting
            // returns a fresh result that carries its own flags.
            case 0x88:  // DisturbSetting
                currentMessage.complete = true;
                parseState = 0;
                currentMessage.hasNext = false;
                if (data[1] != 0x01) {
                    currentMessage = parseDisturbSetting(data);
                }
                break;
            case 0x89:  // DeviceInfo
                // Only sub-code 0x04 yields function flags, and other values end the same way as
                // the 0x86 fallback.
                if (data[1] == 0x04) {
                    currentMessage.complete = true;
                    currentMessage.data = parseFunctionFlags(data);
                } else {
                    parseState = 0;
                    currentMessage.complete = true;
                    currentMessage.hasNext = false;
                }
                break;
            case 0x8a:
                // Byte 3 values 0..3 become 1..4, the same values that the callback in
                // PrinterCommands.sendSetMessage acts on. Any other value leaves data unchanged.
                currentMessage.complete = true;
                currentMessage.hasNext = false;
                if ((data[0] & 0xFF) == 0x8a && (data[3] & 0xFF) == 0x00) {
                    currentMessage.data = 1;
                } else if ((data[0] & 0xFF) == 0x8a && (data[3] & 0xFF) == 0x01) {
                    currentMessage.data = 2;
                } else if ((data[0] & 0xFF) == 0x8a && (data[3] & 0xFF) == 0x02) {
                    currentMessage.data = 3;
                } else if ((data[0] & 0xFF) == 0x8a && (data[3] & 0xFF) == 0x03) {
                    currentMessage.data = 4;
                }
                break;
            case 0x8c:
            case 0x90:
                // 不处理，直接返回当前结果
                break;
            case 0xa0:
                // Sub-code 0x0D yields the step summary and 0x02 ends with no data. 0x26 starts a
                // step sequence whose later frames go to stepParser.receivePacket, and any other
                // second byte changes nothing.
                if (data[1] == 0x0D) {
                    parseState = 0;
                    currentMessage.complete = true;
                    currentMessage.data = stepParser.parseSummary(data);
                } else if (data[1] == 0x02) {
                    currentMessage.complete = true;
                    currentMessage.hasNext = false;
                    parseState = 0;
                } else if (data[1] == 0x26) {
                    stepParser.startPacket(data);
                    parseState = 1;
                    currentMessage.complete = false;
                    currentMessage.hasNext = true;
                }
                break;
            case 0xa1:
                // The tests run in order, so bytes 2 and 3 win over byte 1: a frame with byte 3 =
                // 0x0a goes to parseIntervalRecord whatever its second byte. Sub-code 0x08 reports
                // byte 4 == 1 as true and anything else as false.
                if (data[2] == 0x00 && data[3] == 0x07) {
                    currentMessage = heartRateParser.parseMeasureResult(data);
                    break;
                } else if (data[2] == 0x00 && data[3] == 0x08) {
                    currentMessage.complete = true;
                    if (data[4] == 1) {
                        currentMessage.data = true;
                    } else {
                        currentMessage.data = false;
                    }
                    break;
                } else if (data[3] == 0x0a) {
                    currentMessage = heartRateParser.parseIntervalRecord(data);
                } else if (data[1] == 0x05) {
                    parseState = 0;
                    currentMessage.complete = true;
                    currentMessage.data = heartRateParser.parseCurrentHeartRate(data);
                } else if (data[1] == 0x02) {
                    if (data[3] == 0x03 || data[3] == 0x04) {
                        parseState = 0;
                        currentMessage.complete = true;
                        currentMessage.hasNext = false;
                        break;
                    } else {
                        currentMessage.complete = true;
                        currentMessage.hasNext = false;
                        parseState = 0;
                        break;
                    }
                } else {
                    // Any remaining 0xa1 frame starts a heart-rate sequence, and its continuations
                    // go to heartRateParser.receivePacket through state 2.
                    heartRateParser.startPacket(data);
                    parseState = 2;
                    currentMessage.complete = false;
                    currentMessage.hasNext = false;
                    break;
                }
                break;
            case 0xa2:
                parseState = 85;
                currentMessage = syncDataParser.parse(data);
                break;
            case 0xa3:
                currentMessage = activityPacketParser.parseFrame(data);
                // The sub-parser decides here. An incomplete first frame sets state 3 so following
                // frames go to appendFrame, while a complete one resets to idle.
                if (!currentMessage.complete) {
                    parseState = 3;
                    break;
                } else {
                    parseState = 0;
                    break;
                }
            case 0xa7:  // 进度（0xFF 表示 -1）
                // Unlike most branches, this one leaves hasNext and parseState as they were.
                currentMessage.data = parseProgress(data);
                currentMessage.complete = true;
                break;
            case 0xaa:
                // Replaces currentMessage outright and leaves parseState unchanged.
                currentMessage = parseDeviceSnapshot(data);
                break;
            case 0xac:
                // Byte 3 selects the action. 0 gives totals and resets state. 1 either ends
                // (second byte 2) or starts an activity sequence in state 6. 6 or 5 return switch
                // or status results without touching parseState, and other values change nothing.
                if (data[3] == 0) {
                    parseState = 0;
                    currentMessage = activityParser.parseTotals(data);
                } else if (data[3] == 1) {
                    if (data[1] == 2) {
                        currentMessage.complete = true;
                        currentMessage.hasNext = false;
                        parseState = 0;
                    } else {
                        currentMessage = parseControlAck(data);
                    }
                } else if (data[3] == 6) {
                    currentMessage = activityParser.parseSwitch(data);
                } else if (data[3] == 5) {
                    currentMessage = activityParser.parseStatus(data);
                }
                break;
            case 0xae:
                // Byte 3 = 1 starts a stateHandler sequence in state 7. Any other value resets
                // parseState to 0 and clears data.
                if (data[3] == 1) {
                    stateHandler.begin(data);
                    parseState = 7;
                    currentMessage.complete = false;
                    currentMessage.hasNext = true;
                } else {
                    currentMessage.complete = true;
                    parseState = 0;
                    currentMessage.data = null;
                    currentMessage.hasNext = false;
                }
                break;
            case 0xaf:
                currentMessage.complete = true;
                currentMessage.hasNext = false;
                currentMessage.data = sportTypeParser.parseSportTypes(data);
                break;
            default:
                // Continuation frames reach their sub-parser only here, so one whose first byte
                // equals a listed command is decoded as that command instead.
                currentMessage = dispatchByState(data);
                break;
        }

        return currentMessage;
    }
}
