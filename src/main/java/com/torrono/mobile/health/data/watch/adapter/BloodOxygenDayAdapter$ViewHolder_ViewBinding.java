package com.torrono.mobile.health.data.watch.adapter;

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

    target.chart = Utils.findRequiredViewAsType(source, 2131362113, "field 'chart'", MyLineChart.class);
    target.txtMin = Utils.findRequiredViewAsType(source, 2131364184, "field 'txtMin'", TextView.class);
    target.txtAvg = Utils.findRequiredViewAsType(source, 2131364104, "field 'txtAvg'", TextView.class);
    target.txtMax = Utils.findRequiredViewAsType(source, 2131364182, "field 'txtMax'", TextView.class);
    target.txtDataNum = Utils.findRequiredViewAsType(source, 2131364136, "field 'txtDataNum'", TextView.class);
    target.txtTips = Utils.findRequiredViewAsType(source, 2131364266, "field 'txtTips'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, 2131363341, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BloodOxygenDayAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws.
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
