/*
 * Builds and shows a general message dialog with an optional title, message and up to two buttons.
 * The nested Builder collects the options, and the private constructor copies them into fields.
 * onCreate sets the layout and cancelability and calls initView. initView finds the views, fills
 * in only the parts that were supplied, and wires the buttons and dismissal to the stored
 * listeners, passing the dialog itself. The buttons do not close the dialog themselves; a listener
 * has to call dismiss.
 */
package com.torrono.mobile.health.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrono.mobile.health.R;

public class AlertDialog extends Dialog {

	private String mTitle;
	private String mMessage;
	private SpannableString mMessageSS;
	private int messageColor;
	private String mNegativeButtonTitle;
	private String mPositiveButtonTitle;
	private boolean mCancelable;
	private Context mContext;
	/**
	 * -1 means "unset", leaving the message alignment as the layout defines it.
	 */
	private int mTextAlignment = -1;

	private OnDialogButtonClickListener mOnNegativeButtonClickListener;
	private OnDialogButtonClickListener mOnPositiveButtonClickListener;
	private OnDialogButtonClickListener onDismissClickListener;

	private TextView mTvTitle;
	private TextView mTvMessage;
	private Button mBtnNegative;
	private Button mBtnPositive;

	private View mSeparator;

	private AlertDialog(Builder builder) {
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
		this.mCancelable = builder.cancelable;
		this.mTextAlignment = builder.textAlignment;
		this.onDismissClickListener = builder.onDismissClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alert);
		setCancelable(mCancelable);
		initView();
	}

	private void initView() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvMessage = (TextView) findViewById(R.id.tv_message);
		mBtnNegative = (Button) findViewById(R.id.btn_cancel);
		mBtnPositive = (Button) findViewById(R.id.btn_confirm);
		mSeparator = findViewById(R.id.separator);

		// Title and buttons become visible only when their text is non-empty; otherwise they keep
		// the visibility the layout gives them.
		if (!TextUtils.isEmpty(mTitle)) {
			mTvTitle.setVisibility(View.VISIBLE);
			mTvTitle.setText(mTitle);
		}

		// A non-empty spannable message wins over the plain string when both are set.
		if (!TextUtils.isEmpty(mMessageSS)) {
			mTvMessage.setText(mMessageSS);
		} else if (!TextUtils.isEmpty(mMessage)) {
			mTvMessage.setText(mMessage);
		}

		// Only these four alignment constants are applied. Any other value, including -1, leaves
		// the layout's alignment.
		if (View.TEXT_ALIGNMENT_CENTER == mTextAlignment) {
			mTvMessage.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		} else if (View.TEXT_ALIGNMENT_GRAVITY == mTextAlignment) {
			mTvMessage.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
		} else if (View.TEXT_ALIGNMENT_TEXT_START == mTextAlignment) {
			mTvMessage.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
		} else if (View.TEXT_ALIGNMENT_TEXT_END == mTextAlignment) {
			mTvMessage.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
		}

		// 0 is treated as "no color set", so a fully transparent color value of 0 cannot be chosen
		// here.
		if (0 != messageColor) {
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

		// The separator depends on both listeners being non-null, not on the button titles.
		if (mOnNegativeButtonClickListener != null && mOnPositiveButtonClickListener != null) {
			mSeparator.setVisibility(View.VISIBLE);
		}

		// The click only forwards to the listener; the dialog stays open unless the listener
		// dismisses it.
		mBtnNegative.setOnClickListener(view -> {
			if (mOnNegativeButtonClickListener != null) {
				mOnNegativeButtonClickListener.onClick(this, view);
			}
		});

		mBtnPositive.setOnClickListener(view -> {
			if (mOnPositiveButtonClickListener != null) {
				mOnPositiveButtonClickListener.onClick(this, view);
			}
		});

		// This replaces any dismiss listener set directly on the dialog before onCreate. The
		// callback receives a null view because no button caused the dismissal.
		this.setOnDismissListener(dialog -> {
			Log.d("lcm", "onDismiss");
			if (onDismissClickListener != null) {
				onDismissClickListener.onClick(this, null);
			}
		});
	}

	public static class Builder {
		private Context context;
		private int themeResId = R.style.Dialog;
		private String title;
		private String message;
		private SpannableString messageSS;
		private int messageColor;
		/**
		 * -1 is the "unset" marker read by initView's alignment checks.
		 */
		private int textAlignment = -1;
		private boolean cancelable = true;
		private String negativeButtonTitle;
		private String positiveButtonTitle;
		private OnDialogButtonClickListener onNegativeButtonClickListener;
		private OnDialogButtonClickListener onPositiveButtonClickListener;
		private OnDialogButtonClickListener onDismissClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Lets a caller replace the default R.style.Dialog theme.
		 */
		public Builder(Context context, int themeResId) {
			this.context = context;
			this.themeResId = themeResId;
		}

		public Builder setTextAlignment(int textAlignment) {
			this.textAlignment = textAlignment;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessageSS(SpannableString messageSS) {
			this.messageSS = messageSS;
			return this;
		}

		public Builder setMessageColor(int color) {
			this.messageColor = color;
			return this;
		}

		/**
		 * The title controls whether the button is shown, while the listener controls what a click
		 * does and whether the separator appears.
		 */
		public Builder setNegativeButton(String title, OnDialogButtonClickListener listener) {
			this.negativeButtonTitle = title;
			this.onNegativeButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String title, OnDialogButtonClickListener listener) {
			this.positiveButtonTitle = title;
			this.onPositiveButtonClickListener = listener;
			return this;
		}

		public Builder setOnDismissListener(OnDialogButtonClickListener listener) {
			this.onDismissClickListener = listener;
			return this;
		}

		public AlertDialog build() {
			return new AlertDialog(this);
		}
	}
}
