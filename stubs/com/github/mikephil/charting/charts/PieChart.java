// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting): a ring or disc of
// slices sized by their share, with the gap, hole and start angle set; a tap picks the slice
// under the finger and moves it out.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private int transparentCircleAlpha = 100;
    private float rotationAngle = 270f;
    /**
     * This flag is only stored, while MPAndroidChart lets the user turn the pie by dragging when
     * it is on.
     */
    private boolean rotationEnabled = true;
    /**
     * This flag is only stored and no entry labels are drawn, while MPAndroidChart draws each
     * PieEntry's label on its slice by default.
     */
    private boolean drawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    @Override
    protected void calcMinMax() {
    }

    private RectF circleBox(float shift) {
        float size = Math.min(getWidth() - mExtraLeft - mExtraRight, getHeight() - mExtraTop - mExtraBottom);
        float radius = size / 2f - shift;
        float cx = mExtraLeft + (getWidth() - mExtraLeft - mExtraRight) / 2f;
        float cy = mExtraTop + (getHeight() - mExtraTop - mExtraBottom) / 2f;
        return new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    private float total(PieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        return total;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        if (total <= 0f) {
            return;
        }
        RectF box = circleBox(set.getSelectionShift());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(set.getValueTextColor());
        text.setTextSize(set.getValueTextSize());
        float angle = rotationAngle;
        float sweepAll = 360f * mPhaseY;
        float radius = box.width() / 2f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getY()) / total * sweepAll;
            float mid = (float) Math.toRadians(angle + sweep / 2f);
            RectF sliceBox = new RectF(box);
            if (mHighlighted != null && (int) mHighlighted.getX() == i) {
                float shift = set.getSelectionShift();
                sliceBox.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
            }
            float gap = set.getSliceSpace() > 0 ? (float) Math.toDegrees(set.getSliceSpace() / radius) / 2f : 0f;
            paint.setColor(set.getColor(i));
            if (sweep > gap * 2) {
                canvas.drawArc(sliceBox, angle + gap, sweep - gap * 2, true, paint);
            }
            // Values are skipped on slices under 10 degrees, while MPAndroidChart draws a value on
            // every slice.
            if (set.isDrawValuesEnabled() && sweep > 10f) {
                float value = usePercentValues ? Math.abs(e.getY()) / total * 100f : e.getY();
                // The percent sign is added here, while MPAndroidChart adds it only through a
                // formatter such as PercentFormatter.
                String label = String.format(java.util.Locale.ROOT, usePercentValues ? "%.1f %%" : "%.1f", value);
                float labelRadius = radius * (drawHole ? (1f + holeRadiusPercent / 100f) / 2f : 0.7f);
                canvas.drawText(label, sliceBox.centerX() + (float) Math.cos(mid) * labelRadius,
                        sliceBox.centerY() + (float) Math.sin(mid) * labelRadius, text);
            }
            angle += sweep;
        }
        if (drawHole) {
            // This ring follows the hole radius plus five points, while MPAndroidChart sizes it by
            // setTransparentCircleRadius.
            paint.setColor(Color.argb(transparentCircleAlpha, 255, 255, 255));
            canvas.drawCircle(box.centerX(), box.centerY(), radius * Math.min(1f, holeRadiusPercent / 100f + 0.05f), paint);
            paint.setColor(holeColor);
            canvas.drawCircle(box.centerX(), box.centerY(), radius * holeRadiusPercent / 100f, paint);
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = mData.getDataSet();
        RectF box = circleBox(set.getSelectionShift());
        float dx = x - box.centerX();
        float dy = y - box.centerY();
        float distance = (float) Math.hypot(dx, dy);
        float radius = box.width() / 2f;
        if (distance > radius || (drawHole && distance < radius * holeRadiusPercent / 100f)) {
            return null;
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float relative = ((touchAngle - rotationAngle) % 360f + 360f) % 360f;
        float total = total(set);
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            if (relative >= start && relative < start + sweep) {
                float mid = (float) Math.toRadians(rotationAngle + start + sweep / 2f);
                return new Highlight(i, set.getEntryForIndex(i).getY(),
                        box.centerX() + (float) Math.cos(mid) * radius / 2f,
                        box.centerY() + (float) Math.sin(mid) * radius / 2f, 0);
            }
            start += sweep;
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        int index = (int) highlight.getX();
        PieDataSet set = mData.getDataSet();
        return index >= 0 && index < set.getEntryCount() ? set.getEntryForIndex(index) : null;
    }
}
