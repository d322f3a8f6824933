/*
 * Binds the fragment's RecyclerView by id into mRvList and clears it on unbind, which may run only
 * once.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting.dial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class DialCenterFragment_ViewBinding implements Unbinder {
    private DialCenterFragment target;

    public DialCenterFragment_ViewBinding(DialCenterFragment target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DialCenterFragment target = this.target;
        // Clearing target first means a second unbind call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
    }
}
