/*
 * Shows blood-oxygen statistics as pages, each a list of months drawn as a bar chart with month
 * labels and min, average and max readings. Binding a page first resets the value views to
 * placeholders and restyles the empty chart, then writes the month labels and starts a network
 * request for the page's date range. When the response arrives and the holder still shows the same
 * page, the summary numbers are filled in, per-month values are copied into the page's own beans,
 * and the chart is built from them. Tapping a bar swaps the summary for that month's figures;
 * clearing the selection restores the totals.
 */
package com.torrono.mobile.health.data.watch.adapter;

import com.github.mikephil.charting.highlight.Highlight;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.components.Description;
import app.chart.component.XAxis;
import app.chart.component.YAxis;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.base.ButterKnifeViewHolder;
import com.torrono.mobile.health.bean.request.WatchGetBodyDataRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.WatchBodyDataBean;
import com.torrono.mobile.health.bean.response.WatchWeekMonthInfoResultsBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.data.watch.MyMarkerView;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DateUtil;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.view.widget.MyBarChart;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

import chart.touch.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class BloodOxygenMonthAdapter extends RecyclerView.Adapter<BloodOxygenMonthAdapter.ViewHolder> {

    /**
     * One list of month beans per page. onBindViewHolder reads a page by position, and the success
     * callback writes server values into these beans, so the lists are changed in place.
     */
    private final List<List<WatchWeekMonthInfoResultsBean>> monthData;
    private final String userId;
    /**
     * Taken from the parent in onCreateViewHolder and used by every helper for colors, assets and
     * the loading dialog, so no bind can run before a holder exists. It is cast to BaseActivity,
     * so the list must be hosted in one.
     */
    private Context context;


    public BloodOxygenMonthAdapter(String userId, List<List<WatchWeekMonthInfoResultsBean>> monthData) {
        this.userId = userId;
        this.monthData = monthData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_blood_oxygen_month, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null page list yields an empty list rather than an error.
        return monthData == null ? 0 : monthData.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        List<WatchWeekMonthInfoResultsBean> monthInfoResultsBeans = monthData.get(position);

        // 初始化没有数据时的视图样式
        showNoData(holder);
        // Recycled holders keep the previous page's chart state, so styling, touch and marker
        // flags are reset before the new data arrives.
        initBarChart(holder.chart);

        // 更新标签日期
        bindMonthLabels(holder, monthInfoResultsBeans);

        // The request is asynchronous; until it returns, the page shows the placeholders and month
        // labels set above.
        loadMonthData(holder, monthInfoResultsBeans);
    }

    // 柱状图的基础样式，数据加载前使用
    private void initBarChart(MyBarChart chart) {
        chart.setMinOffset(15f);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(true);
        chart.animateY(2500);
        chart.setNoDataText("");
        Description chartDescription = new Description();
        chartDescription.setEnabled(false);
        chart.setDescription(chartDescription);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 标签的显示位置
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // X-axis labels stay hidden; month names come from the TextViews under the chart instead.
        xAxis.setDrawLabels(false);
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setMinWidth(50f);
        axisLeft.setDrawGridLines(true);
        axisLeft.setGridColor(ContextCompat.getColor(context, R.color.watch_data_chart_grid));
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawZeroLine(false);
        // With force set to true exactly three evenly spaced labels are drawn between the bounds
        // set later in bindBarChart, for example 80, 90 and 100.
        axisLeft.setLabelCount(3, true);
        axisLeft.setTextSize(12f);
        axisLeft.setTextColor(ContextCompat.getColor(context, R.color.watch_data_chart_text));
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setXOffset(-8f);
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
        // Markers and touch start off here; bindBarChart installs a marker view and enables touch
        // only when some month has a positive value.
        chart.setDrawMarkers(false);
        chart.setMarker(null);
        chart.setTouchEnable(false);
    }

    private void loadMonthData(ViewHolder holder, List<WatchWeekMonthInfoResultsBean> monthInfoResultsBeans) {
        // Requires a non-empty list: the first entry's range time is the start date, and the end
        // date comes from DateUtil.nextMonthString applied to the last entry's range time.
        String startTime = monthInfoResultsBeans.get(0).getRangeTime();
        String endTime = DateUtil.nextMonthString(monthInfoResultsBeans.get(monthInfoResultsBeans.size() - 1).getRangeTime());
        ((BaseActivity) context).showDefaultLoading();
        WatchGetBodyDataRequest request = new WatchGetBodyDataRequest();
        request.setAppCode(AppConfig.appCode);
        // An empty userId falls back to the account ID held in AppConfig.
        request.setUserId(!TextUtils.isEmpty(userId) ? userId : AppConfig.userId);
        request.setDataType("bloodOxygen");
        request.setType("month");
        request.setStartDate(startTime);
        request.setEndDate(endTime);
        // Records which page this holder now shows; the callback compares against it by identity
        // to drop responses meant for a page the holder no longer displays.
        holder.boundMonths = monthInfoResultsBeans;
        HealthApi2.getInstance().getWatchBodyData(request, new HealthApi2.ResponseCallback<BaseResponseBean<WatchBodyDataBean>>() {
            @Override
            public void success(BaseResponseBean<WatchBodyDataBean> response) {
                ((BaseActivity) context).hideLoading();
                // The holder may already show another page.
                if (holder.boundMonths != monthInfoResultsBeans) {
                    // The loading dialog has already been hidden, so it is dismissed for dropped
                    // responses too.
                    return;
                }
                // A non-zero code or missing data leaves the placeholders and empty chart in place
                // without any message.
                if (response.getCode() == 0 && response.getData() != null) {
                    bindBodyData(holder, response.getData());
                    List<WatchWeekMonthInfoResultsBean> monthInfoResults = response.getData().getStatisticsWeekMonthInfoResults();
                    if (monthInfoResults != null && monthInfoResults.size() > 0) {
                        // Matches each page month to a response entry by comparing the bean's
                        // range month with the entry's range time and copies every statistic
                        // across; months without a match keep their existing values.
                        for (WatchWeekMonthInfoResultsBean bean : monthInfoResultsBeans) {
                            for (WatchWeekMonthInfoResultsBean subBean : monthInfoResults) {
                                if (bean.getRangeMonth().equals(subBean.getRangeTime())) {
                                    bean.setValue(subBean.getValue());
                                    bean.setMaxValue(subBean.getMaxValue());
                                    bean.setMinValue(subBean.getMinValue());
                                    bean.setAvgDeepSleepDuration(subBean.getAvgDeepSleepDuration());
                                    bean.setAvgLightSleepDuration(subBean.getAvgLightSleepDuration());
                                    bean.setEarliestGetUpTime(subBean.getEarliestGetUpTime());
                                    bean.setEarliestSleepTime(subBean.getEarliestSleepTime());
                                    bean.setLatestSleepTime(subBean.getLatestSleepTime());
                                    bean.setLatestGetUpTime(subBean.getLatestGetUpTime());
                                    bean.setBloodPressure(subBean.getBloodPressure());
                                    bean.setMinBloodPressure(subBean.getMinBloodPressure());
                                    bean.setMaxBloodPressure(subBean.getMaxBloodPressure());
                                    bean.setProcess(subBean.getProcess());
                                    bean.setDistance(subBean.getDistance());
                                    bean.setKilocalorie(subBean.getKilocalorie());
                                }
                            }
                        }
                    }
                    // The chart is built from the merged page beans, not from the raw response
                    // list.
                    bindBarChart(holder, response.getData(), monthInfoResultsBeans);
                }
            }

            // Failure only hides the loading dialog and shows a toast; the page keeps its
            // placeholders.
            @Override
            public void failure(String error) {
                ((BaseActivity) context).hideLoading();
                ((BaseActivity) context).showToastMessage("数据加载失败！");
            }
        });
    }

    /**
     * Writes the whole-range summary. Min and max are written only when the server sends something
     * other than empty or "0"; otherwise the dash placeholder from showNoData stays. The average
     * goes through bindAvgStatus, which also sets status and tips.
     */
    private void bindBodyData(ViewHolder holder, WatchBodyDataBean bodyDataBean) {
        bindAvgStatus(holder, bodyDataBean.getAvgHPO());
        if (!TextUtils.isEmpty(bodyDataBean.getMinHPO()) && !"0".equals(bodyDataBean.getMinHPO())) {
            setValueText(holder.txtMin, bodyDataBean.getMinHPO() + "%");
        }
        if (!TextUtils.isEmpty(bodyDataBean.getMaxHPO()) && !"0".equals(bodyDataBean.getMaxHPO())) {
            setValueText(holder.txtMax, bodyDataBean.getMaxHPO() + "%");
        }
    }

    /**
     * Expects at least six months: labels one to six get the month number plus the 月 suffix, the
     * seventh slot is hidden, and the sixth loses its right margin so no gap follows it.
     */
    private void bindMonthLabels(ViewHolder holder, List<WatchWeekMonthInfoResultsBean> monthInfoResultsBeans) {
        holder.txtTime1.setText(monthInfoResultsBeans.get(0).getRangeMonth() + "月");
        holder.txtTime2.setText(monthInfoResultsBeans.get(1).getRangeMonth() + "月");
        holder.txtTime3.setText(monthInfoResultsBeans.get(2).getRangeMonth() + "月");
        holder.txtTime4.setText(monthInfoResultsBeans.get(3).getRangeMonth() + "月");
        holder.txtTime5.setText(monthInfoResultsBeans.get(4).getRangeMonth() + "月");
        holder.txtTime6.setText(monthInfoResultsBeans.get(5).getRangeMonth() + "月");
        ((ViewGroup.MarginLayoutParams) holder.txtTime6.getLayoutParams()).rightMargin = 0;
        holder.txtTime7.setVisibility(View.GONE);
    }

    /**
     * Builds one bar per month at x = index + 0.5, so bars sit centered in unit-wide slots running
     * from 0 to the list size, which is also the X-axis maximum.
     */
    private void bindBarChart(ViewHolder holder, WatchBodyDataBean bodyDataBean, List<WatchWeekMonthInfoResultsBean> monthInfoResultsBeans) {
        MyBarChart chart = holder.chart;
        List<Integer> barColorList = new ArrayList<>();
        List<BarEntry> barEntryList = new ArrayList<>();
        boolean isNoData = true;
        // Both Y bounds start at 90 and only widen, so the axis always spans at least 80 to 100.
        int maxYValue = 90;
        int minYValue = 90;
        if (monthInfoResultsBeans != null && monthInfoResultsBeans.size() > 0) {
            for (WatchWeekMonthInfoResultsBean monthBean : monthInfoResultsBeans) {
                int value = monthBean.getValue();
                // One positive month is enough to treat the page as having data and to enable
                // touch.
                if (value > 0) {
                    isNoData = false;
                }

                MyMarkerView.MarkerData markerData = new MyMarkerView.MarkerData();
                markerData.setTime(monthBean.getRangeMonth() + "月");
                markerData.setValueType("血氧:");
                markerData.setValueTypeColor(R.color.watch_data_blood_oxygen_primary);
                markerData.setValue(value + "%");

                // The marker data is stored as the entry's data object, next to the bar it
                // describes, for the marker view set below.
                barEntryList.add(new BarEntry(monthInfoResultsBeans.indexOf(monthBean) + 0.5f, value, markerData));
                barColorList.add(ContextCompat.getColor(context, R.color.watch_data_chart_text));
                if (value > maxYValue) {
                    maxYValue = value;
                }
                // A month with no data has value 0 and is left out of the minimum, so it does not
                // drag the axis floor to -10.
                if (value > 0 && value < minYValue) {
                    minYValue = value;
                }
            }

            chart.setTouchEnable(!isNoData);
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, Highlight highlight) {
                    // Bars for empty months have Y 0; selecting one hides the marker and restores
                    // the totals instead of showing zeros.
                    if (entry.getY() > 0) {
                        chart.setDrawMarkers(true);
                        // Inverts the x offset: a bar at x 2.5 maps back to index 2.
                        WatchWeekMonthInfoResultsBean selectedMonth = monthInfoResultsBeans.get((int) (entry.getX() - 0.5f));
                        if (selectedMonth != null) {
                            setValueText(holder.txtMin, selectedMonth.getMinValue() + "%");
                            setValueText(holder.txtMax, selectedMonth.getMaxValue() + "%");
                            setValueText(holder.txtAvg, selectedMonth.getValue() + "%");
                            bindAvgStatus(holder, String.valueOf(selectedMonth.getValue()));
                        }
                    } else {
                        chart.setDrawMarkers(false);
                        bindBodyData(holder, bodyDataBean);
                    }
                }

                @Override
                public void onNothingSelected() {
                    bindBodyData(holder, bodyDataBean);
                }
            });
        }

        BarDataSet barDataSet = new BarDataSet(barEntryList, "");
        barDataSet.setDrawValues(false);
        barDataSet.setBarBorderWidth(0);
        barDataSet.setColors(barColorList);
        barDataSet.setHighLightAlpha(0);
        // Rounds each bound down to a multiple of ten and pads by ten: with a highest month of 97
        // and lowest of 88, the axis runs from 70 (80 − 10) to 100 (90 + 10); a maximum of exactly
        // 100 gives 110.
        chart.getAxisLeft().setAxisMaximum(maxYValue / 10 * 10 + 10);
        chart.getAxisLeft().setAxisMinimum(minYValue / 10 * 10 - 10);
        chart.getXAxis().setDrawAxisLine(false);
        chart.getXAxis().setAxisMaximum(monthInfoResultsBeans.size());
        BarData barData = new BarData(barDataSet);
        // A width of 0.95 of each unit slot leaves a small gap between neighbouring bars.
        barData.setBarWidth(0.95f);
        chart.setData(barData);
        // The marker is installed only here, yet stays hidden until a positive bar is selected,
        // because initBarChart turned marker drawing off.
        chart.setMarker(new MyMarkerView(context));
        // notifyDataSetChanged lets the chart recompute its ranges from the new data before
        // invalidate redraws it.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Maps the average reading to status and tips: 94 or more is normal, 91 to 93 low, 90 or less
     * very low; "92" selects the low texts. Empty or "0" shows the no-data text and leaves the
     * average view as it was. Any other value must parse as an integer.
     */
    private void bindAvgStatus(ViewHolder holder, String avgHPO) {
        if (TextUtils.isEmpty(avgHPO) || "0".equals(avgHPO)) {
            holder.txtStatus.setText("无数据可分析");
            holder.txtTips.setText("无数据可分析");
        } else {
            setValueText(holder.txtAvg, avgHPO + "%");
            if (Integer.valueOf(avgHPO) >= 94) {
                holder.txtStatus.setText(R.string.watch_bo_status_normal);
                holder.txtTips.setText(R.string.watch_bo_tips_normal);
            } else if (Integer.valueOf(avgHPO) > 90) {
                holder.txtStatus.setText(R.string.watch_bo_status_low);
                holder.txtTips.setText(R.string.watch_bo_tips_low);
            } else {
                holder.txtStatus.setText(R.string.watch_bo_status_very_low);
                holder.txtTips.setText(R.string.watch_bo_tips_very_low);
            }
        }
    }

    /**
     * Switches a value view from the dash placeholder to the large-number style. resetValueView
     * reverses these same four properties, so the two must be kept in step.
     */
    private void setValueText(TextView textView, String text) {
        // The font is loaded from assets again on every call.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf"));
        textView.setTextSize(40f);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).bottomMargin = 0;
        textView.setText(text);
    }

    /**
     * Puts status, tips and the three value views back into the placeholder state so a recycled
     * holder never shows the last page's readings.
     */
    private void showNoData(ViewHolder holder) {
        holder.txtStatus.setText("无数据可分析");
        holder.txtTips.setText("无数据可分析");
        resetValueView(holder.txtAvg);
        resetValueView(holder.txtMin);
        resetValueView(holder.txtMax);
    }

    private void resetValueView(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextSize(16f);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).bottomMargin = SizeUtil.dp2px(context, 16f);
        textView.setText("—");
    }


    /**
     * The view fields are filled by the generated binding class; boundMonths is managed by the
     * adapter itself.
     */
    class ViewHolder extends ButterKnifeViewHolder {
        /**
         * Written by loadMonthData before each request and read by its success callback to detect
         * a recycled holder.
         */
        List<WatchWeekMonthInfoResultsBean> boundMonths;

        @BindView(R.id.chart)
        MyBarChart chart;
        @BindView(R.id.txt_time_1)
        TextView txtTime1;
        @BindView(R.id.txt_time_2)
        TextView txtTime2;
        @BindView(R.id.txt_time_3)
        TextView txtTime3;
        @BindView(R.id.txt_time_4)
        TextView txtTime4;
        @BindView(R.id.txt_time_5)
        TextView txtTime5;
        @BindView(R.id.txt_time_6)
        TextView txtTime6;
        @BindView(R.id.txt_time_7)
        TextView txtTime7;
        @BindView(R.id.txt_min)
        TextView txtMin;
        @BindView(R.id.txt_avg)
        TextView txtAvg;
        @BindView(R.id.txt_max)
        TextView txtMax;
        @BindView(R.id.txt_status)
        TextView txtStatus;
        @BindView(R.id.txt_tips)
        TextView txtTips;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
