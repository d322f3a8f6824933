/*
 * Fills the blood pressure day fragment's four view fields by id when created, and clears them in
 * unbind; that clearing lets the fragment's server callback see rvList as null after teardown.
 */
package com.torrono.mobile.health.data.watch.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class BloodPressureDayFragment_ViewBinding implements Unbinder {
    private BloodPressureDayFragment target;

    public BloodPressureDayFragment_ViewBinding(BloodPressureDayFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.imgPre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'imgPre'", ImageView.class);
        target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    }

    @Override
    public void unbind() {
        BloodPressureDayFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws here instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.imgPre = null;
        target.imgNext = null;
        target.txtDate = null;
    }
}
