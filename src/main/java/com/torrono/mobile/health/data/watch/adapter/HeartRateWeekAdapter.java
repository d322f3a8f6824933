/*
 * Adapter for a RecyclerView in which each item is a group of weeks, drawn as one heart-rate bar
 * per week with min, average and max texts below. Binding resets the texts to placeholders, styles
 * the chart, writes seven week labels and then asks HealthApi2 for the week data covering the
 * group's dates. The response is merged into the week beans in place and, if the holder still
 * shows the same group, fills the summary texts and builds the chart. Selecting a bar shows that
 * week's values, and clearing the selection restores the summary. The cached context is used by
 * every styling step and must be a BaseActivity.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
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

public class HeartRateWeekAdapter extends RecyclerView.Adapter<HeartRateWeekAdapter.ViewHolder> {

    /**
     * Captured in onCreateViewHolder, so it stays null until the first holder is created; all
     * later styling and the loading dialogs depend on it.
     */
    private Context context;

    private final String userId;
    /**
     * One inner list per item; each needs at least seven entries for the labels, and each entry's
     * range time is read as "start/end".
     */
    private final List<List<WatchWeekMonthInfoResultsBean>> weekGroups;

    public HeartRateWeekAdapter(String userId, List<List<WatchWeekMonthInfoResultsBean>> weeks) {
        this.userId = userId;
        this.weekGroups = weeks;
        notifyDataSetChanged();
    }

    class ViewHolder extends ButterKnifeViewHolder {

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

        /**
         * Group this holder was last bound to; the request callback compares it by reference to
         * notice that the holder was recycled before the reply arrived.
         */
        List<WatchWeekMonthInfoResultsBean> boundWeeks;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    @Override
    public HeartRateWeekAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cached for the styling helpers and the BaseActivity casts in the request callbacks.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.month_heart_rate_fragment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows no items rather than failing.
        return weekGroups == null ? 0 : weekGroups.size();
    }

    @Override
    public void onBindViewHolder(HeartRateWeekAdapter.ViewHolder holder, int position) {
        List<WatchWeekMonthInfoResultsBean> weeks = weekGroups.get(position);
        // Placeholders are set first so that a recycled holder does not keep showing the previous
        // group's numbers while the request is in flight.
        showNoData(holder);
        styleChart(holder.chart);
        bindWeekLabels(holder, weeks);
        loadHeartRate(holder, weeks);
    }

    private void loadHeartRate(ViewHolder holder, List<WatchWeekMonthInfoResultsBean> weeks) {
        // The request spans from the start of the first week to the end of the last, with the end
        // passed through DateUtil.nextDateString.
        String startDate = weeks.get(0).getRangeTime().split("/")[0];
        String endDate = DateUtil.nextDateString(weeks.get(weeks.size() - 1).getRangeTime().split("/")[1]);
        // Must be set before the request starts, or the callback's reference check would compare
        // against the wrong group.
        holder.boundWeeks = weeks;
        ((BaseActivity) context).showDefaultLoading();
        WatchGetBodyDataRequest request = new WatchGetBodyDataRequest();
        request.setAppCode(AppConfig.appCode);
        // Falls back to the app-wide user id when none, or an empty one, was given.
        request.setUserId(!TextUtils.isEmpty(userId) ? userId : AppConfig.userId);
        request.setDataType("heartRate");
        request.setType("week");
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        HealthApi2.getInstance().getWatchBodyData(request, new HealthApi2.ResponseCallback<BaseResponseBean<WatchBodyDataBean>>() {
            @Override
            public void success(BaseResponseBean<WatchBodyDataBean> t) {
                ((BaseActivity) context).hideLoading();
                // On a non-zero code or missing data nothing is updated, so the placeholders and
                // an empty chart remain.
                if (t.getCode() == 0 && t.getData() != null) {
                    // When the holder has moved to another group, only the merge below still runs,
                    // so the fetched values are kept in the shared beans without drawing over the
                    // other group.
                    boolean stillBound = holder.boundWeeks == weeks;
                    if (stillBound) bindSummary(holder, t.getData());
                    List<WatchWeekMonthInfoResultsBean> data = t.getData().getStatisticsWeekMonthInfoResults();
                    if (data != null && data.size() > 0) {
                        // Results are matched to weeks by exact range-time string; if two results
                        // share a range, the later one's fields win.
                        for (WatchWeekMonthInfoResultsBean bean : weeks) {
                            for (WatchWeekMonthInfoResultsBean result : data) {
                                if (bean.getRangeTime().equals(result.getRangeTime())) {
                                    bean.setValue(result.getValue());
                                    bean.setMaxValue(result.getMaxValue());
                                    bean.setMinValue(result.getMinValue());
                                    bean.setAvgDeepSleepDuration(result.getAvgDeepSleepDuration());
                                    bean.setAvgLightSleepDuration(result.getAvgLightSleepDuration());
                                    bean.setEarliestGetUpTime(result.getEarliestGetUpTime());
                                    bean.setEarliestSleepTime(result.getEarliestSleepTime());
                                    bean.setLatestSleepTime(result.getLatestSleepTime());
                                    bean.setLatestGetUpTime(result.getLatestGetUpTime());
                                    bean.setBloodPressure(result.getBloodPressure());
                                    bean.setMinBloodPressure(result.getMinBloodPressure());
                                    bean.setMaxBloodPressure(result.getMaxBloodPressure());
                                    bean.setProcess(result.getProcess());
                                    bean.setDistance(result.getDistance());
                                    bean.setKilocalorie(result.getKilocalorie());
                                }
                            }
                        }
                    }
                    // Runs after the merge so the bars use the freshly merged week values.
                    if (stillBound) setupChart(holder, t.getData(), weeks);
                }
            }

            // On failure only a toast is shown; the placeholders and an empty chart remain.
            @Override
            public void failure(String error) {
                ((BaseActivity) context).hideLoading();
                ((BaseActivity) context).showToastMessage("数据加载失败！");
            }
        });
    }

    /**
     * X labels are hidden because the seven text views carry the week labels; the left axis is
     * forced to three evenly spaced labels.
     */
    private void styleChart(MyBarChart chart) {
        chart.setMinOffset(15f);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(true);
        chart.animateY(2500);
        chart.setNoDataText("");
        Description d = new Description();
        d.setEnabled(false);
        chart.setDescription(d);
        //x轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);
        //y轴样式
        YAxis leftAxis = chart.getAxisLeft();
        //左侧Y轴样式
        leftAxis.setMinWidth(50f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(ContextCompat.getColor(context, R.color.text_999999));
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setLabelCount(3, true);
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.stroke_ebebeb));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setXOffset(-8f);
        //右侧Y轴样式
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        //获取此图表的图例。
        Legend l = chart.getLegend();
        l.setEnabled(false);
        // Markers and touch stay off until setupChart turns them on for a group that has data.
        chart.setDrawMarkers(false);
        chart.setMarker(null);
        chart.setTouchEnable(false);
    }

    /**
     * Puts the item into its no-data state: status and tips read "no data to analyse" and the
     * three value texts show a dash.
     */
    private void showNoData(ViewHolder holder) {
        holder.txtStatus.setText("无数据可分析");
        holder.txtTips.setText("无数据可分析");
        styleEmptyText(holder.txtAvg);
        styleEmptyText(holder.txtMin);
        styleEmptyText(holder.txtMax);
    }

    private void styleEmptyText(TextView view) {
        view.setTypeface(Typeface.DEFAULT);
        view.setTextSize(16);
        view.setTextColor(ContextCompat.getColor(context, R.color.text_cccccc));
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = SizeUtil.dp2px(context, 16f);
        view.setText("—");
    }

    /**
     * Reads indices 0 to 6, so a group with fewer than seven weeks throws here.
     */
    private void bindWeekLabels(ViewHolder holder, List<WatchWeekMonthInfoResultsBean> weeks) {
        holder.txtTime1.setText(weeks.get(0).getFormatRangeWeek());
        holder.txtTime2.setText(weeks.get(1).getFormatRangeWeek());
        holder.txtTime3.setText(weeks.get(2).getFormatRangeWeek());
        holder.txtTime4.setText(weeks.get(3).getFormatRangeWeek());
        holder.txtTime5.setText(weeks.get(4).getFormatRangeWeek());
        holder.txtTime6.setText(weeks.get(5).getFormatRangeWeek());
        holder.txtTime7.setText(weeks.get(6).getFormatRangeWeek());
    }

    private void setupChart(final ViewHolder holder, WatchBodyDataBean data, List<WatchWeekMonthInfoResultsBean> weeks) {
        final MyBarChart chart = holder.chart;
        // Starting bounds keep the axis covering at least 70 to 90 even when all values sit inside
        // that band.
        float max = 90, min = 70;
        List<BarEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (weeks != null && weeks.size() > 0) {
            boolean isAllNoData = true;
            for (WatchWeekMonthInfoResultsBean week : weeks) {
                int value = week.getValue();
                if (value > 0) isAllNoData = false;
                MyMarkerView.MarkerData markerData = new MyMarkerView.MarkerData();
                markerData.setTime(week.getFormatRangeTime1());
                markerData.setValueType("心率:");
                markerData.setValueTypeColor(R.color.heart_rate);
                markerData.setValue(value + "次/分");
                // Bar i is centred at i + 0.5 inside slot [i, i+1]; the listener reverses this,
                // e.g. the third week is drawn at 2.5 and maps back to index 2.
                entries.add(new BarEntry(weeks.indexOf(week) + 0.5f, value, markerData));
                colors.add(ContextCompat.getColor(context, R.color.stroke_ebebeb));
                if (value > max) max = value;
                // Weeks without data (value 0) are left out of the minimum, so they do not pull the
                // axis floor down.
                if (value > 0 && value < min) min = value;
            }
            // Touch is enabled only when at least one week has a value above zero.
            chart.setTouchEnable(!isAllNoData);
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // Tapping a zero bar hides the markers and falls back to the group summary
                    // instead of showing zeros.
                    if (e.getY() > 0) {
                        chart.setDrawMarkers(true);
                        WatchWeekMonthInfoResultsBean value = weeks.get((int) (e.getX() - 0.5f));
                        if (value != null) {
                            styleValueText(holder.txtMin, String.valueOf(value.getMinValue()));
                            styleValueText(holder.txtMax, String.valueOf(value.getMaxValue()));
                            styleValueText(holder.txtAvg, String.valueOf(value.getValue()));
                            bindAverageStatus(holder, String.valueOf(value.getValue()));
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
        BarDataSet barSet = new BarDataSet(entries, "");
        barSet.setDrawValues(false);
        barSet.setBarBorderWidth(0f);
        barSet.setColors(colors);
        barSet.setHighLightAlpha(0);
        // Bounds round down to a multiple of ten and pad by ten, e.g. values 65 and 120 give an
        // axis of 50 to 130, and a group with no data gives 60 to 100.
        chart.getAxisLeft().setAxisMaximum((int) max / 10 * 10 + 10);
        chart.getAxisLeft().setAxisMinimum((int) min / 10 * 10 - 10);
        chart.getXAxis().setDrawAxisLine(false);
        // Matches the 0.5 offset of the bars, so the last slot ends at the number of weeks.
        chart.getXAxis().setAxisMaximum(weeks.size());
        BarData barData = new BarData(barSet);
        // A width of 0.95 leaves a small gap between neighbouring bars.
        barData.setBarWidth(0.95f);
        chart.setData(barData);
        // The marker is attached here, but it is drawn only once a bar with a value is selected.
        chart.setMarker(new MyMarkerView(context));
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Minimum and maximum are replaced only when they are non-empty and not "0", so otherwise the
     * current text stays as it is.
     */
    private void bindSummary(ViewHolder holder, WatchBodyDataBean data) {
        bindAverageStatus(holder, data.getAvgHPO());
        if (!(TextUtils.isEmpty(data.getMinHPO()) || "0".equals(data.getMinHPO()))) {
            styleValueText(holder.txtMin, data.getMinHPO());
        }
        if (!(TextUtils.isEmpty(data.getMaxHPO()) || "0".equals(data.getMaxHPO()))) {
            styleValueText(holder.txtMax, data.getMaxHPO());
        }
    }

    /**
     * An empty or "0" average changes only the status texts and leaves the average text untouched;
     * otherwise the value is parsed as an integer, and anything above 100 chooses the high texts,
     * e.g. 101 is high and 100 is normal.
     */
    private void bindAverageStatus(ViewHolder holder, String avg) {
        if (TextUtils.isEmpty(avg) || "0".equals(avg)) {
            holder.txtStatus.setText("无数据可分析");
            holder.txtTips.setText("无数据可分析");
        } else {
            styleValueText(holder.txtAvg, avg);
            if (Integer.valueOf(avg) > 100) {
                holder.txtStatus.setText(R.string.bloodOxygen_status_high_text);
                holder.txtTips.setText(R.string.bloodOxygen_status_high_tips);
            } else {
                holder.txtStatus.setText(R.string.bloodOxygen_status_normal_text);
                holder.txtTips.setText(R.string.bloodOxygen_status_normal_tips);
            }
        }
    }

    private void styleValueText(TextView view, String value) {
        // The typeface is loaded from assets again on every call.
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf"));
        view.setTextSize(40);
        view.setTextColor(ContextCompat.getColor(context, R.color.text_333333));
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = 0;
        view.setText(value);
    }

}
