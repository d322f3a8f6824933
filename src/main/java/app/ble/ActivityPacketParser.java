/*
 * Rebuilds activity records from a stream of byte frames and turns each finished record into an
 * ActivityRecord. parseFrame sorts each frame by its leading bytes. A record-header frame clears
 * the buffers and other data frames are queued. An end frame builds a record from the queued
 * frames and stores it, and a no-more-data frame hands back and clears every stored record.
 * appendFrame queues continuation frames into the record parseFrame last started and sets the
 * shared PacketDecoder.parseState to 3.
 */
package app.ble;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import model.ActivityRecord;
import model.SegmentRecord;

import util.TraceLogger;

/**
 * 活动记录数据包解析
 */
public class ActivityPacketParser {

    //没有活动数据时的包
    byte[] startHeader = new byte[]{(byte) 163, 2, 0, 3, 0, (byte) 0xca};

    //本次活动数据结束包
    byte[] endHeader = new byte[]{(byte) 163, 2, 0, 2, 0, (byte) 0x74};

    //记录头包
    byte[] recordHeader = new byte[]{(byte) 0xa3, 0x1a, 0x0, 0x0};

    private List<byte[]> dataChunks;
    private List<List<byte[]>> chunkGroups;
    private List<byte[]> spareFrames;

    /**
     * Raw frames of the record being received, in arrival order; buildActivity places them 20
     * bytes apart, so their order decides every field offset.
     */
    private List<byte[]> frames;
    private List<ActivityRecord> activities;


    //段数
    private int segmentCount;

    //业务数据包数
    private int packetCount;
    /**
     * Set on every queued data frame from that frame's length field divided by 20.
     */
    int expectedCount;
    private boolean finished = false;


    public ActivityPacketParser() {
        dataChunks = new ArrayList<>();
        frames = new ArrayList<>();
        chunkGroups = new ArrayList<>();
        activities = new ArrayList<>();

        spareFrames = new ArrayList<>();

    }

    /**
     * Reads fixed offsets from the flattened frames: 4 year0, 5-6 year, 7 month, 8 day, 9 hour, 10
     * minute, 11-12 falls, 13-16 kcal, 17 steps, 18-19 seconds, 20-23 risk, 24-27 heart rate, then
     * 2-byte segments from 44. Offset 28 is read, so at least two frames must be queued or the
     * reads run past the array.
     */
    public ActivityRecord buildActivity() {
        // 把收到的各包按每包20字节拼成一段连续数据
        int step = 20;
        // A frame shorter than 20 bytes leaves zeros in its slot, and bytes past 20 are dropped,
        // so later frames keep their fixed positions.
        byte[] data = new byte[frames.size() * step];
        for (int i = 0; i < frames.size(); i++) {
            byte[] frame = frames.get(i);
            int count = Math.min(frame.length, step);
            for (int j = 0; j < count; j++) {
                data[i * step + j] = frame[j];
            }
        }

        byte version = data[3];      //版本
        byte year0 = data[4];
        int year1 = ByteUtils.hexBytesToInt(Arrays.copyOfRange(data, 5, 7));
        byte month = data[7];
        byte day = data[8];
        byte hour = data[9];
        byte minute = data[10];

        int totalFall = ByteUtils.hexBytesToInt(Arrays.copyOfRange(data, 11, 13));
        int totalKcal = ByteUtils.hexBytesToInt(Arrays.copyOfRange(data, 13, 17));
        int totalStep = ByteUtils.toUnsigned(data[17]);
        int time = ByteUtils.hexBytesToInt(Arrays.copyOfRange(data, 18, 20));

        int risk = ByteUtils.hexBytesToInt(Arrays.copyOfRange(data, 20, 24));
        int heartRate = ByteUtils.hexBytesToInt(Arrays.copyOfRange(data, 24, 28));
        byte iconValue = data[28];


        ActivityRecord activityRecord = new ActivityRecord();
        activityRecord.setTotalFall(totalFall); //摔倒次数
        activityRecord.setTotalKcal(totalKcal);
        activityRecord.setRisk(risk);
        activityRecord.setTotalStep(totalStep);
        activityRecord.setHour(hour);
        activityRecord.setMinute(minute);
        activityRecord.setStatus(0);

        // The duration is shown as minutes and seconds without padding: 125 seconds gives 2'5".
        int min = time / 60;
        int sec = time % 60;
        StringBuffer sb = new StringBuffer();
        sb.append(min).append("'").append(sec).append("\"");

        activityRecord.setDuration(sb.toString());

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year1);
        // Calendar months start at 0, so the month byte is shifted down by one; 3 becomes
        // Calendar.MARCH.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, day);

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Calendar.getInstance starts from the current time, so seconds and milliseconds are
        // cleared to keep startTime on the whole minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        activityRecord.setYear(year1);
        activityRecord.setMonth(month);
        activityRecord.setDay(day);
        activityRecord.setStartTime(calendar.getTimeInMillis());
        activityRecord.setYear0(year0);
        activityRecord.setHeartRate(heartRate);


