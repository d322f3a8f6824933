package app.talrolia.ui;

import com.torrono.mobile.lib.video.edit.util.MediaPagingHelper;

import base.TabFragment;

/**
 * Draws the text with an outline onto the bitmap inside the base render steps.
 */
public class TextOutlineRenderer extends TabFragment {
    @Override
    public void render() {
        beginRender();
        bitmap = MediaPagingHelper.renderOutline(context, text, bitmap, 18);
        applyRender();
        endRender();
    }
}
