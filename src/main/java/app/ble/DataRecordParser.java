package app.ble;

import model.TargetSetting;

/**
 * 目标设置解析者
 */
public class DataRecordParser {

    public TargetSetting parseRecord(byte[] value) {
        TargetSetting ts = new TargetSetting();
        int start = 3;
        byte type = value[start];
        int n1 = ByteUtils.toUnsigned(value[start + 1]);//单位
        byte n2 = value[start + 2];//状态
        // Three-byte values are passed from the highest packet offset down, here start+5, start+4,
        // start+3. The packet needs at least 17 bytes, since the last field ends at start+13.
        int n3 = ByteUtils.readUnsigned(new byte[]{value[start + 5], value[start + 4], value[start + 3]}, 0, 3);//目标步数
        byte n4 = value[start + 10];//维持时长
        int n5 = ByteUtils.readUnsigned(new byte[]{value[start + 13], value[start + 12], value[start + 11]}, 0, 3);//目标卡路里
        byte n6 = value[start + 6];//计圈模式

        // These bytes are stored in durationTarget.
        int n7 = ByteUtils.readUnsigned(new byte[]{value[start + 9], value[start + 8], value[start + 7]}, 0, 3);//目标距离

        ts.type = type;
        ts.unit = n1;
        ts.flags = n2;
        ts.stepTarget = n3;
        ts.interval = n4;
        ts.calorieTarget = n5;
        ts.cycle = n6;
        ts.durationTarget = n7;
        return ts;
    }

}
