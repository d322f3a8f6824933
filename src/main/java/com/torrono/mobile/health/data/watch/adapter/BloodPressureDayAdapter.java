/*
 * Shows one page per date string with that day's blood pressure readings for a user. Each bind
 * resets the holder to placeholders and a fresh chart setup, then requests that day's data; a
 * successful reply fills the summary numbers, a two-line chart and a detail list. The Context is
 * captured in onCreateViewHolder and later cast to BaseActivity for the loading indicator and
 * toast, so creation must precede binding and the parent's context must be a BaseActivity. The
 * holder's boundDate lets a reply that arrives after a rebind be dropped.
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

import app.chart.component.XAxis;
import app.chart.component.YAxis;

import com.github.mikephil.charting.data.Entry;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.base.ButterKnifeViewHolder;
import com.torrono.mobile.health.bean.WatchBloodPressuresBean;
import com.torrono.mobile.health.bean.request.WatchGetBodyDataRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.WatchBodyDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.data.watch.MyMarkerView;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.DateUtil;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.view.widget.MyLineChart;

import com.github.mikephil.charting.components.Description;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import chart.touch.OnChartValueSelectedListener;

import com.github.mikephil.charting.highlight.Highlight;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureDayAdapter extends RecyclerView.Adapter<BloodPressureDayAdapter.ViewHolder> {

    /**
     * When null or empty, the request falls back to AppConfig.userId at load time.
     */
    private final String userId;
    /**
     * One page per element; each element is sent as a request start date and handed to DateUtil to
     * get the end date.
     */
    private final List<String> dates;
    /**
     * Null until the first onCreateViewHolder; every helper below reads it for colors, assets and
     * the activity cast.
     */
    private Context context;

    public BloodPressureDayAdapter(String userId, List<String> dates){
        this.userId = userId;
        this.dates = dates;
        notifyDataSetChanged();
    }

    /**
     * Shows loading, sends a one-day request and records the date on the holder; both callbacks
     * hide loading, but only a success that still matches the holder's date, has code 0 and
     * carries data is drawn.
     */
    private void loadData(ViewHolder viewHolder, String date){
        ((BaseActivity)context).showDefaultLoading();

        WatchGetBodyDataRequest request = new WatchGetBodyDataRequest();
        request.setAppCode(AppConfig.appCode);
        // An empty id is treated like a missing one rather than sent as is.
        request.setUserId(TextUtils.isEmpty(userId) ? AppConfig.userId : userId);
        request.setDataType("bloodPressure");
        request.setType("day");
        request.setStartDate(date);
        // Start and end are consecutive date strings, so the request covers the single day of this
        // page.
        request.setEndDate(DateUtil.nextDateString(date));
        // Set before the request goes out so that a rebind to another date overwrites it before
        // this reply returns.
        viewHolder.boundDate = date;

        ApiClient.getInstance().getWatchBodyData(request, new ApiClient.ResponseCallback<BaseResponseBean<WatchBodyDataBean>>() {
            @Override
            public void success(BaseResponseBean<WatchBodyDataBean> data) {
                ((BaseActivity)context).hideLoading();
                // If the holder was bound to page A, then rebound to page B before A's reply
                // arrived, date is A and boundDate is B, so A's data is not written into B's
                // views.
                if(TextUtils.equals(date, viewHolder.boundDate) && data.getCode() == 0 && data.getData() != null){

                    showSummary(viewHolder,data.getData());
                    drawChart(viewHolder.chart,data.getData().getScydWristbandBloodPressures());
                    showDetailList(viewHolder,data.getData().getScydWristbandBloodPressures());

                }
            }

            // On failure the views keep the placeholders and empty chart set up by
            // onBindViewHolder.
            @Override
            public void failure(String reason) {
                ((BaseActivity)context).hideLoading();
                ((BaseActivity)context).showToastMessage("数据加载失败！");
            }
        });

    }

    /**
     * Run on every bind, so a reused chart starts with markers off, dragging allowed and scaling
     * off; drawChart later adds data and a marker.
     */
    private void setupChart(MyLineChart chart){
        chart.setMinOffset(15);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(true);
        // Since setupChart runs per bind, the animation restarts each time a page is bound.
        chart.animateY(2500);
        Description description = new Description();
        description.setEnabled(false);
        chart.setNoDataText("");
        chart.setDescription(description);

        // X轴样式
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // The X axis carries raw timestamps, so its labels are hidden instead of shown as numbers.
        xAxis.setDrawLabels(false);

        // Y轴样式
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setSpaceTop(50);
        yAxis.setDrawGridLines(true);
        yAxis.setTextColor(ContextCompat.getColor(context,R.color.watch_data_chart_grid));
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawZeroLine(false);
        yAxis.setLabelCount(3,true);
        yAxis.setTextSize(12);
        yAxis.setGridColor(ContextCompat.getColor(context,R.color.watch_data_chart_text));
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setXOffset(-8); // 字体偏移量

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.getLegend().setEnabled(false);

        // Markers stay off until a point is selected, which the listener in drawChart turns them
        // on for.
        chart.setDrawMarkers(false);
        chart.setMarker(null);

    }

    /**
     * Styles a summary field as an empty value; setValueText sets the same typeface, size, color
     * and margin, so a reused view flips fully between the two looks.
     */
    private void showPlaceholder(TextView textView){
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextSize(16);
        textView.setTextColor(ContextCompat.getColor(context,R.color.text_secondary));
        ((ViewGroup.MarginLayoutParams)textView.getLayoutParams()).bottomMargin = SizeUtil.dp2px(context,16);
        textView.setText("—");
    }

    /**
     * Called on each bind so a reused holder does not keep the previous day's min, average or max.
     */
    private void showPlaceholders(ViewHolder viewHolder){
        showPlaceholder(viewHolder.txtAvg);
        showPlaceholder(viewHolder.txtMin);
        showPlaceholder(viewHolder.txtMax);
    }

    /**
     * Turns readings into two entry lists, systolic and diastolic, with each reading's timestamp
     * as x and one shared marker payload per reading; it tracks the highest systolic and lowest
     * diastolic to size the Y axis.
     */
    private void drawChart(MyLineChart chart, List<WatchBloodPressuresBean> datas){
        List<Entry> systolicValues = new ArrayList<>();
        List<Entry> diastolicValues = new ArrayList<>();
        // Seeds mean the Y range always covers at least 70 to 120, even with no or narrow data.
        float max=120; // 初始血压值
        float min=70;  // 初始血压值
        // Stays 0 when there are no readings; the X bounds below are then derived from 0.
        long dataTimestamp = 0;
        if(datas != null && datas.size() > 0){
            dataTimestamp = datas.get(0).getDataTimestamp();
            for (WatchBloodPressuresBean bean: datas) {
                int systolic = bean.getSystolicBloodPressure();
                int diastolic = bean.getDiastolicBloodPressure();
                MyMarkerView.MarkerData markerData = new MyMarkerView.MarkerData();
                markerData.setTime(DateUtil.formatTimestamp(bean.getDataTimestamp(),"HH:mm"));
                markerData.setValueType("血压:");
                markerData.setValueTypeColor(R.color.watch_data_blood_pressure_primary);
                // For 130 and 85 this gives "130/85mmgh".
                markerData.setValue(String.format("%s/%smmgh",systolic,diastolic));
                float systolicPoint = (float)systolic;
                systolicValues.add(new Entry(bean.getDataTimestamp(),systolicPoint,markerData)); // 点位数据
                float diastolicPoint = (float)diastolic;
                diastolicValues.add(new Entry(bean.getDataTimestamp(),diastolicPoint,markerData));  // 点位数据
                // Only systolic values can raise max and only diastolic values can lower min.
                if(systolicPoint > max) max = systolicPoint;
                if(diastolicPoint < min) min = diastolicPoint;
            }
            chart.setTouchEnable(true);
            // Once a value is selected, markers remain on for this binding; the next setupChart
            // turns them off again.
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    chart.setDrawMarkers(true);
                }

                @Override
                public void onNothingSelected() {

                }
            });

            MyMarkerView markerView = new MyMarkerView(context);
            chart.setMarker(markerView);
        }else{
            // With no readings, touch and markers are off, so the empty chart cannot be selected.
            chart.setDrawMarkers(false);
            chart.setTouchEnable(false);
        }


        // May end up empty; the chart then gets LineData with no sets, which clears any earlier
        // lines.
        List<ILineDataSet> dataSets = new ArrayList<>(2);
        LineDataSet systolicSet,diastolicSet;

        // Both lists grow in the same loop, so the two sets are either both added or both skipped.
        if (systolicValues.size() > 0) {
            systolicSet = new LineDataSet(systolicValues, "");
            systolicSet.setDrawCircles(true);
            // 设置显示模式，线性模式 -> 圆滑
            systolicSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            systolicSet.setCircleColor(ContextCompat.getColor(context,R.color.watch_data_curve_high_point));
            systolicSet.setLineWidth(1.5f);
            systolicSet.setColor(ContextCompat.getColor(context,R.color.watch_data_curve_high_line));
            systolicSet.setDrawValues(false);
            systolicSet.setDrawFilled(false);
            dataSets.add(systolicSet);
        }

        if (diastolicValues.size() > 0) {
            diastolicSet = new LineDataSet(diastolicValues, "");
            diastolicSet.setDrawCircles(true);
            diastolicSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            diastolicSet.setCircleColor(ContextCompat.getColor(context,R.color.watch_data_curve_low_point));
            diastolicSet.setLineWidth(1.5f);
            diastolicSet.setColor(ContextCompat.getColor(context,R.color.watch_data_curve_low_line));
            diastolicSet.setDrawValues(false);
            diastolicSet.setDrawFilled(false);
            dataSets.add(diastolicSet);
        }

        // Casts before dividing, so values round down to a multiple of ten: max 143 gives 140 + 20
        // = 160, min 68 gives 60 - 20 = 40; with no data the bounds are 140 and 50.
        chart.getAxisLeft().setAxisMaximum((int) max / 10 * 10 + 20); //最大值
        chart.getAxisLeft().setAxisMinimum((int)min / 10 * 10 - 20); //最小值
        // X bounds come from DateUtil applied to the first reading's timestamp, so the first
        // reading decides the horizontal window for the whole list.
        chart.getXAxis().setAxisMinimum(DateUtil.dayStartMillisOf(dataTimestamp));
        chart.getXAxis().setAxisMaximum(DateUtil.nextDayStartMillis(dataTimestamp));

        MyMarkerView markerView = new MyMarkerView(context);
        chart.setMarker(markerView);

        LineData lineData = new LineData(dataSets);
        chart.setData(lineData);
        // Data and axis bounds changed, so the chart recomputes before invalidate redraws it.
        chart.notifyDataSetChanged();
        chart.invalidate();

    }

    /**
     * Only acts on a non-empty list; with none, the tip text and hidden list set in
     * onBindViewHolder remain.
     */
    private void showDetailList(ViewHolder holder, List<WatchBloodPressuresBean> datas){
        if(datas != null && datas.size() > 0){
            holder.txtTips.setVisibility(View.GONE);
            holder.txtDataNum.setVisibility(View.VISIBLE);
            // Shows the count of readings, e.g. 12 readings give "(12)" after the label.
            holder.txtDataNum.setText("今日数据   (" + datas.size()+")");

            // A new child adapter is built per reply and replaces any adapter left from an earlier
            // binding.
            BloodPressureDetailDataListAdapter adapter = new BloodPressureDetailDataListAdapter(datas);
            holder.rvList.setVisibility(View.VISIBLE);
            holder.rvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            holder.rvList.setAdapter(adapter);
        }
    }

    /**
     * Opposite of showPlaceholder: large number font loaded from assets on every call, primary
     * color, no bottom margin.
     */
    private void setValueText(TextView textView, String value){
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
        textView.setTypeface(typeface);
        textView.setTextSize(40);
        textView.setTextColor(ContextCompat.getColor(context,R.color.text_primary));
        ((ViewGroup.MarginLayoutParams)textView.getLayoutParams()).bottomMargin = 0;

        textView.setText(value);
    }
    /**
     * 显示概要信息
     */
    private void showSummary(ViewHolder viewHolder, WatchBodyDataBean data) {
        // Values that are empty, "0/0" or "0" are skipped, so the dash placeholder stays; for
        // example an average of "0/0" leaves the dash.
        if(!TextUtils.isEmpty(data.getAvgHPO()) && !"0/0".equals(data.getAvgHPO()) && !"0".equals(data.getAvgHPO())){
            setValueText(viewHolder.txtAvg,data.getAvgHPO());
        }

        if(!TextUtils.isEmpty(data.getMinHPO()) && !"0/0".equals(data.getMinHPO()) && !"0".equals(data.getMinHPO())){
            setValueText(viewHolder.txtMin,data.getMinHPO());
        }

        if(!TextUtils.isEmpty(data.getMaxHPO()) && !"0/0".equals(data.getMaxHPO()) && !"0".equals(data.getMaxHPO())){
            setValueText(viewHolder.txtMax,data.getMaxHPO());
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives no pages, so onBindViewHolder never indexes it.
        return dates == null ? 0 : dates.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Views are reset before loadData because a reused holder may still show another day, and
        // a dropped or failed reply would otherwise leave those values visible.
        String date = dates.get(position);
        viewHolder.txtTips.setVisibility(View.VISIBLE);
        viewHolder.txtDataNum.setVisibility(View.GONE);
        viewHolder.rvList.setVisibility(View.GONE);
        showPlaceholders(viewHolder);
        setupChart(viewHolder.chart);

        loadData(viewHolder,date);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on each create; the adapter keeps only the latest parent's context.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_blood_pressure_day, parent, false);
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
        @BindView(R.id.txt_data_num)
        TextView txtDataNum;
        @BindView(R.id.txt_tips)
        TextView txtTips;
        @BindView(R.id.rv_list)
        RecyclerView rvList;

        /**
         * Date of the most recent request for this holder; not a view, so the generated binding
         * leaves it alone.
         */
        String boundDate;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
