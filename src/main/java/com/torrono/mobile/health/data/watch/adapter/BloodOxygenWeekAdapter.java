/*
 * Shows blood-oxygen readings in a RecyclerView, one page per inner list, each page holding a bar
 * chart, seven range labels and a min/avg/max summary with status text. Binding a page first
 * resets the summary and chart, writes the labels, then asks HealthApi2 for the whole range. The
 * reply copies per-range statistics into the page's own beans, fills the summary and draws one bar
 * per entry. Touching a bar swaps the summary to that bar's numbers, and clearing the selection
 * restores the range figures. The Context saved in onCreateViewHolder must be a BaseActivity,
 * because the loading and toast calls cast it.
 */
package com.torrono.mobile.health.data.watch.adapter;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.components.Description;
import app.chart.component.XAxis;
import app.chart.component.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import chart.touch.OnChartValueSelectedListener;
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

import java.util.ArrayList;
import java.util.List;

public class BloodOxygenWeekAdapter extends RecyclerView.Adapter<BloodOxygenWeekAdapter.ViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder and read by every helper for colours, assets and
     * the BaseActivity loading and toast calls. It stays null until the first holder is created.
     */
    private Context context;

    /**
     * One inner list per page. bindTimeLabels reads indices 0 to 6, so each inner list needs at
     * least seven entries.
     */
    private final List<List<WatchWeekMonthInfoResultsBean>> weekList;
    /**
     * When empty, loadWeekData sends AppConfig.userId instead.
     */
    private final String userId;

    public BloodOxygenWeekAdapter(String userId, List<List<WatchWeekMonthInfoResultsBean>> weekList) {
        this.userId = userId;
        this.weekList = weekList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no pages instead of failing.
        return weekList == null ? 0 : weekList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        List<WatchWeekMonthInfoResultsBean> weekList = this.weekList.get(position);
        // Reset first: a recycled holder would otherwise show the previous page's summary until
        // the reply arrives. On failure or a non-zero code, this no-data state is what stays
        // visible.
        showNoData(holder);
        MyBarChart chart = holder.chart;
        setupChart(chart);
        bindTimeLabels(holder, weekList);
        loadWeekData(holder, weekList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.watch_data_blood_oxygen_week_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Throws IndexOutOfBoundsException when the page has fewer than seven entries. Entries past
     * the seventh get no label but still become bars.
     */
    private void bindTimeLabels(ViewHolder holder, List<WatchWeekMonthInfoResultsBean> weekList) {
        holder.txtTime1.setText(weekList.get(0).getFormatRangeWeek());
        holder.txtTime2.setText(weekList.get(1).getFormatRangeWeek());
        holder.txtTime3.setText(weekList.get(2).getFormatRangeWeek());
        holder.txtTime4.setText(weekList.get(3).getFormatRangeWeek());
        holder.txtTime5.setText(weekList.get(4).getFormatRangeWeek());
        holder.txtTime6.setText(weekList.get(5).getFormatRangeWeek());
        holder.txtTime7.setText(weekList.get(6).getFormatRangeWeek());
    }

    private void loadWeekData(ViewHolder holder, List<WatchWeekMonthInfoResultsBean> weekList) {
        // Each rangeTime is split on "/" into start and end. The request runs from the first
        // entry's start to the last entry's end, and a last rangeTime without "/" makes the [1]
        // index throw.
        String startDate = weekList.get(0).getRangeTime().split("/")[0];
        String endDate = weekList.get(weekList.size() - 1).getRangeTime().split("/")[1];
        // The end date sent is whatever DateUtil.nextDateString returns for that end, not the end
        // itself.
        endDate = DateUtil.nextDateString(endDate);

        ((BaseActivity) context).showDefaultLoading();
        WatchGetBodyDataRequest request = new WatchGetBodyDataRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(TextUtils.isEmpty(userId) ? AppConfig.userId : userId);
        request.setDataType("bloodOxygen");
        request.setType("week");
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        // Recorded before the call so the callback can compare by reference. If the holder is
        // rebound to another page meanwhile, this field points elsewhere and the stale reply is
        // ignored.
        holder.boundWeek = weekList;
        HealthApi2.getInstance().getWatchBodyData(request, new HealthApi2.ResponseCallback<BaseResponseBean<WatchBodyDataBean>>() {
            @Override
            public void success(BaseResponseBean<WatchBodyDataBean> response) {
                ((BaseActivity) context).hideLoading();
                // The holder may already show another page.
                if (holder.boundWeek != weekList) {
                    return;
                }
                // A non-zero code or missing data leaves the no-data state from showNoData in
                // place.
                if (response.getCode() == 0 && response.getData() != null) {
                    bindSummary(holder, response.getData());
                    List<WatchWeekMonthInfoResultsBean> statisticsWeekMonthInfoResults = response.getData().getStatisticsWeekMonthInfoResults();
                    if (statisticsWeekMonthInfoResults != null && statisticsWeekMonthInfoResults.size() > 0) {
                        // Copies fields onto the page's own beans when rangeTime matches exactly,
                        // which changes the adapter's list in place. If several statistics share a
                        // rangeTime, the last one in the reply wins; entries with no match keep
                        // their old values.
                        for (WatchWeekMonthInfoResultsBean dayItem : weekList) {
                            for (WatchWeekMonthInfoResultsBean statistics : statisticsWeekMonthInfoResults) {
                                if (dayItem.getRangeTime().equals(statistics.getRangeTime())) {
                                    dayItem.setValue(statistics.getValue());
                                    dayItem.setMaxValue(statistics.getMaxValue());
                                    dayItem.setMinValue(statistics.getMinValue());

                                    dayItem.setAvgDeepSleepDuration(statistics.getAvgDeepSleepDuration());
                                    dayItem.setAvgLightSleepDuration(statistics.getAvgLightSleepDuration());
                                    dayItem.setEarliestGetUpTime(statistics.getEarliestGetUpTime());
                                    dayItem.setEarliestSleepTime(statistics.getEarliestSleepTime());
                                    dayItem.setLatestSleepTime(statistics.getLatestSleepTime());
                                    dayItem.setLatestGetUpTime(statistics.getLatestGetUpTime());

                                    dayItem.setBloodPressure(statistics.getBloodPressure());
                                    dayItem.setMinBloodPressure(statistics.getMinBloodPressure());
                                    dayItem.setMaxBloodPressure(statistics.getMaxBloodPressure());

                                    dayItem.setProcess(statistics.getProcess());
                                    dayItem.setDistance(statistics.getDistance());
                                    dayItem.setKilocalorie(statistics.getKilocalorie());
                                }
                            }
                        }
                    }
                    // Runs even when the reply had no statistics, so the chart is still drawn from
                    // whatever values the beans already hold.
                    bindChartData(holder, response.getData(), weekList);
                }
            }

            @Override
            public void failure(String errorMessage) {
                ((BaseActivity) context).hideLoading();
                ((BaseActivity) context).showToastMessage("数据加载失败！");
            }
        });
    }

    /**
     * Puts placeholders and the small default style on all three value views, so a recycled holder
     * shows no old numbers.
     */
    private void showNoData(ViewHolder holder) {
        holder.txtStatus.setText("无数据可分析");
        holder.txtTips.setText("无数据可分析");
        resetValueView(holder.txtAvg);
        resetValueView(holder.txtMin);
        resetValueView(holder.txtMax);
    }

    private void bindSummary(ViewHolder holder, WatchBodyDataBean bodyDataBean) {
        updateStatus(holder, bodyDataBean.getAvgHPO());
        // An empty or "0" value means no reading, so the placeholder stays. Otherwise the value
        // gets a percent sign, e.g. "96" becomes "96%".
        if (!TextUtils.isEmpty(bodyDataBean.getMinHPO()) && !"0".equals(bodyDataBean.getMinHPO())) {
            setValueText(holder.txtMin, bodyDataBean.getMinHPO() + "%");
        }
        if (!TextUtils.isEmpty(bodyDataBean.getMaxHPO()) && !"0".equals(bodyDataBean.getMaxHPO())) {
            setValueText(holder.txtMax, bodyDataBean.getMaxHPO() + "%");
        }
    }

    /**
     * Builds one bar per entry, sizes the y axis around the readings and installs the listener
     * that swaps the summary on selection.
     */
    private void bindChartData(ViewHolder holder, WatchBodyDataBean bodyDataBean, List<WatchWeekMonthInfoResultsBean> weekList) {
        MyBarChart chart = holder.chart;
        // 纵坐标
        List<BarEntry> values = new ArrayList<>();
        // 颜色
        List<Integer> colors = new ArrayList<>();
        // Both bounds start at 90, so the axis spans at least 80 to 100. For example, readings
        // between 90 and 99 give yMax 99, which maps to 100, while yMin stays 90, which maps to
        // 80.
        float yMax = 90;
        float yMin = 90;
        if (weekList != null && weekList.size() > 0) {
            // Stays true only if every entry is zero or below. In that case touch is turned off,
            // so no empty bar can be selected.
            boolean isAllNoData = true;
            for (WatchWeekMonthInfoResultsBean week : weekList) {
                int value = week.getValue();
                if (value > 0) {
                    isAllNoData = false;
                }
                // Marker
                MyMarkerView.MarkerData markerData = new MyMarkerView.MarkerData();
                markerData.setTime(week.getFormatRangeTime1());
                markerData.setValueType("血氧:");
                markerData.setValueTypeColor(R.color.app_main_color);
                markerData.setValue(value + "%");

                // Bars sit at index + 0.5 so each is centred in its unit slot. The listener
                // reverses this with x − 0.5, e.g. x 3.5 maps back to entry 3.
                values.add(new BarEntry(weekList.indexOf(week) + 0.5f, value, markerData));
                colors.add(ContextCompat.getColor(context, R.color.app_chart_text_color));

                if (value > yMax) {
                    yMax = value;
                }
                // Days without a reading (zero) are left out of the minimum, so empty days do not
                // stretch the axis down to -10.
                if (value > 0 && value < yMin) {
                    yMin = value;
                }
            }

            // 判断是否有数据可分析
            chart.setTouchEnable(!isAllNoData);

            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // A zero-height bar means no reading: the marker is hidden and the range
                    // summary comes back instead.
                    if (e.getY() > 0) {
                        // 显示markView
                        chart.setDrawMarkers(true);
                        // 更新Summary
                        WatchWeekMonthInfoResultsBean week = weekList.get((int) (e.getX() - 0.5f));
                        if (week != null) {
                            setValueText(holder.txtMin, week.getMinValue() + "%");
                            setValueText(holder.txtMax, week.getMaxValue() + "%");
                            setValueText(holder.txtAvg, week.getValue() + "%");
                            updateStatus(holder, String.valueOf(week.getValue()));
                        }
                    } else {
                        // 隐藏markView
                        chart.setDrawMarkers(false);
                        // 更新Summary
                        bindSummary(holder, bodyDataBean);
                    }
                }

                @Override
                public void onNothingSelected() {
                    bindSummary(holder, bodyDataBean);
                }
            });
        }
        BarDataSet barDataSet = new BarDataSet(values, "");
        barDataSet.setDrawValues(false);
        barDataSet.setBarBorderWidth(0.0F);
        barDataSet.setColors(colors);
        barDataSet.setHighLightAlpha(0);

        // 上下各留出一格（按10取整）
        chart.getAxisLeft().setAxisMaximum((int) (yMax / 10) * 10 + 10);
        chart.getAxisLeft().setAxisMinimum((int) (yMin / 10) * 10 - 10);

        chart.getXAxis().setDrawAxisLine(false);
        // Bars occupy 0.5 to n − 0.5, so a maximum of n (7 for a seven-entry page) keeps the last
        // bar inside the axis.
        chart.getXAxis().setAxisMaximum(weekList.size());

        BarData data = new BarData(barDataSet);
        data.setBarWidth(0.95f);
        chart.setData(data);
        // Set again here because setupChart cleared it. Markers only draw after a bar with a
        // reading is selected.
        chart.setMarker(new MyMarkerView(context));
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Thresholds work on the parsed integer: 94 and up is the recommended state, 91 to 93 is
     * hypoxemia, and 90 and below is hypoxia; e.g. "92" picks hypoxemia. An empty or "0" value
     * shows the no-data text and leaves txtAvg unchanged. A non-integer string makes
     * Integer.valueOf throw NumberFormatException.
     */
    private void updateStatus(ViewHolder holder, String value) {
        if (TextUtils.isEmpty(value) || "0".equals(value)) {
            holder.txtStatus.setText("无数据可分析");
            holder.txtTips.setText("无数据可分析");
        } else {
            setValueText(holder.txtAvg, value + "%");
            if (Integer.valueOf(value) >= 94) {
                holder.txtStatus.setText(R.string.blood_oxygen_info_recommended);
                holder.txtTips.setText(R.string.blood_oxygen_info_recommended_tips);
            } else if (Integer.valueOf(value) > 90) {
                holder.txtStatus.setText(R.string.blood_oxygen_info_hypoxemia);
                holder.txtTips.setText(R.string.blood_oxygen_info_hypoxemia_tips);
            } else {
                holder.txtStatus.setText(R.string.blood_oxygen_info_hypoxia);
                holder.txtTips.setText(R.string.blood_oxygen_info_hypoxia_tips);
            }
        }
    }

    /**
     * Switches a value view to the large reading style, and resetValueView undoes it. The typeface
     * is read from assets on every call.
     */
    private void setValueText(TextView textView, String value) {
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
        textView.setTypeface(typeFace);
        textView.setTextSize(40);
        textView.setTextColor(ContextCompat.getColor(context, R.color.app_text_color_6));
        ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).bottomMargin = 0;
        textView.setText(value);
    }

    /**
     * Placeholder style: default font, size 16, a 16dp bottom margin and a dash as text.
     */
    private void resetValueView(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextSize(16);
        textView.setTextColor(ContextCompat.getColor(context, R.color.app_text_color_3));
        ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).bottomMargin = SizeUtil.dp2px(context, 16);
        textView.setText("—");
    }

    /**
     * Called on every bind because holders are reused. It turns off markers and touch and drops
     * the marker view left by the previous page; bindChartData turns these back on when there is
     * data.
     */
    private void setupChart(MyBarChart chart) {
        chart.setMinOffset(15f);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(true);
        chart.animateY(2500);
        chart.setNoDataText("");

        // Description
        Description chartDescription = new Description();
        chartDescription.setEnabled(false);
        chart.setDescription(chartDescription);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1.0F);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setMinWidth(50.0F);
        yAxis.setDrawGridLines(true);
        yAxis.setGridColor(ContextCompat.getColor(context, R.color.app_chart_line_color));
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawZeroLine(false);
        // Exactly three labels, forced to even spacing, e.g. 80, 90 and 100 for the default range.
        yAxis.setLabelCount(3, true);
        yAxis.setTextSize(12f);
        yAxis.setTextColor(ContextCompat.getColor(context, R.color.app_chart_text_color));
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setXOffset(-8.0F);

        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDrawMarkers(false);
        chart.setMarker(null);
        chart.setTouchEnable(false);
    }

    class ViewHolder extends ButterKnifeViewHolder {
        @BindView(R.id.chart)
        MyBarChart chart;
        @BindView(R.id.txt_time1)
        TextView txtTime1;
        @BindView(R.id.txt_time2)
        TextView txtTime2;
        @BindView(R.id.txt_time3)
        TextView txtTime3;
        @BindView(R.id.txt_time4)
        TextView txtTime4;
        @BindView(R.id.txt_time5)
        TextView txtTime5;
        @BindView(R.id.txt_time6)
        TextView txtTime6;
        @BindView(R.id.txt_time7)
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

        /**
         * The list this holder was last bound to, compared by reference in the reply callback.
         */
        List<WatchWeekMonthInfoResultsBean> boundWeek;

        public ViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
