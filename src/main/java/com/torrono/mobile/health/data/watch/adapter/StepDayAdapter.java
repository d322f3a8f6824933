/*
 * Shows one page per date string: each page holds a bar chart of steps per hour, three day totals
 * and a list of the hours that had steps. onBindViewHolder first puts the recycled page back to
 * its empty state, then requests that day's data from HealthApi2. When the reply arrives, the
 * samples are summed into 24 hourly buckets, which feed both updateChart and showDetailList, while
 * bindStats fills the totals. For today, bindStats reads the totals live from the connected watch
 * and falls back to the server data if that read fails. The context field is set in
 * onCreateViewHolder and must be a BaseActivity.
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

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.torrono.mobile.health.bean.WatchStepsBean;
import com.torrono.mobile.health.bean.request.WatchGetBodyDataRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.WatchStepDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.data.watch.MyMarkerView;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.DateUtil;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.BigDecimalUtils;
import com.torrono.mobile.health.view.widget.MyBarChart;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

import chart.touch.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

import callback.ApiCallback2;

import app.ble.ParseResult;
import app.ble.PrinterCommands;

import model.StepData;

import error.ApiError;


/**
 * 日数据adapter
 */
public class StepDayAdapter extends RecyclerView.Adapter<StepDayAdapter.ViewHolder> {

    /**
     * One entry per page, in adapter order. An entry equal to today in yyyy-MM-dd form is what
     * makes bindStats read from the watch.
     */
    private final List<String> dates;
    /**
     * Stays null until the first onCreateViewHolder, and every later method that builds views or
     * casts to BaseActivity depends on it.
     */
    private Context context;
    private final String userId;

    public StepDayAdapter(String userId, List<String> dates) {
        this.userId = userId;
        this.dates = dates;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_step_day, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Holders are recycled across dates, so every view is reset to the no-data state before
        // the asynchronous load; otherwise the previous date's numbers would show until the reply
        // arrives, or for good if the reply is dropped.
        String date = dates.get(position);
        //显示无数据
        holder.txtTips.setVisibility(View.VISIBLE);
        holder.txtDataNum.setVisibility(View.GONE);
        holder.rvList.setVisibility(View.GONE);

        resetStats(holder);
        setupChart(holder.chart);
        loadStepData(holder, date);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero pages.
        return dates == null ? 0 : dates.size();
    }

    /**
     * 加载数据
     */
    private void loadStepData(final ViewHolder holder, final String date) {
        ((BaseActivity) context).showDefaultLoading();
        WatchGetBodyDataRequest request = new WatchGetBodyDataRequest();
        request.setAppCode(AppConfig.appCode);
        // An empty or null userId falls back to the logged-in user in AppConfig.
        request.setUserId(!TextUtils.isEmpty(userId) ? userId : AppConfig.userId);
        request.setType("day");
        // The request covers one day, from the given date up to the date returned by
        // DateUtil.nextDateString.
        request.setStartDate(date);
        request.setEndDate(DateUtil.nextDateString(date));

        HealthApi2.ResponseCallback<BaseResponseBean<WatchStepDataBean>> callback = new HealthApi2.ResponseCallback<BaseResponseBean<WatchStepDataBean>>() {
            @Override
            public void success(BaseResponseBean<WatchStepDataBean> watchStepDataBean) {
                ((BaseActivity) context).hideLoading();
                int current = holder.getAdapterPosition();
                // The holder may have been rebound to another date or detached while the request
                // ran. In that case the reply belongs to a page that is no longer shown and is
                // dropped.
                if (current == RecyclerView.NO_POSITION || !date.equals(dates.get(current))) {
                    return;
                }
                // A nonzero code or a missing payload leaves the page in the empty state set in
                // onBindViewHolder.
                if (watchStepDataBean.getCode() == 0 && watchStepDataBean.getData() != null) {

                    bindStats(holder, date, watchStepDataBean.getData());
                    List<WatchStepsBean> steps = watchStepDataBean.getData().getScydWristbandSteps();
                    groupStepsByHour(holder, steps);
                }
            }

            @Override
            public void failure(String message) {
                ((BaseActivity) context).hideLoading();
                ((BaseActivity) context).showToastMessage("数据加载失败！");

            }
        };
        HealthApi2.getInstance().fetchWatchStepData(request, callback);
    }


    /**
     * 根据小时分组
     */
    private void groupStepsByHour(ViewHolder holder, List<WatchStepsBean> steps) {
        //所有小时数据
        List<WatchStepsBean> resultSteps = new ArrayList<>(24);
        // Builds 24 empty buckets, one per hour, labelled with the hour range. For example i = 7
        // gives "07:00-07:59". Every hour therefore has a bar, even an hour with no samples.
        for (int i = 0; i < 24; i++) {
            String x = String.format("%02d", i);
            WatchStepsBean step = new WatchStepsBean(String.format("%s:00-%s:59", x, x));
            resultSteps.add(step);
        }

        for (WatchStepsBean s : steps) {
            // hourOf gives the bucket index for a sample's timestamp. All samples from the same
            // hour add their calories, distance and steps into the same bucket.
            int position = DateUtil.hourOf(s.getDataTimestamp());
            WatchStepsBean real = resultSteps.get(position);
            real.addCalorie(s.getCalorie());
            real.addDistance(s.getDistance());
            real.addStepCount(s.getStepCount());
        }
        updateChart(holder.chart, resultSteps);
        showDetailList(holder, resultSteps);
    }

