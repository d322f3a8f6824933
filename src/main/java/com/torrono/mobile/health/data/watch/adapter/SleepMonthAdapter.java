/*
 * Backs a RecyclerView in which each page shows one group of month beans as a sleep bar chart plus
 * summary text views. Binding a page resets the text views to placeholders, configures the chart
 * and writes the month labels. It then requests month-level sleep data for the group's date range.
 * The response fills the summary, copies per-month figures into the group's beans and draws the
 * bars. Tapping a bar swaps the summary for that month's figures, and clearing the selection
 * restores the range summary. Every helper uses the context captured in onCreateViewHolder, which
 * must be a BaseActivity.
 */
package com.torrono.mobile.health.data.watch.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.torrono.mobile.health.bean.response.WatchSleepDataBean;
import com.torrono.mobile.health.bean.response.WatchWeekMonthInfoResultsBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.data.watch.MyMarkerView;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.DateUtil;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.view.widget.MyBarChart;

import java.util.ArrayList;
import java.util.List;

public class SleepMonthAdapter extends RecyclerView.Adapter<SleepMonthAdapter.ViewHolder> {

    /**
     * One list per page, each holding the month beans for that page. The beans are updated in
     * place when a response arrives.
     */
    private final List<List<WatchWeekMonthInfoResultsBean>> monthGroups;
    /**
     * If this is null or empty, the request falls back to AppConfig.userId.
     */
    private final String userId;
    /**
     * Set from the parent in onCreateViewHolder. It is null until the first holder is created, so
     * no binding helper may run before that.
     */
    private Context context;

    public SleepMonthAdapter(String userId,
            List<List<WatchWeekMonthInfoResultsBean>> monthGroups) {
        this.userId = userId;
        this.monthGroups = monthGroups;
        notifyDataSetChanged();
    }

    /**
     * Requests data from the first bean's range time up to the month after the last bean's range
     * time, so the last month is fully covered. The group must not be empty, or get(0) throws.
     */
    private void loadSleepData(final ViewHolder holder,
            List<WatchWeekMonthInfoResultsBean> dataList) {
        String startTime = dataList.get(0).getRangeTime();
        String endTime = DateUtil
                .nextMonthString(dataList.get(dataList.size() - 1).getRangeTime());

        // Stored by reference. The callback compares it with == because a recycled holder gets a
        // different list object.
        holder.boundList = dataList;
        ((BaseActivity) context).showDefaultLoading();
        WatchGetBodyDataRequest request = new WatchGetBodyDataRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(TextUtils.isEmpty(userId) ? AppConfig.userId : userId);
        request.setType("month");
        request.setStartDate(startTime);
        request.setEndDate(endTime);
        // The loading indicator shown above is hidden in both callbacks, whether the call succeeds
        // or fails.
        HealthApi2.getInstance().fetchWatchSleepData(request,
                new HealthApi2.ResultCallback<BaseResponseBean<WatchSleepDataBean>>() {
                    @Override
                    public void success(BaseResponseBean<WatchSleepDataBean> responseBeanBaseResponse) {
                        ((BaseActivity) context).hideLoading();
                        // A non-zero code leaves the placeholders from resetStatViews in place and
                        // draws no chart.
                        if (responseBeanBaseResponse.getCode() != 0) {
                            return;
                        }

                        if (responseBeanBaseResponse.getData() != null) {
                            // A holder rebound to another page keeps its views; only the beans update.
                            final boolean current = holder.boundList == dataList;
                            if (current) {
                                // Runs before the merge because it reads only the range-level
                                // averages in the response, not the per-month beans.
                                bindSummary(holder, responseBeanBaseResponse.getData());
                            }
                            List<WatchWeekMonthInfoResultsBean> list = responseBeanBaseResponse
                                    .getData().getStatisticsWeekMonthInfoResults();
                            if (list != null && list.size() > 0) {
                                // Matches each local bean's range month against each returned
                                // bean's range time. Beans with no match keep their old values. If
                                // several returned beans match, the last one's values win.
                                for (WatchWeekMonthInfoResultsBean item : dataList) {
                                    for (WatchWeekMonthInfoResultsBean infoResultsBean : list) {
                                        if (item.getRangeMonth()
                                                .equals(infoResultsBean.getRangeTime())) {
                                            item.setValue(infoResultsBean.getValue());
                                            item.setMaxValue(infoResultsBean.getMaxValue());
                                            item.setMinValue(infoResultsBean.getMinValue());
                                            item.setAvgDeepSleepDuration(
                                                    infoResultsBean.getAvgDeepSleepDuration());
                                            item.setAvgLightSleepDuration(
                                                    infoResultsBean.getAvgLightSleepDuration());
                                            item.setEarliestGetUpTime(
                                                    infoResultsBean.getEarliestGetUpTime());
                                            item.setEarliestSleepTime(
                                                    infoResultsBean.getEarliestSleepTime());
                                            item.setLatestSleepTime(
                                                    infoResultsBean.getLatestSleepTime());
                                            item.setLatestGetUpTime(
                                                    infoResultsBean.getLatestGetUpTime());
                                            item.setBloodPressure(
                                                    infoResultsBean.getBloodPressure());
                                            item.setMinBloodPressure(
                                                    infoResultsBean.getMinBloodPressure());
                                            item.setMaxBloodPressure(
                                                    infoResultsBean.getMaxBloodPressure());
                                            item.setProcess(infoResultsBean.getProcess());
                                            item.setDistance(infoResultsBean.getDistance());
                                            item.setKilocalorie(infoResultsBean.getKilocalorie());
                                        }
                                    }
                                }
                            }
                            if (current) {
                                // Must follow the merge, since the bars and the tap handler read
                                // the values just copied into dataList.
                                bindBarChart(holder, responseBeanBaseResponse.getData(), dataList);
                            }
                        }
                    }

                    @Override
                    public void failure(String error) {
                        ((BaseActivity) context).hideLoading();
                        ((BaseActivity) context).showToastMessage("数据加载失败！");
                    }
                });
    }

