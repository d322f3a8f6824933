package com.torrono.mobile.health.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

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
     * The pager takes its height from the current item's page, measured with unbounded height and
     * then applied as an exact height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = this.pageAt(this.getCurrentItem());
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
     * Applies the last measured height. Does nothing when the page at position is not loaded.
     * The existing layout params must be FrameLayout.LayoutParams, or the cast throws; -1 is
     * MATCH_PARENT width.
     */
    public void resetHeight(int position) {
        this.current = position;
        if (this.pageAt(this.current) != null) {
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

    /**
     * The child showing the page at position, or null when that page is not loaded. Children are
     * not kept in page order (pages past the offscreen limit are removed and others added), so
     * the page is read from the position the pager keeps in each child's layout params.
     */
    private View pageAt(int position) {
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            ViewPager.LayoutParams params = (ViewPager.LayoutParams) child.getLayoutParams();
            try {
                Field field = ViewPager.LayoutParams.class.getDeclaredField("position");
                field.setAccessible(true);
                if (!params.isDecor && field.getInt(params) == position) {
                    return child;
                }
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return null;
    }
}
