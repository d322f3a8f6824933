/*
 * Binds LongSitSettingActivity's ten views. The constructor looks up each view in source by id and
 * writes it into the activity's package-visible field, and unbind sets the same fields back to
 * null. Unbinding is allowed once per binder; any further call throws. The field list here must
 * match the activity's @BindView fields name for name.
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

public class LongSitSettingActivity_ViewBinding implements Unbinder {
  private LongSitSettingActivity target;

  @UiThread
  public LongSitSettingActivity_ViewBinding(LongSitSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent from source or is not of the requested
    // class, and the quoted field name appears in that error.
    target.mTvIntervalTime = Utils.findRequiredViewAsType(source, R.id.tv_interval_time, "field 'mTvIntervalTime'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    target.mTvIntervalText = Utils.findRequiredViewAsType(source, R.id.tv_interval_text, "field 'mTvIntervalText'", TextView.class);
    // The generic id sw is bound to the switch field mLongSitSwitcher.
    target.mLongSitSwitcher = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mLongSitSwitcher'", Switch.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvStartText = Utils.findRequiredViewAsType(source, R.id.tv_start_text, "field 'mTvStartText'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mTvEndText = Utils.findRequiredViewAsType(source, R.id.tv_end_text, "field 'mTvEndText'", TextView.class);
    target.mRlStartTime = Utils.findRequiredViewAsType(source, R.id.rl_start_time, "field 'mRlStartTime'", RelativeLayout.class);
    target.mRlEndTime = Utils.findRequiredViewAsType(source, R.id.rl_end_time, "field 'mRlEndTime'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LongSitSettingActivity target = this.target;
    // A second unbind ends here with an exception rather than touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder no longer holds the activity once unbind starts.
    this.target = null;

    target.mTvIntervalTime = null;
    target.mTvUnit = null;
    target.mTvIntervalText = null;
    target.mLongSitSwitcher = null;
    target.mTvStartTime = null;
    target.mTvStartText = null;
    target.mTvEndTime = null;
    target.mTvEndText = null;
    target.mRlStartTime = null;
    target.mRlEndTime = null;
  }
}
