/*
 * Looks up the time and value text views of one heart-rate detail row by id and stores them in
 * HeartRateDetailDataListAdapter.ViewHolder. Each lookup fails if the view is missing or is not a
 * TextView. unbind nulls both fields and throws on a second call because it clears the target
 * first.
 */
package com.torrono.mobile.health.data.watch.adapter;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HeartRateDetailDataListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HeartRateDetailDataListAdapter.ViewHolder target;

  public HeartRateDetailDataListAdapter$ViewHolder_ViewBinding(
      HeartRateDetailDataListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtValue = Utils.findRequiredViewAsType(source, R.id.txt_value, "field 'txtValue'", TextView.class);
  }

  @Override
  public void unbind() {
    HeartRateDetailDataListAdapter.ViewHolder target = this.target;
    // Because the target is nulled below, a second unbind call always reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTime = null;
    target.txtValue = null;
  }
}
