/*
 * Turns an android.resource URI into the path of a copy of that raw resource in the app cache
 * directory, copying it on first use. Other URLs come back unchanged, and empty input gives "".
 */
package com.torrono.mobile.health.component.player;

import android.net.Uri;
import android.text.TextUtils;

import com.torrono.mobile.health.HealthApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UrlConvertUtil {
    public static String getConvertUrl(String url) {
        String result = "";
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("android.resource".equals(scheme)) {
            try {
                // The text after the last '/' must be a numeric resource id; a resource name fails
                // to parse and falls back to the original url.
                Integer resID = Integer.valueOf(url.substring(url.lastIndexOf("/") + 1));
                File cacheDir = HealthApplication.getInstance().getCacheDir();
                String cacheDirPath = cacheDir.getPath();
                File file = new File(cacheDirPath + File.separator + resID + ".mp4");
                // An existing cached file is reused as it is, without comparing it to the
                // resource.
                if (file.exists()) {
                    result = file.getPath();
                } else {
                    // The copy goes to a .tmp file and is renamed only once complete, so an
                    // interrupted copy never appears under the final name.
                    File tmp = new File(file.getPath() + ".tmp");
                    InputStream is = HealthApplication.getInstance().getResources().openRawResource(resID);
                    FileOutputStream fos = new FileOutputStream(tmp);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                    if (!tmp.renameTo(file)) {
                        throw new IOException("rename failed");
                    }
                    result = file.getPath();
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = url;
            }
        } else {
            result = url;
        }
        return result;
    }
}
