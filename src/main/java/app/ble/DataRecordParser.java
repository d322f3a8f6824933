/*
 * Decodes one target-setting packet, read from fixed offsets 3 to 16, into a TargetSetting.
 */
package app.ble;

import model.TargetSetting;

/**
 * 目标设置解析者
 */
public class DataRecordParser {

    public TargetSetting parseRecord(byte[] value) {
        TargetSetting ts = new TargetSetting();
        // Layout by offset: 3 type, 4 unit, 5 status, 6–8 steps, 9 cycle, 10–12 the value stored
        // as durationTarget, 13 interval, 14–16 calories.
        int start = 3;
        byte type = value[start];
        int unit = ByteUtils.toUnsigned(value[start + 1]);//单位
        byte status = value[start + 2];//状态
        // Each three-byte target is passed to readUnsigned with its bytes reversed, highest offset
        // first.
        int stepTarget = ByteUtils.readUnsigned(new byte[]{value[start + 5], value[start + 4], value[start + 3]}, 0, 3);//目标步数
        byte interval = value[start + 10];//维持时长
        int calorieTarget = ByteUtils.readUnsigned(new byte[]{value[start + 13], value[start + 12], value[start + 11]}, 0, 3);//目标卡路里
        byte cycle = value[start + 6];//计圈模式

        int distanceTarget = ByteUtils.readUnsigned(new byte[]{value[start + 9], value[start + 8], value[start + 7]}, 0, 3);//目标距离

        ts.type = type;
        ts.unit = unit;
        ts.flags = status;
        ts.stepTarget = stepTarget;
        ts.interval = interval;
        ts.calorieTarget = calorieTarget;
        ts.cycle = cycle;
        ts.durationTarget = distanceTarget;
        return ts;
    }

}
