/*
 * Shows one list row per date string, and each row fetches that day's wrist body temperatures from
 * the server. It draws them as a line chart, min/avg/max figures and a reading list.
 * onBindViewHolder first puts the row into its empty state (tips shown, stats dashed, chart
 * configured) and then starts loadData. The async callback checks that the row still shows the
 * same date before bindStats, bindChart and bindDataList fill it in. Every helper shares the
 * context captured in onCreateViewHolder, and it is cast to BaseActivity for loading and toast
 * calls, so the list must be hosted in one.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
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
import com.torrono.mobile.health.bean.WatchBodyTemperaturesBean;
import com.torrono.mobile.health.bean.request.WatchTemperatureDataRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.WatchTemperatureDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.data.watch.MyMarkerView;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.DateUtil;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.view.widget.MyLineChart;

import java.util.ArrayList;
import java.util.List;

public class TemperatureDayAdapter extends RecyclerView.Adapter<TemperatureDayAdapter.ViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first row is created; the
     * colours, assets and activity calls in every helper depend on it.
     */
    private Context context;

    /**
     * Held by reference, with one row per entry. Each entry is sent as the request's current date
     * and compared again when the reply arrives.
     */
    private List<String> dates;
    /**
     * When null or empty, loadData sends AppConfig.userId instead.
     */
    private String userId;

    public TemperatureDayAdapter(String userId, List<String> dates) {
        this.userId = userId;
        this.dates = dates;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_temperature_day, parent, false);
        return new ViewHolder(view);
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
        @BindView(R.id.txtDataNum)
        TextView txtDataNum;
        @BindView(R.id.txt_tips)
        TextView txtTips;
        @BindView(R.id.rv_list)
        RecyclerView rvList;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String date = dates.get(position);

        // Returns a recycled row to its no-data look before the request: tips visible, count and
        // list hidden. Only bindDataList reverses this, and only when readings arrive.
        holder.txtTips.setVisibility(View.VISIBLE);
        holder.txtDataNum.setVisibility(View.GONE);
        holder.rvList.setVisibility(View.GONE);
        // Needed because a recycled row may still show the large-font values of another date.
        resetStats(holder);

        setupChart(holder.chart);
        // A request is issued on every bind, so scrolling back to a date fetches it again.
        loadData(holder, date);
    }

    private void loadData(final ViewHolder holder, String date) {
        ((BaseActivity) context).showDefaultLoading();

        WatchTemperatureDataRequest request = new WatchTemperatureDataRequest();
        request.setAppCode(AppConfig.appCode);
        // An empty or null userId falls back to the app-wide user.
        request.setUserId(!TextUtils.isEmpty(userId) ? userId : AppConfig.userId);
        request.setCurrentDate(date);

        ApiClient.getInstance().getWatchTemperature(request, new ApiClient.ResultCallback<BaseResponseBean<WatchTemperatureDataBean>>() {
            @Override
            public void success(BaseResponseBean<WatchTemperatureDataBean> responseBean) {
                ((BaseActivity) context).hideLoading();
                // Skip the response if the holder has since been bound to another date.
                int pos = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer attached to an adapter item. Comparing
                // the date at its current position drops replies for a date that this recycled
                // holder no longer shows.
                if (pos == RecyclerView.NO_POSITION || !date.equals(dates.get(pos))) {
                    return;
                }
                // A non-zero code or a null data body leaves the row in its reset state with no
                // message, though loading is still hidden above.
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() != null) {
                        // 统计数据
                        bindStats(holder, responseBean.getData());

                        List<WatchBodyTemperaturesBean> temperatures = responseBean.getData().getScydWristbandBodyTemperatures();

                        // 图表数据
                        bindChart(holder.chart, temperatures);

                        // 是否显示数据列表
                        bindDataList(holder, temperatures);
                    }
                }
            }

            // On failure the loading indicator is hidden and a toast is shown; the row keeps its
            // reset placeholders.
            @Override
            public void failure(String error) {
                ((BaseActivity) context).hideLoading();
                ((BaseActivity) context).showToastMessage("数据加载失败！");
            }
        });
    }

    /**
     * 绑定统计数据
     */
    private void bindStats(ViewHolder holder, WatchTemperatureDataBean bean) {
        // A value of exactly 0.0 counts as absent, so that stat keeps the dash from resetStats.
        if (0.0f != bean.getAvgTemperature()) {
            setStatText(holder.txtAvg, bean.getAvgTemperature());
        }
        if (0.0f != bean.getMinTemperature()) {
            setStatText(holder.txtMin, bean.getMinTemperature());
        }
        if (0.0f != bean.getMaxTemperature()) {
            setStatText(holder.txtMax, bean.getMaxTemperature());
        }
    }

    /**
     * Counterpart of setStatText: restores the small default-font, secondary-colour dash with a
     * 16dp bottom margin for all three stats.
     */
    private void resetStats(ViewHolder holder) {
        resetStatView(holder.txtAvg);
        resetStatView(holder.txtMin);
        resetStatView(holder.txtMax);
    }

    private void resetStatView(TextView txt) {
        txt.setTypeface(Typeface.DEFAULT);
        txt.setTextSize(16);
        txt.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        ((ViewGroup.MarginLayoutParams) txt.getLayoutParams()).bottomMargin = SizeUtil.dp2px(context, 16f);
        txt.setText("—");
    }

    /**
     * Switches to the large condensed asset font in primary colour with no bottom margin. The
     * float prints as String.valueOf gives it, for example 36.5f as "36.5".
     */
    private void setStatText(TextView txt, float value) {
        txt.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf"));
        txt.setTextSize(40);
        txt.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        ((ViewGroup.MarginLayoutParams) txt.getLayoutParams()).bottomMargin = 0;
        txt.setText(String.valueOf(value));
    }

    /**
     * 绑定图表数据
     */
    private void bindChart(MyLineChart chart, List<WatchBodyTemperaturesBean> temperatures) {
        // With no readings, timeStart stays 0 and the x-axis bounds are computed by DateUtil from
        // timestamp 0. The y range stays 35 to 41 over an empty chart.
        long timeStart = 0;
        // The 35–41 band is the smallest y range; readings outside it only widen it.
        float yMax = 41f;
        float yMin = 35f;

        List<Entry> entries = new ArrayList<>();
        if (temperatures != null && temperatures.size() > 0) {
            // The day shown on the x axis is taken from the first reading's timestamp.
            timeStart = temperatures.get(0).getDataTimestamp();

            for(WatchBodyTemperaturesBean temperature : temperatures){
                float y = temperature.getBodyTemperature();

                // Marker数据
                MyMarkerView.MarkerData markerData = new MyMarkerView.MarkerData();
                long timestamp = temperature.getDataTimestamp();
                String time = DateUtil.formatTimestamp(timestamp, "HH:mm");
                markerData.setTime(time);
                markerData.setValueType("体温:");
                markerData.setValueTypeColor(R.color.watch_data_temperature_primary);
                markerData.setValue("" + y + "℃");

                // The x value is the millisecond timestamp converted to float. The marker data
                // goes along as the entry's payload for MyMarkerView.
                entries.add(new Entry(timestamp, y, markerData));

                if (y > yMax) {
                    yMax = y;
                }
                if (y < yMin) {
                    yMin = y;
                }
            }

            // Touch is enabled only when readings exist. Markers stay off, as setupChart left
            // them, until a value is first selected.
            chart.setTouchEnable(true);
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
            chart.setDrawMarkers(false);
            chart.setTouchEnable(false);
        }

        List<ILineDataSet> lineDataSets = new ArrayList<>(1);
        // No data set is added for an empty list, but an empty LineData is still set below, so
        // lines left from a recycled row are replaced.
        if (entries.size() > 0) {
            LineDataSet lineDataSet = new LineDataSet(entries, "");
            lineDataSet.setDrawHighlightIndicators(true);
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            lineDataSet.setHighLightColor(ContextCompat.getColor(context, R.color.watch_primary_fill));
            lineDataSet.setHighlightLineWidth(1.5f);
            lineDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.white));
            lineDataSet.setDrawCircles(false);
            lineDataSet.setDrawValues(false);
            lineDataSets.add(lineDataSet);
        }

        // The bounds are the integer part plus one and minus one. Readings 36.2–37.8 stay inside
        // the band and give 34 to 42, which three forced labels mark as 34, 38 and 42. A reading
        // of 41.6 raises the top to 42, and 34.4 lowers the bottom to 33.
        chart.getAxisLeft().setAxisMaximum((int) yMax + 1);
        chart.getAxisLeft().setAxisMinimum((int) yMin - 1);
        // The x axis runs from the start of timeStart's day to the next day's start, as DateUtil
        // computes them, so each point sits at its time of day.
        chart.getXAxis().setAxisMinimum(DateUtil.dayStartMillisOf(timeStart));
        chart.getXAxis().setAxisMaximum(DateUtil.nextDayStartMillis(timeStart));

        // The marker is set in both branches. In the empty branch setDrawMarkers(false) keeps it
        // hidden.
        chart.setMarker(new MyMarkerView(context));
        chart.setData(new LineData(lineDataSets));
        // Without notifyDataSetChanged and invalidate, the chart on a reused row would not
        // recompute or redraw for the new data.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * 绑定今日数据列表
     */
    private void bindDataList(ViewHolder holder, List<WatchBodyTemperaturesBean> temperatures) {
        // An empty or null list changes nothing, which leaves the tips from onBindViewHolder in
        // place.
        if (temperatures != null && temperatures.size() > 0) {
            holder.txtTips.setVisibility(View.GONE);
            holder.txtDataNum.setVisibility(View.VISIBLE);
            holder.txtDataNum.setText("今日数据   (" + temperatures.size() + ")");

            // A new inner adapter is made on each bind over the same list the chart used, and it
            // shows that list in reverse order.
            TemperatureDetailDataListAdapter adapter = new TemperatureDetailDataListAdapter(temperatures);
            holder.rvList.setVisibility(View.VISIBLE);
            holder.rvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            holder.rvList.setAdapter(adapter);
        }
    }

    /**
     * 设置图表
     */
    private void setupChart(LineChart chart) {
        // 设置最小偏移
        chart.setMinOffset(15f);
        // 不绘制网格背景
        chart.setDrawGridBackground(false);
        // 隐藏外层方框
        chart.setDrawBorders(false);
        // 可拖拽
        chart.setDragEnabled(true);
        // 禁止缩放
        chart.setScaleEnabled(false);
        // 可触摸
        chart.setTouchEnabled(true);
        // Y轴动画
        chart.animateY(2500);
        // 无数据提示
        chart.setNoDataText("");
        // 不显示描述文字
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);

        // X轴设置
        XAxis xAxis = chart.getXAxis();
        // 显示在图表底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Axis labels are turned off below, so the granularity only limits the axis interval to
        // whole units.
        xAxis.setGranularity(1f);
        // 是否绘制X轴线
        xAxis.setDrawGridLines(false);
        // 竖向网格线
        xAxis.setDrawAxisLine(false);
        // 是否绘制X轴标签
        xAxis.setDrawLabels(false);

        // Y轴设置
        YAxis leftAxis = chart.getAxisLeft();
        // Keeps at least 50 units of width for the left labels, so the plot area does not shift
        // between days whose labels differ in length.
        leftAxis.setMinWidth(50f);
        // 是否绘制Y轴线
        leftAxis.setDrawGridLines(true);
        // Y轴线颜色
        leftAxis.setGridColor(ContextCompat.getColor(context, R.color.watch_data_chart_grid));
        // 横向网格线
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(false);

        // 强制设置标签数量
        leftAxis.setLabelCount(3, true);
        leftAxis.setTextSize(12);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.watch_data_chart_text));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // The labels sit outside the plot on the left, and the negative offset pulls them 8 units
        // toward it.
        leftAxis.setXOffset(-8f);

        // 取消右侧Y轴显示
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        // 取消底部LABEL说明
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        // Markers start off on every bind. bindChart turns them on only after a selection on a
        // chart that has readings.
        chart.setDrawMarkers(false);
        chart.setMarker(null);
    }

    @Override
    public int getItemCount() {
        // A null date list shows no rows.
        return dates == null ? 0 : dates.size();
    }

}
