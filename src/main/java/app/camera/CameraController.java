/*
 * Drives a single hardware camera through the legacy Camera API. startPreview opens the front or
 * back camera and picks preview and picture sizes whose short side best matches the screen width.
 * It lets the size filter veto the preview, then applies orientation, focus and flash before
 * previewing. The open camera, chosen preview size, facing id and flash mode are shared state:
 * startAutoFocus, toggleFlash and takePicture act on whatever startPreview left open.
 * releaseCamera frees the camera, and startPreview calls it itself before reopening.
 */
package app.camera;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import com.torrono.tv.lib.utils.info.DeviceInfoUtil;

import listener.PhotoCallback;
import listener.PreviewSizeCallback;
import model.AspectRatio;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄影机控制器  
 * CameraController.java
 */
public class CameraController {

    /**
     * Open camera; null before the first startPreview and after releaseCamera succeeds.
     */
    private Camera camera;

    /**
     * Chosen preview size, stored with the short side as width and the long side as height;
     * startAutoFocus relies on startPreview having set it.
     */
    private CameraSize previewSize;

    /**
     * Gate consulted by startPreview; while it is unset, no preview is ever started.
     */
    private PreviewSizeCallback sizeFilter;

    /**
     * Facing constant passed straight to Camera.open as the camera id and reported to the
     * takePicture callback.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /**
     * Requested flash mode, kept across camera reopenings and applied by startPreview only when
     * the device supports it.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;

    /**
     * Picks continuous-picture focus only for the listed models and only when supported, otherwise
     * continuous-video when supported, otherwise fixed focus.
     */
    private String chooseFocusMode() {
        final List<String> list = camera.getParameters().getSupportedFocusModes();
        final String model = Build.MODEL;
        if ((model.startsWith("GT-I950") || model.endsWith("SCH-I959") || model.endsWith("MEIZU MX3")) &&
                list.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        }
        if (list.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        }
        return Camera.Parameters.FOCUS_MODE_FIXED;
    }

    /**
     * Computes the setDisplayOrientation value from the sensor mounting angle and the current
     * screen rotation.
     */
    private int calculateDisplayOrientation(Activity activity) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        int displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (displayRotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        // Front cameras are mirrored, so the summed angle is reversed: sensor 270 with screen
        // rotation 90 gives (270+90)%360 = 0, then (360-0)%360 = 0.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // The back camera subtracts the screen rotation, with 360 added to keep the value
            // non-negative: sensor 90 with rotation 270 gives (90-270+360)%360 = 180.
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        Log.d("pylps", "info.orientation: " + cameraInfo.orientation + "   degrees: " + degrees + "   result: " + result);
        return result;
    }

    /**
     * Returns null when the camera is not open or the list is empty. Each size is normalized to
     * portrait form (width = short side), so sizes reported in landscape compare directly with the
     * screen width.
     */
    private CameraSize chooseSuitableSize(List<Camera.Size> list) {
        CameraSize size = null;
        if (camera != null && 0 != list.size()) {
            int screenWidth = DeviceInfoUtil.getScreenWidth();
            int screenHeight = DeviceInfoUtil.getScreenHeight();
            Log.e("pylps", "getSuitableSize: screenWidth: " + screenWidth + "  screenHeight：  " + screenHeight);
            // Only read after the first candidate sets it, so its starting zero never takes part
            // in a comparison.
            int bestDiff = 0;
            for (Camera.Size supportedSize : list) {
                int shortSide = Math.min(supportedSize.width, supportedSize.height);
                int longSide = Math.max(supportedSize.width, supportedSize.height);
                Log.d("pylps", "getSuitableSize: width:  " + shortSide + "  height：  " + longSide);
                float ratio = (float) shortSide / longSide;
                // Only sizes whose short/long ratio is at least the RATIO_3_4 ratio are
                // candidates.
                if (ratio >= AspectRatio.RATIO_3_4.ratio) {
                    // 持有屏幕宽度和列表项的差，和之前的大小相比，如果较小，则记录该项
                    if (size == null) {
                        size = new CameraSize(shortSide, longSide);
                        bestDiff = Math.abs(screenWidth - shortSide);
                    } else {
                        // Ties keep the earlier size, because only a strictly smaller difference
                        // replaces it; with screen width 1080 and short sides 720, 1080, 1440, the
                        // differences are 360, 0, 360 and 1080 is picked.
                        int diff = screenWidth - shortSide;
                        if (Math.abs(diff) < bestDiff) {
                            size = new CameraSize(shortSide, longSide);
                            bestDiff = Math.abs(diff);
                        }
                    }
                }
            }
            Log.e("pylps", "getSuitableSize final: width:  " + size.getWidth() + "  height：  " + size.getHeight());
        }
        return size;
    }

