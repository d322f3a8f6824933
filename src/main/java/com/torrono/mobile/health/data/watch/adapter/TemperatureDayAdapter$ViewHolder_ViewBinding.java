/*
 * Connects each view field of a day-temperature row holder to its child view by resource id when
 * it is built, and sets those fields back to null on unbind. Each lookup fails at once if the id
 * is missing or the view has the wrong class. Unbind may run only once, because a second call
 * finds the holder reference already null and throws.
 */
package com.torrono.mobile.health.data.watch.adapter;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.view.widget.MyLineChart;

public class TemperatureDayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TemperatureDayAdapter.ViewHolder holder;

  public TemperatureDayAdapter$ViewHolder_ViewBinding(TemperatureDayAdapter.ViewHolder holder,
      View view) {
    this.holder = holder;
    // The quoted field description is used only in the error message when the view is missing or
    // has another class.
    holder.chart = Utils.findRequiredViewAsType(view, R.id.chart, "field 'chart'", MyLineChart.class);
    holder.txtMin = Utils.findRequiredViewAsType(view, R.id.txt_min, "field 'txtMin'", TextView.class);
    holder.txtAvg = Utils.findRequiredViewAsType(view, R.id.txt_avg, "field 'txtAvg'", TextView.class);
    holder.txtMax = Utils.findRequiredViewAsType(view, R.id.txt_max, "field 'txtMax'", TextView.class);
    holder.txtDataNum = Utils.findRequiredViewAsType(view, R.id.txtDataNum, "field 'txtDataNum'", TextView.class);
    holder.txtTips = Utils.findRequiredViewAsType(view, R.id.txt_tips, "field 'txtTips'", TextView.class);
    holder.rvList = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TemperatureDayAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder reference is dropped before the fields are cleared, and this is what makes any
    // repeated unbind throw above.
    this.holder = null;

    holder.chart = null;
    holder.txtMin = null;
    holder.txtAvg = null;
    holder.txtMax = null;
    holder.txtDataNum = null;
    holder.txtTips = null;
    holder.rvList = null;
  }
}
