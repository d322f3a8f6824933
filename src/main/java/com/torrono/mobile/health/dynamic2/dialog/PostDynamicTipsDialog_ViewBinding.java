/*
 * Binds the OK button of PostDynamicTipsDialog to its mTvOk field for ButterKnife, and clears that
 * field on unbind. A second unbind throws.
 */
package com.torrono.mobile.health.dynamic2.dialog;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PostDynamicTipsDialog_ViewBinding implements Unbinder {
    private PostDynamicTipsDialog target;

    public PostDynamicTipsDialog_ViewBinding(PostDynamicTipsDialog target, View source) {
        this.target = target;

        // Throws if tv_ok is missing or is not a TextView.
        target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    }

    @Override
    public void unbind() {
        PostDynamicTipsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvOk = null;
    }
}
