/*
 * Connects the views of one blood-oxygen item layout to the fields of
 * BloodOxygenWeekAdapter.ViewHolder, and later releases them. The constructor looks up each view
 * by resource id inside the item's root view and stores it in the holder's matching field. unbind
 * nulls the same fields and the target reference. unbind works once per instance: a second call
 * finds target already null and throws.
 */
package com.torrono.mobile.health.data.watch.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.view.widget.MyBarChart;

public class BloodOxygenWeekAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BloodOxygenWeekAdapter.ViewHolder target;

    /**
     * Utils.findRequiredViewAsType fails if an id is missing from the layout or the view is not of
     * the given class. The quoted field name only appears in that error message.
     */
    public BloodOxygenWeekAdapter$ViewHolder_ViewBinding(BloodOxygenWeekAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.chart = Utils.findRequiredViewAsType(view, R.id.chart, "field 'chart'", MyBarChart.class);
        viewHolder.txtTime1 = Utils.findRequiredViewAsType(view, R.id.txt_time1, "field 'txtTime1'", TextView.class);
        viewHolder.txtTime2 = Utils.findRequiredViewAsType(view, R.id.txt_time2, "field 'txtTime2'", TextView.class);
        viewHolder.txtTime3 = Utils.findRequiredViewAsType(view, R.id.txt_time3, "field 'txtTime3'", TextView.class);
        viewHolder.txtTime4 = Utils.findRequiredViewAsType(view, R.id.txt_time4, "field 'txtTime4'", TextView.class);
        viewHolder.txtTime5 = Utils.findRequiredViewAsType(view, R.id.txt_time5, "field 'txtTime5'", TextView.class);
        viewHolder.txtTime6 = Utils.findRequiredViewAsType(view, R.id.txt_time6, "field 'txtTime6'", TextView.class);
        viewHolder.txtTime7 = Utils.findRequiredViewAsType(view, R.id.txt_time7, "field 'txtTime7'", TextView.class);
        viewHolder.txtMin = Utils.findRequiredViewAsType(view, R.id.txt_min, "field 'txtMin'", TextView.class);
        viewHolder.txtAvg = Utils.findRequiredViewAsType(view, R.id.txt_avg, "field 'txtAvg'", TextView.class);
        viewHolder.txtMax = Utils.findRequiredViewAsType(view, R.id.txt_max, "field 'txtMax'", TextView.class);
        viewHolder.txtStatus = Utils.findRequiredViewAsType(view, R.id.txt_status, "field 'txtStatus'", TextView.class);
        viewHolder.txtTips = Utils.findRequiredViewAsType(view, R.id.txt_tips, "field 'txtTips'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        BloodOxygenWeekAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            // target is cleared before the fields, so afterwards this instance holds no reference
            // to the holder at all.
            this.target = null;
            viewHolder.chart = null;
            viewHolder.txtTime1 = null;
            viewHolder.txtTime2 = null;
            viewHolder.txtTime3 = null;
            viewHolder.txtTime4 = null;
            viewHolder.txtTime5 = null;
            viewHolder.txtTime6 = null;
            viewHolder.txtTime7 = null;
            viewHolder.txtMin = null;
            viewHolder.txtAvg = null;
            viewHolder.txtMax = null;
            viewHolder.txtStatus = null;
            viewHolder.txtTips = null;
            return;
        }
        // Reached when unbind is called again after a successful unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
