/*
 * Shows one card per inner list of week entries: a bar chart, seven range labels, three duration
 * figures and four time strings. Each bind resets the texts to dashes and the chart to a blank,
 * untouchable state, writes the labels, and then requests sleep data covering the span of the
 * entries. A response for a holder that has since been rebound is dropped. Otherwise the averages
 * fill the texts, the returned statistics are copied onto the entries, and the chart is drawn.
 * Tapping a bar swaps the texts between that bar's figures and the averages.
 */
package com.torrono.mobile.health.data.watch.adapter;

import com.github.mikephil.charting.highlight.Highlight;
import com.torrono.mobile.health.R;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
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
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.base.ButterKnifeViewHolder;
import com.torrono.mobile.health.bean.request.WatchGetBodyDataRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.WatchSleepDataBean;
import com.torrono.mobile.health.bean.response.WatchWeekMonthInfoResultsBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.data.watch.MyMarkerView;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DateUtil;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.view.widget.MyBarChart;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

import chart.touch.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Each adapter position is one inner list from data. bindWeekTitles reads indices 0 to 6, so every
 * inner list needs at least seven entries.
 */
public class SleepWeekAdapter extends RecyclerView.Adapter<SleepWeekAdapter.ViewHolder> {

    /**
     * When this is null or empty, the request falls back to AppConfig.userId.
     */
    private final String userId;
    /**
     * The beans in the inner lists are mutated in place when a response arrives, so merged
     * statistics stay in this list after the holder is recycled.
     */
    private final List<List<WatchWeekMonthInfoResultsBean>> data;
    /**
     * Captured from the parent in onCreateViewHolder and used by every helper. It is cast to
     * BaseActivity for the loading indicator and toasts, so the RecyclerView must live in a
     * BaseActivity. It stays null until the first holder is created.
     */
    private Context context;

    public SleepWeekAdapter(String userId, List<List<WatchWeekMonthInfoResultsBean>> data) {
        this.userId = userId;
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        this.context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sleep_week, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Order matters. resetViews and setupChart wipe whatever the recycled holder showed for its
     * previous position before the new labels are written and the asynchronous load starts.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final List<WatchWeekMonthInfoResultsBean> weekList = data.get(position);
        resetViews(holder);
        setupChart(holder.chart);
        bindWeekTitles(holder, weekList);
        loadWeekData(holder, weekList);
    }

    private void resetViews(final ViewHolder holder) {

        // The second argument becomes the bottom margin in dp, not the text size: 16 dp for the
        // averages and 20 dp for the four times.
        initTextView(holder.txtAvgSs, 16);
        initTextView(holder.txtAvgTotal, 16);
        initTextView(holder.txtAvgQs, 16);
        initTextView(holder.txtTimeZzrs, 20);
        initTextView(holder.txtTimeZwrs, 20);
        initTextView(holder.txtTimeZzqc, 20);
        initTextView(holder.txtTimeZwqc, 20);
    }

