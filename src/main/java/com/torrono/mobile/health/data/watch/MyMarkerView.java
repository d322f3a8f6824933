/*
 * Chart marker that shows a highlighted entry's time, value type and value in a box above the
 * touch point. For each highlight, refreshContent records the x pixel, shifts the arrow image with
 * margins near either edge and fills the texts from the entry's MarkerData. getOffset then uses
 * that x to centre the box over the point, or to move it left so it ends at chartWidth.
 */
package com.torrono.mobile.health.data.watch;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.torrono.mobile.health.R;

import me.jessyan.autosize.utils.ScreenUtils;

public class MyMarkerView extends MarkerView
{
    private final Context context;
    private final ImageView imgArrow;
    private final TextView txtTime;
    private final TextView txtValueType;
    private final TextView txtValue;
    /**
     * Set once: the attached chart's measured width if a chart is set by then, otherwise the first
     * element of the raw screen size.
     */
    private final float chartWidth;
    private float xPx;

    public MyMarkerView(Context context)
    {
        super(context, R.layout.layout_marker_view);
        this.context = context;
        this.imgArrow = findViewById(R.id.img_arrow);
        this.txtTime = findViewById(R.id.txt_time);
        this.txtValueType = findViewById(R.id.txt_value_type);
        this.txtValue = findViewById(R.id.txt_value);
        chartWidth = getChartView() != null ? getChartView().getMeasuredWidth() : ScreenUtils.getRawScreenSize(getContext())[0];
    }

    @Override
    public MPPointF getOffset()
    {
        MPPointF offset;
        // Any overflow past chartWidth is added to the left shift. Width 200, chartWidth 1080 and
        // xPx 1040 give an x offset of -(100+60) = -160, so the box ends at 1080.
        if (xPx + getWidth() / 2 > chartWidth)
        {
            offset = new MPPointF(-(getWidth() / 2 + (xPx + getWidth() / 2 - chartWidth)), -getHeight());
        }
        else
        {
            offset = new MPPointF(-(getWidth() / 2), -getHeight());
        }
        return offset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight)
    {
        xPx = highlight.getXPx();
        // Each margin is twice the distance: width 200 and xPx 40 give a right margin of
        // (100-40)*2 = 120. Every branch sets both margins because the view is reused across
        // highlights.
        if (xPx < getWidth() / 2)
        {
            ((ViewGroup.MarginLayoutParams) imgArrow.getLayoutParams()).rightMargin = (int) (getWidth() / 2 - xPx) * 2;
            ((ViewGroup.MarginLayoutParams) imgArrow.getLayoutParams()).leftMargin = 0;
        }
        else
        {
            if (xPx + getWidth() / 2 > chartWidth)
            {
                ((ViewGroup.MarginLayoutParams) imgArrow.getLayoutParams()).leftMargin = (int) (xPx + getWidth() / 2 - chartWidth) * 2;
                ((ViewGroup.MarginLayoutParams) imgArrow.getLayoutParams()).rightMargin = 0;
            }
            else
            {
                ((ViewGroup.MarginLayoutParams) imgArrow.getLayoutParams()).rightMargin = 0;
                ((ViewGroup.MarginLayoutParams) imgArrow.getLayoutParams()).leftMargin = 0;
            }
        }
        // Null data leaves the previous texts in place; data of another type throws
        // ClassCastException.
        MarkerData markerData = (MarkerData) e.getData();
        if (markerData != null)
        {
            txtTime.setText(markerData.time);
            txtValueType.setText(markerData.valueType);
            txtValueType.setTextColor(ContextCompat.getColor(context, markerData.valueTypeColor));
            txtValue.setText(markerData.value);
        }
        super.refreshContent(e, highlight);
    }

    /**
     * Only setters are exposed; the enclosing class reads the fields directly.
     */
    public static class MarkerData
    {
        private String time;
        private String valueType;
        private int valueTypeColor;
        private String value;

        public void setValueType(String valueType)
        {
            this.valueType = valueType;
        }

        public void setValueTypeColor(int valueTypeColor)
        {
            this.valueTypeColor = valueTypeColor;
        }

        public void setTime(String time)
        {
            this.time = time;
        }

        public void setValue(String value)
        {
            this.value = value;
        }
    }
}
