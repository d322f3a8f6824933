/*
 * Connects the measure activity's annotated view fields to the views in its layout, and clears
 * them later. The constructor looks up each ID in the source view and casts the view to the
 * field's type. The text argument names the field in the error raised when a view is missing or
 * has the wrong type. unbind nulls the target and every field, and can succeed only once per
 * binding.
 */
package com.torrono.mobile.health.module.mine.device.watch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class OneKeyMeasureActivity_ViewBinding implements Unbinder {
    private OneKeyMeasureActivity target;

    public OneKeyMeasureActivity_ViewBinding(OneKeyMeasureActivity target, View source) {
        // The target is kept so that unbind can clear the same activity's fields later.
        this.target = target;

        target.mMeasureView = Utils.findRequiredViewAsType(source, R.id.view_measure, "field 'mMeasureView'", OneKeyMeasureView.class);
        target.mTvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'mTvLastTime'", TextView.class);
        target.mTvHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'mTvHeartRate'", CountNumberView.class);
        target.mTvPressureHigh = Utils.findRequiredViewAsType(source, R.id.tv_pressure_high, "field 'mTvPressureHigh'", CountNumberView.class);
        target.mTvPressureLine = Utils.findRequiredViewAsType(source, R.id.tv_pressure_line, "field 'mTvPressureLine'", TextView.class);
        target.mTvPressureLow = Utils.findRequiredViewAsType(source, R.id.tv_pressure_low, "field 'mTvPressureLow'", CountNumberView.class);
        target.mTvOxygen = Utils.findRequiredViewAsType(source, R.id.tv_oxygen, "field 'mTvOxygen'", CountNumberView.class);
        target.mTvOxygenUnit = Utils.findRequiredViewAsType(source, R.id.tv_oxygen_unit, "field 'mTvOxygenUnit'", TextView.class);
        target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_body_temp, "field 'mTvTemp'", CountNumberView.class);
        target.mTvTempDes = Utils.findRequiredViewAsType(source, R.id.tv_body_temp_des, "field 'mTvTempDes'", TextView.class);
    }

    @Override
    public void unbind() {
        OneKeyMeasureActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first marks this binding as used; the fields are nulled after it.
        this.target = null;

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
