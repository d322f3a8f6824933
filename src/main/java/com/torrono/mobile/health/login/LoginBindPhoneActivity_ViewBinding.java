/*
 * Connects the view fields of LoginBindPhoneActivity to the views under a given root. The
 * constructor looks up each view by id and stores it, and unbind later sets every field back to
 * null. The quoted field name passed with each lookup goes into the error raised when a required
 * view is missing or has the wrong type.
 */
package com.torrono.mobile.health.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.PhoneEditText;

public class LoginBindPhoneActivity_ViewBinding implements Unbinder {
    private LoginBindPhoneActivity target;

    public LoginBindPhoneActivity_ViewBinding(LoginBindPhoneActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts, so R.id.edt_phone_number must be a PhoneEditText in
        // the layout.
        target.mEdtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'mEdtPhoneNumber'", PhoneEditText.class);
        // The separators need no cast and stay plain View.
        target.separator1 = Utils.findRequiredView(source, R.id.separator_1, "field 'separator1'");
        target.mEdtValidationCode = Utils.findRequiredViewAsType(source, R.id.edt_verification_code, "field 'mEdtValidationCode'", EditText.class);
        target.mTvRequestValidationCode = Utils.findRequiredViewAsType(source, R.id.tv_request_validation_code, "field 'mTvRequestValidationCode'", TextView.class);
        target.separator2 = Utils.findRequiredView(source, R.id.separator_2, "field 'separator2'");
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginBindPhoneActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of quietly repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtPhoneNumber = null;
        target.separator1 = null;
        target.mEdtValidationCode = null;
        target.mTvRequestValidationCode = null;
        target.separator2 = null;
        target.btnOk = null;
        target.tvLogin = null;
        target.tvPhone = null;
    }
}
