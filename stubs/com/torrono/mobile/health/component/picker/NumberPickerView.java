// Stand-in for the NumberPickerView wheel widget (kept by the code in this package): a wheel of
// displayed values over a value range, with the picked row between two divider lines and an
// optional hint after it; dragging it picks another row and reports the change.
package com.torrono.mobile.health.component.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NumberPickerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private static final int SHOWN_ROWS = 5;

    private String[] displayedValues = new String[]{"0"};
    private int minValue;
    private int maxValue;
    private int value;
    private String hintText = "";
    private int selectedTextColor = 0xff3388ff;
    private int normalTextColor = 0xff555555;
    private int hintTextColor = 0xff3388ff;
    private int dividerColor = 0xff3388ff;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private OnValueChangeListener listener;
    private float downY;
    private float dragOffset;
    private int valueAtDown;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        rowHeight = 40 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values != null && values.length > 0 ? values : new String[]{""};
        invalidate();
    }

    public void setDisplayedValues(String[] values, boolean needRefresh) {
        setDisplayedValues(values);
    }

    /** Shows these values as the range 0..length-1 and picks the given index. */
    public void setDisplayedValuesAndPickedIndex(String[] values, int pickedIndex, boolean needRefresh) {
        setDisplayedValues(values);
        minValue = 0;
        maxValue = displayedValues.length - 1;
        value = clamp(pickedIndex);
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        value = clamp(value);
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        value = clamp(value);
        invalidate();
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getValue() {
        return value;
    }

    /** Picks a value without telling the listener. */
    public void setValue(int value) {
        this.value = clamp(value);
        invalidate();
    }

    /** Moves from one value to another, telling the listener when asked to. */
    public void smoothScrollToValue(int fromValue, int toValue, boolean needRespond) {
        // This stub jumps straight to the value and calls the listener at once. The library's
        // wheel animates the scroll and reports the change when the scroll stops.
        value = clamp(toValue);
        invalidate();
        if (needRespond && listener != null && fromValue != value) {
            listener.onValueChange(this, fromValue, value);
        }
    }

    public String getContentByCurrValue() {
        return textFor(value);
    }

    public void setHintText(String hintText) {
        this.hintText = hintText != null ? hintText : "";
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
        invalidate();
    }

    public void setHintTextColor(int color) {
        hintTextColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setContentTextTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    private int clamp(int v) {
        int max = Math.max(minValue, Math.min(maxValue, minValue + displayedValues.length - 1));
        return Math.max(minValue, Math.min(max, v));
    }

    private String textFor(int v) {
        int index = v - minValue;
        return index >= 0 && index < displayedValues.length ? displayedValues[index] : "";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String text : displayedValues) {
            widest = Math.max(widest, paint.measureText(text));
        }
        int width = (int) (widest + paint.measureText(hintText) * 2 + rowHeight);
        int height = (int) (rowHeight * SHOWN_ROWS);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int shift = Math.round(dragOffset / rowHeight);
        float rest = dragOffset - shift * rowHeight;
        int shown = clamp(value - shift);
        for (int row = -SHOWN_ROWS / 2 - 1; row <= SHOWN_ROWS / 2 + 1; row++) {
            int v = shown + row;
            // Rows outside the range stay blank because this stub's wheel never wraps around. The
            // library's wheel can wrap the values.
            if (v < minValue || v > maxValue || v - minValue >= displayedValues.length) {
                continue;
            }
            float y = centerY + row * rowHeight + rest;
            paint.setColor(row == 0 ? selectedTextColor : normalTextColor);
            paint.setAlpha(row == 0 ? 255 : Math.max(60, 255 - Math.abs(row) * 80));
            canvas.drawText(textFor(v), centerX, y - (paint.ascent() + paint.descent()) / 2f, paint);
        }
        paint.setAlpha(255);
        if (!hintText.isEmpty()) {
            paint.setColor(hintTextColor);
            paint.setTextAlign(Paint.Align.LEFT);
            float textWidth = paint.measureText(textFor(shown));
            canvas.drawText(hintText, centerX + textWidth / 2f + rowHeight / 8f,
                    centerY - (paint.ascent() + paint.descent()) / 2f, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        paint.setColor(dividerColor);
        paint.setStrokeWidth(Math.max(1f, rowHeight / 40f));
        canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, paint);
        canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, paint);
        paint.setColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                valueAtDown = value;
                dragOffset = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the stub picks the nearest row with no fling. The library keeps the
                // wheel spinning with the finger's speed.
                int picked = clamp(valueAtDown - Math.round((event.getY() - downY) / rowHeight));
                if (Math.abs(event.getY() - downY) < rowHeight / 4f) {
                    float fromCenter = event.getY() - getHeight() / 2f;
                    picked = clamp(valueAtDown + Math.round(fromCenter / rowHeight));
                    performClick();
                }
                dragOffset = 0;
                smoothScrollToValue(valueAtDown, picked, true);
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
