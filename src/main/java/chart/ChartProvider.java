/*
 * Exposes chart-wide limits: visible-value count, highlight distance, Y bounds, and the data.
 */
package chart;

import com.github.mikephil.charting.data.ChartData;

public interface ChartProvider
{
    int getMaxVisibleCount();

    float getMaxHighlightDistance();

    float getYChartMin();

    float getYChartMax();

    ChartData getData();
}
