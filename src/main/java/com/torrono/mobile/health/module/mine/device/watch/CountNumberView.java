/*
 * Animates its text from 0 to a target number over one second, slowing toward the end, and
 * rewrites the text through the caller's format on every frame.
 */
package com.torrono.mobile.health.module.mine.device.watch;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that counts a number up from zero, formatting each frame with a String.format
 * pattern such as "%1$01.0f".
 */
public class CountNumberView extends AppCompatTextView {
    private static final long DURATION = 1000;
    private ValueAnimator animator;

    public CountNumberView(Context context) {
        super(context);
    }

    public CountNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNumberWithAnimation(float number, String format) {
        // Stops a running count so that two animators do not write the text in turn.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, number);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        // The format receives one float argument, so a pattern such as "%d" throws on the first
        // frame.
        animator.addUpdateListener(animation -> setText(String.format(format, (float) animation.getAnimatedValue())));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // end() jumps to the final value and runs the update listener once more, so the full
            // number is left shown on detach.
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
