/*
 * A ProgressBar that also draws thin light-gray vertical tick lines at given progress values
 * across the full bar height. On each draw, tick positions are converted from progress units to
 * pixels using width / max. Ticks at 0 or at the maximum are skipped, since they would fall on the
 * bar's edges. Ticks can be appended one at a time with addScale, or the whole list replaced with
 * setScale, which also schedules a redraw.
 */
package com.torrono.mobile.health.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class ScaleProgressBar extends ProgressBar {
    private Paint mPaint;
    private List<Integer> mScales;

    public ScaleProgressBar(Context context) {
        super(context);
        init();
    }

    public ScaleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mScales = new ArrayList<>();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#F1F1F1"));
        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Only appends to the list; the new tick shows on the next redraw.
     */
    public void addScale(int scale) {
        mScales.add(scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Pixels per progress unit. For example, a width of 300 with max 100 gives 3, so a scale
        // of 40 is drawn at x = 120.
        float per = (float) this.getWidth() / (float) this.getMax();
        for (int i = 0; i < mScales.size(); i++) {
            if(mScales.get(i) == 0 || mScales.get(i) == getMax()) {
                continue;
            }
            canvas.drawLine(per * mScales.get(i), 0, per * mScales.get(i), this.getHeight(), mPaint);
        }
    }

    public void setScale(List<Integer> scales) {
        // Replaces the list rather than merging into it; later addScale calls go into this new
        // list.
        this.mScales = scales;
        this.postInvalidate();
    }

}