    private void loadWeekData(final ViewHolder holder, List<WatchWeekMonthInfoResultsBean> weekList) {

        // Each rangeTime must hold two dates separated by a slash. The request runs from the first
        // entry's start to the last entry's end, and a rangeTime without a slash makes the [1]
        // index throw.
        String startTime = weekList.get(0).getRangeTime().split("/")[0];
        String endTime = weekList.get(weekList.size() - 1).getRangeTime().split("/")[1];
        // The end date sent to the server is whatever DateUtil.nextDateString returns for the last
        // entry's end, not that end itself.
        endTime = DateUtil.nextDateString(endTime);

        ((BaseActivity) context).showDefaultLoading();
        // The loading indicator is shown once per bind. Both callbacks hide it, including
        // responses that are then discarded as stale.
        WatchGetBodyDataRequest params = new WatchGetBodyDataRequest();
        params.setAppCode(AppConfig.appCode);
        String userIdForServer = TextUtils.isEmpty(userId) ? AppConfig.userId : userId;
        params.setUserId(userIdForServer);
        params.setType("week");
        params.setStartDate(startTime);
        params.setEndDate(endTime);
        // Set before the request so the callback can compare lists by identity. A holder rebound
        // to another position holds a different list, so the late response is ignored.
        holder.boundWeek = weekList;

        HealthApi2.getInstance().fetchWatchSleepData(params, new HealthApi2.ResultCallback<BaseResponseBean<WatchSleepDataBean>>() {
            @Override
            public void success(BaseResponseBean<WatchSleepDataBean> data) {

                ((BaseActivity) context).hideLoading();

                // The holder has since been bound to another week.
                if (holder.boundWeek != weekList) return;

                // A nonzero code or a missing body leaves the dash placeholders and the blank
                // chart from setupChart in place.
                if (data.getCode() == 0 && data.getData() != null) {

                    bindAverages(holder, data.getData());

                    List<WatchWeekMonthInfoResultsBean> dataList = data.getData().getStatisticsWeekMonthInfoResults();
                    if (dataList != null && dataList.size() > 0) {

                        // copy the returned statistics onto the entries with the same range
                        for (WatchWeekMonthInfoResultsBean stepsValue : weekList) {
                            // Entries are matched by exact rangeTime string. An entry with no
                            // match keeps its earlier values, and if several returned items share
                            // a range, the last one wins.
                            for (WatchWeekMonthInfoResultsBean dataValue : dataList) {
                                if (stepsValue.getRangeTime().equals(dataValue.getRangeTime())) {
                                    stepsValue.setValue(dataValue.getValue());
                                    stepsValue.setMaxValue(dataValue.getMaxValue());
                                    stepsValue.setMinValue(dataValue.getMinValue());
                                    stepsValue.setAvgDeepSleepDuration(dataValue.getAvgDeepSleepDuration());
                                    stepsValue.setAvgLightSleepDuration(dataValue.getAvgLightSleepDuration());
                                    stepsValue.setEarliestGetUpTime(dataValue.getEarliestGetUpTime());
                                    stepsValue.setEarliestSleepTime(dataValue.getEarliestSleepTime());
                                    stepsValue.setLatestSleepTime(dataValue.getLatestSleepTime());
                                    stepsValue.setLatestGetUpTime(dataValue.getLatestGetUpTime());
                                    stepsValue.setBloodPressure(dataValue.getBloodPressure());
                                    stepsValue.setMinBloodPressure(dataValue.getMinBloodPressure());
                                    stepsValue.setMaxBloodPressure(dataValue.getMaxBloodPressure());
                                    stepsValue.setProcess(dataValue.getProcess());
                                    stepsValue.setDistance(dataValue.getDistance());
                                    stepsValue.setKilocalorie(dataValue.getKilocalorie());
                                }
                            }
                        }
                    }

                    // Drawn even when the returned list was empty or null. In that case the bars
                    // use whatever values the beans already held.
                    drawChart(holder, data.getData(), weekList);
                }
            }

            @Override
            public void failure(String message) {
                ((BaseActivity) context).hideLoading();
                ((BaseActivity) context).showToastMessage("数据加载失败！");
            }
        });
    }

    private void bindWeekTitles(final ViewHolder holder, List<WatchWeekMonthInfoResultsBean> dataList) {
        // Each label comes from one entry, in list order, indices 0 to 6.
        holder.txtTime1.setText(dataList.get(0).getFormatRangeWeek());
        holder.txtTime2.setText(dataList.get(1).getFormatRangeWeek());
        holder.txtTime3.setText(dataList.get(2).getFormatRangeWeek());
        holder.txtTime4.setText(dataList.get(3).getFormatRangeWeek());
        holder.txtTime5.setText(dataList.get(4).getFormatRangeWeek());
        holder.txtTime6.setText(dataList.get(5).getFormatRangeWeek());
        holder.txtTime7.setText(dataList.get(6).getFormatRangeWeek());
    }

