/*
 * Wires each view field of the sleep-day row holder to its view in the inflated row, and later
 * clears those fields. The constructor looks up every view by resource id and casts it to the
 * field's type, and unbind nulls the same fields. Construction has to come first, and unbind may
 * run only once per instance.
 */
package com.torrono.mobile.health.data.watch.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.view.widget.MyBarChart;
import com.torrono.mobile.health.view.widget.SleepStatusBarView;

public class SleepDayAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled in. unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private SleepDayAdapter.ViewHolder holder;

    /**
     * Each lookup throws an exception naming the field if the row layout lacks that id or the view
     * there has another type. The row layout therefore has to contain every id listed below.
     */
    public SleepDayAdapter$ViewHolder_ViewBinding(SleepDayAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        holder.chart = Utils.findRequiredViewAsType(view, R.id.chart, "field 'chart'", MyBarChart.class);
        holder.txtTimeStart = Utils.findRequiredViewAsType(view, R.id.txtTimeStart, "field 'txtTimeStart'", TextView.class);
        holder.txtTimeEnd = Utils.findRequiredViewAsType(view, R.id.txtTimeEnd, "field 'txtTimeEnd'", TextView.class);
        holder.txtTotal = Utils.findRequiredViewAsType(view, R.id.txtTotal, "field 'txtTotal'", TextView.class);
        holder.sleepStatusBar = Utils.findRequiredViewAsType(view, R.id.sleepStatusBar, "field 'sleepStatusBar'", SleepStatusBarView.class);
        holder.txtSs = Utils.findRequiredViewAsType(view, R.id.txtSs, "field 'txtSs'", TextView.class);
        holder.txtQs = Utils.findRequiredViewAsType(view, R.id.txtQs, "field 'txtQs'", TextView.class);
        holder.txtQx = Utils.findRequiredViewAsType(view, R.id.txtQx, "field 'txtQx'", TextView.class);
        holder.txtAnalyse = Utils.findRequiredViewAsType(view, R.id.txtAnalyse, "field 'txtAnalyse'", TextView.class);
        holder.txtStatus1Header = Utils.findRequiredViewAsType(view, R.id.txtStatus1Header, "field 'txtStatus1Header'", TextView.class);
        holder.txtStatus1 = Utils.findRequiredViewAsType(view, R.id.txtStatus1, "field 'txtStatus1'", TextView.class);
        holder.txtStatus2Header = Utils.findRequiredViewAsType(view, R.id.txtStatus2Header, "field 'txtStatus2Header'", TextView.class);
        holder.txtStatus2 = Utils.findRequiredViewAsType(view, R.id.txtStatus2, "field 'txtStatus2'", TextView.class);
        holder.txtStatus3Header = Utils.findRequiredViewAsType(view, R.id.txtStatus3Header, "field 'txtStatus3Header'", TextView.class);
        holder.txtStatus3 = Utils.findRequiredViewAsType(view, R.id.txtStatus3, "field 'txtStatus3'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied into a local first so the holder's fields can still be cleared after the member
        // is nulled.
        SleepDayAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            // A second unbind ends up here because the first one already set the member to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            // Nulling each view field makes the holder drop its references to the row's views; the
            // list matches the fields set in the constructor.
            holder.chart = null;
            holder.txtTimeStart = null;
            holder.txtTimeEnd = null;
            holder.txtTotal = null;
            holder.sleepStatusBar = null;
            holder.txtSs = null;
            holder.txtQs = null;
            holder.txtQx = null;
            holder.txtAnalyse = null;
            holder.txtStatus1Header = null;
            holder.txtStatus1 = null;
            holder.txtStatus2Header = null;
            holder.txtStatus2 = null;
            holder.txtStatus3Header = null;
            holder.txtStatus3 = null;
        }
    }
}
