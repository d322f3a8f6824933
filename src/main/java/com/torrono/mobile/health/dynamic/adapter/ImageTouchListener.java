/*
 * Feeds every touch on a page image into a GestureDetector that reports taps through
 * TapGestureListener. It keeps the adapter, image view and page index for those callbacks.
 */
package com.torrono.mobile.health.dynamic.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class ImageTouchListener implements View.OnTouchListener {

    final ImagePagerAdapter pagerAdapter;
    final ViewGroup container;
    final ImageView imageView;
    final int position;

    final GestureDetector gestureDetector;

    ImageTouchListener(ImagePagerAdapter pagerAdapter, ViewGroup container, ImageView imageView, int position) {
        this.pagerAdapter = pagerAdapter;
        this.container = container;
        this.imageView = imageView;
        this.position = position;
        gestureDetector = new GestureDetector(container.getContext(), new TapGestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true claims every event, so the detector sees whole gestures, including the
        // second tap of a double tap.
        return true;
    }
}
