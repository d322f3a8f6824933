/*
 * Decodes heart-rate and blood-pressure data from a device. startPacket and receivePacket share
 * buffer and expectedPackets: the first packet fixes how many 20-byte packets the transfer spans.
 * Once that many have arrived, the joined bytes are cut into four-byte records, one per period
 * slot of the day. The other public methods each decode one packet: the live reading, the
 * measurement settings in a short or extended layout chosen by byte 1, and an interval summary.
 * Progress is logged through TraceLogger.
 */
package app.ble;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import model.HeartRateRecord;
import model.IntervalRecord;
import model.SimpleSetting;
import model.ExtendedSettings;
import model.VitalsRecord;
import util.DateUtils;
import util.TraceLogger;

public class HeartRateParser {

    /**
     * Packets of the current transfer, first packet included. Only startPacket clears it.
     */
    List<byte[]> buffer = new ArrayList<>();
    int expectedPackets = 0;

    private List<VitalsRecord> parseHeartRateList(List<byte[]> packets) {
        PacketDecoder.parseState = 0;
        //把包组装一下
        byte[] startPacket = packets.get(0);
        // Packets are laid into 20-byte slots in arrival order so header offsets stay fixed. The
        // code relies on each packet being at most 20 bytes.
        byte[] data = new byte[packets.size() * 20];
        for (int i = 0; i < packets.size(); i++) {
            byte[] packet = packets.get(i);
            for (int j = 0; j < packet.length; j++) {
                data[i * 20 + j] = packet[j];
            }
        }

        int length = ByteUtils.hexBytesToInt(Arrays.copyOfRange(startPacket, 1, 3));
        byte flag = startPacket[3];//标识符
        int year = ByteUtils.hexBytesToInt(Arrays.copyOfRange(startPacket, 4, 6));
        byte month = startPacket[6];
        byte day = startPacket[7];
        byte period = startPacket[8];

        // The logged count is length / 20, a separate figure from the number of records the loop
        // produces.
        TraceLogger.logInfo("***************心率血压解析数据 length:" + length + ",总条数:" + (length / 20) + ",操作类型:" + flag + ",年:" + year + ",月:" + month + ",日:" + day + ",周期:" + period + "********");
        HeartRateRecord hr = new HeartRateRecord();
        // startDate only feeds hr's timestamp. Each record carries year, month, day, hour and
        // minute instead.
        Date startDate = DateUtils.getDate(year, month, day);//得到开始日期
        hr.setTimestamp(startDate.getTime());
        hr.setYear(year);
        hr.setMonth(month);
        hr.setDay(day);
        List<VitalsRecord> recordList = new ArrayList<>();
        // Number of slots per day: a period of 30 gives 48.
        int totally = 1440 / period;
        int index = 0;
        //开始循环解析,一条数据包含4个字节
        for (int i = 9; i + 4 < data.length && index < totally; i += 4, index++) {
            int heartRate = 0;//心率
            int v1, v2;//血压 向上血压，和向下血压
            int pulsePressure = 0;//脉压差
            //一天中某个周期内平均心率
            heartRate = data[i] & 0xff;
            v1 = data[i + 1] & 0xff;
            v2 = data[i + 2] & 0xff;
            pulsePressure = data[i + 3 + 0] & 0xff;
            i += 0;
            VitalsRecord item = new VitalsRecord();
            item.setPeriod(period);
            item.setHeartRate(heartRate);
            item.setHeartRateBase(hr.getHeartRateBase());
            // The larger pressure becomes the maximum whatever order the device sent them in: 80
            // then 120 gives max 120 and min 80. Equal values take the else branch.
            if (v1 > v2) {
                item.setMaxValue(v1);
                item.setMinValue(v2);
            } else {
                item.setMaxValue(v2);
                item.setMinValue(v1);
            }
            item.setExtra(pulsePressure);
            item.setYear(year);
            item.setMonth(month);
            item.setDay(day);
            // With period 30 there are 2 slots per hour, so index 47 maps to hour 23, minute 30.
            item.setHour(index / (60 / period));
            item.setMinute(index % (60 / period) * period);
            hr.setHeartRate(heartRate);
            recordList.add(item);
        }
        TraceLogger.logInfo("***************心率血压解析数据完毕*********************");
        return recordList;
    }

