/*
 * Lays out one interval view per sticker time span along a horizontal timeline, turning
 * millisecond start and duration into pixels at one frame width per 1000 ms. The host must call
 * the width setters and setDragCallback before adding items, because addItem reads them when it
 * builds each child. Queries and edits walk the children, read each view's bean and match by
 * sticker. These methods clear draggability before granting it, so they leave at most one child
 * draggable.
 */
package com.torrono.mobile.lib.video.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.torrono.mobile.lib.video.edit.view.sticker.Sticker;

import model.TimeIntervalBean;

import java.util.ArrayList;

/**
 * 时间轴编辑窗口，增加删除逻辑
 *
 */
public class TimeContainerView extends FrameLayout {

    private int mFrameWidth;
    private int mGapWidth;
    private int mMaxTimeIntervalWidth;
    private VideoAddStickerIntervalView.DragCallback mCallback;
    /**
     * Hand width in pixels for 18 dp. It must equal the one in VideoAddStickerIntervalView so that
     * the start position computed there reverses the offset applied here.
     */
    private int mHandWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());

    public TimeContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 增加显示
     * @param bean 时间段数据
     * @param isLast 是否为最后一个，最后一个可拖动
     */
    public void addItem(TimeIntervalBean bean, boolean isLast) {
        if (bean == null) return;
        clearItemDraggable();
        // The left margin puts the interval's inner edge at the start time, with the left hand
        // hanging outside it: gap 540, start 2000 ms, frame width 100 and hand 54 give 540 + 200 -
        // 54 = 686.
        int timeIntervalStartX = (int) (mGapWidth + (float) bean.getStartPosition() / 1000 * mFrameWidth
                - mHandWidth);
        int timeIntervalWidth = (int) ((float) bean.getDuration() / 1000 * mFrameWidth);

        VideoAddStickerIntervalView stickerInterval = new VideoAddStickerIntervalView(this.getContext(), bean,
                timeIntervalWidth, mFrameWidth, mGapWidth, isLast);
        // Every child gets the same maximum width, and only the mask inside is sized to the
        // duration; 1500 ms at frame width 100 gives 150 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                mMaxTimeIntervalWidth,
                LayoutParams.MATCH_PARENT);
        params.leftMargin = timeIntervalStartX;
        stickerInterval.setOnDragCallback(mCallback);
        this.addView(stickerInterval, params);
    }

    /**
     * 删除之前的时间交互view并根据新的bean重新生成bean对应的布局
     */
    public void addItemsAndClear(ArrayList<TimeIntervalBean> beans) {
        this.removeAllViews();
        if(beans == null) return;
        for(int i=0; i < beans.size(); i++) {
            TimeIntervalBean bean = beans.get(i);
            // Only the last bean gets a draggable view, since each addItem first clears
            // draggability on the existing children.
            if (i == beans.size() - 1) {
                addItem(bean, true);
            } else {
                addItem(bean, false);
            }
        }
    }

    public TimeIntervalBean changeDragSelect(Sticker sticker) {
        clearItemDraggable();
        for (int i = 0; i < getChildCount(); i++) {
            VideoAddStickerIntervalView view = ((VideoAddStickerIntervalView) getChildAt(i));
            TimeIntervalBean bean = view.getBean();
            // The bean read here is a copy, so the caller can read the returned value, but
            // changing it does not alter the view.
            if (bean.getSticker().equals(sticker)) {
                view.setDraggable(true);
                return bean;
            }
        }
        return null;
    }

    /**
     * 输入时间，将时间点之后的操作去除
     * @param time 时间，单位为毫秒
     */
    public void checkTimeIntervalList(long time) {
        for (int i = 0; i < getChildCount(); i++) {
            VideoAddStickerIntervalView stickerInterval = (VideoAddStickerIntervalView) getChildAt(i);
            TimeIntervalBean bean = stickerInterval.getBean();
            // With time 5000, an interval starting at 4200 is dropped because it lies within 1000
            // ms of the cut. One starting at 3000 with duration 2500 ends at 5500 and is trimmed
            // to 2000. The i-- revisits the index that the removal shifted down.
            if (bean.getStartPosition() >= time - 1000) {
                // 开始时间超出阈值，直接整个去除
                this.removeView(stickerInterval);
                i--;
            } else if (bean.getStartPosition() + bean.getDuration() > time) {
                bean.setDuration(time - bean.getStartPosition());
                // update stores the trimmed copy as the view's bean and resizes its mask, which is
                // how the new duration takes effect.
                stickerInterval.update(bean);
            }
        }
    }

    public void clearItemDraggable() {
        for (int i = 0; i < getChildCount(); i++) {
            ((VideoAddStickerIntervalView) getChildAt(i)).setDraggable(false);
        }
    }

    public boolean containsSticker(Sticker sticker) {
        boolean result = false;
        for (int i = 0; i < getChildCount(); i++) {
            VideoAddStickerIntervalView view = ((VideoAddStickerIntervalView) getChildAt(i));
            TimeIntervalBean bean = view.getBean();
            if (bean.getSticker().equals(sticker)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public ArrayList<TimeIntervalBean> getTimeIntervalList() {
        ArrayList<TimeIntervalBean> result = new ArrayList<>();
        // The order follows the child list, which bringToFront calls in the interval views
        // rearrange, so it is z-order rather than insertion order.
        for (int i = 0; i < getChildCount(); i++) {
            TimeIntervalBean bean = ((VideoAddStickerIntervalView) getChildAt(i)).getBean();
            result.add(bean);
        }
        return result;
    }

    public void removeBySticker(Sticker sticker) {
        for (int i = 0; i < getChildCount(); i++) {
            VideoAddStickerIntervalView stickerInterval = (VideoAddStickerIntervalView) getChildAt(i);
            if (stickerInterval.getBean().getSticker().equals(sticker)) {
                this.removeView(stickerInterval);
                break;
            }
        }
    }

    public void setDragCallback(VideoAddStickerIntervalView.DragCallback callback) {
        mCallback = callback;
    }

    public void setFrameWidth(int frameWidth) {
        mFrameWidth = frameWidth;
    }

    public void setGapWidth(int gapWidth) {
        mGapWidth = gapWidth;
    }

    public void setMaxTimeIntervalWidth(int maxWidth) {
        mMaxTimeIntervalWidth = maxWidth;
    }

}
