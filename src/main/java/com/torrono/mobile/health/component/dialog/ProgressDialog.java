/*
 * A fixed-size modal loading dialog, built through its Builder, that shows an optional message and
 * a progress bar. The Builder collects the context, cancelability (default false) and message, and
 * the constructor copies them. onCreate inflates the layout, sizes the window to 271 by 76 dp,
 * applies cancelability and then fills in the views. setProgress only takes effect after onCreate
 * has run, since the bar is looked up there.
 */
package com.torrono.mobile.health.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.player.SizeUtil;

/**
 * 加载等待提示对话框
 *
 */

public class ProgressDialog extends Dialog {

    private TextView mTvMessage;
    private ProgressBar mProgressBar;
    private final boolean mCancelable;
    private final String mMessage;

    public ProgressDialog(Builder builder) {
        super(builder.context, R.style.DialogStyle6);
        mCancelable = builder.cancelable;
        mMessage = builder.message;
    }

    private void initView() {
        mTvMessage = findViewById(R.id.tv_message);
        mProgressBar = findViewById(R.id.progress);

        // A null or empty message leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(mMessage)) {
            mTvMessage.setText(mMessage);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Converting from dp keeps the same physical size on every screen density.
        params.width = SizeUtil.dp2px(getContext(), 271);
        params.height = SizeUtil.dp2px(getContext(), 76);
        getWindow().setAttributes(params);

        setCancelable(mCancelable);
        initView();
    }

    /**
     * Calls made before the dialog is first shown find mProgressBar null and are ignored.
     */
    public void setProgress(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }

    public static class Builder {

        private final Context context;
        /**
         * The dialog cannot be cancelled unless setCancelable(true) is called.
         */
        private boolean cancelable = false;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        public ProgressDialog build() {
            return new ProgressDialog(this);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
    }

}
