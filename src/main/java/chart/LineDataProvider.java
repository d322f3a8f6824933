/*
 * Extends the axis-aware base provider with access to line data.
 */
package chart;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider extends BaseDataProvider
{
    LineData getLineData();
}
