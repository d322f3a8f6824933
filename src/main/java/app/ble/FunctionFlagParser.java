package app.ble;

import model.DeviceInfo;

public class FunctionFlagParser {

    /**
     * Three flag bytes at offsets 3, 4 and 5. Index 0 of each bit array is the least significant
     * bit. A flag is true only when its bit reads exactly 1; any other value sets it false.
     */
    public DeviceInfo parseFunctionFlags(byte value[]) {
        DeviceInfo functionFlag = new DeviceInfo();

        int v1 = ByteUtils.toUnsigned(value[3]);
        int v2 = ByteUtils.toUnsigned(value[4]);
        int v3 = ByteUtils.toUnsigned(value[5]);

        //byte[0]低位在前
        byte[] bytes = ByteUtils.toBitsLsb(v1);
        byte[] bytes1 = ByteUtils.toBitsLsb(v2);
        byte[] bytes2 = ByteUtils.toBitsLsb(v3);
        //byte 1
        if (bytes[0] == 1) {
            functionFlag.callNotify = true;
        } else {
            functionFlag.callNotify = false;
        }
        if (bytes[1] == 1) {
            functionFlag.smsNotify = true;
        } else {
            functionFlag.smsNotify = false;
        }


        // Bit 2 of the first flag byte is not read, so no field takes it.
        if (bytes[3] == 1) {
            functionFlag.wechatNotify = true;
        } else {
            functionFlag.wechatNotify = false;
        }
        if (bytes[4] == 1) {
            functionFlag.qqNotify = true;
        } else {
            functionFlag.qqNotify = false;
        }
        if (bytes[5] == 1) {
            functionFlag.group1Bit5 = true;
        } else {
            functionFlag.group1Bit5 = false;
        }
        if (bytes[6] == 1) {
            functionFlag.group1Bit6 = true;
        } else {
            functionFlag.group1Bit6 = false;
        }
        if (bytes[7] == 1) {
            functionFlag.group1Bit7 = true;
        } else {
            functionFlag.group1Bit7 = false;
        }
        //byte 2
        if (bytes1[0] == 1) {
            functionFlag.heartTestEnabled = true;
        } else {
            functionFlag.heartTestEnabled = false;
        }
        if (bytes1[1] == 1) {
            functionFlag.tempTestEnabled = true;
        } else {
            functionFlag.tempTestEnabled = false;
        }
        if (bytes1[2] == 1) {
            functionFlag.bloodOxygenTestEnabled = true;
        } else {
            functionFlag.bloodOxygenTestEnabled = false;
        }
        if (bytes1[3] == 1) {
            functionFlag.stepTestEnabled = true;
        } else {
            functionFlag.stepTestEnabled = false;
        }
        if (bytes1[4] == 1) {
            functionFlag.bloodPressureTestEnabled = true;
        } else {
            functionFlag.bloodPressureTestEnabled = false;
        }
        if (bytes1[5] == 1) {
            functionFlag.group2Bit5 = true;
        } else {
            functionFlag.group2Bit5 = false;
        }
        if (bytes1[6] == 1) {
            functionFlag.group2Bit6 = true;
        } else {
            functionFlag.group2Bit6 = false;
        }
        if (bytes1[7] == 1) {
            functionFlag.group2Bit7 = true;
        } else {
            functionFlag.group2Bit7 = false;
        }


        //byte 3
        if (bytes2[0] == 1) {
            // Only the three lowest bits of the third byte are read. Bits 3-7 are not mapped to
            // any field.
            functionFlag.group3Bit0 = true;
        } else {
            functionFlag.group3Bit0 = false;
        }
        if (bytes2[1] == 1) {
            functionFlag.group3Bit1 = true;
        } else {
            functionFlag.group3Bit1 = false;
        }
        if (bytes2[2] == 1) {
            functionFlag.group3Bit2 = true;
        } else {
            functionFlag.group3Bit2 = false;
        }

        return functionFlag;
    }
}
