/*
 * Wires the three view fields of a switch row to children of the source view by id, and clears
 * them again on unbind. The constructor throws if any id is missing or belongs to a view of
 * another class. unbind works only once, and a subclass that overrides it must call it.
 */
package com.torrono.mobile.health.mine.device.watch.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class WatchSettingSwitchItemView_ViewBinding implements Unbinder {
    private WatchSettingSwitchItemView target;

    @UiThread
    public WatchSettingSwitchItemView_ViewBinding(WatchSettingSwitchItemView target, View source) {
        this.target = target;

        // The description string only names the field in the message of the exception thrown when
        // the lookup fails.
        target.mTxtTitle = Utils.findRequiredViewAsType( source, R.id.tv_title, "field 'mTxtTitle'", TextView.class );
        target.mSwitch = Utils.findRequiredViewAsType( source, R.id.sw, "field 'mSwitch'", Switch.class );
        target.mLine = Utils.findRequiredViewAsType( source, R.id.line, "field 'mLine'", ImageView.class );
    }

    @Override
    @CallSuper
    public void unbind() {
        WatchSettingSwitchItemView target = this.target;
        if (target == null) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.mTxtTitle = null;
        target.mSwitch = null;
        target.mLine = null;
    }
}
