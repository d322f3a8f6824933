/*
 * Checks that ViewClickObservable emits once per click on a view and stops after the subscriber
 * disposes.
 */
package rxview.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewClickObservableTest {

    @Test
    public void clicksAreEmittedUntilDisposed() {
        View view = new View(RuntimeEnvironment.getApplication());
        // test() subscribes, which attaches the click listener to the view.
        TestObserver<Object> observer = ViewClickObservable.clicks(view).test();

        view.performClick();
        view.performClick();
        observer.assertValueCount(2);

        observer.dispose();
        // performClick returns false when no click listener is set, so disposing removed the
        // listener and no third value arrives.
        assertFalse(view.performClick());
        assertEquals(2, observer.valueCount());
    }
}
