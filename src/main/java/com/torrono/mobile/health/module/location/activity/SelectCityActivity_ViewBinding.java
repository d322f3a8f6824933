/*
 * Connects SelectCityActivity's five annotated view fields to their views in the inflated layout
 * when ButterKnife.bind runs, and sets them back to null in unbind so the activity no longer holds
 * view references.
 */
package com.torrono.mobile.health.module.location.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class SelectCityActivity_ViewBinding implements Unbinder {
    private SelectCityActivity target;

    /**
     * Each lookup throws IllegalStateException naming the field if the id is missing or the view
     * has another type, so a layout lacking any of these ids fails at bind time in onCreate.
     */
    public SelectCityActivity_ViewBinding(SelectCityActivity selectCityActivity, View view) {
        this.target = selectCityActivity;
        selectCityActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        selectCityActivity.tvOpenLocationTip = Utils.findRequiredViewAsType(view, R.id.tv_open_location_tip, "field 'tvOpenLocationTip'", TextView.class);
        selectCityActivity.groupNoLocation = Utils.findRequiredViewAsType(view, R.id.group_no_location, "field 'groupNoLocation'", Group.class);
        selectCityActivity.tvLocationInfo = Utils.findRequiredViewAsType(view, R.id.tv_location_info, "field 'tvLocationInfo'", TextView.class);
        selectCityActivity.tvNoGymTip = Utils.findRequiredViewAsType(view, R.id.tv_no_gym_tip, "field 'tvNoGymTip'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectCityActivity selectCityActivity = this.target;
        // target doubles as a bound flag: it is set to null before the fields are, so a second
        // unbind throws.
        if (selectCityActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        selectCityActivity.recyclerView = null;
        selectCityActivity.tvOpenLocationTip = null;
        selectCityActivity.groupNoLocation = null;
        selectCityActivity.tvLocationInfo = null;
        selectCityActivity.tvNoGymTip = null;
    }
}
