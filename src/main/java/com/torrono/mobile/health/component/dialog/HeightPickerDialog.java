/*
 * A modal height picker set up through its Builder. The Builder collects a value range, a starting
 * index, button titles and listeners, and the cancelable flag, and the private constructor copies
 * them into final fields. onCreate inflates the layout and applies cancelable. initView then fills
 * the picker with one decimal string for each integer from min to max inclusive and wires the
 * buttons. A positive tap calls the positive listener first and then reports the picked height as
 * an int. Neither button dismisses the dialog itself, so the listeners have to.
 */
package com.torrono.mobile.health.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.picker.NumberPickerView;

public class HeightPickerDialog extends Dialog {

    private final int mMinValue;
    private final int mMaxValue;
    private final int mDefaultIndex;
    private final String mNegativeButtonTitle;
    private final String mPositiveButtonTitle;
    private final OnDialogButtonClickListener mOnNegativeButtonClickListener;
    private final OnDialogButtonClickListener mOnPositiveButtonClickListener;
    private final OnHeightPickerChangeListener mOnHeightChangeListener;
    private final boolean mCancelable;

    private Button mBtnNegative;
    private Button mBtnPositive;
    private NumberPickerView mPickerView;
    private View mSeparator;

    public interface OnHeightPickerChangeListener {
        void onHeightChange(int height);
    }

    private void initView() {
        mBtnNegative = findViewById(R.id.btn_negative);
        mBtnPositive = findViewById(R.id.btn_positive);
        mSeparator = findViewById(R.id.separator);
        mPickerView = findViewById(R.id.picker_view);

        // The range is inclusive, so min 100 and max 220 give 121 entries, from "100" at index 0
        // to "220" at index 120. If max is below min the size is negative and the allocation
        // throws.
        int valueSize = mMaxValue - mMinValue + 1;
        String[] values = new String[valueSize];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(mMinValue + i);
        }
        // defaultIndex counts from min and is not itself a height. With min 100, index 70
        // preselects "170", so it should lie between 0 and max - min.
        mPickerView.setDisplayedValuesAndPickedIndex(values, mDefaultIndex, true);
        mPickerView.setOnValueChangedListener((picker, oldVal, newVal) -> {
        });

        // Each button becomes visible only when its title is non-empty. Otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(mNegativeButtonTitle)) {
            mBtnNegative.setVisibility(View.VISIBLE);
            mBtnNegative.setText(mNegativeButtonTitle);
        }

        if (!TextUtils.isEmpty(mPositiveButtonTitle)) {
            mBtnPositive.setVisibility(View.VISIBLE);
            mBtnPositive.setText(mPositiveButtonTitle);
        }

        // The separator depends on both listeners being set, not on the titles. Two titled buttons
        // with only one listener therefore show no separator.
        if (mOnNegativeButtonClickListener != null && mOnPositiveButtonClickListener != null) {
            mSeparator.setVisibility(View.VISIBLE);
        }

        mBtnNegative.setOnClickListener(v -> {
            if (mOnNegativeButtonClickListener != null) {
                mOnNegativeButtonClickListener.onClick(this, v);
            }
        });

        // The positive listener runs before the height listener, so both fire even if the first
        // one dismisses the dialog. parseInt succeeds because every entry was built with
        // String.valueOf on an int.
        mBtnPositive.setOnClickListener(v -> {
            if (mOnPositiveButtonClickListener != null) {
                mOnPositiveButtonClickListener.onClick(this, v);
            }
            if (mOnHeightChangeListener != null) {
                mOnHeightChangeListener.onHeightChange(Integer.parseInt(mPickerView.getContentByCurrValue()));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_height_picker);
        // The flag comes from the builder and defaults to true. With false, the back key no longer
        // cancels the dialog.
        setCancelable(mCancelable);
        initView();
    }

    /**
     * The constructor is private, so instances come only from Builder.build, and every setting is
     * fixed once the dialog is built.
     */
    private HeightPickerDialog(Builder builder) {
        super(builder.context, builder.themeResId);
        mMinValue = builder.minValue;
        mMaxValue = builder.maxValue;
        mDefaultIndex = builder.defaultIndex;
        mNegativeButtonTitle = builder.negativeButtonTitle;
        mPositiveButtonTitle = builder.positiveButtonTitle;
        mOnNegativeButtonClickListener = builder.onNegativeButtonClickListener;
        mOnPositiveButtonClickListener = builder.onPositiveButtonClickListener;
        mOnHeightChangeListener = builder.onHeightChangeListener;
        mCancelable = builder.cancelable;
    }

    /**
     * The defaults are theme R.style.dialog, range 0 to 220, index 0, no button titles, and
     * cancelable. Each setter returns the builder so calls can be chained.
     */
    public static class Builder {

        private final Context context;
        private int themeResId = R.style.dialog;
        private int minValue = 0;
        private int maxValue = 220;
        private int defaultIndex = 0;
        private String negativeButtonTitle;
        private String positiveButtonTitle;
        private OnDialogButtonClickListener onNegativeButtonClickListener;
        private OnDialogButtonClickListener onPositiveButtonClickListener;
        private OnHeightPickerChangeListener onHeightChangeListener;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setMin(int minValue) {
            this.minValue = minValue;
            return this;
        }

        public Builder setMax(int maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Builder setDefaultIndex(int defaultIndex) {
            this.defaultIndex = defaultIndex;
            return this;
        }

        /**
         * The title and the listener are set together. A title with a null listener still shows a
         * button, and tapping it only reports the height, if a height listener is set.
         */
        public Builder setPositiveButton(String title, OnDialogButtonClickListener onPositiveButtonClickListener) {
            positiveButtonTitle = title;
            this.onPositiveButtonClickListener = onPositiveButtonClickListener;
            return this;
        }

        public Builder setNegativeButton(String title, OnDialogButtonClickListener onNegativeButtonClickListener) {
            negativeButtonTitle = title;
            this.onNegativeButtonClickListener = onNegativeButtonClickListener;
            return this;
        }

        public Builder setOnHeightChangeListener(OnHeightPickerChangeListener onHeightChangeListener) {
            this.onHeightChangeListener = onHeightChangeListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Nothing checks the range or the index here. Each call builds a new dialog from the
         * builder's current settings.
         */
        public HeightPickerDialog build() {
            return new HeightPickerDialog(this);
        }

    }

}
