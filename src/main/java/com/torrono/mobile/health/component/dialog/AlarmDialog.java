/*
 * Shows a time-picker dialog for choosing an hour, a minute and optionally a set of weekdays, then
 * hands the choice to a listener when the user confirms. The nested Builder collects the options.
 * The constructor copies them, using the current hour and minute when either is left at -1, and
 * keeping the default weekday array unless a 7-element array is supplied. onCreate inflates the
 * layout, binds the views and calls initView, which fills the pickers and checkboxes. Checkbox
 * changes are written into selectedWeekDate, and onConfirm passes that array to the listener
 * together with the picker values.
 */
package com.torrono.mobile.health.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.picker.NumberPickerView;
import com.torrono.mobile.health.tool.DateUtil;

public class AlarmDialog extends Dialog {

	@BindView(R.id.txt_title)
	TextView mTxtTitle;
	@BindView(R.id.hour_picker)
	NumberPickerView mPickerHour;
	@BindView(R.id.minute_picker)
	NumberPickerView mPickerMinute;
	@BindView(R.id.ll_weeks_wrapper)
	LinearLayout mWeeksWrapper;
	@BindView(R.id.rb_mon)
	CheckBox mRbMon;
	@BindView(R.id.rb_tue)
	CheckBox mRbTue;
	@BindView(R.id.rb_wen)
	CheckBox mRbWen;
	@BindView(R.id.rb_thu)
	CheckBox mRbThu;
	@BindView(R.id.rb_fri)
	CheckBox mRbFri;
	@BindView(R.id.rb_sat)
	CheckBox mRbSat;
	@BindView(R.id.rb_sun)
	CheckBox mRbSun;
	private String titleText;
	/**
	 * Index 0 is Monday through index 6 Sunday, following the order in updateWeekDate; Monday to
	 * Friday are checked by default. The checkbox handler edits this array in place.
	 */
	private boolean[] selectedWeekDate = {true, true, true, true, true, false, false};
	private OnTimeSelectedListener timeSelectedListener;
	private boolean showWeeks;
	private boolean onlyHour; // 只显示小时
	private int selectedHour;
	private int selectedMinute;

	public AlarmDialog(Builder builder) {
		super(builder.context, builder.themeResId);

		this.showWeeks = builder.showWeekDate;
		this.onlyHour = builder.onlyHour;

		if (!TextUtils.isEmpty(builder.titleText)) {
			this.titleText = builder.titleText;
		}

		// -1 is the Builder's "unset" marker. Any other value is used unchecked as a picker index,
		// so callers must pass 0–23 for the hour and 0–59 for the minute.
		if (builder.selectedHour != -1) {
			this.selectedHour = builder.selectedHour;
		} else {
			this.selectedHour = DateUtil.currentHour();
		}

		if (builder.selectedMinute != -1) {
			this.selectedMinute = builder.selectedMinute;
		} else {
			this.selectedMinute = DateUtil.currentMinute();

		}

		// An array of any other length is ignored, so indexes 0–6 used by updateWeekDate and the
		// checkbox tags stay in range. The caller's array is kept by reference, so the dialog
		// edits it directly.
		if (builder.selectedWeekDate != null && builder.selectedWeekDate.length == 7) {
			this.selectedWeekDate = builder.selectedWeekDate;
		}

		if (builder.timeSelectedListener != null) {
			this.timeSelectedListener = builder.timeSelectedListener;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alarm_picker);
		// Binding must come after setContentView so the views exist, and before initView, which
		// dereferences the bound fields.
		ButterKnife.bind(this);
		setCancelable(true);
		initView();
	}

	private void initView() {
		if (!TextUtils.isEmpty(titleText)) {
			mTxtTitle.setText(titleText);
		}

		// Each label's index equals its hour. For example, selectedHour 7 picks index 7, shown as
		// "07".
		String[] hours = new String[24];
		for (int i = 0; i < hours.length; i++) {
			hours[i] = String.format("%02d", i);
		}
		mPickerHour.setDisplayedValuesAndPickedIndex(hours, selectedHour, true);

		// In hour-only mode, the minute picker offers just "00" and selectedMinute is ignored.
		if (onlyHour) {
			mPickerMinute.setDisplayedValuesAndPickedIndex(new String[]{"00"}, 0, true);
		} else {
			String[] minutes = new String[60];
			for (int i = 0; i < minutes.length; i++) {
				minutes[i] = String.format("%02d", i);
			}
			mPickerMinute.setDisplayedValuesAndPickedIndex(minutes, selectedMinute, true);
		}
		// When the weekday row is hidden, the checkboxes are never set, but the default or
		// supplied array is still handed to the listener on confirm.
		if (!showWeeks) {
			mWeeksWrapper.setVisibility(View.GONE);
		} else {
			updateWeekDate();
		}
	}

