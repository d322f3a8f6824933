/*
 * A bottom-anchored action sheet built through Builder. setAction calls collect ActionItems,
 * setCancelButton and setCancelable configure the bottom button and back-key behaviour, and
 * build() hands the builder to the constructor, which copies its fields. onCreate inflates
 * dialog_action, applies cancelability and then runs initView, which adds one row per item to the
 * wrapper with a 1 px divider between rows. An item whose discount is "0" or passes
 * StringUtil.isNullString becomes a plain title button; any other item becomes a price row. No
 * click handler here dismisses the dialog, so dismissal is left to the listeners.
 */
package com.torrono.mobile.health.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示Action项的自定义Dialog
 */

public class ActionDialog extends Dialog {

    private final Context mContext;
    private Button mBtnCancel;
    private final boolean mCancelable;
    private final String mCancelTitle;
    private final OnDialogButtonClickListener mOnCancelButtonClickListener;
    private final List<ActionItem> mActionItems;
    private LinearLayout mWrapper;

    /**
     * mActionItems is assigned the builder's own list, not a copy, so setAction calls on the same
     * Builder made before the dialog is first shown still add rows.
     */
    public ActionDialog(Builder builder) {
        super(builder.context, R.style.dialog_default_bg);
        this.mContext = builder.context;
        this.mCancelable = builder.cancelable;
        this.mCancelTitle = builder.cancelTitle;
        this.mOnCancelButtonClickListener = builder.onCancelButtonClickListener;
        this.mActionItems = builder.actionItems;
    }

    private void initView() {
        mBtnCancel = findViewById(R.id.btn_dialog_cancel);
        mWrapper = findViewById(R.id.wrapper);
        // Suppresses the divider before the first row, so dividers appear only between rows: n
        // items give n-1 lines.
        boolean isFirst = true;
        for (ActionItem item : mActionItems) {
            if (!isFirst) {
                View line = new View(mContext);
                ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                line.setLayoutParams(lineParams);
                line.setBackgroundColor(Color.parseColor("#FF3F3F3F"));
                mWrapper.addView(line);
            }
            // For example, discount "5" with total "45" gives the price row reading 优惠5元 and
            // 实付:45元, while discount "0" falls back to a plain button showing the title.
            if (StringUtil.isNullString(item.discountAmount) || "0".equals(item.discountAmount)) {
                Button button = new Button(mContext);
                button.setText(item.getTitle());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                button.setTextColor(Color.parseColor("#FF333333"));
                button.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                button.setBackground(null);
                // Both row kinds use dialog_btn_height, so plain and price rows line up at the
                // same height.
                int h = (int) (mContext.getResources().getDimension(R.dimen.dialog_btn_height));
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
                button.setLayoutParams(params);
                button.setOnClickListener(v -> {
                    // Needs no null check: Builder.setAction drops every item with a null listener
                    // or an empty title, so each stored item has a listener.
                    item.getActionButtonListener().onClick(ActionDialog.this, v);
                });
                mWrapper.addView(button);
            } else {
                // Inflated with a null parent, so the root's layout params from the XML are not
                // kept; the explicit MATCH_PARENT × dialog_btn_height params set below give the
                // row its size.
                View priceLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_item, null);
                TextView tvPackage = priceLayout.findViewById(R.id.tv_package);
                tvPackage.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                TextView tvDiscount = priceLayout.findViewById(R.id.tv_discount);
                tvDiscount.setText(String.format("优惠%s元", item.discountAmount));
                TextView tvTotal = priceLayout.findViewById(R.id.tv_total);
                tvTotal.setText(String.format("实付:%s元", item.total));
                int h = (int) (mContext.getResources().getDimension(R.dimen.dialog_btn_height));
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
                priceLayout.setLayoutParams(params);
                priceLayout.setOnClickListener(v -> {
                    item.getActionButtonListener().onClick(ActionDialog.this, v);
                });
                mWrapper.addView(priceLayout);
            }
            isFirst = false;
        }

        // A null or empty title keeps the cancel button's text from the layout.
        if (!TextUtils.isEmpty(mCancelTitle)) {
            mBtnCancel.setText(mCancelTitle);
        }
        // The handler is set even without a listener; in that case a tap does nothing and the
        // dialog stays open.
        mBtnCancel.setOnClickListener(v -> {
            if (mOnCancelButtonClickListener != null) {
                mOnCancelButtonClickListener.onClick(ActionDialog.this, v);
            }
        });

        // The attributes are edited in place on the window's own object; this runs inside
        // onCreate, before show() adds the window, so bottom gravity, full width and wrap-content
        // height take effect without a separate setAttributes call.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setWindowAnimations(R.style.anim_bottom_bottom_top_no_zoom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_action);

        // Controls back-key and outside cancelling; the Builder defaults it to true.
        setCancelable(mCancelable);

        initView();
    }

    /**
     * One row of the sheet. The two-argument constructor leaves discountAmount and total null; the
     * four-argument one keeps them as strings, which are formatted into the price row unchanged.
     */
    private static class ActionItem {

        private String title;
        private OnDialogButtonClickListener actionButtonListener;
        private String discountAmount;
        private String total;

        public ActionItem(String title, OnDialogButtonClickListener actionButtonListener) {
            this.title = title;
            this.actionButtonListener = actionButtonListener;
        }

        public ActionItem(String title, String discountAmount, String total, OnDialogButtonClickListener actionButtonListener) {
            this.title = title;
            this.discountAmount = discountAmount;
            this.total = total;
            this.actionButtonListener = actionButtonListener;
        }

        public OnDialogButtonClickListener getActionButtonListener() {
            return actionButtonListener;
        }

        public String getTitle() {
            return title;
        }

        public void setActionButtonListener(OnDialogButtonClickListener actionButtonListener) {
            this.actionButtonListener = actionButtonListener;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Items keep the order of the setAction calls, which becomes the row order from top to bottom;
     * cancelable defaults to true and cancelTitle to null.
     */
    public static class Builder {

        private final Context context;
        private boolean cancelable = true;
        private String cancelTitle;
        private final List<ActionItem> actionItems = new ArrayList<>();
        private OnDialogButtonClickListener onCancelButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public ActionDialog build() {
            return new ActionDialog(this);
        }

        /**
         * An empty title or a null listener silently drops the item, and the builder is still
         * returned for chaining, so the sheet just has fewer rows.
         */
        public Builder setAction(String title, OnDialogButtonClickListener listener) {
            if (!TextUtils.isEmpty(title) && listener != null) {
                actionItems.add(new ActionItem(title, listener));
            }

            return this;
        }

        /**
         * Uses the same filter as the two-argument form; discountAmount decides which kind of row
         * the item becomes.
         */
        public Builder setAction(String title, String discountAmount, String total, OnDialogButtonClickListener listener) {
            if (!TextUtils.isEmpty(title) && listener != null) {
                actionItems.add(new ActionItem(title, discountAmount, total, listener));
            }

            return this;
        }

        /**
         * A null listener leaves the cancel button inert, and a null or empty title keeps the
         * layout's text.
         */
        public Builder setCancelButton(String title, OnDialogButtonClickListener listener) {
            this.cancelTitle = title;
            this.onCancelButtonClickListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }

}
