package com.torrono.mobile.health.module.mine.device.watch.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds LongSitSettingActivity's views by resource id, and every lookup is required. The switch
 * uses the same id as the switches on the do-not-disturb and message screens. The start and end
 * rows share their ids with the do-not-disturb screen.
 */
public class LongSitSettingActivity_ViewBinding implements Unbinder {
    private LongSitSettingActivity target;

    public LongSitSettingActivity_ViewBinding(LongSitSettingActivity target, View source) {
        this.target = target;
        target.mTvIntervalTime = Utils.findRequiredViewAsType(source, 2131363818, "field 'mTvIntervalTime'", TextView.class);
        target.mTvUnit = Utils.findRequiredViewAsType(source, 2131364081, "field 'mTvUnit'", TextView.class);
        target.mTvIntervalText = Utils.findRequiredViewAsType(source, 2131363817, "field 'mTvIntervalText'", TextView.class);
        target.mLongSitSwitcher = Utils.findRequiredViewAsType(source, 2131363488, "field 'mLongSitSwitcher'", Switch.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, 2131364017, "field 'mTvStartTime'", TextView.class);
        target.mTvStartText = Utils.findRequiredViewAsType(source, 2131364016, "field 'mTvStartText'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, 2131363758, "field 'mTvEndTime'", TextView.class);
        target.mTvEndText = Utils.findRequiredViewAsType(source, 2131363757, "field 'mTvEndText'", TextView.class);
        target.mRlStartTime = Utils.findRequiredViewAsType(source, 2131363307, "field 'mRlStartTime'", RelativeLayout.class);
        target.mRlEndTime = Utils.findRequiredViewAsType(source, 2131363281, "field 'mRlEndTime'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        LongSitSettingActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTvIntervalTime = null;
        target.mTvUnit = null;
        target.mTvIntervalText = null;
        target.mLongSitSwitcher = null;
        target.mTvStartTime = null;
        target.mTvStartText = null;
        target.mTvEndTime = null;
        target.mTvEndText = null;
        target.mRlStartTime = null;
        target.mRlEndTime = null;
    }
}
