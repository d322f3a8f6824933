/*
 * Shows one card per date in a RecyclerView, each with a line chart of that day's heart rate
 * samples, min/average/max stats and a detail list of the samples. Binding a card resets its stats
 * and visibility, styles the chart, then asks ApiClient for the day's heart rate data. The success
 * callback fills the stats, the chart entries and a nested HeartRateDetailDataListAdapter. The
 * Context captured in onCreateViewHolder is shared by every helper and must be a BaseActivity for
 * the loading and toast calls. Each holder records the date it is showing, so a late response for
 * a recycled holder is ignored.
 */
package com.torrono.mobile.health.data.watch.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import app.chart.component.XAxis;
import app.chart.component.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import chart.touch.OnChartValueSelectedListener;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.base.ButterKnifeViewHolder;
import com.torrono.mobile.health.bean.WatchHeartRatesBean;
import com.torrono.mobile.health.bean.request.WatchGetBodyDataRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.WatchBodyDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.data.watch.MyMarkerView;
import com.torrono.mobile.health.data.watch.MyMarkerView.MarkerData;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.DateUtil;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.view.widget.MyLineChart;

import java.util.ArrayList;
import java.util.List;

public class HeartRateDayAdapter extends RecyclerView.Adapter<HeartRateDayAdapter.ViewHolder> {

    private final String userId;
    /**
     * One card per entry; each string becomes the request's start date, and a null list yields
     * zero cards.
     */
    private final List<String> dates;
    /**
     * Set in onCreateViewHolder and read by every helper, so no binding helper can run before a
     * holder has been created.
     */
    private Context context;

