/*
 * Provides a draggable divider between puzzle cells that resizes or moves only along its own
 * orientation. The constructor reads the orientation, its position in weight units along both
 * axes, and up to five ids per side of the neighbors a drag affects. init then places it in the
 * window from those weights. Touch events are sent to a DragListener as offsets from the press
 * point. changeX, changeY, changeWidth and changeHeight move or stretch the divider and update the
 * cached mLeft, mTop, mWidth and mHeight that GridView.updateSize reads through the getShaft*
 * getters.
 */
package com.torrono.mobile.lib.picpuzzle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torrono.mobile.lib.picpuzzle.R;

import java.util.ArrayList;

import util.RandomHex;

/**
 * 表示格子之间的间隔
 */
public class ShaftView extends View {
    private static final String TAG = "pylps";
    private boolean mEditMode = false;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used as the origin for move offsets.
     */
    private float mDownX;
    private float mDownY;
    /**
     * 拖动事件监听器
     */
    private DragListener mOnDragListener;

    /**
     * Attribute indexes for up to five neighbor ids per side; checkAndAddIds reads them in this
     * order.
     */
    private final int[] LEFT_DRAG_IDS = {R.styleable.ShaftView_left_drag_id_1, R.styleable.ShaftView_left_drag_id_2, R.styleable.ShaftView_left_drag_id_3, R.styleable.ShaftView_left_drag_id_4, R.styleable.ShaftView_left_drag_id_5};
    private final int[] RIGHT_DRAG_IDS = {R.styleable.ShaftView_right_drag_id_1, R.styleable.ShaftView_right_drag_id_2, R.styleable.ShaftView_right_drag_id_3, R.styleable.ShaftView_right_drag_id_4, R.styleable.ShaftView_right_drag_id_5};
    private final int[] UP_DRAG_IDS = {R.styleable.ShaftView_top_drag_id_1, R.styleable.ShaftView_top_drag_id_2, R.styleable.ShaftView_top_drag_id_3, R.styleable.ShaftView_top_drag_id_4, R.styleable.ShaftView_top_drag_id_5};
    private final int[] DOWN_DRAG_IDS = {R.styleable.ShaftView_bottom_drag_id_1, R.styleable.ShaftView_bottom_drag_id_2, R.styleable.ShaftView_bottom_drag_id_3, R.styleable.ShaftView_bottom_drag_id_4, R.styleable.ShaftView_bottom_drag_id_5};
    /**
     * 左轴映射
     */
    private ArrayList<Integer> mLeftDragIds = new ArrayList<>();
    /**
     * 右轴映射
     */
    private ArrayList<Integer> mRightDragIds = new ArrayList<>();
    /**
     * 上轴映射
     */
    private ArrayList<Integer> mUpDragIds = new ArrayList<>();
    /**
     * 底轴映射
     */
    private ArrayList<Integer> mDownDragIds = new ArrayList<>();
    private int mColor = 0;
    /**
     * Taken from the shaft_type attribute: 0 means HORIZONTAL, and any other value means VERTICAL.
     */
    private DragDirection mDragType;
    /**
     * X轴方向上的占比
     */
    private int mTransWeight;
    /**
     * X轴方向上的起始份数
     */
    private int mTransWeightIndex;
    /**
     * X轴方向上的总份数
     */
    private int mTransWeightCount;
    /**
     * Y轴方向上的占比，
     */
    private int mVerWeight;
    /**
     * Y轴方向上的起始份数
     */
    private int mVerWeightIndex;
    /**
     * Y轴方向上的总份数
     */
    private int mVerWeightCount;
    /**
     * Cached geometry returned by the getShaft* methods, set by init and by the change* methods;
     * it stays 0 until init runs.
     */
    private float mLeft;
    private float mTop;
    private float mWidth;
    private float mHeight;
    /**
     * 轴大小
     */
    private int mShaftSize = 0;
    /**
     * Smallest cell size passed to the listener on each move, set by init to a sixth of the
     * window; it is 0 before init.
     */
    private float mMinWidth;
    private float mMinHeight;

