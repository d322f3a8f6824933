/*
 * Binds a BloodOxygenDayAdapter.ViewHolder to the views of its inflated row. The constructor looks
 * up seven widgets by resource id into the holder's fields, and unbind() clears the same seven
 * fields. Between these two calls the binder keeps the holder in target, so unbind() works only
 * once after construction.
 */
package com.torrono.mobile.health.data.watch.adapter;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.view.widget.MyLineChart;

public class BloodOxygenDayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BloodOxygenDayAdapter.ViewHolder target;

  public BloodOxygenDayAdapter$ViewHolder_ViewBinding(BloodOxygenDayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view has a different type, so a
    // layout without any of these ids fails here.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", MyLineChart.class);
    target.txtMin = Utils.findRequiredViewAsType(source, R.id.txt_min, "field 'txtMin'", TextView.class);
    target.txtAvg = Utils.findRequiredViewAsType(source, R.id.txt_avg, "field 'txtAvg'", TextView.class);
    target.txtMax = Utils.findRequiredViewAsType(source, R.id.txt_max, "field 'txtMax'", TextView.class);
    target.txtDataNum = Utils.findRequiredViewAsType(source, R.id.txtDataNum, "field 'txtDataNum'", TextView.class);
    target.txtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txtTips'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BloodOxygenDayAdapter.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