	/**
	 * Copies each array slot onto its checkbox. A setChecked call that changes a box's state fires
	 * the bound change listener, so onRbCheckedChanged runs during setup.
	 */
	private void updateWeekDate() {
		for (int i = 0; i < selectedWeekDate.length; i++) {
			boolean isChecked = selectedWeekDate[i];

			switch (i) {
				case 0:
					mRbMon.setChecked(isChecked);
					break;
				case 1:
					mRbTue.setChecked(isChecked);
					break;
				case 2:
					mRbWen.setChecked(isChecked);
					break;
				case 3:
					mRbThu.setChecked(isChecked);
					break;
				case 4:
					mRbFri.setChecked(isChecked);
					break;
				case 5:
					mRbSat.setChecked(isChecked);
					break;
				case 6:
					mRbSun.setChecked(isChecked);
					break;
			}
		}
	}

	@OnClick(R.id.btn_cancel)
	public void onCancel() {
		this.dismiss();
	}

	/**
	 * The dialog closes only when a listener is set; without one, confirm does nothing.
	 */
	@OnClick(R.id.btn_confirm)
	public void onConfirm() {
		if (this.timeSelectedListener != null) {
			// The live array is passed, not a copy, so later checkbox changes would show through
			// to the listener.
			this.timeSelectedListener.onTimeSelected(mPickerHour.getValue(), mPickerMinute.getValue(), selectedWeekDate
			);
			this.dismiss();
		}
	}

	@OnCheckedChanged({R.id.rb_mon, R.id.rb_tue, R.id.rb_wen, R.id.rb_thu, R.id.rb_fri, R.id.rb_sat, R.id.rb_sun})
	public void onRbCheckedChanged(CompoundButton rb, boolean isChecked) {
		// Prevents the last checked weekday from being cleared. The count is taken before this
		// change is recorded. For example, if only Sunday is true and Sunday is unchecked, the
		// count is 1, so the box is re-checked and the array is left as it was.
		if (!isChecked) {
			int count = 0;
			for (boolean isCurrentChecked : selectedWeekDate) {
				count += isCurrentChecked ? 1 : 0;
			}
			if (count == 1) { // 一个按钮都不能没选中
				rb.setChecked(true);
				return;
			}
		}

		// Each checkbox's tag must parse to its own array index 0–6. A missing tag or a
		// non-numeric tag throws.
		selectedWeekDate[Integer.valueOf(rb.getTag().toString())] = isChecked;
	}

	public interface OnTimeSelectedListener {
		void onTimeSelected(int hour, int minute, boolean[] selectedWeekDate);
	}

	/**
	 * Defaults are theme R.style.Dialog, hour and minute -1 (meaning the current time), weekdays
	 * hidden, and minutes shown.
	 */
	public static class Builder {
		private Context context;
		private int themeResId = R.style.Dialog;
		private String titleText;
		private boolean showWeekDate;
		private boolean onlyHour;
		private boolean[] selectedWeekDate;
		private int selectedHour = -1;
		private int selectedMinute = -1;
		private OnTimeSelectedListener timeSelectedListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitleText(String titleText) {
			this.titleText = titleText;
			return this;
		}

		public Builder setOnlyHour(boolean onlyHour) {
			this.onlyHour = onlyHour;
			return this;
		}

		public Builder setSelectedHour(int selectedHour) {
			this.selectedHour = selectedHour;
			return this;
		}

		public Builder setSelectedMinute(int selectedMinute) {
			this.selectedMinute = selectedMinute;
			return this;
		}

		public Builder setShowWeekDate(boolean showWeekDate) {
			this.showWeekDate = showWeekDate;
			return this;
		}

		public Builder setSelectedWeekDate(boolean[] selectedWeekDate) {
			this.selectedWeekDate = selectedWeekDate;
			return this;
		}

		public Builder setOnTimeSelectedListener(OnTimeSelectedListener timeSelectedListener) {
			this.timeSelectedListener = timeSelectedListener;
			return this;
		}

		public AlarmDialog build() {
			return new AlarmDialog(this);
		}
	}
}
