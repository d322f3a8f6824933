/*
 * Binds ContentEmptyActivity's tvNoData field to the R.id.tv_no_data view when ButterKnife.bind
 * runs, and clears it again on unbind.
 */
package com.torrono.mobile.health.module;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class ContentEmptyActivity_ViewBinding implements Unbinder {
    private ContentEmptyActivity target;

    public ContentEmptyActivity_ViewBinding(ContentEmptyActivity contentEmptyActivity, View view) {
        this.target = contentEmptyActivity;
        // Throws IllegalStateException naming the field if the layout lacks that view or it is not
        // a TextView.
        contentEmptyActivity.tvNoData = Utils.findRequiredViewAsType(view, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        ContentEmptyActivity contentEmptyActivity = this.target;
        // A second unbind call fails here, because the first one already set target to null.
        if (contentEmptyActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        contentEmptyActivity.tvNoData = null;
    }
}
