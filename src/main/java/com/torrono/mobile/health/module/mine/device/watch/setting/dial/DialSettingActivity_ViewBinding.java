/*
 * Binds DialSettingActivity's fields to their views and sends clicks on the apply button to
 * applyToWatch. The constructor looks up each view by id as a required view, and the quoted field
 * descriptions appear in the error if a view is missing or of the wrong type. unbind clears the
 * fields and the click listener and may run only once.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting.dial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torrono.mobile.health.R;

public class DialSettingActivity_ViewBinding implements Unbinder {
  private DialSettingActivity target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View applyView;

  public DialSettingActivity_ViewBinding(final DialSettingActivity target, View source) {
    this.target = target;

    View view;
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tlTabBar = Utils.findRequiredViewAsType(source, R.id.tl_tab_bar, "field 'tlTabBar'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'applyToWatch'");
    target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", TextView.class);
    applyView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps starts one
    // applyToWatch call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyToWatch();
      }
    });
  }

  @Override
  public void unbind() {
    DialSettingActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tlTabBar = null;
    target.vpContent = null;
    target.btnApply = null;

    applyView.setOnClickListener(null);
    applyView = null;
  }
}
