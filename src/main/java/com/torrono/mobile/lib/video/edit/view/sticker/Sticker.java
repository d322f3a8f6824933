/*
 * Base for items placed on StickerView: subclasses give a content size and draw in their own
 * coordinates, and one matrix maps that box onto the view. draw, getMappedBound and contains all
 * go through the same matrix, so drawing, borders and hit tests agree. selected and focused are
 * flags set and read by the view.
 */
package com.torrono.mobile.lib.video.edit.view.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * 贴纸基类：内容大小 getWidth() x getHeight()，由 matrix 摆放在 StickerView 上
 */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    private boolean selected;
    private boolean focused;

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * 在贴纸自身坐标系内绘制内容
     */
    protected abstract void drawContent(Canvas canvas);

    /**
     * 加入 StickerView 时调用，需要 Context 的贴纸在这里加载内容
     */
    protected void attach(Context context) {
    }

    public void draw(Canvas canvas) {
        canvas.save();
        // concat puts the sticker's matrix on top of the canvas's, and save/restore keeps it from
        // reaching the next sticker.
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        // Copies the values into the owned matrix, so later changes to the argument do not move
        // the sticker.
        this.matrix.set(matrix);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    /**
     * 贴纸在 StickerView 上所占的区域
     */
    public RectF getMappedBound() {
        RectF bound = new RectF(0, 0, getWidth(), getHeight());
        // With rotation this is the axis-aligned box around the rotated corners, so it can be
        // larger than the sticker itself.
        matrix.mapRect(bound);
        return bound;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as scale 0, means the sticker is never hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        // The touch is mapped back into content coordinates, so a rotated sticker is hit only
        // inside its own rectangle, not its bounding box.
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /**
     * 窄画面（竖屏视频）上贴纸缩小一些，以自身中心缩放
     */
    public void fit(boolean narrow, boolean keepCenter) {
        if (narrow) {
            RectF bound = getMappedBound();
            float px = keepCenter ? bound.centerX() : bound.left;
            float py = keepCenter ? bound.centerY() : bound.top;
            // E.g. a box spanning x 100 to 300 scaled about its centre 200 ends up spanning 140 to
            // 260.
            matrix.postScale(0.6f, 0.6f, px, py);
        }
    }
}
