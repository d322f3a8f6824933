/*
 * Runs a shell command through Runtime.exec, either on the calling thread or on a supplied pool,
 * and reports its exit status to a callback. Both output streams are read to the end and discarded
 * so the process cannot stall on a full pipe before waitFor returns. The error stream is drained
 * on its own thread while the calling thread drains standard output. Afterwards the three process
 * streams are closed and the process destroyed.
 */
package com.torrono.mobile.health.tool;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

public class CommandExecutor {
    public static void executeCommandAsync(ExecutorService threadPool, String cmd, CommandCallback callback) {
        // With no callback nothing is queued at all; the synchronous method instead still starts
        // the command.
        if (callback == null) {
            return;
        }

        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                executeCommand(cmd, callback);
            }
        });
    }

    public static void executeCommand(String cmd, CommandCallback callback) {
        if (TextUtils.isEmpty(cmd)) {
            return;
        }

        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            // Draining, waiting and reporting happen only when a callback is given; otherwise the
            // process goes straight to the cleanup in finally.
            if (callback != null) {
                final InputStream err = process.getErrorStream();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        drain(err);
                    }
                }).start();
                drain(process.getInputStream());
                int flag = process.waitFor();
                // Exit code 0 calls onSuccess and any other code calls onFail; an exception, for
                // example from exec, reaches neither callback.
                if (flag == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFail();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                try {
                    process.getInputStream().close();
                    process.getErrorStream().close();
                    process.getOutputStream().close();
                    process.destroy();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads 4096-byte chunks until end of stream; a read error just ends the loop.
     */
    private static void drain(InputStream in) {
        byte[] buf = new byte[4096];
        try {
            while (in.read(buf) != -1) {
                // discard output
            }
        } catch (IOException ignored) {
        }
    }

    public interface CommandCallback {
        void onSuccess();

        void onFail();
    }
}
