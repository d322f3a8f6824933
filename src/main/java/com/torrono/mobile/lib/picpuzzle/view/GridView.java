/*
 * Sizes and places one picture cell of a puzzle layout between up to four divider views
 * (ShaftView). The constructor reads the ids of the left, top, right and bottom dividers from XML
 * attributes. updateSize looks those ids up in a map and turns each divider's cached position into
 * this view's margins and size; a side with no divider is inset from the window edge instead. The
 * border thickness of each side is recorded so the getGrid* methods can report the cell with its
 * borders included. onSizeChanged then rebuilds the position and crop rectangles and passes the
 * crop rectangle to the superclass.
 */
package com.torrono.mobile.lib.picpuzzle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.torrono.mobile.lib.picpuzzle.R;
import com.torrono.mobile.lib.video.edit.ucrop.MyGestureCropImageView;

import java.util.HashMap;

import util.RandomHex;

public class GridView extends MyGestureCropImageView {
    private static final String TAG = "GridView";
    /**
     * 是否编辑模式
     */
    private boolean mEditMode = false;
    /**
     * 左轴id
     */
    private int mLeftShaftId;
    /**
     * 上轴id
     */
    private int mTopShaftId;
    /**
     * 右轴id
     */
    private int mRightShaftId;
    /**
     * 下轴id
     */
    private int mBottomShaftId;
    /**
     * Extra thickness beyond the view on each side, set by updateSize: half of dimension where a
     * divider borders that side, the full dimension at a window edge, and zero until updateSize
     * first runs.
     */
    private int mLeftBorderSize = 0;
    private int mRightBorderSize = 0;
    private int mTopBorderSize = 0;
    private int mBottomBorderSize = 0;
    /**
     * Both rectangles are replaced with new objects in onSizeChanged, so a reference fetched
     * earlier through a getter keeps the old values.
     */
    private RectF mPosRect = new RectF();
    private RectF mCropRect = new RectF();
    /**
     * Background color for edit mode; 0 means none has been picked yet.
     */
    private int mColor = 0;
    /**
     * 所拼图片的路径
     */
    private String picPath;

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridView);
        // An attribute left out gives id 0, which updateSize then looks up in the map like any
        // other id.
        mLeftShaftId = a.getResourceId(R.styleable.GridView_left_shaft_id, 0);
        mTopShaftId = a.getResourceId(R.styleable.GridView_top_shaft_id, 0);
        mRightShaftId = a.getResourceId(R.styleable.GridView_right_shaft_id, 0);
        mBottomShaftId = a.getResourceId(R.styleable.GridView_bottom_shaft_id, 0);
        a.recycle();
    }

    public RectF getCropRect() {
        return mCropRect;
    }

    /**
     * View height plus both borders; for example, a height of 900 with borders of 10 and 20 gives
     * 930.
     */
    public int getGridHeight() {
        return (getHeight() + mTopBorderSize + mBottomBorderSize);
    }

    public int getGridLeft() {
        // Moves the left edge outward by the left border, so the grid starts before the view does.
        return (getLeft() - mLeftBorderSize);
    }

    public int getGridTop() {
        return (getTop() - mTopBorderSize);
    }

    public int getGridWidth() {
        return (getWidth() + mLeftBorderSize + mRightBorderSize);
    }

    public String getPicPath() {
        return picPath;
    }

    public RectF getPosRect() {
        return mPosRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mEditMode) {
            if (mColor == 0) {
                // Picked on the first edit-mode draw and kept, so the color stays the same across
                // redraws.
                mColor = Color.parseColor("#" + RandomHex.generate(6));
            }
            canvas.drawColor(mColor);

        }

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the parent-relative getLeft/getTop, so it reflects the layout pass that caused this
        // size change.
        mPosRect = new RectF(getLeft(), getTop(), getLeft() + getWidth(), getTop() + getHeight());
        mCropRect = new RectF(0, 0, w, h);
        setCropRect(mCropRect);
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    /**
     * Each divider must already have cached its geometry through init or the change* methods,
     * because its getShaft* values are read here rather than its live layout. The parent's layout
     * params must be MarginLayoutParams, or the cast below throws.
     */
    public void updateSize(HashMap<Integer, ShaftView> map, int windowWidth, int windowHeight, int dimension) {
        ShaftView leftShaft = map.get(mLeftShaftId);
        ShaftView topShaft = map.get(mTopShaftId);
        ShaftView rightShaft = map.get(mRightShaftId);
        ShaftView bottomShaft = map.get(mBottomShaftId);
        int leftPos = 0;
        int topPos = 0;
        int rightPos = 0;
        int bottomPos = 0;
        if (leftShaft == null) {
            // No divider on this side: the cell starts the full dimension in from the window edge.
            leftPos = dimension;
            mLeftBorderSize = dimension;
        } else {
            float adjust = leftShaft.getShaftWidth() / 2;
            int halfSize = dimension / 2;
            // Divider center plus half the dimension; for example, a divider at left 100 and width
            // 10 with dimension 20 gives 100 + 5 + 10 = 115, with a border of 10.
            float pos = leftShaft.getShaftLeft() + adjust + halfSize;
            leftPos = (int) pos;
            mLeftBorderSize = halfSize;
        }
        if (topShaft == null) {
            topPos = dimension;
            mTopBorderSize = dimension;
        } else {
            float adjust = topShaft.getShaftHeight() / 2;
            int halfSize = dimension / 2;
            float pos = topShaft.getShaftTop() + adjust + halfSize;
            topPos = (int) pos;
            mTopBorderSize = halfSize;
        }
        if (rightShaft == null) {
            // The right and bottom edges are measured back from the window size; for example,
            // windowWidth 1080 and dimension 20 give 1060.
            rightPos = windowWidth - dimension;
            mRightBorderSize = dimension;
        } else {
            float adjust = rightShaft.getShaftWidth() / 2;
            int halfSize = dimension / 2;
            // Subtracts half the dimension so the cell stops short of the divider center.
            float pos = rightShaft.getShaftLeft() + adjust - halfSize;
            rightPos = (int) pos;
            mRightBorderSize = halfSize;
        }
        if (bottomShaft == null) {
            bottomPos = windowHeight - dimension;
            mBottomBorderSize = dimension;
        } else {
            float adjust = bottomShaft.getShaftHeight() / 2;
            int halfSize = dimension / 2;
            float pos = bottomShaft.getShaftTop() + adjust - halfSize;
            bottomPos = (int) pos;
            mBottomBorderSize = halfSize;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        layoutParams.leftMargin = leftPos;
        layoutParams.topMargin = topPos;
        // Width and height come from the edge positions; with left 115 and right 1060, the width
        // is 945.
        layoutParams.width = (rightPos - leftPos);
        layoutParams.height = (bottomPos - topPos);
        setLayoutParams(layoutParams);
    }

}
