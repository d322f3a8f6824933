/*
 * Connects HeartRateDetailActivity's tlTab and flContainer fields to the views with ids tl_tab and
 * fl_container inside a given view tree, and clears them again on unbind.
 */
package com.torrono.mobile.health.data.watch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class HeartRateDetailActivity_ViewBinding implements Unbinder {

    private HeartRateDetailActivity target;

    @UiThread
    public HeartRateDetailActivity_ViewBinding(HeartRateDetailActivity target, View source) {
        this.target = target;
        // Each lookup fails with an error naming the field if the id is absent or the view is of a
        // different type, so a layout without these views cannot be bound.
        target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a second unbind sees null and throws instead of
        // running twice.
        HeartRateDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from keeping references to the views after
        // unbinding.
        target.tlTab = null;
        target.flContainer = null;
    }

}
