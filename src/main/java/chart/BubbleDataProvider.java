/*
 * Extends the axis-aware base provider with access to bubble data.
 */
package chart;

import chartdata.BubbleData;

public interface BubbleDataProvider extends BaseDataProvider
{
    BubbleData getBubbleData();
}
