/*
 * Renders one blood-pressure chart card per item, where each item is a group of consecutive weekly
 * ranges; the label code reads exactly seven. Binding first resets the card to a "no data" state
 * and restyles the chart, then writes the week labels and asks the server for readings covering
 * the whole span. On success, the response fills the summary texts, is merged into the week items
 * in place, and is drawn as two overlapping bar sets. Selecting a bar swaps the summary for that
 * week's figures. Every helper relies on the context captured in onCreateViewHolder, which must be
 * a BaseActivity.
 */
package com.torrono.mobile.health.data.watch.adapter;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.AssetManager;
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
import com.github.mikephil.charting.utils.ColorTemplate;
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

public class BloodPressureWeekAdapter extends RecyclerView.Adapter<BloodPressureWeekAdapter.ViewHolder> {
    /**
     * Set only in onCreateViewHolder, so no bind helper may run before a holder has been created;
     * it is cast to BaseActivity for the loading and toast calls.
     */
    private Context context;
    private final String userId;
    /**
     * Each inner list is one card; its items are mutated in place when server data arrives, so the
     * caller's objects change too.
     */
    private final List<List<WatchWeekMonthInfoResultsBean>> weekGroups;

    public BloodPressureWeekAdapter(String userId, List<List<WatchWeekMonthInfoResultsBean>> weekGroups) {
        this.userId = userId;
        this.weekGroups = weekGroups;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return weekGroups == null ? 0 : weekGroups.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Order matters: a recycled holder still shows the previous card's numbers and chart, so
        // it is wiped before labels are written and the asynchronous load starts.
        List<WatchWeekMonthInfoResultsBean> weeks = weekGroups.get(position);
        showNoData(holder);
        styleChart(holder.chart);
        bindWeekLabels(holder, weeks);
        loadWeekData(holder, weeks);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(
                R.layout.item_week_analysis, parent, false);
        return new ViewHolder(v);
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
         * Identity tag of the newest request issued for this holder; a reply is applied only if it
         * still matches, so a late reply for a card the holder no longer shows is dropped.
         */
        Object pendingRequest;

        public ViewHolder(View v) {
            super(v);
        }
    }

    private void loadWeekData(ViewHolder holder, List<WatchWeekMonthInfoResultsBean> weeks) {
        // Range times have the form "start/end": the query runs from the start of the first week
        // to the end of the last week. The end is moved one day forward, apparently as an
        // exclusive bound.
        String startDate = weeks.get(0).getRangeTime();
        startDate = startDate.split("/")[0];
        String endDate = weeks.get(weeks.size() - 1).getRangeTime();
        endDate = endDate.split("/")[1];
        endDate = DateUtil.nextDateString(endDate);
        BaseActivity activity = (BaseActivity) context;
        activity.showDefaultLoading();
        WatchGetBodyDataRequest requestPar = new WatchGetBodyDataRequest();
        requestPar.setAppCode(AppConfig.appCode);
        // An empty adapter userId falls back to the signed-in user from AppConfig.
        if (!TextUtils.isEmpty(userId))
            requestPar.setUserId(userId);
        else
            requestPar.setUserId(AppConfig.userId);
        requestPar.setDataType("bloodPressure");
        requestPar.setType("week");
        requestPar.setStartDate(startDate);
        requestPar.setEndDate(endDate);
        holder.pendingRequest = requestPar;
        HealthApi2.getInstance().getWatchBodyData(requestPar, new HealthApi2.ResultCallback<BaseResponseBean<WatchBodyDataBean>>() {
            @Override
            public void success(BaseResponseBean<WatchBodyDataBean> response) {
                ((BaseActivity) context).hideLoading();
                // The loading indicator is hidden before this check, so a stale reply still
                // dismisses it but leaves the holder untouched.
                if (holder.pendingRequest != requestPar)
                    return;
                // A non-zero code or missing data leaves the card in the placeholder state set by
                // showNoData.
                if (response.getCode() == 0 && response.getData() != null) {
                    // 头部
                    bindSummary(holder, response.getData());
                    // 底部每周
                    List<WatchWeekMonthInfoResultsBean> list = response.getData().getStatisticsWeekMonthInfoResults();
                    if (list != null && list.size() > 0) {
                        // Matches local weeks to server weeks by exact rangeTime string; weeks
                        // with no match keep whatever values they already had.
                        for (WatchWeekMonthInfoResultsBean item : weeks) {
                            for (WatchWeekMonthInfoResultsBean week : list) {
                                if (item.getRangeTime().equals(week.getRangeTime())) {
                                    item.setValue(week.getValue());
                                    item.setMaxValue(week.getMaxValue());
                                    item.setMinValue(week.getMinValue());
                                    item.setAvgDeepSleepDuration(week.getAvgDeepSleepDuration());
                                    item.setAvgLightSleepDuration(week.getAvgLightSleepDuration());
                                    item.setEarliestGetUpTime(week.getEarliestGetUpTime());
                                    item.setEarliestSleepTime(week.getEarliestSleepTime());
                                    item.setLatestSleepTime(week.getLatestSleepTime());
                                    item.setLatestGetUpTime(week.getLatestGetUpTime());
                                    // An empty reading is stored as "0/0" so bindChart can still
                                    // split it into two numbers and plot a zero-height week.
                                    if (TextUtils.isEmpty(week.getBloodPressure()))
                                        item.setBloodPressure("0/0");
                                    else
                                        item.setBloodPressure(week.getBloodPressure());
                                    item.setMinBloodPressure(week.getMinBloodPressure());
                                    item.setMaxBloodPressure(week.getMaxBloodPressure());
                                    item.setProcess(week.getProcess());
                                    item.setDistance(week.getDistance());
                                    item.setKilocalorie(week.getKilocalorie());
                                }
                            }
                        }
                    }
                    bindChart(holder, response.getData(), weeks);
                }
            }

            // On failure the card stays in its reset "no data" state and only a toast ("data
            // loading failed") is shown.
            @Override
            public void failure(String reason) {
                ((BaseActivity) context).hideLoading();
                ((BaseActivity) context).showToastMessage("数据加载失败！");
            }
        });
    }

