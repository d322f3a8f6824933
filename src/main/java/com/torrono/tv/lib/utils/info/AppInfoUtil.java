/*
 * Static lookups through AppContext's context and its PackageManager: install check, this app's
 * version code and name and package name, another package's label, signature and requested
 * permissions, the current process name, and a system property read by reflection.
 * Package-not-found errors are caught and printed, and each method then returns its own fallback:
 * false, -1, null, or the package name passed in. Callers must tell these fallbacks apart from
 * real results themselves.
 */
package com.torrono.tv.lib.utils.info;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.torrono.mobile.health.component.player.AppContext;

import java.lang.reflect.Method;

public class AppInfoUtil {

    /**
     * 判断app是否安装
     */
    public static boolean isAppInstalled(String packageName) {
        PackageManager manager = AppContext.getContext().getPackageManager();
        try {
            // Flag 0 asks for no extra fields; a missing package throws NameNotFoundException,
            // which falls through to false.
            ApplicationInfo info = manager.getApplicationInfo(packageName, 0);
            if (info != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode() {
        PackageManager packageManager = AppContext.getContext().getPackageManager();
        if (packageManager != null) {
            try {
                // Queries this app's own package, so the catch only runs if the running package
                // cannot be resolved.
                PackageInfo packageInfo = packageManager.getPackageInfo(AppContext.getContext().getPackageName(), 0);
                if (packageInfo != null) {
                    return packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // -1 is the sentinel for "no version code available".
        return -1;
    }

    /**
     * 获取版本名
     */
    public static String getVersionName() {
        PackageManager packageManager = AppContext.getContext().getPackageManager();
        if (packageManager != null) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(AppContext.getContext().getPackageName(), 0);
                if (packageInfo != null) {
                    return packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getPackageName() {
        return AppContext.getContext().getPackageName();
    }

    /**
     * 获取app名
     */
    public static String getAppName(String packageName) {
        final PackageManager packageManager = AppContext.getContext().getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            // loadLabel resolves the application's label resource through the same PackageManager.
            return applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Falls back to the argument, so for an uninstalled "a.b.c" the result is "a.b.c" itself.
        return packageName;
    }

    /**
     * 获取app签名
     */
    public static String getAppSignature(String packageName) {
        try {
            // GET_SIGNATURES is required for the signatures array to be filled; only element 0 is
            // read and turned into text with toCharsString.
            PackageInfo packageInfo = AppContext.getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature signature = packageInfo.signatures[0];
            return signature.toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // On failure the package name is returned, so a result equal to the argument can mean the
        // lookup failed.
        return packageName;
    }

    public static String[] getAllPermissions(String packageName) {
        try {
            PackageInfo packageInfo = AppContext.getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // The requestedPermissions array from PackageInfo is returned as is; null is also what
            // a missing package yields.
            return packageInfo.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Walks the running-process list for the entry whose pid matches this process; returns ""
        // when none matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * 获取系统属性值
     *
     * @param property 要获取属性的key
     * @return 属性值
     */
    public static String getSystemProperties(String property) {
        String value = null;
        try {
            // SystemProperties is a hidden class, so its static get(String) is found by name and
            // invoked with a null receiver; any reflection failure leaves value null.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Object receiver = null;
            Method method = systemPropertiesClass.getDeclaredMethod("get", String.class);
            method.setAccessible(true);
            value = (String) method.invoke(receiver, property);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