    /**
     * Precondition: startPreview has opened the camera and set previewSize; otherwise the
     * resulting exception is caught and only printed.
     */
    public void startAutoFocus() {
        try{
            List<String> focusMode = camera.getParameters().getSupportedFocusModes();
            if (focusMode != null && focusMode.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                //该区域规定以预览大小为标准准备聚焦矩形
                int maxWidth = Math.max(previewSize.getWidth(), previewSize.getHeight());
                // Works in landscape terms, with the long side as width and the short side as
                // height, the same order passed to setPreviewSize.
                int maxHeight = Math.min(previewSize.getWidth(), previewSize.getHeight());
                int maxWidthHalf = maxWidth / 2;
                int maxHeightHalf = maxHeight / 2;
                // A 200x200 pixel box centered on the preview.
                Rect fouceAreaRect = new Rect(maxWidthHalf-100,maxHeightHalf-100,maxWidthHalf+100,maxHeightHalf+100);
                // Maps pixels into the camera's -1000..1000 area space; for 1920x1080, left 860
                // gives 860*2000/1920-1000 = -105, right 1060 gives 104, top 440 gives -186 and
                // bottom 640 gives 185.
                int left = fouceAreaRect.left * 2000 / maxWidth - 1000;
                int top = fouceAreaRect.top * 2000 / maxHeight - 1000;
                int right = fouceAreaRect.right * 2000 / maxWidth - 1000;
                int bottom = fouceAreaRect.bottom * 2000 / maxHeight - 1000;
                //如果已经超出了聚焦的范围
                left = left < -1000 ? -1000 : left;
                top = top < -1000 ? -1000 : top;
                right = right > 1000 ? 1000 : right;
                bottom = bottom > 1000 ? 1000 : bottom;
                //记录原聚焦模式
                final String originalFocusMode = camera.getParameters().getFocusMode();
                Rect focusArea = new Rect(left, top, right, bottom);
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                // A focus area is set only when the device supports at least one; 1000 is the
                // highest area weight.
                if (parameters.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> areas = new ArrayList<Camera.Area>();
                    areas.add(new Camera.Area(focusArea, 1000));
                    parameters.setFocusAreas(areas);
                }

                //开始聚焦
                camera.cancelAutoFocus();
                // Pending focus was cancelled just before, so the new mode and area take effect
                // for this autoFocus call.
                camera.setParameters(parameters);
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        // Restores the mode saved before switching to auto, whether or not
                        // focusing succeeded.
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFocusMode(originalFocusMode);
                        camera.setParameters(parameters);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Toggles are ignored on the front camera. The mode cycles off, auto, on, then off again; any
     * other stored value resets to off.
     */
    public void toggleFlash() {
        if (isFrontFacing()) {
            return;
        }
        if (Camera.Parameters.FLASH_MODE_OFF.equalsIgnoreCase(flashMode)) {
            flashMode = Camera.Parameters.FLASH_MODE_AUTO;
        } else if (Camera.Parameters.FLASH_MODE_AUTO.equalsIgnoreCase(flashMode)) {
            flashMode = Camera.Parameters.FLASH_MODE_ON;
        } else {
            flashMode = Camera.Parameters.FLASH_MODE_OFF;
        }
        // The new mode is stored even with no open camera or no device support, so a later
        // startPreview can apply it.
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            String flash = parameters.getFlashMode();
            List<String> supportedFlashModes = parameters.getSupportedFlashModes();
            // The parameter write is skipped when the mode is unsupported or already active.
            if (supportedFlashModes != null && supportedFlashModes.contains(flashMode) && !flashMode.equals(flash)) {
                try {
                    parameters.setFlashMode(flashMode);
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getFlashMode() {
        return flashMode;
    }

    /**
     * Reflects the requested id, which is front by default even before any camera has been opened.
     */
    public boolean isFrontFacing() {
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Reopens the camera from scratch on each call, so switching facing means calling this again
     * with the other flag.
     */
    public void startPreview(Activity activity, boolean isFrontFacing, SurfaceView surfaceView) {
        try {
            // Releases first, because Camera.open throws while the camera is still held.
            if (camera != null) {
                releaseCamera();
            }
            cameraId = isFrontFacing ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            previewSize = chooseSuitableSize(parameters.getSupportedPreviewSizes());
            // 未设置回调或回调拒绝该预览大小时不启动预览
            if (sizeFilter != null ? !sizeFilter.onPreviewSizeChosen(previewSize) : true) {
                // Returning here leaves the camera open with no preview; releaseCamera still frees
                // it.
                return;
            }

            // The display surface and orientation are set before the parameters are written and
            // the preview starts.
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setDisplayOrientation(calculateDisplayOrientation(activity));
            // The stored portrait size is passed as long side by short side.
            parameters.setPreviewSize(Math.max(previewSize.getWidth(), previewSize.getHeight()), Math.min(previewSize.getWidth(), previewSize.getHeight()));
            // The picture size uses the same closest-to-screen-width rule on the picture size
            // list, independently of the preview choice.
            CameraSize pictureSize = chooseSuitableSize(parameters.getSupportedPictureSizes());
            parameters.setPictureSize(Math.max(pictureSize.getWidth(), pictureSize.getHeight()), Math.min(pictureSize.getWidth(), pictureSize.getHeight()));
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setFocusMode(chooseFocusMode());
            List<String> supportedFlashModes = parameters.getSupportedFlashModes();
            // The flash mode is applied only when supported; otherwise the camera keeps its
            // current flash setting.
            if (supportedFlashModes != null && supportedFlashModes.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
            }
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the preview callback before stopping and releasing; if any step throws, the field
     * is not cleared.
     */
    public void releaseCamera() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must be set before startPreview, or no preview starts.
     */
    public void setSizeFilter(PreviewSizeCallback sizeFilter) {
        this.sizeFilter = sizeFilter;
    }

    /**
     * Does nothing without an open camera. Only the JPEG callback is registered, and it passes the
     * bytes plus the facing id used to open the camera.
     */
    public void takePicture(final PhotoCallback callback) {
        if (camera != null) {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    if (callback != null) {
                        callback.onPhotoTaken(data, cameraId);
                    }
                }
            });
        }
    }
}
