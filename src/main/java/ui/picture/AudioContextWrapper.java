/*
 * Wraps a context, optionally applying a language setting first, and answers audio service lookups
 * from the application context while all other services come from the wrapped context. wrap skips
 * the language change when given -2.
 */
package ui.picture;

import android.content.Context;
import android.content.ContextWrapper;

import locale.LocaleUtils;

public class AudioContextWrapper extends ContextWrapper {

    public AudioContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(final Context sourceContext, int language) {
        if (language != -2) {
            LocaleUtils.setLanguage(sourceContext, language);
        }
        return new AudioContextWrapper(sourceContext);
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.AUDIO_SERVICE.equals(name)) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }
}
