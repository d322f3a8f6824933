/*
 * Shows one page per group of week summaries: a bar chart of weekly step values, seven range
 * labels and four headline stats. Binding a page resets the stats to dash placeholders, styles the
 * chart and sets the labels, then requests step data for the group's whole span. The response
 * fills the span totals, is merged into the group's own beans by matching range, and then drives
 * the bars. Tapping a bar with a positive value switches the stats to that week, and clearing the
 * selection restores the span totals. The context field is taken from the parent view and cast to
 * BaseActivity for the loading and toast calls.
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
import com.torrono.mobile.health.bean.response.WatchStepDataBean;
import com.torrono.mobile.health.bean.response.WatchWeekMonthInfoResultsBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.data.watch.MyMarkerView;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.BigDecimalUtils;
import com.torrono.mobile.health.tool.DateUtil;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.view.widget.MyBarChart;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

import chart.touch.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class StepWeekAdapter extends RecyclerView.Adapter<StepWeekAdapter.ViewHolder> {

    /**
     * Sent in the request when non-empty; otherwise AppConfig.userId is sent.
     */
    private final String userId;
    /**
     * Set only in onCreateViewHolder, so every helper that reads it needs a holder to have been
     * created first; loadWeekData requires it to be a BaseActivity.
     */
    private Context context;
    /**
     * One inner list per page. The same inner list object is later compared by identity and merged
     * into when its response arrives.
     */
    private final List<List<WatchWeekMonthInfoResultsBean>> weekGroups;

    public StepWeekAdapter(String userId, List<List<WatchWeekMonthInfoResultsBean>> weekGroups) {
        this.userId = userId;
        this.weekGroups = weekGroups;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_step_week, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        List<WatchWeekMonthInfoResultsBean> list = weekGroups.get(position);
        // Placeholders come first so that a recycled holder never shows the previous page's
        // numbers while its new request is still in flight.
        showEmptyValues(holder);
        setupChart(holder.chart);
        bindWeekLabels(holder, list);
        loadWeekData(holder, list);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages.
        return weekGroups == null ? 0 : weekGroups.size();
    }

    /**
     * Requires at least seven beans, with indexes 0 to 6 feeding txtTime1 to txtTime7; a shorter
     * group throws IndexOutOfBoundsException.
     */
    private void bindWeekLabels(ViewHolder holder, List<WatchWeekMonthInfoResultsBean> list) {
        holder.txtTime1.setText(list.get(0).getFormatRangeWeek());
        holder.txtTime2.setText(list.get(1).getFormatRangeWeek());
        holder.txtTime4.setText(list.get(3).getFormatRangeWeek());
        holder.txtTime3.setText(list.get(2).getFormatRangeWeek());
        holder.txtTime5.setText(list.get(4).getFormatRangeWeek());
        holder.txtTime6.setText(list.get(5).getFormatRangeWeek());
        holder.txtTime7.setText(list.get(6).getFormatRangeWeek());
    }

    /**
     * Runs on every bind, so a recycled chart gets the same base setup before its new data
     * arrives.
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
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // X labels stay hidden because the seven TextViews under the chart serve as week labels.
        xAxis.setDrawLabels(false);

        YAxis leftAxis = chart.getAxisLeft(); // y轴左侧
        leftAxis.setMinWidth(50f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(ContextCompat.getColor(context, R.color.watch_data_chart_grid));
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(false);
        // Forces exactly three evenly spaced left-axis labels between the bounds that
        // bindChartData sets later.
        leftAxis.setLabelCount(3, true);
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.watch_data_chart_text));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setXOffset(-8f);

        YAxis rightAxis = chart.getAxisRight(); // y轴右侧
        rightAxis.setEnabled(false);

        chart.getLegend().setEnabled(false);
        // Markers and touch start off. bindChartData turns touch back on only when some week has a
        // positive value, and the selection listener switches markers on and off.
        chart.setDrawMarkers(false);
        chart.setMarker(null);
        chart.setTouchEnable(false);
    }

    /**
     * Converts dp to pixels for the bottom margin and shows a dash in the secondary style;
     * setStatValue later overwrites every one of these properties.
     */
    private void showEmptyValue(TextView textView, int dp) {
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextSize(16);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        int marginBottom = SizeUtil.dp2px(context, dp);
        ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).bottomMargin = marginBottom;
        textView.setText("—");
    }

    private void showEmptyValues(ViewHolder holder) {
        showEmptyValue(holder.txtStep, 20);
        showEmptyValue(holder.txtProgress, 20);
        showEmptyValue(holder.txtDistance, 20);
        showEmptyValue(holder.txtCal, 20);
    }

    private void loadWeekData(final ViewHolder holder, final List<WatchWeekMonthInfoResultsBean> weeks) {
        // startDate is the text before "/" in the first week's rangeTime. endDate is built from
        // the text after "/" in the last week's rangeTime, passed through DateUtil.nextDateString.
        // The list must be non-empty and each rangeTime must contain "/".
        final String startDate = weeks.get(0).getRangeTime().split("/")[0];
        final String endDate = DateUtil.nextDateString(weeks.get(weeks.size() - 1).getRangeTime().split("/")[1]);

        ((BaseActivity) context).showDefaultLoading();
        WatchGetBodyDataRequest request = new WatchGetBodyDataRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(!TextUtils.isEmpty(userId) ? userId : AppConfig.userId);
        request.setType("week");
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        ApiClient.getInstance().fetchWatchStepData(request, new ApiClient.ResponseCallback<BaseResponseBean<WatchStepDataBean>>() {
            @Override
            public void success(BaseResponseBean<WatchStepDataBean> response) {
                ((BaseActivity) context).hideLoading();
                // A non-zero code or null data leaves the placeholders and an empty chart; the
                // loading indicator has already been hidden either way.
                if (response.getCode() == 0 && response.getData() != null) {

                    // A holder rebound to another group in the meantime is left to its own request.
                    int pos = holder.getAdapterPosition();
                    // While the request runs, the holder may have been recycled for another page.
                    // The identity check confirms it still shows this group. For example, if it
                    // now sits at position 5 but the request was made for page 2's list, neither
                    // the stats nor the chart are written.
                    final boolean stillBound = pos != RecyclerView.NO_POSITION && pos < weekGroups.size() && weekGroups.get(pos) == weeks;
                    if (stillBound) {
                        bindStepData(holder, response.getData());
                    }

                    // The merge runs even when the holder has moved on, so the group's beans keep
                    // the fetched values. Each local week copies every field from the response
                    // entry with an equal rangeTime; if ranges repeat, the last match wins, and
                    // weeks with no match keep their old values.
                    List<WatchWeekMonthInfoResultsBean> statisticsWeekMonthInfoResults = response.getData().getStatisticsWeekMonthInfoResults();
                    if (statisticsWeekMonthInfoResults != null && statisticsWeekMonthInfoResults.size() > 0) {
                        for (WatchWeekMonthInfoResultsBean result : weeks) {
                            for (WatchWeekMonthInfoResultsBean results : statisticsWeekMonthInfoResults) {
                                if (result.getRangeTime().equals(results.getRangeTime())) {
                                    result.setValue(results.getValue());
                                    result.setMaxValue(results.getMaxValue());
                                    result.setMinValue(results.getMinValue());
                                    result.setAvgDeepSleepDuration(results.getAvgDeepSleepDuration());
                                    result.setAvgLightSleepDuration(results.getAvgLightSleepDuration());
                                    result.setEarliestGetUpTime(results.getEarliestGetUpTime());
                                    result.setEarliestSleepTime(results.getEarliestSleepTime());
                                    result.setLatestSleepTime(results.getLatestSleepTime());
                                    result.setLatestGetUpTime(results.getLatestGetUpTime());
                                    result.setBloodPressure(results.getBloodPressure());
                                    result.setMinBloodPressure(results.getMinBloodPressure());
                                    result.setMaxBloodPressure(results.getMaxBloodPressure());
                                    result.setProcess(results.getProcess());
                                    result.setDistance(results.getDistance());
                                    result.setKilocalorie(results.getKilocalorie());
                                }
                            }
                        }
                    }

                    // The chart is drawn only after the merge, because its bars read values from
                    // the merged weeks.
                    if (stillBound) {
                        bindChartData(holder, response.getData(), weeks);
                    }
                }
            }

            @Override
            public void failure(String reason) {
                ((BaseActivity) context).hideLoading();
                ((BaseActivity) context).showToastMessage("数据加载失败！");
            }
        });
    }

    private void bindStepData(ViewHolder holder, WatchStepDataBean stepData) {
        // A zero step count for the span returns without touching the views, which after a bind
        // still show the dash placeholders.
        if (stepData.getStepCount() == 0) return;
        setStatValue(holder.txtStep, 40, StringUtil.formatCount(stepData.getStepCount()), 6);
        setStatValue(holder.txtProgress, 40, stepData.getProcess() + "%", 6);
        // Distance and kilocalorie are divided by 1000 and passed to BigDecimalUtils with one
        // decimal place.
        setStatValue(holder.txtDistance, 40, String.valueOf(BigDecimalUtils.truncate(stepData.getDistance() / 1000.0, 1)), 6);
        setStatValue(holder.txtCal, 40, String.valueOf(BigDecimalUtils.roundAwayFromZero(stepData.getKilocalorie() / 1000f, 1)), 6);
    }

    /**
     * Reverses the styling from showEmptyValue, using a font loaded from assets, a larger size and
     * the primary colour. The margin is assigned as given, without the dp conversion that
     * showEmptyValue applies.
     */
    private void setStatValue(TextView view, int textSize, String value, int margin) {
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf"));
        view.setTextSize(textSize);
        view.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = margin;
        view.setText(value);
    }

    private void bindChartData(final ViewHolder holder, final WatchStepDataBean stepData, final List<WatchWeekMonthInfoResultsBean> weeks) {
        final MyBarChart chart = holder.chart;
        List<BarEntry> values = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Starting values keep the axis top at 3000 or more, and the floor at 200 or less before
        // rounding.
        int max = 3000;
        int min = 200;
        if (weeks != null && weeks.size() > 0) {
            boolean noValue = true;
            for (WatchWeekMonthInfoResultsBean week : weeks) {
                int value = week.getValue();
                if (value > 0) {
                    noValue = false;
                }
                MyMarkerView.MarkerData markerData = new MyMarkerView.MarkerData();
                markerData.setTime(week.getFormatRangeTime1());
                markerData.setValueType("步数:");
                markerData.setValueTypeColor(R.color.watch_data_step_primary);
                markerData.setValue(value + "步");
                // Bar i sits at x = i + 0.5, so with an x maximum of weeks.size(), seven bars are
                // centred in the slots from 0 to 7. indexOf returns the first position holding
                // this bean.
                values.add(new BarEntry(weeks.indexOf(week) + 0.5f, value, markerData));
                colors.add(ContextCompat.getColor(context, R.color.watch_data_chart_text));

                if (value > max) {
                    max = value;
                }
                if (value < min) {
                    min = value;
                }
            }
            // If any week is 0, min drops to 0; resetting it to 200 puts the axis floor at 0
            // instead of -200.
            if (min == 0) {
                min = 200;
            }
            // With every week at 0, touch stays off and no bar can be selected.
            chart.setTouchEnable(!noValue);
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                @Override
                public void onValueSelected(Entry entry, Highlight highlight) {

                    // A zero-height bar shows no marker and brings back the span totals instead of
                    // per-week figures.
                    if (entry.getY() > 0) {
                        chart.setDrawMarkers(true);
                        // 柱子的 x 坐标为下标 + 0.5
                        WatchWeekMonthInfoResultsBean selectedWeek = weeks.get((int) (entry.getX() - 0.5f));
                        if (selectedWeek != null) {
                            setStatValue(holder.txtStep, 40, StringUtil.formatCount(selectedWeek.getValue()), 6);
                            // Progress is cast to int, which drops any fraction. Distance and
                            // kilocalorie are divided by 1000 and rounded to one decimal place.
                            setStatValue(holder.txtProgress, 40, (int) selectedWeek.getProcess() + "%", 6);
                            setStatValue(holder.txtDistance, 40, String.valueOf(BigDecimalUtils.roundAwayFromZero(selectedWeek.getDistance() / 1000f, 1)), 6);
                            setStatValue(holder.txtCal, 40, String.valueOf(BigDecimalUtils.roundAwayFromZero(selectedWeek.getKilocalorie() / 1000f, 1)), 6);
                        }
                    } else {
                        chart.setDrawMarkers(false);
                        bindStepData(holder, stepData);
                    }
                }

                @Override
                public void onNothingSelected() {
                    // Clearing the selection puts the span totals back.
                    bindStepData(holder, stepData);
                }
            });
        }
        // If weeks is empty, values stays empty and the chart receives a data set with no bars.
        BarDataSet set = new BarDataSet(values, "");
        set.setDrawValues(false);
        set.setBarBorderWidth(0f);
        set.setColors(colors);
        // A highlight alpha of 0 means a selected bar looks the same as the others; only the
        // marker shows the selection.
        set.setHighLightAlpha(0);
        // Integer division rounds down to a multiple of 10 before the 200 padding. For example, a
        // max of 4523 gives 4720 and a min of 150 gives -50; if all weeks are 0, max stays 3000
        // and min resets to 200, giving 3200 and 0.
        chart.getAxisLeft().setAxisMaximum((max / 10) * 10 + 200);
        chart.getAxisLeft().setAxisMinimum((min / 10) * 10 - 200);
        chart.getXAxis().setDrawAxisLine(false);
        chart.getXAxis().setAxisMaximum(weeks.size());
        BarData data = new BarData(set);
        // A width of 0.95 in each one-unit slot leaves a thin gap between bars.
        data.setBarWidth(0.95f);
        chart.setData(data);
        // The marker is attached after the data is set, but it is drawn only once the listener
        // enables markers for a positive bar.
        chart.setMarker(new MyMarkerView(context));
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Fields are filled by StepWeekAdapter$ViewHolder_ViewBinding. txtTime1 to txtTime7 hold the
     * week labels, and txtStep, txtProgress, txtDistance and txtCal hold the headline stats.
     */
    class ViewHolder extends ButterKnifeViewHolder {
        @BindView(R.id.chart)
        MyBarChart chart;
        @BindView(R.id.tv_time1)
        TextView txtTime1;
        @BindView(R.id.tv_time2)
        TextView txtTime2;
        @BindView(R.id.tv_time3)
        TextView txtTime3;
        @BindView(R.id.tv_time4)
        TextView txtTime4;
        @BindView(R.id.tv_time5)
        TextView txtTime5;
        @BindView(R.id.tv_time6)
        TextView txtTime6;
        @BindView(R.id.tv_time7)
        TextView txtTime7;
        @BindView(R.id.tv_step)
        TextView txtStep;
        @BindView(R.id.tv_progress)
        TextView txtProgress;
        @BindView(R.id.tv_distance)
        TextView txtDistance;
        @BindView(R.id.tv_cal)
        TextView txtCal;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
