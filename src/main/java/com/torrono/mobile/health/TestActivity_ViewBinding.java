/*
 * Binds TestActivity's licence checkbox into mCbLicence on construction and nulls it on unbind.
 * The lookup throws if cb_licence is missing, and a second unbind throws because target is cleared
 * first.
 */
package com.torrono.mobile.health;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TestActivity_ViewBinding implements Unbinder {
    private TestActivity target;

    public TestActivity_ViewBinding(TestActivity target, View source) {
        this.target = target;

        target.mCbLicence = Utils.findRequiredViewAsType(source, R.id.cb_licence, "field 'mCbLicence'", CheckBox.class);
    }

    @Override
    public void unbind() {
        TestActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCbLicence = null;
    }
}
