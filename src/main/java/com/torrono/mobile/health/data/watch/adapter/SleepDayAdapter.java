/*
 * Shows one row per date with that day's sleep record from a watch. Each bind first draws an empty
 * state, then requests the day's data. When the reply arrives, it fills the per-stage durations, a
 * colored bar chart of sleep segments, the start and end times, the stage ratio bar and quality
 * tags. onCreateViewHolder stores the context that every later helper uses for colors, sizes,
 * fonts and the loading dialog, and that context is cast to BaseActivity. Because holders are
 * recycled, each request records its date in the holder, and a reply for a date the holder no
 * longer shows is dropped.
 */
package com.torrono.mobile.health.data.watch.adapter;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.components.Description;
import app.chart.component.XAxis;
import app.chart.component.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import chart.touch.OnChartValueSelectedListener;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.base.ButterKnifeViewHolder;
import com.torrono.mobile.health.bean.WatchSleepsBean;
import com.torrono.mobile.health.bean.request.WatchGetBodyDataRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.WatchSleepDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.data.watch.MyMarkerView;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DateUtil;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.view.widget.MyBarChart;
import com.torrono.mobile.health.view.widget.SleepStatusBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠日Adapter
 */
public class SleepDayAdapter extends RecyclerView.Adapter<SleepDayAdapter.ViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder and null before then. Every helper that reads
     * colors, sizes or assets depends on it.
     */
    private Context context;
    /**
     * One row per entry. Each entry is sent as the request's start date.
     */
    private final List<String> dates;
    private final String userId;

    public SleepDayAdapter(String userId, List<String> dates) {
        this.userId = userId;
        this.dates = dates;
        notifyDataSetChanged();
    }

    /**
     * 请求数据
     */
    private void fetchDayData(ViewHolder holder, String date) {
        // Records which date this holder is now waiting for. success compares against it, so if
        // the holder was rebound to another date before the reply came back, the old reply is
        // ignored.
        holder.boundDate = date;
        ((BaseActivity) context).showDefaultLoading();

        WatchGetBodyDataRequest request = new WatchGetBodyDataRequest();
        request.setAppCode(AppConfig.appCode);
        // With no adapter user id, the request falls back to the app-wide user id.
        request.setUserId(TextUtils.isEmpty(userId) ? AppConfig.userId : userId);
        request.setType("day");
        request.setStartDate(date);
        // The range runs from the row's date to the date after it, as produced by
        // DateUtil.nextDateString.
        request.setEndDate(DateUtil.nextDateString(date));

        HealthApi2.getInstance().fetchWatchSleepData(request, new HealthApi2.ResultCallback<BaseResponseBean<WatchSleepDataBean>>() {
            @Override
            public void success(BaseResponseBean<WatchSleepDataBean> result) {
                ((BaseActivity) context).hideLoading();
                // Loading is hidden before this check, so a dropped stale reply still closes the
                // loading indicator.
                if (!TextUtils.equals(date, holder.boundDate)) return;
                // Only a code of 0 with a body updates the row. Otherwise the empty state drawn in
                // onBindViewHolder stays.
                if (result.getCode() == 0 && result.getData() != null) {
                    // Summary first, then bars. bindSleepSummary returns early when all three
                    // totals are zero, which leaves the dashes from resetTextView in place.
                    bindSleepSummary(holder, result.getData());
                    bindSleepBars(holder, result.getData().getScydWristbandSleeps());
                }
            }

            // The failure path only hides loading and shows a toast, so the row keeps the empty
            // state drawn at bind time.
            @Override
            public void failure(String errorMessage) {
                ((BaseActivity) context).hideLoading();
                ((BaseActivity) context).showToastMessage("数据加载失败！");
            }
        });
    }

    /**
     * Reapplies the fixed chart look on every bind: no grid, borders, legend, description or axis
     * labels, and drag without zoom. The left axis runs 0 to 100, so bars of height 95 nearly fill
     * the height. Markers stay off until bindSleepBars installs one for real data.
     */
    private void styleChart(MyBarChart chart) {
        chart.setMinOffset(35);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(true);

        chart.animateY(2500);
        chart.setNoDataText("");

        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisMinimum(0F);
        xAxis.setDrawLabels(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0F);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.getLegend().setEnabled(false);
        chart.setDrawMarkers(false);
        chart.setMarker(null);
    }

    /**
     * Returns a duration text to its placeholder: a plain 16sp dash in the secondary color with a
     * 16dp bottom margin. This undoes the large spanned text and the zero margin that
     * bindSleepSummary leaves on a recycled holder.
     */
    private void resetTextView(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextSize(16);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        layoutParams.bottomMargin = SizeUtil.dp2px(context, 16);
        textView.setText("—");
    }

    private void resetSleepViews(ViewHolder holder) {
        resetTextView(holder.txtSs);
        resetTextView(holder.txtQs);
        resetTextView(holder.txtQx);
    }

    /**
     * Draws the day's segment chart and all the row text derived from it. An empty list produces
     * the no-data state, which onBindViewHolder uses to clear a recycled row before the request
     * returns.
     */
    private void bindSleepBars(ViewHolder holder, List<WatchSleepsBean> sleeps) {
        List<BarEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Empty case: disables touch, shows a thin baseline axis in place of bars, puts
        // placeholders in the times and total, zeroes the ratio bar and hides all three tag pairs.
        if (sleeps.size() == 0) {
            holder.chart.setTouchEnable(false);
            holder.chart.setDrawMarkers(false);
            holder.chart.getXAxis().setDrawAxisLine(true);
            holder.chart.getXAxis().setAxisLineColor(ContextCompat.getColor(context, R.color.watch_list_line));
            holder.chart.getXAxis().setAxisLineWidth(1F);
            holder.txtTotal.setText("暂无数据");
            holder.txtTotal.setTextSize(18);
            holder.txtTotal.setTypeface(Typeface.DEFAULT);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.txtTotal.getLayoutParams();
            layoutParams.topMargin = SizeUtil.dp2px(context, 24);
            holder.txtAnalyse.setText("暂无数据可分析");
            holder.txtTimeStart.setText("—");
            holder.txtTimeEnd.setText("—");
            holder.sleepStatusBar.setRatio(0, 0, 0);
            holder.txtStatus1.setVisibility(View.GONE);
            holder.txtStatus1Header.setVisibility(View.GONE);
            holder.txtStatus2.setVisibility(View.GONE);
            holder.txtStatus2Header.setVisibility(View.GONE);
            holder.txtStatus3.setVisibility(View.GONE);
            holder.txtStatus3Header.setVisibility(View.GONE);
        } else {
            // Reads the records as time-ordered. Start is the first record's timestamp, and end is
            // the last record's timestamp plus its duration in minutes, converted to milliseconds.
            // For example, a last record at 06:50 lasting 10 minutes gives 07:00.
            long sleepStartTime = sleeps.get(0).getDataTimestamp();
            WatchSleepsBean lastSleep = sleeps.get(sleeps.size() - 1);
            long sleepEndTime = lastSleep.getDataTimestamp() + lastSleep.getSleepDuration() * 60 * 1000;

            // Float counters make the later ratio division produce fractions instead of integer
            // zero.
            float deepCount = 0;
            float lightCount = 0;
            float awakeCount = 0;

            for (int i = 0; i < sleeps.size(); i++) {
                WatchSleepsBean sleep = sleeps.get(i);
                int sleepStatus = sleep.getSleepStatus();
                String valueType = null;
                // Status 1 counts as awake, 3 as deep and 2 or 4 as light. Each sets its stage
                // color and label. A record with any other status adds no color or count but still
                // gets a bar below.
                if (sleepStatus == 1) {
                    colors.add(ContextCompat.getColor(context, R.color.watch_data_sleep_sober));
                    valueType = "清醒:";
                    awakeCount++;
                } else if (sleepStatus == 3) {
                    colors.add(ContextCompat.getColor(context, R.color.watch_data_sleep_sound));
                    valueType = "深睡:";
                    deepCount++;
                } else if (sleepStatus == 2 || sleepStatus == 4) {
                    colors.add(ContextCompat.getColor(context, R.color.watch_data_sleep_shallow));
                    valueType = "浅睡:";
                    lightCount++;
                }

                // 向前找同一睡眠状态的起点
                int runStart = i;
                // Walks back while the previous record has the same status, with 2 and 4 treated
                // as equal, so every bar in a run shows one shared time span. For statuses
                // 3,2,4,2,1 at i=2, runStart moves back to 1.
                while (runStart > 0) {
                    WatchSleepsBean previous = sleeps.get(runStart - 1);
                    if (previous.getSleepStatus() == sleepStatus
                            || (sleepStatus == 2 && previous.getSleepStatus() == 4)
                            || (sleepStatus == 4 && previous.getSleepStatus() == 2))
                        runStart--;
                    else break;
                }
                // 向后找同一睡眠状态的终点
                int runEnd = i;
                // runEnd stops one past the run, so the run ends at runEnd - 1.
                while (runEnd < sleeps.size()) {
                    // Continuing the example, runEnd moves from 2 to 3 and then 4, and stops at
                    // the status-1 record. That makes endIndex 3, so the run covers indexes 1 to
                    // 3.
                    WatchSleepsBean next = sleeps.get(runEnd);
                    if (next.getSleepStatus() == sleepStatus
                            || (sleepStatus == 2 && next.getSleepStatus() == 4)
                            || (sleepStatus == 4 && next.getSleepStatus() == 2))
                        runEnd++;
                    else break;
                }
                int startIndex = runStart;
                int endIndex = runEnd - 1;
                long statusStartTime = sleeps.get(startIndex).getDataTimestamp();
                // The end is the run's last timestamp plus the current record's duration. With
                // 10-minute records at 01:00, 01:10, 01:20 and 01:30, the run from 1 to 3 reads
                // 01:10-01:40.
                long statusEndTime = sleeps.get(endIndex).getDataTimestamp() + sleep.getSleepDuration() * 60 * 1000;

                String timeInterval = DateUtil.formatTimestamp(statusStartTime, "HH:mm")
                        + "-" + DateUtil.formatTimestamp(statusEndTime, "HH:mm");

                MyMarkerView.MarkerData markerData = new MyMarkerView.MarkerData();
                markerData.setTime(timeInterval);
                markerData.setValueType(valueType);
                markerData.setValueTypeColor(R.color.watch_data_sleep_primary);
                // Run length times the current record's duration, for example 3 records × 10 gives
                // "30分钟".
                markerData.setValue((endIndex - startIndex + 1) * sleep.getSleepDuration() + "分钟");
                // Each record becomes one bar centred at i+0.5 with fixed height 95. With a bar
                // width of 1.05 and an axis from 0 to the record count, the bars touch and cover
                // the whole axis. The marker data rides along as the entry's payload.
                entries.add(new BarEntry(i + 0.5f, 95, markerData));
            }

            // 处理时间段
            holder.txtTimeStart.setText(DateUtil.formatMillis(sleepStartTime, "HH:mm"));
            holder.txtTimeEnd.setText(DateUtil.formatMillis(sleepEndTime, "HH:mm"));
            holder.txtAnalyse.setText("睡眠质量分析");

            // 睡眠
            int minutes = sleeps.size() * 10;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.txtTotal.getLayoutParams();
            // Replaces the larger top margin that the empty state applies to the total.
            layoutParams.topMargin = 13;
            setDurationText(holder.txtTotal, minutes, 40, 14);

            // 各种时段占比
            holder.sleepStatusBar.setRatio(deepCount / sleeps.size(), lightCount / sleeps.size(), awakeCount / sleeps.size());

            // At least 420 minutes with a start hour from 18 to 21 shows only the third tag.
            // Otherwise the first tag appears when under 420 minutes, and the second when the
            // start hour is 22 or later or before 18. For example, 480 minutes starting at hour 23
            // shows only the second tag.
            int startHour = DateUtil.hourOf(sleepStartTime);
            if (minutes >= 7 * 60 && startHour >= 18 && startHour < 22) {
                // 优质
                holder.txtStatus3.setVisibility(View.VISIBLE);
                holder.txtStatus3Header.setVisibility(View.VISIBLE);
            } else {
                holder.txtStatus3.setVisibility(View.GONE);
                holder.txtStatus3Header.setVisibility(View.GONE);
                if (minutes < 7 * 60) {
                    // 睡眠时间不足
                    holder.txtStatus1.setVisibility(View.VISIBLE);
                    holder.txtStatus1Header.setVisibility(View.VISIBLE);
                } else {
                    holder.txtStatus1.setVisibility(View.GONE);
                    holder.txtStatus1Header.setVisibility(View.GONE);
                }
                if (startHour >= 22 || startHour < 18) {
                    // 不規則睡眠
                    holder.txtStatus2.setVisibility(View.VISIBLE);
                    holder.txtStatus2Header.setVisibility(View.VISIBLE);
                } else {
                    holder.txtStatus2.setVisibility(View.GONE);
                    holder.txtStatus2Header.setVisibility(View.GONE);
                }
            }
            // 可点击
            holder.chart.setTouchEnable(true);
            holder.chart.setMarker(new MyMarkerView(context));

            // A marker is drawn only for a selected bar with positive height. Every bar here is 95
            // high, so a selection always shows its run's marker.
            holder.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    holder.chart.setDrawMarkers(e.getY() > 0);
                }

                @Override
                public void onNothingSelected() {

                }
            });
            holder.chart.getXAxis().setDrawAxisLine(false);
            // Setting the maximum to the record count matches the bars, which span 0 to size.
            holder.chart.getXAxis().setAxisMaximum(sleeps.size());
        }

        // Shared by both branches. An empty entry list still replaces the old chart data, which
        // clears a recycled row's bars. Colors are applied in bar order from the colors list.
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setDrawValues(false);
        dataSet.setBarBorderWidth(0f);
        dataSet.setColors(colors);
        // A highlight alpha of 0 keeps a selected bar's color unchanged, so the marker is the only
        // sign of selection.
        dataSet.setHighLightAlpha(0);
        BarData barData = new BarData(dataSet);
        barData.setBarWidth(1.05f);
        holder.chart.setData(barData);
        holder.chart.notifyDataSetChanged();
        holder.chart.invalidate();
    }

    /**
     * Formats minutes as hours and minutes, for example 125 becomes "2时5分". The digits use hmSize,
     * the bundled font and the primary color. The two unit characters are shrunk to unitSize sp,
     * with the default typeface and the secondary color.
     */
    private void setDurationText(TextView textView, int totalMinutes, int hmSize, int unitSize) {
        // The font is loaded from assets on every call.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");

        int hour = totalMinutes / 60;
        String hourStr = String.valueOf(hour);
        int minute = totalMinutes % 60;
        String text = String.format("%s时%s分", hourStr, String.valueOf(minute));

        SpannableString spannableString = new SpannableString(text);
        // Unit positions come from the hour length. In "2时5分", hourStr has length 1, so 时 sits at
        // [1,2) and 分 at the last index [4,5).
        spannableString.setSpan(new AbsoluteSizeSpan(SizeUtil.sp2px(context, unitSize)), hourStr.length(), hourStr.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(SizeUtil.sp2px(context, unitSize)), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TypefaceSpan("default"), hourStr.length(), hourStr.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TypefaceSpan("default"), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_secondary)), hourStr.length(), hourStr.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_secondary)), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.setTextSize(hmSize);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        textView.setTypeface(typeface);
    }

    /**
     * Fills the three stage-duration texts from the server's totals, which setDurationText reads
     * as minutes. Bottom margins drop to 0 to undo the 16dp from resetTextView. When all three
     * totals are zero, it returns and leaves the dashes.
     */
    private void bindSleepSummary(ViewHolder holder, WatchSleepDataBean bean) {
        int deepSleepDuration = bean.getDeepSleepDuration();
        int lightSleepDuration = bean.getLightSleepDuration();
        int wakefulness = bean.getWakefulness();
        if (deepSleepDuration == 0 && lightSleepDuration == 0 && wakefulness == 0) return;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.txtSs.getLayoutParams();
        layoutParams.bottomMargin = 0;
        setDurationText(holder.txtSs, deepSleepDuration, 30, 12);

        layoutParams = (ViewGroup.MarginLayoutParams) holder.txtQs.getLayoutParams();
        layoutParams.bottomMargin = 0;
        setDurationText(holder.txtQs, lightSleepDuration, 30, 12);

        layoutParams = (ViewGroup.MarginLayoutParams) holder.txtQx.getLayoutParams();
        layoutParams.bottomMargin = 0;
        setDurationText(holder.txtQx, wakefulness, 30, 12);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Resets in a fixed order: hide the tags, restore the duration placeholders, restyle the
        // chart, draw the empty state, then fetch. This wipes anything the previous date left on a
        // recycled holder before the asynchronous reply arrives.
        String date = dates.get(position);
        holder.txtStatus1.setVisibility(View.GONE);
        holder.txtStatus1Header.setVisibility(View.GONE);
        holder.txtStatus2.setVisibility(View.GONE);
        holder.txtStatus2Header.setVisibility(View.GONE);
        holder.txtStatus3.setVisibility(View.GONE);
        holder.txtStatus3Header.setVisibility(View.GONE);
        resetSleepViews(holder);
        styleChart(holder.chart);
        bindSleepBars(holder, new ArrayList<>());
        fetchDayData(holder, date);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dates == null ? 0 : dates.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is cached here for all later binding, so binding relies on a holder having
        // been created first.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_sleep_day, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The generated binding class fills the view fields. boundDate is plain state, not bound to a
     * view.
     */
    class ViewHolder extends ButterKnifeViewHolder {
        @BindView(R.id.chart)
        MyBarChart chart;
        @BindView(R.id.txtTimeStart)
        TextView txtTimeStart;
        @BindView(R.id.txtTimeEnd)
        TextView txtTimeEnd;
        @BindView(R.id.txtTotal)
        TextView txtTotal;
        @BindView(R.id.sleepStatusBar)
        SleepStatusBarView sleepStatusBar;
        @BindView(R.id.txtSs)
        TextView txtSs;
        @BindView(R.id.txtQs)
        TextView txtQs;
        @BindView(R.id.txtQx)
        TextView txtQx;
        @BindView(R.id.txtAnalyse)
        TextView txtAnalyse;
        @BindView(R.id.txtStatus1Header)
        TextView txtStatus1Header;
        @BindView(R.id.txtStatus1)
        TextView txtStatus1;
        @BindView(R.id.txtStatus2Header)
        TextView txtStatus2Header;
        @BindView(R.id.txtStatus2)
        TextView txtStatus2;
        @BindView(R.id.txtStatus3Header)
        TextView txtStatus3Header;
        @BindView(R.id.txtStatus3)
        TextView txtStatus3;
        /**
         * The date most recently requested for this holder, compared against in the success
         * callback.
         */
        String boundDate;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
