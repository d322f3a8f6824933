/*
 * Turns detected gestures on a page image into OnImageTapListener calls carrying that image view
 * and its page index, read from the owning ImageTouchListener.
 */
package com.torrono.mobile.health.dynamic.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ImageTouchListener touchListener;

    TapGestureListener(ImageTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (touchListener.pagerAdapter.listener != null) {
            touchListener.pagerAdapter.listener.onImageDoubleTap(touchListener.imageView, touchListener.position);
            return true;
        }
        return super.onDoubleTap(e);
    }

    /**
     * Confirmed single taps fire only after the double-tap window passes, so a double tap does not
     * also report a single tap. Without a listener the default result is returned.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (touchListener.pagerAdapter.listener != null) {
            touchListener.pagerAdapter.listener.onImageSingleTap(touchListener.imageView, touchListener.position);
            return true;
        }
        return super.onSingleTapConfirmed(e);
    }
}
