/*
 * Fills the five view fields of an alarm list holder from children of its item view, looked up by
 * id, and nulls them on unbind. Each lookup throws if the id is absent or the view is of another
 * class, so the item layout must contain all five. unbind drops its target reference before
 * clearing the fields. A second call throws, and subclasses overriding unbind must call it.
 */
package com.torrono.mobile.health.mine.device.watch.setting.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class AlarmAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AlarmAdapter.ViewHolder target;

    @UiThread
    public AlarmAdapter$ViewHolder_ViewBinding(AlarmAdapter.ViewHolder target, View source) {
        this.target = target;

        target.rlParent = Utils.findRequiredViewAsType( source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class );
        target.tvTime = Utils.findRequiredViewAsType( source, R.id.tv_time, "field 'tvTime'", TextView.class );
        target.tvRepeatDate = Utils.findRequiredViewAsType( source, R.id.tv_repeat_date, "field 'tvRepeatDate'", TextView.class );
        target.sw = Utils.findRequiredViewAsType( source, R.id.sw, "field 'sw'", Switch.class );
        target.flDelArea = Utils.findRequiredViewAsType( source, R.id.fl_delArea, "field 'flDelArea'", FrameLayout.class );
    }

    @Override
    @CallSuper
    public void unbind() {
        AlarmAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        // Afterwards every bound field of the holder is null, so unbind belongs only after the
        // holder is out of use.
        target.rlParent = null;
        target.tvTime = null;
        target.tvRepeatDate = null;
        target.sw = null;
        target.flDelArea = null;
    }
}
