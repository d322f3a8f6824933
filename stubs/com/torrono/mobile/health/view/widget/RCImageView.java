// Stand-in for the rclayout round-corner image view (kept by the code in this package): an image
// view whose corners are clipped to the layout's round_corner radius, square when none is given.
package com.torrono.mobile.health.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RCImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private float radius;

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String value = attrs.getAttributeValue(i);
            if ("round_corner".equals(attrs.getAttributeName(i)) && value != null) {
                float scale = value.endsWith("px") ? 1f : context.getResources().getDisplayMetrics().density;
                radius = Float.parseFloat(value.replaceAll("[a-z]+$", "")) * scale;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
