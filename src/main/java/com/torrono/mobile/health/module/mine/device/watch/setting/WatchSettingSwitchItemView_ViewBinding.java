/*
 * Fills WatchSettingSwitchItemView's title, switch and divider fields from the row layout and sets
 * them back to null on unbind. Each lookup throws if its id is missing or the view has another
 * type, and unbind may run only once.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class WatchSettingSwitchItemView_ViewBinding implements Unbinder {
    private WatchSettingSwitchItemView target;

    public WatchSettingSwitchItemView_ViewBinding(WatchSettingSwitchItemView target, View source) {
        this.target = target;

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSwitch'", Switch.class);
        // The divider id comes from the app's R class, so the row layout must use that id.
        target.mLine = Utils.findRequiredViewAsType(source, R.id.line, "field 'mLine'", ImageView.class);
    }

    @Override
    public void unbind() {
        WatchSettingSwitchItemView target = this.target;
        // The first unbind clears target, so a second call throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mSwitch = null;
        target.mLine = null;
    }
}
