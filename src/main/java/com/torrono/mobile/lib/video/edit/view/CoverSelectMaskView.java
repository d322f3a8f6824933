/*
 * Dims everything outside a centered selection box and outlines the box in white, marking the crop
 * area for a cover image. Nothing is drawn until setFinalVideoSize supplies a nonzero size. Each
 * onDraw then recomputes the box from the view size and the video orientation and stores its
 * edges, which getCropRect hands out.
 */
package com.torrono.mobile.lib.video.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.torrono.mobile.lib.video.edit.R;

import model.AspectRatio;

public class CoverSelectMaskView extends View {
    private static final String TAG = "pylps";

    private final int mMaskColor;
    private final int mBorderColor;

    //mVideoWidth 和 mVideoHeight 为 0 时表示无需绘制
    private float mVideoWidth = 0;
    private float mVideoHeight = 0;

    private int mBorderWidth;

    //选取框的像素信息
    private int mBoxWidth;
    private int mBoxHeight;

    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;

    private Paint mPaint = new Paint();

    public CoverSelectMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mMaskColor = Color.parseColor("#80000000");
        mBorderColor = Color.parseColor("#ffffff");

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mBorderWidth = getResources().getDimensionPixelOffset(R.dimen.mask_border_width);
    }

    /**
     * Reports the edges computed by the latest onDraw, so before the first drawn frame it returns
     * an all-zero rect.
     */
    public RectF getCropRect() {
        return new RectF(mLeft, mTop, mRight, mBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mVideoWidth == 0 || mVideoHeight == 0) {
            return;
        }

        int width = getWidth();
        int height = getHeight();

        // The box spans the whole view width, and its height is that width times a fixed ratio:
        // wider-than-tall videos use RATIO_3_4, while square or taller ones use RATIO_4_3.
        mBoxWidth = width;
        if (mVideoWidth > mVideoHeight) {
            mBoxHeight = (int) (width * AspectRatio.RATIO_3_4.ratio);
        } else {
            mBoxHeight = (int) (width * AspectRatio.RATIO_4_3.ratio);
        }

        mLeft = (width - mBoxWidth) / 2;
        // Centers the box vertically: in a 1000px tall view with a 600px box, mTop is 200 and
        // mBottom is 800. A box taller than the view gives a negative mTop.
        mTop = (height - mBoxHeight) / 2;
        mRight = mLeft + mBoxWidth;
        mBottom = mTop + mBoxHeight;

        Log.d(TAG, "mLeft: " + mLeft + "  mTop: " + mTop + "  mRight: " + mRight + "  mBottom: " + mBottom);

        //绘制蒙层
        {
            //画笔
            mPaint.setColor(mMaskColor);
            mPaint.setStyle(Paint.Style.FILL);

            //依次绘制上、左、右、下四块区域
            canvas.drawRect(0, 0, width, mTop, mPaint);
            canvas.drawRect(0, mTop, mLeft, mBottom, mPaint);
            canvas.drawRect(mRight, mTop, width, mBottom, mPaint);
            canvas.drawRect(0, mBottom, width, height, mPaint);
        }
        
        //绘制边框
        {
            // The border is stroked along the box edge, so half its width falls inside the box and
            // half over the mask.
            mPaint.setColor(mBorderColor);
            mPaint.setStrokeWidth(mBorderWidth);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
        }

    }

    public void setFinalVideoSize(float width, float height) {
        mVideoWidth = width;
        mVideoHeight = height;
        invalidate();
    }
}
