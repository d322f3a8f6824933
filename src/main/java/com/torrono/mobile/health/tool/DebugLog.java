/*
 * Logcat wrapper gated by a master switch, enabled, which starts false, and by per-level switches
 * that start true. debug and info build a tag from the calling method's stack frame and pass it to
 * the print methods. The print methods cut long messages into 500-character pieces, each logged
 * under the tag plus the piece's index.
 */
package com.torrono.mobile.health.tool;

import android.text.TextUtils;
import android.util.Log;

public class DebugLog {

    /**
     * Master switch: false by default, so nothing is logged until it is set to true.
     */
    public static boolean enabled;

    public static boolean debugEnabled = true;
    public static boolean infoEnabled = true;
    public static boolean errorEnabled = true;

    public static void debug(String message) {
        if (enabled && debugEnabled) {
            String tag = getCallerTag();
            printDebug(tag, message);
        }
    }

    public static void info(String message) {
        if (enabled && infoEnabled) {
            String tag = getCallerTag();
            printInfo(tag, message);
        }
    }

    public static void printDebug(String tag, String message) {
        if (TextUtils.isEmpty(message))
            return;
        if (enabled && debugEnabled) {
            // 分段输出，每段最多500个字符，最多200段
            int LIMIT = 500;
            int start = 0;
            int end = LIMIT;
            // Example: a 1200-character message logs [0,500) as tag0, [500,1000) as tag1 and
            // [1000,1200) as tag2, then stops. A message of exactly 500 characters is logged whole
            // as tag0. At most 200 pieces (100,000 characters) are logged, and the rest is
            // dropped.
            for (int i = 0; i < 200; i++) {
                if (message.length() > end) {
                    Log.d(tag + (i), message.substring(start, end));
                    start = end;
                    end = end + LIMIT;
                } else {
                    Log.d(tag + i, message.substring(start, message.length()));
                    break;
                }
            }
        }
    }

    /**
     * No wrapper derives a tag for errors, so callers pass their own tag.
     */
    public static void printError(String tag, String message) {
        if (TextUtils.isEmpty(message))
            return;
        if (enabled && errorEnabled) {
            // 分段输出，每段最多500个字符，最多200段
            int LIMIT = 500;
            int start = 0;
            int end = LIMIT;
            for (int i = 0; i < 200; i++) {
                if (message.length() > end) {
                    Log.e(tag + (i), message.substring(start, end));
                    start = end;
                    end = end + LIMIT;
                } else {
                    Log.e(tag + i, message.substring(start, message.length()));
                    break;
                }
            }
        }
    }

    public static void printInfo(String tag, String message) {
        if (TextUtils.isEmpty(message))
            return;
        if (enabled && infoEnabled) {
            // 分段输出，每段最多500个字符，最多200段
            int LIMIT = 500;
            int start = 0;
            int end = LIMIT;
            for (int i = 0; i < 200; i++) {
                if (message.length() > end) {
                    Log.i(tag + (i), message.substring(start, end));
                    start = end;
                    end = end + LIMIT;
                } else {
                    Log.i(tag + i, message.substring(start, message.length()));
                    break;
                }
            }
        }
    }

    /**
     * Returns for example "MainActivity.onCreate(Line:42)", built from the caller frame's simple
     * class name, method name and line.
     */
    public static String getCallerTag() {
        StackTraceElement caller = getCallerElement();
        String className = caller.getClassName();
        return String.format("%s.%s(Line:%d)", className.substring(className.lastIndexOf(".") + 1),
                caller.getMethodName(), caller.getLineNumber());
    }

    private static StackTraceElement getCallerElement() {
        // 下标4为调用 debug/info 的位置
        return Thread.currentThread().getStackTrace()[4];
    }
}
