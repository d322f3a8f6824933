/*
 * Finds the switch and its label for AutoScreenOnSettingActivity. There are no click bindings.
 * unbind nulls both fields and throws if it is called a second time.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class AutoScreenOnSettingActivity_ViewBinding implements Unbinder {
    private AutoScreenOnSettingActivity target;

    public AutoScreenOnSettingActivity_ViewBinding(AutoScreenOnSettingActivity target, View source) {
        this.target = target;

        target.mSwitcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'mSwitcher'", Switch.class);
        target.mSwitcherText = Utils.findRequiredViewAsType(source, R.id.switcher_text, "field 'mSwitcherText'", TextView.class);
    }

    @Override
    public void unbind() {
        AutoScreenOnSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.mSwitcher = null;
        target.mSwitcherText = null;
    }
}