    /**
     * Also used as a reset: it clears old data, the old selection listener and the marker, so a
     * recycled chart shows nothing interactive until bindChart runs. X labels are off because the
     * seven TextViews under the chart carry the week labels.
     */
    private void styleChart(MyBarChart chart) {
        chart.clear();
        chart.setOnChartValueSelectedListener(null);
        chart.setMinOffset(15f);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);

        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(true);
        chart.animateY(2500);
        chart.setNoDataText("");
        Description des = new Description();
        des.setEnabled(false);
        chart.setDescription(des);

        XAxis xl = chart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setGranularity(1f);
        xl.setDrawGridLines(false);
        xl.setDrawAxisLine(false);
        xl.setDrawLabels(false);

        YAxis left = chart.getAxisLeft();
        left.setMinWidth(50f);
        left.setDrawGridLines(true);
        left.setGridColor(ContextCompat.getColor(context, R.color.widget_chart_axis));
        left.setDrawAxisLine(false);
        left.setDrawZeroLine(false);
        // Forces exactly three evenly spaced labels between the axis minimum and maximum that
        // bindChart sets.
        left.setLabelCount(3, true);
        left.setTextSize(12f);
        left.setTextColor(ContextCompat.getColor(context, R.color.widget_white_gray));
        left.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        left.setXOffset(-8f);
        YAxis right = chart.getAxisRight();
        right.setEnabled(false);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        chart.setDrawMarkers(false);
        chart.setMarker(null);

