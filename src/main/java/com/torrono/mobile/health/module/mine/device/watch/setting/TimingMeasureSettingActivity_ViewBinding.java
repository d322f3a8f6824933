/*
 * Finds six views by id in the source view, checks each against its declared type, and stores it
 * in the matching TimingMeasureSettingActivity field. unbind nulls all six fields and the stored
 * target, so a second call throws IllegalStateException. No click or change listeners are set
 * here, because the activity attaches its own after reading the watch state.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TimingMeasureSettingActivity_ViewBinding implements Unbinder {
  private TimingMeasureSettingActivity target;

  public TimingMeasureSettingActivity_ViewBinding(TimingMeasureSettingActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type. The quoted text
    // names the field in the error message.
    target.mSwitcher = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSwitcher'", Switch.class);
    target.mSwitcherText = Utils.findRequiredViewAsType(source, R.id.tv_switcher_text, "field 'mSwitcherText'", TextView.class);
    target.mTvIntervalText = Utils.findRequiredViewAsType(source, R.id.tv_interval_text, "field 'mTvIntervalText'", TextView.class);
    target.mTvIntervalTime = Utils.findRequiredViewAsType(source, R.id.tv_interval_time, "field 'mTvIntervalTime'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mRlIntervalTime = Utils.findRequiredViewAsType(source, R.id.rl_interval_time, "field 'mRlIntervalTime'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TimingMeasureSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind stops at the guard above
    // instead of touching the activity.
    this.target = null;

    target.mSwitcher = null;
    target.mSwitcherText = null;
    target.mTvIntervalText = null;
    target.mTvIntervalTime = null;
    target.mIvArrow = null;
    target.mRlIntervalTime = null;
  }
}
