/*
 * Connects the activity's five bound view fields to views in its layout and clears them again. The
 * constructor looks each view up by id; findRequiredViewAsType fails if the view is missing or has
 * another type, naming the field in its message. unbind nulls the target reference before clearing
 * the fields, so a second call throws IllegalStateException instead of clearing twice.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.PhoneEditText;

public class ChangeBindPhoneActivity_ViewBinding implements Unbinder {
  private ChangeBindPhoneActivity target;

  public ChangeBindPhoneActivity_ViewBinding(ChangeBindPhoneActivity target, View source) {
    this.target = target;

    target.mEdtPhoneNumberOld = Utils.findRequiredViewAsType(source, R.id.edt_phone_number_old, "field 'mEdtPhoneNumberOld'", PhoneEditText.class);
    target.mEdtPhoneNumberNew = Utils.findRequiredViewAsType(source, R.id.edt_phone_number_new, "field 'mEdtPhoneNumberNew'", PhoneEditText.class);
    target.mEdtValidationCode = Utils.findRequiredViewAsType(source, R.id.edt_validation_code, "field 'mEdtValidationCode'", EditText.class);
    target.mTvRequestValidationCode = Utils.findRequiredViewAsType(source, R.id.tv_requestValidationCode, "field 'mTvRequestValidationCode'", TextView.class);
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btnBind'", Button.class);
  }

  @Override
  public void unbind() {
    ChangeBindPhoneActivity target = this.target;
    // The null target marks bindings already cleared, so unbind works only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPhoneNumberOld = null;
    target.mEdtPhoneNumberNew = null;
    target.mEdtValidationCode = null;
    target.mTvRequestValidationCode = null;
    target.btnBind = null;
  }
}
