/*
 * Holds one process-wide Application reference. It is filled when the class loads, by reflection,
 * and initContext can replace it later. The getters throw IllegalStateException while it is still
 * null, and isMainThread reports whether the caller runs on the main looper's thread.
 */
package com.torrono.mobile.health.component.player;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Method;

public class AppContext {
    private static Application sApplication = null;

    // 通过反射获取 Application，AppGlobals 取不到时回退到 ActivityThread
    static {
        Application application = null;
        try {
            Class<?> app = Class.forName("android.app.AppGlobals");
            Method m = app.getMethod("getInitialApplication");
            application = (Application) m.invoke(null);
            // A null result is turned into an exception so that control drops into the catch block
            // and tries ActivityThread.currentApplication instead.
            if (application == null) {
                throw new IllegalStateException("Static initialization of Applications must be on main thread.");
            }
        } catch (Exception e) {
            try {
                Class<?> app = Class.forName("android.app.ActivityThread");
                Method m = app.getMethod("currentApplication");
                application = (Application) m.invoke(null);
            } catch (Exception ignored) {
            }
        } finally {
            // Runs on every path, so the field ends up null when both reflective lookups fail.
            sApplication = application;
        }
    }

    /**
     * Overrides whatever the static block found; passing null makes both getters throw.
     */
    public static void initContext(Application application) {
        sApplication = application;
    }

    private static void checkAppContext() {
        if (sApplication == null) throw new IllegalStateException("app reference is null");
    }

    public static Application getApplication() {
        checkAppContext();
        return sApplication;
    }

    public static Context getContext() {
        checkAppContext();
        return sApplication.getApplicationContext();
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
