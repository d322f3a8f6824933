/*
 * Connects an AlarmAdapter.ViewHolder to the views of its row: the constructor looks up each
 * required view by id and stores it in the matching holder field, and unbind clears those fields
 * again. Unbinding works once, since the target reference is dropped first.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class AlarmAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AlarmAdapter.ViewHolder target;

    @UiThread
    public AlarmAdapter$ViewHolder_ViewBinding(AlarmAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the row layout or the view has
        // another type, so a layout that drops one of these ids fails as soon as the holder is
        // created.
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvRepeatDate = Utils.findRequiredViewAsType(source, R.id.tv_repeat_date, "field 'tvRepeatDate'", TextView.class);
        target.sw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'sw'", Switch.class);
        target.flDelArea = Utils.findRequiredViewAsType(source, R.id.fl_del_area, "field 'flDelArea'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AlarmAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields leaves the holder with no references to the row's views after
        // unbinding.
        target.rlParent = null;
        target.tvTime = null;
        target.tvRepeatDate = null;
        target.sw = null;
        target.flDelArea = null;
    }
}
