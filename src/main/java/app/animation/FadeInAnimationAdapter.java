/*
 * Fade-in decorator: each item that AnimationAdapter chooses to animate has its alpha run from
 * startAlpha up to 1, over the shared duration and interpolator.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 渐显 RecyclerView Adapter 装饰
 */
public class FadeInAnimationAdapter extends AnimationAdapter {

    private final float startAlpha;

    public FadeInAnimationAdapter(RecyclerView.Adapter adapter) {
        // The default start of 0 makes items begin fully transparent.
        this(adapter, 0.0f);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1.0f)};
    }

    public FadeInAnimationAdapter(RecyclerView.Adapter adapter, float startAlpha) {
        super(adapter);
        this.startAlpha = startAlpha;
    }
}
