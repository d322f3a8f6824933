package app.talrolia.ui;

import com.torrono.mobile.lib.video.edit.util.MediaPagingHelper;

import base.TabFragment;

/**
 * The photo tab page: lists the device's images, a page at a time.
 */
public class TextShadowRenderer extends TabFragment {
    @Override
    protected int loadPage(int start) {
        return MediaPagingHelper.loadImagePage(mediaList, activity, start, pageSize);
    }
}
