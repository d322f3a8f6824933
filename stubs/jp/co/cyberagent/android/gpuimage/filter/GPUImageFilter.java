// Stand-in for GPUImage's filter base (jp.co.cyberagent.android.gpuimage.filter), whose served
// library runs shaders through OpenGL ES, which is not available here. A filter here works on the
// CPU: apply() returns the filtered copy of a picture; the base filter leaves it as it is.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageFilter {
    public Bitmap apply(Bitmap source) {
        return source;
    }
}
