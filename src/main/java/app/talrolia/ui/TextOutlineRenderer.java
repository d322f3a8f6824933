package app.talrolia.ui;

import com.torrono.mobile.lib.video.edit.util.MediaPagingHelper;

import base.TabFragment;

/**
 * The video tab page: lists the device's videos, a page at a time.
 */
public class TextOutlineRenderer extends TabFragment {
    @Override
    protected int loadPage(int start) {
        return MediaPagingHelper.loadVideoPage(mediaList, activity, start, pageSize);
    }
}
