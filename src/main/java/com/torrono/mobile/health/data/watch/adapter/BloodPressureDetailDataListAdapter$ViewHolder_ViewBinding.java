/*
 * Wires the time, systolic and diastolic text fields of a detail-row holder to views found by
 * resource id in the row, failing with the field name when one is missing. Unbind sets them back
 * to null, and a second unbind throws because the first clears the stored target.
 */
package com.torrono.mobile.health.data.watch.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class BloodPressureDetailDataListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BloodPressureDetailDataListAdapter.ViewHolder target;

    public BloodPressureDetailDataListAdapter$ViewHolder_ViewBinding(BloodPressureDetailDataListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        // The adapter writes the systolic number into txtValueSS and the diastolic number into
        // txtValueSZ.
        target.txtValueSS = Utils.findRequiredViewAsType(source, R.id.txt_value_ss, "field 'txtValueSS'", TextView.class);
        target.txtValueSZ = Utils.findRequiredViewAsType(source, R.id.txt_value_sz, "field 'txtValueSZ'", TextView.class);

    }

    @Override
    public void unbind() {
        BloodPressureDetailDataListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTime = null;
        target.txtValueSS = null;
        target.txtValueSZ = null;

    }
}
