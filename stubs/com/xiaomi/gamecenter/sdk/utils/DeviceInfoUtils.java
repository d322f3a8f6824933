// Stand-in for the game-centre SDK's device identifiers (the SDK is not available here). The
// phone's model is the user-agent type; the maker's identifiers are not available and are empty.
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.os.Build;

public class DeviceInfoUtils {
    public static String uaType = Build.MODEL;
    public static String oaid = "";
    public static String imeiSha1 = "";
    public static String imeiMd5 = "";

    public static String getCid(Context context) {
        return "";
    }

    public static String getXmDeviceId(Context context) {
        return "";
    }
}
