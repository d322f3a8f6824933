/*
 * Draws one dashed line through the middle of the view: vertical when the view is at least as tall
 * as it is wide, horizontal otherwise. Its wrap size is about 1 dp wide and 20 dp tall, so a
 * divider left to wrap comes out vertical.
 */
package com.torrono.mobile.health.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dashed grey line along the view's longer side; vertical when its size is left to wrap.
 */
public class DividerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.parseColor("#DDDDDD"));
        paint.setStyle(Paint.Style.STROKE);
        // At least 1 px, so the line stays visible on screens with a density below 1.
        paint.setStrokeWidth(Math.max(1f, density));
        // Dashes of 3 dp with 2 dp gaps; at density 2 that is 6 px on and 4 px off.
        paint.setPathEffect(new DashPathEffect(new float[]{3 * density, 2 * density}, 0));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps exact sizes from the layout, and only wrapped sides fall back to these
        // defaults; at density 2 that gives 2 px by 40 px.
        setMeasuredDimension(resolveSize(Math.round(Math.max(1f, density)), widthMeasureSpec),
                resolveSize(Math.round(20 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // A square view draws a vertical line.
        if (h >= w) {
            canvas.drawLine(w / 2f, 0, w / 2f, h, paint);
        } else {
            canvas.drawLine(0, h / 2f, w, h / 2f, paint);
        }
    }
}
