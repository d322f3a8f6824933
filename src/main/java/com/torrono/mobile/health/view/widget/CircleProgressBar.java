/*
 * Adds nothing to ProgressBar; both constructors pass straight through, so its look comes from the
 * style and attributes given in the layout.
 */
package com.torrono.mobile.health.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Round spinning progress indicator.
 */
public class CircleProgressBar extends ProgressBar {

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
