/*
 * ButterKnife binding for the fragment's five views. The constructor looks each one up by id in
 * the inflated layout and assigns the matching field, and unbind nulls them all.
 */
package com.torrono.mobile.health.data.watch.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class WatchDataFragment_ViewBinding implements Unbinder {
  private WatchDataFragment target;

  public WatchDataFragment_ViewBinding(WatchDataFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of a different type, and the
    // exception message names the field that failed.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.imgPre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'imgPre'", ImageView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
  }

  @Override
  public void unbind() {
    WatchDataFragment target = this.target;
    // unbind works only once. The first call clears target, so any later call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no references to the views of the unbound
    // layout.
    target.rvList = null;
    target.rlHeader = null;
    target.imgPre = null;
    target.imgNext = null;
    target.txtDate = null;
  }
}
