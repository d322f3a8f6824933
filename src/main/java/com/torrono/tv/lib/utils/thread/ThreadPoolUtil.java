package com.torrono.tv.lib.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread that runs the tasks handed to it in order. shutdownNow drops the queued
 * tasks and interrupts the running one; the next task starts a new thread.
 */
public class ThreadPoolUtil {
    private static ExecutorService singleThreadPool;

    public static synchronized void executeSingleThreadPool(Runnable runnable) {
        if (singleThreadPool == null || singleThreadPool.isShutdown()) {
            singleThreadPool = Executors.newSingleThreadExecutor();
        }
        singleThreadPool.execute(runnable);
    }

    public static synchronized void shutdownNow() {
        if (singleThreadPool != null) {
            singleThreadPool.shutdownNow();
            singleThreadPool = null;
        }
    }
}
