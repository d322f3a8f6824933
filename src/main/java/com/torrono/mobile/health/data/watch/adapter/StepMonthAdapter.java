/*
 * Shows one card for each group of months: a bar chart of monthly step values plus four summary
 * texts for steps, progress percentage, distance and calories. onBindViewHolder resets the texts
 * to dashes, configures the chart, labels six month slots, then requests step data for the group's
 * date range. The callback fills the summary, copies per-month statistics into the group's beans
 * by matching month, and builds the bars. The context is captured in onCreateViewHolder and cast
 * to BaseActivity for the loading and toast calls. Each holder records which list it last
 * requested, so a late response for a recycled holder is dropped.
 */
package com.torrono.mobile.health.data.watch.adapter;

import com.github.mikephil.charting.components.Description;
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
import com.torrono.mobile.health.net.HealthApi2;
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

public class StepMonthAdapter extends RecyclerView.Adapter<StepMonthAdapter.ViewHolder> {
    //上下文
    private Context context;
    //数据源
    private final List<List<WatchWeekMonthInfoResultsBean>> monthGroups;
    /**
     * When this is empty, the request falls back to AppConfig.userId.
     */
    private final String userId;

    public StepMonthAdapter(String userId, List<List<WatchWeekMonthInfoResultsBean>> monthGroups) {
        this.userId = userId;
        // The caller's list is kept by reference, so the merge in loadStepData writes into the
        // caller's beans.
        this.monthGroups = monthGroups;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null source list gives an empty adapter rather than failing.
        return monthGroups == null ? 0 : monthGroups.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The group must hold at least six months for bindTimeLabels and at least one for
        // loadStepData.
        final List<WatchWeekMonthInfoResultsBean> monthList = monthGroups.get(position);

        //重置文字显示
        resetViews(holder);

        //设置图表相关配置
        setupChart(holder.chart);

        //6个时间点
        bindTimeLabels(holder, monthList);

        //加载数据
        loadStepData(holder, monthList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //动态加载布局文件
        context = parent.getContext();
        // This is the only place the context is assigned. Every other method reads it, so binding
        // depends on a holder having been created first.
        View view = LayoutInflater.from(context).inflate(R.layout.item_health_data_step, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 加载数据
     */
    private void loadStepData(final ViewHolder holder, final List<WatchWeekMonthInfoResultsBean> monthList) {
        // The range runs from the first entry's rangeTime to the month after the last entry's
        // rangeTime, as produced by DateUtil.nextMonthString.
        String startDate = monthList.get(0).getRangeTime();
        String endDate = monthList.get(monthList.size() - 1).getRangeTime();
        endDate = DateUtil.nextMonthString(endDate);
        ((BaseActivity) context).showDefaultLoading();
        // The holder is stamped with the list it is requesting. The callback compares against this
        // stamp.
        holder.boundList = monthList;
        WatchGetBodyDataRequest params = new WatchGetBodyDataRequest();
        params.setAppCode(AppConfig.appCode);
        params.setUserId(!TextUtils.isEmpty(userId) ? userId : AppConfig.userId);
        params.setType("month");
        params.setStartDate(startDate);
        params.setEndDate(endDate);
        HealthApi2.getInstance().fetchWatchStepData(params, new HealthApi2.ResultCallback<BaseResponseBean<WatchStepDataBean>>() {
            @Override
            public void success(BaseResponseBean<WatchStepDataBean> response) {
                ((BaseActivity) context).hideLoading();
                // The comparison is by identity. If the holder was rebound to another group while
                // the request was in flight, the response is ignored. The loading indicator is
                // still hidden first.
                if (holder.boundList != monthList) {
                    return;
                }
                // A non-zero code or missing data leaves the dashes and an empty chart in place.
                if (response.getCode() == 0 && response.getData() != null) {
                    bindStepData(holder, response.getData());
                    List<WatchWeekMonthInfoResultsBean> statisticsWeekMonthInfoResults = response.getData().getStatisticsWeekMonthInfoResults();
                    //将统计结果合并到对应月份
                    if (statisticsWeekMonthInfoResults != null && statisticsWeekMonthInfoResults.size() > 0) {

                        // Matches each bean's rangeMonth against each result's rangeTime and
                        // overwrites the step, sleep and blood-pressure fields. If several results
                        // match, the last one wins. The cost is the product of the two list sizes.
                        for (WatchWeekMonthInfoResultsBean infoDto : monthList) {
                            for (WatchWeekMonthInfoResultsBean resultDto : statisticsWeekMonthInfoResults) {
                                if (infoDto.getRangeMonth().equals(resultDto.getRangeTime())) {
                                    infoDto.setValue(resultDto.getValue());
                                    infoDto.setMaxValue(resultDto.getMaxValue());
                                    infoDto.setMinValue(resultDto.getMinValue());
                                    infoDto.setAvgDeepSleepDuration(resultDto.getAvgDeepSleepDuration());
                                    infoDto.setAvgLightSleepDuration(resultDto.getAvgLightSleepDuration());
                                    infoDto.setEarliestGetUpTime(resultDto.getEarliestGetUpTime());
                                    infoDto.setEarliestSleepTime(resultDto.getEarliestSleepTime());
                                    infoDto.setLatestSleepTime(resultDto.getLatestSleepTime());
                                    infoDto.setLatestGetUpTime(resultDto.getLatestGetUpTime());

                                    infoDto.setBloodPressure(resultDto.getBloodPressure());
                                    infoDto.setMinBloodPressure(resultDto.getMinBloodPressure());
                                    infoDto.setMaxBloodPressure(resultDto.getMaxBloodPressure());

                                    infoDto.setProcess(resultDto.getProcess());
                                    infoDto.setDistance(resultDto.getDistance());
                                    infoDto.setKilocalorie(resultDto.getKilocalorie());
                                }
                            }
                        }

                    }

                    // The bars are built after the merge so they show the merged values. If there
                    // were no statistics, the beans keep whatever values they already had.
                    setupBarChartData(holder, response.getData(), monthList);
                }
            }

            // On failure the summary stays at its dashes and the chart gets no new data.
            @Override
            public void failure(String error) {
                ((BaseActivity) context).hideLoading();
                ((BaseActivity) context).showToastMessage("数据加载失败！");
            }
        });
    }

    /**
     * 设置图表配置
     */
    private void setupChart(MyBarChart chart) {
        chart.setMinOffset(15f);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setDragEnabled(true);
        // Dragging is allowed but pinch and double-tap scaling are not.
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(true);
        chart.animateY(2500);
        //无数据提示语，这里清空
        chart.setNoDataText("");
        //隐藏图表描述
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // Bottom axis labels are hidden; month names come from the txtTime views beneath the chart
        // instead.
        xAxis.setDrawLabels(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setMinWidth(50f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(ContextCompat.getColor(context, R.color.color_gray1));
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(false);
        // Forces exactly three evenly spaced labels between the axis minimum and maximum that
        // setupBarChartData sets.
        leftAxis.setLabelCount(3, true);
        leftAxis.setTextSize(12);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.color_grayE5));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setXOffset(-8f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.getLegend().setEnabled(false);
        // Markers stay off until a bar with a positive value is selected.
        chart.setDrawMarkers(false);
        chart.setMarker(null);

        //设置不可点击
        chart.setTouchEnable(false);
    }

    /**
     * 重置显示文字
     */
    private void resetTextView(TextView view, final int marginBottom) {
        // Restores the placeholder style. The margin here goes through dp2px, whereas
        // styleValueText assigns its margin value directly.
        view.setTypeface(Typeface.DEFAULT);
        view.setTextSize(16f);
        view.setTextColor(ContextCompat.getColor(context, R.color.color_grayCC));
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = SizeUtil.dp2px(context, marginBottom);
        view.setText("—");
    }

    //重置TextView显示为默认文本
    private void resetViews(final ViewHolder holder) {
        // All four texts are reset before each bind, so a recycled holder does not show the
        // previous group's numbers while the new request is pending.
        resetTextView(holder.txtStep, 20);
        resetTextView(holder.txtProgress, 20);
        resetTextView(holder.txtDistance, 20);
        resetTextView(holder.txtCal, 20);
    }

    private void setupBarChartData(final ViewHolder holder, final WatchStepDataBean dto, final List<WatchWeekMonthInfoResultsBean> monthList) {
        final MyBarChart chart = holder.chart;
        List<Integer> colors = new ArrayList<>();
        List<BarEntry> barEntries = new ArrayList<>();

        // The bounds only widen: values above 3000 raise the maximum, and values below 200 lower
        // the minimum.
        float maxValue = 3000f;
        float minValue = 200f;
        if (monthList != null && monthList.size() > 0) {

            maxValue = 3000f;
            minValue = 200f;
            // Stays true only if no month has a positive value; it decides whether the chart
            // accepts touches.
            boolean isAllZero = true;
            for (WatchWeekMonthInfoResultsBean entity : monthList) {
                int value = entity.getValue();

                if (value > 0) {
                    isAllZero = false;
                }

                MyMarkerView.MarkerData markerData = new MyMarkerView.MarkerData();
                markerData.setTime(entity.getRangeMonth() + "月");
                markerData.setValueType("步数:");
                markerData.setValueTypeColor(R.color.color_blue_6A9BFF);
                markerData.setValue(value + "步");

                // x is the index plus 0.5, which centers each bar in its unit slot. For example,
                // the third month sits at 2.5.
                barEntries.add(new BarEntry(monthList.indexOf(entity) + 0.5f, value, markerData));
                colors.add(ContextCompat.getColor(context, R.color.color_grayE5));
                if (value > maxValue) {
                    maxValue = value;
                }
                if (value < minValue) {
                    minValue = value;
                }
            }

            // A zero month drags the minimum to 0, which is then replaced by 200. For values {0,
            // 150, 5000}, the minimum ends at 200, not 150.
            if (minValue == 0) {
                minValue = 200f;
            }

            //图表设置是否可点击
            chart.setTouchEnable(!isAllZero);

            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    if (e.getY() > 0) {
                        chart.setDrawMarkers(true);
                        // Reverses the 0.5 offset: x 2.5 gives index 2.
                        int index = (int) (e.getX() - 0.5f);
                        WatchWeekMonthInfoResultsBean clickItem = monthList.get(index);
                        if (clickItem != null) {
                            // Shows the tapped month's values instead of the totals. Progress is
                            // cast to int, and distance and calories are divided by 1000 before
                            // rounding to one decimal.
                            styleValueText(holder.txtStep, 40, StringUtil.formatCount(clickItem.getValue()), 6);
                            styleValueText(holder.txtProgress, 40, (int) clickItem.getProcess() + "%", 6);
                            styleValueText(holder.txtDistance, 40, String.valueOf(BigDecimalUtils.roundAwayFromZero(clickItem.getDistance() / 1000f, 1)), 6);
                            styleValueText(holder.txtCal, 40, String.valueOf(BigDecimalUtils.roundAwayFromZero(clickItem.getKilocalorie() / 1000f, 1)), 6);
                        }
                    } else {
                        // A zero-height bar hides the marker and restores the group totals.
                        chart.setDrawMarkers(false);
                        bindStepData(holder, dto);
                    }
                }

                @Override
                public void onNothingSelected() {
                    // Clearing the selection restores the totals from the response.
                    bindStepData(holder, dto);
                }
            });

        }

        //设置柱状图数据及坐标轴范围
        BarDataSet set1 = new BarDataSet(barEntries, "");
        set1.setDrawValues(false);
        set1.setBarBorderWidth(0f);
        set1.setColors(colors);
        set1.setHighLightAlpha(0);

        // The int cast applies before the division, so the value is floored to a multiple of 10
        // and padded by 200. For example, a maximum of 4567 gives 4760, a minimum of 200 gives 0,
        // and a minimum of 150 gives -50.
        chart.getAxisLeft().setAxisMaximum((int) maxValue / 10 * 10 + 200);
        chart.getAxisLeft().setAxisMinimum((int) minValue / 10 * 10 - 200);
        chart.getXAxis().setDrawAxisLine(false);
        // With the x axis ending at size, the centered bars fill slots 0 through size.
        chart.getXAxis().setAxisMaximum(monthList.size());
        BarData data = new BarData(set1);
        // A width of 0.95 leaves a narrow gap between adjacent bars.
        data.setBarWidth(0.95f);
        chart.setData(data);
        // The marker is attached here, but whether it is drawn follows the setDrawMarkers toggling
        // in the listener.
        chart.setMarker(new MyMarkerView(context));
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    //设置6个时间点
    private void bindTimeLabels(final ViewHolder holder, final List<WatchWeekMonthInfoResultsBean> monthList) {
        // Exactly six months are labeled. A group with fewer entries throws
        // IndexOutOfBoundsException here.
        holder.txtTime1.setText(monthList.get(0).getRangeMonth() + "月");
        holder.txtTime2.setText(monthList.get(1).getRangeMonth() + "月");
        holder.txtTime3.setText(monthList.get(2).getRangeMonth() + "月");
        holder.txtTime4.setText(monthList.get(3).getRangeMonth() + "月");
        holder.txtTime5.setText(monthList.get(4).getRangeMonth() + "月");
        holder.txtTime6.setText(monthList.get(5).getRangeMonth() + "月");
        ((ViewGroup.MarginLayoutParams) holder.txtTime6.getLayoutParams()).rightMargin = 0;
        holder.txtTime7.setVisibility(View.GONE);
    }

    /**
     * 设置文字显示
     */
    private void styleValueText(TextView view, final int textSize, String text, int marginBottom) {
        //设置字体样式
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf"));
        // TextView.setTextSize(float) interprets the value in sp.
        view.setTextSize(textSize);
        view.setTextColor(ContextCompat.getColor(context, R.color.color_black));
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = marginBottom;
        view.setText(text);
    }

    //绑定返回的json数据
    private void bindStepData(final ViewHolder holder, final WatchStepDataBean dto) {
        // A zero total step count leaves the dashes unchanged, including when onNothingSelected
        // calls this method.
        if (dto.getStepCount() == 0) {
            return;
        }
        styleValueText(holder.txtStep, 40, StringUtil.formatCount(dto.getStepCount()), 6);
        styleValueText(holder.txtProgress, 40, dto.getProcess() + "%", 6);
        // Distance is computed with BigDecimalUtils.truncate in double arithmetic, whereas the
        // tapped-month path uses roundAwayFromZero on a float. The same distance may therefore
        // display differently in its last digit.
        styleValueText(holder.txtDistance, 40, String.valueOf(BigDecimalUtils.truncate(dto.getDistance() / 1000.0, 1)), 6);
        styleValueText(holder.txtCal, 40, String.valueOf(BigDecimalUtils.roundAwayFromZero(dto.getKilocalorie() / 1000f, 1)), 6);
    }


    //*****************************viewholder*******************************************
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

        @BindView(R.id.txt_step)
        TextView txtStep;

        @BindView(R.id.txt_progress)
        TextView txtProgress;

        @BindView(R.id.txt_distance)
        TextView txtDistance;

        @BindView(R.id.txt_cal)
        TextView txtCal;

        /**
         * Set by loadStepData and compared by identity in its callback, to discard responses meant
         * for an earlier binding.
         */
        List<WatchWeekMonthInfoResultsBean> boundList;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
