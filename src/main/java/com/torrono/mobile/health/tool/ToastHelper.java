/*
 * Shows centered toasts built from a custom layout that holds one TextView. A lazily created
 * singleton, bound to the application context, reuses one Toast and TextView and posts every
 * update to the main thread, optionally with an icon above the text. makeToast instead creates a
 * separate instance with its own Toast, which only show() displays. Static helpers check whether
 * an activity is at the top of the running task.
 */
package com.torrono.mobile.health.tool;

import com.torrono.mobile.health.component.player.SizeUtil;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torrono.mobile.health.R;

import java.util.List;

public class ToastHelper {
    private Context context;
    private Handler handler;
    /**
     * Created once; the context passed to later getInstance calls is ignored.
     */
    private static ToastHelper instance;
    private Toast toast;
    private TextView textView;

    /**
     * Double-checked creation under the class lock. Only the first caller's context is used, and
     * only its application context is kept.
     */
    public static ToastHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper(context);
                }
            }
        }
        return instance;
    }

    private ToastHelper(Context context) {
        this.context = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        if (toast == null) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.toast_custom_layout, null);
            textView = view.findViewById(R.id.tv_toast);
            toast = new Toast(this.context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
        }
    }

    /**
     * 判断当前activity是否在顶部
     *
     * @param activity 需要判断的activity
     * @return true在顶部，false不在顶部
     */
    public static boolean isTopActivity(Activity activity) {
        return isActivityOnTop(activity, activity.getClass().getName());
    }

    /**
     * 判断指定类名的activity是否位于任务栈顶部
     *
     * @param activity 用于获取系统服务的activity
     * @param topName  要判断的activity类名
     * @return true在顶部，false不在顶部
     */
    public static boolean isActivityOnTop(Activity activity, String topName) {
        if (activity != null && !TextUtils.isEmpty(topName)) {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) asks for the most recent task only, and its top activity's class
            // name is compared with topName. From Android 5.0 this call returns only the caller's
            // own tasks.
            List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(1);
            //appTask可能为空或长度为0
            if (appTask != null && appTask.size() > 0) {
                ComponentName cpn = appTask.get(0).topActivity;
                String nowTopActivity = cpn.getClassName();
                if (topName.equals(nowTopActivity)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * The returned instance has no handler or stored context, so showText and showWithIcon do not
     * work on it; only show() does.
     */
    public static ToastHelper makeToast(Context context, CharSequence text, int duration) {
        return new ToastHelper(context, text, duration);
    }

    private ToastHelper(Context context, CharSequence text, int duration) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_custom_layout, null);
        textView = (TextView) view.findViewById(R.id.tv_toast);
        textView.setText(text);
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);
    }

    public void show() {
        if (toast != null) {
            toast.show();
        }
    }

    public void showText(int id) {
        // Resolves the string resource through the stored context, so this works only on the
        // singleton.
        showText(context.getString(id));
    }

    public void showText(final CharSequence text) {
        showWithIcon(text, 0, 0);
    }

    public void showWithIcon(final CharSequence text, final int icon, final int gap) {
        int delay = 0;
        // A 50 ms delay is added only when the stored context is an Activity that is not at the
        // top of its task.
        if (context != null && context instanceof Activity && !isTopActivity((Activity) context)) {
            delay = 50;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread. The same TextView is reused, so each call overwrites
                // the previous text and icon.
                textView.setText(text);
                if (icon == 0) {
                    textView.setCompoundDrawablePadding(0);
                    textView.setCompoundDrawables(null, null, null, null);
                } else {
                    // gap is given in dp and converted to pixels. The drawable is placed above the
                    // text at its minimum size, and its bounds must be set before
                    // setCompoundDrawables.
                    textView.setCompoundDrawablePadding(SizeUtil.dp2px(context, gap));
                    Drawable drawable = context.getResources().getDrawable(icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, drawable, null, null);
                }
                toast.show();
            }
        }, delay);
    }
}
