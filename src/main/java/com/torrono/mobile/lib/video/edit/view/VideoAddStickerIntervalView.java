/*
 * Shows one sticker's time span as a mask with left and right handles, and turns touches on them
 * into resize, scroll and select calls to a DragCallback. Dragging the left handle moves the view
 * while its right edge stays put, and dragging the right handle changes only the mask width. Each
 * resize asks canResize first, then rewrites the bean's duration from pixels, plus the start for
 * the left handle. Mask touches report scroll deltas, and a tap without movement reports a
 * selection.
 */
package com.torrono.mobile.lib.video.edit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrono.mobile.lib.video.edit.R;

import model.TimeIntervalBean;

/**
 * 视频编辑中用于显示操作贴图时间段的view，可以拖动和编辑
 * 毫秒和像素单位的换算在该类中进行，bean中的start&duration单位全部为毫秒
 */
public class VideoAddStickerIntervalView extends ConstraintLayout implements View.OnTouchListener, View.OnClickListener {

    private float mFrameWidth;
    private int mGapWidth;
    private int mHandWidth;
    /**
     * Last raw X of the current gesture, shared by all three touch handlers; each MOVE reads the
     * delta from it and then replaces it.
     */
    private float mDownX = 0;
    private AddTextMaskView mMaskView;
    private View mVLeft;
    private View mVLeftHand;
    private View mVRight;
    private View mVRightHand;
    private DragCallback mOnDragCallback;
    private boolean mIsDraggable = true;
    private int mOriginMaskWidth;
    private float mOriginX;
    private TimeIntervalBean mBean;
    private boolean mNeedCallbackDragSelectChange;


