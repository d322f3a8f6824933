/*
 * Opens a MediaDrm session for the scheme UUID and reads its "deviceUniqueId" byte property. It
 * returns that array as formatted by Arrays.toString, or an empty string if opening the session or
 * reading the property throws.
 */
package com.torrono.mobile.health.tool;

import android.media.MediaDrm;
import android.os.Build;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

/**
 * 获取 Widevine 设备唯一标识
 */
public class DeviceIdUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String getWidevineId() {
        UUID WIDEVINE_UUID = new UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L);
        MediaDrm.isCryptoSchemeSupported(WIDEVINE_UUID);
        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(WIDEVINE_UUID);
            String strWVID = Arrays.toString(mediaDrm.getPropertyByteArray("deviceUniqueId"));
            return strWVID;
        } catch (Exception e) {
            Log.e("DevicesUtils", "getWidevineBytes: "+e.getMessage());
        } finally {
            // close() is used on API 28 (P) and above, release() below it. Both calls sit in
            // finally, so the session is freed whether the read succeeded or failed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (mediaDrm != null) {
                    mediaDrm.close();
                }
            } else {
                if (mediaDrm != null) {
                    mediaDrm.release();
                }
            }
        }
        return "";
    }
}
