/*
 * Connects the views of the disturb-setting layout to the activity's fields, and lets them be
 * released again. The constructor looks up eight views by id inside the given root view and
 * assigns each one, cast to its expected widget type, to a field of the target. unbind sets the
 * same eight fields back to null. unbind can run only once per binding object: a second call finds
 * the stored target already cleared and throws.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Holds the activity until unbind, which is how unbind knows whether the fields have already been
 * cleared.
 */
public class DisturbSettingActivity_ViewBinding implements Unbinder {
    private DisturbSettingActivity target;

    public DisturbSettingActivity_ViewBinding(DisturbSettingActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when an id is missing from the inflated layout or the view
        // has another type, so this constructor only finishes if the layout contains all eight ids
        // with matching widget types.
        target.mSwitcher = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSwitcher'", Switch.class);
        target.mSwitcherText = Utils.findRequiredViewAsType(source, R.id.tv_switcher_text, "field 'mSwitcherText'", TextView.class);
        target.mTvStartText = Utils.findRequiredViewAsType(source, R.id.tv_start_text, "field 'mTvStartText'", TextView.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvEndText = Utils.findRequiredViewAsType(source, R.id.tv_end_text, "field 'mTvEndText'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
        target.mRlStartTime = Utils.findRequiredViewAsType(source, R.id.rl_start_time, "field 'mRlStartTime'", RelativeLayout.class);
        target.mRlEndTime = Utils.findRequiredViewAsType(source, R.id.rl_end_time, "field 'mRlEndTime'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        DisturbSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The stored target is dropped before the fields are cleared, so any later unbind call
        // reaches the null check above and throws.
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
