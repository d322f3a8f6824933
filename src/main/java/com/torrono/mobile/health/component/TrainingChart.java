/*
 * Wraps a chart-library LineChart in an inflated layout with title, description and unit text
 * views. init inflates the layout and finds the views, then initChart configures the chart once.
 * That setup puts x from -0.5 to 6.5, enough for points indexed 0 to 6; starts the left y axis at
 * 0 with three labels; and hides the right axis, the legend and the description. showLineChart
 * turns a list of maps into entries placed by list position, styles a single dataset with a color
 * resource, and installs an x formatter that labels each index with that map's "date" value when
 * it has one.
 */
package com.torrono.mobile.health.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import app.chart.component.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import app.chart.component.XAxis;
import app.chart.component.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.torrono.mobile.health.R;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TrainingChart extends LinearLayout {

    private TextView tvTitle, tvDesc, tvUnit;
    private LineChart lineChart;
    private List<Object> mData;

    private XAxis xAxis;

    private YAxis leftYAxis;
    private YAxis rightYaxis;
    private Legend legend;

    public TrainingChart(Context context, ViewGroup viewGroup) {
        super(context);
        init(context);
    }

    public TrainingChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrainingChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns the largest map value by natural order, or null for a null or empty map. The sort
     * runs on a copied array, so the map is untouched. For example, values {5, 9, 3} sort to {3,
     * 5, 9} and 9 is returned.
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
        // Passing this as the root attaches the layout's children to this LinearLayout, so the
        // returned view is this and the lookups below search it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_training_chart, this);

        tvTitle = view.findViewById(R.id.tv_title);
        tvDesc = view.findViewById(R.id.tv_desc);
        tvUnit = view.findViewById(R.id.tv_unit);
        lineChart = view.findViewById(R.id.line_chart);
        initChart();
    }

    private void initChart() {

        lineChart.setDrawGridBackground(false);// 网格

        lineChart.setDrawBorders(false);// 边框

        lineChart.setDragEnabled(true);// 拖动

        lineChart.setTouchEnabled(false);

        lineChart.animateY(2500);// 动画

        lineChart.setNoDataText(getResources().getString(R.string.data_chart_no_data));

        Description chartDescription = new Description();
        chartDescription.setEnabled(false);
        lineChart.setDescription(chartDescription);

        xAxis = lineChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴显示位置在底部
        xAxis.setGranularity(1f);// 设置x轴之间的最小间隔，防止部分日期重复
        xAxis.setDrawGridLines(false); //是否绘制网格线
        xAxis.setDrawAxisLine(true);//是否绘制X坐标轴线
        xAxis.setAxisLineColor(getResources().getColor(R.color.color_chart_grid));
        xAxis.setTextColor(getResources().getColor(R.color.text_secondary));
        // The half-unit padding on each side keeps the first and last points off the chart edges.
        xAxis.setAxisMinimum(-0.5f);// 设置x轴坐标最小范围
        xAxis.setAxisMaximum(6.5f);// 设置x轴坐标最大范围

        leftYAxis = lineChart.getAxisLeft();
        leftYAxis.setAxisMinimum(0);// 设置Y轴坐标最小范围
        leftYAxis.setDrawGridLines(true);// 绘制Y轴网格线
        leftYAxis.setGridColor(getResources().getColor(R.color.color_chart_grid));// 设置Y轴网格
        leftYAxis.setDrawAxisLine(false);// 是否绘制Y坐标轴线
        leftYAxis.setDrawZeroLine(false);// 是否绘制0点Y轴
        // Requests about three y labels; the library may adjust the exact count.
        leftYAxis.setLabelCount(3); // 设置Y轴坐标之间的个数分数
        leftYAxis.setTextColor(getResources().getColor(R.color.text_secondary));// 设置label颜色
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // A negative offset moves the left labels toward the plotting area.
        leftYAxis.setXOffset(-8f);

        rightYaxis = lineChart.getAxisRight();
        rightYaxis.setEnabled(false);// 设置右侧y轴不可见

        legend = lineChart.getLegend();// 设置比例图标示
        legend.setEnabled(false);// 不显示图例
    }

    public void setData(List<Object> list) {
        mData = list;
    }

    public void setDesc(String desc) {
        tvDesc.setText(desc);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setUnit(String unit) {
        tvUnit.setText(unit);
    }

    public void showLineChart(final List<Map<String, Object>> dataList, int color) {

        // An empty list leaves the chart as it was, showing either its previous data or the
        // no-data text.
        if (dataList.size() > 0) {

            List<Entry> entries = new ArrayList<>();

            for (int i = 0; i < dataList.size(); i++) {
                // A map without "value" plots as 0. A value whose string form is not numeric makes
                // Float.parseFloat throw NumberFormatException.
                float value = 0;
                if (dataList.get(i).containsKey("value")) {
                    value = Float.parseFloat(dataList.get(i).get("value").toString());
                }
                // The x position is the list index, so the third map is plotted at x = 2.
                entries.add(new Entry(i, value));
            }

            LineDataSet lineDataSet = new LineDataSet(entries, "");
            lineDataSet.setDrawHighlightIndicators(true);
            // color is a color resource id resolved here, not a raw ARGB value.
            lineDataSet.setHighLightColor(getResources().getColor(color));
            lineDataSet.setDrawValues(true);
            lineDataSet.setColor(getResources().getColor(color));// 这里既是圆圈的颜色（虚心的情况），也是圆圈里填充颜色（实心的情况）
            lineDataSet.setValueTextSize(12f);// 设置虚心颜色和实心颜色的直径
            lineDataSet.setValueTextColor(getResources().getColor(color));// 设置字体颜色
            lineDataSet.setCircleRadius(4f);
            lineDataSet.setCircleColor(getResources().getColor(color));// 这里是边沿的颜色
            // X轴标签：有日期时显示日期，否则显示数值
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Labels outside the list come back empty. With three maps, a label at 5 gives
                    // "", while a label at 2 gives the third map's date.
                    if ((int) value < 0 || (int) value >= dataList.size()) {
                        return "";
                    }
                    if (dataList.get((int) value).containsKey("date")) {
                        return dataList.get((int) value).get("date").toString();
                    } else {
                        // Without a date the raw axis value is shown, for example "2.0".
                        return String.valueOf(value);
                    }
                }
            });
            // 设置折线的图表数据集合

            LineData lineData = new LineData(lineDataSet);
            // 把数据传入，没有这句话图表中什么都不显示
            lineChart.setData(lineData);
            // Forces a redraw so the newly set data appears.
            lineChart.invalidate();
        }
    }
}
