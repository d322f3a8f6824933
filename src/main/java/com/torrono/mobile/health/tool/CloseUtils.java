/*
 * Disposes any number of RxJava Disposables in one call. Null arrays, null entries and ones
 * already disposed are skipped, so callers can release all their subscriptions without checking
 * each one.
 */
package com.torrono.mobile.health.tool;

import io.reactivex.disposables.Disposable;

/**
 * 批量释放资源工具类
 */
public class CloseUtils {

    public static void closeAll(final Disposable... releasables) {
        if (releasables == null) {
            return;
        }

        for (final Disposable releasable : releasables) {
            if (releasable != null && !releasable.isDisposed()) {
                releasable.dispose();
            }
        }
    }
}
