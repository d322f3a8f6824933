/*
 * Static shortcuts that load bitmaps, colors, dimensions, drawables and strings through the
 * application context held by AppContext, so callers need no Context of their own. Every lookup
 * goes through getContext, so each method depends on AppContext already holding a context.
 */
package com.torrono.tv.lib.utils.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.torrono.mobile.health.component.player.AppContext;

/**
 * 资源工具类
 */
public class ResourcesUtils {

    private ResourcesUtils() {
        super();
    }

    private static Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 根据resource id获取bitmap
     */
    public static Bitmap getBitmap(int resId) {
        // Exceptions from decoding are swallowed, so a bad id or a resource that cannot be decoded
        // yields null.
        Bitmap bitmap = null;
        try {
            Resources resources = getResources();
            bitmap = BitmapFactory.decodeResource(resources, resId);
        } catch (Exception e) {

        }


        return bitmap;
    }

    /**
     * 根据drawable资源名获取bitmap
     */
    public static Bitmap getBitmap(String resName) {
        // getIdentifier returns 0 for an unknown name, and that ends as a null bitmap from the int
        // overload.
        return getBitmap(getResources().getIdentifier(resName, "drawable", getContext().getPackageName()));
    }

    /**
     * 根据ResourceId 获取颜色
     */
    public static int getColor(int resId) {
        return androidx.core.content.ContextCompat.getColor(getContext(), resId);
    }

    /**
     * 获取当前应用上下文
     */
    private static Context getContext() {
        return AppContext.getContext();
    }

    /**
     * 获取尺寸
     */
    public static int getDimension(int id) {
        // Converts to whole pixels by rounding, and a nonzero size never rounds down to 0.
        return getResources().getDimensionPixelSize(id);
    }

    /**
     * 获取drawable资源
     */
    public static Drawable getDrawable(int resId) {
        Context ctx = getContext();
        Drawable ret = androidx.core.content.ContextCompat.getDrawable(ctx, resId);
        // Sets the bounds to the drawable's minimum size, so it can be drawn as is or put into
        // compound-drawable slots that need bounds.
        ret.setBounds(0, 0, ret.getMinimumWidth(), ret.getMinimumHeight());
        return ret;
    }

    /**
     * 获取String类型资源
     */
    public static String getString(int id) {
        return getContext().getString(id);
    }

    /**
     * 获取String类型的资源
     */
    public static String getString(int formatId, Object... args) {
        // args fill the format placeholders of the string resource, as in String.format.
        return getContext().getString(formatId, args);
    }

    /**
     * 获取String-array资源
     */
    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

}
