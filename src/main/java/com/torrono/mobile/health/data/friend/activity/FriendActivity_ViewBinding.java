/*
 * Binds FriendActivity's views in ButterKnife style. The constructor looks up each required view
 * by id, stores it in the activity's fields, and routes clicks on btn_add to addFriend through a
 * debouncing listener. unbind reverses this by nulling the fields and removing the click listener.
 * It may be called only once.
 */
package com.torrono.mobile.health.data.friend.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torrono.mobile.health.R;

public class FriendActivity_ViewBinding implements Unbinder {
  private FriendActivity target;

  private View addClickView;

  public FriendActivity_ViewBinding(final FriendActivity target, View source) {
    this.target = target;

    target.tlTabBar = Utils.findRequiredViewAsType(source, R.id.tl_tab_bar, "field 'tlTabBar'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    // A single lookup serves both the btnAdd field and the addFriend click binding; the
    // description string is the text reported if the view is missing.
    View view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'addFriend'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", ImageView.class);
    // Kept separately so unbind can still clear the listener after the activity's btnAdd field has
    // been nulled.
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFriend();
      }
    });
  }

  @Override
  public void unbind() {
    FriendActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTabBar = null;
    target.vpContent = null;
    target.btnBack = null;
    target.btnAdd = null;

    addClickView.setOnClickListener(null);
    addClickView = null;
  }
}
