/*
 * Shows a bottom-anchored, full-width dialog with four single-digit pickers that together edit a
 * number from 0 to 9999. The Builder supplies the starting value (clamped to at least 0), button
 * titles, listeners and cancelability, and the private constructor copies them. onCreate inflates
 * the layout, places the window and calls initView. initView splits the value into thousands,
 * hundreds, tens and units for the four pickers, and on any picker change it rebuilds mValue from
 * all four. Callers read the result through getValue, for example from a button listener, which
 * receives this dialog.
 */
package com.torrono.mobile.health.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.picker.NumberPickerView;
import com.torrono.mobile.health.component.picker.TimePickerView;

/**
 * 四位数字选择对话框
 */
public class NumberPickerDialog extends Dialog {
    private final Context mContext;
    private final boolean mShowHour;
    /**
     * Labels shared by all four pickers; index i shows digit i, so a picker's index equals the
     * digit it shows.
     */
    private final String[] mNumbers = {"0", "1", "2", "3", "4","5","6","7","8","9"};
    private TimePickerView.TimeData mPickDate;
    /**
     * The current number; it starts as the Builder value and is recomputed on each picker change.
     */
    private int mValue;


    private Button mBtnNegative;
    private final String mNegativeButtonTitle;
    private final OnDialogButtonClickListener mOnNegativeButtonClickListener;

    private Button mBtnPositive;
    private final String mPositiveButtonTitle;
    private final OnDialogButtonClickListener mOnPositiveButtonClickListener;

    private View mSeparator;

    private final boolean mCancelable;

    private NumberPickerView mPicker1;
    private NumberPickerView mPicker2;
    private NumberPickerView mPicker3;
    private NumberPickerView mPicker4;
    private void initView() {
        mBtnNegative = findViewById(R.id.btn_negative);
        mBtnPositive = findViewById(R.id.btn_positive);
        mPicker1 = findViewById(R.id.date_picker_1);
        mPicker2 = findViewById(R.id.date_picker_2);
        mPicker3 = findViewById(R.id.date_picker_3);
        mPicker4 = findViewById(R.id.date_picker_4);
        mSeparator = findViewById(R.id.separator);

        // Treats mValue as a count of seconds: 3725 gives hour 1, minute (3725 - 3600) / 60 = 2
        // and second 3725 % 60 = 5.
        int hour = mValue/3600;
        int minute = (mValue-(hour*3600))/60;
        int second = mValue%60;

        mPickDate = new TimePickerView.TimeData(hour,minute,second);

        if (!TextUtils.isEmpty(mNegativeButtonTitle)) {
            mBtnNegative.setVisibility(View.VISIBLE);
            mBtnNegative.setText(mNegativeButtonTitle);
        }
        if (!TextUtils.isEmpty(mPositiveButtonTitle)) {
            mBtnPositive.setVisibility(View.VISIBLE);
            mBtnPositive.setText(mPositiveButtonTitle);
        }

        // The separator shows only when both listeners are set, regardless of the button titles.
        if (mOnNegativeButtonClickListener != null && mOnPositiveButtonClickListener != null) {
            mSeparator.setVisibility(View.VISIBLE);
        }

        mBtnNegative.setOnClickListener(v -> {
            if (mOnNegativeButtonClickListener != null) {
                mOnNegativeButtonClickListener.onClick(this, v);
            }
        });

        mBtnPositive.setOnClickListener(v -> {
                if (mOnPositiveButtonClickListener != null) {
                    mOnPositiveButtonClickListener.onClick(this, v);
                }
            }
        );

        // Each picker gets one decimal digit as its index: 4827 gives 4, 8, 2 and 7. This relies
        // on the value being at most 9999, so that mValue / 1000 stays within the ten labels.
        mPicker1.setDisplayedValuesAndPickedIndex(mNumbers, mValue /1000, false);
        mPicker2.setDisplayedValuesAndPickedIndex(mNumbers,(mValue %1000)/100, false);
        mPicker3.setDisplayedValuesAndPickedIndex(mNumbers,(mValue %100)/10, false);
        mPicker4.setDisplayedValuesAndPickedIndex(mNumbers,mValue %10, false);
        NumberPickerView[] pickers = new NumberPickerView[]{mPicker1, mPicker2,mPicker3,mPicker4};
        for (int i = 0; i < pickers.length; i++) {
            // Every picker gets the same listener, which ignores its arguments and reads all four
            // pickers, so a change to any one digit refreshes the whole number: getValue results
            // of 0, 3, 5 and 9 give 359.
            pickers[i].setOnValueChangedListener((picker1, oldVal, newVal) -> mValue = mPicker1.getValue()*1000 + mPicker2.getValue()*100 + mPicker3.getValue()*10 + mPicker4.getValue());
        }
    }

    public static class Builder {
        private final Context context;
        private final boolean showHour=true;
        private int themeResId = R.style.MyDialog;

        private int defaultValue ;
        private String negativeButtonTitle;
        private OnDialogButtonClickListener onNegativeButtonClickListener;

        private String positiveButtonTitle;
        private OnDialogButtonClickListener onPositiveButtonClickListener;

        private boolean cancelable = true;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder(@NonNull Context context, @StyleRes int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }



        public NumberPickerDialog build() {
            return new NumberPickerDialog(this);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonTitle, OnDialogButtonClickListener onNegativeButtonClickListener) {
            this.negativeButtonTitle = negativeButtonTitle;
            this.onNegativeButtonClickListener = onNegativeButtonClickListener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonTitle, OnDialogButtonClickListener onPositiveButtonClickListener) {
            this.positiveButtonTitle = positiveButtonTitle;
            this.onPositiveButtonClickListener = onPositiveButtonClickListener;
            return this;
        }

        /**
         * Negative values become 0; no upper bound is applied here.
         */
        public Builder setValue(int value) {
            this.defaultValue = Math.max(0,value);
            return this;
        }

    }

    private NumberPickerDialog(Builder builder) {
        super(builder.context, builder.themeResId);
        this.mValue = builder.defaultValue;
        this.mNegativeButtonTitle = builder.negativeButtonTitle;
        this.mPositiveButtonTitle = builder.positiveButtonTitle;
        this.mOnNegativeButtonClickListener = builder.onNegativeButtonClickListener;
        this.mOnPositiveButtonClickListener = builder.onPositiveButtonClickListener;
        this.mCancelable = builder.cancelable;
        this.mContext = builder.context;
        this.mShowHour = builder.showHour;
    }

    /**
     * Returns the number as last rebuilt from the pickers, or the starting value if no picker has
     * moved.
     */
    public int getValue() {
        return mValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which looks up the pickers and buttons in this layout.
        setContentView(R.layout.dialog_date_picker);
        // Anchors the window to the bottom and stretches it to the screen width; the changed
        // attributes take effect only when written back with setAttributes.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setCancelable(mCancelable);
        initView();
    }
}
