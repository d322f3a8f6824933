/*
 * Keeps a layer the size of the picture whose non-transparent pixels mark the area to keep; it is
 * rebuilt from the mask plus every committed stroke, replayed in order, whenever the history or
 * the colour changes. DoodleTouchDetector and DoodleOnTouchGestureListener feed it through
 * startStroke, moveStroke, endStroke, cancelStroke and zoomBy, and strokes are stored in bitmap
 * coordinates. cutout() keeps the picture only where the layer is non-transparent, for both
 * preview and save().
 */
package com.torrono.mobile.lib.piccutout.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.torrono.mobile.lib.piccutout.core.IDoodle;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a picture with the area to keep painted over it in the pen colour. The area starts as the
 * kept part of the mask bitmap; the brush adds to it and the eraser takes away, stroke by stroke,
 * with undo and redo. save() hands on the picture cut to that area (transparent elsewhere);
 * the preview shows that cut instead of the painted picture.
 */
public class DoodleView extends View implements IDoodle {

    public interface OnDoodleItemCallback {
        void onCountCallback(int paintCount, int redoCount);
    }

    /**
     * Its path is in bitmap coordinates, and its pen, width, hardness and colour are fixed when
     * the stroke starts, so later setter calls, setColor included, leave strokes already made as
     * they were.
     */
    private static final class Stroke {
        final Path path = new Path();
        final boolean eraser;
        final float width;
        final int hardness;
        final int color;

        Stroke(boolean eraser, float width, int hardness, int color) {
            this.eraser = eraser;
            this.width = width;
            this.hardness = hardness;
            this.color = color;
        }
    }

    private final Bitmap bitmap;
    private final Bitmap mask;
    private final IDoodleListener listener;
    /**
     * Same size as bitmap; any pixel with alpha above zero, soft brush edges included, counts as
     * inside the area in cutout().
     */
    private Bitmap layer;
    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> undone = new ArrayList<>();
    private Stroke current;
    private OnDoodleItemCallback itemCallback;
    private DoodleTouchDetector touchDetector;

    private float size = 50;
    private int hardness = 100;
    private DoodlePen pen = DoodlePen.BRUSH;
    private DoodleShape shape = DoodleShape.HAND_WRITE;
    private int color = Color.RED;
    private float zoomerScale = 2f;
    private boolean zoomerEnabled;
    private boolean drawableOutside;
    private float minScale = 0.25f;
    private float maxScale = 5f;

    /**
     * A bitmap point appears on screen at bitmap * fitScale * userScale + (transX, transY);
     * fitScale is set on layout, userScale by zoomBy.
     */
    private float fitScale = 1f;
    private float userScale = 1f;
    private float transX, transY;
    private boolean ready;
    private boolean preview;
    private Bitmap previewBitmap;
    private float touchX = -1, touchY = -1;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint zoomerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DoodleView(Context context, Bitmap bitmap, Bitmap mask, boolean optimizeDrawing, IDoodleListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.mask = mask;
        this.listener = listener;
        zoomerPaint.setStyle(Paint.Style.STROKE);
        zoomerPaint.setStrokeWidth(3f);
        zoomerPaint.setColor(Color.WHITE);
        rebuildLayer();
    }

    // ---- IDoodle ----

    @Override
    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public void setHardness(int hardness) {
        this.hardness = hardness;
    }

    @Override
    public void setPen(DoodlePen pen) {
        this.pen = pen;
    }

    @Override
    public void setShape(DoodleShape shape) {
        this.shape = shape;
    }

    @Override
    public void setColor(DoodleColor color) {
        this.color = color.getColor();
        // The mask part of the layer is baked in the pen colour, so it must be rebuilt for the new
        // colour.
        rebuildLayer();
        invalidate();
    }

    @Override
    public void setZoomerScale(float scale) {
        this.zoomerScale = scale;
    }

    @Override
    public void setIsDrawableOutside(boolean drawableOutside) {
        this.drawableOutside = drawableOutside;
    }

    @Override
    public void setDoodleMinScale(float minScale) {
        this.minScale = minScale;
        // A factor of 1 about the point (0, 0) only re-clamps userScale to the new limit: with
        // userScale 6 and a new max of 5, the scale becomes 5 and transX 120 becomes 100.
        zoomBy(1f, 0, 0, 0, 0);
    }

    @Override
    public void setDoodleMaxScale(float maxScale) {
        this.maxScale = maxScale;
        zoomBy(1f, 0, 0, 0, 0);
    }

    // ---- settings ----

