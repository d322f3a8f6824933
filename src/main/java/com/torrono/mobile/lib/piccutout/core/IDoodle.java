package com.torrono.mobile.lib.piccutout.core;

import com.torrono.mobile.lib.piccutout.doodle.DoodleColor;
import com.torrono.mobile.lib.piccutout.doodle.DoodlePen;
import com.torrono.mobile.lib.piccutout.doodle.DoodleShape;

/**
 * The brush settings and view limits of a doodle.
 */
public interface IDoodle {
    /** Stroke width, in screen pixels. */
    void setSize(float size);

    /** 1 to 100: 100 gives a hard edge, lower values a softer one. */
    void setHardness(int hardness);

    void setPen(DoodlePen pen);

    void setShape(DoodleShape shape);

    void setColor(DoodleColor color);

    /** Magnification of the zoomer that shows the area under the finger. */
    void setZoomerScale(float scale);

    /** Whether a stroke may start outside the picture. */
    void setIsDrawableOutside(boolean drawableOutside);

    void setDoodleMinScale(float minScale);

    void setDoodleMaxScale(float maxScale);
}
