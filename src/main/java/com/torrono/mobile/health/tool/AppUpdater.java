/*
 * Downloads an APK from a URL into the app cache directory on a background thread, reports
 * progress through one static listener, then passes the file to the system installer. startUpdate
 * is the entry point: it stores the listener and starts a thread that runs downloadApk.
 * downloadApk names the file after the last URL segment and calls downloadApkFile. After the
 * download, from Android O on, the code checks whether this app may install packages and, if not,
 * requests that on the UI thread before installApk sends an ACTION_VIEW intent. The static
 * isDownloading flag is set when a download begins and cleared on an HTTP error, an exception, or
 * once the install intent starts. isUpdateRequired is an independent version comparison.
 */
package com.torrono.mobile.health.tool;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class AppUpdater {

    /**
     * Shared by every call: startUpdate and setListener overwrite it, so only the listener
     * registered last receives callbacks.
     */
    private static UpdateListener listener;
    /**
     * Set to true once downloadApkFile passes its input checks. It is set back to false on a
     * non-200 response, on any caught exception, or right after installApk starts the installer
     * activity.
     */
    public static boolean isDownloading = false;

    public interface UpdateListener {
        void onDownloadStart();

        void onDownloadProgress(int progress, int loadedBytes, int totalBytes);

        void onDownloadComplete();

        void onInstallStart();

        void onDownloadError();
    }

    public static void setListener(UpdateListener listener) {
        AppUpdater.listener = listener;
    }


    /**
     * 判断当前应用是否需要升级
     *
     * @param context          上下文
     * @param minVersionString 要比较的版本号
     * @return 是否需要升级
     */
    public static boolean isUpdateRequired(Context context, String minVersionString) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(minVersionString)) {
            return false;
        }

        String currentVersionString = NetworkUtils.getVersionName(context); // 获取当前版本号字符串
        if (TextUtils.isEmpty(currentVersionString)) {
            return false;
        }

        boolean updateFlag = false;
        // Both versions are split on dots and compared left to right as integers, and the first
        // differing part decides. For example, current 1.2.3 against minimum 1.3.0 returns true at
        // the second part, while 1.2.3 against 1.2.3 falls through and returns false.
        String[] currentVersionParts = currentVersionString.split("\\.");
        String[] minVersionParts = minVersionString.split("\\.");

        // Versions with different part counts, such as 1.2 against 1.2.1, are treated as not
        // needing an update.
        if (currentVersionParts.length != minVersionParts.length) {
            return false;
        }

        for (int i = 0; i < currentVersionParts.length; i++) {
            // A non-numeric part makes Integer.parseInt throw NumberFormatException, which this
            // method does not catch.
            int currentPart = Integer.parseInt(currentVersionParts[i]);
            int minPart = Integer.parseInt(minVersionParts[i]);
            if (currentPart < minPart) {
                return true;
            } else if (currentPart > minPart) {
                return false;
            }
        }
        return updateFlag;
    }

    /**
     * Runs from the permission subscription. On denial it shows a toast, opens the unknown-sources
     * settings screen and calls installApk straight away, without waiting for a result from that
     * screen.
     */
    private static void onInstallPermissionResult(Context context, String filePath, Boolean isGranted) throws Exception {
        if (isGranted) {
            installApk(context, filePath);
        } else {
            ViewUtils.showToast(context, "安装权限被拒绝");
            openUnknownSourcesSettings(context);
            installApk(context, filePath);
        }
    }

    private static void requestInstallPermission(Context context, String filePath) {
        // The context must be a FragmentActivity or the cast throws ClassCastException; the lambda
        // receives the grant result as a Boolean.
        new RxPermissions((FragmentActivity) context)
                .request(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                .subscribe(isGranted -> onInstallPermissionResult(context, filePath, isGranted));
    }

    private static void downloadApk(String downloadUrl, Context context) {
        // The file name is everything after the last slash, including any query string;
        // downloadApkFile rejects the path unless it ends with ".apk".
        String[] split = downloadUrl.split("/");
        String fileName = split[split.length - 1];
        downloadApkFile(context, downloadUrl, context.getCacheDir() + File.separator + fileName);
    }

    @SuppressLint("CheckResult")
    private static void downloadApkFile(Context context, String apkUrl, String savePath) {
        if (context == null) {
            Log.i("wft", "上下文为空");
            return;
        }
        if (TextUtils.isEmpty(apkUrl)) {
            Log.i("wft", "apk升级回调为空");
            return;
        }
        if (TextUtils.isEmpty(savePath) || !savePath.endsWith(".apk")) {
            Log.i("wtf", "apk保存路径有误");
            return;
        }

        isDownloading = true;

        if (listener != null) {
            listener.onDownloadStart();
        }

        try {
            URL url = new URL(apkUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // getResponseCode sends the request; any status other than 200 is reported through
            // onDownloadError.
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                isDownloading = false;
                if (listener != null) {
                    listener.onDownloadError();
                }
                return;
            }
            // 获取文件大小
            int fileSize = conn.getContentLength();

            File file = new File(savePath);
            if (file.exists()) {
                // Any earlier file with the same name is deleted so the new download starts from
                // an empty file.
                boolean delete = file.delete();
            }
            OutputStream fos = new FileOutputStream(file);
            InputStream inputStream = conn.getInputStream();
            byte[] buffer = new byte[1024];

            int length = -1;
            int totalRead = 0;
            int lastSendProgress = 0;

            while ((length = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
                totalRead += length;

                // Progress is a whole percentage, and the listener is called only when that
                // integer changes. For example, 512000 of 2048000 bytes gives 25. When the server
                // sends no length, getContentLength returns -1 and the computed value is negative.
                int currentProgress = (int) (((float) totalRead / fileSize) * 100);
                if (currentProgress != lastSendProgress) {
                    if (listener != null) {
                        listener.onDownloadProgress(currentProgress, totalRead, fileSize);
                    }
                    lastSendProgress = currentProgress;
                }
            }
            inputStream.close();
            fos.close();

            if (listener != null) {
                listener.onDownloadComplete();
            }

            // From Android O, installing needs the user's per-app permission to install packages.
            // In that case the context must be an Activity, because the request is moved to its UI
            // thread with runOnUiThread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (context.getPackageManager().canRequestPackageInstalls()) {
                    installApk(context, savePath);
                } else {
                    Activity activity = (Activity) context;
                    activity.runOnUiThread(() -> requestInstallPermission(context, savePath));
                }
            } else {
                installApk(context, savePath);
            }
        } catch (Exception e) {
            // Any exception from building the URL, the connection or writing the file ends up
            // here, which clears the flag and reports onDownloadError.
            e.printStackTrace();
            isDownloading = false;

            if (listener != null) {
                listener.onDownloadError();
            }
        }
    }

    /**
     * If the file does not exist, no listener call or intent happens and isDownloading keeps its
     * current value.
     */
    private static void installApk(Context context, String filePath) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.setExecutable(true, false);
            file.setReadable(true, false);
            file.setWritable(true);

            if (listener != null) {
                listener.onInstallStart();
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.d("lcm", "适配安卓7.0权根");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(context, "com.torrono.mobile.health.fileProvider", file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                Log.d("lcm", "不适配安卓7.0权根");
                // setFlags replaces all flags on the intent; only this pre-N branch adds
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);

            isDownloading = false;
        }
    }

    private static void openUnknownSourcesSettings(Context context) {

        // Targets the unknown-sources settings page for this package. The context must be an
        // Activity, because startActivityForResult is called on it.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        ((Activity) context).startActivityForResult(intent, 10086);
    }

    /**
     * Checks the inputs, replaces the static listener and runs the whole download and install on a
     * new thread. Listener callbacks therefore arrive on that thread, except on the permission
     * path, which moves to the UI thread.
     */
    public static void startUpdate(Context context, String downloadUrl, UpdateListener listener) {
        if (context == null) {
            Log.i("wtf", "上下文为空");
            return;
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            Log.i("wtf", "apk下载地址为空");
            return;
        }
        AppUpdater.listener = listener;
        new Thread(() -> {
            downloadApk(downloadUrl, context);
        }).start();
    }
}
