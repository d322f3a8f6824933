/*
 * Converts and rotates NV21 frames with a RenderScript script. initPixelConvert must run first to
 * create the context, the script and fixed-size allocations bound to the script. Each conversion
 * copies src into the input allocation, sets the image size, launches one or two kernels over an
 * index allocation and copies the output allocation into dst. After destroyPixelConvert the
 * conversions return without doing any work.
 */
package com.dravirel;

import android.content.Context;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;

public class PixelConvert {
    Context m_context;
    private RenderScript mRS;
    private ScriptC_PixelConvert mScript = null;
    /**
     * The three byte allocations are bound to the script as gInPixels, gOutPixels and gTmpPixels
     * in initPixelConvert.
     */
    Allocation tmpArray, inputArray, rotateRowAllocation, outputArray, rowIndicesAllocation;

    int[] rotateRow;
    int[] rowIndices;

    public void NV21ToNV12_270(byte[] src, byte[] dst, int width, int height) {
        // Returns without touching dst if init has not run or destroy has cleared mScript. width
        // and height must match the values given to initPixelConvert, because the allocations keep
        // that size.
        if (mRS == null || mScript == null)
            return;

        inputArray.copyFrom(src);
        mScript.set_mImageWidth(width);
        mScript.set_mImageHeight(height);
        // forEach runs the kernel once per element of rowIndicesAllocation, that is once per
        // source row, and passes each index value in as the element.
        mScript.forEach_NV21Rotate270ToNV12(rowIndicesAllocation, rowIndicesAllocation);
        outputArray.copyTo(dst);
    }

    public void NV21ToNV12_90(byte[] src, byte[] dst, int width, int height) {
        if (mRS == null || mScript == null)
            return;

        inputArray.copyFrom(src);
        mScript.set_mImageWidth(width);
        mScript.set_mImageHeight(height);
        mScript.forEach_NV21Rotate90ToNV12(rowIndicesAllocation, rowIndicesAllocation);
        outputArray.copyTo(dst);
    }

    public void NV21ToYUV420P(byte[] src, byte[] dst, int width, int height) {
        if (mRS == null || mScript == null)
            return;

        inputArray.copyFrom(src);
        mScript.set_mImageWidth(width);
        mScript.set_mImageHeight(height);
        mScript.forEach_NV21ToYUV420(rowIndicesAllocation, rowIndicesAllocation);
        outputArray.copyTo(dst);
    }

    public void NV21ToYUV420P_180(byte[] src, byte[] dst, int width, int height) {
        if (mRS == null || mScript == null)
            return;

        inputArray.copyFrom(src);
        mScript.set_mImageWidth(width);
        mScript.set_mImageHeight(height);
        // Both passes use the same dimensions, so for a 640x480 frame each kernel runs 480 times.
        mScript.forEach_NV21Rotate180(rowIndicesAllocation, rowIndicesAllocation);

        mScript.set_mImageWidth(width);
        mScript.set_mImageHeight(height);
        mScript.forEach_NV212YUV420(rowIndicesAllocation, rowIndicesAllocation);
        outputArray.copyTo(dst);
    }

    public void NV21ToYUV420P_180_Mirror(byte[] src, byte[] dst, int width, int height) {
        if (mRS == null || mScript == null)
            return;

        inputArray.copyFrom(src);
        mScript.set_mImageWidth(width);
        mScript.set_mImageHeight(height);
        mScript.forEach_NV21ToYUV420Mirror180(rowIndicesAllocation, rowIndicesAllocation);
        outputArray.copyTo(dst);
    }


    public void NV21ToYUV420P_270(byte[] src, byte[] dst, int width, int height) {
        if (mRS == null || mScript == null)
            return;

        inputArray.copyFrom(src);
        mScript.set_mImageWidth(width);
        mScript.set_mImageHeight(height);
        mScript.forEach_NV21Rotate270(rowIndicesAllocation, rowIndicesAllocation);

        // The second pass treats the frame as rotated, so it swaps the sizes and iterates
        // rotateRowAllocation. For 640x480 the first pass runs 480 times and this one runs 640
        // times, with width 480 and height 640.
        mScript.set_mImageWidth(height);
        mScript.set_mImageHeight(width);
        mScript.forEach_NV212YUV420(rotateRowAllocation, rotateRowAllocation);
        outputArray.copyTo(dst);
    }

    public void NV21ToYUV420P_90(byte[] src, byte[] dst, int width, int height) {
        if (mRS == null || mScript == null)
            return;

        inputArray.copyFrom(src);
        mScript.set_mImageWidth(width);
        mScript.set_mImageHeight(height);
        mScript.forEach_NV21Rotate90(rowIndicesAllocation, rowIndicesAllocation);

        mScript.set_mImageWidth(height);
        mScript.set_mImageHeight(width);
        mScript.forEach_NV212YUV420(rotateRowAllocation, rotateRowAllocation);
        outputArray.copyTo(dst);
    }

    public void NV21ToYUV420P_Mirror(byte[] src, byte[] dst, int width, int height) {
        if (mRS == null || mScript == null)
            return;

        inputArray.copyFrom(src);
        mScript.set_mImageWidth(width);
        mScript.set_mImageHeight(height);
        mScript.forEach_NV21ToYUV420Mirror(rowIndicesAllocation, rowIndicesAllocation);
        outputArray.copyTo(dst);
    }


    /**
     * Needs a prior initPixelConvert, because every allocation is destroyed without a null check.
     * mScript is set to null so later conversions hit the early return, while mRS keeps its
     * reference.
     */
    public void destroyPixelConvert() {
        rotateRowAllocation.destroy();
        rowIndicesAllocation.destroy();
        inputArray.destroy();
        outputArray.destroy();
        tmpArray.destroy();
        if (mScript != null) {
            mScript.destroy();
            mScript = null;
        }
        mRS.destroy();
    }

    public void initPixelConvert(Context context, int width, int height) {
        m_context = context;
        mRS = RenderScript.create(m_context);
        if (mScript == null) {
            mScript = new ScriptC_PixelConvert(mRS);
        }

        // The 3/2 factor covers a full-size Y plane plus a half-size chroma plane, so 640x480
        // gives 307200 + 153600 = 460800 bytes.
        inputArray = Allocation.createSized(mRS, Element.U8(mRS), width * height * 3 / 2);
        outputArray = Allocation.createSized(mRS, Element.U8(mRS), width * height * 3 / 2);
        tmpArray = Allocation.createSized(mRS, Element.U8(mRS), width * height * 3 / 2);

        rowIndicesAllocation = Allocation.createSized(mRS, Element.I32(mRS), height, Allocation.USAGE_SCRIPT);
        rotateRowAllocation = Allocation.createSized(mRS, Element.I32(mRS), width, Allocation.USAGE_SCRIPT);
        mScript.bind_gInPixels(inputArray);
        mScript.bind_gOutPixels(outputArray);
        mScript.bind_gTmpPixels(tmpArray);

        // Fills the launch-domain tables with 0..height-1 and 0..width-1; these values are what
        // each kernel invocation receives as its input element.
        rowIndices = new int[height];
        for (int i = 0; i < height; i++) {
            rowIndices[i] = i;
        }
        rowIndicesAllocation.copyFrom(rowIndices);

        rotateRow = new int[width];
        for (int i = 0; i < width; i++) {
            rotateRow[i] = i;
        }
        rotateRowAllocation.copyFrom(rotateRow);
    }
}
