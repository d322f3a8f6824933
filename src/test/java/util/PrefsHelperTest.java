package util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsHelperTest {
    @Test
    public void storedValuesReadBackByTheDefaultsType() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsHelper.putPref(context, "steps", 8000);
        PrefsHelper.putPref(context, "name", "runner");
        assertEquals(8000, PrefsHelper.getPref(context, "steps", 0));
        assertEquals("runner", PrefsHelper.getPref(context, "name", ""));
        assertEquals(5L, PrefsHelper.getPref(context, "missing", 5L));
    }
}
