/*
 * Looks up the week fragment's header and list views by id when created, and unbind clears both
 * along with its own target reference.
 */
package com.torrono.mobile.health.data.watch.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class BloodOxygenWeekFragment_ViewBinding implements Unbinder {
    private BloodOxygenWeekFragment target;

    public BloodOxygenWeekFragment_ViewBinding(BloodOxygenWeekFragment target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or of another type.
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BloodOxygenWeekFragment target = this.target;
        // Clearing target first makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtDate = null;
        target.rvList = null;
    }
}
