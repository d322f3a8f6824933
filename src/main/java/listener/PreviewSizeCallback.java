/*
 * A single abstract method, so a lambda can supply the callback.
 */
package listener;

import app.camera.CameraSize;

/**
 * 预览大小选定后回调；返回 false 时不启动预览。
 */
public interface PreviewSizeCallback {
    boolean onPreviewSizeChosen(CameraSize previewSize);
}
