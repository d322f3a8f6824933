/*
 * Draws a crop frame over the view: a semi-transparent mask outside it, a white border around it,
 * and a 3x3 grid of guide lines inside it. Each onDraw recomputes the frame from the view size,
 * the margin and the current AspectRatio, then centres it. It stores the frame's corners in
 * fields, so getCropRect returns the frame from the most recent draw. setProportion swaps the
 * ratio and requests a redraw.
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

public class PicCutMaskView extends View {

    // 遮罩边距
    private int mMaskMargin;
    // 遮罩颜色
    private final int mMaskColor = Color.parseColor("#80000000");
    // 边框外框粗
    private int mBorderWidth;
    // 边框内框粗
    private int mBorderInnerWidth;
    // 边框颜色
    private final int mBorderColor = Color.parseColor("#ffffff");
    // 裁剪框坐标
    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;
    // 裁剪比例
    private AspectRatio mProportion = AspectRatio.NONE;

    /**
     * One Paint is shared by all drawing steps, so each step sets its own color, style and stroke
     * width first; the border step leaves it in STROKE style.
     */
    private Paint mPaint = new Paint();

    public PicCutMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mBorderWidth = getResources().getDimensionPixelOffset(R.dimen.mask_border_width);
        mBorderInnerWidth = getResources().getDimensionPixelOffset(R.dimen.mask_border_inner_width);
    }

    /**
     * Returns the frame computed by the last onDraw; before the first draw all four ints are still
     * 0, giving an empty rect.
     */
    public RectF getCropRect() {
        return new RectF(mLeft, mTop, mRight, mBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 根据比例计算裁剪框的宽高
        int width = getWidth();
        int height = getHeight();

        // The frame first takes the full inner width and derives its height as width divided by
        // ratio; if that is too tall, it takes the full height instead. Example: a 1080x1200 view,
        // margin 0, ratio 0.75 gives 1080/0.75 = 1440 > 1200, so cropHeight = 1200 and cropWidth =
        // 900.
        int cropWidth = width - 2 * mMaskMargin;
        int cropHeight = (int) (cropWidth / mProportion.ratio);
        if (cropHeight > height - 2 * mMaskMargin) {
            cropHeight = height - 2 * mMaskMargin;
            cropWidth = (int) (cropHeight * mProportion.ratio);
        }

        // 保存裁剪框坐标
        mLeft = (width - cropWidth) / 2;
        mTop = (height - cropHeight) / 2;
        mRight = mLeft + cropWidth;
        mBottom = mTop + cropHeight;
        Log.d("pylps", "mLeft: " + mLeft + "  mTop: " + mTop + "  mRight: " + mRight + "  mBottom: " + mBottom);

        // 将裁剪框以外的部分用半透明遮罩覆盖
        mPaint.setColor(mMaskColor);
        // The side bands span only from mTop to mBottom, so they do not overlap the top and bottom
        // bands, where the alpha would stack.
        mPaint.setStyle(Paint.Style.FILL);
        // 上
        canvas.drawRect(0, 0, width, mTop, mPaint);
        // 左
        canvas.drawRect(0, mTop, mLeft, mBottom, mPaint);
        // 右
        canvas.drawRect(mRight, mTop, width, mBottom, mPaint);
        // 下
        canvas.drawRect(0, mBottom, width, height, mPaint);

        // 绘制裁剪框边框
        mPaint.setColor(mBorderColor);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);

        // 绘制裁剪框内部分割线
        mPaint.setStrokeWidth(mBorderInnerWidth);
        // Grid lines are placed a third in from each edge rather than at one third and two thirds.
        // Any rounding remainder therefore falls into the middle cell: a height of 1000 gives
        // lines at 333 from each edge, and the middle cell is 334.
        int horizontalInnerSpace = cropHeight / 3;
        int verticalInnerSpace = cropWidth / 3;
        // 水平
        canvas.drawLine(mLeft, mTop + horizontalInnerSpace, mRight, mTop + horizontalInnerSpace, mPaint);
        canvas.drawLine(mLeft, mBottom - horizontalInnerSpace, mRight, mBottom - horizontalInnerSpace, mPaint);
        // 竖直
        canvas.drawLine(mLeft + verticalInnerSpace, mTop, mLeft + verticalInnerSpace, mBottom, mPaint);
        canvas.drawLine(mRight - verticalInnerSpace, mTop, mRight - verticalInnerSpace, mBottom, mPaint);
    }

    /**
     * Only changes the ratio; the frame coordinates update on the redraw that invalidate
     * schedules.
     */
    public void setProportion(AspectRatio proportion) {
        mProportion = proportion;
        invalidate();
    }
}
