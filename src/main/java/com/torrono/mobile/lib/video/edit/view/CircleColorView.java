/*
 * Reads one colour from XML when built and draws it as a centred disc with a 2-pixel grey outline,
 * sized to the view's shorter side.
 */
package com.torrono.mobile.lib.video.edit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A colour swatch: a filled circle in the colour given by android:color, with a grey rim so that
 * a white swatch still shows.
 */
public class CircleColorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;

    public CircleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.color});
        // Without android:color the swatch is white.
        color = a.getColor(0, Color.WHITE);
        a.recycle();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Taking the shorter side keeps the circle inside a non-square view; the 2-pixel inset
        // keeps the 2-pixel stroke, which is centred on the edge, from being clipped.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - 2f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - 2f, paint);
    }
}
