/*
 * ButterKnife Unbinder for BloodPressureDetailActivity: the constructor looks up the tab bar and
 * fragment container by id in the source view and assigns them to the activity's fields, failing
 * if either is missing or of the wrong type; unbind nulls them again.
 */
package com.torrono.mobile.health.data.watch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class BloodPressureDetailActivity_ViewBinding implements Unbinder {
  private BloodPressureDetailActivity target;

  @UiThread
  public BloodPressureDetailActivity_ViewBinding(BloodPressureDetailActivity target, View source) {
    this.target = target;

    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureDetailActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTab = null;
    target.flContainer = null;
  }
}
