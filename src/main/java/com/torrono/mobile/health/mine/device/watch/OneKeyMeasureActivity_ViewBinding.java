/*
 * Connects the activity's annotated view fields to the views in its layout, and clears them again.
 * The constructor looks up each id under the given root view and casts the view to the field's
 * type. unbind nulls every field and may run only once.
 */
package com.torrono.mobile.health.mine.device.watch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class OneKeyMeasureActivity_ViewBinding implements Unbinder {
  private OneKeyMeasureActivity target;

  @UiThread
  public OneKeyMeasureActivity_ViewBinding(OneKeyMeasureActivity target, View source) {
    this.target = target;

    target.mMeasureView = Utils.findRequiredViewAsType(source, R.id.view_measure, "field 'mMeasureView'", OneKeyMeasureView.class);
    target.mTvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'mTvLastTime'", TextView.class);
    target.mTvHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'mTvHeartRate'", CountNumberView.class);
    target.mTvPressureHigh = Utils.findRequiredViewAsType(source, R.id.tv_pressure_high, "field 'mTvPressureHigh'", CountNumberView.class);
    target.mTvPressureLine = Utils.findRequiredViewAsType(source, R.id.tv_pressure_line, "field 'mTvPressureLine'", TextView.class);
    target.mTvPressureLow = Utils.findRequiredViewAsType(source, R.id.tv_pressure_low, "field 'mTvPressureLow'", CountNumberView.class);
    target.mTvOxygen = Utils.findRequiredViewAsType(source, R.id.tv_oxygen, "field 'mTvOxygen'", CountNumberView.class);
    target.mTvOxygenUnit = Utils.findRequiredViewAsType(source, R.id.tv_oxygen_unit, "field 'mTvOxygenUnit'", TextView.class);
    target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", CountNumberView.class);
    target.mTvTempDes = Utils.findRequiredViewAsType(source, R.id.tv_temp_des, "field 'mTvTempDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {

    OneKeyMeasureActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mMeasureView = null;
    target.mTvLastTime = null;
    target.mTvHeartRate = null;
    target.mTvPressureHigh = null;
    target.mTvPressureLine = null;
    target.mTvPressureLow = null;
    target.mTvOxygen = null;
    target.mTvOxygenUnit = null;
    target.mTvTemp = null;
    target.mTvTempDes = null;

  }
}