    /**
     * Sets the fixed look of a chart before any data arrives: no scaling, hidden x labels and
     * grid, a left axis with exactly three labels, and no legend, description or markers. Touch is
     * turned off here, and only bindBarChart turns it back on, so a chart whose data never loads
     * stays inert.
     */
    private void configureChart(MyBarChart chart) {
        chart.setMinOffset(15f);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);

        // enable dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);

        chart.setTouchEnabled(true);

        // Runs on every bind, so a recycled chart replays the 2.5 second rise when its page is
        // shown again.
        chart.animateY(2500);
        chart.setNoDataText("");

        Description descXAxis = new Description();
        descXAxis.setEnabled(false);
        chart.setDescription(descXAxis);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setMinWidth(50f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(ContextCompat.getColor(context, R.color.color_DCDFE4));
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(false);
        // Forcing the count spreads three labels evenly from the axis minimum to the maximum that
        // bindBarChart sets.
        leftAxis.setLabelCount(3, true);
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.color_6C6F75));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setXOffset(-8f);

        chart.getAxisRight().setEnabled(false);

        chart.getLegend().setEnabled(false);

        chart.setDrawMarkers(false);

        chart.setMarker(null);

        chart.setTouchEnable(false);
    }

    /**
     * Puts every statistic view back to the placeholder style before new data loads, so a recycled
     * holder never shows another page's figures while it waits.
     */
    private void resetStatViews(ViewHolder holder) {
        styleStatView(holder.txtAvgSs, 16);
        styleStatView(holder.txtAvgTotal, 16);
        styleStatView(holder.txtAvgQs, 16);
        styleStatView(holder.txtTimeZzrs, 20);
        styleStatView(holder.txtTimeZwrs, 20);
        styleStatView(holder.txtTimeZzqc, 20);
        styleStatView(holder.txtTimeZwqc, 20);
    }

    /**
     * The margin is given in dp and converted to pixels. The view's layout params must be margin
     * params or the cast fails.
     */
    private void styleStatView(TextView view, int marginDp) {
        view.setTypeface(Typeface.DEFAULT);
        view.setTextSize(16);
        view.setTextColor(ContextCompat.getColor(context, R.color.color_8d));
        int margin = SizeUtil.dp2px(context, marginDp);
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = margin;
        view.setText("—");
    }

    /**
     * Builds one bar per month bean, in list order, and fits the left axis around the values. Bars
     * sit at index plus 0.5 so each is centered in its one-unit slot, and the x axis ends at the
     * number of beans.
     */
    private void bindBarChart(final ViewHolder holder, final WatchSleepDataBean data,
            final List<WatchWeekMonthInfoResultsBean> monthInfoResults) {
        final MyBarChart chart = holder.chart;
        List<BarEntry> entryList = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // These start values keep the range at least 200 to 600 before padding. A bar widens the
        // range only when it goes above 600 or below 200.
        float maxValue = 600;
        float minValue = 200;
        if (monthInfoResults != null && monthInfoResults.size() > 0) {
            // Becomes false as soon as any month has a positive value, and touch is then enabled.
            // A page whose months are all zero cannot be tapped.
            boolean hasData = true;
            for (WatchWeekMonthInfoResultsBean item : monthInfoResults) {
                int value = item.getValue();
                if (value > 0) {
                    hasData = false;
                }

                MyMarkerView.MarkerData info = new MyMarkerView.MarkerData();
                info.setTime(item.getRangeMonth() + "月");
                info.setValueType("睡眠:");
                info.setValueTypeColor(R.color.color_MainColor);
                info.setValue(StringUtil.formatHourMinute(value));
                // x is the bean's position plus 0.5, so the fourth month sits at 3.5. The
                // selection handler reverses this.
                BarEntry entry = new BarEntry(monthInfoResults.indexOf(item) + 0.5f, value, info);

                entryList.add(entry);
                colors.add(ContextCompat.getColor(context, R.color.color_6C6F75));

                if (value > maxValue) {
                    maxValue = value;
                }

                if (value < minValue) {
                    minValue = value;
                }
            }
            // A zero-value month drags minValue to 0. Resetting it to 200 gives an axis floor of 0
            // instead of -200. Values from 1 to 199 are kept, so 150 gives a floor of -50.
            if (minValue == 0) {
                minValue = 200;
            }

            chart.setTouchEnable(!hasData);
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, Highlight highlight) {
                    // A bar with no sleep falls back to the range summary instead of showing a
                    // month of zeros.
                    if (entry.getY() > 0) {
                        chart.setDrawMarkers(true);
                        // Undoes the 0.5 shift, so x 3.5 maps back to index 3 in the same list the
                        // bars were built from.
                        int index = (int) (entry.getX() - 0.5f);
                        WatchWeekMonthInfoResultsBean item = monthInfoResults.get(index);
                        if (item != null) {
                            styleValueView(holder.txtAvgTotal, 30,
                                    StringUtil.buildDurationSpan(context, item.getValue(), 12), 4);
                            styleValueView(holder.txtAvgSs, 30,
                                    StringUtil.buildDurationSpan(context,
                                            item.getAvgDeepSleepDuration(), 12), 4);
                            styleValueView(holder.txtAvgQs, 30,
                                    StringUtil.buildDurationSpan(context,
                                            item.getAvgLightSleepDuration(), 12), 4);
                            styleValueView(holder.txtTimeZzrs, 40,
                                    new SpannableString(item.getEarliestSleepTime()), 6);
                            styleValueView(holder.txtTimeZwrs, 40,
                                    new SpannableString(item.getLatestSleepTime()), 6);
                            styleValueView(holder.txtTimeZzqc, 40,
                                    new SpannableString(item.getEarliestGetUpTime()), 6);
                            styleValueView(holder.txtTimeZwqc, 40,
                                    new SpannableString(item.getLatestGetUpTime()), 6);
                        }
                    } else {
                        chart.setDrawMarkers(false);
                        bindSummary(holder, data);
                    }
                }

                @Override
                public void onNothingSelected() {
                    bindSummary(holder, data);
                }
            });
        }

        BarDataSet dataSet = new BarDataSet(entryList, "");
        dataSet.setDrawValues(false);
        dataSet.setBarBorderWidth(0f);
        dataSet.setColors(colors);
        dataSet.setHighLightAlpha(0);

        // Rounds down to a multiple of 10, then pads by 200. A peak of 637 gives a ceiling of 830,
        // and the default floor of 200 gives an axis minimum of 0.
        chart.getAxisLeft().setAxisMaximum((int) maxValue / 10 * 10 + 200);
        chart.getAxisLeft().setAxisMinimum((int) minValue / 10 * 10 - 200);
        chart.getXAxis().setDrawAxisLine(false);
        // One slot per bean, matching the 0.5-offset bar positions. The list must be non-null at
        // this point.
        chart.getXAxis().setAxisMaximum(monthInfoResults.size());
        BarData barData = new BarData(dataSet);
        // A width of 0.95 leaves a small gap in each one-unit slot.
        barData.setBarWidth(0.95f);
        chart.setData(barData);

        // The marker is attached but stays hidden until a positive bar is selected, because
        // configureChart turned marker drawing off.
        chart.setMarker(new MyMarkerView(context));

        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Labels the first six beans with their month number plus the month suffix and hides the
     * seventh label. A group therefore needs at least six beans, and any further beans get no
     * label.
     */
    private void bindTimeLabels(ViewHolder holder,
            List<WatchWeekMonthInfoResultsBean> monthInfoResults) {
        holder.txtTime1.setText(monthInfoResults.get(0).getRangeMonth() + "月");
        holder.txtTime2.setText(monthInfoResults.get(1).getRangeMonth() + "月");
        holder.txtTime3.setText(monthInfoResults.get(2).getRangeMonth() + "月");
        holder.txtTime4.setText(monthInfoResults.get(3).getRangeMonth() + "月");
        holder.txtTime5.setText(monthInfoResults.get(4).getRangeMonth() + "月");
        holder.txtTime6.setText(monthInfoResults.get(5).getRangeMonth() + "月");
        ((ViewGroup.MarginLayoutParams) holder.txtTime6.getLayoutParams()).rightMargin = 0;
        holder.txtTime7.setVisibility(View.GONE);
    }

    /**
     * Applies the value style: the bundled condensed font (loaded from assets on every call),
     * white text, and a bottom margin taken as raw pixels, unlike the dp conversion in
     * styleStatView.
     */
    private void styleValueView(TextView view, int textSize, SpannableString text, int bottomMargin) {
        view.setTypeface(
                Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf"));
        view.setTextSize(textSize);
        view.setTextColor(ContextCompat.getColor(context, R.color.white));
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = bottomMargin;
        view.setText(text);
    }

    /**
     * Shows the range-level averages and the earliest and latest times from the response. If all
     * three averages are zero, it returns without touching the views, which keep whatever they
     * showed before: either the placeholders or the last tapped month.
     */
    private void bindSummary(ViewHolder holder, WatchSleepDataBean data) {
        if (data.getAvgDeepSleepDuration() == 0
                && data.getAvglightSleepDuration() == 0
                && data.getAvgSleepDuration() == 0) {
            return;
        }

        styleValueView(
                holder.txtAvgTotal, 30,
                StringUtil.buildDurationSpan(context, data.getAvgSleepDuration(), 12), 4);
        styleValueView(
                holder.txtAvgSs, 30,
                StringUtil.buildDurationSpan(context, data.getAvgDeepSleepDuration(), 12), 4);
        styleValueView(
                holder.txtAvgQs, 30,
                StringUtil.buildDurationSpan(context, data.getAvglightSleepDuration(), 12), 4);
        styleValueView(
                holder.txtTimeZzrs, 40, new SpannableString(data.getEarliestSleepTime()), 6);
        styleValueView(
                holder.txtTimeZwrs, 40, new SpannableString(data.getLatestSleepTime()), 6);
        styleValueView(holder.txtTimeZzqc, 40, new SpannableString(data.getEarliestGetUpTime()), 6);
        styleValueView(holder.txtTimeZwqc, 40, new SpannableString(data.getLatestGetUpTime()), 6);
    }

    @Override
    public int getItemCount() {
        // A null group list gives an empty adapter.
        return monthGroups == null ? 0 : monthGroups.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The views and chart are reset before the request because the response may arrive much
        // later or not at all.
        List<WatchWeekMonthInfoResultsBean> dataList = monthGroups.get(position);
        resetStatViews(holder);
        configureChart(holder.chart);
        bindTimeLabels(holder, dataList);
        loadSleepData(holder, dataList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter keeps the latest parent context for all helpers, including the BaseActivity
        // casts.
        this.context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_step_data_chart, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the views of one page plus the group it last requested data for.
     */
    class ViewHolder extends ButterKnifeViewHolder {

        @BindView(R.id.chart)
        MyBarChart chart;
        @BindView(R.id.chart_txt_time_1)
        TextView txtTime1;
        @BindView(R.id.chart_txt_time_2)
        TextView txtTime2;
        @BindView(R.id.chart_txt_time_3)
        TextView txtTime3;
        @BindView(R.id.chart_txt_time_4)
        TextView txtTime4;
        @BindView(R.id.chart_txt_time_5)
        TextView txtTime5;
        @BindView(R.id.chart_txt_time_6)
        TextView txtTime6;
        @BindView(R.id.chart_txt_time_7)
        TextView txtTime7;
        @BindView(R.id.txt_avg_total)
        TextView txtAvgTotal;
        @BindView(R.id.txt_avg_ss)
        TextView txtAvgSs;
        @BindView(R.id.txt_avg_qs)
        TextView txtAvgQs;
        @BindView(R.id.txt_time_zzrs)
        TextView txtTimeZzrs;
        @BindView(R.id.txt_time_zwrs)
        TextView txtTimeZwrs;
        @BindView(R.id.txt_time_zzqc)
        TextView txtTimeZzqc;
        @BindView(R.id.txt_time_zwqc)
        TextView txtTimeZwqc;
        /**
         * The group most recently passed to loadSleepData, compared by identity in its callback.
         */
        List<WatchWeekMonthInfoResultsBean> boundList;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