    /**
     * Public entry to the same decoding, for callers that already hold a complete packet list.
     */
    public List<VitalsRecord> getHeartRateData(List<byte[]> packets) {
        return parseHeartRateList(packets);
    }

    /**
     * Starts a transfer. The length in bytes 1–2 plus 4 is rounded up to whole 20-byte packets: a
     * length of 100 gives 104 bytes and 6 packets.
     */
    public void startPacket(byte[] value) {
        buffer.clear();
        byte[] dataPartStart = Arrays.copyOfRange(value, 1, 3);
        int dataLength = ByteUtils.hexBytesToInt(dataPartStart) + 4;
        if (dataLength % 20 == 0) {
            expectedPackets = dataLength / 20;
        } else {
            expectedPackets = dataLength / 20 + 1;
        }
        buffer.add(value);
        TraceLogger.logInfo(("数据长度:" + dataLength + ",dataIndex:" + expectedPackets));
    }

    /**
     * complete is true only on the call that brings the buffer to exactly expectedPackets, and
     * only then is data filled. The buffer is not cleared here, so startPacket must begin the next
     * transfer.
     */
    public ParseResult receivePacket(byte[] value) {
        buffer.add(value);
        ParseResult result = new ParseResult();
        result.complete = buffer.size() == expectedPackets;
        if (buffer.size() == expectedPackets) {
            result.data = getHeartRateData(buffer);
        }
        result.hasNext = true;
        return result;
    }

    /**
     * 解析实时当前心率值
     */
    public HeartRateRecord parseCurrentHeartRate(byte[] value) {
        TraceLogger.logInfo(("获取当前心率数据"));
        int start = 4;
        int heartRate = value[start] & 0xff;//心率
        int highPressure = value[start + 1] & 0xff;//血压高
        int lowPressure = value[start + 2] & 0xff;//血压低
        int status = value[start + 3] & 0xff;//状态

        int[] nowYMD = DateUtils.getCurrentYearMonthDay();
        HeartRateRecord hr = new HeartRateRecord();
        hr.setTimestamp(System.currentTimeMillis());
        hr.setYear(nowYMD[0]);
        hr.setMonth(nowYMD[1]);
        hr.setDay(nowYMD[2]);

        if (highPressure > lowPressure) {
            hr.setMax(highPressure);
            hr.setMin(lowPressure);
        } else {
            hr.setMax(lowPressure);
            hr.setMin(highPressure);
        }

        hr.setStatus(status);
        hr.setHeartRate(heartRate);
        return hr;
    }

    /**
     * 心率开关
     */
    public ParseResult parseMeasureResult(byte[] value) {
        ParseResult result = new ParseResult();
        result.complete = true;
        result.hasNext = false;
        int len = value[1];
        if (len == 11) {
            ExtendedSettings t = new ExtendedSettings();

            t.setEnabled(value[4] == 0x01);
            t.setLevel(ByteUtils.toUnsigned(value[5]));
            t.setDuration(ByteUtils.toUnsigned(value[6]));
            t.setVibrate(value[7] == 0x01);
            t.setThreshold(ByteUtils.toUnsigned(value[8]));
            t.setInterval(ByteUtils.toUnsigned(value[9]));
            t.setCount(ByteUtils.toUnsigned(value[10]));
            t.setOffset(ByteUtils.toUnsigned(value[11]));
            t.setAutoMode(value[12] == 0x01);
            t.setRange(ByteUtils.toUnsigned(value[13]));
            result.data = t;
        } else {
            SimpleSetting s = new SimpleSetting();
            if (value[4] == 0x01) {
                s.enabled = true;
            } else {
                s.enabled = false;
            }
            s.value = ByteUtils.toUnsigned(value[5]);
            result.data = s;
        }
        return result;
    }

    /**
     * Four unsigned bytes from offset 4, read in order as minimum, maximum, average and latest.
     */
    public ParseResult parseIntervalRecord(byte[] value) {
        ParseResult result = new ParseResult();
        result.complete = true;
        result.hasNext = false;
        IntervalRecord t = new IntervalRecord();
        t.setMinimum(ByteUtils.toUnsigned(value[4]));
        t.setMaximum(ByteUtils.toUnsigned(value[5]));
        t.setAverage(ByteUtils.toUnsigned(value[6]));
        t.setLatest(ByteUtils.toUnsigned(value[7]));
        result.data = t;
        return result;
    }
}
