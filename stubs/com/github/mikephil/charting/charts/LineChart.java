// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting): a line per data set
// through its entries (straight, stepped or smoothed), with point circles and the value text
// when enabled, and highlight lines through a picked point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
            LineDataSet.Mode mode = line != null ? line.getMode() : LineDataSet.Mode.LINEAR;
            int count = Math.max(1, Math.round(set.getEntryCount() * mPhaseX));
            Path path = new Path();
            float prevX = 0;
            float prevY = 0;
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = pixelX(e.getX());
                float y = pixelY(e.getY() * mPhaseY);
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (mode == LineDataSet.Mode.STEPPED) {
                    path.lineTo(x, prevY);
                    path.lineTo(x, y);
                } else if (mode == LineDataSet.Mode.LINEAR) {
                    path.lineTo(x, y);
                } else {
                    float midX = (prevX + x) / 2f;
                    // CUBIC_BEZIER and HORIZONTAL_BEZIER both take this midpoint curve here, while
                    // MPAndroidChart bends CUBIC_BEZIER by the set's cubic intensity.
                    path.cubicTo(midX, prevY, midX, y, x, y);
                }
                prevX = x;
                prevY = y;
            }
            if (line != null && line.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(prevX, baselinePixel());
                fill.lineTo(pixelX(set.getEntryForIndex(0).getX()), baselinePixel());
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(line.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
            paint.setStyle(Paint.Style.STROKE);
            // The whole line takes the first colour, while MPAndroidChart's linear mode colours
            // each segment by its entry when the set has several colours.
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(line != null ? line.getLineWidth() : 2f);
            canvas.drawPath(path, paint);
            if (line != null && line.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(line.getCircleColor());
                for (int i = 0; i < count; i++) {
                    Entry e = set.getEntryForIndex(i);
                    canvas.drawCircle(pixelX(e.getX()), pixelY(e.getY() * mPhaseY), line.getCircleRadius(), paint);
                }
            }
            if (line != null && line.isDrawHighlightIndicators() && mHighlighted != null
                    && mHighlighted.getDataSetIndex() == s) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(line.getHighLightColor());
                paint.setStrokeWidth(line.getHighlightLineWidth());
                float x = mHighlighted.getXPx();
                // Only a vertical line is drawn, while MPAndroidChart also draws a horizontal
                // highlight line by default.
                canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, paint);
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            paint.setColor(set.getValueTextColor());
            paint.setTextSize(set.getValueTextSize());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // Values go through the left axis formatter, while MPAndroidChart formats them
                // with the data set's own value formatter.
                canvas.drawText(mAxisLeft.getValueFormatter().getFormattedValue(e.getY(), mAxisLeft),
                        pixelX(e.getX()), pixelY(e.getY() * mPhaseY) - paint.getTextSize(), paint);
            }
        }
    }
}
