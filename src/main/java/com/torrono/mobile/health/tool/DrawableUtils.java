/*
 * Loads a drawable by resource id through Context.getDrawable and sets it as a view's background;
 * neither method checks for null arguments.
 */
package com.torrono.mobile.health.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DrawableUtils {

    public static final Drawable getDrawable(Context context, int resid) {
        return context.getDrawable(resid);
    }

    public static void setViewBackground(View v, Context context, int resid) {
        v.setBackground(getDrawable(context, resid));
    }

}
