/*
 * Looks up the switch and its label by id when the auto screen-on screen binds and stores them in
 * the activity. unbind clears both fields again and may be called only once.
 */
package com.torrono.mobile.health.mine.device.watch.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class AutoScreenOnSettingActivity_ViewBinding implements Unbinder {
    private AutoScreenOnSettingActivity target;

    @UiThread
    public AutoScreenOnSettingActivity_ViewBinding(AutoScreenOnSettingActivity target, View source) {
        this.target = target;

        // Either lookup throws if its id is missing from the layout or its view has a different
        // type.
        target.mSwitcher = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSwitcher'", Switch.class);
        target.mSwitcherText = Utils.findRequiredViewAsType(source, R.id.tv_switcher_text, "field 'mSwitcherText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AutoScreenOnSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwitcher = null;
        target.mSwitcherText = null;
    }
}
