/*
 * Converts density-independent values to pixels and scales a source size to fit inside maximum
 * bounds while keeping its aspect ratio.
 */
package com.torrono.mobile.lib.piccutout.util;

import android.content.Context;
import android.util.Size;

public class SizeUtil {
    public static int dp2px(Context app, float dpVal) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpVal * app.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Size getSuitableSize(float srcWidth, float srcHeight, float maxWidth, float maxHeight) {
        float width = maxWidth;
        float height = maxHeight;
        // Any zero dimension returns the source size unchanged, which also avoids dividing by zero
        // below.
        if (srcWidth == 0 || srcHeight == 0 || maxWidth == 0 || maxHeight == 0) return new Size((int) srcWidth, (int) srcHeight);

        // Fit the source aspect ratio inside the maximum bounds
        float ratio = srcWidth / srcHeight;
        // Example: 400x200 into 300x300 gives ratio 2 > 1, so height = 300 / 2 = 150, giving
        // 300x150.
        if (ratio > maxWidth / maxHeight) {
            height = maxWidth / ratio;
        } else {
            width = ratio * maxHeight;
        }

        return new Size((int) width, (int) height);
    }
}
