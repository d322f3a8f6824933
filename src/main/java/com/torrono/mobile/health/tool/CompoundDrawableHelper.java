/*
 * Centers a TextView's text together with one compound drawable by shifting the canvas.
 * drawCompoundDrawables picks the first non-null drawable in left, top, right, bottom order and
 * sets gravity so the content hugs that edge. drawCompoundDrawable then translates the canvas by
 * half the free space so the block lands in the middle. Only the canvas moves, so the shift
 * applies to whatever is drawn on it afterwards.
 */
package com.torrono.mobile.health.tool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

public final class CompoundDrawableHelper {
    /**
     * 绘制 CompoundDrawable
     */
    private static void drawCompoundDrawable(TextView targetTV, Canvas canvas, Drawable drawable, int gravity) {
        int paddingCompoundDrawable = targetTV.getCompoundDrawablePadding();
        float offsetX = 0f;
        float offsetY = 0f;

        switch (gravity) {
            case Gravity.LEFT:
            case Gravity.RIGHT: {
                //绘制内容宽度
                String text = targetTV.getText().toString();
                Paint textPaint = targetTV.getPaint();
                float textWidth = textPaint.measureText(text);
                // Content width counts the drawable, the measured text, the drawable padding and
                // both horizontal paddings. With a 300 px view and 200 px of content, offsetX is
                // (300 - 200) / 2 = 50.
                float contentWidth = drawable.getIntrinsicWidth() + textWidth + paddingCompoundDrawable + targetTV.getPaddingLeft() + targetTV.getPaddingRight();
                offsetX = (targetTV.getWidth() - contentWidth) / 2f;
                if (gravity == Gravity.RIGHT) {
                    // Right-gravity content hugs the right edge, so the same 50 becomes -50 to
                    // move it left toward the center.
                    offsetX *= -1f;
                }
                break;
            }
            case Gravity.TOP:
            case Gravity.BOTTOM: {
                Paint paint = targetTV.getPaint();
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                // Uses a single line's height from ascent to descent as the text height.
                float textHeight = fontMetrics.descent - fontMetrics.ascent;
                float contentHeight = drawable.getIntrinsicHeight() + textHeight + paddingCompoundDrawable + targetTV.getPaddingTop() + targetTV.getPaddingBottom();
                offsetY = (targetTV.getHeight() - contentHeight) / 2f;
                if (gravity == Gravity.BOTTOM) {
                    // Bottom-gravity content hugs the bottom edge, so the shift becomes upward.
                    offsetY *= -1f;
                }
                break;
            }
            default:
                // Any other gravity leaves the canvas unmoved.
                return;
        }
        canvas.translate(offsetX, offsetY);
    }

    /**
     * 绘制所有的CompoundDrawables
     */
    public static void drawCompoundDrawables(TextView targetTV, Canvas canvas) {
        Drawable[] drawables = targetTV.getCompoundDrawables();
        if (drawables == null) {
            return;
        }
        // Only the first non-null drawable counts; with both left and right set, only the left one
        // drives gravity and offset.
        if (drawables[0] != null) { // left
            targetTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            drawCompoundDrawable(targetTV, canvas, drawables[0], Gravity.LEFT);
        } else if (drawables[1] != null) { // top
            targetTV.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            drawCompoundDrawable(targetTV, canvas, drawables[1], Gravity.TOP);
        } else if (drawables[2] != null) { // right
            targetTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            drawCompoundDrawable(targetTV, canvas, drawables[2], Gravity.RIGHT);
        } else if (drawables[3] != null) { // bottom
            targetTV.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            drawCompoundDrawable(targetTV, canvas, drawables[3], Gravity.BOTTOM);
        }
    }
}
