// Stand-in for MPAndroidChart's data set contract (com.github.mikephil.charting).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    int getColor(int index);

    String getLabel();

    boolean isVisible();

    boolean isDrawValuesEnabled();

    int getValueTextColor();

    float getValueTextSize();
}
