/*
 * Extends the axis-aware base provider with access to candle data.
 */
package chart;

import chartdata.CandleData;

public interface CandleDataProvider extends BaseDataProvider
{
    CandleData getCandleData();
}
