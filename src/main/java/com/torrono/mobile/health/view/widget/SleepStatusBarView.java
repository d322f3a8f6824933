/*
 * Draws one horizontal stacked bar whose three segments are given as fractions of the view width.
 * Each segment is a line drawn at mid-height with a stroke as thick as the view, so it fills the
 * full height. setRatio stores the fractions and invalidates, and onDraw paints the ss, qx and qs
 * segments left to right.
 */
package com.torrono.mobile.health.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torrono.mobile.health.R;

import androidx.core.content.ContextCompat;

public class SleepStatusBarView extends View {
    private float ssRatio;
    private float qsRatio;
    private float qxRatio;
    private final Paint mPaint = new Paint();
    private int mHeight;
    private int mWidth;

    public SleepStatusBarView(Context context) {
        this(context, null);
    }

    public SleepStatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepStatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A stroke as wide as the height, centred at height / 2, covers the view from top to
        // bottom.
        mPaint.setStrokeWidth(getHeight());
        mHeight = getHeight();
        mWidth = getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: width 300 with ss 0.5, qx 0.2, qs 0.3 gives segments 0–150, 150–210 and
        // 210–300; ratios summing above 1 run past the right edge.
        float s = ssRatio * mWidth;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.ss));
        canvas.drawLine(0, mHeight / 2, s, mHeight / 2, mPaint);

        float q = qxRatio * mWidth;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.qx));
        // The qx segment is drawn second and qs third, unlike the parameter order of setRatio.
        canvas.drawLine(s, mHeight / 2, s + q, mHeight / 2, mPaint);

        float a = qsRatio * mWidth;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.qs));
        canvas.drawLine(s + q, mHeight / 2, s + q + a, mHeight / 2, mPaint);
    }

    /**
     * @param ssRatio 深睡占比
     * @param qsRatio 浅睡占比
     * @param qxRatio 清醒占比
     */
    public void setRatio(float ssRatio, float qsRatio, float qxRatio) {
        this.ssRatio = ssRatio;
        this.qsRatio = qsRatio;
        this.qxRatio = qxRatio;

        // onDraw reads the new ratios on the next pass.
        invalidate();
    }
}
