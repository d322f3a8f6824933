// Stand-in for GPUImage's normal blend (jp.co.cyberagent.android.gpuimage.filter): the second
// picture, stretched to the first's size, drawn over it with its alpha.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class GPUImageNormalBlendFilter extends GPUImageTwoInputFilter {
    @Override
    public Bitmap apply(Bitmap source) {
        if (secondBitmap == null) {
            return source;
        }
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(secondBitmap, null, new Rect(0, 0, result.getWidth(), result.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
