/*
 * Binds FriendDataActivity's tab bar and pager by id into the activity's fields; unbind nulls them
 * and may be called only once.
 */
package com.torrono.mobile.health.data.friend.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torrono.mobile.health.R;

public class FriendDataActivity_ViewBinding implements Unbinder {
  private FriendDataActivity target;

  public FriendDataActivity_ViewBinding(FriendDataActivity target, View source) {
    this.target = target;

    target.tlTabBar = Utils.findRequiredViewAsType(source, R.id.tl_tab_bar, "field 'tlTabBar'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FriendDataActivity target = this.target;
    // Calling unbind a second time throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTabBar = null;
    target.vpContent = null;
  }
}
