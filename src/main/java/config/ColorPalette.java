/*
 * Fixed palette of seven platform color resources for text.
 */
package config;

/**
 * 文字颜色面板：依次为白、黑、红、橙、绿、蓝、紫（颜色资源 id）。
 */
public class ColorPalette {
    /**
     * Holds resource ids, not ARGB values; resolve each through resources before painting.
     */
    public static final int[] COLORS = {
            android.R.color.white,
            android.R.color.black,
            android.R.color.holo_red_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_green_light,
            android.R.color.holo_blue_light,
            android.R.color.holo_purple
    };
}
