package com.torrono.mobile.health.data.watch.adapter;

import a0.e_2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.chart.component.c_2;
import app.chart.component.h_2;
import app.chart.component.i_2;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.base.ButterKnifeViewHolder;
import com.torrono.mobile.health.bean.request.WatchGetBodyDataRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.WatchSleepDataBean;
import com.torrono.mobile.health.bean.response.WatchWeekMonthInfoResultsBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.data.watch.MyMarkerView;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DateUtil;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.DensityUtils;
import com.torrono.mobile.health.view.widget.MyBarChart;

import d4.a_2;
import d4.b_2;

import chart.touch.d_2;

import java.util.ArrayList;
import java.util.List;

public class SleepWeekAdapter extends RecyclerView.Adapter<SleepWeekAdapter.ViewHolder> {

    private final String userId;
    private final List<List<WatchWeekMonthInfoResultsBean>> data;
    private Context context;

    public SleepWeekAdapter(String userId, List<List<WatchWeekMonthInfoResultsBean>> data) {
        this.userId = userId;
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        this.context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(2131558816, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final List<WatchWeekMonthInfoResultsBean> weekList = data.get(position);
        // Order matters. Resetting first clears a recycled holder's old text before the titles are
        // bound and the fetch completes.
        resetViews(holder);
        setupChart(holder.chart);
        bindWeekTitles(holder, weekList);
        loadWeekData(holder, weekList);
    }

    private void resetViews(final ViewHolder holder) {

        initTextView(holder.txtAvgSs, 16);
        initTextView(holder.txtAvgTotal, 16);
        initTextView(holder.txtAvgQs, 16);
        initTextView(holder.txtTimeZzrs, 20);
        initTextView(holder.txtTimeZwrs, 20);
        initTextView(holder.txtTimeZzqc, 20);
        initTextView(holder.txtTimeZwqc, 20);
    }

    private void loadWeekData(final ViewHolder holder, List<WatchWeekMonthInfoResultsBean> weekList) {

        // Each rangeTime must read "start/end". The request spans from the first entry's start to
        // the last entry's end, so weekList must not be empty.
        String startTime = weekList.get(0).getRangeTime().split("/")[0];
        String endTime = weekList.get(weekList.size() - 1).getRangeTime().split("/")[1];
        // The end date is moved forward by DateUtil.nextDateString before it is sent.
        endTime = DateUtil.nextDateString(endTime);

        ((BaseActivity) context).showDefaultLoading();
        WatchGetBodyDataRequest params = new WatchGetBodyDataRequest();
        params.setAppCode(AppConfig.appCode);
        // A null or empty userId falls back to AppConfig.userId.
        String userIdForServer = TextUtils.isEmpty(userId) ? AppConfig.userId : userId;
        params.setUserId(userIdForServer);
        params.setType("week");
        params.setStartDate(startTime);
        params.setEndDate(endTime);

        HealthApi2.getInstance().fetchWatchSleepData(params, new HealthApi2.ResultCallback<BaseResponseBean<WatchSleepDataBean>>() {
            @Override
            public void success(BaseResponseBean<WatchSleepDataBean> data) {

                ((BaseActivity) context).hideLoading();

                // On a non-zero code or missing data, the views keep the dashes from resetViews
                // and no chart is drawn.
                if (data.getCode() == 0 && data.getData() != null) {

                    bindAverages(holder, data.getData());

                    List<WatchWeekMonthInfoResultsBean> dataList = data.getData().getStatisticsWeekMonthInfoResults();
                    if (dataList != null && dataList.size() > 0) {

                        // copy the returned statistics onto the entries with the same range
                        for (WatchWeekMonthInfoResultsBean stepsValue : weekList) {
                            for (WatchWeekMonthInfoResultsBean dataValue : dataList) {
                                if (stepsValue.getRangeTime().equals(dataValue.getRangeTime())) {
                                    stepsValue.setValue(dataValue.getValue());
                                    stepsValue.setMaxValue(dataValue.getMaxValue());
                                    stepsValue.setMinValue(dataValue.getMinValue());
                                    stepsValue.setAvgDeepSleepDuration(dataValue.getAvgDeepSleepDuration());
                                    stepsValue.setAvgLightSleepDuration(dataValue.getAvgLightSleepDuration());
                                    stepsValue.setEarliestGetUpTime(dataValue.getEarliestGetUpTime());
                                    stepsValue.setEarliestSleepTime(dataValue.getEarliestSleepTime());
                                    stepsValue.setLatestSleepTime(dataValue.getLatestSleepTime());
                                    stepsValue.setLatestGetUpTime(dataValue.getLatestGetUpTime());
                                    stepsValue.setBloodPressure(dataValue.getBloodPressure());
                                    stepsValue.setMinBloodPressure(dataValue.getMinBloodPressure());
                                    stepsValue.setMaxBloodPressure(dataValue.getMaxBloodPressure());
                                    stepsValue.setProcess(dataValue.getProcess());
                                    stepsValue.setDistance(dataValue.getDistance());
                                    stepsValue.setKilocalorie(dataValue.getKilocalorie());
                                }
                            }
                        }
                    }

                    // Runs even when no statistics came back. The bars then use whatever values
                    // weekList already holds.
                    drawChart(holder, data.getData(), weekList);
                }
            }

            @Override
            public void failure(String message) {
                ((BaseActivity) context).hideLoading();
                ((BaseActivity) context).showToastMessage("数据加载失败！");
            }
        });
    }

    private void bindWeekTitles(final ViewHolder holder, List<WatchWeekMonthInfoResultsBean> dataList) {
        // Needs at least seven entries, or get() throws IndexOutOfBoundsException.
        holder.txtTime1.setText(dataList.get(0).getFormatRangeWeek());
        holder.txtTime2.setText(dataList.get(1).getFormatRangeWeek());
        holder.txtTime3.setText(dataList.get(2).getFormatRangeWeek());
        holder.txtTime4.setText(dataList.get(3).getFormatRangeWeek());
        holder.txtTime5.setText(dataList.get(4).getFormatRangeWeek());
        holder.txtTime6.setText(dataList.get(5).getFormatRangeWeek());
        holder.txtTime7.setText(dataList.get(6).getFormatRangeWeek());
    }

    private void bindAverages(final ViewHolder holder, WatchSleepDataBean sleepData) {

        // When all three averages are zero, the method returns and leaves the text already shown
        // in place.
        if (sleepData.getAvgDeepSleepDuration() == 0 &&
                sleepData.getAvglightSleepDuration() == 0 &&
                sleepData.getAvgSleepDuration() == 0) return;

        // 平均
        setStyledText(holder.txtAvgTotal, 30, StringUtil.buildDurationSpan(context, sleepData.getAvgSleepDuration(), 12), 4);
        setStyledText(holder.txtAvgSs, 30, StringUtil.buildDurationSpan(context, sleepData.getAvgDeepSleepDuration(), 12), 4);
        setStyledText(holder.txtAvgQs, 30, StringUtil.buildDurationSpan(context, sleepData.getAvglightSleepDuration(), 12), 4);

        // 时间
        setStyledText(holder.txtTimeZzrs, 40, new SpannableString(sleepData.getEarliestSleepTime()), 6);
        setStyledText(holder.txtTimeZwrs, 40, new SpannableString(sleepData.getLatestSleepTime()), 6);
        setStyledText(holder.txtTimeZzqc, 40, new SpannableString(sleepData.getEarliestGetUpTime()), 6);
        setStyledText(holder.txtTimeZwqc, 40, new SpannableString(sleepData.getLatestGetUpTime()), 6);
    }

    private void drawChart(final ViewHolder holder, final WatchSleepDataBean sleepData, final List<WatchWeekMonthInfoResultsBean> list) {

        final MyBarChart chart = holder.chart;
        final List<Integer> colours = new ArrayList<>();
        // The 200..600 baseline keeps maxVal at least 600 and minVal at most 200, so a flat week
        // still gets a visible range.
        float actualMax = 600;
        float actualMin = 200;

        List<BarEntry> entries = new ArrayList<>();
        if (list != null && list.size() > 0) {

            boolean isNoData = true;
            int minVal;
            int maxVal = (int) actualMax;
            minVal = (int) actualMin;
            for (WatchWeekMonthInfoResultsBean item : list) {

                int value = item.getValue();
                // If no value is positive, touch stays disabled at line 215.
                if (value > 0) isNoData = false;
                MyMarkerView.MarkerData markerData = new MyMarkerView.MarkerData();
                markerData.setTime(item.getFormatRangeTime1());
                markerData.setValueType("睡眠:");
                markerData.setValueTypeColor(2131100275);
                markerData.setValue(StringUtil.formatHourMinute(value));
                // Bars sit at index + 0.5, which centres each one in its slot. Line 223 reverses
                // this offset.
                entries.add(new BarEntry(list.indexOf(item) + 0.5f, value, markerData));

                // One colour is added per entry, so colours stays the same length as entries.
                colours.add(e_2.b(context, 2131100268));

                if (value > maxVal) maxVal = value;
                if (value < minVal) minVal = value;
            }

            // A zero minimum would drag the lower bound to -200, so it falls back to the 200
            // baseline.
            if (minVal == 0) minVal = (int) actualMin;
            actualMax = maxVal;
            actualMin = minVal;

            chart.setTouchEnable(!isNoData);
            chart.setOnChartValueSelectedListener(new d_2() {
                @Override
                public void a(Entry e, f4.d_2 h) {

                    // If e.c() is positive, the marker is shown along with that week's own
                    // figures. Otherwise the marker is hidden and the period averages come back.
                    if (e.c() > 0) {

                        chart.setDrawMarkers(true);
                        // Truncating the position minus 0.5 gives back the list index, e.g. 3.5
                        // becomes 3.
                        final WatchWeekMonthInfoResultsBean item = list.get((int) (e.g() - 0.5f));
                        if (item != null) {
                            setStyledText(holder.txtAvgTotal, 30, StringUtil.buildDurationSpan(context, item.getValue(), 12), 4);
                            setStyledText(holder.txtAvgSs, 30, StringUtil.buildDurationSpan(context, item.getAvgDeepSleepDuration(), 12), 4);
                            setStyledText(holder.txtAvgQs, 30, StringUtil.buildDurationSpan(context, item.getAvgLightSleepDuration(), 12), 4);

                            setStyledText(holder.txtTimeZzrs, 40, new SpannableString(item.getEarliestSleepTime()), 6);
                            setStyledText(holder.txtTimeZwrs, 40, new SpannableString(item.getLatestSleepTime()), 6);
                            setStyledText(holder.txtTimeZzqc, 40, new SpannableString(item.getEarliestGetUpTime()), 6);
                            setStyledText(holder.txtTimeZwqc, 40, new SpannableString(item.getLatestGetUpTime()), 6);
                        }
                    } else {
                        chart.setDrawMarkers(false);
                        bindAverages(holder, sleepData);
                    }
                }

                @Override
                public void b() {
                    bindAverages(holder, sleepData);
                }
            });
        }

        b_2 dataSet = new b_2(entries, "");
        dataSet.O0(false);
        dataSet.b1(0f);
        dataSet.M0(colours);
        dataSet.c1(0);

        // The cast applies before the division, so integer rounding is used. Example: max 617
        // gives 610 + 200 = 810, and min 230 gives 230 - 200 = 30.
        chart.getAxisLeft().G((int) actualMax / 10 * 10 + 200);
        chart.getAxisLeft().H((int) actualMin / 10 * 10 - 200);
        chart.getXAxis().I(false);
        chart.getXAxis().G(list.size());

        a_2 data = new a_2(dataSet);
        data.y(0.95f);
        chart.setData(data);
        chart.setMarker(new MyMarkerView(context));
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    private void setStyledText(TextView txt, int size, SpannableString text, int margin) {

        // The font must exist at this assets path. It is loaded again on every call.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
        txt.setTypeface(typeface);
        // Unlike initTextView, margin here is applied in raw pixels, not dp.
        txt.setTextSize(size);
        int color = e_2.b(context, 2131100177);
        txt.setTextColor(color);
        // margin
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) txt.getLayoutParams();
        params.bottomMargin = margin;
        txt.setText(text);
    }

    /**
     * Here size sets only the bottom margin, in dp. The text size is always 16 and the text is a
     * dash placeholder.
     */
    private void initTextView(TextView txt, int size) {

        Typeface typeface = Typeface.DEFAULT;
        txt.setTypeface(typeface);
        txt.setTextSize(16);
        txt.setTextColor(e_2.b(context, 2131100215));
        // margin
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) txt.getLayoutParams();
        params.bottomMargin = DensityUtils.dpToPx(context, size);
        txt.setText("—");
    }

