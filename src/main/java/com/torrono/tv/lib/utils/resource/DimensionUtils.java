/*
 * Scales layout values designed for a 1280x720 screen to the current display by the ratio of real
 * pixels to the design size. For example, on a 1920-pixel-wide screen getPxByWidth(100) gives 1920
 * / 1280 * 100 = 150. Every call reads DisplayMetrics again from the app context, so a changed
 * display is picked up.
 */
package com.torrono.tv.lib.utils.resource;

import android.util.DisplayMetrics;

import com.torrono.mobile.health.component.player.AppContext;

/**
 * 尺寸工具类
 */
public class DimensionUtils {

    private final static float SCREEN_WIDTH = 1280f;
    private final static float SCREEN_HEIGHT = 720f;

    public static float getPxByWidth(float width) {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels / SCREEN_WIDTH * width;
    }

    public static float getPxByHeight(float height) {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        return metrics.heightPixels / SCREEN_HEIGHT * height;
    }

    public static float getWidthRatio() {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels / SCREEN_WIDTH;
    }

    public static float getHeightRatio() {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        return metrics.heightPixels / SCREEN_HEIGHT;
    }

}
