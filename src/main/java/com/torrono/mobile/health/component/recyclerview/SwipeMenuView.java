/*
 * onMeasure measures child 0 with the parent's specs and measures the other children with free
 * width at child 0's height, summing their widths into menuWidth. Layout places the children left
 * to right, so the menu starts past the measured width. Swipes scroll the whole group horizontally
 * between 0 and menuWidth. On release a Scroller animates to fully open or closed, stepped by
 * computeScroll.
 */
package com.torrono.mobile.health.component.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * List row that slides left to uncover a menu. The first child is the row's content and fills the
 * width; the other children are the menu buttons laid out to its right. Released past half the
 * menu width the row stays open, otherwise it closes.
 */
public class SwipeMenuView extends ViewGroup {
    /**
     * Horizontal distance in pixels a finger must move before a gesture counts as a swipe; shorter
     * moves stay with the children.
     */
    private final int touchSlop;
    private final Scroller scroller;
    private boolean swipeEnable = true;
    /**
     * Recomputed on each measure; 0 when no menu child is visible, and then swiping is off.
     */
    private int menuWidth;
    private float downX;
    private float downY;
    /**
     * Previous x of the gesture, so each move scrolls by the change since the last event.
     */
    private float lastX;
    /**
     * Set once this view has taken the gesture from its children.
     */
    private boolean dragging;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Disabling closes the row at once and stops any open or close animation that is running.
        if (!swipeEnable) {
            scroller.abortAnimation();
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        // Reset before summing, so a second measure pass does not add to the old width.
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // If child 0 is GONE, the next child is measured as a menu item while height is still
            // 0.
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            } else {
                // Menu children get unlimited width and, once the content has a height, exactly
                // that height; with zero content height their height is free.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, height > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED));
                menuWidth += child.getMeasuredWidth();
            }
        }
        // Only the content width counts; the menu lies beyond it and comes into view only by
        // scrolling.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // With content 300 px wide and no padding, the first menu child starts at x=300.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off or no menu, every event goes to the children.
        if (!swipeEnable || menuWidth == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // lastX is seeded here as well, because onTouchEvent does not see this DOWN when a
                // child handles it.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Takes the gesture only when the horizontal move passes touchSlop and beats the
                // vertical one; dx=20 and dy=5 with a slop of 8 starts a drag. The parent is then
                // told not to intercept, so the list does not scroll vertically.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent and a CANCEL to the child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable || menuWidth == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Returning true on DOWN keeps the later events of this gesture coming here when
                // no child consumed the DOWN.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving 10 px left raises scrollX by 10; the result is clamped to [0,
                // menuWidth].
                int target = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Snaps open when more than half the menu shows: with menuWidth 160, scrollX 81
                // ends at 160 and 80 ends at 0.
                int end = getScrollX() > menuWidth / 2 ? menuWidth : 0;
                // Animates over 200 ms; invalidate leads to computeScroll, which steps the
                // Scroller.
                scroller.startScroll(getScrollX(), 0, end - getScrollX(), 0, 200);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        // Keeps invalidating until the Scroller finishes, so each frame moves the row one step.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }
}
