/*
 * Dialog for choosing an hour, a minute and a seven-day repeat mask. Builder collects the options,
 * and the constructor resolves them: -1 times become the current hour or minute, and the default
 * Monday–Friday mask stays unless exactly seven flags were given. onCreate inflates the layout,
 * binds fields and handlers with ButterKnife and only then calls setupViews, so the views exist
 * before they are filled. Checkbox changes write into repeatDays, and confirm hands the picker
 * values and that array to the callback.
 */
package com.torrono.mobile.health.data.watch;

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

    private final boolean showWeeks;
    private final boolean onlyHour;
    private String title;
    private final int hour;
    private final int minute;
    private OnTimeSetListener callback;
    /**
     * Index 0 is Monday through index 6 Sunday, as setWeekChecks maps them; the default checks the
     * first five.
     */
    private boolean[] repeatDays = new boolean[]{true, true, true, true, true, false, false};

    @BindView(R.id.text_title)
    TextView mTxtTitle;
    @BindView(R.id.picker_hour)
    NumberPickerView mPickerHour;
    @BindView(R.id.picker_minute)
    NumberPickerView mPickerMinute;
    @BindView(R.id.weeks_wrapper)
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

    public AlarmDialog(Builder builder) {
        super(builder.context, builder.themeRes);
        showWeeks = builder.showWeeks;
        onlyHour = builder.onlyHour;
        // An empty or null title is not copied, so the layout keeps its own title text.
        if (!TextUtils.isEmpty(builder.title)) {
            title = builder.title;
        }
        if (builder.hour != -1) {
            this.hour = builder.hour;
        } else {
            this.hour = DateUtil.currentHour();
        }
        if (builder.minute != -1) {
            this.minute = builder.minute;
        } else {
            this.minute = DateUtil.currentMinute();
        }
        // Arrays of any other length are ignored. An accepted array is kept by reference, so later
        // checkbox changes also alter the caller's array.
        if (builder.repeatDays != null && builder.repeatDays.length == 7) {
            repeatDays = builder.repeatDays;
        }
        if (builder.callback != null) {
            this.callback = builder.callback;
        }
    }

    private void setupViews() {
        if (!TextUtils.isEmpty(title)) {
            mTxtTitle.setText(title);
        }
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) {
            hours[i] = String.format("%02d", i);
        }
        // The picker index equals the hour because entry i reads as i padded to two digits; for
        // example, hour 7 selects "07".
        mPickerHour.setDisplayedValuesAndPickedIndex(hours, hour, true);

        if (onlyHour) {
            // Hour-only mode offers a single "00" minute entry.
            mPickerMinute.setDisplayedValuesAndPickedIndex(new String[]{"00"}, 0, true);
        } else {
            String[] minutes = new String[60];
            for (int i = 0; i < 60; i++) {
                minutes[i] = String.format("%02d", i);
            }
            mPickerMinute.setDisplayedValuesAndPickedIndex(minutes, minute, true);
        }
        // Without weeks the wrapper is hidden and repeatDays keeps its values unchanged.
        if (!showWeeks) {
            mWeeksWrapper.setVisibility(View.GONE);
        } else {
            setWeekChecks();
        }
    }

    private void setWeekChecks() {
        // Each setChecked that changes a box fires onRbCheckedChanged, which writes the same value
        // back into repeatDays.
        for (int i = 0; i < repeatDays.length; i++) {
            boolean repeat = repeatDays[i];
            switch (i) {
                case 0:
                    mRbMon.setChecked(repeat);
                    break;
                case 1:
                    mRbTue.setChecked(repeat);
                    break;
                case 2:
                    mRbWen.setChecked(repeat);
                    break;
                case 3:
                    mRbThu.setChecked(repeat);
                    break;
                case 4:
                    mRbFri.setChecked(repeat);
                    break;
                case 5:
                    mRbSat.setChecked(repeat);
                    break;
                case 6:
                    mRbSun.setChecked(repeat);
                    break;
            }
        }
    }

    @OnClick(R.id.cancel)
    public void onCancel() {
        dismiss();
    }

    @OnClick(R.id.confirm)
    public void onConfirm() {
        // With no callback, a confirm tap does nothing and the dialog stays open.
        if (callback != null) {
            callback.onTimeSet(mPickerHour.getValue(), mPickerMinute.getValue(), repeatDays);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alarm_layout);
        // Must follow setContentView so the views exist; it also attaches the checkbox and button
        // handlers before setupViews runs.
        ButterKnife.bind(this);
        setCancelable(true);
        setupViews();
    }

    @OnCheckedChanged({R.id.rb_mon, R.id.rb_tue, R.id.rb_wen, R.id.rb_thu, R.id.rb_fri, R.id.rb_sat, R.id.rb_sun})
    public void onRbCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // At least one weekday must stay checked
        if(!isChecked) {
            // Counts the flags in repeatDays, not the boxes. For example, with only Monday set,
            // unchecking it gives 1, so the box is re-checked and the array is left as it is.
            int checkedCount = 0;
            for (boolean checked : repeatDays) {
                checkedCount += checked ? 1 : 0;
            }
            if (checkedCount == 1) {
                // Re-checking fires this handler again with true, which writes true for that day.
                buttonView.setChecked(true);
                return;
            }
        }
        // Each checkbox's tag must hold its day index as an integer string matching setWeekChecks;
        // a non-numeric tag throws.
        repeatDays[Integer.valueOf(buttonView.getTag().toString())] = isChecked;
    }

    public interface OnTimeSetListener {
        void onTimeSet(int hour, int minute, boolean[] repeat);
    }

    public static class Builder {

        private String title;
        private final Context context;
        /**
         * Every dialog uses this fixed theme.
         */
        private final int themeRes = R.style.Theme_Easy;
        /**
         * -1 means unset, and the constructor then uses the current hour; minute follows the same
         * rule.
         */
        private int hour = -1;
        private int minute = -1;
        private boolean showWeeks;
        private boolean onlyHour;
        private OnTimeSetListener callback;
        private boolean[] repeatDays;

        public Builder(Context context) {
            this.context = context;
        }

        public AlarmDialog create() {
            return new AlarmDialog(this);
        }

        public Builder setCallback(OnTimeSetListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder setOnlyHour(boolean onlyHour) {
            this.onlyHour = onlyHour;
            return this;
        }

        public Builder setHour(int hour) {
            this.hour = hour;
            return this;
        }

        public Builder setMinute(int minute) {
            this.minute = minute;
            return this;
        }

        public Builder setRepeatDays(boolean[] repeatDays) {
            this.repeatDays = repeatDays;
            return this;
        }

        public Builder setShowWeeks(boolean showWeeks) {
            this.showWeeks = showWeeks;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
