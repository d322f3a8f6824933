/*
 * Draws a scanning overlay around the framing rectangle that the camera manager reports: a dim
 * mask outside it, corner brackets, a moving line and an optional hint. Nothing is drawn until
 * setCameraManager is called. Each onDraw schedules another redraw of the frame area 16 ms later,
 * so the line animates without outside calls.
 */
package com.torrono.qrcode.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import camera.CameraManager;

/**
 * 扫码取景框：框外半透明遮罩、四角标记、上下移动的扫描线，框下方一行提示文字。
 */
public class ViewfinderView extends View {
    /**
     * Black at alpha 0x60, about 38% opaque.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = Color.parseColor("#3B69E0");
    private static final long FRAME_DELAY_MS = 16L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private CameraManager cameraManager;
    private String text;
    /**
     * Top edge of the scan line in pixels; -1 forces a reset to the frame top on the first draw.
     */
    private int scanLineTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /** Redraws the frame, e.g. after a decode attempt. */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // Four strips cover everything outside the frame: full-width bands above and below it, and
        // narrower strips at its left and right.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        float cornerLength = 16 * density;
        float cornerWidth = 4 * density;
        paint.setColor(CORNER_COLOR);
        // Each corner is two bars forming an L, 16 dp long and 4 dp thick; at density 3 that is 48
        // by 12 pixels.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // The scan line walks down the frame and starts again at the top.
        if (scanLineTop < frame.top || scanLineTop > frame.bottom - 2 * density) {
            // Resets when the line is above the frame or too close to the bottom for a full 2 dp
            // line. With top 300, bottom 900 and density 3, the reset happens once the top passes
            // 894.
            scanLineTop = frame.top;
        }
        // The line keeps the corner color and is inset by the corner width on both sides.
        canvas.drawRect(frame.left + cornerWidth, scanLineTop, frame.right - cornerWidth, scanLineTop + 2 * density, paint);
        // Moves round(2 dp) pixels per frame, and at least 1 so the line still moves at low
        // densities; that is 6 px at density 3.
        scanLineTop += Math.max(1, Math.round(2 * density));

        if (text != null) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
            paint.setTextAlign(Paint.Align.CENTER);
            // Centered on the view, with its baseline 32 dp below the frame.
            canvas.drawText(text, width / 2f, frame.bottom + 32 * density, paint);
        }
        // Requests the next frame for the frame area only, 16 ms later.
        postInvalidateDelayed(FRAME_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
    }
}
