package com.torrono.mobile.health.module.mine.device.watch.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds DisturbSettingActivity's views by resource id. Every lookup is required, so a layout that
 * lacks one of these ids, or holds a view of another type under it, fails here in the constructor
 * rather than later as a null field.
 */
public class DisturbSettingActivity_ViewBinding implements Unbinder {
    private DisturbSettingActivity target;

    public DisturbSettingActivity_ViewBinding(DisturbSettingActivity target, View source) {
        this.target = target;
        target.mSwitcher = Utils.findRequiredViewAsType(source, 2131363488, "field 'mSwitcher'", Switch.class);
        target.mSwitcherText = Utils.findRequiredViewAsType(source, 2131364033, "field 'mSwitcherText'", TextView.class);
        target.mTvStartText = Utils.findRequiredViewAsType(source, 2131364016, "field 'mTvStartText'", TextView.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, 2131364017, "field 'mTvStartTime'", TextView.class);
        target.mTvEndText = Utils.findRequiredViewAsType(source, 2131363757, "field 'mTvEndText'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, 2131363758, "field 'mTvEndTime'", TextView.class);
        target.mRlStartTime = Utils.findRequiredViewAsType(source, 2131363307, "field 'mRlStartTime'", RelativeLayout.class);
        target.mRlEndTime = Utils.findRequiredViewAsType(source, 2131363281, "field 'mRlEndTime'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        DisturbSettingActivity target = this.target;
        // Unbinding is allowed once. The first call clears target, so a second call finds it null
        // and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mSwitcher = null;
        target.mSwitcherText = null;
        target.mTvStartText = null;
        target.mTvStartTime = null;
        target.mTvEndText = null;
        target.mTvEndTime = null;
        target.mRlStartTime = null;
        target.mRlEndTime = null;
    }
}
