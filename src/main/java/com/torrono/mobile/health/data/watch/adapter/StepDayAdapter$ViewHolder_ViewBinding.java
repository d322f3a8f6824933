/*
 * Connects a StepDayAdapter.ViewHolder to its item layout: the constructor finds each view by id
 * in the inflated item and stores it in the matching holder field, and unbind nulls those fields
 * again so the holder stops referencing the views; unbind may run only once.
 */
package com.torrono.mobile.health.data.watch.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.view.widget.MyBarChart;

public class StepDayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StepDayAdapter.ViewHolder target;

  public StepDayAdapter$ViewHolder_ViewBinding(StepDayAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has another type, so item_step_day must contain all seven ids with these view classes.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", MyBarChart.class);
    target.txtStep = Utils.findRequiredViewAsType(source, R.id.txtStep, "field 'txtStep'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.txtCal = Utils.findRequiredViewAsType(source, R.id.txtCal, "field 'txtCal'", TextView.class);
    target.txtDataNum = Utils.findRequiredViewAsType(source, R.id.txtDataNum, "field 'txtDataNum'", TextView.class);
    target.txtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txtTips'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StepDayAdapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
    target.txtStep = null;
    target.txtDistance = null;
    target.txtCal = null;
    target.txtDataNum = null;
    target.txtTips = null;
    target.rvList = null;
  }
}
