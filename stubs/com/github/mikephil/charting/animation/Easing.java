// Stand-in for MPAndroidChart's Easing (com.github.mikephil.charting): the curves an animation
// may follow.
package com.github.mikephil.charting.animation;

public final class Easing {

    private Easing() {
    }

    public enum EasingOption {
        Linear, EaseInOutQuad;

        public float getInterpolation(float input) {
            if (this == Linear) {
                return input;
            }
            return input < 0.5f ? 2 * input * input : 1 - (float) Math.pow(-2 * input + 2, 2) / 2;
        }
    }
}
