/*
 * Stacks a bold value over a small grey description. The value shows "-" until it is set and again
 * after reset. The Number overloads format the value for display, and setDataStyle restyles both
 * lines from a colour resource and pixel sizes.
 */
package com.torrono.mobile.health.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * One figure of a data sheet: the value above, its description below.
 */
public class DataIndexView extends LinearLayout {
    private static final String EMPTY = "-";
    private final TextView dataText;
    private final TextView desText;

    public DataIndexView(Context context) {
        this(context, null);
    }

    public DataIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        dataText = new TextView(context);
        dataText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        dataText.setTextColor(Color.parseColor("#333333"));
        dataText.setTypeface(Typeface.DEFAULT_BOLD);
        dataText.setText(EMPTY);
        desText = new TextView(context);
        desText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        desText.setTextColor(Color.parseColor("#999999"));
        addView(dataText);
        addView(desText);
    }

    public void updateDataText(String text) {
        dataText.setText(text);
    }

    public void updateDataText(Number value) {
        updateDataText(value, false);
    }

    /** With time the value is seconds, shown as mm:ss (hours dropped, as on the jump screen). */
    public void updateDataText(Number value, boolean time) {
        // Null in either Number form shows the "-" placeholder.
        if (value == null) {
            dataText.setText(EMPTY);
        } else if (time) {
            // The % 3600 cuts off whole hours: 3725 s becomes 125 s and is shown as 02:05.
            int seconds = value.intValue();
            dataText.setText(String.format("%02d:%02d", seconds % 3600 / 60, seconds % 60));
        } else if (value.floatValue() == value.intValue()) {
            dataText.setText(String.valueOf(value.intValue()));
        } else {
            dataText.setText(String.format("%.1f", value.floatValue()));
        }
    }

    public void updateDesText(String text) {
        desText.setText(text);
    }

    /** A null typeface keeps the current one; sizes are in px. */
    public void setDataStyle(Typeface typeface, int colorRes, int dataSize, int desSize) {
        if (typeface != null) {
            dataText.setTypeface(typeface);
        }
        // colorRes is a colour resource id, not a colour value.
        dataText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        dataText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dataSize);
        desText.setTextSize(TypedValue.COMPLEX_UNIT_PX, desSize);
    }

    public void reset() {
        // Only the value is reset; the description text stays.
        dataText.setText(EMPTY);
    }
}
