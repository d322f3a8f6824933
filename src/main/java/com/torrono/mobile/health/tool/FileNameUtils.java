package com.torrono.mobile.health.tool;

import android.graphics.BitmapFactory;

/**
 * Tags for uploaded file names. The image tag names the aspect ratio nearest to the picture's
 * ("_4_3", "_1_1" or "_3_4"), which the feed reads back from the URL to size the cover.
 */
public class FileNameUtils {

    /** "" when the file is not a readable image. */
    public static String getFileTag(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return "";
        }
        float ratio = (float) options.outWidth / options.outHeight;
        if (ratio >= (4f / 3f + 1f) / 2f) {
            return "_4_3";
        } else if (ratio <= (1f + 3f / 4f) / 2f) {
            return "_3_4";
        }
        return "_1_1";
    }
}
