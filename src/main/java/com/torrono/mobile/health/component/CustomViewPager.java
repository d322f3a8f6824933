package com.torrono.mobile.health.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private int current;
    private int viewHeight = 0;
    private boolean scrollable = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollable() {
        return this.scrollable;
    }

    /**
     * When not scrollable, taking every touch blocks paging and also keeps child views from
     * receiving touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent) {
        if (!this.scrollable) {
            return true;
        } else {
            return super.onInterceptTouchEvent(motionevent);
        }
    }

    /**
     * The pager takes its height from the child at the current item's index, measured with
     * unbounded height and then applied as an exact height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = this.getChildAt(this.getCurrentItem());
        if (view != null) {
            view.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            this.viewHeight = view.getMeasuredHeight();
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.viewHeight, View.MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        if (!this.scrollable) {
            return true;
        } else {
            return super.onTouchEvent(motionevent);
        }
    }

    /**
     * Applies the last measured height. Does nothing when position is not below the child count.
     * The existing layout params must be FrameLayout.LayoutParams, or the cast throws; -1 is
     * MATCH_PARENT width.
     */
    public void resetHeight(int position) {
        this.current = position;
        if (this.getChildCount() > this.current) {
            FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) this.getLayoutParams();
            if (layoutparams == null) {
                layoutparams = new FrameLayout.LayoutParams(-1, this.viewHeight);
            } else {
                layoutparams.height = this.viewHeight;
            }
            setLayoutParams(layoutparams);
        }
    }

    public void setScrollable(boolean flag) {
        this.scrollable = flag;
    }
}
