/*
 * Joins all five typed providers and adds the combined data set.
 */
package chart;

import chartdata.CombinedData;

public interface CombinedDataProvider extends LineDataProvider, BarDataProvider, BubbleDataProvider, CandleDataProvider, ScatterDataProvider
{
    CombinedData getCombinedData();
}
