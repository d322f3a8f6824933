/*
 * View and window helpers: status bar height from the platform dimension resource, a visibility
 * test, fullscreen toggling through window attributes, large-number text styling, forcing the
 * keyboard up for an EditText, and a short toast that skips a null context or an empty message.
 */
package com.torrono.mobile.health.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dueeeke.videoplayer.util.WindowUtil;
import com.torrono.mobile.health.R;

import java.lang.ref.WeakReference;

public class ViewUtils {

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. If it is absent the id is
        // 0, and getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public static boolean isViewVisible(Activity activity, View view) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;

        Rect rect = new Rect(0, 0, screenWidth, screenHeight);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The result is whether getLocalVisibleRect reports any part of the view as visible.
        return view.getLocalVisibleRect(rect);
    }

    /**
     * 全屏切换
     */
    public static void setFullScreen(Context context, boolean fullScreen) {
        // If no Activity is found for the context, the window is left unchanged.
        Activity activity = WindowUtil.scanForActivity(context);
        if (activity == null) {
            return;
        }

        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        if (fullScreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            // Clears only the fullscreen bit and keeps every other window flag.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        activity.getWindow().setAttributes(attrs);
    }

    public static void styleNumberText(Context context, TextView tv, int... textSize) {
        tv.setTextColor(context.getResources().getColor(R.color.color_text_number));
        // Only the first textSize value is used, in sp; with none given the size defaults to 40sp.
        if (textSize != null && textSize.length > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize[0]);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        }
        // Loads the font from assets on every call; createFromAsset throws if the asset file is
        // missing.
        tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf"));
    }

    public static void showKeyboardFor(WeakReference<Activity> activity, EditText editText) {
        editText.setFocusable(true);
        editText.requestFocus();
        // If the reference has been cleared, get() returns null and this line throws
        // NullPointerException.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ToastHelper.makeToast(context, msg, Toast.LENGTH_SHORT).show();
    }
}
