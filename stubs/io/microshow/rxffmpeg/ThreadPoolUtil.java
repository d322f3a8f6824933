// Stand-in for the RxFFmpeg library's thread helper (not served by any registry here): runs tasks
// one after another on a single background (daemon) thread.
package io.microshow.rxffmpeg;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ThreadPoolUtil");
        thread.setDaemon(true);
        return thread;
    });

    public static void executeSingleThreadPool(Runnable runnable) {
        SINGLE.execute(runnable);
    }
}
