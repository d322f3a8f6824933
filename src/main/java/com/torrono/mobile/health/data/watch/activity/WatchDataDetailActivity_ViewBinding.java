/*
 * Binds and releases the views of WatchDataDetailActivity. The constructor finds the parent
 * layout, tab bar and fragment container in source by id and stores them in the activity's fields,
 * throwing if any is missing or has another type. unbind nulls them and the target.
 */
package com.torrono.mobile.health.data.watch.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torrono.mobile.health.R;

public class WatchDataDetailActivity_ViewBinding implements Unbinder {
    private WatchDataDetailActivity target;

    public WatchDataDetailActivity_ViewBinding(WatchDataDetailActivity target, View source) {
        this.target = target;

        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        WatchDataDetailActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llParent = null;
        target.tlTab = null;
        target.flContainer = null;
    }
}
