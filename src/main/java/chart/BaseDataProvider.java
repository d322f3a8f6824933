package chart;

import app.chart.component.YAxis;
import chartdata.BarLineChartData;
import transform.ValueTransformer;

/**
 * Narrows getData to bar/line data and adds per-axis transforms.
 */
public interface BaseDataProvider extends ChartProvider
{
    BarLineChartData getData();

    ValueTransformer getTransformer(YAxis.AxisSide axis);

    boolean isInverted(YAxis.AxisSide axis);

    float getLowestVisibleX();

    float getHighestVisibleX();
}