    private void bindAverages(final ViewHolder holder, WatchSleepDataBean sleepData) {

        // When all three averages are zero nothing is written, so the views keep their current
        // text: the dashes after a fresh bind.
        if (sleepData.getAvgDeepSleepDuration() == 0 &&
                sleepData.getAvglightSleepDuration() == 0 &&
                sleepData.getAvgSleepDuration() == 0) return;

        // 平均
        setStyledText(holder.txtAvgTotal, 30, StringUtil.buildDurationSpan(context, sleepData.getAvgSleepDuration(), 12), 4);
        // Durations use size 30 with a bottom margin of 4, and the time strings below use size 40
        // with 6. setStyledText applies these margins as raw pixels.
        setStyledText(holder.txtAvgSs, 30, StringUtil.buildDurationSpan(context, sleepData.getAvgDeepSleepDuration(), 12), 4);
        setStyledText(holder.txtAvgQs, 30, StringUtil.buildDurationSpan(context, sleepData.getAvglightSleepDuration(), 12), 4);

        // 时间
        setStyledText(holder.txtTimeZzrs, 40, new SpannableString(sleepData.getEarliestSleepTime()), 6);
        setStyledText(holder.txtTimeZwrs, 40, new SpannableString(sleepData.getLatestSleepTime()), 6);
        setStyledText(holder.txtTimeZzqc, 40, new SpannableString(sleepData.getEarliestGetUpTime()), 6);
        setStyledText(holder.txtTimeZwqc, 40, new SpannableString(sleepData.getLatestGetUpTime()), 6);
    }

