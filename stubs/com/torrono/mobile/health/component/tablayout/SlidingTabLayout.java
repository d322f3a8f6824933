// Stand-in for the tab layout widget's SlidingTabLayout (kept by the code in this package): tabs
// titled for the pages of a ViewPager, kept in step with it both ways.
package com.torrono.mobile.health.component.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.torrono.mobile.health.component.tablayout.bean.TabEntity;
import com.torrono.mobile.health.component.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class SlidingTabLayout extends CommonTabLayout {

    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub checks none of the inputs: empty titles give no tabs, and null titles throw a
     * NullPointerException in the loop below. The library instead throws IllegalStateException for
     * a null pager or adapter, empty titles, or a title count that differs from the page count.
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        for (String title : titles) {
            entities.add(new TabEntity(title, 0, 0));
        }
        setTabData(entities);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != currentTab) {
                    SlidingTabLayout.super.setCurrentTab(position);
                }
            }
        });
        super.setCurrentTab(viewPager.getCurrentItem());
    }

    @Override
    public void setCurrentTab(int currentTab) {
        super.setCurrentTab(currentTab);
        if (viewPager != null && viewPager.getCurrentItem() != currentTab) {
            viewPager.setCurrentItem(currentTab);
        }
    }
}
