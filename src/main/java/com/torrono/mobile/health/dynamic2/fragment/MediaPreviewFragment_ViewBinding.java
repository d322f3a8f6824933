/*
 * Connects MediaPreviewFragment's photoView field to the R.id.photo_view view in its layout, and
 * clears that field again on unbind.
 */
package com.torrono.mobile.health.dynamic2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.luck.picture.lib.photoview.PhotoView;

public class MediaPreviewFragment_ViewBinding implements Unbinder {

    private MediaPreviewFragment target;


    public MediaPreviewFragment_ViewBinding(MediaPreviewFragment target, View view) {
        this.target = target;
        // Throws if the layout has no photo_view of type PhotoView.
        target.photoView = Utils.findRequiredViewAsType(view, R.id.photo_view, "field 'photoView'", PhotoView.class);
    }

    @Override
    public void unbind() {
        MediaPreviewFragment target = this.target;
        // A second unbind throws, because target is cleared after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;
    }
}
