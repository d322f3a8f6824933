/*
 * A link movement method that passes taps outside any link on to the TextView's parent, so a
 * clickable row around link text still gets its click. It does this by calling the parent
 * ViewGroup's performClick when the base class leaves a finger-up event unhandled. One lazily
 * created instance is shared.
 */
package com.torrono.mobile.health.dynamic;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * 未点中链接时把点击交给父布局处理
 */
public class ClickThroughLinkMovement extends LinkMovementMethod {

    private static ClickThroughLinkMovement instance;

    /**
     * Creates the instance on first call and returns that same object afterwards. The class holds
     * no per-view state, so one object can serve every TextView.
     */
    public static ClickThroughLinkMovement getInstance() {
        if (instance == null) {
            instance = new ClickThroughLinkMovement();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean touched = super.onTouchEvent(widget, buffer, event);

        // Only ACTION_UP forwards the tap, so each unhandled tap gives the parent exactly one
        // click. The base class's result is returned unchanged, so the TextView's own touch
        // handling is not affected.
        if (!touched && event.getAction() == MotionEvent.ACTION_UP) {
            ViewParent parent = widget.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentViewGroup = (ViewGroup) parent;
                parentViewGroup.performClick();
            }
        }

        return touched;
    }
}
