// Stand-in for MediaPipe's camera helper. There is no camera here: startCamera starts nothing, so
// the started listener is never called and the camera never counts as started.
package com.google.mediapipe.components;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.util.Size;

public class CameraHelper {
    public enum CameraFacing {
        FRONT,
        BACK
    }

    public interface OnCameraStartedListener {
        void onCameraStarted(SurfaceTexture surfaceTexture);
    }

    protected OnCameraStartedListener onCameraStartedListener;

    public void setOnCameraStartedListener(OnCameraStartedListener listener) {
        onCameraStartedListener = listener;
    }

    public void startCamera(Activity activity, CameraFacing cameraFacing, SurfaceTexture surfaceTexture, Size targetSize) {
    }

    public boolean isCameraStarted() {
        return false;
    }

    public void closeCamera() {
    }

    /** With no camera frame size to fit, the view size is the display size. */
    public Size computeDisplaySizeFromViewSize(Size viewSize) {
        return viewSize;
    }

    public boolean isCameraRotated() {
        return false;
    }
}
