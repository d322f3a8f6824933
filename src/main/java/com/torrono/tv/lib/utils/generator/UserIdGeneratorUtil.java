/*
 * Produces a user id from the device's network MAC address, read by running cat on the interface's
 * sysfs address file. The channel code decides whether an id is produced. The Ethernet address is
 * tried first and Wi-Fi second.
 */
package com.torrono.tv.lib.utils.generator;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class UserIdGeneratorUtil {

    public enum ChannelCodeEnum {
        CHANNEL_OTHERS("others"),
        CHANNEL_XXX("xxx")
        ;
        private String channelCode;

        ChannelCodeEnum(String channelCode) {
            this.channelCode = channelCode;
        }

        /**
         * An unknown code falls back to CHANNEL_OTHERS. Null does too, because equals(null)
         * returns false.
         */
        public static ChannelCodeEnum fromCode(String channelCode) {
            ChannelCodeEnum[] values = ChannelCodeEnum.values();
            for (ChannelCodeEnum value : values) {
                if (value.channelCode.equals(channelCode)) {
                    return value;
                }
            }
            return CHANNEL_OTHERS;
        }
    }

    public static String generateUserId(String programChannel) {
        String userId = "";
        // CHANNEL_XXX yields an empty id; every other code uses the MAC address.
        switch (ChannelCodeEnum.fromCode(programChannel)) {
            case CHANNEL_XXX:
                break;
            default:
                userId = getMacAddressAsDefaultUserId();
                break;
        }
        return userId;
    }

    public static String getEthernetMacAddress() {
        String mac = "";
        Process process = null; // 表示到本地设备中执行的命令 比如cmd命令
        try {
            process = Runtime.getRuntime().exec("cat sys/class/net/eth0/address");
            InputStreamReader streamReader = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(streamReader);
            String line = "";
            // Takes only the first output line; returns "" if there is no output or an IOException
            // occurs.
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    mac = line.trim();// 去空格
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mac;
    }

    public static String getMacAddressAsDefaultUserId() {
        String mac = getEthernetMacAddress();
        if (TextUtils.isEmpty(mac)) {
            // Falls back to wlan0 when eth0 gives nothing. "aa:bb:cc:dd:ee:ff" becomes
            // "AABBCCDDEEFF".
            mac = getWifiMacAddress().replaceAll(":", "").toUpperCase();
            return mac;
        }
        return mac.replaceAll(":", "").toUpperCase();
    }

    /**
     * Returns wifi MAC address.
     */
    public static String getWifiMacAddress() {
        String wifiAddress = "";
        Process process = null; // 表示到本地设备中执行的命令 比如cmd命令
        try {
            // Returns "" on failure, never null, so the caller can call replaceAll on the result.
            process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader streamReader = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(streamReader);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    wifiAddress = line.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return wifiAddress;
    }
}