    public HeartRateDayAdapter(String userId, List<String> dates) {
        super();
        this.userId = userId;
        this.dates = dates;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_heart_rate_day, parent, false);
        return new HeartRateDayAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String date = dates.get(position);
        // The date is stored before the request starts so the callback can compare against it; a
        // recycled holder may be rebound to another date before the response arrives.
        holder.boundDate = date;
        // Visibility is reset on every bind because holders are reused and bindDetailList switches
        // to the list only when there is data, so an empty day keeps showing the tips text.
        holder.txtTips.setVisibility(View.VISIBLE);
        holder.txtDataNum.setVisibility(View.GONE);
        holder.rvList.setVisibility(View.GONE);
        resetStats(holder);
        setupChart(holder.chart);
        loadHeartRates(holder, date);
    }

    private void loadHeartRates(final ViewHolder holder, final String date) {
        ((BaseActivity) context).showDefaultLoading();
        WatchGetBodyDataRequest request = new WatchGetBodyDataRequest();
        request.setAppCode(AppConfig.appCode);
        // A null or empty userId falls back to AppConfig.userId, so the adapter can show another
        // user's data or the signed-in user's.
        if (!TextUtils.isEmpty(userId)) {
            request.setUserId(userId);
        } else {
            request.setUserId(AppConfig.userId);
        }
        request.setDataType("heartRate");

        request.setType("day");
        request.setStartDate(date);
        // The window starts at the card's date and ends at DateUtil.nextDateString of that date.
        request.setEndDate(DateUtil.nextDateString(date));

        ApiClient.getInstance().getWatchBodyData(request,
                new ApiClient.ResponseCallback<BaseResponseBean<WatchBodyDataBean>>() {

                    @Override
                    public void success(BaseResponseBean<WatchBodyDataBean> baseResponseBean) {
                        ((BaseActivity) context).hideLoading();
                        // The views change only when the code is 0, data is present and the holder
                        // still shows this date; in every other case the reset placeholders stay.
                        if (baseResponseBean.getCode() == 0 && baseResponseBean.getData() != null
                                && date.equals(holder.boundDate)) {
                            bindStats(holder, baseResponseBean.getData());
                            bindChartData(holder.chart, baseResponseBean.getData().getScydWristbandHeartRates());
                            bindDetailList(holder, baseResponseBean.getData().getScydWristbandHeartRates());
                        }
                    }

                    @Override
                    public void failure(String message) {
                        ((BaseActivity) context).hideLoading();
                        ((BaseActivity) context).showToastMessage("数据加载失败！");
                    }
                });
    }

    /**
     * Runs on every bind, so the Y animation replays and any marker left by a previous date is
     * removed. Markers stay off until a value is selected after bindChartData installs its
     * listener.
     */
    private void setupChart(final MyLineChart chart) {
        // 设置表格属性
        // 设置表格图偏移量 表格内容显示全
        chart.setMinOffset(15f);
        chart.setDrawGridBackground(false); //设置不显示表格颜色
        chart.setDrawBorders(false); //设置不显示边框
        chart.setDragEnabled(true); //设置启用拖拽图表
        chart.setScaleEnabled(false); //设置不可以缩放
        chart.setTouchEnabled(true); //设置可以点击
        chart.animateY(2500); //设置动画效果在y轴上的
        chart.setNoDataText("");//设置没有图表数据时显示的文本。
        // 设置表格描述
        Description desc = new Description();
        desc.setEnabled(false);
        chart.setDescription(desc);

        // 设置"x轴"即底部表格属性
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //将x轴的位置设置到底部
        xAxis.setGranularity(1f); //设置数据显示颗粒度 ,避免数据重复显示
        xAxis.setDrawGridLines(false); //表格竖线不显示
        xAxis.setDrawLabels(false); //不绘制x轴标签
        xAxis.setDrawAxisLine(false); //不绘制轴线

        // 设置左侧y轴即竖轴属性
        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setMinWidth(50f);
        yAxisLeft.setDrawGridLines(true); //设置表格横线显示
        yAxisLeft.setTextColor(ContextCompat.getColor(context, R.color.watch_data_chart_grid));  //设置文本显示颜色
        yAxisLeft.setDrawLabels(false);  //不绘制左侧标签
        yAxisLeft.setDrawZeroLine(false);  // 不绘制零线
        yAxisLeft.setLabelCount(3, true);
        yAxisLeft.setTextSize(12f);
        yAxisLeft.setGridColor(ContextCompat.getColor(context, R.color.watch_data_chart_text));
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisLeft.setXOffset(-8f);

        // 设置右侧Y轴比属性
        final YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false); //禁用
        // 设置比例图标示
        Legend legend = chart.getLegend();
        legend.setEnabled(false); //设置不显示
        // 设置点击显示弹框
        chart.setDrawMarkers(false);
        chart.setMarker(null);
    }

    /**
     * Restores the placeholder look of a stat: default font, 16sp, secondary colour, 16dp bottom
     * margin and a dash. setStatValue changes each of these, so a reused holder must pass through
     * here first. The margin cast requires MarginLayoutParams.
     */
    private void resetStat(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextSize(16f);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).bottomMargin = SizeUtil.dp2px(context, 16f);
        textView.setText("—");
    }

    private void resetStats(final ViewHolder holder) {
        resetStat(holder.txtAvg);
        resetStat(holder.txtMin);
        resetStat(holder.txtMax);
    }

    /**
     * Each entry's x is the sample timestamp and its y is the heart rate, and each entry carries
     * MarkerData for the popup. The loop also tracks the lowest and highest rate so the y axis can
     * be sized.
     */
    private void bindChartData(final MyLineChart chart, final List<WatchHeartRatesBean> list) {
        final List<Entry> entries = new ArrayList<>();
        // 起始时间戳
        long startTimestamp = 0;
        // 最大心率
        float maxY = 90f;
        // 最小心率
        float minY = 70f;

        if (null != list && list.size() > 0) {
            // 设置X轴显示最小值 保证每次0点位置不变
            startTimestamp = list.get(0).getDataTimestamp();

            for (WatchHeartRatesBean bean : list) {
                final int heartRate = bean.getHeartRate();
                MarkerData markerData = new MarkerData();
                markerData.setTime(DateUtil.formatTimestamp(bean.getDataTimestamp(), "HH:mm"));
                markerData.setValueType("心率:");
                markerData.setValueTypeColor(R.color.watch_data_heart_rate_primary);
                markerData.setValue(heartRate + "次/分");

                entries.add(new Entry(bean.getDataTimestamp(), heartRate, markerData));
                if (heartRate > maxY) {
                    maxY = heartRate;
                }
                if (heartRate < minY) {
                    minY = heartRate;
                }
            }
            chart.setTouchEnable(true);
            // setupChart turns markers off on each bind, and this listener turns them back on at
            // the first selected value, so the popup appears only after a tap.
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    chart.setDrawMarkers(true);
                }

                @Override
                public void onNothingSelected() {
                }
            });
            chart.setMarker(new MyMarkerView(context));
        } else {
            // With no samples, touch and markers are off, and the x range is computed from
            // timestamp 0.
            chart.setDrawMarkers(false);
            chart.setTouchEnable(false);
            startTimestamp = 0;
        }
        final List<ILineDataSet> sets = new ArrayList<>(1);
        // An empty day produces LineData with no data sets, so no line is drawn.
        if (entries.size() > 0) {
            LineDataSet set = new LineDataSet(entries, "");
            set.setHighlightEnabled(true);
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set.setColor(ContextCompat.getColor(context, R.color.watch_primary_fill));
            set.setLineWidth(1.5f);
            set.setCircleColor(ContextCompat.getColor(context, R.color.white));
            set.setDrawCircles(false);
            set.setDrawValues(false);
            sets.add(set);
        }
        // Y轴范围按10取整，上下各留出10的余量
        chart.getAxisLeft().setAxisMaximum(((int) maxY / 10) * 10 + 10);
        chart.getAxisLeft().setAxisMinimum(((int) minY / 10) * 10 - 10);
        // The x axis spans DateUtil.dayStartMillisOf to DateUtil.nextDayStartMillis of the anchor
        // timestamp, so a day's samples keep the same horizontal position whatever time the first
        // one has.
        chart.getXAxis().setAxisMinimum(DateUtil.dayStartMillisOf(startTimestamp));
        chart.getXAxis().setAxisMaximum(DateUtil.nextDayStartMillis(startTimestamp));

        final LineData lineData = new LineData(sets);
        chart.setData(lineData);
        // The chart is reused across binds, so after its data is replaced it must be notified and
        // invalidated to redraw.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * A null or empty list changes nothing and leaves the tips text set in onBindViewHolder.
     * Otherwise a new nested adapter is created on every bind, the count header shows the number
     * of samples, and the list is shown.
     */
    private void bindDetailList(final ViewHolder holder, final List<WatchHeartRatesBean> list) {
        if (null != list && list.size() > 0) {
            final HeartRateDetailDataListAdapter adapter = new HeartRateDetailDataListAdapter(list);
            holder.txtTips.setVisibility(View.GONE);
            holder.txtDataNum.setVisibility(View.VISIBLE);
            holder.txtDataNum.setText("今日数据   (" + list.size() + ")");

            holder.rvList.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            holder.rvList.setLayoutManager(layoutManager);//创建布局管理
            holder.rvList.setAdapter(adapter);
        }
    }

    /**
     * Sets the filled look that resetStat undoes: a condensed bold font loaded from assets on each
     * call, 40sp, primary colour and no bottom margin.
     */
    private void setStatValue(final TextView textView, final String value) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf"));
        textView.setTextSize(40f);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).bottomMargin = 0;
        textView.setText(value);
    }

    private void bindStats(final ViewHolder holder, final WatchBodyDataBean data) {
        // An empty or "0" value is skipped and the dash from resetStats stays; a value such as
        // "72" is shown as given. Each stat is decided on its own.
        if (!TextUtils.isEmpty(data.getAvgHPO()) && !"0".equals(data.getAvgHPO())) {
            setStatValue(holder.txtAvg, data.getAvgHPO());
        }

        if (!TextUtils.isEmpty(data.getMinHPO()) && !"0".equals(data.getMinHPO())) {
            setStatValue(holder.txtMin, data.getMinHPO());
        }

        if (!TextUtils.isEmpty(data.getMaxHPO()) && !"0".equals(data.getMaxHPO())) {
            setStatValue(holder.txtMax, data.getMaxHPO());
        }
    }

    @Override
    public int getItemCount() {
        // A null date list gives no cards instead of throwing.
        return dates == null ? 0 : dates.size();
    }

    class ViewHolder extends ButterKnifeViewHolder {

        @BindView(R.id.chart)
        MyLineChart chart;
        @BindView(R.id.txt_min)
        TextView txtMin;
        @BindView(R.id.txt_avg)
        TextView txtAvg;
        @BindView(R.id.txt_max)
        TextView txtMax;
        @BindView(R.id.txt_data_num)
        TextView txtDataNum;
        @BindView(R.id.txt_tips)
        TextView txtTips;
        @BindView(R.id.rv_list)
        RecyclerView rvList;
        /**
         * The date whose response this holder expects; written in onBindViewHolder and compared in
         * the success callback.
         */
        String boundDate;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