    private void drawChart(final ViewHolder holder, final WatchSleepDataBean sleepData, final List<WatchWeekMonthInfoResultsBean> list) {

        final MyBarChart chart = holder.chart;
        final List<Integer> colours = new ArrayList<>();
        // Starting bounds for the scan. The tracked maximum never drops below 600 and the tracked
        // minimum never rises above 200, so the axis always covers at least that band.
        float actualMax = 600;
        float actualMin = 200;

        List<BarEntry> entries = new ArrayList<>();
        if (list != null && list.size() > 0) {

            boolean isNoData = true;
            int minVal;
            int maxVal = (int) actualMax;
            minVal = (int) actualMin;
            for (WatchWeekMonthInfoResultsBean item : list) {

                // The value is both the bar height and, formatted by StringUtil.formatHourMinute,
                // the marker text. Any positive value marks the chart as having data.
                int value = item.getValue();
                if (value > 0) isNoData = false;
                MyMarkerView.MarkerData markerData = new MyMarkerView.MarkerData();
                markerData.setTime(item.getFormatRangeTime1());
                markerData.setValueType("睡眠:");
                markerData.setValueTypeColor(R.color.watch_data_sleep_primary);
                markerData.setValue(StringUtil.formatHourMinute(value));
                // x is index + 0.5, so each bar sits centred in its unit slot. The listener
                // reverses this with (int)(x - 0.5); for example, 3.5 gives index 3.
                entries.add(new BarEntry(list.indexOf(item) + 0.5f, value, markerData));

                // One colour is added per entry, and all of them are the same colour.
                colours.add(ContextCompat.getColor(context, R.color.watch_data_chart_text));

                if (value > maxVal) maxVal = value;
                if (value < minVal) minVal = value;
            }

            // Only an exact zero minimum is replaced by 200. A minimum of 155, for example, stays
            // and lowers the axis.
            if (minVal == 0) minVal = (int) actualMin;
            actualMax = maxVal;
            actualMin = minVal;

            // When every value is zero, touch is disabled, so no bar can be selected and the
            // per-bar figures never appear.
            chart.setTouchEnable(!isNoData);
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {

                    // If e.getY() is positive, the marker is shown along with that week's own
                    // figures. Otherwise the marker is hidden and the period averages come back.
                    if (e.getY() > 0) {

                        chart.setDrawMarkers(true);
                        // The selected entry's figures go into the same views with the same sizes
                        // and margins that bindAverages uses.
                        final WatchWeekMonthInfoResultsBean item = list.get((int) (e.getX() - 0.5f));
                        if (item != null) {
                            setStyledText(holder.txtAvgTotal, 30, StringUtil.buildDurationSpan(context, item.getValue(), 12), 4);
                            setStyledText(holder.txtAvgSs, 30, StringUtil.buildDurationSpan(context, item.getAvgDeepSleepDuration(), 12), 4);
                            setStyledText(holder.txtAvgQs, 30, StringUtil.buildDurationSpan(context, item.getAvgLightSleepDuration(), 12), 4);

                            setStyledText(holder.txtTimeZzrs, 40, new SpannableString(item.getEarliestSleepTime()), 6);
                            setStyledText(holder.txtTimeZwrs, 40, new SpannableString(item.getLatestSleepTime()), 6);
                            setStyledText(holder.txtTimeZzqc, 40, new SpannableString(item.getEarliestGetUpTime()), 6);
                            setStyledText(holder.txtTimeZwqc, 40, new SpannableString(item.getLatestGetUpTime()), 6);
                        }
                    } else {
                        chart.setDrawMarkers(false);
                        bindAverages(holder, sleepData);
                    }
                }

                @Override
                public void onNothingSelected() {
                    // Deselecting restores the average figures, just as tapping a zero bar does.
                    bindAverages(holder, sleepData);
                }
            });
        }

        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setDrawValues(false);
        dataSet.setBarBorderWidth(0f);
        dataSet.setColors(colours);
        dataSet.setHighLightAlpha(0);

        // The cast binds to actualMax before the division, so this is integer arithmetic: round
        // down to a multiple of 10, then add 200. A maximum of 723 gives 920. A minimum of 200
        // gives 0, and a minimum of 155 gives -50.
        chart.getAxisLeft().setAxisMaximum((int) actualMax / 10 * 10 + 200);
        chart.getAxisLeft().setAxisMinimum((int) actualMin / 10 * 10 - 200);
        chart.getXAxis().setDrawAxisLine(false);
        // Bars sit at i + 0.5, so ending the x range at list.size() fits the last bar's slot. For
        // seven entries the range ends at 7.
        chart.getXAxis().setAxisMaximum(list.size());

        BarData data = new BarData(dataSet);
        // A width of 0.95 of each unit slot leaves a small gap between neighbouring bars.
        data.setBarWidth(0.95f);
        chart.setData(data);
        // A fresh marker is installed on every draw, because setupChart removes it on each rebind.
        chart.setMarker(new MyMarkerView(context));
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    private void setStyledText(TextView txt, int size, SpannableString text, int margin) {

        // The typeface is created from the asset on every call, for every styled view.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
        txt.setTypeface(typeface);
        txt.setTextSize(size);
        int color = ContextCompat.getColor(context, R.color.text_primary);
        txt.setTextColor(color);
        // margin
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) txt.getLayoutParams();
        params.bottomMargin = margin;
        txt.setText(text);
    }

    private void initTextView(TextView txt, int size) {

        Typeface typeface = Typeface.DEFAULT;
        txt.setTypeface(typeface);
        // Text size is always 16 sp whatever is passed. The size argument only sets the bottom
        // margin, converted from dp.
        txt.setTextSize(16);
        txt.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        // margin
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) txt.getLayoutParams();
        params.bottomMargin = SizeUtil.dp2px(context, size);
        txt.setText("—");
    }

    private void setupChart(MyBarChart chart) {

        // Runs on every bind, so a recycled chart loses its previous marker, listener-driven state
        // and touch setting. The bars animate in over 2500 ms.
        chart.setMinOffset(15);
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
        xAxis.setDrawLabels(false);

        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setMinWidth(50f);
        axisLeft.setDrawGridLines(true);
        axisLeft.setGridColor(ContextCompat.getColor(context, R.color.watch_data_chart_grid));
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawZeroLine(false);
        axisLeft.setLabelCount(3, true);
        axisLeft.setTextSize(12f);
        axisLeft.setTextColor(ContextCompat.getColor(context, R.color.watch_data_chart_text));
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setXOffset(-8f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.getLegend().setEnabled(false);

        // Markers and touch stay off until drawChart decides, from the returned values, whether
        // the chart is selectable.
        chart.setDrawMarkers(false);
        chart.setMarker(null);
        chart.setTouchEnable(false);
    }

    @Override
    public int getItemCount() {
        // A null data list yields no items.
        return data == null ? 0 : data.size();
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
         * The week list this holder was last bound to. The load callback compares it by reference
         * to detect stale responses.
         */
        List<WatchWeekMonthInfoResultsBean> boundWeek;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
