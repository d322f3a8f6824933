/*
 * Watches touches passing to the child views and takes over the gesture once it becomes a clear
 * vertical drag. From then on, onTouchEvent moves the whole view by the finger's vertical offset
 * and reports it through SwipeListener. On release it either reports a close, or animates back and
 * reports a cancel. CanSwipeListener, when set, can refuse the takeover.
 */
package com.torrono.mobile.health.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps a full-screen preview: a vertical drag moves the content with the finger and reports the
 * distance dragged (px); released past a sixth of the height it closes, otherwise it springs back.
 */
public class DragToCloseWrapperView extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private CanSwipeListener canSwipeListener;
    private SwipeListener swipeListener;

    public interface CanSwipeListener {
        boolean canSwipe();
    }

    public interface SwipeListener {
        void onClose();

        void onDrag(float offsetPercent);

        void onCancel();
    }

    public DragToCloseWrapperView(Context context) {
        this(context, null);
    }

    public DragToCloseWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGestureListener(CanSwipeListener listener) {
        canSwipeListener = listener;
    }

    public void setOnSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so moving this view with setTranslationY does
                // not change the measured offset.
                downX = ev.getRawX();
                downY = ev.getRawY();
                // Each new touch starts as not dragging, which clears any state left from the
                // previous gesture.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // Takes over only for one finger, past the touch slop, and when the movement is
                // more than twice as vertical as horizontal. With a slop of 24 px, dy 30 and dx 10
                // qualifies, but dy 30 and dx 20 does not.
                if (ev.getPointerCount() == 1 && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) * 2
                        && (canSwipeListener == null || canSwipeListener.canSwipe())) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once this is true, the rest of the gesture goes to onTouchEvent instead of to the
        // children.
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getRawY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The view follows the finger both up and down, but the distance reported is
                // unsigned.
                setTranslationY(dy);
                if (swipeListener != null) {
                    swipeListener.onDrag(Math.abs(dy));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A cancel always springs back. On a 1200 px tall view, the content must be
                // released more than 200 px away to close. Closing leaves the translation in place
                // for the listener to deal with.
                if (Math.abs(dy) > getHeight() / 6f && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (swipeListener != null) {
                        swipeListener.onClose();
                    }
                } else {
                    animate().translationY(0).setDuration(200).start();
                    if (swipeListener != null) {
                        swipeListener.onCancel();
                    }
                }
                break;
            default:
                break;
        }
        // Every event of a drag is consumed.
        return true;
    }
}
