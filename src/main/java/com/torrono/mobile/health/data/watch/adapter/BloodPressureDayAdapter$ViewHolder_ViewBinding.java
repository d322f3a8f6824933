/*
 * Wires the seven view fields of a day-page holder to views inside its item view, and clears them
 * again later. The constructor looks up each view by resource id and casts it to the field's type,
 * failing with a message naming the field if none is found; unbind undoes this exactly once.
 */
package com.torrono.mobile.health.data.watch.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.view.widget.MyLineChart;

public class BloodPressureDayAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets this to null, so it also marks whether the bindings were
     * already cleared.
     */
    private BloodPressureDayAdapter.ViewHolder target;

    public BloodPressureDayAdapter$ViewHolder_ViewBinding(BloodPressureDayAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup searches under source, the holder's item view, so every id here must exist
        // in that layout or construction fails.
        target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", MyLineChart.class);
        target.txtMin = Utils.findRequiredViewAsType(source, R.id.txt_min, "field 'txtMin'", TextView.class);
        target.txtAvg = Utils.findRequiredViewAsType(source, R.id.txt_avg, "field 'txtAvg'", TextView.class);
        target.txtMax = Utils.findRequiredViewAsType(source, R.id.txt_max, "field 'txtMax'", TextView.class);
        target.txtDataNum = Utils.findRequiredViewAsType(source, R.id.txt_data_num, "field 'txtDataNum'", TextView.class);
        target.txtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txtTips'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        BloodPressureDayAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind call reaches the exception
        // above.
        this.target = null;

        target.chart = null;
        target.txtMin = null;
        target.txtAvg = null;
        target.txtMax = null;
        target.txtDataNum = null;
        target.txtTips = null;
        target.rvList = null;

    }
}