    /**
     * Leaves markers off, the marker null and touch disabled. drawChart re-enables touch only when
     * some value is positive, and it installs the marker.
     */
    private void setupChart(MyBarChart chart) {

        chart.setMinOffset(15);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(true);
        // The bars animate vertically over 2500 ms on every bind.
        chart.animateY(2500);
        chart.setNoDataText("");

        c_2 description = new c_2();
        description.g(false);
        chart.setDescription(description);

        h_2 xAxis = chart.getXAxis();
        xAxis.V(h_2.a_2.BOTTOM);
        xAxis.L(1f);
        xAxis.J(false);
        xAxis.I(false);
        xAxis.K(false);

        i_2 axisLeft = chart.getAxisLeft();
        axisLeft.i0(50f);
        axisLeft.J(true);
        axisLeft.M(e_2.b(context, 2131100267));
        axisLeft.I(false);
        axisLeft.h0(false);
        axisLeft.O(3, true);
        axisLeft.i(12f);
        axisLeft.h(e_2.b(context, 2131100268));
        axisLeft.j0(i_2.b_2.OUTSIDE_CHART);
        axisLeft.j(-8f);

        i_2 rightAxis = chart.getAxisRight();
        rightAxis.g(false);

        chart.getLegend().g(false);

        chart.setDrawMarkers(false);
        chart.setMarker(null);
        chart.setTouchEnable(false);
    }

    @Override
    public int getItemCount() {
        // A null list shows no pages.
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends ButterKnifeViewHolder {

        @BindView
        MyBarChart chart;

        @BindView
        TextView txtTime1;

        @BindView
        TextView txtTime2;

        @BindView
        TextView txtTime3;

        @BindView
        TextView txtTime4;

        @BindView
        TextView txtTime5;

        @BindView
        TextView txtTime6;

        @BindView
        TextView txtTime7;

        @BindView
        TextView txtAvgTotal;

        @BindView
        TextView txtAvgSs;

        @BindView
        TextView txtAvgQs;

        @BindView
        TextView txtTimeZzrs;

        @BindView
        TextView txtTimeZwrs;

        @BindView
        TextView txtTimeZzqc;

        @BindView
        TextView txtTimeZwqc;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
