/*
 * Static screen helpers: encoding a bitmap as PNG bytes, toggling the window's fullscreen flag,
 * checking phone numbers, SMS codes and character sets with regular expressions, and hiding the
 * soft keyboard, including when a touch falls outside a given EditText.
 */
package com.torrono.mobile.health.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.util.regex.Pattern;

public class CommonUtil {

    /**
     * Encodes into memory at quality 100. When recycle is true the bitmap must not be used after
     * this returns.
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] bytes = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 进入全屏
     */
    public static void setFullScreenFlag(Context context) {
        // The context must be an Activity, otherwise the cast throws ClassCastException.
        Window window = ((Activity) context).getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏
     */
    public static void clearFullScreenFlag(Context context) {
        Window window = ((Activity) context).getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     *
     * 校验手机号：必须为1开头的11位数字
     *
     * @return true 合法的手机号 false 不合法的手机号
     */
    public static boolean isValidPhoneNumber(String phone){
        // The whole string must be a 1 followed by ten digits: "13800138000" passes, while
        // "23800138000" or a 12-digit string fails. A null phone throws NullPointerException.
        return phone.matches("^(1)\\d{10}$");
    }

    /**
     *
     * 校验验证码：必须为6位数字
     *
     * @return true 合法的验证码 false 不合法的验证码
     */
    public static boolean isValidSmsCode(String code){
        // matches() tests the whole string, so "123456" passes and "1234567" or "12a456" fails.
        return code.matches("\\d{6}");
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        // 隐藏输入法
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the input method is active and some view has focus with a window token
        // to hide from.
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 检测软键盘外部点击，隐藏软键盘
     *
     * @param ev       事件
     * @param view     被触摸到的控件
     * @param activity 上下文信息
     */
    public static void hideKeyboardOnTouchOutside(MotionEvent ev, View view, Activity activity) {
        // Any exception in the check is printed and swallowed, so the caller's touch handling goes
        // on.
        try {
            if (view != null && view instanceof EditText) {
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                // Builds the EditText's bounds from its window position plus its width and height;
                // a touch outside these bounds hides the keyboard.
                int left = location[0], top = location[1], right = left + view.getWidth(), bottom = top + view.getHeight();
                // 判断点击位置是否在EditText的区域内
                if (ev.getRawX() < left || ev.getRawX() > right || ev.getY() < top || ev.getRawY() > bottom) {
                    CommonUtil.hideKeyboard(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断字符串是否为字母和数字
     */
    public static boolean isAlphanumeric(String str){
        // The + needs at least one character, so an empty string returns false.
        Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$"); // 字母和数字正则表达式
        return pattern.matcher(str).matches();
    }

    /**
     * 判断字符串是否为数字
     */
    public static boolean isDigitsOnly(String str){
        // The * accepts zero digits, so an empty string returns true, unlike isAlphanumeric.
        Pattern pattern = Pattern.compile("^[0-9]*$"); // 数字正则表达式
        return pattern.matcher(str).matches();
    }
}
