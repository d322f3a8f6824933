/*
 * Button callback that receives the dialog, the tapped view and a code string.
 */
package com.torrono.mobile.health.component.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框上的按钮点击事件监听
 */
public interface OnImageCodeVerifyDialogButtonClickListener {
    void onClick(Dialog dialog, View view, String code);
}
