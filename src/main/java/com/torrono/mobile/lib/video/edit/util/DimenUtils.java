package com.torrono.mobile.lib.video.edit.util;

import app.camera.CameraSize;

/**
 * Size arithmetic for previews.
 */
public class DimenUtils {

    /**
     * The largest size with the aspect ratio of width x height that fits inside maxWidth x
     * maxHeight, e.g. 1920x1080 into 1000x1000 gives 1000x562. An unknown source size fills the box.
     */
    public static CameraSize getFitSize(int width, int height, int maxWidth, int maxHeight) {
        if (width <= 0 || height <= 0) {
            return new CameraSize(maxWidth, maxHeight);
        }
        if ((long) width * maxHeight > (long) height * maxWidth) {
            return new CameraSize(maxWidth, (int) ((long) maxWidth * height / width));
        }
        return new CameraSize((int) ((long) maxHeight * width / height), maxHeight);
    }
}
