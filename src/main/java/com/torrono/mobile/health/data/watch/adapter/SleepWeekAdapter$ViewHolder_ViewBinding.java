/*
 * Binds a SleepWeekAdapter.ViewHolder's view fields to the views of an inflated item layout, and
 * later clears them. The constructor looks up the chart and fourteen text views by resource id and
 * assigns them straight into the holder's package-visible fields. unbind nulls every one of those
 * fields again. An instance can be unbound only once, and the holder must declare fields with
 * exactly these names and types.
 */
package com.torrono.mobile.health.data.watch.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.view.widget.MyBarChart;

public class SleepWeekAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. It becomes null once unbind has run, which is how a repeated unbind
     * is detected.
     */
    private SleepWeekAdapter.ViewHolder holder;

    /**
     * Each lookup searches source for the id and casts the found view to the given class. If the
     * view is missing, ButterKnife's Utils throws an exception whose message names the quoted
     * field, so a layout lacking any of these ids fails as soon as the holder is built.
     */
    public SleepWeekAdapter$ViewHolder_ViewBinding(SleepWeekAdapter.ViewHolder inject, View source) {
        this.holder = inject;

        holder.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", MyBarChart.class);
        holder.txtTime1 = Utils.findRequiredViewAsType(source, R.id.txt_time1, "field 'txtTime1'", TextView.class);
        holder.txtTime2 = Utils.findRequiredViewAsType(source, R.id.txt_time2, "field 'txtTime2'", TextView.class);
        holder.txtTime3 = Utils.findRequiredViewAsType(source, R.id.txt_time3, "field 'txtTime3'", TextView.class);
        holder.txtTime4 = Utils.findRequiredViewAsType(source, R.id.txt_time4, "field 'txtTime4'", TextView.class);
        holder.txtTime5 = Utils.findRequiredViewAsType(source, R.id.txt_time5, "field 'txtTime5'", TextView.class);
        holder.txtTime6 = Utils.findRequiredViewAsType(source, R.id.txt_time6, "field 'txtTime6'", TextView.class);
        holder.txtTime7 = Utils.findRequiredViewAsType(source, R.id.txt_time7, "field 'txtTime7'", TextView.class);
        holder.txtAvgTotal = Utils.findRequiredViewAsType(source, R.id.txt_avg_total, "field 'txtAvgTotal'", TextView.class);
        holder.txtAvgSs = Utils.findRequiredViewAsType(source, R.id.txt_avg_ss, "field 'txtAvgSs'", TextView.class);
        holder.txtAvgQs = Utils.findRequiredViewAsType(source, R.id.txt_avg_qs, "field 'txtAvgQs'", TextView.class);
        holder.txtTimeZzrs = Utils.findRequiredViewAsType(source, R.id.txt_time_zzrs, "field 'txtTimeZzrs'", TextView.class);
        holder.txtTimeZwrs = Utils.findRequiredViewAsType(source, R.id.txt_time_zwrs, "field 'txtTimeZwrs'", TextView.class);
        holder.txtTimeZzqc = Utils.findRequiredViewAsType(source, R.id.txt_time_zzqc, "field 'txtTimeZzqc'", TextView.class);
        holder.txtTimeZwqc = Utils.findRequiredViewAsType(source, R.id.txt_time_zwqc, "field 'txtTimeZwqc'", TextView.class);
    }

    @Override
    public void unbind() {
        SleepWeekAdapter.ViewHolder holder = this.holder;
        if (holder == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a second unbind call fails the null check
        // above instead of nulling the fields again.
        this.holder = null;

        holder.chart = null;
        holder.txtTime1 = null;
        holder.txtTime2 = null;
        holder.txtTime3 = null;
        holder.txtTime4 = null;
        holder.txtTime5 = null;
        holder.txtTime6 = null;
        holder.txtTime7 = null;
        holder.txtAvgTotal = null;
        holder.txtAvgSs = null;
        holder.txtAvgQs = null;
        holder.txtTimeZzrs = null;
        holder.txtTimeZwrs = null;
        holder.txtTimeZzqc = null;
        holder.txtTimeZwqc = null;
    }
}
