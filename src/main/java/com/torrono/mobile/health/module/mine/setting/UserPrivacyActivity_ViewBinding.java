/*
 * Wires the privacy screen for Butter Knife: the constructor finds the three SwitchItemView fields
 * by id and attaches a click handler on clickView that calls UserPrivacyActivity.onClick. unbind
 * clears the fields and removes that handler.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.view.SwitchItemView;

public class UserPrivacyActivity_ViewBinding implements Unbinder {
  private UserPrivacyActivity target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View clickView;

  public UserPrivacyActivity_ViewBinding(final UserPrivacyActivity target, View source) {
    this.target = target;

    View view;
    target.mSwitchRecommend = Utils.findRequiredViewAsType(source, R.id.switch_recommend, "field 'mSwitchRecommend'", SwitchItemView.class);
    target.mSwitchFollow = Utils.findRequiredViewAsType(source, R.id.switch_follow, "field 'mSwitchFollow'", SwitchItemView.class);
    target.mSwitchFans = Utils.findRequiredViewAsType(source, R.id.switch_fans, "field 'mSwitchFans'", SwitchItemView.class);
    // The lookup's description names the bound method, so a missing clickView id produces an error
    // that points at onClick.
    view = Utils.findRequiredView(source, R.id.clickView, "method 'onClick'");
    clickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished,
    // so a quick double tap opens the permission screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserPrivacyActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchRecommend = null;
    target.mSwitchFollow = null;
    target.mSwitchFans = null;

    // Removing the listener drops the anonymous class's reference to the activity held through
    // target.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
