/*
 * Shows one card per group of months in a RecyclerView, each with a bar per month of average heart
 * rate plus min, average and max figures and a status text. Binding a position resets the card to
 * a no-data look, configures the chart, writes the month labels and then requests the group's
 * heart-rate data. The success callback fills the summary figures, copies matching statistics into
 * the group's beans and builds the bars. The context field, captured in onCreateViewHolder, is
 * shared by every helper and must be a BaseActivity for the loading and toast calls. Selecting a
 * bar switches the summary to that month, and clearing the selection restores the group figures.
 */
package com.torrono.mobile.health.data.watch.adapter;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.BarData;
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

import com.github.mikephil.charting.data.BarDataSet;

import chart.touch.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class HeartRateMonthAdapter extends RecyclerView.Adapter<HeartRateMonthAdapter.ViewHolder> {

    /**
     * Set from the parent each time a holder is created. Every helper reads it for colors, assets
     * and the activity casts, so none of them may run before the first onCreateViewHolder.
     */
    private Context context;
    /**
     * Each inner list holds one card's months. setTimeLabels reads the first six entries and
     * loadMonthData reads the first and last, so every group needs at least six beans. The beans
     * are changed in place when data arrives.
     */
    private final List<List<WatchWeekMonthInfoResultsBean>> monthGroups;
    /**
     * An empty or null value falls back to AppConfig.userId when the request is built.
     */
    private final String userId;

    public HeartRateMonthAdapter(String userId, List<List<WatchWeekMonthInfoResultsBean>> monthGroups) {
        this.userId = userId;
        this.monthGroups = monthGroups;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return monthGroups == null ? 0 : monthGroups.size();
    }

    @Override
    public HeartRateMonthAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_heart_rate_month, parent, false);
        return new HeartRateMonthAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HeartRateMonthAdapter.ViewHolder holder, int position) {

        // Every bind resets the summary text before the asynchronous request starts, so a recycled
        // holder does not show the previous group's figures while loading.
        List<WatchWeekMonthInfoResultsBean> monthInfos = monthGroups.get(position);

        // 无数据处理
        showNoData(holder);

        // 初始化柱状图
        setupChart(holder.chart);

        // 日期标签
        setTimeLabels(holder, monthInfos);

        // 获取数据
        loadMonthData(holder, monthInfos);
    }

    // 加载数据
    private void loadMonthData(final ViewHolder holder, final List<WatchWeekMonthInfoResultsBean> monthInfos) {
        // The range runs from the first month's range time to the month after the last month's
        // range time, as computed by DateUtil.nextMonthString.
        String startDate = monthInfos.get(0).getRangeTime();
        String endDate = DateUtil.nextMonthString(monthInfos.get(monthInfos.size() - 1).getRangeTime());
        // 获取数据
        ((BaseActivity) context).showDefaultLoading();
        final WatchGetBodyDataRequest request = new WatchGetBodyDataRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(!TextUtils.isEmpty(userId) ? userId : AppConfig.userId);
        request.setDataType("heartRate");
        request.setType("month");
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        // The group list itself is stored as a tag on the item view, and the callback compares it
        // by identity to tell whether this holder still shows the same group.
        holder.itemView.setTag(R.id.chart_heartrate, monthInfos);
        HealthApi2.getInstance().getWatchBodyData(request, new HealthApi2.ResultCallback<BaseResponseBean<WatchBodyDataBean>>() {
            @Override
            public void success(BaseResponseBean<WatchBodyDataBean> data) {
                ((BaseActivity) context).hideLoading();
                // The holder may have been rebound to another group meanwhile.
                if (holder.itemView.getTag(R.id.chart_heartrate) != monthInfos) {
                    return;
                }
                // A non-zero code or missing data leaves the card in the no-data state set at bind
                // time, and no bars are drawn.
                if (data.getCode() == 0 && data.getData() != null) {

                    showBodyData(holder, data.getData());

                    List<WatchWeekMonthInfoResultsBean> results = data.getData().getStatisticsWeekMonthInfoResults();
                    if (results != null && results.size() > 0) {
                        // 将统计结果合并到对应月份
                        for (WatchWeekMonthInfoResultsBean infoBean : monthInfos) {
                            for (WatchWeekMonthInfoResultsBean bean : results) {
                                if (infoBean.getRangeMonth().equals(bean.getRangeTime())) {
                                    infoBean.setValue(bean.getValue());
                                    infoBean.setMaxValue(bean.getMaxValue());
                                    infoBean.setMinValue(bean.getMinValue());
                                    infoBean.setAvgDeepSleepDuration(bean.getAvgDeepSleepDuration());
                                    infoBean.setAvgLightSleepDuration(bean.getAvgLightSleepDuration());
                                    infoBean.setEarliestGetUpTime(bean.getEarliestGetUpTime());
                                    infoBean.setEarliestSleepTime(bean.getEarliestSleepTime());
                                    infoBean.setLatestSleepTime(bean.getLatestSleepTime());
                                    infoBean.setLatestGetUpTime(bean.getLatestGetUpTime());
                                    infoBean.setBloodPressure(bean.getBloodPressure());
                                    infoBean.setMinBloodPressure(bean.getMinBloodPressure());
                                    infoBean.setMaxBloodPressure(bean.getMaxBloodPressure());
                                    infoBean.setProcess(bean.getProcess());
                                    infoBean.setDistance(bean.getDistance());
                                    infoBean.setKilocalorie(bean.getKilocalorie());
                                }
                            }
                        }
                    }

                    setupBarChart(holder, data.getData(), monthInfos);
                }
            }

            // The card keeps the no-data state set at bind time; this path only hides the loading
            // indicator and shows a toast.
            @Override
            public void failure(String error) {
                ((BaseActivity) context).hideLoading();
                ((BaseActivity) context).showToastMessage("数据加载失败！");
            }
        });
    }

    /**
     * Runs on every bind, before any data exists. Markers are switched off and setTouchEnable is
     * set to false here; setupBarChart later turns markers on for each selection and sets touch
     * back on only when some month has a value above zero.
     */
    private void setupChart(MyBarChart chart) {
        chart.setMinOffset(15F);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);

        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        //触摸事件
        chart.setTouchEnabled(true);

        chart.animateY(2500);
        chart.setNoDataText("");
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);

        XAxis xAxis = chart.getXAxis();
        //显示x轴在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 gives one x step per month, matching bars placed at index plus 0.5.
        xAxis.setGranularity(1f);

        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setMinWidth(50F);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(ContextCompat.getColor(context, R.color.watch_data_chart_grid));
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setLabelCount(3, true);
        leftAxis.setTextSize(12F);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.watch_data_chart_text));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setXOffset(-8F);
        YAxis rightAxis = chart.getAxisRight();
        //禁用右侧Y轴
        rightAxis.setEnabled(false);

        //不显示图例
        chart.getLegend().setEnabled(false);

        //不显示标签
        chart.setDrawMarkers(false);
        chart.setMarker(null);
        chart.setTouchEnable(false);
    }

    /**
     * Turns each month bean into one bar and fits the y axis around the values. It runs only after
     * the merge in loadMonthData, so each bean's value is the merged monthly figure.
     */
    private void setupBarChart(final ViewHolder holder, final WatchBodyDataBean bodyData, final List<WatchWeekMonthInfoResultsBean> monthInfos) {

        final MyBarChart chart = holder.chart;

        List<BarEntry> barEntries = new ArrayList<>();
        List<Integer> barColor = new ArrayList<>();

        // These starting bounds keep the axis at least 60 to 100, even when every value falls
        // inside that band or is zero.
        float maxValue = 90;
        float minValue = 70;

        if (monthInfos != null && monthInfos.size() > 0) {

            // Stays true only if every month's value is zero or less, and that decides whether the
            // chart accepts touch.
            boolean flag = true;
            for (WatchWeekMonthInfoResultsBean bean : monthInfos) {
                int value = bean.getValue();
                if (value > 0) flag = false;

                MyMarkerView.MarkerData markerData = new MyMarkerView.MarkerData();
                markerData.setTime(bean.getRangeMonth() + "月");
                markerData.setValueType("心率:");
                markerData.setValueTypeColor(R.color.watch_data_heart_rate_primary);
                markerData.setValue(value + "次/分");

                // 柱子居中于每个月份格
                barEntries.add(new BarEntry(monthInfos.indexOf(bean) + 0.5F, value, markerData));
                barColor.add(ContextCompat.getColor(context, R.color.watch_data_chart_text));

                if (value > maxValue) maxValue = value;
                // Months without data report 0 and are left out of the minimum, so the lower bound
                // does not drop to -10.
                if (value > 0 && value < minValue) minValue = value;
            }
            chart.setTouchEnable(!flag);
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // A bar of zero height shows no marker and falls back to the group summary
                    // instead of a single month.
                    if (e.getY() > 0) {
                        chart.setDrawMarkers(true);
                        // Subtracting 0.5 undoes the bar offset, so a bar at x 2.5 maps back to
                        // index 2.
                        WatchWeekMonthInfoResultsBean bean = monthInfos.get((int) (e.getX() - 0.5f));
                        if (bean != null) {
                            setBigValue(holder.txtMin, String.valueOf(bean.getMinValue()));
                            setBigValue(holder.txtMax, String.valueOf(bean.getMaxValue()));
                            setBigValue(holder.txtAvg, String.valueOf(bean.getValue()));
                            updateStatus(holder, String.valueOf(bean.getValue()));
                        }
                    } else {
                        chart.setDrawMarkers(false);
                        showBodyData(holder, bodyData);
                    }
                }

                @Override
                public void onNothingSelected() {
                    showBodyData(holder, bodyData);
                }
            });
        }

        BarDataSet set = new BarDataSet(barEntries, "");
        set.setDrawValues(false);
        set.setBarBorderWidth(0F);
        set.setColors(barColor);
        set.setHighLightAlpha(0);

        // Bounds snap to tens with one step of headroom. A maximum of 93 gives 9*10+10 = 100, and
        // a minimum of 72 gives 7*10-10 = 60.
        chart.getAxisLeft().setAxisMaximum(((int) maxValue / 10) * 10 + 10);
        chart.getAxisLeft().setAxisMinimum(((int) minValue / 10) * 10 - 10);

        chart.getXAxis().setDrawAxisLine(false);
        // With bars centred at i + 0.5, an x maximum equal to the month count keeps each bar
        // inside its own unit slot; for example, six months span 0 to 6.
        chart.getXAxis().setAxisMaximum(monthInfos.size());
        BarData barData = new BarData(set);
        barData.setBarWidth(0.95F);
        chart.setData(barData);
        chart.setMarker(new MyMarkerView(context));

        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Fills only the first six labels and hides the seventh, setting the sixth label's right
     * margin to 0. A group shorter than six beans throws IndexOutOfBoundsException.
     */
    private void setTimeLabels(ViewHolder holder, List<WatchWeekMonthInfoResultsBean> monthInfos) {
        holder.txtTime1.setText(monthInfos.get(0).getRangeMonth() + "月");
        holder.txtTime2.setText(monthInfos.get(1).getRangeMonth() + "月");
        holder.txtTime3.setText(monthInfos.get(2).getRangeMonth() + "月");
        holder.txtTime4.setText(monthInfos.get(3).getRangeMonth() + "月");
        holder.txtTime5.setText(monthInfos.get(4).getRangeMonth() + "月");
        holder.txtTime6.setText(monthInfos.get(5).getRangeMonth() + "月");
        ((ViewGroup.MarginLayoutParams) holder.txtTime6.getLayoutParams()).rightMargin = 0;
        holder.txtTime7.setVisibility(View.GONE);
    }

    /**
     * Switches a summary figure from the dash placeholder style to the large font and sets the
     * bottom margin that resetTextView applies back to 0. The font is loaded from assets on every
     * call.
     */
    private void setBigValue(TextView valueTextview, String value) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
        valueTextview.setTypeface(tf);
        valueTextview.setTextSize(40F);
        valueTextview.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        ((ViewGroup.MarginLayoutParams) valueTextview.getLayoutParams()).bottomMargin = 0;
        valueTextview.setText(value);
    }

    /**
     * Shows the group-wide average through updateStatus. Min and max are set only when the server
     * sent something other than empty or "0", so missing figures keep the dash placeholder.
     */
    private void showBodyData(ViewHolder holder, WatchBodyDataBean bodyData) {

        updateStatus(holder, bodyData.getAvgHPO());

        if (!TextUtils.isEmpty(bodyData.getMinHPO()) && !"0".equals(bodyData.getMinHPO())) {
            setBigValue(holder.txtMin, bodyData.getMinHPO());
        }

        if (!TextUtils.isEmpty(bodyData.getMaxHPO()) && !"0".equals(bodyData.getMaxHPO())) {
            setBigValue(holder.txtMax, bodyData.getMaxHPO());
        }
    }

    /**
     * Empty or "0" counts as no data and leaves txtAvg untouched. Any other text is parsed as an
     * integer, so a non-numeric value throws NumberFormatException. Averages above 100 get the
     * high status, so 101 is high and 100 is normal.
     */
    private void updateStatus(ViewHolder holder, String avgHRO) {
        if (TextUtils.isEmpty(avgHRO) || "0".equals(avgHRO)) {
            holder.txtStatus.setText("无数据可分析");
            holder.txtTips.setText("无数据可分析");
        } else {
            setBigValue(holder.txtAvg, avgHRO);
            if (Integer.valueOf(avgHRO) > 100) {
                holder.txtStatus.setText(R.string.watch_hr_status_high);
                holder.txtTips.setText(R.string.watch_hr_tips_high);
            } else {
                holder.txtStatus.setText(R.string.watch_hr_status_normal);
                holder.txtTips.setText(R.string.watch_hr_tips_normal);
            }
        }
    }


    /**
     * Restores the status, tips and three figures to their placeholder look, clearing any styles a
     * recycled holder still carries from setBigValue.
     */
    private void showNoData(ViewHolder holder) {
        holder.txtStatus.setText("无数据可分析");
        holder.txtTips.setText("无数据可分析");

        resetTextView(holder.txtAvg);
        resetTextView(holder.txtMin);
        resetTextView(holder.txtMax);
    }

    /**
     * Reverses every style that setBigValue applies, so the two methods can alternate on the same
     * view.
     */
    private void resetTextView(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextSize(16F);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).bottomMargin = SizeUtil.dp2px(context, 16F);
        textView.setText("—");
    }

    /**
     * These annotated fields are the ones HeartRateMonthAdapter$ViewHolder_ViewBinding assigns and
     * later nulls; they stay null until that binding runs.
     */
    class ViewHolder extends ButterKnifeViewHolder {

        @BindView(R.id.chart_heartrate)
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
