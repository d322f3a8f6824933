/*
 * Turns three capability bytes at offsets 3, 4 and 5 into boolean flags on a DeviceInfo. Each byte
 * is split into bits with bit 0 first, and each flag is true only when its bit equals 1.
 */
package app.ble;

import model.DeviceInfo;

public class FunctionFlagParser {

    public DeviceInfo parseFunctionFlags(byte value[]) {
        DeviceInfo functionFlag = new DeviceInfo();

        int flagByte1 = ByteUtils.toUnsigned(value[3]);
        int flagByte2 = ByteUtils.toUnsigned(value[4]);
        int flagByte3 = ByteUtils.toUnsigned(value[5]);

        //byte[0]低位在前
        byte[] group1Bits = ByteUtils.toBitsLsb(flagByte1);
        byte[] group2Bits = ByteUtils.toBitsLsb(flagByte2);
        byte[] group3Bits = ByteUtils.toBitsLsb(flagByte3);
        //byte 1
        if (group1Bits[0] == 1) {
            functionFlag.callNotify = true;
        } else {
            functionFlag.callNotify = false;
        }
        if (group1Bits[1] == 1) {
            functionFlag.smsNotify = true;
        } else {
            functionFlag.smsNotify = false;
        }


        // Bit 2 of the first byte is not read, so no flag depends on it.
        if (group1Bits[3] == 1) {
            functionFlag.wechatNotify = true;
        } else {
            functionFlag.wechatNotify = false;
        }
        if (group1Bits[4] == 1) {
            functionFlag.qqNotify = true;
        } else {
            functionFlag.qqNotify = false;
        }
        if (group1Bits[5] == 1) {
            functionFlag.group1Bit5 = true;
        } else {
            functionFlag.group1Bit5 = false;
        }
        if (group1Bits[6] == 1) {
            functionFlag.group1Bit6 = true;
        } else {
            functionFlag.group1Bit6 = false;
        }
        if (group1Bits[7] == 1) {
            functionFlag.group1Bit7 = true;
        } else {
            functionFlag.group1Bit7 = false;
        }
        //byte 2
        if (group2Bits[0] == 1) {
            functionFlag.heartTestEnabled = true;
        } else {
            functionFlag.heartTestEnabled = false;
        }
        if (group2Bits[1] == 1) {
            functionFlag.tempTestEnabled = true;
        } else {
            functionFlag.tempTestEnabled = false;
        }
        if (group2Bits[2] == 1) {
            functionFlag.bloodOxygenTestEnabled = true;
        } else {
            functionFlag.bloodOxygenTestEnabled = false;
        }
        if (group2Bits[3] == 1) {
            functionFlag.stepTestEnabled = true;
        } else {
            functionFlag.stepTestEnabled = false;
        }
        if (group2Bits[4] == 1) {
            functionFlag.bloodPressureTestEnabled = true;
        } else {
            functionFlag.bloodPressureTestEnabled = false;
        }
        if (group2Bits[5] == 1) {
            functionFlag.group2Bit5 = true;
        } else {
            functionFlag.group2Bit5 = false;
        }
        if (group2Bits[6] == 1) {
            functionFlag.group2Bit6 = true;
        } else {
            functionFlag.group2Bit6 = false;
        }
        if (group2Bits[7] == 1) {
            functionFlag.group2Bit7 = true;
        } else {
            functionFlag.group2Bit7 = false;
        }


        //byte 3
        if (group3Bits[0] == 1) {
            functionFlag.group3Bit0 = true;
        } else {
            functionFlag.group3Bit0 = false;
        }
        if (group3Bits[1] == 1) {
            functionFlag.group3Bit1 = true;
        } else {
            functionFlag.group3Bit1 = false;
        }
        if (group3Bits[2] == 1) {
            functionFlag.group3Bit2 = true;
        } else {
            functionFlag.group3Bit2 = false;
        }

        return functionFlag;
    }
}
