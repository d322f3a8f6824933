/*
 * Wraps one private SharedPreferences file, "xfjst", which every method here uses, for reading and
 * writing booleans, ints and strings by key. Writes use commit, which saves to disk on the calling
 * thread and returns a success flag that is ignored here. Only getBoolean2 accepts a null Context,
 * returning defVal; the others need a non-null one.
 */
package com.torrono.mobile.health.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储
 */
public class SharedPrefsUtils {

    public static boolean getBoolean2(Context ctx, String name, boolean defVal) {
        if(ctx == null) {
            return defVal;
        }
        return ctx.getSharedPreferences("xfjst", Context.MODE_PRIVATE).getBoolean(name, defVal);
    }

    public static int getInt2(Context ctx, String name, int defVal) {
        return ctx.getSharedPreferences("xfjst", Context.MODE_PRIVATE).getInt(name, defVal);
    }

    /**
     * defVal is returned only when the key is absent; a key holding another type throws
     * ClassCastException.
     */
    public static String getString2(Context ctx, String name, String defVal) {
        return ctx.getSharedPreferences("xfjst", Context.MODE_PRIVATE).getString(name, defVal);
    }

    public static void remove(Context ctx, String name) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("xfjst", Context.MODE_PRIVATE).edit();
        editor.remove(name);
        editor.commit();
    }

    public static void putBoolean(Context ctx, String name, boolean val) {
        SharedPreferences.Editor editor =
                ctx.getSharedPreferences("xfjst", Context.MODE_PRIVATE).edit();
        editor.putBoolean(name, val);
        editor.commit();
    }

    public static void putInt(Context ctx, String name, int val) {
        SharedPreferences.Editor editor =
                ctx.getSharedPreferences("xfjst", Context.MODE_PRIVATE).edit();
        editor.putInt(name, val);
        editor.commit();
    }

    public static void putString(Context ctx, String name, String val) {
        SharedPreferences.Editor editor =
                ctx.getSharedPreferences("xfjst", Context.MODE_PRIVATE).edit();
        editor.putString(name, val);
        editor.commit();
    }
}
