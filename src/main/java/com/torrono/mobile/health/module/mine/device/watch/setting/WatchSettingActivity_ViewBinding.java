/*
 * Wires WatchSettingActivity's annotated view fields to views in the inflated layout and routes
 * bind-button clicks to bindOrUnbindWatch, then undoes all of it in unbind. Each lookup throws an
 * exception naming the field if its id is missing or the view has another type.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WatchSettingActivity_ViewBinding implements Unbinder {
    private WatchSettingActivity target;

    /**
     * Kept so unbind can still remove the click listener after the activity's own field has been
     * nulled.
     */
    private View btnBindView;

    public WatchSettingActivity_ViewBinding(final WatchSettingActivity target, View source) {
        this.target = target;

        View view;
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
        target.mPbBattery = Utils.findRequiredViewAsType(source, R.id.pb_battery, "field 'mPbBattery'", ProgressBar.class);
        target.mTxtMac = Utils.findRequiredViewAsType(source, R.id.txt_mac, "field 'mTxtMac'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'bindOrUnbindWatch'");
        target.mBtnBind = Utils.castView(view, R.id.btn_bind, "field 'mBtnBind'", TextView.class);
        btnBindView = view;
        // The debouncing listener drops repeated clicks in quick succession before passing one to
        // bindOrUnbindWatch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bindOrUnbindWatch();
            }
        });
        target.mTxtState = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'mTxtState'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WatchSettingActivity target = this.target;
        // The first unbind clears target, so a second call throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.mTxtName = null;
        target.mPbBattery = null;
        target.mTxtMac = null;
        target.mBtnBind = null;
        target.mTxtState = null;
        target.mList = null;

        btnBindView.setOnClickListener(null);
        btnBindView = null;
    }
}
