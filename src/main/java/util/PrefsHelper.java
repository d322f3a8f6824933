/*
 * Reads and writes single values in one app-private SharedPreferences file. The runtime class of
 * the default or of the value chooses the typed accessor. All writes share one static editor,
 * created from the context of the first putPref call and committed after every put.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PrefsHelper {
   private static String prefsName = "veryfit2.2_multi_new_app";
   private static SharedPreferences.Editor editor = null;

   public static Object getPref(Context context, String key, Object defaultValue) {
      SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      if (defaultValue instanceof String) {
         return prefs.getString(key, (String)defaultValue);
      } else if (defaultValue instanceof Integer) {
         return prefs.getInt(key, (Integer)defaultValue);
      } else if (defaultValue instanceof Boolean) {
         return prefs.getBoolean(key, (Boolean)defaultValue);
      } else if (defaultValue instanceof Float) {
         return prefs.getFloat(key, (Float)defaultValue);
      } else {
         // A default of any other type, null included, reads the key as a string with a null
         // default.
         return defaultValue instanceof Long ? prefs.getLong(key, (Long)defaultValue) : prefs.getString(key, (String)null);
      }
   }

   public static void putPref(Context context, String key, Object value) {
      if (editor == null) {
         initEditor(context);
      }

      if (value instanceof String) {
         editor.putString(key, (String)value);
      } else if (value instanceof Integer) {
         editor.putInt(key, (Integer)value);
      } else if (value instanceof Boolean) {
         editor.putBoolean(key, (Boolean)value);
      } else if (value instanceof Float) {
         editor.putFloat(key, (Float)value);
      } else if (value instanceof Long) {
         editor.putLong(key, (Long)value);
      } else {
         // Other types are stored as their toString text; a null value throws NullPointerException
         // here.
         editor.putString(key, value.toString());
      }

      // commit writes synchronously; its success result is ignored.
      editor.commit();
   }

   private static void initEditor(Context context) {
      editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
   }
}
