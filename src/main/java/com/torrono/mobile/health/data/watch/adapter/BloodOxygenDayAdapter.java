/*
 * Shows one RecyclerView row per date string, and each row fetches that day's blood-oxygen data
 * when it is bound. onBindViewHolder first returns the row to its empty state: tips shown, count
 * and detail list hidden, stats set to a dash, chart restyled. loadDayData then sends a one-day
 * request, and its callback fills the statistics, the line chart and a nested
 * BloodOxygenDetailDataListAdapter. The holder's itemView tag records the date last bound, and the
 * callback drops responses for rows since rebound. The context captured in onCreateViewHolder is
 * shared by all helpers and must be a BaseActivity.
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

import com.github.mikephil.charting.components.Description;
import app.chart.component.XAxis;
import app.chart.component.YAxis;

import com.github.mikephil.charting.data.Entry;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.base.ButterKnifeViewHolder;
import com.torrono.mobile.health.bean.WatchBloodOxygensBean;
import com.torrono.mobile.health.bean.request.WatchGetBodyDataRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.WatchBodyDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.data.watch.MyMarkerView;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.DateUtil;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.view.widget.MyLineChart;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.highlight.Highlight;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import chart.touch.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 按日展示血氧数据的列表适配器
 */
public class BloodOxygenDayAdapter extends RecyclerView.Adapter<BloodOxygenDayAdapter.ViewHolder> {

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

    /**
     * Set from the parent in onCreateViewHolder and null before the first row is created. Every
     * helper below relies on it, including the loading and toast calls that cast it to
     * BaseActivity.
     */
    private Context context;
    /**
     * Each entry becomes one row and is sent as that row's request start date; getItemCount treats
     * null as an empty list.
     */
    private final List<String> dates;
    /**
     * When empty, loadDayData falls back to AppConfig.userId.
     */
    private final String userId;

