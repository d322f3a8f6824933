// Stand-in for the views module's banner layout manager: a horizontal list whose page changes
// are reported to a listener.
package com.torrono.mobile.module.views.banner.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class BannerLayoutManager extends LinearLayoutManager {

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public BannerLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
