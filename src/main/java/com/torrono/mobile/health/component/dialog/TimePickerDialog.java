/*
 * A full-width dialog at the bottom of the screen that holds a TimePickerView for picking a
 * duration in hours, minutes and seconds. The Builder stores the theme, the default value in
 * seconds, the button titles and listeners, cancelability and whether the hour column shows; the
 * private constructor copies them. onCreate sizes the window and then calls initView, which splits
 * the default into a TimeData, seeds the picker with it and keeps mPickDate updated from the
 * picker's change listener. As a result getPickDate returns the latest pick, or null before
 * onCreate has run.
 */
package com.torrono.mobile.health.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.picker.TimePickerView;
import com.torrono.mobile.health.component.picker.TimePickerView.TimeData;

/**
 * 带滚动选择器的 Dialog
 *
 */

public class TimePickerDialog extends Dialog {

	private final Context mContext;
	/**
	 * Total seconds; it is never negative because setDefault clamps it.
	 */
	private final int mDefault;
	private final String mNegativeButtonTitle;
	private final String mPositiveButtonTitle;
	private final OnDialogButtonClickListener mOnNegativeButtonClickListener;
	private final OnDialogButtonClickListener mOnPositiveButtonClickListener;
	private final boolean mCancelable;
	private final boolean mShowHour;

	private Button mBtnNegative;
	private Button mBtnPositive;
	private View mSeparator;

	private TimePickerView mTimePicker;
	private TimeData mPickDate;

	private void initView() {
		mBtnNegative = findViewById(R.id.btn_negative);
		mBtnPositive = findViewById(R.id.btn_positive);
		mSeparator = findViewById(R.id.view_vertical_separator);

		mTimePicker = findViewById(R.id.picker);
		mTimePicker.getHourPickerView().setVisibility(mShowHour ? View.VISIBLE : View.GONE);
		// Example: 3725 seconds gives hour 1, min (3725 - 3600) / 60 = 2 and sec 3725 % 60 = 5.
		// The hour part is computed even when the hour column is hidden.
		int hour = mDefault / 3600;
		int min = (mDefault - hour * 3600) / 60;
		int sec = mDefault % 60;
		mPickDate = new TimeData(hour, min, sec);
		mTimePicker.init(mPickDate);
		mTimePicker.setDividerColor(mContext.getResources().getColor(R.color.gray));
		// Replaced on every change, so getPickDate reflects the last scroll.
		mTimePicker.setOnDateChangedListener((date) -> mPickDate = date);

		// A button is made visible only when its title is non-empty; otherwise it keeps the
		// layout's visibility.
		if (!TextUtils.isEmpty(mNegativeButtonTitle)) {
			mBtnNegative.setVisibility(View.VISIBLE);
			mBtnNegative.setText(mNegativeButtonTitle);
		}

		if (!TextUtils.isEmpty(mPositiveButtonTitle)) {
			mBtnPositive.setVisibility(View.VISIBLE);
			mBtnPositive.setText(mPositiveButtonTitle);
		}

		// The separator depends on both listeners being set, not on the titles.
		if (mOnNegativeButtonClickListener != null && mOnPositiveButtonClickListener != null) {
			mSeparator.setVisibility(View.VISIBLE);
		}

		// Listeners receive this dialog and the clicked view. The buttons do not dismiss the
		// dialog themselves, so closing it is up to the listener.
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
	}

	public TimeData getPickDate() {
		return mPickDate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_time_picker);
		getWindow().setGravity(Gravity.BOTTOM);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);

		setCancelable(mCancelable);

		initView();
	}

	private TimePickerDialog(Builder builder) {
		super(builder.context, builder.themeResId);
		mDefault = builder.defaultValue;
		mNegativeButtonTitle = builder.negativeButtonTitle;
		mPositiveButtonTitle = builder.positiveButtonTitle;
		mOnNegativeButtonClickListener = builder.onNegativeButtonClickListener;
		mOnPositiveButtonClickListener = builder.onPositiveButtonClickListener;
		mCancelable = builder.cancelable;
		mContext = builder.context;
		mShowHour = builder.showHour;
	}

	public interface OnDatePickerChangeListener {
		void onDateChange(TimeData date);
	}

	public static class Builder {

		private final Context context;
		/**
		 * Defaults are theme DialogStyle5, a default of 0 seconds, cancelable, and the hour column
		 * shown.
		 */
		private int themeResId = R.style.DialogStyle5;
		private int defaultValue;
		private String negativeButtonTitle;
		private String positiveButtonTitle;
		private OnDialogButtonClickListener onNegativeButtonClickListener;
		private OnDialogButtonClickListener onPositiveButtonClickListener;
		private boolean cancelable = true;
		private boolean showHour = true;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder(Context context, int themeResId) {
			this.context = context;
			this.themeResId = themeResId;
		}

		public TimePickerDialog build() {
			return new TimePickerDialog(this);
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setDefault(int defaultValue) {
			// Negative input is clamped to 0, so -5 becomes 0.
			this.defaultValue = Math.max(0, defaultValue);
			return this;
		}

		public Builder setNegativeButton(String title, OnDialogButtonClickListener onClickListener) {
			this.negativeButtonTitle = title;
			this.onNegativeButtonClickListener = onClickListener;
			return this;
		}

		public Builder setPositiveButton(String title, OnDialogButtonClickListener onClickListener) {
			this.positiveButtonTitle = title;
			this.onPositiveButtonClickListener = onClickListener;
			return this;
		}

		public Builder setShowHour(boolean showHour) {
			this.showHour = showHour;
			return this;
		}

	}

}
