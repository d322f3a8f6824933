// Stand-in for the game-centre SDK's event reporting (analytics; the SDK and its collector are not
// available here): events are dropped.
package com.xiaomi.gamecenter.sdk.utils;

public class DecimalUtils {
    public static void reportDialogize(String page, String event, boolean success, String detail) {
    }

    public static void reportFailure() {
    }
}