    public void setDefaultTouchDetector(DoodleTouchDetector detector) {
        this.touchDetector = detector;
    }

    public void enableZoomer(boolean enable) {
        this.zoomerEnabled = enable;
    }

    public void setOnDoodleItemCallback(OnDoodleItemCallback callback) {
        this.itemCallback = callback;
    }

    // ---- history ----

    public boolean undo() {
        if (strokes.isEmpty()) {
            return false;
        }
        // The layer is rebuilt from the mask and the remaining strokes, since a painted stroke
        // cannot be lifted off the layer pixel by pixel.
        undone.add(strokes.remove(strokes.size() - 1));
        historyChanged();
        return true;
    }

    /** Redoes up to count undone strokes; false when there is none. */
    public boolean redo(int count) {
        if (undone.isEmpty()) {
            return false;
        }
        // Strokes come back in the reverse of the order they were undone, restoring their original
        // order; a count of zero or less moves none but still returns true.
        for (int i = 0; i < count && !undone.isEmpty(); i++) {
            strokes.add(undone.remove(undone.size() - 1));
        }
        historyChanged();
        return true;
    }

    /** Drops every stroke: the area is the mask's again. */
    public void clear() {
        strokes.clear();
        undone.clear();
        historyChanged();
    }

    private void historyChanged() {
        rebuildLayer();
        // The stored cut no longer matches; while preview is on, onDraw falls back to the painted
        // picture until setPreview runs again.
        previewBitmap = null;
        invalidate();
        if (itemCallback != null) {
            itemCallback.onCountCallback(strokes.size(), undone.size());
        }
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
        // The cut is made once here, not per frame; startStroke ignores touches while preview is
        // on.
        previewBitmap = preview ? cutout() : null;
        invalidate();
    }

