/*
 * Connects ClearDataActivity's clear-data and reset rows to clearData and resetWatch through
 * debouncing click listeners. The activity has no bound fields, so unbind only detaches the two
 * listeners. A second unbind throws IllegalStateException.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class ClearDataActivity_ViewBinding implements Unbinder {
    private ClearDataActivity target;
    /**
     * view2131363277 holds the clear-data row and view2131363303 holds the reset row, so unbind
     * can detach their listeners.
     */
    private View view2131363277;
    private View view2131363303;

    public ClearDataActivity_ViewBinding(final ClearDataActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_clear_data, "method 'clearData'");
        view2131363277 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clearData();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_reset, "method 'resetWatch'");
        view2131363303 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.resetWatch();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind fail at the check above.
        target = null;


        view2131363277.setOnClickListener(null);
        view2131363277 = null;
        view2131363303.setOnClickListener(null);
        view2131363303 = null;
    }
}
