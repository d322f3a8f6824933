/*
 * Connects the alarm screen to its layout. It looks up the list and the add button by id, stores
 * them in the activity's fields, and routes add-button clicks to newAlarm; unbind undoes all of
 * this.
 */
package com.torrono.mobile.health.mine.device.watch.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class AlarmSettingActivity_ViewBinding implements Unbinder {
    private AlarmSettingActivity target;

    private View viewImgAdd;

    @UiThread
    public AlarmSettingActivity_ViewBinding(final AlarmSettingActivity target, View source) {
        this.target = target;

        View view;
        target.mList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mList'", RecyclerView.class);
        // The lookup throws if the layout has no view with this id, so a renamed id breaks the
        // screen at bind time.
        view = Utils.findRequiredView(source, R.id.img_add, "field 'mImgAdd' and method 'newAlarm'");
        target.mImgAdd = Utils.castView(view, R.id.img_add, "field 'mImgAdd'", ImageView.class);
        viewImgAdd = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newAlarm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlarmSettingActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.mImgAdd = null;

        // Removing the listener stops the view from referring to the activity.
        viewImgAdd.setOnClickListener(null);
        viewImgAdd = null;
    }
}
