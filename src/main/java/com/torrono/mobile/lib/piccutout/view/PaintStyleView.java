/*
 * Previews a brush as a white circle centered in the view, with edges softened by a blur that
 * grows as hardness drops. The setters store size, hardness or visibility and call invalidate so
 * onDraw repaints. Nothing is drawn until setShow(true).
 */
package com.torrono.mobile.lib.piccutout.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PaintStyleView extends View {
    private Paint mPaint;
    private int mPaintSize = 50;
    private int mHardness = 100;
    private boolean isShow = false;

    public PaintStyleView(Context context) {
        super(context);
        init();
    }

    public PaintStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
    }

    public int getHardness() {
        return mHardness;
    }

    public int getPaintSize() {
        return mPaintSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isShow) return;

        // Hardware-accelerated canvases on older Android versions do not draw mask filters, so
        // software rendering is set on each draw.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mPaint.setStrokeWidth(mPaintSize);

        int width = getWidth();
        int height = getHeight();

        // Lower hardness gives a larger blur radius
        int radius = 100 - mHardness;
        // Hardness 70 gives a 30 px blur. At hardness 100 or above the filter is cleared, so a
        // blur from an earlier draw does not linger.
        if (radius > 0) {
            BlurMaskFilter blurMaskFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
            mPaint.setMaskFilter(blurMaskFilter);
        } else {
            mPaint.setMaskFilter(null);
        }

        // With FILL_AND_STROKE and stroke width mPaintSize, the stroke reaches a further
        // mPaintSize/2 past this radius. A size of 50 therefore draws a disc about 100 px across.
        canvas.drawCircle(width / 2f, height / 2f, mPaintSize / 2f, mPaint);
    }

    public void setHardness(int hardness) {
        mHardness = hardness;

        invalidate();
    }

    public void setPaintSize(int paintSize) {
        mPaintSize = paintSize;

        invalidate();
    }

    public void setShow(boolean show) {
        isShow = show;
        invalidate();
    }
}
