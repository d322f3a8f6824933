/*
 * Wraps one width-to-height float ratio, with shared constants for common shapes and NONE standing
 * for zero; equality and hashing go by the float value alone.
 */
package model;

import java.util.Objects;

public class AspectRatio {
    public static AspectRatio SQUARE = new AspectRatio(1f);
    public static AspectRatio RATIO_3_4 = new AspectRatio(3f / 4);
    public static AspectRatio RATIO_4_3 = new AspectRatio(4f / 3);
    public static AspectRatio RATIO_16_9 = new AspectRatio(16f / 9);
    /**
     * Any AspectRatio built from 0f equals NONE.
     */
    public static AspectRatio NONE = new AspectRatio(0);

    public float ratio;

    public AspectRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AspectRatio that = (AspectRatio) o;
        // Float.compare makes NaN equal to itself but tells 0.0 from -0.0, unlike ==.
        return Float.compare(that.ratio, ratio) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(ratio);
    }

    @Override
    public String toString() {
        return String.valueOf(ratio);
    }
}
