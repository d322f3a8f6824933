// Stand-in for the views module's banner page contract: makes and fills the view of each page.
package com.torrono.mobile.module.views.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T view);

    T createImageView(Context context, Object path, int position);

    void onBannerClick(int position);
}
