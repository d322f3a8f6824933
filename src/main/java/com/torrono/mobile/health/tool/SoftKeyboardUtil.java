/*
 * Hides the soft keyboard for an activity's focused view, or focuses an EditText and shows the
 * keyboard after a 100 ms delay posted on that view. Both public methods get the
 * InputMethodManager from the given activity.
 */
package com.torrono.mobile.health.tool;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class SoftKeyboardUtil {
    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        Reference<Activity> reference = new WeakReference<>(activity);
        InputMethodManager manager = (InputMethodManager) ((reference.get()).getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager.isActive() && ((reference.get()).getCurrentFocus() != null)) {
            // HIDE_IMPLICIT_ONLY hides the keyboard only if the user did not open it explicitly,
            // unlike the HIDE_NOT_ALWAYS flag in CommonUtil.hideKeyboard.
            manager.hideSoftInputFromWindow(((reference.get()).getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * 显示软键盘
     */
    private static void showKeyboard(EditText editText, InputMethodManager inputMethodManager) {
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 获取Editext焦点, 并显示键盘
     */
    public static void focusAndShowKeyboard(Activity activity, EditText editText) {
        Reference<Activity> reference = new WeakReference<>(activity);
        InputMethodManager inputMethodManager = (InputMethodManager) ((reference.get()).getSystemService(Context.INPUT_METHOD_SERVICE));
        // The manager is looked up now and captured by the lambda. Focus and showSoftInput run 100
        // ms later on the view's message queue.
        editText.setFocusable(true);
        // 延时后请求焦点并显示键盘
        editText.postDelayed(() -> {
            showKeyboard(editText, inputMethodManager);
        }, 100);
    }
}
