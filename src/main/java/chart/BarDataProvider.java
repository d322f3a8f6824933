/*
 * Adds bar data and flags for bar shadows, values above bars and full-bar highlights.
 */
package chart;

import com.github.mikephil.charting.data.BarData;

public interface BarDataProvider extends BaseDataProvider
{
    BarData getBarData();

    boolean isDrawBarShadowEnabled();

    boolean isDrawValueAboveBarEnabled();

    boolean isHighlightFullBarEnabled();
}
