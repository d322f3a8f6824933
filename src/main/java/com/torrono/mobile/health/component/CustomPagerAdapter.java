/*
 * PagerAdapter whose pages are View objects given up front. instantiateItem adds the view at a
 * position to the container and returns that view as the page key. isViewFromObject matches key
 * and view by identity, and destroyItem removes the view again.
 */
package com.torrono.mobile.health.component;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 以现成的 View 作为页面的 ViewPager 适配器
 */
public class CustomPagerAdapter extends PagerAdapter {
    private final List<View> views;

    public CustomPagerAdapter(List<View> views) {
        // The list reference is kept, not copied, so later changes to it reach the adapter only
        // after notifyDataSetChanged.
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // addView throws IllegalStateException when the view already has a parent, so destroyItem
        // must have removed it before the pager asks for that position again.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
