/*
 * Connects SleepMonthFragment's header text and list fields to the views with those ids, and
 * clears both on unbind.
 */
package com.torrono.mobile.health.data.watch.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class SleepMonthFragment_ViewBinding implements Unbinder {
  private SleepMonthFragment target;

  public SleepMonthFragment_ViewBinding(SleepMonthFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or has another view type.
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SleepMonthFragment target = this.target;
    // The first unbind nulls target, so any later call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.rvList = null;
  }
}
