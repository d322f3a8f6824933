/*
 * Attaches click listeners to the clear and reset rows of the layout, which call clearData and
 * resetWatch. It keeps both views so unbind can detach them. No view is stored in the activity;
 * only the listeners link the activity to the layout.
 */
package com.torrono.mobile.health.mine.device.watch.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class ClearDataActivity_ViewBinding implements Unbinder {
    private ClearDataActivity target;

    private View viewClear;
    private View viewReset;

    @UiThread
    public ClearDataActivity_ViewBinding(final ClearDataActivity target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.rl_clear, "method 'clearData'");
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearData();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_reset, "method 'resetWatch'");
        viewReset = view;
        // This row gets its own debouncing listener, so a tap that arrives while an earlier click
        // is still being handled is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resetWatch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClearDataActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing both listeners stops the rows from referring to the activity after unbinding.
        viewClear.setOnClickListener(null);
        viewClear = null;
        viewReset.setOnClickListener(null);
        viewReset = null;
    }
}
