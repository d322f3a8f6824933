/*
 * Builds and shows a configurable alert dialog. Callers fill a Builder with a title, a plain or
 * spanned message, an alignment, colors, up to two buttons with listeners and a dismiss callback.
 * build() then copies all of it into final fields of a new dialog. Nothing is bound to views until
 * onCreate, which Dialog runs on the first show; it inflates the layout, and initView applies each
 * setting and wires the click and dismiss listeners. Button clicks only forward the dialog and the
 * view to the caller's listener, so the dialog stays open unless that listener dismisses it.
 */
package com.torrono.mobile.health.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.torrono.mobile.health.R;

/**
 * 自定义对话框
 */
public class MyAlertDialog extends Dialog {
    private final Context mContext;
    private final String mTitle;
    private final String mMessage;
    /**
     * Spanned message; when non-empty it takes precedence over mMessage and gets tappable links.
     */
    private final SpannableString mMessageSS;
    /**
     * Zero means unset, which matches the Builder's default, so the text color from the layout
     * stays.
     */
    private final int messageColor;


    private Button mBtnNegative;
    private final String mNegativeButtonTitle;
    private final OnDialogButtonClickListener mOnNegativeButtonClickListener;

    private Button mBtnPositive;

    private final String mPositiveButtonTitle;
    private final OnDialogButtonClickListener mOnPositiveButtonClickListener;

    private TextView mTvTitle;
    private TextView mTvMessage;

    private View mSeparator;
    /**
     * Values 1 to 4 select an alignment in initView; -1 and any other value keep the alignment
     * from the layout.
     */
    private  int mTextAlignment = -1;
    private final boolean mCancelable;

    /**
     * -1 means unset for both button colors. Since -1 is also the int value of opaque white
     * (0xFFFFFFFF), passing Color.WHITE also leaves the layout color in place.
     */
    private int positiveButtonColor = -1;
    private int negativeButtonColor = -1;
    /**
     * Called with this dialog and a null view each time the dialog is dismissed, whatever caused
     * the dismissal.
     */
    private final OnDialogButtonClickListener onDismissClickListener;


    /**
     * Runs after setContentView; every findViewById here depends on that layout being set, and
     * each view field stays null until then.
     */
    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvMessage = findViewById(R.id.tv_message);
        mBtnNegative = findViewById(R.id.btn_negative);
        mBtnPositive = findViewById(R.id.btn_positive);
        mSeparator = findViewById(R.id.separator);

