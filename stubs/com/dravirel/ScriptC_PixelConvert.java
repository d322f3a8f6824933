// Stand-in for the RenderScript kernel class that the build would generate from the pixel
// conversion script, which is not part of this source. There is no kernel to run: the bound
// buffers and sizes are kept, and each conversion leaves the output buffer as it is.
package com.dravirel;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

public class ScriptC_PixelConvert {
    private Allocation inPixels;
    private Allocation outPixels;
    private Allocation tmpPixels;
    private int imageWidth;
    private int imageHeight;

    public ScriptC_PixelConvert(RenderScript rs) {
    }

    public void bind_gInPixels(Allocation allocation) {
        inPixels = allocation;
    }

    public void bind_gOutPixels(Allocation allocation) {
        outPixels = allocation;
    }

    public void bind_gTmpPixels(Allocation allocation) {
        tmpPixels = allocation;
    }

    public void set_mImageWidth(int width) {
        imageWidth = width;
    }

    public void set_mImageHeight(int height) {
        imageHeight = height;
    }

    public void forEach_NV21Rotate270ToNV12(Allocation in, Allocation out) {
    }

    public void forEach_NV21Rotate90ToNV12(Allocation in, Allocation out) {
    }

    public void forEach_NV21ToYUV420(Allocation in, Allocation out) {
    }

    public void forEach_NV21Rotate180(Allocation in, Allocation out) {
    }

    public void forEach_NV212YUV420(Allocation in, Allocation out) {
    }

    public void forEach_NV21ToYUV420Mirror180(Allocation in, Allocation out) {
    }

    public void forEach_NV21Rotate270(Allocation in, Allocation out) {
    }

    public void forEach_NV21Rotate90(Allocation in, Allocation out) {
    }

    public void forEach_NV21ToYUV420Mirror(Allocation in, Allocation out) {
    }

    public void destroy() {
    }
}
