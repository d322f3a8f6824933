/*
 * Stacks a large number over a small grey label, both centred. The label is read once from
 * android:text, and the number shows "0" until setNumber replaces it.
 */
package com.torrono.mobile.health.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A count of class hours above its label (android:text).
 */
public class CourseView extends LinearLayout {
    private final TextView numberText;

    public CourseView(Context context) {
        this(context, null);
    }

    public CourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        numberText = new TextView(context);
        numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        numberText.setTextColor(Color.parseColor("#333333"));
        numberText.setText("0");
        addView(numberText);
        TextView labelText = new TextView(context);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        labelText.setTextColor(Color.parseColor("#999999"));
        // Without android:text the label stays empty; the array is recycled after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        labelText.setText(a.getText(0));
        a.recycle();
        addView(labelText);
    }

    /**
     * The number is shown exactly as given, with no formatting; null clears it.
     */
    public void setNumber(String number) {
        numberText.setText(number);
    }
}
