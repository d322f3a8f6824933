/*
 * Switches the app's resource locale at runtime and records the chosen language in private shared
 * preferences. setLanguage is the entry point: a non-negative index is mapped to a Locale by
 * LocaleTransform, saved under KEY_LOCALE, then pushed into the resources' configuration only when
 * it differs from the current one. The other branch reapplies the system default locale without
 * writing the saved value. The preference handle is cached in a static field reused across calls.
 */
package locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Locale;

import com.luck.picture.lib.language.LocaleTransform;

public class LocaleUtils {
    /**
     * Set on first use by getPrefs or by apply; every assignment opens the same PictureSpUtils
     * file.
     */
    private static SharedPreferences prefs;

    private static void setLocale(Context context, Locale locale) {
        apply(context, locale, false);
    }


    private static void apply(Context context, Locale locale, boolean isFollow) {
        if (isFollow) {
            prefs = context.getSharedPreferences("PictureSpUtils", Context.MODE_PRIVATE);
            getPrefs(context).edit().putString("KEY_LOCALE", "VALUE_FOLLOW_SYSTEM").apply();
        } else {
            String language = locale.getLanguage();
            String country = locale.getCountry();
            prefs = context.getSharedPreferences("PictureSpUtils", Context.MODE_PRIVATE);
            // Saved as language, a dollar sign, then country; for example Locale("zh", "CN") is
            // stored as zh$CN.
            getPrefs(context).edit().putString("KEY_LOCALE", language + "$" + country).apply();
        }
        updateLocale(context, locale);
    }

    /**
     * Checks identity, then null, then length, then content; for example "zh" and "en" pass the
     * length check at 2 and fail at index 0.
     */
    private static boolean equalsCharSequence(CharSequence text1, CharSequence text2) {
        if (text1 == text2) return true;
        if (text1 == null || text2 == null) return false;
        int length = text1.length();
        if (length != text2.length()) return false;
        if (text1 instanceof String && text2 instanceof String) {
            return text1.equals(text2);
        } else {
            for (int i = 0; i < length; i++) {
                if (text1.charAt(i) != text2.charAt(i)) return false;
            }
            return true;
        }
    }
    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("PictureSpUtils", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    // a negative index falls back to the system locale
    public static void setLanguage(Context context, int index) {
        Reference<Context> contextRef = new WeakReference<>(context);
        if(index >= 0) {
            setLocale(contextRef.get(), LocaleTransform.getLanguage(index));
        } else {
            resetSystemLocale(contextRef.get());
        }
    }

    private static void resetSystemLocale(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        configuration.setLocale(Locale.getDefault());
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, dm);
    }
    private static void updateLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale currentLocale = configuration.locale;
        // Skips the update when both language and country already match, so choosing the current
        // language again changes nothing.
        if (!equalsCharSequence(currentLocale.getLanguage(), locale.getLanguage())
                || !equalsCharSequence(currentLocale.getCountry(), locale.getCountry())) {
            DisplayMetrics dm = resources.getDisplayMetrics();
            configuration.setLocale(locale);
            context.createConfigurationContext(configuration);
            resources.updateConfiguration(configuration, dm);
        }
    }
}
