// Stand-in for SwipeBack's helper (cn.simonlee.widget.swipeback): a drag that starts at the
// activity's left edge moves its content with the finger; released past a third of the width it
// closes the activity, otherwise the content slides back.
package cn.simonlee.widget.swipeback;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeBackHelper {

    private final Activity activity;
    private final int touchSlop;
    private int edgeSize;
    private boolean swipeEnabled = true;
    private boolean tracking;
    private boolean swiping;
    private float downX;
    private float downY;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        this.edgeSize = (int) (20 * activity.getResources().getDisplayMetrics().density);
    }

    /** Width in pixels of the strip at the left edge where a swipe may start. */
    public void setEdgeSize(int edgeSize) {
        this.edgeSize = edgeSize;
    }

    /** Turns the swipe-back gesture on or off. */
    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    private View content() {
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /** Sees each touch event first; returns true while it is handling a swipe. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                tracking = swipeEnabled && downX <= edgeSize;
                swiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!tracking || content == null) {
                    return false;
                }
                float dx = ev.getRawX() - downX;
                if (!swiping && dx > touchSlop && dx > Math.abs(ev.getRawY() - downY)) {
                    swiping = true;
                }
                if (swiping) {
                    content.setTranslationX(Math.max(0, dx));
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = swiping;
                if (swiping && content != null) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && content.getTranslationX() > content.getWidth() / 3f) {
                        activity.finish();
                    } else {
                        content.animate().translationX(0).start();
                    }
                }
                tracking = false;
                swiping = false;
                return handled;
            default:
                return swiping;
        }
    }
}
