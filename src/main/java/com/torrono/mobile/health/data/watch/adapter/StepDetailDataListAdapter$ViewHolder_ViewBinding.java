/*
 * Connects a StepDetailDataListAdapter.ViewHolder to its row layout: the constructor looks up the
 * two divider lines and four text views by id and stores them in the holder, and unbind clears
 * those fields. unbind may be called only once.
 */
package com.torrono.mobile.health.data.watch.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.view.widget.DividerView;

public class StepDetailDataListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StepDetailDataListAdapter.ViewHolder target;

  public StepDetailDataListAdapter$ViewHolder_ViewBinding(StepDetailDataListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The call throws, naming the field, if an id is absent or its view is not of the requested
    // class, so item_step_detail_data must declare all six.
    target.lineTop = Utils.findRequiredViewAsType(source, R.id.lineTop, "field 'lineTop'", DividerView.class);
    target.lineBottom = Utils.findRequiredViewAsType(source, R.id.lineBottom, "field 'lineBottom'", DividerView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtStep = Utils.findRequiredViewAsType(source, R.id.txtStep, "field 'txtStep'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.txtCal = Utils.findRequiredViewAsType(source, R.id.txtCal, "field 'txtCal'", TextView.class);
  }

  @Override
  public void unbind() {
    StepDetailDataListAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so calling it again reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineTop = null;
    target.lineBottom = null;
    target.txtTime = null;
    target.txtStep = null;
    target.txtDistance = null;
    target.txtCal = null;
  }
}