    public BloodOxygenDayAdapter(String userId, List<String> dates) {
        this.userId = userId;
        this.dates = dates;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_blood_oxygen_day, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String date = dates.get(position);
        // The tag records which date this holder currently shows; loadDayData's callback checks it
        // so a late response is not drawn into a row that has been rebound.
        holder.itemView.setTag(date);
        // Holders are reused, so the visibility left by showDetailList for an earlier date must be
        // undone here; showDetailList restores it only when the new day has readings.
        holder.txtTips.setVisibility(View.VISIBLE);
        holder.txtDataNum.setVisibility(View.GONE);
        holder.rvList.setVisibility(View.GONE);

        // The reset and styling run before the request, so on failure or empty data the row keeps
        // these placeholders rather than an earlier date's values.
        resetStats(holder);
        styleChart(holder.chart);
        loadDayData(holder, date);
    }

    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
    }

    private void loadDayData(ViewHolder holder, String date) {
        ((BaseActivity) context).showDefaultLoading();
        WatchGetBodyDataRequest request = new WatchGetBodyDataRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(TextUtils.isEmpty(userId) ? AppConfig.userId : userId);
        request.setDataType("bloodOxygen");
        request.setType("day");
        request.setStartDate(date);
        // The request spans one day, from date to the string DateUtil.nextDateString returns for
        // it.
        request.setEndDate(DateUtil.nextDateString(date));
        ApiClient.getInstance().getWatchBodyData(request, new ApiClient.ResponseCallback<BaseResponseBean<WatchBodyDataBean>>() {
            @Override
            public void success(BaseResponseBean<WatchBodyDataBean> response) {
                ((BaseActivity) context).hideLoading();
                // Compares references: the tag must be the same String object set in
                // onBindViewHolder for this date, otherwise the response is discarded. Loading is
                // hidden before this check, so it is dismissed either way.
                if (holder.itemView.getTag() != date) {
                    return;
                }
                // Only code 0 with a body fills the row; any other response leaves the
                // placeholders in place.
                if (response.getCode() == 0 && response.getData() != null) {
                    showStats(holder, response.getData());
                    List<WatchBloodOxygensBean> bloodOxygens = response.getData().getScydWristbandBloodOxygens();
                    setChartData(holder.chart, bloodOxygens);
                    showDetailList(holder, bloodOxygens);
                }
            }

            // On failure the row keeps its reset state, and only a toast reports the error.
            @Override
            public void failure(String message) {
                ((BaseActivity) context).hideLoading();
                ((BaseActivity) context).showToastMessage("数据加载失败！");
            }
        });
    }

    /**
     * Runs on every bind because holders are recycled. Drag is on but scaling is off, x labels are
     * hidden, and markers stay off until setChartData's selection listener enables them.
     */
    private void styleChart(MyLineChart chart) {
        chart.setMinOffset(15f);

        // 背景色
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);

        // 允许拖动
        chart.setDragEnabled(true);
        // 缩放使能
        chart.setScaleEnabled(false);
        // 触摸使能
        chart.setTouchEnabled(true);

        // 动画
        chart.animateY(2500);

        // 图表title
        chart.setNoDataText("");
        Description desc = new Description();
        desc.setEnabled(false);
        chart.setDescription(desc);

        // x轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);

        // y轴
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setMinWidth(50f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(ContextCompat.getColor(context, R.color.watch_data_chart_grid));
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(false);
        // Forces exactly three evenly spaced labels between the minimum and maximum that
        // setChartData assigns.
        leftAxis.setLabelCount(3, true);
        leftAxis.setTextSize(12);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.watch_data_chart_text));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setXOffset(-8f);

        // 右侧y轴
        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);

        chart.getLegend().setEnabled(false);

        chart.setDrawMarkers(false);
        chart.setMarker(null);
    }

    /**
     * Undoes setStatValue's large font, colour and zero margin, restoring a 16dp bottom margin and
     * the dash placeholder.
     */
    private void resetStatView(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextSize(16);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        ((ViewGroup.MarginLayoutParams)textView.getLayoutParams()).bottomMargin = SizeUtil.dp2px(context, 16);
        textView.setText("—");
    }

    private void resetStats(ViewHolder holder) {
        resetStatView(holder.txtAvg);
        resetStatView(holder.txtMin);
        resetStatView(holder.txtMax);
    }

    private void setChartData(MyLineChart chart, List<WatchBloodOxygensBean> data) {
        List<Entry> entries = new ArrayList<>();
        // Both bounds start at 90, so the axis range always includes 90 even when every reading is
        // higher.
        float yMax = 90f;
        float yMin = 90f;
        long startTime = 0;
        // With readings, touch and the selection listener are enabled. With null or empty data,
        // markers and touch are turned off and startTime stays 0.
        if (data != null && data.size() > 0) {
            startTime = data.get(0).getDataTimestamp();
            for (WatchBloodOxygensBean item : data) {
                int value = item.getBloodOxygen();
                MyMarkerView.MarkerData markerData = new MyMarkerView.MarkerData();
                markerData.setTime(DateUtil.formatTimestamp(item.getDataTimestamp(), "HH:mm"));
                markerData.setValueType("血氧:");
                markerData.setValueTypeColor(R.color.watch_data_blood_oxygen_primary);
                markerData.setValue(value + "%");
                // x is the raw timestamp, and the marker data carries the HH:mm time and percent
                // text used by MyMarkerView.
                entries.add(new Entry(item.getDataTimestamp(), value, markerData));
                if (value > yMax) {
                    yMax = value;
                }
                if (value < yMin) {
                    yMin = value;
                }
            }

            chart.setTouchEnable(true);
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // Markers become visible only after a value is selected and then stay on;
                    // styleChart turns them off again on the next bind.
                    chart.setDrawMarkers(true);
                }

                @Override
                public void onNothingSelected() {

                }
            });

            chart.setMarker(new MyMarkerView(context));
        }
        else {
            chart.setDrawMarkers(false);
            chart.setTouchEnable(false);
        }

        List<ILineDataSet> dataSets = new ArrayList<>(1);
        if (entries.size() > 0) {
            LineDataSet dataSet = new LineDataSet(entries, "");   //图例名称

            // 折线样式
            dataSet.setDrawHighlightIndicators(true);
            dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            dataSet.setHighLightColor(ContextCompat.getColor(context, R.color.watch_primary_fill));
            dataSet.setHighlightLineWidth(1.5f);
            dataSet.setValueTextColor(ContextCompat.getColor(context, R.color.white));
            dataSet.setDrawCircles(false);
            dataSet.setDrawValues(false);

            dataSets.add(dataSet);
        }

        YAxis leftAxis = chart.getAxisLeft();
        // Rounds to tens and pads by ten. For readings 95 to 98, the maximum is (int)(98/10)*10+10
        // = 100, and because yMin stays 90 the minimum is 90-10 = 80. A reading of 87 lowers the
        // minimum to 80-10 = 70.
        leftAxis.setAxisMaximum((int)(yMax /10)*10+10);
        leftAxis.setAxisMinimum((int)(yMin /10)*10-10);

        XAxis xAxis = chart.getXAxis();
        // Because entries use timestamps as x, the range is the day bounds DateUtil derives from
        // the first reading's timestamp.
        xAxis.setAxisMinimum(DateUtil.dayStartMillisOf(startTime));
        xAxis.setAxisMaximum(DateUtil.nextDayStartMillis(startTime));

        chart.setMarker(new MyMarkerView(context));
        // With no entries, dataSets stays empty and the chart receives a LineData with no sets.
        LineData lineData = new LineData(dataSets);
        chart.setData(lineData);
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    private void showDetailList(ViewHolder holder, List<WatchBloodOxygensBean> data) {
        // Null or empty data leaves the tips visible and the count and list hidden, as
        // onBindViewHolder set them.
        if (data != null && data.size() > 0) {
            holder.txtTips.setVisibility(View.GONE);
            holder.txtDataNum.setVisibility(View.VISIBLE);
            holder.txtDataNum.setText("今日数据   (" + data.size() + ")");
            // A new nested adapter and layout manager are created on each successful load for this
            // row.
            BloodOxygenDetailDataListAdapter adapter = new BloodOxygenDetailDataListAdapter(data);
            holder.rvList.setVisibility(View.VISIBLE);
            holder.rvList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            holder.rvList.setAdapter(adapter);
        }
    }

    private void setStatValue(TextView textView, String stat) {
        // Switches from the placeholder style to the large condensed font with no bottom margin;
        // resetStatView reverses each of these settings.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf"));
        textView.setTextSize(40);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        ((ViewGroup.MarginLayoutParams)textView.getLayoutParams()).bottomMargin = 0;
        textView.setText(stat);
    }

    private void showStats(ViewHolder holder, WatchBodyDataBean body) {
        // Empty or "0" values are skipped, so that stat keeps the dash set by resetStats.
        if (!TextUtils.isEmpty(body.getAvgHPO()) && !"0".equals(body.getAvgHPO())) {
            setStatValue(holder.txtAvg, body.getAvgHPO() + "%");
        }
        if (!TextUtils.isEmpty(body.getMinHPO()) && !"0".equals(body.getMinHPO())) {
            setStatValue(holder.txtMin, body.getMinHPO() + "%");
        }
        if (!TextUtils.isEmpty(body.getMaxHPO()) && !"0".equals(body.getMaxHPO())) {
            setStatValue(holder.txtMax, body.getMaxHPO() + "%");
        }
    }
}
