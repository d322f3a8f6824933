/*
 * Connects the time and value text fields of a reading row holder to their views by id when it is
 * built, and sets them to null on unbind. A missing view fails the lookup at once, and a second
 * unbind throws because the holder reference is already null.
 */
package com.torrono.mobile.health.data.watch.adapter;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TemperatureDetailDataListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TemperatureDetailDataListAdapter.ViewHolder holder;

  public TemperatureDetailDataListAdapter$ViewHolder_ViewBinding(TemperatureDetailDataListAdapter.ViewHolder holder,
      View view) {
    this.holder = holder;
    holder.txtTime = Utils.findRequiredViewAsType(view, R.id.txtTime, "field 'txtTime'", TextView.class);
    holder.txtValue = Utils.findRequiredViewAsType(view, R.id.txt_value, "field 'txtValue'", TextView.class);
  }

  @Override
  public void unbind() {
    TemperatureDetailDataListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.txtTime = null;
    holder.txtValue = null;
  }
}
