/*
 * A dialog for choosing a duration from five fixed hour values and reporting it as a float. The
 * Builder holds the title, the preselected hour and the listener, and the constructor falls back
 * to DateUtil.currentHour() when no hour was set. onCreate inflates the layout and binds the
 * fields and click handlers before initView sets the title and preselects the matching entry.
 * Confirm reports the picked value and then closes the dialog.
 */
package com.torrono.mobile.health.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.picker.NumberPickerView;
import com.torrono.mobile.health.tool.DateUtil;

public class HourSelectDialog extends Dialog {
	@BindView(R.id.txt_title)
	TextView mTxtTitle;

	@BindView(R.id.picker_hour)
	NumberPickerView mPickerHour;

	private OnTimeSelectedListener timeSelectedListener;


	String[] hourDisplayValues = {"0.5", "1", "1.5", "2", "3"};


	public interface OnTimeSelectedListener {
		/**
		 * 时间选择
		 *
		 * @param time 选中的小时数
		 */
		void onTimeSelected(float time);
	}

	private final float selectedHour;

	private String titleText;

	public HourSelectDialog(Builder builder) {
		super(builder.context, R.style.dialog);
		if (!TextUtils.isEmpty(builder.titleText)) {
			this.titleText = builder.titleText;
		}

		// -1 is the builder's marker for an unset hour. Whichever value results is used only if it
		// exactly equals one of the listed entries.
		if (builder.selectedHour != -1) {
			this.selectedHour = builder.selectedHour;
		} else {
			this.selectedHour = DateUtil.currentHour();
		}

		if (builder.timeSelectedListener != null) {
			this.timeSelectedListener = builder.timeSelectedListener;
		}
	}

	private void initView() {
		if (!TextUtils.isEmpty(titleText)) {
			mTxtTitle.setText(titleText);
		}


		// hour
		mPickerHour.setDisplayedValues(hourDisplayValues, true);
		mPickerHour.setMinValue(0);
		mPickerHour.setMaxValue(hourDisplayValues.length - 1);
		for (int i = 0; i < hourDisplayValues.length; i++) {
			// Exact float equality holds here because 0.5, 1, 1.5, 2 and 3 are all exactly
			// representable, so a preselection of 1.5 selects index 2. If nothing matches, the
			// picker stays on its initial value.
			if (Float.parseFloat(hourDisplayValues[i]) == selectedHour) {
				mPickerHour.setValue(i);
				break;
			}
		}

	}

	@OnClick(R.id.btn_cancel)
	public void onCancel() {
		dismiss();
	}

	@OnClick(R.id.btn_confirm)
	public void onConfirm() {
		// With no listener set, confirm neither reports a value nor closes the dialog.
		if (timeSelectedListener != null) {
			// The loop takes the entry at the picker's current index, so value 3 reports 2.0.
			for (int i = 0; i < hourDisplayValues.length; i++) {
				if (i == mPickerHour.getValue()) {
					timeSelectedListener.onTimeSelected(Float.valueOf(hourDisplayValues[i]));
					break;
				}
			}
			dismiss();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hour_select);

		// Binding needs the views that setContentView inflated, and it must come before initView,
		// which reads the bound fields.
		ButterKnife.bind(this);
		setCancelable(true);

		initView();
	}

	public static class Builder {
		private final int themeResId = R.style.dialog;
		private String titleText;
		private OnTimeSelectedListener timeSelectedListener;
		private final Context context;
		private float selectedHour = -1;

		public Builder(Context context) {
			this.context = context;
		}


		public HourSelectDialog build() {
			return new HourSelectDialog(this);
		}

		public Builder setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
			this.timeSelectedListener = onTimeSelectedListener;
			return this;
		}

		public Builder setSelectedHour(float selectedHour) {
			this.selectedHour = selectedHour;
			return this;
		}

		public Builder setTitleText(String titleText) {
			this.titleText = titleText;
			return this;
		}
	}
}
