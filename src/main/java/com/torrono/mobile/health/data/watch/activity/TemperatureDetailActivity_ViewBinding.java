/*
 * Binds and releases the views of TemperatureDetailActivity. The constructor looks up four views
 * in source by id and writes them into the activity's package-visible fields;
 * findRequiredViewAsType throws if a view is missing or has another type. unbind nulls those
 * fields and the stored target.
 */
package com.torrono.mobile.health.data.watch.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class TemperatureDetailActivity_ViewBinding implements Unbinder {
    private TemperatureDetailActivity target;

    public TemperatureDetailActivity_ViewBinding(TemperatureDetailActivity target, View source) {
        this.target = target;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.imgPre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'imgPre'", ImageView.class);
        target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);

    }

    @Override
    public void unbind() {
        TemperatureDetailActivity target = this.target;
        // unbind works once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.imgPre = null;
        target.imgNext = null;
        target.txtDate = null;

    }
}
