package com.torrono.mobile.health.data.watch.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.view.widget.MyBarChart;

/**
 * Binds each ViewHolder field to its view in the item layout.
 */
public class BloodPressureMonthAdapter$ViewHolder_ViewBinding implements Unbinder {
   private BloodPressureMonthAdapter.ViewHolder target;

   public BloodPressureMonthAdapter$ViewHolder_ViewBinding(BloodPressureMonthAdapter.ViewHolder target,
         View source) {
      this.target = target;

      // findRequiredViewAsType throws if a view is missing or has another type, so the layout must
      // contain every id below.
      target.chart = Utils.findRequiredViewAsType(source, 2131362113, "field 'chart'", MyBarChart.class);
      target.txtTime1 = Utils.findRequiredViewAsType(source, 2131364248, "field 'txtTime1'", TextView.class);
      target.txtTime2 = Utils.findRequiredViewAsType(source, 2131364249, "field 'txtTime2'", TextView.class);
      target.txtTime3 = Utils.findRequiredViewAsType(source, 2131364250, "field 'txtTime3'", TextView.class);
      target.txtTime4 = Utils.findRequiredViewAsType(source, 2131364251, "field 'txtTime4'", TextView.class);
      target.txtTime5 = Utils.findRequiredViewAsType(source, 2131364252, "field 'txtTime5'", TextView.class);
      target.txtTime6 = Utils.findRequiredViewAsType(source, 2131364253, "field 'txtTime6'", TextView.class);
      target.txtTime7 = Utils.findRequiredViewAsType(source, 2131364254, "field 'txtTime7'", TextView.class);
      target.txtMin = Utils.findRequiredViewAsType(source, 2131364184, "field 'txtMin'", TextView.class);
      target.txtAvg = Utils.findRequiredViewAsType(source, 2131364104, "field 'txtAvg'", TextView.class);
      target.txtMax = Utils.findRequiredViewAsType(source, 2131364182, "field 'txtMax'", TextView.class);
      target.txtStatus = Utils.findRequiredViewAsType(source, 2131364227, "field 'txtStatus'", TextView.class);
      target.txtTips = Utils.findRequiredViewAsType(source, 2131364266, "field 'txtTips'", TextView.class);
   }

   @Override
   public void unbind() {
      BloodPressureMonthAdapter.ViewHolder target = this.target;
      // A second unbind is rejected instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Nulling the fields releases the view references held by the holder.
      target.chart = null;
      target.txtTime1 = null;
      target.txtTime2 = null;
      target.txtTime3 = null;
      target.txtTime4 = null;
      target.txtTime5 = null;
      target.txtTime6 = null;
      target.txtTime7 = null;
      target.txtMin = null;
      target.txtAvg = null;
      target.txtMax = null;
      target.txtStatus = null;
      target.txtTips = null;
   }
}
