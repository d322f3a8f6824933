/*
 * Fills TestFragment's six @BindView fields from the inflated view on construction and nulls them
 * in unbind. It attaches no listeners, so unbind only has fields to clear.
 */
package com.torrono.mobile.health;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TestFragment_ViewBinding implements Unbinder {
    private TestFragment target;

    public TestFragment_ViewBinding(TestFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, so the source
        // layout must contain all six views as declared.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtDes = Utils.findRequiredViewAsType(source, R.id.txt_des, "field 'txtDes'", TextView.class);
        target.mCbLicence = Utils.findRequiredViewAsType(source, R.id.cb_licence, "field 'mCbLicence'", CheckBox.class);
        target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btnAgree'", TextView.class);
        target.btnDisagree = Utils.findRequiredViewAsType(source, R.id.btn_disagree, "field 'btnDisagree'", TextView.class);
        target.clContentWrapper = Utils.findRequiredViewAsType(source, R.id.cl_content_wrapper, "field 'clContentWrapper'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        TestFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind throw rather than silently succeed.
        this.target = null;

        target.txtTitle = null;
        target.txtDes = null;
        target.mCbLicence = null;
        target.btnAgree = null;
        target.btnDisagree = null;
        target.clContentWrapper = null;
    }
}
