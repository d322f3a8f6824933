/*
 * Binds the step picker into mPickerStep and routes clicks on btn_enter to setStep through a
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind clears the picker field,
 * removes the click listener and drops both stored references. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import com.torrono.mobile.health.R;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.component.picker.NumberPickerView;

public class TargetStepSettingActivity_ViewBinding implements Unbinder {
  private TargetStepSettingActivity target;

  private View view2131362000;

  public TargetStepSettingActivity_ViewBinding(final TargetStepSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPickerStep = Utils.findRequiredViewAsType(source, R.id.picker_step, "field 'mPickerStep'", NumberPickerView.class);
    view = Utils.findRequiredView(source, R.id.btn_enter, "method 'setStep'");
    // The button is kept in a field so that unbind can detach its listener later.
    view2131362000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStep();
      }
    });
  }

  @Override
  public void unbind() {
    TargetStepSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickerStep = null;

    // Detaching the listener stops a late click from calling setStep on an unbound activity whose
    // mPickerStep is null.
    view2131362000.setOnClickListener(null);
    view2131362000 = null;
  }
}
