/*
 * Wires the heart-rate month fragment's date label and list to views in the inflated layout, and
 * detaches them on unbind.
 */
package com.torrono.mobile.health.data.watch.fragment;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HeartRateMonthFragment_ViewBinding implements Unbinder {
    private HeartRateMonthFragment target;

    public HeartRateMonthFragment_ViewBinding(HeartRateMonthFragment target, View source) {
        this.target = target;

        // Throws if either id is missing or has another view class, and names the field in the
        // error.
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HeartRateMonthFragment target = this.target;
        // The first unbind clears target, so a second call ends up here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first so the binding reads as released before the view fields are
            // nulled.
            this.target = null;
            target.txtDate = null;
            target.rvList = null;
        }
    }
}