    public ShaftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取自定义属性值
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShaftView);
        int type = a.getInt(R.styleable.ShaftView_shaft_type, 0);
        if (type == DragDirection.HORIZONTAL.value) {
            mDragType = DragDirection.HORIZONTAL;
        } else {
            mDragType = DragDirection.VERTICAL;
        }
        // Weights default to 1, so a shaft with no weight attributes spans one part, starting one
        // part in, out of a total of one.
        mTransWeight = a.getInt(R.styleable.ShaftView_tran_weight, 1);
        mTransWeightCount = a.getInt(R.styleable.ShaftView_tran_weight_count, 1);
        mTransWeightIndex = a.getInt(R.styleable.ShaftView_tran_weight_index, 1);
        mVerWeight = a.getInt(R.styleable.ShaftView_ver_weight, 1);
        mVerWeightCount = a.getInt(R.styleable.ShaftView_ver_weight_count, 1);
        mVerWeightIndex = a.getInt(R.styleable.ShaftView_ver_weight_index, 1);
        checkAndAddIds(a, LEFT_DRAG_IDS, mLeftDragIds);
        checkAndAddIds(a, RIGHT_DRAG_IDS, mRightDragIds);
        checkAndAddIds(a, UP_DRAG_IDS, mUpDragIds);
        checkAndAddIds(a, DOWN_DRAG_IDS, mDownDragIds);
        a.recycle();

        // Thickness in pixels; init and changeX/changeY subtract half of it, using integer
        // division, to center the shaft on its line.
        mShaftSize = getResources().getDimensionPixelSize(R.dimen.shaft_size);

    }

    /**
     * Keeps only positive ids, in attribute order, so a missing attribute (0) is skipped and
     * duplicates are kept; the list is cleared first.
     */
    private void checkAndAddIds(TypedArray typedArray, int[] ids, ArrayList<Integer> list) {
        list.clear();
        for (int i : ids) {
            int id = typedArray.getResourceId(i, 0);
            if (id > 0) {
                list.add(id);
            }
        }
    }

    /**
     * 改变轴的高度
     */
    public void changeHeight(int newHeight) {
        // Only a vertical shaft changes its height, and an equal value is skipped so no needless
        // relayout is requested.
        if (mDragType == DragDirection.VERTICAL && getLayoutParams().height != newHeight) {
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            layoutParams.height = newHeight;
            this.setLayoutParams(layoutParams);
            mHeight = (float) newHeight;
        }
    }

    /**
     * 改变宽度
     */
    public void changeWidth(int newWidth) {
        // Only a horizontal shaft changes its width; an equal value is skipped.
        if (mDragType == DragDirection.HORIZONTAL && getLayoutParams().width != newWidth) {
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            layoutParams.width = newWidth;
            this.setLayoutParams(layoutParams);
            mWidth = (float) newWidth;
        }
    }

    public void changeX(float x) {
        // For a vertical shaft, x is the center line, so half the shaft size is subtracted to
        // center it; a horizontal shaft uses x as its left edge.
        if (mDragType == DragDirection.VERTICAL) {
            x -= mShaftSize / 2;
        }
        // mLeft is updated only when the position actually changes.
        if (x != getX()) {
            setX(x);
            mLeft = x;
        }
    }

    public void changeY(float y) {
        // For a horizontal shaft, y is the center line and is shifted up by half the shaft size.
        if (mDragType == DragDirection.HORIZONTAL) {
            y -= mShaftSize / 2;
        }
        if (y != getY()) {
            setY(y);
            mTop = y;
        }
    }

    public ArrayList<Integer> getDownDragIds() {
        return mDownDragIds;
    }

    public DragDirection getDragType() {
        return mDragType;
    }

    public ArrayList<Integer> getLeftDragIds() {
        return mLeftDragIds;
    }

    public ArrayList<Integer> getRightDragIds() {
        return mRightDragIds;
    }

    public float getShaftHeight() {
        return mHeight;
    }

    public float getShaftLeft() {
        return mLeft;
    }

    public float getShaftTop() {
        return mTop;
    }

    public float getShaftWidth() {
        return mWidth;
    }

    public ArrayList<Integer> getUpDragIds() {
        return mUpDragIds;
    }

    /**
     * 初始化
     */

    public void init(int windowWidth, int windowHeight) {
        // Integer division: 1080 gives a minimum width of 180.
        mMinWidth = windowWidth / 6;
        mMinHeight = windowHeight / 6;
        // Size of one weight part; for example, a window width of 1080 with a count of 3 gives
        // 360.
        float transWeight = windowWidth * 1.0f / mTransWeightCount;
        float verWeight = windowHeight * 1.0f / mVerWeightCount;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        if (mDragType == DragDirection.VERTICAL) {
            // A vertical shaft is centered on its index line and spans mVerWeight parts in height;
            // with index 1, part 360 and shaft size 10, the left margin is 355.
            layoutParams.leftMargin = (int) (transWeight * mTransWeightIndex) - mShaftSize / 2;
            layoutParams.topMargin = (int) (verWeight * mVerWeightIndex);
            layoutParams.height = (int) (verWeight * mVerWeight);
            layoutParams.width = mShaftSize;
        } else {
            // A horizontal shaft is centered on its vertical index line and spans mTransWeight
            // parts in width.
            layoutParams.leftMargin = (int) (transWeight * mTransWeightIndex);
            layoutParams.topMargin = (int) (verWeight * mVerWeightIndex) - mShaftSize / 2;
            layoutParams.width = (int) (transWeight * mTransWeight);
            layoutParams.height = mShaftSize;
        }
        // Caches the computed geometry before the layout pass, so GridView.updateSize can use it
        // right away.
        mLeft = layoutParams.leftMargin;
        mTop = layoutParams.topMargin;
        mWidth = layoutParams.width;
        mHeight = layoutParams.height;
        this.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mEditMode) {
            if (mColor == 0) {
                // The 99 prefix is the alpha byte of an AARRGGBB color, so the fill is partly
                // transparent over the cells; it is picked once and kept.
                mColor = Color.parseColor("#99" + RandomHex.generate(6));
            }
            canvas.drawColor(mColor);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed, so no further events of that gesture reach
        // this view.
        if (mOnDragListener == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are used because the view itself moves during a drag, which would
            // shift view-relative coordinates.
            mDownX = event.getRawX();
            mDownY = event.getRawY();
            // Passes its own id lists, not copies.
            mOnDragListener.onDragStart(mLeftDragIds, mRightDragIds, mUpDragIds, mDownDragIds, this);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float offsetX = event.getRawX() - mDownX;
            float offsetY = event.getRawY() - mDownY;
            // Offsets are measured from the press point, not from the previous move.
            mOnDragListener.onDragMove(offsetX, offsetY, mMinWidth, mMinHeight, this);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Any other action, such as a cancel, is still consumed but triggers no callback.
            mOnDragListener.onDragEnd();
        }
        return true;
    }

    public void setOnDragListener(DragListener onDragListener) {
        this.mOnDragListener = onDragListener;
    }

    public enum DragDirection {
        /**
         * value is matched against the shaft_type attribute in the constructor.
         */
        HORIZONTAL(0), VERTICAL(1);
        int value;

        DragDirection(int value) {
            this.value = value;
        }
    }

    public interface DragListener {
        void onDragEnd();

        /**
         * 拖动中，偏移量相对按下时的位置计算
         */
        void onDragMove(float offsetX, float offsetY, float minWidth, float minHeight, ShaftView shaft);

        /**
         * Called on press with the ids of the neighbors on each side and this shaft.
         */
        void onDragStart(ArrayList<Integer> leftIds, ArrayList<Integer> rightIds, ArrayList<Integer> upIds, ArrayList<Integer> downIds, ShaftView shaft);
    }
}
