/*
 * Adds transformers and inversion checks per Y axis and the visible X range, and narrows getData
 * to bar, line, scatter, candle or bubble data.
 */
package chart;

import app.chart.component.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.utils.Transformer;

public interface BaseDataProvider extends ChartProvider
{
    BarLineScatterCandleBubbleData getData();

    Transformer getTransformer(YAxis.AxisDependency axis);

    boolean isInverted(YAxis.AxisDependency axis);

    float getLowestVisibleX();

    float getHighestVisibleX();
}