    private void setupChart(final MyBarChart chart) {
        // Touch is enabled on the chart, but scaling is turned off so the 24 bars keep a fixed
        // layout.
        chart.setMinOffset(15);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        //不做缩放
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(true);
        // The bars grow upward over 2500 ms whenever new data is set after this call.
        chart.animateY(2500);
        //没有数据时修改成 "",用来取消“chart暂无数据”文案
        chart.setNoDataText("");

        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // With granularity 1 and no labels, the X axis only gives each hourly slot a width of 1.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setMinWidth(50f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(ContextCompat.getColor(context, R.color.watch_data_chart_grid));
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(false);
        // Forces exactly three evenly spaced labels between the axis minimum and maximum that
        // updateChart sets.
        leftAxis.setLabelCount(3, true);
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.watch_data_chart_text));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setXOffset(-8f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.getLegend().setEnabled(false);

        // Markers start off and setTouchEnable(false) disables touch. updateChart turns touch back
        // on only when some hour has steps.
        chart.setDrawMarkers(false);
        chart.setMarker(null);
        chart.setTouchEnable(false);

    }


    /**
     * 更新图表
     */
    private void updateChart(final MyBarChart chart, List<WatchStepsBean> steps) {

        // One color per entry, all the same text color.
        List<Integer> colors = new ArrayList<>();
        List<BarEntry> entries = new ArrayList<>();
        // 1800 is the lowest chart peak. Sparse days still get a fixed scale instead of bars
        // stretched to the top.
        int max = 1800;
        boolean isNoData = true;
        if (steps != null && steps.size() > 0) {
            for (WatchStepsBean s : steps) {
                int step = s.getStepCount();
                if (step > 0) {
                    isNoData = false;
                }
                MyMarkerView.MarkerData markerData = new MyMarkerView.MarkerData();
                markerData.setTime(s.getTime());
                markerData.setValueType("步数:");
                markerData.setValueTypeColor(R.color.watch_data_step_primary);
                markerData.setValue(step + "步");

                // x is the bucket's position from indexOf plus 0.5, which centers the bar inside
                // the slot [i, i+1]. With the 0.9 bar width and an axis ending at steps.size(),
                // the 24 bars fill the 0 to 24 range.
                BarEntry entry = new BarEntry(steps.indexOf(s) + 0.5f, step, markerData);
                entries.add(entry);
                colors.add(ContextCompat.getColor(context, R.color.watch_data_chart_text));

                max = step > max ? step : max;
            }
            // Markers are only drawn for bars with steps
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    if (e.getY() > 0) {
                        chart.setDrawMarkers(true);
                    } else {
                        chart.setDrawMarkers(false);
                    }
                }

                @Override
                public void onNothingSelected() {

                }
            });
            // Touch, and with it selection, is enabled only if at least one hour has steps.
            chart.setTouchEnable(!isNoData);
        }


        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setDrawValues(false);
        dataSet.setBarBorderWidth(0f);
        dataSet.setColors(colors);
        dataSet.setHighLightAlpha(0);

        // Rounds the peak down to a whole hundred and adds 200 of headroom using integer division.
        // For example, peak 2345 gives 2300 + 200 = 2500, and the 1800 floor gives 2000.
        chart.getAxisLeft().setAxisMaximum((max / 100) * 100 + 200);
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getXAxis().setDrawAxisLine(false);
        chart.getXAxis().setAxisMaximum(steps.size());

        BarData barData = new BarData(dataSet);
        barData.setBarWidth(0.9f);
        chart.setData(barData);
        //设置marker
        chart.setMarker(new MyMarkerView(context));

        // notifyDataSetChanged recalculates the chart's data bounds after setData, and invalidate
        // then redraws the chart.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Lists only the hours with at least one step. If no hour qualifies, the tip view set in
     * onBindViewHolder stays visible and the list stays hidden.
     */
    private void showDetailList(ViewHolder holder, List<WatchStepsBean> stepResult) {

        //从列表中删除为0的数据
        List<WatchStepsBean> ms = new ArrayList<>();
        for (WatchStepsBean s : stepResult) {
            if (s.getStepCount() > 0) {
                ms.add(s);
            }
        }

        if (ms.size() > 0) {
            //显示所有数据
            holder.txtTips.setVisibility(View.GONE);
            holder.txtDataNum.setVisibility(View.VISIBLE);
            // The count is the number of hours that had steps, not the number of samples. For
            // example, 5 active hours gives "今日数据   (5)".
            holder.txtDataNum.setText("今日数据   (" + ms.size() + ")");

            // A new adapter and layout manager are created on every bind, so a recycled page never
            // shows the previous date's rows.
            StepDetailDataListAdapter adapter = new StepDetailDataListAdapter(ms);
            holder.rvList.setVisibility(View.VISIBLE);
            holder.rvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            holder.rvList.setAdapter(adapter);
        }
    }

    /**
     * Style for a real value: a large condensed font with no bottom margin. setEmptyValue reverses
     * each of these settings, so a recycled view can switch between the two states either way. The
     * font is loaded from assets on every call.
     */
    private void setStatText(TextView txt, String s) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
        txt.setTypeface(tf);
        txt.setTextSize(40);
        txt.setTextColor(ContextCompat.getColor(context, R.color.text_primary));

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) txt.getLayoutParams();
        layoutParams.bottomMargin = 0;
        txt.setText(s);
    }

    /**
     * Placeholder style: the default font at 16 with a dash and a 16dp bottom margin.
     * onBindViewHolder applies it to all three totals before any data arrives.
     */
    private void setEmptyValue(TextView txt) {
        Typeface tf = Typeface.DEFAULT;
        txt.setTypeface(tf);
        txt.setTextSize(16);
        txt.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) txt.getLayoutParams();
        layoutParams.bottomMargin = SizeUtil.dp2px(context, 16);
        txt.setText("—");
    }

    private void bindStats(ViewHolder holder, String date, WatchStepDataBean data) {

        final ViewHolder viewHolder = holder;
        final WatchStepDataBean step = data;
        String today = DateUtil.formatToday("yyyy-MM-dd");
        // Live values are read from the watch only when the page shows today and the watch is
        // connected. Any other date uses the server totals.
        if (today.equals(date) && WatchStatus.isConnected) {
            PrinterCommands.sendCommandF(new ApiCallback2() {
                @Override
                public void onSuccess(ParseResult parseResult) {
                    Object value = parseResult.data;
                    // A result that is not a StepData leaves the dash placeholders in place. Here
                    // the distance is divided by 1000 and rounded to 2 places, and the calories
                    // are rounded to 1 place without division.
                    if (value instanceof StepData) {
                        StepData stepData = (StepData) value;
                        setStatText(viewHolder.txtStep, StringUtil.formatCount(stepData.getSteps()));
                        setStatText(viewHolder.txtDistance, String.valueOf(BigDecimalUtils.roundAwayFromZero(stepData.getDistance() / 1000f, 2)));
                        setStatText(viewHolder.txtCal, String.valueOf(BigDecimalUtils.roundAwayFromZero(stepData.getCalories(), 1)));
                    }
                }

                @Override
                public void onError(ApiError apiError) {
                    //蓝牙读取错误 Fallback 的数据服务器数据
                    if (step.getStepCount() == 0) {
                        return;
                    }
                    setStatText(viewHolder.txtStep, StringUtil.formatCount(step.getStepCount()));
                    setStatText(viewHolder.txtDistance, String.valueOf(BigDecimalUtils.truncate(step.getDistance() / 1000.0, 2)));
                    setStatText(viewHolder.txtCal, String.valueOf(BigDecimalUtils.roundAwayFromZero(step.getKilocalorie() / 1000f, 1)));
                }
            });

        } else {
            // A day with zero steps keeps the dash placeholders for all three totals, even if
            // distance or calories are nonzero.
            if (step.getStepCount() == 0) {
                return;
            }
            setStatText(viewHolder.txtStep, StringUtil.formatCount(step.getStepCount()));
            // The server distance is divided by 1000 and truncated to 2 places. Kilocalorie is
            // divided by 1000 and rounded to 1 place.
            setStatText(viewHolder.txtDistance, String.valueOf(BigDecimalUtils.truncate(step.getDistance() / 1000.0, 2)));
            setStatText(viewHolder.txtCal, String.valueOf(BigDecimalUtils.roundAwayFromZero(step.getKilocalorie() / 1000f, 1)));
        }
    }

    private void resetStats(ViewHolder holder) {
        setEmptyValue(holder.txtStep);
        setEmptyValue(holder.txtDistance);
        setEmptyValue(holder.txtCal);
    }


    /**
     * Fields are filled from item_step_day by StepDayAdapter$ViewHolder_ViewBinding. The three
     * totals, the tip, the count header and the nested list are all reset on each bind.
     */
    class ViewHolder extends ButterKnifeViewHolder {

        @BindView(R.id.chart)
        MyBarChart chart;
        @BindView(R.id.txtStep)
        TextView txtStep;
        @BindView(R.id.txtDistance)
        TextView txtDistance;
        @BindView(R.id.txtCal)
        TextView txtCal;
        @BindView(R.id.txtDataNum)
        TextView txtDataNum;
        @BindView(R.id.txt_tips)
        TextView txtTips;
        @BindView(R.id.rv_list)
        RecyclerView rvList;

        public ViewHolder(View view) {
            super(view);
        }

    }

}
