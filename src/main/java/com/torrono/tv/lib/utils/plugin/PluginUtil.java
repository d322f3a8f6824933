/*
 * Talks to a content provider at URI that manages plugin packages. Each method except startPlugin
 * sends a named method through ContentResolver.call, passing the package name or file path in a
 * Bundle, and reads one key from the returned Bundle. Failures of the call are caught and printed,
 * so callers see a default result such as false, null or INSTALL_FAILED_INTERNAL_ERROR instead of
 * an exception. startPlugin does not use the provider; it launches the package's launcher activity
 * directly.
 */
package com.torrono.tv.lib.utils.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public class PluginUtil {
    /**
     * Install failure codes are negative and success codes are positive, so a result above 0 means
     * the install call reported success.
     */
    public static final int INSTALL_FAILED_ALREADY_EXISTS = -1;
    public static final int INSTALL_FAILED_INVALID_APK = -2;
    public static final int INSTALL_FAILED_NOT_SUPPORT_ABI = -3;
    public static final int INSTALL_FAILED_INTERNAL_ERROR = -110;
    /**
     * Result code for the installPlugin
     */
    public static final int INSTALL_SUCCEEDED = 1;
    /**
     * Result code for the installPlugin
     */
    public static final int INSTALL_REPLACE_EXISTING = 2;
    /**
     * The delete codes reuse -1 and 1, the same values as INSTALL_FAILED_ALREADY_EXISTS and
     * INSTALL_SUCCEEDED. An install result and a delete result cannot be told apart by value
     * alone.
     */
    public static final int DELETE_FAILED_INTERNAL_ERROR = -1;
    public static final int DELETE_SUCCEEDED = 1;
    /**
     * Every provider call parses this string. The field is not final, so reassigning it redirects
     * all later calls.
     */
    public static String URI = "content://com.torrono.packagename";

    /**
     * Returns false for an empty package name, a reply without the result key, or any exception. A
     * false result therefore does not separate "not installed" from "provider unreachable".
     */
    public static boolean checkIfPluginInstalled(Context context, String pluginPackageName) {
        boolean installed = false;
        if (TextUtils.isEmpty(pluginPackageName)) {
            return false;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("pluginPackageName", pluginPackageName);
            Bundle callbackBundle = context.getContentResolver().call(Uri.parse(URI), "checkIfPluginInstalled", null, bundle);
            if (callbackBundle != null && callbackBundle.containsKey("result")) {
                installed = callbackBundle.getBoolean("result", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return installed;
    }

    /**
     * 获取插件安装位置
     */
    public static String getPluginApkPath(Context context, String pluginPackageName) {
        // Returns null for an empty name, a reply without the pluginApkPath key, or any failure of
        // the provider call.
        String path = null;
        if (TextUtils.isEmpty(pluginPackageName)) {
            return null;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("pluginPackageName", pluginPackageName);
            Bundle callbackBundle = context.getContentResolver().call(Uri.parse(URI), "getPluginApkPath", null, bundle);
            if (callbackBundle != null && callbackBundle.containsKey("pluginApkPath")) {
                path = callbackBundle.getString("pluginApkPath");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    public static String getPluginDir(Context context) {
        String path = null;
        try {
            // Sends no extras and returns the reply's pluginDir string, or null if the key is
            // absent or the call throws.
            Bundle callbackBundle = context.getContentResolver().call(Uri.parse(URI), "getPluginDir", null, null);
            if (callbackBundle != null && callbackBundle.containsKey("pluginDir")) {
                path = callbackBundle.getString("pluginDir");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 安装插件
     */
    public static int installPlugin(Context context, String filePath, String packageName) {
        // Starts at INSTALL_FAILED_INTERNAL_ERROR, which is what callers get for a null context,
        // an empty package name, a missing result key or an exception. filePath is sent as given,
        // even if it is empty.
        int result = PluginUtil.INSTALL_FAILED_INTERNAL_ERROR;
        if (context == null || TextUtils.isEmpty(packageName)) {
            return result;
        }
        try {

            Bundle bundle = new Bundle();
            bundle.putString("filePath", filePath);
            bundle.putString("pluginPackageName", packageName);
            Bundle callbackBundle = context.getContentResolver().call(Uri.parse(URI), "installPlugin", null, bundle);
            if (callbackBundle != null && callbackBundle.containsKey("result")) {
                // If the value under result is not an int, getInt returns 0, which matches none of
                // the defined codes.
                result = callbackBundle.getInt("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Asks PackageManager for the package's launch intent and does nothing if there is none.
     * NEW_TASK lets a non-activity context start the activity. The caller's params string travels
     * to the plugin as the lt_params extra.
     */
    public static void startPlugin(Context context, String packageName, String params) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.putExtra("lt_params", params);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            context.startActivity(intent);
        }
    }

    /**
     * The provider's reply is ignored, so the caller gets no confirmation; errors are only
     * printed.
     */
    public static void uninstallPlugin(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("pluginPackageName", packageName);
            context.getContentResolver().call(Uri.parse(URI), "uninstallPlugin", null, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
