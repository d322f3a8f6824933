/*
 * Decodes a device-settings packet, read from offsets 3 to 7, into DeviceSettings, expanding the
 * weekday byte into seven day flags.
 */
package app.ble;

import model.DeviceSettings;

public class DeviceSettingParser {

    public DeviceSettings parseDeviceSettings(byte[] value) {
        DeviceSettings ds = new DeviceSettings();
        byte enable = value[3];
        int mode = ByteUtils.toUnsigned(value[4]);
        int timeout = ByteUtils.toUnsigned(value[5]); //免打扰时间
        int weeks = ByteUtils.toUnsigned(value[6]);//星期

        if (enable == 1) {
            ds.setEnabled(true);
        } else {
            ds.setEnabled(false);
        }

        ds.setMode(mode);
        ds.setTimeout(timeout);
        boolean[] selected = new boolean[7];
        byte[] lsb = ByteUtils.toBitsLsb(weeks);
        // Bit 0 of the weekday byte is ignored, and bit i sets day i - 1, so 0x06 selects the
        // first two days.
        for (int i = 1; i < lsb.length; i++) {
            if ((int) lsb[i] == 0) {
                selected[i - 1] = false;
            } else {
                selected[i - 1] = true;
            }
        }
        ds.setWeekDays(selected);

        // Offset 7 counts in steps of 5, so a raw value of 6 gives 30.
        int time = ByteUtils.toUnsigned(value[7]) * 5;
        ds.setInterval(time);
        return ds;

    }

}
