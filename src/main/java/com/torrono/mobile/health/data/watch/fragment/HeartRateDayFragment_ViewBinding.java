/*
 * Links the day fragment's list, its two arrow images and its date label to views in the inflated
 * layout, and releases all four on unbind.
 */
package com.torrono.mobile.health.data.watch.fragment;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HeartRateDayFragment_ViewBinding implements Unbinder {
    private HeartRateDayFragment target;

    public HeartRateDayFragment_ViewBinding(HeartRateDayFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or has a different view
        // class, and it names the field in the error. A layout for this fragment therefore has to
        // contain all four ids.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.imgPre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'imgPre'", ImageView.class);
        target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    }

    @Override
    public void unbind() {
        HeartRateDayFragment target = this.target;
        // A repeated unbind throws, because target was cleared by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target first records that the binding is cleared before the four view fields
            // are released.
            this.target = null;
            target.rvList = null;
            target.imgPre = null;
            target.imgNext = null;
            target.txtDate = null;
        }
    }
}
