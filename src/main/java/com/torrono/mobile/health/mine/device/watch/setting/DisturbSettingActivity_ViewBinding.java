/*
 * Binds DisturbSettingActivity's views. The constructor looks up each view in source by id and
 * assigns it to the activity's package-visible field, and unbind nulls those fields again. A
 * binder can be unbound only once; a second call throws.
 */
package com.torrono.mobile.health.mine.device.watch.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class DisturbSettingActivity_ViewBinding implements Unbinder {
  private DisturbSettingActivity target;

  @UiThread
  public DisturbSettingActivity_ViewBinding(DisturbSettingActivity target, View source) {
    this.target = target;

    // The generic id sw is bound to the switch field mSwitcher.
    target.mSwitcher = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSwitcher'", Switch.class);
    target.mSwitcherText = Utils.findRequiredViewAsType(source, R.id.tv_switcher_text, "field 'mSwitcherText'", TextView.class);
    target.mTvStartText = Utils.findRequiredViewAsType(source, R.id.tv_start_text, "field 'mTvStartText'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndText = Utils.findRequiredViewAsType(source, R.id.tv_end_text, "field 'mTvEndText'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mRlStartTime = Utils.findRequiredViewAsType(source, R.id.rl_start_time, "field 'mRlStartTime'", RelativeLayout.class);
    target.mRlEndTime = Utils.findRequiredViewAsType(source, R.id.rl_end_time, "field 'mRlEndTime'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisturbSettingActivity target = this.target;
    // Reached on a second unbind, which fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder stops holding the activity even while the fields
    // are being reset.
    this.target = null;

    target.mSwitcher = null;
    target.mSwitcherText = null;
    target.mTvStartText = null;
    target.mTvStartTime = null;
    target.mTvEndText = null;
    target.mTvEndTime = null;
    target.mRlStartTime = null;
    target.mRlEndTime = null;
  }
}
