/*
 * Shows a message with OK and cancel buttons and forwards each click to an OnConfirmListener. The
 * text setters only store values, and initViews copies any non-empty stored text onto the views
 * during onCreate. Setters therefore take effect only if called before the dialog is first shown.
 * Empty or null text leaves the layout's own text in place.
 */
package com.torrono.mobile.lib.video.edit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torrono.mobile.lib.video.edit.R;

public class ConfirmDialog extends Dialog {

    private String okText;
    private String cancelText;
    private String message;

    private OnConfirmListener listener;

    private TextView okButton;
    private TextView cancelButton;
    private TextView hintView;

    public ConfirmDialog(Context context) {
        super(context, R.style.Dialog);
    }

    private void setListeners() {
        // Neither click dismisses the dialog on its own; closing it is left to the listener, and
        // with no listener set both buttons do nothing.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * Runs after setContentView in onCreate, because findViewById finds these views only once the
     * layout is set.
     */
    private void initViews() {
        cancelButton = findViewById(R.id.tv_cancel);
        okButton = findViewById(R.id.tv_ok);
        hintView = findViewById(R.id.tv_hint);
        if (!TextUtils.isEmpty(message)) {
            hintView.setText(message);
        }
        if (!TextUtils.isEmpty(okText)) {
            okButton.setText(okText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        initViews();
        setListeners();
    }

    public interface OnConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
