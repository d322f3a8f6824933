package chart;

import chartdata.ScatterData;

/**
 * Extends the axis-aware base provider with access to scatter data.
 */
public interface ScatterDataProvider extends BaseDataProvider
{
    ScatterData getScatterData();
}
