/*
 * Draws a translucent tinted overlay across the whole view. In dragging mode the top and bottom
 * edges become thin white bars instead. setIsDragging switches the mode and requests a redraw, and
 * the view starts in dragging mode.
 */
package com.torrono.mobile.lib.video.edit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.torrono.mobile.lib.video.edit.R;

public class AddTextMaskView extends View {

    private boolean mIsDragging = true;
    private final int mMaskColor;
    private final int mTopMargin;
    private final int mRoundCorner;
    private final Paint mPaint;

    public AddTextMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mMaskColor = getResources().getColor(R.color.red_EB432F_50_trans);
        // Both sizes are converted from dp to whole pixels once, at construction: 2dp for the edge
        // bars and 8dp for mRoundCorner.
        mTopMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources().getDisplayMetrics());
        mRoundCorner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics());;

        mPaint = new Paint();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        RectF maskFullRectF = new RectF(0, 0, width, height);
        RectF maskCenterRectF = new RectF(0, mTopMargin, width, height - mTopMargin);

        // In dragging mode the white bars cover mTopMargin pixels at the top and bottom, and the
        // tint fills only the band between them. At 3x density the margin is 6px, so a 60px tall
        // view gets white rows 0–6 and 54–60, with tint from 6 to 54.
        if (mIsDragging) {
            mPaint.setColor(Color.WHITE);
            RectF topRectF = new RectF(0, 0, width, mTopMargin);
            canvas.drawRect(topRectF, mPaint);

            RectF bottomRectF = new RectF(0, height - mTopMargin, width, height);
            canvas.drawRect(bottomRectF, mPaint);

            mPaint.setColor(mMaskColor);
            canvas.drawRect(maskCenterRectF, mPaint);
        } else {
            mPaint.setColor(mMaskColor);
            canvas.drawRect(maskFullRectF, mPaint);
        }
    }

    public void setIsDragging(boolean isDragging) {
        mIsDragging = isDragging;
        invalidate();
    }

}
