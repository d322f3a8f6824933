package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RunOnceTaskTest {

    private static RunOnceTask counting(final AtomicInteger runs) {
        return new RunOnceTask() {
            @Override
            protected void execute() {
                runs.incrementAndGet();
            }
        };
    }

    @Test
    public void workRunsOnceAndAtOnceOnTheMainThread() {
        AtomicInteger runs = new AtomicInteger();
        RunOnceTask task = counting(runs);
        assertFalse(task.isStarted());

        task.start();
        assertEquals(1, runs.get());
        task.start();

        assertTrue(task.isStarted());
        assertEquals(1, runs.get());
    }

    @Test
    public void workStartedElsewhereRunsOnTheMainLooper() throws InterruptedException {
        AtomicInteger runs = new AtomicInteger();
        RunOnceTask task = counting(runs);

        Thread worker = new Thread(task::start);
        worker.start();
        worker.join();
        assertEquals(0, runs.get());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs.get());
    }
}
