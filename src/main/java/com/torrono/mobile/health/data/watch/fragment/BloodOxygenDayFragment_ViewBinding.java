/*
 * Fills the day fragment's four view fields by id when created, and clears them in unbind; that
 * clearing is what makes the fragment's server callback find rvList null after teardown.
 */
package com.torrono.mobile.health.data.watch.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class BloodOxygenDayFragment_ViewBinding implements Unbinder {
    private BloodOxygenDayFragment target;

    public BloodOxygenDayFragment_ViewBinding(BloodOxygenDayFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name goes into that error.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.imgPre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'imgPre'", ImageView.class);
        target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    }

    @Override
    public void unbind() {
        BloodOxygenDayFragment target = this.target;
        // target is cleared before the fields, so a second unbind fails here instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.imgPre = null;
        target.imgNext = null;
        target.txtDate = null;
    }
}
