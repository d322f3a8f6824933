/*
 * Converts dp and sp to pixels with rounding, and fits a video size inside a box while keeping its
 * aspect ratio.
 */
package com.torrono.mobile.health.component.player;

import android.content.Context;

public class SizeUtil {

    public static int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * 获取适合选择框的大小
     *
     * @param width
     * @param height
     * @param w
     * @param h
     * @return
     */
    public static Size getSuitableSize(float width, float height, float w, float h) {
        // Any zero dimension returns the video size unchanged, which avoids a division by zero.
        if (width == 0 || height == 0 || w == 0 || h == 0) {
            return new Size((int) width, (int) height);
        }

        //计算视频的比例
        float ratio = width / height;
        //用父容器的比例减去视频的比例，差<0说明父容器比较高比较窄，>=0说明父容器比较矮胖
        float f = w / h - ratio;
        // A box wider than the video keeps the box height; otherwise it keeps the box width, so
        // 1920x1080 into 800x800 gives 800x450.
        if (f >= 0) {
            w = ratio * h;
        } else {
            h = w / ratio;
        }
        return new Size((int) w, (int) h);
    }
}
