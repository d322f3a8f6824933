/*
 * Wires the views of one monthly blood pressure row into the holder's fields, and clears them
 * again when unbind is called. The constructor finds each view by id inside the source view and
 * casts it to the field's type. A layout that lacks one of these ids, or holds a view of another
 * type under it, fails here rather than when the view is first used. unbind nulls every field and
 * the stored target, so calling it a second time throws IllegalStateException.
 */
package com.torrono.mobile.health.data.watch.adapter;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.view.widget.MyBarChart;

public class BloodPressureMonthAdapter$ViewHolder_ViewBinding implements Unbinder {
   /**
    * Holds the bound holder until unbind runs; a null value here is how a repeated unbind is
    * detected.
    */
   private BloodPressureMonthAdapter.ViewHolder target;

   public BloodPressureMonthAdapter$ViewHolder_ViewBinding(BloodPressureMonthAdapter.ViewHolder target,
         View source) {
      this.target = target;

      // Each lookup passes the field's name, so a missing or wrongly typed view can be traced to
      // the field it was meant for.
      target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", MyBarChart.class);
      target.txtTime1 = Utils.findRequiredViewAsType(source, R.id.txt_time1, "field 'txtTime1'", TextView.class);
      target.txtTime2 = Utils.findRequiredViewAsType(source, R.id.txt_time2, "field 'txtTime2'", TextView.class);
      target.txtTime3 = Utils.findRequiredViewAsType(source, R.id.txt_time3, "field 'txtTime3'", TextView.class);
      target.txtTime4 = Utils.findRequiredViewAsType(source, R.id.txt_time4, "field 'txtTime4'", TextView.class);
      target.txtTime5 = Utils.findRequiredViewAsType(source, R.id.txt_time5, "field 'txtTime5'", TextView.class);
      target.txtTime6 = Utils.findRequiredViewAsType(source, R.id.txt_time6, "field 'txtTime6'", TextView.class);
      target.txtTime7 = Utils.findRequiredViewAsType(source, R.id.txt_time7, "field 'txtTime7'", TextView.class);
      target.txtMin = Utils.findRequiredViewAsType(source, R.id.txt_min, "field 'txtMin'", TextView.class);
      target.txtAvg = Utils.findRequiredViewAsType(source, R.id.txt_avg, "field 'txtAvg'", TextView.class);
      target.txtMax = Utils.findRequiredViewAsType(source, R.id.txt_max, "field 'txtMax'", TextView.class);
      target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
      target.txtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txtTips'", TextView.class);
   }

   @Override
   public void unbind() {
      BloodPressureMonthAdapter.ViewHolder target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Cleared before the view fields so that this binding no longer keeps the holder reachable.
      this.target = null;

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
