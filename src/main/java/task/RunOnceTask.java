package task;

import android.os.Handler;

import android.os.Looper;

import release.Releasable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Task that does the work in {@link #execute()} only once.
 * Runs it directly on the main thread, otherwise posts it to the main thread.
 */
public abstract class RunOnceTask implements Releasable {
    private final AtomicBoolean started = new AtomicBoolean();

    @Override
    public final boolean isStarted() {
        return started.get();
    }

    @Override
    public final void start() {
        // Only the first caller on any thread wins. Later calls do nothing, and started is never
        // reset.
        if (started.compareAndSet(false, true)) {
            // On the main thread, execute() finishes before start() returns. Elsewhere it may run
            // after start() returns.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                execute();
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        execute();
                    }
                });
            }
        }
    }

    protected abstract void execute();
}
