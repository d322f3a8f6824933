/*
 * Connects SleepDayFragment's four view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind.
 */
package com.torrono.mobile.health.data.watch.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class SleepDayFragment_ViewBinding implements Unbinder {
  private SleepDayFragment target;

  /**
   * findRequiredViewAsType throws if a view with that id is missing or has another type, so the
   * layout must contain all four.
   */
  public SleepDayFragment_ViewBinding(SleepDayFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.imgPre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'imgPre'", ImageView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
  }

  @Override
  public void unbind() {
    SleepDayFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws; the cleared rvList is what
    // the fragment's rvList == null check detects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.imgPre = null;
    target.imgNext = null;
    target.txtDate = null;
  }
}
