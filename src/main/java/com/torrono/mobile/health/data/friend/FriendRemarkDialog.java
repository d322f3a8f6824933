/*
 * Builds a small dialog entirely in code: a centred title, a single-line input limited to twelve
 * characters, and a row with cancel and confirm. onCreate reads initialRemark only once, when the
 * dialog is first created, so setInitialRemark has to be called before the first show. The
 * listener, by contrast, is read at the moment confirm is tapped.
 */
package com.torrono.mobile.health.data.friend;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 好友备注输入框。确定时把去掉首尾空白的备注交给监听者，由监听者决定何时关闭；取消直接关闭。
 */
public class FriendRemarkDialog extends Dialog {
    /**
     * Used both by the input's length filter and to cut the prefilled remark.
     */
    private static final int MAX_LENGTH = 12;
    private String initialRemark;
    private OnRemarkListener onRemarkListener;

    public interface OnRemarkListener {
        void onRemark(String remarkName);
    }

    public FriendRemarkDialog(Context context) {
        super(context);
    }

    public void setInitialRemark(String remark) {
        initialRemark = remark;
    }

    public void setOnRemarkListener(OnRemarkListener listener) {
        onRemarkListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // This is 16 dp in pixels, so at density 3 it is 48.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("设置备注");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#333333"));
        root.addView(title);
        EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setHint("请输入备注");
        // Stops typing and pasting beyond twelve characters.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        if (!TextUtils.isEmpty(initialRemark)) {
            // The remark is cut here as well, so the text and the cursor position set next agree.
            // A 15-character remark shows its first 12.
            input.setText(initialRemark.length() > MAX_LENGTH ? initialRemark.substring(0, MAX_LENGTH) : initialRemark);
            // Puts the cursor after the prefilled text.
            input.setSelection(input.getText().length());
        }
        root.addView(input);
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = button(context, "取消", Color.parseColor("#999999"));
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = button(context, "确定", Color.parseColor("#FD572C"));
        confirm.setOnClickListener(v -> {
            String remark = input.getText().toString().trim();
            // Blank or whitespace-only input does nothing and the dialog stays open. The same
            // happens when no listener is set.
            if (!remark.isEmpty() && onRemarkListener != null) {
                onRemarkListener.onRemark(remark);
            }
        });
        // Zero width with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private static TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        // Adds 12 dp above and below the label. Horizontal padding is zero because the row weight
        // sets the width.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(0, padding, 0, padding);
        return button;
    }
}
