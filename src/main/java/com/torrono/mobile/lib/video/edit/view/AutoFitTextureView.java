/*
 * Keeps the width it is offered and, once an aspect ratio is set, derives its height from that
 * width; with no ratio it takes both offered sizes as they are.
 */
package com.torrono.mobile.lib.video.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {

    private int mRatioWidth = 0;

    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (mRatioWidth == 0 || mRatioHeight == 0) {
            setMeasuredDimension(width, height);
        } else {
            // Height is width times ratio width over ratio height, in integer math:
            // setAspectRatio(4, 3) at 1080px wide gives 1080*4/3 = 1440. The result can be larger
            // than the offered height.
            setMeasuredDimension(width, width * mRatioWidth / mRatioHeight);
        }
    }

    /**
     * Zero for either side is allowed and turns the ratio off, while negative values throw.
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

}
