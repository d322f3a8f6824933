/*
 * Connects a StepMonthAdapter.ViewHolder's view fields to the views with matching ids in its item
 * layout, and later releases them. The constructor looks each view up under the source view and
 * assigns it to the holder; unbind nulls every field and refuses to run twice.
 */
package com.torrono.mobile.health.data.watch.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.view.widget.MyBarChart;

public class StepMonthAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private StepMonthAdapter.ViewHolder target;

  public StepMonthAdapter$ViewHolder_ViewBinding(StepMonthAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup casts the view to the given class. The quoted string names the field in the
    // error raised when the id is absent from the layout.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", MyBarChart.class);
    target.txtTime1 = Utils.findRequiredViewAsType(source, R.id.txt_time1, "field 'txtTime1'", TextView.class);
    target.txtTime2 = Utils.findRequiredViewAsType(source, R.id.txt_time2, "field 'txtTime2'", TextView.class);
    target.txtTime3 = Utils.findRequiredViewAsType(source, R.id.txt_time3, "field 'txtTime3'", TextView.class);
    target.txtTime4 = Utils.findRequiredViewAsType(source, R.id.txt_time4, "field 'txtTime4'", TextView.class);
    target.txtTime5 = Utils.findRequiredViewAsType(source, R.id.txt_time5, "field 'txtTime5'", TextView.class);
    target.txtTime6 = Utils.findRequiredViewAsType(source, R.id.txt_time6, "field 'txtTime6'", TextView.class);
    target.txtTime7 = Utils.findRequiredViewAsType(source, R.id.txt_time7, "field 'txtTime7'", TextView.class);
    target.txtStep = Utils.findRequiredViewAsType(source, R.id.txt_step, "field 'txtStep'", TextView.class);
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'txtProgress'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txtDistance'", TextView.class);
    target.txtCal = Utils.findRequiredViewAsType(source, R.id.txt_cal, "field 'txtCal'", TextView.class);
  }

  @Override
  public void unbind() {
    StepMonthAdapter.ViewHolder target = this.target;
    // A second unbind fails loudly rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding stops holding the
    // holder.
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
