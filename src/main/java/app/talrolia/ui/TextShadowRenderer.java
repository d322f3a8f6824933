package app.talrolia.ui;

import com.torrono.mobile.lib.video.edit.util.MediaPagingHelper;

import base.TabFragment;

/**
 * Draws the text with a shadow onto the bitmap inside the base render steps.
 */
public class TextShadowRenderer extends TabFragment {
    @Override
    public void render() {
        beginRender();
        bitmap = MediaPagingHelper.renderShadow(context, text, bitmap, 18);
        applyRender();
        endRender();
    }
}