        List<SegmentRecord> segmentRecords = new ArrayList<>();
        // With three frames (60 bytes) the bound stops at i = 56, so seven pairs are read from
        // bytes 44-57 and bytes 58-59 are not.
        for (int i = 44; i + 2 < data.length; i += 2) {
            int value1 = data[i] & 0xFF;
            int value2 = data[i + 1] & 0xFF;
            SegmentRecord segmentRecord = new SegmentRecord();
            segmentRecord.first = value1;
            segmentRecord.second = value2;
            segmentRecords.add(segmentRecord);
        }
        activityRecord.setSegments(segmentRecords);
        return activityRecord;

    }


    public ParseResult parseFrame(byte[] data) {
        ParseResult result = new ParseResult();
        // The start and end headers differ only at index 3, and a start frame is matched on four
        // bytes; without this branch it would be queued as data.
        if (data[0] == startHeader[0] && data[1] == startHeader[1] && data[2] == startHeader[2] && data[3] == startHeader[3]) {
            TraceLogger.logInfo("没有活动数据了..");
            result.complete = true;
            List<ActivityRecord> results = new ArrayList<>();
            // data stays null when nothing was gathered. The collected list is cleared after
            // being handed back.
            if (activities != null && activities.size() > 0) {
                results.addAll(activities);
                result.data = results;
            }
            result.hasNext = false;
            activities.clear();
            return result;

        } else if (data[0] == endHeader[0] && data[1] == endHeader[1] && data[2] == endHeader[2] && data[3] == endHeader[3] && data[4] == endHeader[4]) {
            TraceLogger.logInfo("本次活动接收完毕");
            result.complete = true;
            result.hasNext = true;
            ActivityRecord activityRecord = buildActivity();
            activities.add(activityRecord);

        } else {
            // A new record clears leftovers from any unfinished earlier record, so the header
            // frame queued below becomes frame 0 and the offsets line up.
            if (data[0] == recordHeader[0] && data[1] == recordHeader[1] && data[2] == recordHeader[2] && data[3] == recordHeader[3]) {
                //解析新的数据.
                //清空所有 缓存记录.
                chunkGroups.clear();
                dataChunks.clear();
                frames.clear();
                segmentCount = 1;
                packetCount = 1;
            }
            int step = 20;
            // For example, a length of 45 gives 2.
            expectedCount = ByteUtils.hexBytesToInt(Arrays.copyOfRange(data, 1, 3));
            expectedCount = expectedCount / step;

            result.complete = false;
            result.hasNext = true;

            frames.add(data);
        }
        return result;
    }

    /**
     * Appends to the record last started by parseFrame; no fields of the returned result are set
     * here.
     */
    public ParseResult appendFrame(byte[] data, PacketDecoder packetDecoder) {
        ParseResult result = new ParseResult();
        PacketDecoder.parseState = 3;
        frames.add(data);
        packetCount++;


        return result;
    }

}
