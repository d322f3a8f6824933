/*
 * Butter Knife binding that fills the two @BindView fields of FollowAndFansListActivity from its
 * view. The constructor looks up each view by id and fails if it is absent or of the wrong type.
 * unbind nulls both fields and the stored target, so a second call throws IllegalStateException.
 */
package com.torrono.mobile.health.dynamic.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.tablayout.SlidingTabLayout;

public class FollowAndFansListActivity_ViewBinding implements Unbinder {
  private FollowAndFansListActivity target;

  public FollowAndFansListActivity_ViewBinding(FollowAndFansListActivity target, View source) {
    this.target = target;

    target.mTlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTlTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FollowAndFansListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlTab = null;
    target.mViewPager = null;
  }
}
