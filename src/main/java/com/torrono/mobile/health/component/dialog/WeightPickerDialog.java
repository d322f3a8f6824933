/*
 * Dialog that lets the user pick a whole-number weight from a scrolling list. The Builder collects
 * the range, default index, button titles and listeners, and build hands them to the private
 * constructor. onCreate then inflates the layout and runs initView, which fills the
 * NumberPickerView with every integer from min to max and wires the two buttons. Pressing the
 * positive button notifies its listener first and then reports the picked value as an int through
 * OnWeightPickerChangeListener.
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

/**
 * 体重选择框
 */
public class WeightPickerDialog extends Dialog {

    /*选择器的最小值*/
    private final int mMinValue;

    /*选择器的最大值*/
    private final int mMaxValue;

    /*默认选项*/
    private int mDefaultIndex;

    /*其它属性*/
    private final boolean mCancelable;
    private final String mNegativeButtonTitle, mPositiveButtonTitle;
    private final OnDialogButtonClickListener mOnNegativeButtonClickListener, mOnPositiveButtonClickListener;
    private final OnWeightPickerChangeListener mOnWeightChangeListener;

    private NumberPickerView mBigPicker;
    private Button mBtnNegative, mBtnPositive;
    private View mSeparator;

    private void initView() {

        //初始化
        mBtnNegative = findViewById(R.id.btn_dialog_button_negative);
        mBtnPositive = findViewById(R.id.btn_dialog_button_positive);
        mSeparator = findViewById(R.id.view_separator);

        mBigPicker = (NumberPickerView) findViewById(R.id.picker_date);

        // The range is inclusive: min 30 and max 150 give 121 entries, "30" to "150". Max must be
        // at least min, since a negative length makes the array creation throw.
        int length = mMaxValue - mMinValue + 1;
        String[] showValueList = new String[length];
        for (int i = 0; i < length; i++) {
            showValueList[i] = String.valueOf(mMinValue + i);
        }

        // Clamps the index into the list: with that example, -5 becomes 0 and 200 becomes 120,
        // which shows "150".
        if (mDefaultIndex <= 0) {
            mDefaultIndex = 0;
        }

        if (mDefaultIndex >= length) {
            mDefaultIndex = length - 1;
        }

        //设置属性
        mBigPicker.setDisplayedValuesAndPickedIndex(showValueList, mDefaultIndex, true);
        mBigPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
            }
        });

        // A button is made visible and titled only when its title is non-empty; otherwise its
        // visibility stays as the layout sets it.
        if (!TextUtils.isEmpty(mNegativeButtonTitle)) {
            mBtnNegative.setVisibility(View.VISIBLE);
            mBtnNegative.setText(mNegativeButtonTitle);
        }

        if (!TextUtils.isEmpty(mPositiveButtonTitle)) {
            mBtnPositive.setVisibility(View.VISIBLE);
            mBtnPositive.setText(mPositiveButtonTitle);
        }

        //分割线
        if (null != mOnNegativeButtonClickListener && null != mOnPositiveButtonClickListener) {
            // Depends on both listeners being set, not on the titles, so two titled buttons with
            // only one listener show no separator.
            mSeparator.setVisibility(View.VISIBLE);
        }

        // Neither click handler dismisses the dialog; each listener receives the dialog itself so
        // it can close it.
        mBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnNegativeButtonClickListener) {
                    mOnNegativeButtonClickListener.onClick(WeightPickerDialog.this, v);
                }
            }
        });

        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnPositiveButtonClickListener) {
                    mOnPositiveButtonClickListener.onClick(WeightPickerDialog.this, v);
                }
                if (null != mOnWeightChangeListener) {
                    // Parses the picker's displayed text back into an int, which works because
                    // every entry was built with String.valueOf of an integer.
                    int weightPickerValue = Integer.parseInt(mBigPicker.getContentByCurrValue());
                    mOnWeightChangeListener.onWeightChange(weightPickerValue);
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_weight_picker);
        // Comes from the builder, where it defaults to true.
        setCancelable(mCancelable);
        initView();
    }

    private WeightPickerDialog(Builder builder) {
        // Uses Dialog_Center unless the two-argument Builder constructor supplied another theme.
        super(builder.context, builder.themeResId);

        mNegativeButtonTitle = builder.negativeButtonTitle;
        mPositiveButtonTitle = builder.positiveButtonTitle;
        mOnNegativeButtonClickListener = builder.onNegativeButtonClickListener;
        mOnPositiveButtonClickListener = builder.onPositiveButtonClickListener;
        mOnWeightChangeListener = builder.onWeightChangeListener;

        mMinValue = builder.minValue;
        mMaxValue = builder.maxValue;
        // Stored unclamped; initView brings it into range once the list length is known.
        mDefaultIndex = builder.defaultIndex;
        mCancelable = builder.cancelable;
    }

    /**
     * 构造器
     */
    public static class Builder {

        private final Context context;
        /**
         * minValue, maxValue and defaultIndex default to 0, which gives a single entry "0" if they
         * are never set.
         */
        private int themeResId = R.style.Dialog_Center;
        private boolean cancelable = true;

        private int minValue;//最小值
        private int maxValue;//最大值

        private int defaultIndex;//默认显示的索引

        private OnWeightPickerChangeListener onWeightChangeListener;

        private String negativeButtonTitle, positiveButtonTitle;// 按钮的标题
        private OnDialogButtonClickListener onNegativeButtonClickListener,
                onPositiveButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public WeightPickerDialog build() {
            return new WeightPickerDialog(this);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * An index into the list, not a weight: with min 30, index 40 preselects 70.
         */
        public Builder setDefaultIndex(int defaultIndex) {
            this.defaultIndex = defaultIndex;
            return this;
        }

        public Builder setMax(int max) {
            this.maxValue = max;
            return this;
        }

        public Builder setMin(int min) {
            this.minValue = min;
            return this;
        }

        public Builder setNegativeButton(String text,
                                         OnDialogButtonClickListener listener) {
            this.negativeButtonTitle = text;
            this.onNegativeButtonClickListener = listener;
            return this;
        }

        public Builder setOnWeightChangeListener(
                OnWeightPickerChangeListener onWeightPickerChangeListener) {
            this.onWeightChangeListener = onWeightPickerChangeListener;
            return this;
        }

        public Builder setPositiveButton(String text,
                                         OnDialogButtonClickListener listener) {
            this.positiveButtonTitle = text;
            this.onPositiveButtonClickListener = listener;
            return this;
        }

    }

    /**
     * 体重改动监听器
     */
    public interface OnWeightPickerChangeListener {
        /**
         * Receives the selected weight as an int, after any positive button listener has already
         * run.
         */
        void onWeightChange(int time);
    }

}
