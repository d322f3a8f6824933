/*
 * Finds AlarmSettingActivity's list and add image by id and sends taps on the image to newAlarm
 * through a debouncing click listener. unbind clears the fields and the listener, and calling it a
 * second time throws IllegalStateException.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class AlarmSettingActivity_ViewBinding implements Unbinder {
    private AlarmSettingActivity target;
    /**
     * Holds the add image so unbind can detach its click listener.
     */
    private View view2131362534;

    public AlarmSettingActivity_ViewBinding(final AlarmSettingActivity target, View source) {
        this.target = target;

        // Required lookups fail the binding if the id is missing from the layout or the view has a
        // different type.
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_add, "field 'mImgAdd' and method 'newAlarm'");
        target.mImgAdd = Utils.castView(view, R.id.img_add, "field 'mImgAdd'", ImageView.class);
        view2131362534 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.newAlarm();
            }
        });
    }

    @Override
    public void unbind() {
        AlarmSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled first, so a repeated unbind hits the check above.
        this.target = null;
        target.mList = null;
        target.mImgAdd = null;

        view2131362534.setOnClickListener(null);
        view2131362534 = null;
    }
}