    public VideoAddStickerIntervalView(Context context, TimeIntervalBean bean, int originWidth, int frameWidth,
                                       int viewWidth, boolean draggable) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_video_add_sticker_interval, this, true);
        mBean = bean;
        mOriginMaskWidth = originWidth;
        mFrameWidth = frameWidth;
        // The value passed as viewWidth is stored as the gap width, which turns the view's x
        // position back into a start time.
        mGapWidth = viewWidth;
        mIsDraggable = draggable;
        initView();
        initData();
        // initView must run before initData and initListener, because both use the views it finds.
        initListener();
    }


    private void initData() {
        mHandWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        ViewGroup.LayoutParams maskLayoutParams = mMaskView.getLayoutParams();
        maskLayoutParams.width = mOriginMaskWidth;
        mMaskView.setLayoutParams(maskLayoutParams);
        setDraggable(mIsDraggable);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        mVLeft.setOnTouchListener(this);
        mVLeftHand.setOnTouchListener(this);
        mVRight.setOnTouchListener(this);
        mVRightHand.setOnTouchListener(this);
        mMaskView.setOnClickListener(this);
        mMaskView.setOnTouchListener(this);
    }

    private void initView() {
        mVLeft = findViewById(R.id.v_left);
        mVLeftHand = findViewById(R.id.v_left_hand);
        mMaskView = findViewById(R.id.mask_view);
        mVRight = findViewById(R.id.v_right);
        mVRightHand = findViewById(R.id.v_right_hand);
    }

    private void onDragEnd() {
        // Only reached from the drag handlers, which return early when no callback is set.
        mOnDragCallback.onDragEnd2();
    }

    private void onLeftDrag(MotionEvent event) {
        if (mOnDragCallback == null) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getRawX();
            mOriginMaskWidth = mMaskView.getWidth();
            mOriginX = getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // dx is positive when the finger moves left, so newX shifts left by that amount and
            // the width grows to keep newX plus width at the original right edge.
            int dx = (int) (mDownX - event.getRawX());
            mDownX = event.getRawX();
            if (dx == 0) return;
            float newX = getX() - dx;
            int currentWidth = (int) (mOriginMaskWidth + mOriginX - newX);
            boolean canResize = mOnDragCallback.canResize(newX, currentWidth, mHandWidth, true);
            if (canResize) {
                ViewGroup.LayoutParams maskLayoutParams = mMaskView.getLayoutParams();
                // 实时更新childView长度和位置
                maskLayoutParams.width = currentWidth;
                mMaskView.setLayoutParams(maskLayoutParams);
                setX(newX);
                // Duration is width over frame width, times 1000, so 150 px at frame width 100
                // gives 1500 ms.
                mBean.setDuration((long) (currentWidth / mFrameWidth * 1000));
                // Reverses the left margin offset from TimeContainerView: x 686, gap 540, hand 54
                // and frame width 100 give (686 - 540 + 54) / 100 * 1000 = 2000 ms.
                mBean.setStartPosition((long) ((newX - mGapWidth + mHandWidth) / mFrameWidth * 1000));
                mOnDragCallback.onStartTimeChanged(mBean.getDuration());
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            onDragEnd();
        }
    }

    private void onMove(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getRawX();
            // A touch counts as a tap until a MOVE with a nonzero delta clears this flag, and
            // onClick reads it to decide whether to report a selection.
            mNeedCallbackDragSelectChange = true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int dx = (int) (mDownX - event.getRawX());
            mDownX = event.getRawX();
            if (mOnDragCallback != null && dx != 0) {
                // 如果有移动行为,则不需要执行select变化的回调
                mNeedCallbackDragSelectChange = false;
                mOnDragCallback.onMoveScroll(dx);
            }
        }
    }

    private void onRightDrag(MotionEvent event) {
        if (mOnDragCallback == null) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getRawX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int dx = (int) (mDownX - event.getRawX());
            mDownX = event.getRawX();
            if (dx == 0) return;
            // Moving the finger right makes dx negative and widens the mask. The x position is
            // unchanged, so the start time stays as it was.
            int currentWidth = mMaskView.getWidth() - dx;
            boolean canResize = mOnDragCallback.canResize(getX(), currentWidth, mHandWidth, false);
            if (canResize) {
                ViewGroup.LayoutParams maskLayoutParams = mMaskView.getLayoutParams();
                maskLayoutParams.width = currentWidth;
                mMaskView.setLayoutParams(maskLayoutParams);
                mBean.setDuration((long) (currentWidth / mFrameWidth * 1000));
                mOnDragCallback.onStartTimeChanged(mBean.getDuration());
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            onDragEnd();
        }
    }

    public TimeIntervalBean getBean() {
        // 和外部交互使用副本
        return mBean.copy();
    }

    @Override
    public void onClick(View v) {
        if (mOnDragCallback != null && mNeedCallbackDragSelectChange) {
            mOnDragCallback.onSelectChanged(this, mIsDraggable, mBean.getDuration());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 移动到最前
        bringToFront();
        // The bringToFront above runs on every touch event on any part, raising this view above
        // its siblings and reordering the container's children.
        if (v.getId() == R.id.mask_view) {
            onMove(event);
            // 不消费事件，使点击回调仍可触发
            return false;
        } else if (v.getId() == R.id.v_left || v.getId() == R.id.v_left_hand){
            onLeftDrag(event);
        } else {
            onRightDrag(event);
        }
        // Handles consume the event so that they keep receiving MOVE and UP after DOWN. Any part
        // other than the mask and the left parts is handled as the right handle.
        return true;
    }

    public void setDraggable(boolean draggable) {
        mIsDraggable = draggable;
        if (mIsDraggable) {
            mVLeft.setVisibility(VISIBLE);
            mVLeftHand.setVisibility(VISIBLE);
            mVRight.setVisibility(VISIBLE);
            mVRightHand.setVisibility(VISIBLE);
            bringToFront();
        } else {
            // INVISIBLE keeps the handles' layout space, so hiding them does not shift the mask.
            mVLeft.setVisibility(INVISIBLE);
            mVLeftHand.setVisibility(INVISIBLE);
            mVRight.setVisibility(INVISIBLE);
            mVRightHand.setVisibility(INVISIBLE);
        }
        mMaskView.setIsDragging(mIsDraggable);
    }

    /**
     * 用于和外界交互的一些方法
     */
    public void setOnDragCallback(DragCallback callback) {
        mOnDragCallback = callback;
    }

    /**
     * Resizes the mask from the bean's duration, so 2000 ms at frame width 100 gives 200 px, then
     * adopts the bean as stored. The view's x position is not changed.
     */
    public void update(TimeIntervalBean bean) {
        int timeIntervalWidth = (int) ((float) bean.getDuration() / 1000 * mFrameWidth);
        ViewGroup.MarginLayoutParams maskLayoutParams = ((ViewGroup.MarginLayoutParams) mMaskView.getLayoutParams());
        maskLayoutParams.width = timeIntervalWidth;
        mMaskView.setLayoutParams(maskLayoutParams);
        mBean = bean;
    }

    public interface DragCallback {
        // 手松开后调用的回调
        void onDragEnd2();

        // 告诉外界时间段改变了
        void onStartTimeChanged(long duration);

        // 拖动事件
        void onMoveScroll(int dx);

        // 点击事件
        void onSelectChanged(VideoAddStickerIntervalView view, boolean isDraggable, long duration);

        /**
         * 是否可以resize
         *
         * @param newX      newX
         * @param newWidth  newWidth
         * @param handWidth 把手的宽度
         * @param isLeft    拖动的是左边把手还是右边把手？
         * @return true or false
         */
        boolean canResize(float newX, int newWidth, int handWidth, boolean isLeft);

    }

}