        // A null or empty title leaves the title view as the layout defines it.
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mMessageSS)) {
            // LinkMovementMethod makes ClickableSpans in the text respond to taps, and the
            // transparent highlight color hides the selection flash on a tapped link.
            mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            mTvMessage.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
            mTvMessage.setText(mMessageSS);
        } else {
            if (!TextUtils.isEmpty(mMessage)) {
                mTvMessage.setText(mMessage);
            }
        }

        // The numbers match View's TEXT_ALIGNMENT constants (1 gravity, 2 text start, 3 text end,
        // 4 center), so callers can pass those constants directly; 0, 5, 6 and the default -1
        // change nothing.
        if (4 == mTextAlignment) {
            mTvMessage.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else if (1 == mTextAlignment) {
            mTvMessage.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        } else if (2 == mTextAlignment){
            mTvMessage.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        } else if (3 == mTextAlignment){
            mTvMessage.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        }

        if (messageColor != 0) {
            mTvMessage.setTextColor(messageColor);
        }

        if (!TextUtils.isEmpty(mNegativeButtonTitle)) {
            mBtnNegative.setVisibility(View.VISIBLE);
            mBtnNegative.setText(mNegativeButtonTitle);
        }

        if (!TextUtils.isEmpty(mPositiveButtonTitle)) {
            mBtnPositive.setVisibility(View.VISIBLE);
            mBtnPositive.setText(mPositiveButtonTitle);
        }

        if (positiveButtonColor != -1) {
            mBtnPositive.setTextColor(positiveButtonColor);
        }
        if(negativeButtonColor!=-1){
            mBtnNegative.setTextColor(negativeButtonColor);
        }
        // The separator depends on both listeners being set, not on the titles, so a titled button
        // that has no listener gets no separator next to it.
        if (mOnNegativeButtonClickListener != null && mOnPositiveButtonClickListener != null) {
            mSeparator.setVisibility(View.VISIBLE);
        }

        // The handler is attached even without a listener, so tapping a visible button that has no
        // listener does nothing and leaves the dialog open.
        mBtnNegative.setOnClickListener(v -> {
            if (mOnNegativeButtonClickListener != null) {
                mOnNegativeButtonClickListener.onClick(this, v);
            }
        });

        mBtnPositive.setOnClickListener(v -> {
            if (mOnPositiveButtonClickListener != null) {
                mOnPositiveButtonClickListener.onClick(this, v);
            }
        });

        // Because this is registered during the first onCreate, it replaces any dismiss listener
        // set directly on the Dialog before the first show.
        setOnDismissListener(dialog -> {
            Log.d("lcm", "onDismiss");
            if(onDismissClickListener!=null){
                onDismissClickListener.onClick(this, null);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_alert);
        // A transparent window background means only what the layout itself draws is visible, not
        // the theme's window frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Applies the Builder flag, which defaults to true; false stops back presses and outside
        // touches from cancelling the dialog.
        setCancelable(mCancelable);
        initView();
    }

    /**
     * Collects the settings in mutable fields. The defaults are the MyDialog theme, cancelable
     * true, alignment and button colors -1, and message color 0; all of these are read by the
     * private constructor.
     */
    public static class Builder {
        private final Context context;
        private int themeResId = R.style.MyDialog;
        private String title;
        private String message;
        private SpannableString messageSS;
        private int messageColor;

        private String negativeButtonTitle;
        private OnDialogButtonClickListener onNegativeButtonClickListener;

        private String positiveButtonTitle;
        private int positiveButtonColor = -1;
        private int negativeButtonColor = -1;

        private OnDialogButtonClickListener onPositiveButtonClickListener;

        private OnDialogButtonClickListener onDismissClickListener;
        private int textAlignment = -1;
        private boolean cancelable = true;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder(@NonNull Context context, @StyleRes int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /**
         * Each call returns a new dialog built from a snapshot of the current fields, so one
         * Builder can produce several dialogs, and later setter calls don't change dialogs already
         * built.
         */
        public MyAlertDialog build() {
            return new MyAlertDialog(this);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageColor(int messageColor) {
            this.messageColor = messageColor;
            return this;
        }

        public Builder setMessageSS(SpannableString messageSS) {
            this.messageSS = messageSS;
            return this;
        }

        /**
         * Sets the title and listener but keeps any text color set earlier; the three-argument
         * overload also sets the color.
         */
        public Builder setNegativeButton(String negativeButtonTitle, OnDialogButtonClickListener onNegativeButtonClickListener) {
            this.negativeButtonTitle = negativeButtonTitle;
            this.onNegativeButtonClickListener = onNegativeButtonClickListener;
            return this;
        }

        /**
         * The listener receives a null view, since the dismissal is not tied to a button.
         */
        public Builder setOnDismissListener(OnDialogButtonClickListener onDismissClickListener) {
            this.onDismissClickListener = onDismissClickListener;
            return this;

        }

        public Builder setPositiveButton(String positiveButtonTitle, OnDialogButtonClickListener onPositiveButtonClickListener) {
            this.positiveButtonTitle = positiveButtonTitle;
            this.onPositiveButtonClickListener = onPositiveButtonClickListener;
            return this;
        }

        public Builder setTextAlignment(int textAlignment) {
            this.textAlignment = textAlignment;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonTitle,int textColor, OnDialogButtonClickListener onNegativeButtonClickListener) {
            this.negativeButtonTitle = negativeButtonTitle;
            this.onNegativeButtonClickListener = onNegativeButtonClickListener;
            this.negativeButtonColor = textColor;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonTitle,int textColor, OnDialogButtonClickListener onPositiveButtonClickListener) {
            this.positiveButtonTitle = positiveButtonTitle;
            this.onPositiveButtonClickListener = onPositiveButtonClickListener;
            this.positiveButtonColor = textColor;
            return this;
        }
    }

    /**
     * Passes the theme to the Dialog superclass, which styles the window, and copies every other
     * Builder field into final fields.
     */
    private MyAlertDialog(Builder builder) {
        super(builder.context, builder.themeResId);
        this.mContext = builder.context;
        this.mTitle = builder.title;
        this.mMessage = builder.message;
        this.mMessageSS = builder.messageSS;
        this.messageColor = builder.messageColor;
        this.mNegativeButtonTitle = builder.negativeButtonTitle;
        this.mPositiveButtonTitle = builder.positiveButtonTitle;
        this.mOnNegativeButtonClickListener = builder.onNegativeButtonClickListener;
        this.mOnPositiveButtonClickListener = builder.onPositiveButtonClickListener;
        this.positiveButtonColor = builder.positiveButtonColor;
        this.negativeButtonColor = builder.negativeButtonColor;
        this.mCancelable = builder.cancelable;
        this.mTextAlignment = builder.textAlignment;
        this.onDismissClickListener = builder.onDismissClickListener;
    }
}
