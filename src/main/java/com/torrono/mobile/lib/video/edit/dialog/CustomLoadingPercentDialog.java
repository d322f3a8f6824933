/*
 * Shows a message, a round progress bar and a cancel button for a task whose progress is pushed in
 * through setProgress. The message must be set before the first show, since it is applied only in
 * onCreate. The dialog is made non-cancelable, so the cancel button's OnCancelListener is the
 * caller's way to react to the user stopping the task.
 */
package com.torrono.mobile.lib.video.edit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.lib.video.edit.view.RoundProgressBar;

public class CustomLoadingPercentDialog extends Dialog {

    private RoundProgressBar progressBar;
    private TextView hintView;
    private Button cancelButton;
    private String message;
    private OnCancelListener listener;

    public CustomLoadingPercentDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public void setListener(OnCancelListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProgress(int pro) {
        // Calls made while the dialog is not showing are dropped, which also keeps progressBar
        // from being used before onCreate has looked it up.
        if (!isShowing()) {
            return;
        }
        progressBar.setProgress(pro);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_percent_loading);
        hintView = findViewById(R.id.tv_hint);
        progressBar = findViewById(R.id.round_progress_bar);
        cancelButton = findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(message)) {
            hintView.setText(message);
        }
        progressBar.setProgress(0);
        setCancelable(false);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
