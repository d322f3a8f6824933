/*
 * Binds the four views of a customized-dial row into a CustomizedDialListAdapter.ViewHolder by
 * resource id, then sets them back to null on unbind. The constructor fills the holder's fields,
 * and unbind may run only once per binding.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting.dial;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CustomizedDialListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CustomizedDialListAdapter.ViewHolder target;

    public CustomizedDialListAdapter$ViewHolder_ViewBinding(CustomizedDialListAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the quoted field if the inflated
        // row lacks this id or the view has another type. Both row layouts the adapter can inflate
        // must therefore contain all four ids.
        target.flWrapper = Utils.findRequiredViewAsType(source, R.id.fl_wrapper, "field 'flWrapper'", FrameLayout.class);
        target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", RoundedImageView.class);
        target.imgSelectForDelete = Utils.findRequiredViewAsType(source, R.id.img_select_for_delete, "field 'imgSelectForDelete'", ImageView.class);
        target.imgSelectedCover = Utils.findRequiredViewAsType(source, R.id.img_selected_cover, "field 'imgSelectedCover'", ImageView.class);
    }

    @Override
    public void unbind() {
        CustomizedDialListAdapter.ViewHolder target = this.target;
        // Clearing target before nulling the fields makes unbind one-shot: a second call sees null
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flWrapper = null;
        target.imgPreview = null;
        target.imgSelectForDelete = null;
        target.imgSelectedCover = null;
    }
}
