/*
 * Decodes step and sleep history sent over several packets, as well as single-packet daily totals.
 * startPacket works out how many 20-byte packets to expect, and receivePacket buffers them. When
 * the count is met, parseStepPackets splits the joined bytes into two-byte slots, each becoming a
 * StepRecord and a matching SleepRecord. Calories come from a stored profile, or from the height,
 * weight and age kept in the instance once setUserProfile has supplied a gender. getInstance hands
 * out one shared instance, so that profile carries over between transfers.
 */
package app.ble;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import model.SleepRecord;
import model.StepData;
import model.StepRecord;
import model.UserProfileSetting;
import util.ConfigStore;
import util.DateUtils;
import util.TraceLogger;

/**
 * 计步数据包解析者
 */
public class StepParser {

    private static StepParser instance;
    List<byte[]> buffer = new ArrayList<>();
    int expectedPackets = 0;

    /**
     * Any exception during decoding is caught and printed, and the bare ParseResult created below
     * is returned with none of its fields set here.
     */
    private ParseResult parseStepPackets(List<byte[]> packets) {
        PacketDecoder.parseState = 0;
        ParseResult result = new ParseResult();
        List<StepData> mStepDataList = new ArrayList<>();
        try {
            byte[] startPacket = packets.get(0);
            // Packets are laid into 20-byte slots in arrival order so header offsets stay fixed.
            // The code relies on each packet being at most 20 bytes.
            byte[] data = new byte[packets.size() * 20];
            //把所有的包拼接到一个byte[]
            for (int i = 0; i < packets.size(); i++) {
                byte[] packet = packets.get(i);
                for (int j = 0; j < packet.length; j++) {
                    data[i * 20 + j] = packet[j];
                }
            }
            //报文起始
            int length = ByteUtils.hexBytesToInt(Arrays.copyOfRange(startPacket, 1, 3));
            byte flag = startPacket[3];//标识符
            int year = ByteUtils.hexBytesToInt(Arrays.copyOfRange(startPacket, 4, 6));
            byte month = startPacket[6];
            byte day = startPacket[7];
            byte period = startPacket[8];
            int[] nowYMD = DateUtils.getCurrentYearMonthDay();
            Date startDate = DateUtils.getDate(year, month, day);//得到开始日期
            List<StepRecord> stepRecordList = new ArrayList();
            List<SleepRecord> sleepRecordList = new ArrayList<>();
            int total = 1440 / period;
            int index = 0;
            //开始循环解析,一条数据两个字节
            for (int i = 0; i + 11 < data.length && index < total; i += 2, index++) {
                byte[] all = Arrays.copyOfRange(data, i + 9, i + 11);
                // The pair's second byte is placed first. The resulting hex text is parsed to an
                // int and rewritten as a 16-digit binary string with leading zeros, so that bits
                // can be cut out by position.
                String stepStr = String.format("%016d", Long.parseLong(Integer.toBinaryString(Integer.parseInt(ByteUtils.toHex(new byte[]{all[1], all[0]}), 16))));
                // The top four bits select the record kind and the low twelve hold the step count.
                // Example: 1111 0011 0000 0101 gives kind = 15, a sleep slot with state 0011 = 3.
                int kind = Integer.parseInt(stepStr.substring(0, 4), 2);
                int slotSteps = Integer.parseInt(stepStr.substring(4), 2);
                StepRecord sr = new StepRecord();
                sr.setYear(year);
                sr.setMonth(month);
                sr.setDay(day);
                // Both records get the start of the day as their timestamp. The slot's time is
                // held only in hour and minute.
                Date date = startDate;
                sr.setTimestamp(date.getTime());
                sr.setHour(index / (60 / period));
                sr.setMinute(index % (60 / period) * period);
                SleepRecord sleep = new SleepRecord();
                sleep.setTimestamp(date.getTime());
                sleep.setYear(year);
                sleep.setMonth(month);
                sleep.setDay(day);
                sleep.setHour(index / (60 / period));
                sleep.setMinute(index % (60 / period) * period);
                // In a sleep slot, the state comes from characters 4–7 of the string, and the step
                // record gets no steps, calories or distance.
                if (kind == 15) {
                    sleep.setSleepState(Integer.parseInt(stepStr.substring(4, 8), 2));
                    sleep.setInterval(period);
                } else {
                    // The stored profile is read once per step slot, and without one the defaults
                    // stand. Calibration is divided by 10 in integer arithmetic, so 655 becomes
                    // 65.
                    UserProfileSetting setting = ConfigStore.loadUserSteps();
                    int weight = 75;
                    int step = 60;
                    if (setting != null) {
                        weight = setting.getWeight();
                        step = setting.getCalibration() / 10;
                    }
                    // Example with the defaults and slotSteps = 1000: 75 * 60 * 1000 * 0.78 / 100000 =
                    // 35.1.
                    float calorie = (float) (weight * step * slotSteps * 0.78 / 100000);
                    // gender stays -1 until setUserProfile gives one, so by default the value
                    // above stands. With a gender, the fields from setUserProfile give the slot's
                    // share of the daily metabolic rate plus its steps' calories, truncated to a
                    // whole number.
                    if (gender != -1) {
                        // Worked case with gender 0, weight 70, height 175, age 30, period 5 (288
                        // slots) and 1000 steps: 1.15 * 1648.75 / 288 ≈ 6.58, plus 70 * 75 * 1000
                        // * 0.78 / 100000 = 40.95, truncated to 47. Any gender other than 0 and -1
                        // uses -161 in place of +5.
                        if (gender == 0) {
                            calorie = (int) (1.15 * (this.weight * 10.0 + height * 6.25 - age * 5 + 5) / total + this.weight * 75 * slotSteps * 0.78 / 100000.0);
                        } else {
                            calorie = (int) (1.15 * (this.weight * 10.0 + height * 6.25 - age * 5 - 161) / total + this.weight * 75 * slotSteps * 0.78 / 100000.0);
                        }
                    }
                    sr.setSteps(slotSteps);
                    sr.setCalories(calorie);
                    // Distance is the step factor times the slot's steps, divided by 100: a factor
                    // of 60 with 1000 steps gives 600.
                    sr.setDistance(step * slotSteps / 100f);
                    sr.setSteps(slotSteps);
                }
                // Every slot adds one entry to each list, so the two lists have equal length and
                // matching positions.
                stepRecordList.add(sr);
                sleepRecordList.add(sleep);
            }
            TraceLogger.logInfo("****************步数睡眠解析完毕*************");
            result.data = stepRecordList;
            result.items = sleepRecordList;
            result.hasNext = true;
            result.complete = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Profile values given by setUserProfile. Only gender has a start value, -1, which keeps the
     * profile-free calorie formula; the others start at 0.
     */
    private int height, weight, age, gender = -1;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static StepParser getInstance() {
        if (null == instance) {
            instance = new StepParser();
        }
        return instance;
    }

    public void setUserProfile(int height, int weight, int age, int gender) {
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.gender = gender;
    }

    /**
     * Starts a transfer. The length in bytes 1–2 plus 4 is rounded up to whole 20-byte packets: a
     * length of 36 gives 40 bytes and exactly 2 packets.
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
    }

    /**
     * When the count is met, the whole result is replaced by the decoded one and the buffer is
     * emptied, so the complete value set first is discarded in favour of the decoder's. If
     * decoding threw, the caller gets the bare result from parseStepPackets. Otherwise the caller
     * is told that more packets follow.
     */
    public ParseResult receivePacket(byte[] value) {
        buffer.add(value);
        ParseResult result = new ParseResult();
        result.complete = buffer.size() == expectedPackets;
        if (buffer.size() == expectedPackets) {
            result = parseStepPackets(buffer);
            buffer.clear();
        } else {
            result.hasNext = true;
        }
        return result;
    }

    /**
     * 解析当天的总步数等信息
     */
    public StepData parseSummary(byte[] value) {
        int start = 0;
        byte flag = value[start + 3];//标识符
        int steps = ByteUtils.hexBytesToInt(Arrays.copyOfRange(value, start + 4, start + 8));//步数
        int calories = ByteUtils.hexBytesToInt(Arrays.copyOfRange(value, start + 8, start + 12));//卡路里
        int distance = ByteUtils.hexBytesToInt(Arrays.copyOfRange(value, start + 12, start + 16));//距离
        int[] nowYMD = DateUtils.getCurrentYearMonthDay();
        StepData d = new StepData();
        d.setCalories(calories);
        d.setDistance(distance);
        d.setSteps(steps);
        d.setTimestamp(System.currentTimeMillis());
        d.setYear(nowYMD[0]);
        d.setMonth(nowYMD[1]);
        d.setDay(nowYMD[2]);
        return d;
    }
}
