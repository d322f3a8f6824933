/*
 * Looks up each view of a StepWeekAdapter.ViewHolder inside an inflated item view and stores it in
 * the holder's fields, then clears those fields again on unbind. The constructor does every lookup
 * at once, so the holder is fully populated when it returns. unbind may be called only once for
 * each binding object.
 */
package com.torrono.mobile.health.data.watch.adapter;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.view.widget.MyBarChart;

public class StepWeekAdapter$ViewHolder_ViewBinding implements Unbinder {
   /**
    * The holder whose fields this binding fills; unbind sets it to null, which also marks the
    * binding as cleared.
    */
   private StepWeekAdapter.ViewHolder target;

   public StepWeekAdapter$ViewHolder_ViewBinding(StepWeekAdapter.ViewHolder target, View source) {
      this.target = target;
      // Each lookup searches source by resource id and casts the view to the given class. The
      // quoted field name is used only in the error ButterKnife raises when a required view is
      // absent, so a missing id fails here and not later as a null field.
      target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", MyBarChart.class);
      target.txtTime1 = Utils.findRequiredViewAsType(source, R.id.txt_time1, "field 'txtTime1'", TextView.class);
      target.txtTime2 = Utils.findRequiredViewAsType(source, R.id.txt_time2, "field 'txtTime2'", TextView.class);
      target.txtTime3 = Utils.findRequiredViewAsType(source, R.id.txt_time3, "field 'txtTime3'", TextView.class);
      target.txtTime4 = Utils.findRequiredViewAsType(source, R.id.txt_time4, "field 'txtTime4'", TextView.class);
      target.txtTime5 = Utils.findRequiredViewAsType(source, R.id.txt_time5, "field 'txtTime5'", TextView.class);
      target.txtTime6 = Utils.findRequiredViewAsType(source, R.id.txt_time6, "field 'txtTime6'", TextView.class);
      target.txtTime7 = Utils.findRequiredViewAsType(source, R.id.txt_time7, "field 'txtTime7'", TextView.class);
      target.txtStep = Utils.findRequiredViewAsType(source, R.id.txtStep, "field 'txtStep'", TextView.class);
      target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'txtProgress'", TextView.class);
      target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
      target.txtCal = Utils.findRequiredViewAsType(source, R.id.txtCal, "field 'txtCal'", TextView.class);
   }

   @Override
   public void unbind() {
      StepWeekAdapter.ViewHolder target = this.target;
      // A second call finds target already null and throws, so each binding must be unbound
      // exactly once.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // The holder reference and every view field are nulled, so neither this object nor the
         // holder keeps the item's views.
         this.target = null;
         target.chart = null;
         target.txtTime1 = null;
         target.txtTime2 = null;
         target.txtTime3 = null;
         target.txtTime4 = null;
         target.txtTime5 = null;
         target.txtTime6 = null;
         target.txtTime7 = null;
         target.txtStep = null;
         target.txtProgress = null;
         target.txtDistance = null;
         target.txtCal = null;
      }
   }
}
