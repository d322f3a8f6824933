package com.torrono.mobile.health.tool;

import disposable.Releasable;

/**
 * 批量释放资源工具类
 */
public class CloseUtils {

    public static void closeAll(final Releasable... releasables) {
        if (releasables == null) {
            return;
        }

        for (final Releasable releasable : releasables) {
            if (releasable != null && !releasable.isReleased()) {
                releasable.release();
            }
        }
    }
}
