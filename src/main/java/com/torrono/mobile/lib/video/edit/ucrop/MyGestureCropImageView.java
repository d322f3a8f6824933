/*
 * Holds one Matrix that maps the bitmap into view coordinates; every gesture and public transform
 * edits it, and applyMatrix pushes it to the ImageView and redraws. A pinch scales about the
 * fingers, a drag pans (or is left to a GestureListener), and taps go to that listener. When a
 * finger lifts, and after each rotation, setImageToWrapCropBounds enlarges and shifts the picture
 * so its bounds cover the crop rectangle again. cropAndSaveImage renders the crop rectangle
 * through the same matrix and writes it to the output file.
 */
package com.torrono.mobile.lib.video.edit.ucrop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.model.ImageState;

import java.io.FileOutputStream;

/**
 * 可拖动、缩放、旋转、翻转的裁剪图片控件：图片始终铺满裁剪框，cropAndSaveImage 把裁剪框内的图片写入输出文件。
 */
public class MyGestureCropImageView extends AppCompatImageView {

    public interface GestureListener {
        boolean onSingleTap(View v, MotionEvent e);

        boolean onDoubleTap(MotionEvent e);

        boolean onDragMove(View v, MotionEvent startEvent, MotionEvent targetEvent, float distanceX, float distanceY);

        void onDragEnd(View v, MotionEvent event);
    }

    private final Matrix imageMatrix = new Matrix();
    /**
     * Crop rectangle in view coordinates; if it is still empty when the matrix is reset after
     * layout, it becomes the whole view, and before layout it stays empty with the matrix left at
     * identity.
     */
    private final RectF cropRect = new RectF();
    private Bitmap bitmap;
    /**
     * Java's % keeps the sign, so the angle stays within -360 to 360: -90 then -300 gives -30.
     */
    private float currentAngle;
    private boolean rotateEnabled = true;
    private GestureListener gestureListener;
    private Uri outputUri;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public MyGestureCropImageView(Context context) {
        this(context, null);
    }

