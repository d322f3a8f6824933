// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), whose served library renders through
// OpenGL ES, which is not available here: only the scale types the app names.
package jp.co.cyberagent.android.gpuimage;

public class GPUImage {
    public enum ScaleType { CENTER_INSIDE, CENTER_CROP }
}
