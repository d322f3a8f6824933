/*
 * Checks LocaleUtils.setLanguage under Robolectric. Choosing German switches the resources' locale
 * and stores it in the "PictureSpUtils" preferences. Choosing the system language then applies the
 * default locale but leaves the stored German choice as it was.
 */
package locale;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.luck.picture.lib.language.LanguageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocaleUtilsTest {

    @Test
    public void chosenLanguageIsAppliedAndStoredAndSystemChoiceKeepsTheStoredOne() {
        Context context = RuntimeEnvironment.getApplication();

        LocaleUtils.setLanguage(context, LanguageConfig.GERMANY);

        assertEquals(Locale.GERMANY, context.getResources().getConfiguration().locale);
        String stored = context.getSharedPreferences("PictureSpUtils", 0).getString("KEY_LOCALE", "");
        // The stored form is language and country joined by '$'.
        assertEquals("de$DE", stored);

        LocaleUtils.setLanguage(context, LanguageConfig.SYSTEM_LANGUAGE);

        // The system choice applies the default locale without overwriting the stored key.
        assertEquals(Locale.getDefault(), context.getResources().getConfiguration().locale);
        assertEquals("de$DE", context.getSharedPreferences("PictureSpUtils", 0).getString("KEY_LOCALE", ""));
    }
}
