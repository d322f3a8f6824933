/*
 * Shows one page per date string. Each page has a line chart of jump counts, four summary figures
 * and a list of that day's rope records. Binding a page first resets it to an empty state, sets up
 * the chart and starts a network request for the date. The async result fills the figures, the
 * chart (bindChart) and the record list (bindRecordList), and `boundDate` on the holder is used to
 * drop results that arrive after the holder was rebound. `context` is taken from the parent in
 * onCreateViewHolder and must be a BaseActivity, because the loading and toast calls cast it.
 */
package app.rope.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.components.Description;
import app.chart.component.XAxis;
import app.chart.component.YAxis;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.RopeDataBean;
import com.torrono.mobile.health.bean.RopeDataDayBean;
import com.torrono.mobile.health.bean.request.GetRopeDataByDateRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.decoration.LinearDividerItemDecoration;
import com.torrono.mobile.health.data.watch.MyMarkerView;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DateUtil;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.view.widget.DataIndexView;
import com.torrono.mobile.health.view.widget.MyLineChart;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import com.github.mikephil.charting.highlight.Highlight;

import chart.touch.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class RopeDateAdapter extends RecyclerView.Adapter<RopeDateAdapter.DateViewHolder> {

    /**
     * Set in onCreateViewHolder, so it is null until the first holder is created; every later
     * method relies on it.
     */
    private Context context;
    private List<String> dates;
    /**
     * When empty, requests fall back to the app-wide user id.
     */
    private String userId;

    public RopeDateAdapter(String userId, List<String> dates) {
        this.userId = userId;
        this.dates = dates;
        this.notifyDataSetChanged();
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_rope_date, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null date list shows no pages instead of throwing.
        return dates == null ? 0 : dates.size();
    }

    @Override
    public void onBindViewHolder(DateViewHolder viewHolder, int position) {
        String date = dates.get(position);
        // Records which date this holder shows now, so a late response for an earlier date can be
        // recognised and ignored.
        viewHolder.boundDate = date;
        // Starts in the "no records" state; bindRecordList only changes it when the response has
        // at least one record.
        viewHolder.emptyText.setVisibility(View.VISIBLE);
        viewHolder.recordTitle.setVisibility(View.GONE);
        viewHolder.recordList.setVisibility(View.GONE);
        resetViews(viewHolder);
        // Runs on every bind, so each rebind of a recycled holder restarts the Y animation and
        // disables markers again.
        setupChart(viewHolder.chart);
        loadRopeRecords(viewHolder, date);
    }


    static class DateViewHolder extends RecyclerView.ViewHolder {
        MyLineChart chart;
        DataIndexView ropeCountView;
        DataIndexView totalCountView;
        DataIndexView ropeDurationView;
        DataIndexView calorieView;
        TextView recordTitle;
        TextView emptyText;
        LRecyclerView recordList;
        String boundDate;

        public DateViewHolder(View itemView) {
            super(itemView);
            chart = itemView.findViewById(R.id.chart);
            ropeCountView = itemView.findViewById(R.id.view_rope_count_view);
            totalCountView = itemView.findViewById(R.id.view_total_count_view);
            ropeDurationView = itemView.findViewById(R.id.view_rope_duration_view);
            calorieView = itemView.findViewById(R.id.view_rope_calorie);
            recordTitle = itemView.findViewById(R.id.txtDataNum);
            emptyText = itemView.findViewById(R.id.txt_tips);
            recordList = itemView.findViewById(R.id.rv_list);
        }
    }

    /**
     * Sends one request per bind and shows the activity's default loading indicator until a
     * success or failure callback arrives.
     */
    private void loadRopeRecords(DateViewHolder viewHolder, String date) {
        ((BaseActivity) context).showDefaultLoading();
        GetRopeDataByDateRequest request = new GetRopeDataByDateRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(TextUtils.isEmpty(userId) ? AppConfig.userId : userId);
        request.setRopeDate(date);
        // The callback captures both the holder and the date it was started for; the holder may be
        // recycled for another date before it runs.
        HealthApi2.getInstance().getRopeDataByDate(request,
                new HealthApi2.ResultCallback<BaseResponseBean<RopeDataDayBean>>() {
                    @Override
                    public void success(BaseResponseBean<RopeDataDayBean> bean) {
                        ((BaseActivity) context).hideLoading();
                        // The loading indicator is hidden first so it closes even for stale
                        // responses; only then are results for a date the holder no longer shows
                        // discarded.
                        if (!date.equals(viewHolder.boundDate)) {
                            return;
                        }
                        // Any non-zero code leaves the page in the reset, empty state without a
                        // message.
                        if (bean.getCode() == 0) {
                            List<RopeDataBean> list = null;
                            RopeDataDayBean data = bean.getData();
                            // With null data the list stays null, and the chart falls back to its
                            // fixed empty range.
                            if (data != null) {
                                list = data.getRopeRecords();
                                viewHolder.ropeCountView.updateDataText(data.getRopeCount());
                                viewHolder.totalCountView.updateDataText(data.getTotalCount());
                                viewHolder.ropeDurationView.updateDataText(data.getRopeDuration(), true);
                                viewHolder.calorieView.updateDataText(data.getConsumeCalorie());
                            }
                            bindChart(viewHolder.chart, list);
                            bindRecordList(viewHolder, list);
                        }
                    }

                    @Override
                    public void failure(String message) {
                        ((BaseActivity) context).hideLoading();
                        ((BaseActivity) context).showToastMessage("数据加载失败！");
                    }
                });
    }

    private void setupChart(LineChart chart) {
        chart.setMinOffset(15.0F);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(true);
        // The animation runs on each setup, not just when data arrives.
        chart.animateY(2500);
        chart.setNoDataText("");

        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1F);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // X labels are hidden; entries use raw millisecond timestamps as X values, and the day
        // bounds are set in bindChart.
        xAxis.setDrawLabels(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setMinWidth(50f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(ContextCompat.getColor(context, R.color.watch_data_chart_grid));
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(false);
        // Forces exactly three evenly spaced Y labels between the minimum and maximum set in
        // bindChart.
        leftAxis.setLabelCount(3, true);
        leftAxis.setTextSize(12F);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.watch_data_chart_text));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setXOffset(-8f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.getLegend().setEnabled(false);
        // Markers start off; bindChart's selection listener turns them on only after the user
        // picks a point.
        chart.setDrawMarkers(false);
        chart.setMarker(null);
    }

    /**
     * Clears the four summary figures so a recycled holder does not briefly show the previous
     * date's numbers.
     */
    private void resetViews(DateViewHolder viewHolder) {
        viewHolder.ropeCountView.reset();
        viewHolder.totalCountView.reset();
        viewHolder.ropeDurationView.reset();
        viewHolder.calorieView.reset();
    }

    /**
     * Builds one filled bezier line from the records' timestamps and counts, and sets the Y range
     * from their spread. It takes the day range from the last record's timestamp. With no records
     * it uses a fixed 100–300 Y range, timestamp 0 for the day bounds, and no data set.
     */
    private void bindChart(MyLineChart chart, List<RopeDataBean> ropeRecords) {
        long timestamp;
        List<Entry> values = new ArrayList<>();
        if (ropeRecords != null && ropeRecords.size() > 0) {
            // The last record in the list picks which day the X axis spans and seeds both the max
            // and the min.
            timestamp = ropeRecords.get(ropeRecords.size() - 1).getRopeTimestamp();
            int maxValue = ropeRecords.get(ropeRecords.size() - 1).getRopeCount();
            int minValue = maxValue;

            // Walks the list backwards, so the last record becomes the first entry.
            for (int i = ropeRecords.size() - 1; i >= 0; i--) {
                RopeDataBean bean = ropeRecords.get(i);
                int value = bean.getRopeCount();
                MyMarkerView.MarkerData markerData = new MyMarkerView.MarkerData();
                markerData.setTime(DateUtil.formatTimestamp(bean.getRopeTimestamp(), "HH:mm"));
                markerData.setValueType("跳绳:");
                markerData.setValueTypeColor(R.color.fc_rope_yellow);
                markerData.setValue(value + "个");
                // The marker data travels with each entry; the marker view reads it to show the
                // time in HH:mm and the count.
                values.add(new Entry(bean.getRopeTimestamp(), value, markerData));
                if (value > maxValue) {
                    maxValue = value;
                }
                if (value < minValue) {
                    minValue = value;
                }
            }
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
            // Integer division rounds the padded maximum down to a multiple of ten, e.g. max 123 →
            // (123+50)/10*10 = 170.
            chart.getAxisLeft().setAxisMaximum((maxValue + 50) / 10 * 10);
            // Pads the minimum by 50 and rounds it down the same way, e.g. min 87 → 37/10*10 = 30.
            // Any minimum under 50 pins the axis at 0, so the bound never goes negative.
            chart.getAxisLeft().setAxisMinimum(minValue < 50 ? 0 : (minValue - 50) / 10 * 10);
        } else {
            // Zero is passed to the DateUtil day-boundary helpers below, so the empty chart still
            // gets an X range.
            timestamp = 0L;
            chart.getAxisLeft().setAxisMaximum(300F);
            chart.getAxisLeft().setAxisMinimum(100F);
            chart.setDrawMarkers(false);
            chart.setTouchEnable(false);
        }

        List<ILineDataSet> dataSets = new ArrayList<>(1);

        // With no values the chart gets an empty LineData, and the no-data text set in setupChart
        // is empty.
        if (values.size() > 0) {
            LineDataSet setValues = new LineDataSet(values, "");
            setValues.setDrawFilled(true);
            setValues.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            setValues.setFillColor(ContextCompat.getColor(context, R.color.watch_primary_fill));
            setValues.setLineWidth(1.5F);
            setValues.setColor(ContextCompat.getColor(context, R.color.white));
            setValues.setDrawCircles(false);
            setValues.setDrawValues(false);
            dataSets.add(setValues);
        }

        // Spans the X axis from the start of the record's day to the start of the next day, so
        // points sit at their time of day.
        chart.getXAxis().setAxisMinimum(DateUtil.dayStartMillisOf(timestamp));
        chart.getXAxis().setAxisMaximum(DateUtil.nextDayStartMillis(timestamp));
        chart.setMarker(new MyMarkerView(context));

        LineData data = new LineData(dataSets);
        chart.setData(data);
        // Tells the chart its data changed, so the axis bounds just set are applied before the
        // redraw.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Does nothing for a null or empty list, which leaves the list hidden and the empty text shown
     * from onBindViewHolder.
     */
    private void bindRecordList(DateViewHolder viewHolder, List<RopeDataBean> list) {
        if (list != null && list.size() > 0) {
            viewHolder.emptyText.setVisibility(View.GONE);
            viewHolder.recordTitle.setVisibility(View.VISIBLE);
            viewHolder.recordTitle.setText("今日跳绳记录   (" + list.size() + ")");
            RopeRecordAdapter recordAdapter = new RopeRecordAdapter(list);
            viewHolder.recordList.setVisibility(View.VISIBLE);
            viewHolder.recordList.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
            viewHolder.recordList.setFooterViewColor(R.color.loading_indicator, R.color.text_secondary, R.color.app_background);
            // A new layout manager and adapter are set on every bind, replacing those from the
            // holder's previous date.
            viewHolder.recordList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // Holders are reused, so the divider is added only once; without this check each
            // rebind would stack another divider.
            if (viewHolder.recordList.getItemDecorationCount() == 0) {
                viewHolder.recordList.addItemDecoration(new LinearDividerItemDecoration(
                        1,
                        SizeUtil.dp2px(context, 1),
                        ContextCompat.getColor(context, R.color.watch_list_line)
                ));
            }
            viewHolder.recordList.setAdapter(new LRecyclerViewAdapter(recordAdapter));
            // All of the day's records arrive in one response, so the footer goes straight to its
            // no-more state.
            viewHolder.recordList.setNoMore(true);
        }
    }
}
