/*
 * Binds the four views of the media preview layout into MediaPreviewActivity's fields by resource
 * id, and clears them again on unbind.
 */
package com.torrono.mobile.health.dynamic2.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.view.widget.DragToCloseWrapperView;
import com.torrono.mobile.health.view.widget.TitleBarView;
import com.torrono.mobile.health.view.widget.ViewPagerFixed;

public class MediaPreviewActivity_ViewBinding implements Unbinder {
    private MediaPreviewActivity target;

    /**
     * Each lookup is required and type-checked, so the layout must contain all four ids with
     * compatible view classes or this throws. No click listeners are attached here.
     */
    public MediaPreviewActivity_ViewBinding(MediaPreviewActivity mediaPreviewActivity, View view) {
        this.target = mediaPreviewActivity;
        mediaPreviewActivity.mFlBg = Utils.findRequiredViewAsType(view, R.id.mFlBg, "field 'mFlBg'", FrameLayout.class);
        mediaPreviewActivity.mTitleBarView = Utils.findRequiredViewAsType(view, R.id.mTitleBarView, "field 'mTitleBarView'", TitleBarView.class);
        mediaPreviewActivity.dragToCloseWrapperView = Utils.findRequiredViewAsType(view, R.id.drag_view, "field 'dragToCloseWrapperView'", DragToCloseWrapperView.class);
        mediaPreviewActivity.mVpMedia = Utils.findRequiredViewAsType(view, R.id.mVpMedia, "field 'mVpMedia'", ViewPagerFixed.class);
    }

    /**
     * May be called only once; target is nulled first so a repeated call reaches the exception.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        MediaPreviewActivity mediaPreviewActivity = this.target;
        if (mediaPreviewActivity != null) {
            this.target = null;
            mediaPreviewActivity.mFlBg = null;
            mediaPreviewActivity.mTitleBarView = null;
            mediaPreviewActivity.dragToCloseWrapperView = null;
            mediaPreviewActivity.mVpMedia = null;
            return;
        }
        // Thrown on a second unbind() call, after target was already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
