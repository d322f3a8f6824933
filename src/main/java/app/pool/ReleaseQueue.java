package app.pool;

import android.os.Handler;
import android.os.Looper;

import checks.StateChecks;

import java.util.HashSet;
import java.util.Set;

/**
 * Collects registered entries and releases all of them together
 * on the next pass of the main looper.
 */
public class ReleaseQueue {

    /**
     * Created lazily by getInstance and never cleared, so one queue serves the whole process.
     */
    private static ReleaseQueue instance;

    public interface Releasable {
        void release();
    }

    /**
     * Releases every queued entry in one pass, then empties the set so the next register posts a
     * fresh pass.
     */
    private final Runnable releaseTask = new Runnable() {
        @Override
        public void run() {
            assertOnMainThread();

            for (Releasable releasable : items) {
                releasable.release();
            }

            items.clear();
        }
    };

    /**
     * Touched only on the main thread, which every method checks, so it needs no locking.
     */
    private final Set<Releasable> items = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Checks that the method is called on the main thread.
     */
    static void assertOnMainThread() {
        checkMainThread();
    }

    private static void checkMainThread() {
        boolean isMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        StateChecks.checkState(isMainThread);
    }

    public static synchronized ReleaseQueue getInstance() {
        if (instance == null) {
            instance = new ReleaseQueue();
        }
        return instance;
    }

    /**
     * Unregister an entry from the release queue.
     */
    public void unregister(Releasable releasable) {
        checkMainThread();
        items.remove(releasable);
    }

    /**
     * Register an entry to be put on release queue.
     */
    public void register(Releasable releasable) {
        checkMainThread();

        if (!items.add(releasable)) {
            // The item is already in the set, so the task
            // should be already posted.
            return;
        }

        // Only the add that makes the set non-empty posts the task; later adds join that pending
        // pass.
        if (items.size() == 1) {
            handler.post(releaseTask);
        }
    }
}
