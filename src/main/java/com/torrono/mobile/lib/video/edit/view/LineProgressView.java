/*
 * Draws recording progress as a bar that fills from the left, with a white mark at each stored
 * split. Progress and splits are fractions of the width, so both rescale with the view.
 */
package com.torrono.mobile.lib.video.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制进度条：进度 0-1，每段录制的结束处画一条分隔线
 */
public class LineProgressView extends View {
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint splitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Float> splits = new ArrayList<>();
    private float progress;

    public LineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(Color.parseColor("#FD572C"));
        splitPaint.setColor(Color.WHITE);
    }

    public void setProgress(float progress) {
        // Clamped to 0..1, so 1.3 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    /** 在当前进度处加一条分隔线 */
    public void setSplit() {
        // The split is stored as the current fraction, so it stays in place while progress grows
        // afterwards.
        splits.add(progress);
        invalidate();
    }

    /** 去掉最后一条分隔线 */
    public void removeSplit() {
        if (!splits.isEmpty()) {
            splits.remove(splits.size() - 1);
            invalidate();
        }
    }

    public void cleanSplit() {
        splits.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), progressPaint);
        // Each mark is 2 dp wide and drawn to the left of its split point, so it ends exactly
        // where that segment ended.
        float splitWidth = getResources().getDisplayMetrics().density * 2;
        for (float split : splits) {
            float x = getWidth() * split;
            canvas.drawRect(x - splitWidth, 0, x, getHeight(), splitPaint);
        }
    }
}
