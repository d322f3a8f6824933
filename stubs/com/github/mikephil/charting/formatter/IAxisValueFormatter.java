// Stand-in for MPAndroidChart's axis label formatter (com.github.mikephil.charting).
package com.github.mikephil.charting.formatter;

import app.chart.component.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
