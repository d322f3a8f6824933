// Stand-in for the views module's banner click callback.
package com.torrono.mobile.module.views.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
