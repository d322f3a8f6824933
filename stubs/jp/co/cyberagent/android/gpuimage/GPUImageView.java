// Stand-in for GPUImage's view (jp.co.cyberagent.android.gpuimage), whose served library renders
// through OpenGL ES, which is not available here. The filters run on the CPU (see
// filter.GPUImageFilter); the view draws the filtered picture scaled into its bounds and saves it
// as a JPEG.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageView extends View {
    private Bitmap image;
    private GPUImageFilter filter;
    private GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP;
    private Bitmap rendered;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }

    /** Draws again, after a filter's setting changed. */
    public void requestRender() {
        rendered = null;
        invalidate();
    }

    /** The picture with the filter applied, at the picture's own size; null before setImage. */
    private Bitmap render() {
        if (image == null) {
            return null;
        }
        if (rendered == null) {
            rendered = filter == null ? image : filter.apply(image);
        }
        return rendered;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap shown = render();
        if (shown == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float sx = getWidth() / (float) shown.getWidth();
        float sy = getHeight() / (float) shown.getHeight();
        float scale = scaleType == GPUImage.ScaleType.CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - shown.getWidth() * scale) / 2, (getHeight() - shown.getHeight() * scale) / 2);
        canvas.drawBitmap(shown, matrix, null);
    }

    /** Writes the filtered picture as folderName/fileName; the listener gets the file's uri, or null. */
    public void saveToPictures(String folderName, String fileName, OnPictureSavedListener listener) {
        Uri uri = null;
        Bitmap shown = render();
        if (shown != null) {
            File file = new File(folderName, fileName);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                shown.compress(Bitmap.CompressFormat.JPEG, 90, out);
                uri = Uri.fromFile(file);
            } catch (IOException e) {
                uri = null;
            }
        }
        Uri saved = uri;
        new Handler(Looper.getMainLooper()).post(() -> listener.onPictureSaved(saved));
    }

    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }
}
