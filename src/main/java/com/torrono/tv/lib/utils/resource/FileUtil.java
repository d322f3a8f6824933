/*
 * Copies a bundled asset into a file path and classifies paths or URLs as video by their
 * extension. isVideo first requires a dot, then uses getFileExtension to strip any query string
 * and matches the result against a fixed list of extensions.
 */
package com.torrono.tv.lib.utils.resource;

import android.text.TextUtils;

import com.torrono.mobile.health.component.player.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.regex.Pattern;

public class FileUtil {

    public static void copyAssetsFileToAppFiles(String assetsName, String AppFilepath) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = AppContext.getContext().getAssets().open(assetsName);

            File file = new File(AppFilepath);

            if (file.exists()) {
                file.delete();
            }

            fos = new FileOutputStream(file);

            // Copies in 1024-byte chunks and writes only byteCount bytes each time, so a short
            // last read adds no stale buffer bytes.
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getFileExtension(String location) {
        // Drops everything from the first '?' on and returns the text after the last dot; for
        // example, a/b.mp4?x=1 gives mp4. If the path has no dot, lastIndexOf gives -1, so the
        // whole path is returned.
        String[] s = location.split("\\?");
        String path = s[0];
        return path.substring(path.lastIndexOf(".") + 1);
    }

    public static boolean isVideo(String uri) {
        if (!TextUtils.isEmpty(uri) && uri.contains(".")) {
            String matchUri = "mp4|avi|m3u8|rmvb|rm|flv|3gp|mkv|" +
                    "mov|wmv|mpg|mpeg|ts|mts|dat|vob|" +
                    "asf|divx|dv|f4v|f4p|f4a|f4b";

            String fileExtension = getFileExtension(uri);

            // Pattern.matches needs the whole extension to equal one alternative, and the match is
            // case-sensitive, so MP4 is not counted as video.
            return Pattern.matches(matchUri, fileExtension);
        }
        return false;
    }
}
