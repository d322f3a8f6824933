/*
 * Connects a TimingMeasureSettingActivity's view fields to its layout. The constructor looks up
 * six views by id in the source view and assigns them to the activity; Utils fails the lookup if
 * an id is missing or a view has the wrong type. unbind nulls the same fields so the activity
 * stops referencing the views. No click listeners are set here, because the activity wires its own
 * in code.
 */
package com.torrono.mobile.health.mine.device.watch.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class TimingMeasureSettingActivity_ViewBinding implements Unbinder {
  private TimingMeasureSettingActivity target;

  @UiThread
  public TimingMeasureSettingActivity_ViewBinding(TimingMeasureSettingActivity target, View source) {
    this.target = target;

    target.mSwitcher = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSwitcher'", Switch.class);
    target.mSwitcherText = Utils.findRequiredViewAsType(source, R.id.tv_switcher_text, "field 'mSwitcherText'", TextView.class);
    target.mTvIntervalText = Utils.findRequiredViewAsType(source, R.id.tv_interval_text, "field 'mTvIntervalText'", TextView.class);
    target.mTvIntervalTime = Utils.findRequiredViewAsType(source, R.id.tv_interval_time, "field 'mTvIntervalTime'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mRlIntervalTime = Utils.findRequiredViewAsType(source, R.id.rl_interval_time, "field 'mRlIntervalTime'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimingMeasureSettingActivity target = this.target;
    // A second unbind finds target already null and throws, so the binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitcher = null;
    target.mSwitcherText = null;
    target.mTvIntervalText = null;
    target.mTvIntervalTime = null;
    target.mIvArrow = null;
    target.mRlIntervalTime = null;
  }
}
