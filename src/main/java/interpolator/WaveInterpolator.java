/*
 * Ease-out quadratic 1-(1-t)², so t=0.5 already gives 0.75 and the slope falls to zero at t=1.
 */
package interpolator;

import android.view.animation.Interpolator;

/**
 * 扫描波纹的插值：开始快、结束慢，波纹先迅速扩开再缓缓淡出。
 */
public class WaveInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return 1f - (1f - input) * (1f - input);
    }
}
