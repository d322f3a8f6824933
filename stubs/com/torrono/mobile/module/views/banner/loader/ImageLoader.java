// Stand-in for the views module's banner image pages: each page is an ImageView.
package com.torrono.mobile.module.views.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context, Object path, int position) {
        return new ImageView(context);
    }

    @Override
    public void onBannerClick(int position) {
    }
}