    public void save() {
        Bitmap result = cutout();
        if (listener != null && result != null) {
            listener.onSaved(this, result, new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            });
        }
    }

    /** The picture where the painted area is, transparent elsewhere. */
    private Bitmap cutout() {
        if (bitmap == null || layer == null) {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] area = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        layer.getPixels(area, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            // Only fully transparent layer pixels cut the picture; kept pixels keep their own
            // colour and alpha.
            if (Color.alpha(area[i]) == 0) {
                pixels[i] = Color.TRANSPARENT;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    // ---- painting ----

    private void rebuildLayer() {
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (layer == null) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        layer.eraseColor(Color.TRANSPARENT);
        if (mask != null) {
            int[] pixels = new int[w * h];
            // Scaled to the picture's size without filtering, so mask pixels are sampled rather
            // than blended at the edges.
            Bitmap scaled = mask.getWidth() == w && mask.getHeight() == h ? mask : Bitmap.createScaledBitmap(mask, w, h, false);
            scaled.getPixels(pixels, 0, w, 0, 0, w, h);
            // A mask with transparency keeps its opaque part; an opaque one (white on black) its light part.
            boolean byAlpha = false;
            // A single pixel with alpha below 255 switches the whole mask to alpha mode.
            for (int pixel : pixels) {
                if (Color.alpha(pixel) < 255) {
                    byAlpha = true;
                    break;
                }
            }
            for (int i = 0; i < pixels.length; i++) {
                // Only the red channel is read in light mode: a grey pixel of red 200 is kept, one
                // of red 100 is not.
                boolean keep = byAlpha ? Color.alpha(pixels[i]) > 0 : Color.red(pixels[i]) > 127;
                pixels[i] = keep ? color : Color.TRANSPARENT;
            }
            layer.setPixels(pixels, 0, w, 0, 0, w, h);
        }
        Canvas canvas = new Canvas(layer);
        for (Stroke stroke : strokes) {
            drawStroke(canvas, stroke);
        }
    }

    private void drawStroke(Canvas canvas, Stroke stroke) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(stroke.width);
        // Blur radius is half the width times the softness share: width 40 at hardness 50 gives 40
        // * 50 / 200 = 10; hardness 100 gives 0 and no filter.
        float blur = stroke.width * (100 - stroke.hardness) / 200f;
        if (blur > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        }
        if (stroke.eraser) {
            // CLEAR zeroes the pixels under the path, taking them out of the area; SRC writes the
            // stroke colour and alpha instead of blending with what is there.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setColor(stroke.color);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
        canvas.drawPath(stroke.path, paint);
    }

    private float scale() {
        return fitScale * userScale;
    }

    private float toBitmapX(float x) {
        return (x - transX) / scale();
    }

    private float toBitmapY(float y) {
        return (y - transY) / scale();
    }

    void startStroke(float x, float y) {
        if (bitmap == null || preview) {
            return;
        }
        float bx = toBitmapX(x), by = toBitmapY(y);
        if (!drawableOutside && (bx < 0 || by < 0 || bx > bitmap.getWidth() || by > bitmap.getHeight())) {
            return;
        }
        // Width is divided by the scale so the stroke looks size pixels wide on screen: size 50 at
        // scale 2 is 25 bitmap pixels.
        current = new Stroke(pen == DoodlePen.ERASER, size / scale(), hardness, color);
        current.path.moveTo(bx, by);
        // A zero-length segment lets a tap without movement still paint a round dot.
        current.path.lineTo(bx, by);
        touchX = x;
        touchY = y;
        invalidate();
    }

    void moveStroke(float x, float y) {
        if (current == null) {
            return;
        }
        current.path.lineTo(toBitmapX(x), toBitmapY(y));
        touchX = x;
        touchY = y;
        invalidate();
    }

    void endStroke() {
        if (current == null) {
            return;
        }
        strokes.add(current);
        undone.clear();
        current = null;
        touchX = touchY = -1;
        historyChanged();
    }

    void cancelStroke() {
        current = null;
        touchX = touchY = -1;
        invalidate();
    }

    void zoomBy(float factor, float focusX, float focusY, float dx, float dy) {
        // The bitmap point under the focus stays put while scaling, then the focus movement pans:
        // with userScale 1, factor 10 and maxScale 5, applied is 5, and focusX 200 with transX 100
        // gives transX 200 - 100 * 5 = -300, plus dx.
        float newScale = Math.max(minScale, Math.min(maxScale, userScale * factor));
        float applied = newScale / userScale;
        transX = focusX - (focusX - transX) * applied + dx;
        transY = focusY - (focusY - transY) * applied + dy;
        userScale = newScale;
        invalidate();
    }

    // ---- view ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        // Fits the whole picture and centres it, also resetting the user zoom: a 1080 x 1920 view
        // and a 2000 x 1000 picture give fitScale 0.54, transX 0 and transY 690.
        fitScale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        userScale = 1f;
        transX = (w - bitmap.getWidth() * fitScale) / 2f;
        transY = (h - bitmap.getHeight() * fitScale) / 2f;
        if (!ready) {
            ready = true;
            if (listener != null) {
                listener.onReady(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDetector != null) {
            return touchDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale(), scale());
        matrix.postTranslate(transX, transY);
        if (preview && previewBitmap != null) {
            canvas.drawBitmap(previewBitmap, matrix, bitmapPaint);
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (current == null) {
            canvas.drawBitmap(layer, matrix, bitmapPaint);
        } else {
            // The live stroke is drawn on a copy so that layer keeps only committed strokes and a
            // cancelled stroke leaves no trace; the whole layer is copied each frame while a
            // finger is down.
            Bitmap working = layer.copy(Bitmap.Config.ARGB_8888, true);
            drawStroke(new Canvas(working), current);
            canvas.drawBitmap(working, matrix, bitmapPaint);
            if (zoomerEnabled && touchX >= 0) {
                drawZoomer(canvas, working);
            }
        }
    }

    /** A round lens in the top left corner that shows the area under the finger, enlarged. */
    private void drawZoomer(Canvas canvas, Bitmap working) {
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        float cx = radius + 10, cy = radius + 10;
        // The lens moves to the top-right corner when the finger is inside the top-left box it
        // would cover: in a 1080 x 1920 view the radius is 180, the box is 380 x 380 and cx
        // becomes 890.
        if (touchX < 2 * radius + 20 && touchY < 2 * radius + 20) {
            cx = getWidth() - radius - 10;
        }
        float s = scale() * zoomerScale;
        Matrix matrix = new Matrix();
        matrix.postScale(s, s);
        // Maps the bitmap point under the finger to the lens centre at scale() * zoomerScale, so
        // with the default zoomerScale of 2 the lens shows the area twice as large as on screen.
        matrix.postTranslate(cx - toBitmapX(touchX) * s, cy - toBitmapY(touchY) * s);
        Path clip = new Path();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        canvas.drawColor(Color.DKGRAY);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        canvas.drawBitmap(working, matrix, bitmapPaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, zoomerPaint);
        RectF dot = new RectF(cx - 3, cy - 3, cx + 3, cy + 3);
        canvas.drawOval(dot, zoomerPaint);
    }
}
