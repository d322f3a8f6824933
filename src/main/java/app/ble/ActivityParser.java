/*
 * Parses temperature data from a device. startPacket reads the declared length from the first
 * packet and works out how many 20-byte packets to expect. receivePacket buffers each following
 * packet until that count is reached, then decodes the day's two-byte readings into timestamped
 * records. buffer and expectedPackets are shared between those two calls, so startPacket must come
 * before the receivePacket calls of each transfer. The other public methods each decode one single
 * packet into a ParseResult marked complete with nothing to follow.
 */
package app.ble;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import model.MeasureResult;
import model.TemperatureRecord;

public class ActivityParser {
    /**
     * Packets of the current transfer in arrival order, first packet included. Only startPacket
     * clears it, so it still holds the last transfer after that transfer has been parsed.
     */
    List<byte[]> buffer = new ArrayList<>();
    /**
     * Packet count set by startPacket. While it is 0, no receivePacket call can complete, because
     * the buffer already holds at least one packet by then.
     */
    int expectedPackets = 0;

    private List<TemperatureRecord> parseActivityList(List<byte[]> packets) {
        PacketDecoder.parseState = 0;
        List<TemperatureRecord> recordList = new ArrayList<>();
        //把包组装一下
        byte[] startPacket = packets.get(0);
        // Each packet is copied into its own 20-byte slot, so header offsets stay fixed. A packet
        // shorter than 20 bytes leaves zeros at the end of its slot, and the code relies on no
        // packet being longer than 20 bytes.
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
        // Number of slots per day: a period of 15 gives 1440 / 15 = 96 readings, and a period of 0
        // throws ArithmeticException.
        int total = 1440 / period;
        int index = 0;
        Calendar calendar = Calendar.getInstance();
        //开始循环解析,一条数据两个字节
        for (int i = 0; i + 9 < data.length && index < total; i += 2, index++) {
            int temperature = ByteUtils.hexBytesToInt((Arrays.copyOfRange(data, i + 9, i + 11)));
            TemperatureRecord t = new TemperatureRecord();
            t.setTemperature(temperature);
            t.setYear(year);
            t.setMonth(month);
            t.setDay(day);
            t.setPeriod(period);
            // Slot index to clock time: with period 15 there are 4 slots per hour, so index 5
            // gives hour 1 and minute 1 * 15 = 15, that is 01:15.
            int hour = index / (60 / period);
            t.setHour(hour);
            int min = index % (60 / period) * period;
            t.setMinute(min);
            calendar.set(Calendar.YEAR, year);
            // Calendar months are zero-based, hence month - 1. The time is taken in the default
            // time zone, and the millisecond field keeps whatever Calendar.getInstance gave it.
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, min);
            calendar.set(Calendar.SECOND, 0);

            t.setTimestamp(calendar.getTimeInMillis());

            recordList.add(t);

            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            if (t.getTemperature() >= 32 && t.getTemperature() <= 42) {
                t.getTemperature();
            }

        }
        return recordList;
    }

    /**
     * Decodes a single packet: two bytes at offsets 4–5 as the current value and two bytes at
     * offsets 6–7 as the temperature.
     */
    public ParseResult parseTotals(byte[] value) {
        ParseResult result = new ParseResult();
        TemperatureRecord tr = new TemperatureRecord();

        int currentValue = ByteUtils.hexBytesToInt(Arrays.copyOfRange(value, 4, 6));
        int temperature = ByteUtils.hexBytesToInt(Arrays.copyOfRange(value, 6, 8));

        tr.setCurrentValue(currentValue);
        tr.setTemperature(temperature);
        result.data = tr;
        result.hasNext = false;
        result.complete = true;
        return result;
    }

    /**
     * Starts a new transfer. The length in bytes 1–2 plus 4 gives the total byte count, rounded up
     * to whole 20-byte packets: a length of 56 gives 60 bytes and 3 packets, and 57 gives 61 bytes
     * and 4 packets.
     */
    public void startPacket(byte[] value) {
        buffer.clear();

        byte[] dataPartStart = Arrays.copyOfRange(value, 1, 3);
        int dataLength = ByteUtils.hexBytesToInt(dataPartStart) + 4;

        //判断分包数量
        if (dataLength % 20 == 0) {
            expectedPackets = dataLength / 20;
        } else {
            expectedPackets = dataLength / 20 + 1;
        }

        buffer.add(value);
    }

    /**
     * Decodes only when the buffer size equals expectedPackets exactly, and hasNext is always
     * true. Packets beyond that count push the size past it, so no later call completes until
     * startPacket runs again.
     */
    public ParseResult receivePacket(byte[] value) {
        buffer.add(value);
        ParseResult result = new ParseResult();
        if (buffer.size() == expectedPackets) {
            result.data = parseActivityList(buffer);
        }
        result.complete = buffer.size() == expectedPackets;
        result.hasNext = true;
        return result;
    }

    /**
     * 自动测量开关
     */
    public ParseResult parseStatus(byte[] value) {
        // Only a value of exactly 1 at offset 4 counts as enabled, and data holds that boolean.
        boolean enabled = value[4] == 1;
        ParseResult result = new ParseResult();
        result.complete = true;
        result.hasNext = false;
        result.data = enabled;
        return result;
    }

    /**
     * Offset 4 equal to 1 marks the measurement finished, and any other value means not finished.
     * Offsets 5–6 hold the value.
     */
    public ParseResult parseSwitch(byte[] value) {
        MeasureResult r = new MeasureResult();
        if (value[4] == 1) {
            r.finished = true;
        } else {
            r.finished = false;
        }
        int v = ByteUtils.hexBytesToInt(Arrays.copyOfRange(value, 5, 7));
        r.value = v;
        ParseResult result = new ParseResult();
        result.complete = true;
        result.hasNext = false;
        result.data = r;
        return result;
    }


}
