/*
 * Connects a TargetStepSettingActivity to its layout. The constructor finds the step picker and
 * the enter button in the source view, stores the picker on the activity, and sends debounced
 * button clicks to the activity's setStep. unbind undoes both and may run only once.
 */
package com.torrono.mobile.health.mine.device.watch.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.picker.NumberPickerView;

public class TargetStepSettingActivity_ViewBinding implements Unbinder {
  private TargetStepSettingActivity target;

  /**
   * Kept so unbind can detach the click listener, because the activity has no field for this
   * button.
   */
  private View btnEnterView;

  @UiThread
  public TargetStepSettingActivity_ViewBinding(final TargetStepSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mPickerStep = Utils.findRequiredViewAsType(source, R.id.picker_step, "field 'mPickerStep'", NumberPickerView.class);
    view = Utils.findRequiredView(source, R.id.btn_enter, "method 'setStep'");
    btnEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStep();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetStepSettingActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // touching freed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickerStep = null;

    btnEnterView.setOnClickListener(null);
    btnEnterView = null;
  }
}
