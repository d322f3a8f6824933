/*
 * Binds CustomizedDialListActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields and attaches debounced click listeners that call
 * applyToWatch, exitDeleteMode and deleteSelected. The three clicked views are kept here so that
 * unbind can remove their listeners after clearing the activity's fields. unbind may run only
 * once.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting.dial;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class CustomizedDialListActivity_ViewBinding implements Unbinder {
    private CustomizedDialListActivity target;
    /**
     * Views that carry click listeners, kept only so unbind can detach them.
     */
    private View view2131361975;
    private View view2131362002;
    private View view2131361996;

    @UiThread
    public CustomizedDialListActivity_ViewBinding(final CustomizedDialListActivity target, View source) {
        this.target = target;
        View view;
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.txtDeleteTips = Utils.findRequiredViewAsType(source, R.id.txt_delete_tips, "field 'txtDeleteTips'", TextView.class);
        // btn_apply is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'applyToWatch'");
        target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", TextView.class);
        this.view2131361975 = view;
        // The debouncing listener drops a repeat click that arrives before the first is handled,
        // so a double tap does not start two applies.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.applyToWatch();
            }
        });
        target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
        target.txtEmptyTips = Utils.findRequiredViewAsType(source, R.id.txt_empty_tips, "field 'txtEmptyTips'", TextView.class);
        // btn_exit_delete and btn_delete have no fields, so only their listeners are bound.
        view = Utils.findRequiredView(source, R.id.btn_exit_delete, "method 'exitDeleteMode'");
        this.view2131362002 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exitDeleteMode();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'deleteSelected'");
        this.view2131361996 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteSelected();
            }
        });
    }

    @Override
    public void unbind() {
        CustomizedDialListActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mScrollView = null;
            target.mRvList = null;
            target.txtDeleteTips = null;
            target.btnApply = null;
            target.rlDelete = null;
            target.txtEmptyTips = null;
            // Removing the listeners stops these views from calling back into a released activity.
            this.view2131361975.setOnClickListener(null);
            this.view2131361975 = null;
            this.view2131362002.setOnClickListener(null);
            this.view2131362002 = null;
            this.view2131361996.setOnClickListener(null);
            this.view2131361996 = null;
        }
    }
}
