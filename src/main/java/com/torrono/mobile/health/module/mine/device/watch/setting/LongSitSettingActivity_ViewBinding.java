/*
 * Connects the views of the long-sit layout to LongSitSettingActivity's fields, and lets them be
 * released again. The constructor looks up ten views by id in the given root: the switch, seven
 * text views and two row layouts. Each one is cast to its widget type and assigned to the matching
 * field. unbind sets those ten fields back to null and throws if it is called a second time.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LongSitSettingActivity_ViewBinding implements Unbinder {
    private LongSitSettingActivity target;

    public LongSitSettingActivity_ViewBinding(LongSitSettingActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if an id is missing or the view has another type, so the
        // layout must provide all ten ids, including the interval and unit text views.
        target.mTvIntervalTime = Utils.findRequiredViewAsType(source, R.id.tv_interval_time, "field 'mTvIntervalTime'", TextView.class);
        target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
        target.mTvIntervalText = Utils.findRequiredViewAsType(source, R.id.tv_interval_text, "field 'mTvIntervalText'", TextView.class);
        // The switch is looked up under the shared id sw, the same id the other setting screens
        // use for their main switch.
        target.mLongSitSwitcher = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mLongSitSwitcher'", Switch.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvStartText = Utils.findRequiredViewAsType(source, R.id.tv_start_text, "field 'mTvStartText'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
        target.mTvEndText = Utils.findRequiredViewAsType(source, R.id.tv_end_text, "field 'mTvEndText'", TextView.class);
        target.mRlStartTime = Utils.findRequiredViewAsType(source, R.id.rl_start_time, "field 'mRlStartTime'", RelativeLayout.class);
        target.mRlEndTime = Utils.findRequiredViewAsType(source, R.id.rl_end_time, "field 'mRlEndTime'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        LongSitSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so that a repeated unbind reaches the "already cleared"
        // exception instead of nulling the fields again.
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
