/*
 * Supplies ViewPager pages for a list of image URLs, one inflated page per item, with the image
 * loaded through ImageUtils2 and a play icon for video files. Each page gets an
 * ImageTouchListener, whose gestures are reported through the OnImageTapListener set here.
 */
package com.torrono.mobile.health.dynamic.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.torrono.mobile.health.R;
import com.torrono.tv.lib.utils.resource.FileUtil;

import java.util.List;

import image.ImageUtils2;

public class ImagePagerAdapter extends PagerAdapter {
    private List<String> images;
    /**
     * Package-private so TapGestureListener can read it when a tap happens; while it is null, taps
     * are consumed but not reported.
     */
    OnImageTapListener listener;
    /**
     * Chooses which ImageUtils2 loader each page uses. It is true unless changed and affects only
     * pages created after it is set.
     */
    private boolean thumbnailMode = true;

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setThumbnailMode(boolean thumbnailMode) {
        this.thumbnailMode = thumbnailMode;
    }

    public void setOnImageTapListener(OnImageTapListener listener) {
        this.listener = listener;
    }

    /**
     * Every page removes its view directly, including positions beyond the current list and any
     * position while images is null.
     */
    @Override
    public void destroyItem(@androidx.annotation.NonNull ViewGroup container, int position, @androidx.annotation.NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @NonNull
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // images must be set before the pager asks for pages; the pager asks only for positions
        // below getCount.
        String url = images.get(position);
        View layout = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_image, container, false);
        // The page view is added to the container and also returned as the page key, which
        // isViewFromObject matches by identity and destroyItem removes.
        container.addView(layout);

        ImageView view = layout.findViewById(R.id.img);
        ImageView fold = layout.findViewById(R.id.icon_play);
        if (FileUtil.isVideo(url)) {
            fold.setVisibility(View.VISIBLE);
        } else {
            fold.setVisibility(View.GONE);
        }
        if (thumbnailMode) {
            ImageUtils2.loadImageWithPlaceholder(container.getContext(), url, R.drawable.img_default_white_bg, view);
        } else {
            ImageUtils2.loadImageWithPlaceholderOnly(container.getContext(), url, R.drawable.img_default_white_bg, view);
        }
        // The listener carries this adapter and the page index, so taps report the image's index
        // within the list.
        view.setOnTouchListener(new ImageTouchListener(this, container, view, position));
        return layout;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface OnImageTapListener {
        void onImageDoubleTap(ImageView imageView, int post);

        void onImageSingleTap(ImageView imageView, int post);
    }
}
