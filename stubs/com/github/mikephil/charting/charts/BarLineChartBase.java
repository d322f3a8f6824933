// Stand-in for MPAndroidChart's base of charts with axes (com.github.mikephil.charting): places
// the plot inside the axis labels, maps values to pixels, draws grid lines, axis lines and labels,
// then the data, and picks the value nearest a tap.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import app.chart.component.XAxis;
import app.chart.component.YAxis;

/**
 * Lays out the plot rectangle inside the padding and axis label space, maps values to pixels, then
 * draws the grid, axes and labels, then the data clipped to the plot, then the value labels.
 * Unlike MPAndroidChart, every data set is mapped through the left axis only, so a right-axis set
 * is not scaled by its own axis. The drag and scale flags are stored but never read, so the chart
 * neither pans nor zooms, and the x animation phase is never applied. The zero line is always gray
 * and ignores the axis's zero line colour and width. A tap picks the entry with the least
 * distance, counting horizontal distance 100 times as much as vertical, instead of using
 * MPAndroidChart's highlighter. The legend is never drawn.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>>
        extends Chart<T> {

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final RectF mContentRect = new RectF();
    protected float mMinOffset = Utils.convertDpToPixel(15f);
    protected boolean mDrawGridBackground;
    protected boolean mDrawBorders;
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Least space in dp kept around the plot. */
    public void setMinOffset(float minOffset) {
        mMinOffset = Utils.convertDpToPixel(minOffset);
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** Space added left and right of the data's x range. */
    protected float xSpace() {
        return 0f;
    }

    @Override
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin() - xSpace(), mData.getXMax() + xSpace());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        mPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            width = Math.max(width, mPaint.measureText(axis.getFormattedLabel(i)));
        }
        return Math.max(width + axis.getXOffset() * 2, axis.getMinWidth());
    }

    private float xLabelHeight() {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return 0f;
        }
        mPaint.setTextSize(mXAxis.getTextSize());
        return mPaint.getFontSpacing() + mXAxis.getYOffset();
    }

    protected void calculateOffsets() {
        float xLabels = xLabelHeight();
        boolean labelsOnTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        boolean labelsBelow = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        mContentRect.set(mMinOffset + mExtraLeft + labelWidth(mAxisLeft),
                mMinOffset + mExtraTop + (labelsOnTop ? xLabels : 0f),
                getWidth() - mMinOffset - mExtraRight - labelWidth(mAxisRight),
                getHeight() - mMinOffset - mExtraBottom - (labelsBelow ? xLabels : 0f));
    }

    public float pixelX(float x) {
        float range = mXAxis.mAxisRange == 0 ? 1f : mXAxis.mAxisRange;
        return mContentRect.left + (x - mXAxis.mAxisMinimum) / range * mContentRect.width();
    }

    public float pixelY(float y) {
        float range = mAxisLeft.mAxisRange == 0 ? 1f : mAxisLeft.mAxisRange;
        return mContentRect.bottom - (y - mAxisLeft.mAxisMinimum) / range * mContentRect.height();
    }

    /** Where y = 0 is drawn, kept inside the plot. */
    protected float baselinePixel() {
        return Math.max(mContentRect.top, Math.min(mContentRect.bottom, pixelY(0f)));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calculateOffsets();
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContentRect, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);
            mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            canvas.drawRect(mContentRect, mPaint);
        }
        int save = canvas.save();
        canvas.clipRect(mContentRect.left, mContentRect.top - Utils.convertDpToPixel(6f),
                mContentRect.right, mContentRect.bottom);
        drawData(canvas);
        canvas.restoreToCount(save);
        drawValues(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    protected void drawValues(Canvas canvas) {
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < axis.mEntryCount; i++) {
            float y = mContentRect.bottom - (axis.mEntries[i] - axis.mAxisMinimum)
                    / (axis.mAxisRange == 0 ? 1f : axis.mAxisRange) * mContentRect.height();
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(axis.getGridColor());
                mPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
                canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
                text.setTextSize(axis.getTextSize());
                text.setColor(axis.getTextColor());
                boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
                text.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = left ? mContentRect.left + (outside ? -axis.getXOffset() : axis.getXOffset())
                        : mContentRect.right + (outside ? axis.getXOffset() : -axis.getXOffset());
                canvas.drawText(axis.getFormattedLabel(i), x, y + text.getTextSize() / 3f, text);
            }
        }
        if (axis.isDrawZeroLineEnabled() && axis.mAxisMinimum < 0 && axis.mAxisMaximum > 0) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(mContentRect.left, pixelY(0f), mContentRect.right, pixelY(0f), mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(axis.getAxisLineWidth());
            float x = left ? mContentRect.left : mContentRect.right;
            canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            float x = pixelX(mXAxis.mEntries[i]);
            if (x < mContentRect.left - 1 || x > mContentRect.right + 1) {
                continue;
            }
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                mPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
                canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
                text.setTextSize(mXAxis.getTextSize());
                text.setColor(mXAxis.getTextColor());
                text.setTextAlign(Paint.Align.CENTER);
                float y = top ? mContentRect.top - mXAxis.getYOffset()
                        : mContentRect.bottom + mXAxis.getYOffset() + text.getTextSize();
                canvas.drawText(mXAxis.getFormattedLabel(i), x, y, text);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            float y = top ? mContentRect.top : mContentRect.bottom;
            canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mPaint);
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float touchX, float touchY) {
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = pixelX(e.getX());
                float y = pixelY(e.getY() * mPhaseY);
                float distance = Math.abs(x - touchX) * 100 + Math.abs(y - touchY);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), x, y, s);
                }
            }
        }
        return best;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        if (mData == null || highlight.getDataSetIndex() >= mData.getDataSetCount()) {
            return null;
        }
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == highlight.getX()) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }
}
