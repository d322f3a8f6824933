// Stand-in for GPUImage's two-input filter (jp.co.cyberagent.android.gpuimage.filter): a filter
// that also reads a second picture, set with setBitmap.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    protected Bitmap secondBitmap;

    public void setBitmap(Bitmap bitmap) {
        secondBitmap = bitmap;
    }
}
