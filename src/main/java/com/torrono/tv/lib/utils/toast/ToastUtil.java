/*
 * Shows short toast messages from any thread through one lazily created shared instance, posting
 * each request to the main looper. The instance keeps the toast it last showed so that each new
 * request cancels it before showing the next, which stops messages from queueing up behind one
 * another.
 */
package com.torrono.tv.lib.utils.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.torrono.mobile.health.component.player.AppContext;

/**
 * 描述：Toast弹窗工具类
 */

public class ToastUtil {
    private static ToastUtil INSTANCE;
    private Toast mToast;
    private Context mContext;
    /**
     * Bound to the main looper so that showToast can be called from background threads while
     * mToast is only touched on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private ToastUtil() {
        mContext = AppContext.getContext();
    }

    public static ToastUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ToastUtil();
        }
        return INSTANCE;
    }

    /**
     * 显示Toast
     *
     * @param msg
     */
    public void showToast(CharSequence msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     *
     * @param resId，字符串资源文件
     */
    public void showToast(int resId) {
        // The resource string is resolved on the calling thread, before the request is posted.
        showToast(mContext.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     *
     * @param msg
     * @param duration
     */
    private void showToast(final CharSequence msg, final int duration) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The previous toast is cancelled before the empty check, so an empty or null
                // message just clears whatever toast is on screen.
                if (mToast != null) {
                    mToast.cancel();
                    mToast = null;
                }
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                mToast = Toast.makeText(mContext, msg, duration);
                mToast.show();
            }
        });
    }
}
