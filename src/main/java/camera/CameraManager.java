/*
 * Drives the back camera for barcode scanning. openDriver opens the camera, binds its preview to a
 * surface, turns it for a portrait screen and picks a preview size and focus mode. startPreview
 * and stopPreview switch the preview on and off, and requestPreviewFrame sends one frame to a
 * Handler. buildLuminanceSource then crops that frame to the on-screen square for ZXing to decode.
 * The needed order is open, start preview, request a frame, then build the source from the bytes
 * and size in the message; most methods lock on the instance because camera, previewSize and
 * framingRect are shared.
 */
package camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的后置相机：打开、预览、按需取一帧预览数据，并给出屏幕中央的取景框。
 */
@SuppressWarnings("deprecation")
public class CameraManager {
    /**
     * Lower and upper bounds, in pixels, on the side of the framing square.
     */
    private static final int MIN_FRAME = 240;
    private static final int MAX_FRAME = 1200;
    private final Context context;
    /**
     * Non-null only between openDriver and closeDriver, which is what isOpen reports.
     */
    private Camera camera;
    /**
     * Preview size the camera actually accepted, x being the width and y the height of the
     * landscape frame; closeDriver leaves it set.
     */
    private Point previewSize;
    /**
     * Cached framing square; closeDriver clears it so the next call recomputes it from the display
     * metrics of that time.
     */
    private Rect framingRect;
    /**
     * True between startPreview and stopPreview, so calling either twice in a row does nothing the
     * second time.
     */
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /** Opens the back camera and shows its preview on holder, portrait. */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // A second open while a camera is held returns early and keeps the current camera and its
        // parameters.
        if (camera != null) {
            return;
        }
        // Camera.open() without an id opens the first back-facing camera and returns null when the
        // device has none.
        Camera opened = Camera.open();
        if (opened == null) {
            throw new IOException("No camera");
        }
        camera = opened;
        // camera is already assigned here, so if this throws, isOpen still reports true and
        // closeDriver is needed to release the camera.
        camera.setPreviewDisplay(holder);
        // Only the on-screen preview is rotated; frame bytes given to callbacks stay in the
        // sensor's landscape layout, which getFramingRectInPreview accounts for.
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = choosePreviewSize(parameters.getSupportedPreviewSizes());
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        // The size is read back from the camera because best can be null when no sizes are listed.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewSize = new Point(size.width, size.height);
    }

    /**
     * Compares widths only, and strict less-than keeps the earlier of two equally close sizes. For
     * example, on a 1080x1920 screen the target is 1920; among 1280x720, 1920x1080 and 2048x1536
     * the distances are 640, 0 and 128, so 1920x1080 wins.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The camera delivers landscape frames, so the screen's long side is matched to width.
        int target = Math.max(metrics.widthPixels, metrics.heightPixels);
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs(size.width - target) < Math.abs(best.width - target)) {
                best = size;
            }
        }
        return best;
    }

    /**
     * stopPreview runs before release so that any pending one-shot callback is cleared first.
     */
    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            framingRect = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback drops any frame request that has not fired yet.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message what, with the frame size in arg1/arg2. */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        // Does nothing while closed or not previewing, so the handler gets no message. The camera
        // holds one one-shot callback, so a new request replaces one that has not fired.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback((data, cam) -> {
                if (handler != null && previewSize != null) {
                    // Width goes in arg1 and height in arg2, matching the width and height
                    // parameters of buildLuminanceSource; obj carries the raw frame bytes.
                    handler.obtainMessage(what, previewSize.x, previewSize.y, data).sendToTarget();
                }
            });
        }
    }

    /** The square in the middle of the screen that the code should be held in. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // On a 1080x1920 screen the short side gives 1080*5/8 = 675, which lies inside
            // 240..1200, so left is (1080-675)/2 = 202, top is (1920-675)/2 = 622 and the rect is
            // (202, 622, 877, 1297).
            int side = Math.max(MIN_FRAME, Math.min(MAX_FRAME, Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8));
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** The framing rectangle in the coordinates of a (landscape) preview frame. */
    private Rect getFramingRectInPreview() {
        // The cache is copied because the fallback path returns this copy and buildLuminanceSource
        // mutates it with intersect. With a 1080x1920 screen and a 1920x1080 preview, the square
        // (202, 622, 877, 1297) maps to (622, 202, 1297, 877): screen rows become preview columns.
        Rect rect = new Rect(getFramingRect());
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Before the camera reports a size, or with zero metrics, the square stays in screen
        // coordinates; this also avoids dividing by zero.
        if (previewSize == null || metrics.widthPixels == 0 || metrics.heightPixels == 0) {
            return rect;
        }
        // The preview is rotated 90 degrees against the portrait screen.
        return new Rect(rect.top * previewSize.x / metrics.heightPixels,
                rect.left * previewSize.y / metrics.widthPixels,
                rect.bottom * previewSize.x / metrics.heightPixels,
                rect.right * previewSize.y / metrics.widthPixels);
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        // intersect clips the rect to the frame and returns false when they do not overlap. In
        // that case, or when the clipped rect is empty, the whole frame is decoded.
        if (!rect.intersect(0, 0, width, height) || rect.isEmpty()) {
            rect.set(0, 0, width, height);
        }
        // The final false means the image is not mirrored horizontally; data must begin with a
        // luminance plane of width*height bytes.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }
}
