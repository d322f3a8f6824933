/*
 * Callback for a dialog button, given the dialog and the tapped view.
 */
package com.torrono.mobile.health.component.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框上的按钮点击事件监听
 */
public interface OnDialogButtonClickListener {
    void onClick(Dialog dialog, View view);
}
