// Stand-in for MPAndroidChart's BarDataSet (com.github.mikephil.charting): bars, with a border
// width and the opacity of the highlight drawn over a picked bar.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    private float barBorderWidth;
    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public float getBarBorderWidth() {
        return barBorderWidth;
    }

    /** Width in dp. */
    public void setBarBorderWidth(float width) {
        barBorderWidth = Utils.convertDpToPixel(width);
    }

    public int getHighLightAlpha() {
        return highLightAlpha;
    }

    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }
}