    public MyGestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return gestureListener != null && gestureListener.onSingleTap(MyGestureCropImageView.this, e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return gestureListener != null && gestureListener.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // 有监听时由监听决定如何拖动
                if (gestureListener != null) {
                    return gestureListener.onDragMove(MyGestureCropImageView.this, e1, e2, distanceX, distanceY);
                }
                // Scroll distances are the previous position minus the new one, so they are
                // negated to move the image with the finger.
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (gestureListener != null) {
                gestureListener.onDragEnd(this, event);
            }
            // Snapping back on lift or cancel undoes any pinch or drag that left part of the crop
            // rectangle uncovered; a pinch may shrink the picture below the crop until then.
            setImageToWrapCropBounds(false);
        }
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        setScaleType(ScaleType.MATRIX);
        // A new picture starts fitted to the crop rectangle with the angle reset.
        resetMatrix();
    }

    /**
     * 换图，保留裁剪框，新图重新铺满裁剪框
     */
    public void changeBmpAndKeepState(Bitmap bm) {
        setImageBitmap(bm);
    }

    public void setOnGestureListener(GestureListener listener) {
        gestureListener = listener;
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    public void setCropRect(RectF rect) {
        cropRect.set(rect);
        resetMatrix();
    }

    public void setImageOutputUri(Uri uri) {
        outputUri = uri;
    }

    /**
     * 图片刚好铺满裁剪框时的缩放
     */
    public float getMinScale() {
        if (bitmap == null || cropRect.isEmpty()) {
            return 1f;
        }
        // The larger ratio makes both sides cover the crop: a 600 x 400 bitmap in a 300 x 300 crop
        // gives max(0.5, 0.75) = 0.75, shown 450 x 300.
        return Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
    }

    public float getCurrentScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // The length of the first column is the scale whatever the rotation: scale 2 turned 90
        // degrees has MSCALE_X 0 and MSKEW_Y 2, giving 2; a flip still gives a positive value.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /**
     * 缩放到 scale（以裁剪框中心为中心）
     */
    public void zoomOutImage(float scale) {
        float current = getCurrentScale();
        if (current > 0) {
            // Scales by the ratio to the target: going from 1.5 to 3 scales the matrix by 2; a
            // zero current scale is skipped to avoid dividing by zero.
            imageMatrix.postScale(scale / current, scale / current, cropRect.centerX(), cropRect.centerY());
            applyMatrix();
        }
    }

    public void postRotate(float degrees) {
        currentAngle = (currentAngle + degrees) % 360;
        imageMatrix.postRotate(degrees, cropRect.centerX(), cropRect.centerY());
        // Rotation can leave gaps, so the picture is re-wrapped at once rather than on the next
        // touch.
        setImageToWrapCropBounds(false);
    }

    public void postTranslate(float dx, float dy) {
        imageMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    public void flipHorizontal() {
        imageMatrix.postScale(-1f, 1f, cropRect.centerX(), cropRect.centerY());
        applyMatrix();
    }

    public void flipVertical() {
        imageMatrix.postScale(1f, -1f, cropRect.centerX(), cropRect.centerY());
        applyMatrix();
    }

    /**
     * 放大、平移图片使其盖住裁剪框
     */
    public void setImageToWrapCropBounds(boolean animate) {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        RectF image = getCurrentImageRect();
        // Scale only ever grows: an image 200 wide over a 300 wide crop is scaled by 1.5, and one
        // already wider is left at 1.
        float scale = Math.max(1f, Math.max(cropRect.width() / image.width(), cropRect.height() / image.height()));
        if (scale > 1f) {
            imageMatrix.postScale(scale, scale, cropRect.centerX(), cropRect.centerY());
            image = getCurrentImageRect();
        }
        // If the left edge is inside the crop, shift left to meet it; otherwise shift right only
        // if the right edge falls short: image left 20 and crop left 0 give dx -20.
        float dx = image.left > cropRect.left ? cropRect.left - image.left : Math.max(0, cropRect.right - image.right);
        float dy = image.top > cropRect.top ? cropRect.top - image.top : Math.max(0, cropRect.bottom - image.bottom);
        imageMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    public Bitmap getViewBitmap() {
        return bitmap;
    }

    public Matrix getCurrentImageMatrix() {
        return new Matrix(imageMatrix);
    }

    public ImageState getImageState() {
        return new ImageState(new RectF(cropRect), getCurrentImageRect(), getCurrentScale(), currentAngle);
    }

    /**
     * 把裁剪框内的图片按 format、quality 写入 setImageOutputUri 给出的文件
     */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        if (bitmap == null || outputUri == null || cropRect.isEmpty()) {
            callback.onCropFailure(new IllegalStateException("no image, output or crop bounds"));
            return;
        }
        RectF image = getCurrentImageRect();
        // Output size is the crop rectangle in view pixels, rounded, not in source pixels: a 300.4
        // x 300.6 crop gives 300 x 301.
        Bitmap result = Bitmap.createBitmap(Math.round(cropRect.width()), Math.round(cropRect.height()), Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix(imageMatrix);
        // Moves the crop's top-left corner to the output's origin so the bitmap lands where it is
        // shown.
        matrix.postTranslate(-cropRect.left, -cropRect.top);
        new Canvas(result).drawBitmap(bitmap, matrix, null);
        try (FileOutputStream out = new FileOutputStream(outputUri.getPath())) {
            result.compress(format, quality, out);
        } catch (Exception e) {
            callback.onCropFailure(e);
            return;
        }
        // The offsets are the crop corner relative to the image's bounding box, in view pixels.
        callback.onBitmapCropped(outputUri, Math.round(cropRect.left - image.left), Math.round(cropRect.top - image.top),
                result.getWidth(), result.getHeight());
    }

    private RectF getCurrentImageRect() {
        RectF rect = new RectF(0, 0, bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
        imageMatrix.mapRect(rect);
        return rect;
    }

    /**
     * 图片以最小缩放居中铺满裁剪框（没有裁剪框时为整个控件）
     */
    private void resetMatrix() {
        if (cropRect.isEmpty() && getWidth() > 0) {
            cropRect.set(0, 0, getWidth(), getHeight());
        }
        imageMatrix.reset();
        currentAngle = 0;
        if (bitmap != null && !cropRect.isEmpty()) {
            float scale = getMinScale();
            imageMatrix.postScale(scale, scale);
            // Centres the scaled picture on the crop: a 450 x 300 result in a crop centred at
            // (150, 150) starts at (-75, 0).
            imageMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2, cropRect.centerY() - bitmap.getHeight() * scale / 2);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        setImageMatrix(imageMatrix);
        invalidate();
    }
}
