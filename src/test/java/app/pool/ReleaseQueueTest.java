/*
 * Exercises the ReleaseQueue singleton under Robolectric with a plain Application. The first test
 * shows that register does not release at once: entries wait for the next main-looper pass, an
 * entry registered twice is released once, and an unregistered one is not released. The second
 * test shows that registering from a thread other than the main one throws IllegalStateException.
 */
package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReleaseQueueTest {

    @Test
    public void registeredEntriesAreReleasedTogetherOnTheNextPass() {
        List<String> released = new ArrayList<>();
        ReleaseQueue.Releasable first = () -> released.add("first");
        ReleaseQueue.Releasable second = () -> released.add("second");
        ReleaseQueue.Releasable dropped = () -> released.add("dropped");
        ReleaseQueue queue = ReleaseQueue.getInstance();

        queue.register(first);
        // The second registration of first must not add a second release; the size check of 2
        // below proves it.
        queue.register(first);
        queue.register(second);
        queue.register(dropped);
        queue.unregister(dropped);
        // Nothing is released while registering; release waits for the looper.
        assertTrue(released.isEmpty());

        // Running the main looper's pending tasks is what triggers the release.
        shadowOf(Looper.getMainLooper()).idle();
        // Two means first once plus second, with dropped absent.
        assertEquals(2, released.size());
        assertTrue(released.contains("first") && released.contains("second"));
    }

    @Test
    public void registeringOffTheMainThreadFails() throws InterruptedException {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // An exception on the worker never reaches JUnit, so it is caught into the AtomicReference
        // for the main thread to check.
        Thread worker = new Thread(() -> {
            try {
                ReleaseQueue.getInstance().register(() -> { });
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        worker.start();
        // join makes sure the worker has finished and the failure is recorded before the assertion
        // reads it.
        worker.join();

        assertTrue(failure.get() instanceof IllegalStateException);
    }
}
