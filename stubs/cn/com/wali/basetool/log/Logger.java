// Stand-in for the game-centre SDK's logger (the SDK is not available here), writing to Android's
// log when enabled.
package cn.com.wali.basetool.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "MiSdk";

    public static boolean debugEnabled = false;
    public static boolean verboseEnabled = false;

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void verbose(String message) {
        Log.v(TAG, message);
    }
}
