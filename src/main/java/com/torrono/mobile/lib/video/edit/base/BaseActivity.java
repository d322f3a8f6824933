/*
 * Gives subclasses a shared setup: onCreate inflates the layout from getLayoutId, keeps the screen
 * on, sets a translucent window format, calls initViews and then adds the activity to
 * ActivityStack, and onPause removes it only once the activity is finishing. A single
 * CustomLoadingDialog is created lazily and reused by showLoading and dismissLoading.
 */
package com.torrono.mobile.lib.video.edit.base;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.torrono.mobile.lib.video.edit.dialog.CustomLoadingDialog;
import com.torrono.mobile.lib.video.edit.util.ActivityStack;

public abstract class BaseActivity extends AppCompatActivity{
    protected final String tag = "pylps";
    /**
     * Set to this in onCreate before initViews, so subclass code and showLoading can use it from
     * initViews onward.
     */
    protected FragmentActivity activity;
    protected CustomLoadingDialog loadingDialog;

    protected abstract int getLayoutId();
    protected abstract void initViews();

    /**
     * 显示等待框
     */
    protected void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(activity);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(this).inflate(getLayoutId(), null));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity = this;
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initViews();
        ActivityStack.getInstance().addActivity(this);
    }

    /**
     * @Description: 当且仅当finish()接口调用时的onPause
     */
    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing tells a real finish apart from a plain pause, so an activity that is only
        // sent to the background stays registered.
        if (isFinishing()) {
            ActivityStack.getInstance().removeActivity(this);
        }
    }

    /**
     * 取消等待框的显示
     */
    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
