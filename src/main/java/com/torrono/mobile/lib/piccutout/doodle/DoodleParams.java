/*
 * Public fields a doodle is set up from; size, hardness, colour and scale limits default to the
 * values in Constants, the zoomer magnification to 2, and every boolean flag to false.
 */
package com.torrono.mobile.lib.piccutout.doodle;

import com.torrono.mobile.lib.piccutout.Constants;

/**
 * Settings a doodle is started with.
 */
public class DoodleParams {
    public boolean mIsFullScreen;
    public boolean mOptimizeDrawing;
    public float mPaintUnitSize = Constants.DEFAULT_PAINT_SIZE;
    public int mPaintHardness = Constants.DEFAULT_PAINT_HARDNESS;
    public int mPaintColor = Constants.MASK_COLOR;
    public boolean mSupportScaleItem;
    public float mZoomerScale = 2f;
    public boolean mIsDrawableOutside;
    public float mMinScale = Constants.MIN_SCALE;
    public float mMaxScale = Constants.MAX_SCALE;
}
