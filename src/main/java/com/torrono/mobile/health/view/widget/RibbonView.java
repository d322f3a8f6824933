/*
 * An ImageView that plays a fixed list of 54 ribbon frames in a loop at 12 frames per second
 * through FrameAnimator. The constructor builds the animation right away, which shows the first
 * frame and allocates the reusable bitmap sized to it. startAnim and stopAnim delegate to that
 * animation. The isAnimationStart flag makes stopAnim act only after startAnim, because stopping
 * also hides the view.
 */
package com.torrono.mobile.health.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.torrono.mobile.health.R;

public class RibbonView extends AppCompatImageView {
    /**
     * Field initializers run before the constructor body, so this array is already filled when it
     * is passed to createAnimation.
     */
    private final int[] mRibbonAnimFrames = new int[]{
            R.drawable.health_list_anim_ribbon_01,
            R.drawable.health_list_anim_ribbon_02,
            R.drawable.health_list_anim_ribbon_03,
            R.drawable.health_list_anim_ribbon_04,
            R.drawable.health_list_anim_ribbon_05,
            R.drawable.health_list_anim_ribbon_06,
            R.drawable.health_list_anim_ribbon_07,
            R.drawable.health_list_anim_ribbon_08,
            R.drawable.health_list_anim_ribbon_09,
            R.drawable.health_list_anim_ribbon_10,
            R.drawable.health_list_anim_ribbon_11,
            R.drawable.health_list_anim_ribbon_12,
            R.drawable.health_list_anim_ribbon_13,
            R.drawable.health_list_anim_ribbon_14,
            R.drawable.health_list_anim_ribbon_15,
            R.drawable.health_list_anim_ribbon_16,
            R.drawable.health_list_anim_ribbon_17,
            R.drawable.health_list_anim_ribbon_18,
            R.drawable.health_list_anim_ribbon_19,
            R.drawable.health_list_anim_ribbon_20,
            R.drawable.health_list_anim_ribbon_21,
            R.drawable.health_list_anim_ribbon_22,
            R.drawable.health_list_anim_ribbon_23,
            R.drawable.health_list_anim_ribbon_24,
            R.drawable.health_list_anim_ribbon_25,
            R.drawable.health_list_anim_ribbon_26,
            R.drawable.health_list_anim_ribbon_27,
            R.drawable.health_list_anim_ribbon_28,
            R.drawable.health_list_anim_ribbon_29,
            R.drawable.health_list_anim_ribbon_30,
            R.drawable.health_list_anim_ribbon_31,
            R.drawable.health_list_anim_ribbon_32,
            R.drawable.health_list_anim_ribbon_33,
            R.drawable.health_list_anim_ribbon_34,
            R.drawable.health_list_anim_ribbon_35,
            R.drawable.health_list_anim_ribbon_36,
            R.drawable.health_list_anim_ribbon_37,
            R.drawable.health_list_anim_ribbon_38,
            R.drawable.health_list_anim_ribbon_39,
            R.drawable.health_list_anim_ribbon_40,
            R.drawable.health_list_anim_ribbon_41,
            R.drawable.health_list_anim_ribbon_42,
            R.drawable.health_list_anim_ribbon_43,
            R.drawable.health_list_anim_ribbon_44,
            R.drawable.health_list_anim_ribbon_45,
            R.drawable.health_list_anim_ribbon_46,
            R.drawable.health_list_anim_ribbon_47,
            R.drawable.health_list_anim_ribbon_48,
            R.drawable.health_list_anim_ribbon_49,
            R.drawable.health_list_anim_ribbon_50,
            R.drawable.health_list_anim_ribbon_51,
            R.drawable.health_list_anim_ribbon_52,
            R.drawable.health_list_anim_ribbon_53,
            R.drawable.health_list_anim_ribbon_54
    };
    /**
     * At 12 fps the frame delay is 1000 / 12 = 83 ms, so one pass over the 54 frames takes about
     * 54 × 83 = 4482 ms.
     */
    private final int FPS = 12;
    private final FrameAnimator.FrameAnimation animation;
    /**
     * Records whether startAnim ran since the last stopAnim, so stopAnim can skip stopping and
     * hiding a view that was never started.
     */
    private boolean isAnimationStart;

    public RibbonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Passes this view itself, so the first ribbon frame is drawn as soon as the view is
        // inflated.
        animation = FrameAnimator.getInstance().createAnimation(this, mRibbonAnimFrames, FPS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing is stopped on detach; the posted loop keeps ticking, skipping frame changes
        // while the view is not shown, until stopAnim runs or the view is collected.
        super.onDetachedFromWindow();
    }

    public void startAnim() {
        // animation is final and assigned in the only constructor, so it is non-null whenever the
        // constructor returned.
        if (animation != null) {
            animation.start();
            isAnimationStart = true;
        }
    }

    public void stopAnim() {
        // The guard keeps a stopAnim without a prior startAnim from setting the view to GONE.
        if (animation != null && isAnimationStart) {
            animation.stop();
            isAnimationStart = false;
        }
    }
}
