/*
 * Shows one or more line series over the current day, with x in epoch milliseconds from DateUtil's
 * start of today to start of tomorrow. A header shows the time and value of the latest reading.
 * showLineChart finds the largest y in the first series and the smallest y in the last series,
 * writes the header, and builds one smooth line per series with colors picked by index from the
 * color lists. It then fixes the left y range from those bounds, exactly or rounded to tens.
 * Touch, x labels, the right axis and the legend are all off.
 */
package com.torrono.mobile.health.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import app.chart.component.XAxis;
import app.chart.component.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WatchChart extends LinearLayout {

    private TextView tvTitle, tvTime, tvValue, tvUnit;
    private LineChart chart;
    private XAxis xAxis;

    private YAxis leftYAxis;

    public WatchChart(Context context) {
        super(context);
        init(context);
    }

    public WatchChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WatchChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns the largest map value by natural order, or null for a null or empty map; the map
     * itself is not reordered.
     */
    public static Object getMaxValue(Map<Integer, Integer> map) {
        if (null == map || map.isEmpty()) {
            return null;
        }
        Object[] values = map.values().toArray();
        Arrays.sort(values);
        return values[values.length - 1];
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_watch_chart, this);

        tvTitle = view.findViewById(R.id.tv_title);
        tvTime = view.findViewById(R.id.tv_time);
        tvValue = view.findViewById(R.id.tv_value);
        tvUnit = view.findViewById(R.id.tv_unit);
        chart = view.findViewById(R.id.chart_watch);
        initChart();
    }

    private void initChart() {
        chart.setMinOffset(13);
        chart.setDrawGridBackground(false);// 网格
        chart.setDrawBorders(false);// 边框
        chart.setDragEnabled(false);
        chart.setTouchEnabled(false);
        chart.animateY(2500);
        chart.setNoDataText("");

        Description chartDescription = new Description();
        chartDescription.setEnabled(false);
        chart.setDescription(chartDescription);
        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴显示位置在底部
        xAxis.setGranularity(1f);// 设置x轴之间的最小间隔，防止部分日期重复
        xAxis.setDrawGridLines(false); //是否绘制网格线
        xAxis.setDrawAxisLine(false);
        // These bounds reflect the day when the view was created; showLineChart sets them again so
        // they follow the day of each call.
        xAxis.setAxisMinimum(DateUtil.todayStartMillis());// 设置x轴坐标最小范围
        xAxis.setAxisMaximum(DateUtil.tomorrowStartMillis());// 设置x轴坐标最大范围
        xAxis.setDrawLabels(false);
        leftYAxis = chart.getAxisLeft();
        leftYAxis.setDrawGridLines(true);// 绘制Y轴网格线
        leftYAxis.setGridColor(getResources().getColor(R.color.watch_list_line));// 设置Y轴网格
        leftYAxis.setDrawAxisLine(false);// 是否绘制Y坐标轴线
        leftYAxis.setDrawZeroLine(false);// 是否绘制0点Y轴
        // The true flag forces exactly three evenly spaced labels from the axis minimum to its
        // maximum.
        leftYAxis.setLabelCount(3, true);
        leftYAxis.setTextSize(10f);
        leftYAxis.setTextColor(getResources().getColor(R.color.text_secondary));// 设置label颜色
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYAxis.setXOffset(-8f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);// 设置右侧y轴不可见

        Legend legend = chart.getLegend();// 设置比例图标示
        legend.setEnabled(false);// 不显示图例
    }

    /**
     * Callers may adjust this axis, but each showLineChart call overwrites its minimum and
     * maximum.
     */
    public YAxis getYAxis() {
        return leftYAxis;
    }

    public void setTime(String time) {
        tvTime.setText(time);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setUnit(String unit) {
        tvUnit.setVisibility(VISIBLE);
        tvUnit.setText(unit);
    }

    /**
     * Resets text size and color on every call, so they override any other styling of the value
     * view.
     */
    public void setValue(String value) {
        tvValue.setTextSize(16.0f);
        tvValue.setTextColor(getResources().getColor(R.color.text_primary));
        tvValue.setText(value);
    }

    public void showLineChart(List<List<Entry>> data, String unit, List<Integer> valueColor, List<Integer> lineColor, int minValue, int maxValue, boolean isExactBounds) {
        StringBuilder valueBuilder;
        Iterator<Entry> iterator;
        float max;
        float min;
        List<Entry> firstSeries;
        float last;
        float now;
        Entry entry;
        Entry lastSeriesEntry;
        if (data.size() > 0) {
            firstSeries = data.get(0);
            List<Entry> lastSeries = data.get(data.size() - 1);
            // Both bounds start at 0, so max only rises for positive values and min only falls for
            // negative ones. For example, a first series with y {60, 72, 68} gives max 72, while a
            // last series with y {50, 55} leaves min at 0, which later falls back to minValue.
            max = 0;
            min = 0;
            iterator = firstSeries.iterator();
            while (iterator.hasNext()) {
                entry = iterator.next();
                if (entry.getY() > max) {
                    max = entry.getY();
                }
            }
            iterator = lastSeries.iterator();
            while (iterator.hasNext()) {
                lastSeriesEntry = iterator.next();
                if (lastSeriesEntry.getY() < min) {
                    min = lastSeriesEntry.getY();
                }
            }
            // The x of the first series' last entry is read as a millisecond timestamp. Every
            // series passed here must be non-empty, or the get(size - 1) calls throw.
            setTime(DateUtil.formatTimestamp((long) firstSeries.get(firstSeries.size() - 1).getX(), "MM-dd HH:mm"));
            now = firstSeries.get(firstSeries.size() - 1).getY();
            // With one series the header is the float plus the unit, for example "72.0bpm". With
            // several series it is the first and last series' final values cut to ints with no
            // unit, for example "120/80".
            if (data.size() == 1) {
                setValue(now + (unit != null ? unit : ""));
            } else {
                last = lastSeries.get(lastSeries.size() - 1).getY();
                valueBuilder = new StringBuilder();
                valueBuilder.append((int) now);
                valueBuilder.append("/");
                valueBuilder.append((int) last);
                setValue(valueBuilder.toString());
            }
            // A bound still at 0 after scanning is replaced by the caller's fallback.
            if (max == 0) {
                max = maxValue;
            }
            if (min == 0) {
                min = minValue;
            }
        } else {
            max = maxValue;
            min = minValue;
        }
        // Series i takes entry i from lineColor and valueColor, so both lists need at least
        // data.size() color resource ids.
        List<ILineDataSet> chartLines = new ArrayList<>(data.size());

        for (int i = 0; i < data.size(); i++) {
            List<Entry> dataPointList = data.get(i);
            LineDataSet dataSet = new LineDataSet(dataPointList, "");
            dataSet.setDrawHighlightIndicators(true);
            // Draws a smoothed curve between points instead of straight segments.
            dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            dataSet.setHighLightColor(getResources().getColor(lineColor.get(i)));
            dataSet.setColor(getResources().getColor(lineColor.get(i)));
            dataSet.setHighlightLineWidth(1.5f);
            dataSet.setValueTextColor(getResources().getColor(valueColor.get(i)));
            dataSet.setDrawCircles(false);
            dataSet.setDrawValues(false);
            chartLines.add(dataSet);
        }

        // Exact mode pads by one unit: max 72.4 gives 73 and min 50.7 gives 49. Otherwise the
        // bounds go to tens: max 72 gives 72 / 10 * 10 + 10 = 80, min 50 gives 40, and min -5
        // gives 0 - 10 = -10.
        if (isExactBounds) {
            leftYAxis.setAxisMaximum((int) max + 1);
            leftYAxis.setAxisMinimum((int) min - 1);
        } else {
            leftYAxis.setAxisMaximum((int) max / 10 * 10 + 10);
            leftYAxis.setAxisMinimum((int) min / 10 * 10 - 10);
        }

        // Resets the day range at call time, so a view built before midnight shows the new day.
        xAxis.setAxisMinimum(DateUtil.todayStartMillis());
        xAxis.setAxisMaximum(DateUtil.tomorrowStartMillis());
        LineData lineData = new LineData(chartLines);
        chart.setData(lineData);
        // Makes the chart recompute its ranges from the new data and axis limits before the
        // redraw.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

}
