/*
 * Renders a sleep record as a row of equal-width, equal-height bars, one per WatchSleepsBean in
 * list order, colored by sleep status. The view also shows start and end clock times and the total
 * duration as text. Each bar i is centered at i + 0.5 on an x axis that spans 0 to the bean count,
 * so the bars tile the width. Every bar has height 10, matching the fixed y maximum. With no
 * beans, only a thin axis line is drawn as a baseline.
 */
package com.torrono.mobile.health.component;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import app.chart.component.XAxis;
import app.chart.component.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.WatchSleepsBean;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class WatchSleepChart extends LinearLayout {

    private TextView tvTitle, tvValue, tvStartTime, tvEndTime;
    private BarChart chart;
    private XAxis xAxis;

    private YAxis leftYAxis;

    public WatchSleepChart(Context context) {
        // The shorter constructors chain to the three-argument one, so init runs once per
        // instance.
        this(context, null);
    }

    public WatchSleepChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatchSleepChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_watch_sleep_chart, this);

        tvTitle = view.findViewById(R.id.tv_title);
        tvValue = view.findViewById(R.id.tv_value);
        chart = view.findViewById(R.id.chart_watch);
        tvStartTime = view.findViewById(R.id.tv_start_time);
        tvEndTime = view.findViewById(R.id.tv_end_time);
        initChart();
    }

    private void initChart() {
        chart.setMinOffset(0f);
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
        xAxis.setAxisMinimum(0f);// 设置x轴坐标最小范围
        xAxis.setDrawLabels(false);

        leftYAxis = chart.getAxisLeft();
        // Fixed to the height given to every bar below, so each bar reaches the top.
        leftYAxis.setAxisMaximum(10.0f);
        leftYAxis.setDrawGridLines(false);// 不绘制Y轴网格线
        leftYAxis.setDrawAxisLine(false);// 是否绘制Y坐标轴线
        leftYAxis.setDrawLabels(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);// 设置右侧y轴不可见

        Legend legend = chart.getLegend();// 设置比例图标示
        legend.setEnabled(false);// 不显示图例
    }

    public void setData(List<WatchSleepsBean> data, int totalDuration) {
        List<BarEntry> pointList = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        int count = data.size();
        // With no data the baseline is shown and an empty dataset is set below. The time and value
        // texts keep whatever they held before.
        if (count == 0) {
            xAxis.setDrawAxisLine(true);
            xAxis.setAxisLineColor(getResources().getColor(R.color.watch_list_line));
            xAxis.setAxisLineWidth(1f);
        } else {
            // 睡眠时间
            long startTime = data.get(0).getDataTimestamp();
            WatchSleepsBean last = data.get(data.size() - 1);
            // Sleep duration is converted from minutes to milliseconds. For example, a last bean
            // starting at t with duration 45 ends at t + 2,700,000.
            long endTime = last.getDataTimestamp() + last.getSleepDuration() * 60 * 1000;
            for (int i = 0; i < data.size(); i++) {
                WatchSleepsBean currently = data.get(i);
                // Centering at i + 0.5 puts bar i over [i, i + 1] on the axis.
                pointList.add(new BarEntry(i + 0.5f, 10f));

                // Status 1 uses the sober color, 2 and 4 the shallow color, and 3 the sound color.
                if (currently.getSleepStatus() == 1) {
                    colorList.add(ContextCompat.getColor(getContext(), R.color.watch_data_sleep_sober));
                } else if (currently.getSleepStatus() == 2 || currently.getSleepStatus() == 4) {
                    colorList.add(ContextCompat.getColor(getContext(), R.color.watch_data_sleep_shallow));
                } else if (currently.getSleepStatus() == 3) {
                    colorList.add(ContextCompat.getColor(getContext(), R.color.watch_data_sleep_sound));
                }
            }
            // totalDuration is split as minutes into hours and minutes. For example, 425 becomes
            // "7小时/5分".
            setValue(totalDuration / 60 + "小时/" + totalDuration % 60 + "分");
            tvStartTime.setText(DateUtil.formatMillis(startTime, "HH:mm"));
            tvEndTime.setText(DateUtil.formatMillis(endTime, "HH:mm"));
            xAxis.setDrawAxisLine(false);
            // Ends the x range at the bean count, so the last bar's right edge meets the chart
            // edge.
            xAxis.setAxisMaximum(data.size());
        }

        BarDataSet pointDataSet = new BarDataSet(pointList, "");
        pointDataSet.setDrawValues(false);
        pointDataSet.setBarBorderWidth(0f);
        pointDataSet.setColors(colorList);
        BarData barData = new BarData(pointDataSet);
        // Bars 1.05 units wide on a spacing of 1 overlap their neighbors by 0.05, leaving no gap
        // between them.
        barData.setBarWidth(1.05f);
        chart.setData(barData);
        // Makes the chart recompute its ranges from the new bars before the redraw.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    public void setTitle(String param) {
        tvTitle.setText(param);
    }

    public void setValue(String param) {
        // Resets text size and color each time the value is set.
        tvValue.setTextSize(16.0f);
        tvValue.setTextColor(getResources().getColor(R.color.text_primary));
        tvValue.setText(param);
    }

}
