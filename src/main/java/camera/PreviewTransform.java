/*
 * Builds a matrix that carries rectangles from preview coordinates to the camera's active sensor
 * array, taking account of the sensor rotation and mirroring for front lenses. The constructor
 * builds it once from the camera characteristics and the preview bounds, then mapToSensor applies
 * it to each metering square.
 */
package camera;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;

public class PreviewTransform {
    private final Matrix transform;
    private RectF activeArray;

    public PreviewTransform(CameraCharacteristics characteristics, RectF previewRect) {
        // A zero width or height preview would give a degenerate mapping, so construction fails
        // instead.
        if (!isValid(previewRect)) {
            throw new IllegalArgumentException("previewRect");
        }
        Rect rect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        // A missing sensor orientation is treated as 90 degrees.
        int sensorOrientation = orientation == null ? 90 : orientation;
        activeArray = new RectF(rect);
        Integer integer = characteristics.get(CameraCharacteristics.LENS_FACING);
        boolean isCameraFacingFront = integer != null && integer == CameraCharacteristics.LENS_FACING_FRONT;
        transform = buildMatrix(isCameraFacingFront, sensorOrientation, previewRect);
    }

    private boolean isValid(RectF rect) {
        return rect.width() != 0 && rect.height() != 0;
    }

    // Maps preview coordinates onto the sensor's active pixel array.
    private Matrix buildMatrix(boolean isCameraFacingFront, int sensorOrientation, RectF previewRect) {
        Matrix flipMatrix = new Matrix();
        // Front lenses are mirrored horizontally before rotating.
        flipMatrix.setScale(isCameraFacingFront ? -1 : 1, 1f);
        flipMatrix.postRotate(-sensorOrientation);
        // mapRect overwrites previewRect in place with the bounding box of the mirrored, rotated
        // preview; for a back camera at 90 degrees and a 0,0,1080,1920 preview it becomes
        // 0,-1080,1920,0.
        flipMatrix.mapRect(previewRect);
        Matrix previewToSensor = new Matrix();
        // FILL scales each axis on its own, so that box is stretched to cover the whole active
        // array.
        previewToSensor.setRectToRect(previewRect, activeArray, Matrix.ScaleToFit.FILL);
        // The mirror and rotation are applied first, then the scaling onto the sensor.
        flipMatrix.setConcat(previewToSensor, flipMatrix);
        return flipMatrix;
    }

    /**
     * Returns the axis-aligned bounding box of the mapped rectangle in a new RectF, leaving the
     * argument unchanged.
     */
    public RectF mapToSensor(RectF rect) {
        RectF result = new RectF();
        transform.mapRect(result, rect);
        return result;
    }

}
