/*
 * Binds the preview image, selected cover and name text of a dial-center row into a
 * DialCenterListAdapter.ViewHolder by id, and sets them back to null on unbind.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting.dial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class DialCenterListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DialCenterListAdapter.ViewHolder target;

    public DialCenterListAdapter$ViewHolder_ViewBinding(DialCenterListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the id is missing or has
        // another type, so both dial-center row layouts must contain all three ids.
        target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", RoundedImageView.class);
        target.imgSelectedCover = Utils.findRequiredViewAsType(source, R.id.img_selected_cover, "field 'imgSelectedCover'", ImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    }

    @Override
    public void unbind() {
        DialCenterListAdapter.ViewHolder target = this.target;
        // unbind is one-shot: the target is cleared before its fields, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgPreview = null;
        target.imgSelectedCover = null;
        target.txtName = null;
    }
}
