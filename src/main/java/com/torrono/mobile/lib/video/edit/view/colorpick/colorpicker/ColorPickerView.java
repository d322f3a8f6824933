/*
 * Shows a hue/saturation colour wheel and reports picks to subscribed listeners. onSizeChanged
 * builds the wheel shader for the current size, and onDraw paints it with a ring marker at the
 * spot stored in hsv. onTouchEvent turns the touch point into hue and saturation and writes them
 * to hsv. It then passes the colour to setColor, which redraws and notifies each listener.
 * setInitialColor fills hsv from a given colour with brightness forced to full.
 */
package com.torrono.mobile.lib.video.edit.view.colorpick.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A colour wheel: the angle around the centre is the hue, the distance from it the saturation
 * (white in the middle, full colour at the rim). A touch picks the colour under the finger.
 */
public class ColorPickerView extends View {
    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ColorChangeListener> listeners = new ArrayList<>();
    /**
     * Hue in degrees, saturation 0..1 and value; value is kept at 1, so every colour picked by
     * touch is at full brightness.
     */
    private final float[] hsv = {0f, 0f, 1f};
    private int color = Color.WHITE;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(4f);
        markPaint.setColor(Color.BLACK);
    }

    public void subscribe(ColorChangeListener listener) {
        listeners.add(listener);
    }

    public void setInitialColor(int initialColor) {
        Color.colorToHSV(initialColor, hsv);
        // Brightness is dropped so the marker lands on the wheel, while listeners still get
        // initialColor itself; e.g. a dark red is marked at the red rim but reported unchanged.
        hsv[2] = 1f;
        setColor(initialColor, false);
    }

    private void setColor(int newColor, boolean fromUser) {
        // Compared before the field is overwritten; listeners are called even when noChange is
        // true.
        boolean noChange = newColor == color;
        color = newColor;
        invalidate();
        for (ColorChangeListener listener : listeners) {
            listener.onColorChanged(newColor, fromUser, noChange);
        }
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // r is at least 1 so the radial gradient gets a positive radius even at zero size.
        float cx = w / 2f, cy = h / 2f, r = Math.max(radius(), 1f);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            // Stops run 0, 300, 240, 180, 120, 60 and back to 0 degrees, the reverse of the
            // sweep's clockwise order, so hue grows counterclockwise as onTouchEvent and onDraw
            // expect; equal end stops close the seam.
            hues[i] = Color.HSVToColor(new float[]{(360f - i * 60f) % 360f, 1f, 1f});
        }
        Shader sweep = new SweepGradient(cx, cy, hues, null);
        // White in the centre fading to transparent at the rim, laid over the hues with SRC_OVER,
        // gives white in the middle and full colour at the edge.
        Shader radial = new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        canvas.drawCircle(cx, cy, r, wheelPaint);
        // Negated because screen y points down, so hue 90 puts the marker straight above the
        // centre, the same spot onTouchEvent reads as 90.
        double angle = Math.toRadians(-hsv[0]);
        canvas.drawCircle(cx + (float) (Math.cos(angle) * hsv[1] * r), cy + (float) (Math.sin(angle) * hsv[1] * r), 12f, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        // With no size there is no wheel to map the touch to, so the event is not consumed.
        if (r <= 0) {
            return false;
        }
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        // Negating dy turns screen coordinates into a counterclockwise angle; a touch straight
        // above the centre gives 90, and negative results are wrapped into 0..360 below.
        float hue = (float) Math.toDegrees(Math.atan2(-dy, dx));
        hsv[0] = hue < 0 ? hue + 360f : hue;
        // Distance over radius, capped at 1, so a touch outside the wheel picks full saturation at
        // that hue.
        hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / r);
        hsv[2] = 1f;
        setColor(Color.HSVToColor(hsv), true);
        return true;
    }
}
