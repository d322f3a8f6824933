/*
 * Routes clicks for ButterKnife from the discard and cancel views to
 * ExitPostDynamicConfirmDialog.onViewClicked, which tells them apart by view id. It stores no
 * fields on the dialog, only the two views, so unbind just removes both listeners and drops those
 * references.
 */
package com.torrono.mobile.health.dynamic2.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.tv.lib.utils.R;

public class ExitPostDynamicConfirmDialog_ViewBinding implements Unbinder {
    private ExitPostDynamicConfirmDialog target;

    /**
     * Holds the discard view so its listener can be removed on unbind.
     */
    private View confirmClickListener;
    private View cancelClickListener;

    public ExitPostDynamicConfirmDialog_ViewBinding(ExitPostDynamicConfirmDialog target, View source) {
        this.target = target;

        confirmClickListener = Utils.findRequiredView(source, R.id.tv_discard, "method 'onViewClicked'");
        // Debounced, so a fast double tap calls the discard callback only once.
        confirmClickListener.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        cancelClickListener = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        cancelClickListener.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of clearing twice.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        confirmClickListener.setOnClickListener(null);
        confirmClickListener = null;
        cancelClickListener.setOnClickListener(null);
        cancelClickListener = null;
    }
}