        chart.setTouchEnable(true);
    }

    /**
     * Placeholder style: default font, 16sp, 16dp bottom margin and a dash. It is the counterpart
     * of styleValueText, which the same views toggle to once a value exists.
     */
    private void resetTextView(TextView txt) {
        txt.setTypeface(Typeface.DEFAULT);
        txt.setTextSize(16f);
        txt.setTextColor(ContextCompat.getColor(context, R.color.widget_content));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) txt.getLayoutParams();
        layoutParams.bottomMargin = SizeUtil.dp2px(context, 16f);
        txt.setText("—");
    }

    /**
     * Both status texts read "no data to analyze" until a reading arrives.
     */
    private void showNoData(ViewHolder holder) {
        holder.txtStatus.setText("无数据可分析");
        holder.txtTips.setText("无数据可分析");
        resetTextView(holder.txtAvg);
        resetTextView(holder.txtMin);
        resetTextView(holder.txtMax);
    }

    /**
     * Treats "", "0/0" and "0" as no reading and updates only the status texts, leaving the
     * average view as it was. Otherwise it shows the value as the average before classifying it.
     */
    private void updateStatus(ViewHolder holder, String value) {
        if (TextUtils.isEmpty(value) || "0/0".equals(value) || "0".equals(value)) {
            holder.txtStatus.setText("无数据可分析");
            holder.txtTips.setText("无数据可分析");
            return;
        }

        styleValueText(holder.txtAvg, value);
        String[] arrValue = value.split("/");
        if (arrValue == null || arrValue.length != 2)
            return;

        // A non-numeric part would make Integer.valueOf throw, so values must be plain integers
        // such as "135/85".
        int leftValue = Integer.valueOf(arrValue[0]);
        int rightValue = Integer.valueOf(arrValue[1]);
        // Examples: "145/80" is high because 145 ≥ 140; "135/85" is mid because it is under both
        // high limits and 90 ≤ 135 and 60 ≤ 85; "85/70" is low because 85 < 90.
        if (leftValue >= 140 || rightValue >= 90) {
            holder.txtStatus.setText(R.string.blood_pressure_status_high);
            holder.txtTips.setText(R.string.blood_pressure_status_high_tips);
        } else if (leftValue >= 90 && rightValue >= 60) {
            holder.txtStatus.setText(R.string.blood_pressure_status_mid);
            holder.txtTips.setText(R.string.blood_pressure_status_mid_tips);
        } else {
            holder.txtStatus.setText(R.string.blood_pressure_status_low);
            holder.txtTips.setText(R.string.blood_pressure_status_low_tips);
        }
    }

    private void bindChart(ViewHolder holder, final WatchBodyDataBean bodyData, final List<WatchWeekMonthInfoResultsBean> weeks) {
        MyBarChart chart = holder.chart;
        // Starting bounds of 120 and 70 keep a sensible axis range when all readings are smaller,
        // larger or zero.
        float maxLeftValue = 120;
        float minRightValue = 70;
        List<Integer> leftColors = new ArrayList<>();
        List<Integer> rightColors = new ArrayList<>();
        List<BarEntry> leftValues = new ArrayList<>();
        List<BarEntry> rightValues = new ArrayList<>();
        if (weeks != null && weeks.size() > 0) {
            boolean isNodata = true;
            for (WatchWeekMonthInfoResultsBean item : weeks) {
                String[] arrValue = item.getBloodPressure().split("/");
                if (arrValue == null || arrValue.length != 2) {
                    continue;
                }
                int leftValue = Integer.valueOf(arrValue[0]);
                int rightValue = Integer.valueOf(arrValue[1]);
                // Touch stays disabled unless at least one week has both numbers above zero.
                if (leftValue > 0 && rightValue > 0)
                    isNodata = false;

                MyMarkerView.MarkerData info = new MyMarkerView.MarkerData();
                info.setTime(item.getFormatRangeTime1());
                info.setValueType("血压:");
                info.setValueTypeColor(R.color.widget_main);
                info.setValue(String.format("%s/%smmgh", leftValue, rightValue));

                // Bar x is index + 0.5, so week 3 (index 2) sits at 2.5; the listener subtracts
                // 0.5 to recover the index. Both sets share each x, so their bars overlap instead
                // of sitting side by side.
                leftValues.add(new BarEntry(weeks.indexOf(item) + 0.5f, leftValue, info));
                rightValues.add(new BarEntry(weeks.indexOf(item) + 0.5f, rightValue, info));
                leftColors.add(ColorTemplate.rgb("#FCE4BD"));
                rightColors.add(ColorTemplate.rgb("#F8C065"));
                if (leftValue > maxLeftValue)
                    maxLeftValue = leftValue;
                if (rightValue < minRightValue)
                    minRightValue = rightValue;
            }

            // A "0/0" week drives the minimum to 0, which is replaced by 70 here so the axis does
            // not drop to -10.
            minRightValue = minRightValue == 0 ? 70 : minRightValue;
            chart.setTouchEnable(!isNodata);
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // A zero-height bar (a week without readings) hides the marker and restores
                    // the summary instead of showing zeros.
                    if (e.getY() > 0) {
                        chart.setDrawMarkers(true);
                        int index = (int)(e.getX() - 0.5f);
                        WatchWeekMonthInfoResultsBean item = weeks.get(index);
                        if (item != null) {
                            styleValueText(holder.txtMin, String.valueOf(item.getMinBloodPressure()));
                            styleValueText(holder.txtMax, String.valueOf(item.getMaxBloodPressure()));
                            styleValueText(holder.txtAvg, String.valueOf(item.getBloodPressure()));
                            updateStatus(holder, String.valueOf(item.getBloodPressure()));
                        }
                    } else {
                        chart.setDrawMarkers(false);
                        bindSummary(holder, bodyData);
                    }
                }

                @Override
                public void onNothingSelected() {
                    bindSummary(holder, bodyData);
                }
            });
        }

        BarDataSet set1 = new BarDataSet(leftValues, "");
        set1.setDrawValues(false);
        set1.setBarBorderWidth(0f);
        set1.setColors(leftColors);
        set1.setHighLightAlpha(0);

        BarDataSet set2 = new BarDataSet(rightValues, "");
        set2.setDrawValues(false);
        set2.setBarBorderWidth(0f);
        set2.setColors(rightColors);
        set2.setHighLightAlpha(0);

        // Axis limits are rounded to tens with a 10 margin: max 135 gives 130 + 10 = 140, min 72
        // gives 70 − 10 = 60, so the defaults give a range of 60 to 130.
        chart.getAxisLeft().setAxisMaximum((int)maxLeftValue/10 * 10 + 10);
        chart.getAxisLeft().setAxisMinimum((int)minRightValue/10 * 10 - 10);
        chart.getXAxis().setDrawAxisLine(false);
        // Caps the x range at the week count so the last bar, centred at size − 0.5, fits.
        chart.getXAxis().setAxisMaximum(weeks.size());
        BarData data = new BarData(set1, set2);
        data.setBarWidth(0.95f); // set custom bar width
        chart.setData(data);

        MyMarkerView mv = new MyMarkerView(context);
        chart.setMarker(mv);

        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Requires at least seven weeks in the group, or get throws.
     */
    private void bindWeekLabels(ViewHolder holder, List<WatchWeekMonthInfoResultsBean> weeks) {
        // 底部周
        holder.txtTime1.setText(weeks.get(0).getFormatRangeWeek());
        holder.txtTime2.setText(weeks.get(1).getFormatRangeWeek());
        holder.txtTime3.setText(weeks.get(2).getFormatRangeWeek());
        holder.txtTime4.setText(weeks.get(3).getFormatRangeWeek());
        holder.txtTime5.setText(weeks.get(4).getFormatRangeWeek());
        holder.txtTime6.setText(weeks.get(5).getFormatRangeWeek());
        holder.txtTime7.setText(weeks.get(6).getFormatRangeWeek());
    }

    /**
     * Loads the font asset on every call; the view switches to the large 40sp value style with no
     * bottom margin.
     */
    private void styleValueText(TextView txt, String value) {
        AssetManager mgr = context.getAssets();
        txt.setTypeface(
                Typeface.createFromAsset(mgr, "fonts/DIN Condensed Bold.ttf"));
        txt.setTextSize(40f);
        txt.setTextColor(ContextCompat.getColor(context, R.color.data_value));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) txt.getLayoutParams();
        layoutParams.bottomMargin = 0;
        txt.setText(value);
    }

    /**
     * Shows the server's overall average, minimum and maximum. Empty, "0/0" or "0" values leave
     * the corresponding view in its placeholder style, and the average goes through updateStatus
     * so the status texts follow it.
     */
    private void bindSummary(ViewHolder holder, WatchBodyDataBean bean) {
        if (!TextUtils.isEmpty(bean.getAvgHPO())) {
            updateStatus(holder, bean.getAvgHPO());
        }

        if (!TextUtils.isEmpty(bean.getMinHPO()) && !"0/0".equals(bean.getMinHPO()) && !"0".equals(bean.getMinHPO()))
            styleValueText(holder.txtMin, bean.getMinHPO());
        if (!TextUtils.isEmpty(bean.getMaxHPO()) && !"0/0".equals(bean.getMaxHPO()) && !"0".equals(bean.getMaxHPO()))
            styleValueText(holder.txtMax, bean.getMaxHPO());
    }
}
