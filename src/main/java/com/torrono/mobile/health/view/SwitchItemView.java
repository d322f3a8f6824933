/*
 * Builds a horizontal row in code, with the title filling the spare width and a SwitchCompat at
 * the end. The switch's own change listener forwards each change to the OnSwitchListener held in a
 * field, which can be set or replaced at any time.
 */
package com.torrono.mobile.health.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Settings row: a title (android:text) and a switch. Every change of the switch, by tap or by
 * setSwitchChecked, is reported to the OnSwitchListener.
 */
public class SwitchItemView extends LinearLayout {
    private final TextView titleText;
    private final SwitchCompat switchView;
    private OnSwitchListener onSwitchListener;

    public SwitchItemView(Context context) {
        this(context, null);
    }

    public SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        // The vertical padding is half the horizontal one: 8 dp against 16 dp.
        setPadding(padding, padding / 2, padding, padding / 2);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleText.setTextColor(Color.parseColor("#333333"));
        // The title comes from android:text and is empty when that attribute is absent; the array
        // is recycled after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleText.setText(a.getText(0));
        a.recycle();
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        switchView = new SwitchCompat(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Changes made while no listener is set are never reported later. CompoundButton calls
        // this only when the state actually changes, so setting the current value again reports
        // nothing.
        switchView.setOnCheckedChangeListener((button, isChecked) -> {
            if (onSwitchListener != null) {
                onSwitchListener.onSwitchChanged(this, isChecked);
            }
        });
    }

    /**
     * Set the initial state before setOnSwitchListener if the listener should not hear it.
     */
    public void setSwitchChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        onSwitchListener = listener;
    }

    public interface OnSwitchListener {
        void onSwitchChanged(SwitchItemView view, boolean isChecked);
    }
}
