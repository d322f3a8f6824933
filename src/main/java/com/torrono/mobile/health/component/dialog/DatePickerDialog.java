/*
 * Date picker dialog built through a Builder whose settings the private constructor copies.
 * onCreate inflates dialog_datepicker, applies cancelability and runs initView, which defaults the
 * date to now, orders the year bounds, seeds mPickDate in yyyy-MM-dd form and wires the
 * GregorianLunarCalendarView. Each change reported by the picker rewrites mPickDate. The positive
 * button calls its listener and then passes mPickDate to the OnDatePickerChangeListener, so that
 * listener hears the date only on confirm. Each button is made visible when its title is
 * non-empty, and neither button dismisses the dialog.
 */
package com.torrono.mobile.health.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.picker.GregorianLunarCalendarView;

import java.util.Calendar;

/**
 * 日期选择对话框，使用Builder创建
 *
 * 使用setDefault设置默认日期
 * 通过setNegativeButton和setPositiveButton设置按钮信息，通过setOnDateChangeListener获取选择的日期
 */

public class DatePickerDialog extends Dialog {

    private Button mBtnNegative;
    private Button mBtnPositive;
    private GregorianLunarCalendarView mCalendarPicker;
    /**
     * When left null it becomes the current date in initView, which is also what the picker opens
     * on.
     */
    private Calendar mDefault;
    private int mMaxYear;
    private int mMinYear;
    private String mNegativeButtonTitle;
    private String mPositiveButtonTitle;
    private OnDialogButtonClickListener mOnNegativeButtonClickListener;
    private OnDialogButtonClickListener mOnPositiveButtonClickListener;
    private View mSeparator;
    /**
     * The date that will be reported on confirm, always zero-padded as yyyy-MM-dd.
     */
    private String mPickDate;

    private OnDatePickerChangeListener mOnDateChangeListener;
    private boolean mCancelable;
    private final Context mContext;

    private void initView() {
        mBtnNegative = findViewById(R.id.btn_cancel);
        mBtnPositive = findViewById(R.id.btn_confirm);
        mSeparator = findViewById(R.id.separator);
        mCalendarPicker = findViewById(R.id.calendar_picker);

        if (mDefault == null) {
            mDefault = Calendar.getInstance();
        }

        // Swaps inverted bounds; for example, setMinYear(2100) with setMaxYear(1901) becomes
        // 1901..2100, so the picker always gets min <= max.
        if (mMinYear > mMaxYear) {
            int tmp = mMaxYear;
            mMaxYear = mMinYear;
            mMinYear = tmp;
        }

        int year = mDefault.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence +1; month index 2 with day 5 yields "-03-05".
        int monthOfYear = mDefault.get(Calendar.MONTH) + 1;
        int dayOfMonth = mDefault.get(Calendar.DAY_OF_MONTH);
        mPickDate = year + "-" + (monthOfYear < 10 ? "0" + monthOfYear : "" + monthOfYear) + "-"
                + (dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth);

        mCalendarPicker.init(mDefault, mMinYear, mMaxYear);
        mCalendarPicker.setDividerColor(mContext.getResources().getColor(R.color.content_bg));
        mCalendarPicker.setOnDateChangedListener(new GregorianLunarCalendarView.OnDateChangedListener() {

            @Override
            public void onDateChanged(GregorianLunarCalendarView.CalendarData calendarData) {
                // Uses the same padding as the initial value, so mPickDate keeps one format
                // whether it came from the default or from the wheel.
                Calendar mCalendar = calendarData.getCalendar();
                int year = mCalendar.get(Calendar.YEAR);
                int monthOfYear = mCalendar.get(Calendar.MONTH) + 1;
                String strMonthOfYear = monthOfYear < 10 ? "0" + monthOfYear : monthOfYear + "";
                int dayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);
                String strDayOfMonth = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
                mPickDate = year + "-" + strMonthOfYear + "-" + strDayOfMonth;
            }

        });

        if (!TextUtils.isEmpty(mNegativeButtonTitle)) {
            mBtnNegative.setVisibility(View.VISIBLE);
            mBtnNegative.setText(mNegativeButtonTitle);
        }

        if (!TextUtils.isEmpty(mPositiveButtonTitle)) {
            mBtnPositive.setVisibility(View.VISIBLE);
            mBtnPositive.setText(mPositiveButtonTitle);
        }

        // The separator depends on both listeners being set, not on both titles, so two visible
        // buttons with only one listener show no separator.
        if (mOnNegativeButtonClickListener != null && mOnPositiveButtonClickListener != null) {
            mSeparator.setVisibility(View.VISIBLE);
        }

        // Without a negative listener the tap does nothing and the dialog stays open.
        mBtnNegative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnNegativeButtonClickListener != null) {
                    mOnNegativeButtonClickListener.onClick(DatePickerDialog.this, v);
                }
            }
        });
        mBtnPositive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnPositiveButtonClickListener != null) {
                    mOnPositiveButtonClickListener.onClick(DatePickerDialog.this, v);
                }

                // Runs after the positive listener and fires even when no positive listener is
                // set; with no wheel movement it reports the seeded default.
                if (mOnDateChangeListener != null) {
                    mOnDateChangeListener.onDateChange(mPickDate);
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_datepicker);

        // The Builder defaults this to true.
        setCancelable(mCancelable);

        initView();
    }

    /**
     * Only Builder.build() can construct the dialog. The default Calendar is stored by reference,
     * so changes made to it before the dialog is first shown alter the starting date.
     */
    private DatePickerDialog(Builder builder) {
        super(builder.context, builder.themeResId);
        this.mMaxYear = builder.maxYear;
        this.mMinYear = builder.minYear;
        this.mDefault = builder.defaultCalendar;
        this.mNegativeButtonTitle = builder.negativeButtonTitle;
        this.mPositiveButtonTitle = builder.positiveButtonTitle;
        this.mOnNegativeButtonClickListener = builder.onNegativeButtonClickListener;
        this.mOnPositiveButtonClickListener = builder.onPositiveButtonClickListener;
        this.mOnDateChangeListener = builder.onDateChangeListener;
        this.mCancelable = builder.cancelable;
        this.mContext = builder.context;
    }


    public interface OnDatePickerChangeListener {
        void onDateChange(String pickData);
    }

    public static class Builder {

        private final Context context;
        private boolean cancelable = true;
        private String negativeButtonTitle;
        private String positiveButtonTitle;
        private OnDialogButtonClickListener onNegativeButtonClickListener;
        private OnDialogButtonClickListener onPositiveButtonClickListener;
        private OnDatePickerChangeListener onDateChangeListener;
        /**
         * Used unless the two-argument Builder constructor supplies another theme.
         */
        private int themeResId = R.style.dialog_default_bg;
        private Calendar defaultCalendar;
        /**
         * The default range is 1901..2100; the order in which the bounds are set does not matter
         * because initView swaps them.
         */
        private int maxYear = 2100;
        private int minYear = 1901;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public DatePickerDialog build() {
            return new DatePickerDialog(this);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDefault(Calendar defaultCalendar) {
            this.defaultCalendar = defaultCalendar;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setNegativeButton(String title, OnDialogButtonClickListener listener) {
            this.negativeButtonTitle = title;
            this.onNegativeButtonClickListener = listener;
            return this;
        }

        public Builder setOnDateChangeListener(OnDatePickerChangeListener listener) {
            this.onDateChangeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String title, OnDialogButtonClickListener listener) {
            this.positiveButtonTitle = title;
            this.onPositiveButtonClickListener = listener;
            return this;
        }
    }

}
