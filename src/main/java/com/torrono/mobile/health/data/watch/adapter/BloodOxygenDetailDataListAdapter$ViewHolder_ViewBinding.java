/*
 * Looks up the time and value TextViews of a BloodOxygenDetailDataListAdapter row by id into its
 * holder. unbind() nulls both fields and forgets the holder, and a second call throws
 * IllegalStateException.
 */
package com.torrono.mobile.health.data.watch.adapter;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BloodOxygenDetailDataListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BloodOxygenDetailDataListAdapter.ViewHolder target;

  public BloodOxygenDetailDataListAdapter$ViewHolder_ViewBinding(
      BloodOxygenDetailDataListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtValue = Utils.findRequiredViewAsType(source, R.id.txt_value, "field 'txtValue'", TextView.class);
  }

  @Override
  public void unbind() {
    BloodOxygenDetailDataListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTime = null;
    target.txtValue = null;
  }
}
