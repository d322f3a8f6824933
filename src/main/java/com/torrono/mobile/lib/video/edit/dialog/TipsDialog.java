/*
 * Shows a styled message with a single OK button that dismisses the dialog. setMessage takes a
 * SpannableStringBuilder so that spans on the text are kept when it is set on the view. It must be
 * called before the first show, because onCreate copies it to the view only then. An empty or null
 * message keeps the layout's default text.
 */
package com.torrono.mobile.lib.video.edit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torrono.mobile.lib.video.edit.R;

/**
 * @Description 只有确定按钮的提示弹窗
 */
public class TipsDialog extends Dialog {

    private SpannableStringBuilder message;
    private TextView okButton;
    private TextView hintView;

    public TipsDialog(Context context) {
        super(context, R.style.Dialog);
    }

    private void setListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initViews() {
        okButton = findViewById(R.id.tv_ok);
        hintView = findViewById(R.id.tv_hint);
        if (!TextUtils.isEmpty(message)) {
            hintView.setText(message);
        }
    }

    public void setMessage(SpannableStringBuilder message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        initViews();
        setListeners();
    }
}
