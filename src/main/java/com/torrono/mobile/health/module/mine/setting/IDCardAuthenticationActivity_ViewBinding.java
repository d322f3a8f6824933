/*
 * Binds IDCardAuthenticationActivity's four fields by id and clears them on unbind. Unlike
 * DestroyAccountActivity's binding it attaches no click handler, because the activity wires its
 * own listeners in onCreate.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class IDCardAuthenticationActivity_ViewBinding implements Unbinder {

    private IDCardAuthenticationActivity target;


    public IDCardAuthenticationActivity_ViewBinding(final IDCardAuthenticationActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // a layout mismatch fails at bind time.
        target.mName = Utils.findRequiredViewAsType(source, R.id.id_name, "field 'mName'", EditText.class);
        target.mIdCard = Utils.findRequiredViewAsType(source, R.id.id_num, "field 'mIdCard'", EditText.class);
        target.mCbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'mCbAgreement'", CheckBox.class);
        target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    }


    @Override
    public void unbind() {
        IDCardAuthenticationActivity target = this.target;
        // Throws on a second call, because the first call sets target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mName = null;
        target.mIdCard = null;
        target.mCbAgreement = null;
        target.mBtnSubmit = null;

    }

}
