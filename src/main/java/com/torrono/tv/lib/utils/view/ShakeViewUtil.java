/*
 * Shakes a view back and forth along one axis. The single current animator, its view, amplitude
 * and direction are kept in static fields, so only one shake is tracked at a time. A call that
 * matches the running shake's view, direction and amplitude is ignored, and any other call ends
 * the running shake before starting the new one.
 */
package com.torrono.tv.lib.utils.view;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class ShakeViewUtil {

    private static final int DURATION = 500;

    /**
     * Held weakly, so the stored view stays collectable; it is only compared by identity to detect
     * a repeat request.
     */
    private static WeakReference<View> sShakeViewWeakReference;
    private static ObjectAnimator sShakeAnimator;
    private static float sSwing;
    private static ShakeDirection sDirection;

    private ShakeViewUtil() {
    }

    public static void endShakeAnim() {
        if (sShakeAnimator != null && sShakeAnimator.isRunning()) {
            sShakeAnimator.end();
        }
    }

    /**
     * Null view or direction, or zero swing, does nothing, and a negative swing uses its
     * magnitude. Keyframes 0, ±swing, 0, ∓swing, 0, ±swing, 0 play linearly over 500 ms. TOP
     * starts upward, since negative translationY moves up, and LEFT starts toward negative X.
     */
    public static void startShakeAnim(View v, float swing, ShakeDirection direction) {

        if (v == null || direction == null || swing == 0) return;

        swing = Math.abs(swing);

        // The float amplitudes are compared through BigDecimal; all four conditions must hold for
        // the running shake to be kept.
        if (sShakeAnimator != null && sShakeAnimator.isRunning() && sDirection.equals(direction) &&
                BigDecimal.valueOf(sSwing).compareTo(BigDecimal.valueOf(swing)) == 0 && sShakeViewWeakReference.get() == v) {
            return;
        }
        // end() jumps the old animator to its last keyframe, 0, so the previously shaken view
        // comes to rest untranslated before the new shake starts.
        endShakeAnim();
        sShakeViewWeakReference = new WeakReference<>(v);
        sSwing = swing;
        sDirection = direction;
        if (direction == ShakeDirection.TOP) {
            sShakeAnimator = ObjectAnimator.ofFloat(v, "translationY", 0F, -sSwing, 0F, sSwing, 0F, -sSwing, 0F);
        } else if (direction == ShakeDirection.BOTTOM) {
            sShakeAnimator = ObjectAnimator.ofFloat(v, "translationY", 0F, sSwing, 0F, -sSwing, 0F, sSwing, 0F);
        } else if (direction == ShakeDirection.LEFT) {
            sShakeAnimator = ObjectAnimator.ofFloat(v, "translationX", 0F, -sSwing, 0F, sSwing, 0F, -sSwing, 0F);
        } else if (direction == ShakeDirection.RIGHT) {
            sShakeAnimator = ObjectAnimator.ofFloat(v, "translationX", 0F, sSwing, 0F, -sSwing, 0F, sSwing, 0F);
        }
        sShakeAnimator.setInterpolator(new LinearInterpolator());
        sShakeAnimator.setDuration(DURATION);
        sShakeAnimator.start();
    }

    public enum ShakeDirection {
        TOP,
        BOTTOM,
        LEFT,
        RIGHT
    }
}
