/*
 * Binds AboutUsActivity's single text view from the inflated layout and later clears it. The
 * constructor looks up the view by id and casts it, and unbind nulls both the target and the
 * field.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity target;

    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;
        target.mTvRecordNumber = Utils.findRequiredViewAsType(source,R.id.tv_record_number, "field 'mTvRecordNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutUsActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and fails here instead of passing
            // silently.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTvRecordNumber = null;
        }
    }
}
