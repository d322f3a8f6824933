/*
 * Wires a SleepMonthAdapter.ViewHolder to the views inside its item layout, and later releases
 * them. The constructor finds each view by resource id under the given root and stores it in the
 * matching holder field. unbind clears every such field and the stored holder reference, so a
 * binding can be released only once. unbind relies on the holder saved by the constructor.
 */
package com.torrono.mobile.health.data.watch.adapter;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.view.widget.MyBarChart;

public class SleepMonthAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields were filled. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private SleepMonthAdapter.ViewHolder holder;

    /**
     * Each lookup requires the view to exist under the root and to be of the stated class, so a
     * missing id or a different widget type fails here rather than later. The quoted field name is
     * passed for that failure message.
     */
    public SleepMonthAdapter$ViewHolder_ViewBinding(SleepMonthAdapter.ViewHolder target, View view) {
        this.holder = target;
        target.chart = Utils.findRequiredViewAsType(view, R.id.chart, "field \'chart\'", MyBarChart.class);
        target.txtTime1 = Utils.findRequiredViewAsType(view, R.id.txt_time1, "field \'txtTime1\'", TextView.class);
        target.txtTime2 = Utils.findRequiredViewAsType(view, R.id.txt_time2, "field \'txtTime2\'", TextView.class);
        target.txtTime3 = Utils.findRequiredViewAsType(view, R.id.txt_time3, "field \'txtTime3\'", TextView.class);
        target.txtTime4 = Utils.findRequiredViewAsType(view, R.id.txt_time4, "field \'txtTime4\'", TextView.class);
        target.txtTime5 = Utils.findRequiredViewAsType(view, R.id.txt_time5, "field \'txtTime5\'", TextView.class);
        target.txtTime6 = Utils.findRequiredViewAsType(view, R.id.txt_time6, "field \'txtTime6\'", TextView.class);
        target.txtTime7 = Utils.findRequiredViewAsType(view, R.id.txt_time7, "field \'txtTime7\'", TextView.class);
        target.txtAvgTotal = Utils.findRequiredViewAsType(view, R.id.txt_avg_total, "field \'txtAvgTotal\'", TextView.class);
        target.txtAvgSs = Utils.findRequiredViewAsType(view, R.id.txt_avg_ss, "field \'txtAvgSs\'", TextView.class);
        target.txtAvgQs = Utils.findRequiredViewAsType(view, R.id.txt_avg_qs, "field \'txtAvgQs\'", TextView.class);
        target.txtTimeZzrs = Utils.findRequiredViewAsType(view, R.id.txt_time_zzrs, "field \'txtTimeZzrs\'", TextView.class);
        target.txtTimeZwrs = Utils.findRequiredViewAsType(view, R.id.txt_time_zwrs, "field \'txtTimeZwrs\'", TextView.class);
        target.txtTimeZzqc = Utils.findRequiredViewAsType(view, R.id.txt_time_zzqc, "field \'txtTimeZzqc\'", TextView.class);
        target.txtTimeZwqc = Utils.findRequiredViewAsType(view, R.id.txt_time_zwqc, "field \'txtTimeZwqc\'", TextView.class);
    }

    @Override
    public void unbind() {
        // The stored holder is read and cleared first, so a second unbind call throws instead of
        // doing nothing.
        SleepMonthAdapter.ViewHolder target = this.holder;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.holder = null;
        target.chart = null;
        target.txtTime1 = null;
        target.txtTime2 = null;
        target.txtTime3 = null;
        target.txtTime4 = null;
        target.txtTime5 = null;
        target.txtTime6 = null;
        target.txtTime7 = null;
        target.txtAvgTotal = null;
        target.txtAvgSs = null;
        target.txtAvgQs = null;
        target.txtTimeZzrs = null;
        target.txtTimeZwrs = null;
        target.txtTimeZzqc = null;
        target.txtTimeZwqc = null;
    }
}
