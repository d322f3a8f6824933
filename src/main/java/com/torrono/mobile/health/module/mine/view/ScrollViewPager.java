/*
 * A ViewPager that does not turn the page while the user drags horizontally inside an embedded
 * WebView. When the pager asks whether a child can scroll, a view whose runtime class is exactly
 * android.webkit.WebView always answers yes, so the drag stays with it; every other view gets the
 * standard ViewPager check.
 */
package com.torrono.mobile.health.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScrollViewPager extends ViewPager {

    private static final String TAG = "ScrollViewPager";

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // WebView 内部自行处理横向滑动，不交给 ViewPager 翻页
    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {

        Log.d(TAG, "canScroll() called with: v = [" + v.getClass().getName() + "]");

        // The exact class name is compared, so subclasses of WebView do not match and go through
        // the default check.
        if (v.getClass().getName().equals("android.webkit.WebView")) {

            return true;

        } else {

            return super.canScroll(v, checkV, dx, x, y);

        }

    }
}
