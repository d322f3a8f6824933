package app.widget.corner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.torrono.mobile.health.R;

import java.util.ArrayList;

/**
 * 用于为任意view的任意位置设置圆角。
 */
public class RoundCornerHelper {
    public boolean clipBackground;
    public boolean dirty;
    public Paint paint;
    public Path path;
    public int strokeColor;
    public int strokeWidth;
    public ColorStateList strokeColors;
    public int defaultStrokeColor;
    public boolean circle = false;
    /**
     * Eight values, an x and y radius per corner, in the top-left, top-right, bottom-right,
     * bottom-left order that Path.addRoundRect reads.
     */
    public float[] cornerRadii = new float[8];
    public RectF bounds = null;
    public Region clipRegion = null;

    /**
     * 仅针对有描边的圆角view有效
     */
    public void refreshStrokeState(View view) {
        if (view instanceof StrokeTarget) {
            ArrayList<Integer> stateList = new ArrayList<>();
            if (view instanceof Checkable) {
                stateList.add(android.R.attr.state_checkable);
                if (((Checkable) view).isChecked()) {
                    stateList.add(android.R.attr.state_checked);
                }
            }
            if (view.isEnabled()) {
                stateList.add(android.R.attr.state_enabled);
            }
            if (view.isFocused()) {
                stateList.add(android.R.attr.state_focused);
            }
            if (view.isPressed()) {
                stateList.add(android.R.attr.state_pressed);
            }
            if (view.isHovered()) {
                stateList.add(android.R.attr.state_hovered);
            }
            if (view.isSelected()) {
                stateList.add(android.R.attr.state_selected);
            }
            if (view.isActivated()) {
                stateList.add(android.R.attr.state_activated);
            }
            if (view.hasWindowFocus()) {
                stateList.add(android.R.attr.state_window_focused);
            }
            // Only stateful colour lists update the stroke. A state set matching no entry falls
            // back to defaultStrokeColor.
            if (this.strokeColors != null && this.strokeColors.isStateful()) {
                int[] stateSet = new int[stateList.size()];
                for (int i2 = 0; i2 < stateList.size(); i2++) {
                    stateSet[i2] = stateList.get(i2);
                }
                int color = this.strokeColors.getColorForState(stateSet, this.defaultStrokeColor);
                ((StrokeTarget) view).setStrokeColor(color);
            }
        }
    }

    /**
     * Must run before onSizeChanged or drawOutline, since it creates bounds, path, clipRegion and
     * paint. Numeric indexes are positions in R.styleable.RCAttrs, so reordering that styleable
     * changes what each read returns.
     */
    public void loadAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.RCAttrs);
        this.circle = obtainStyledAttributes.getBoolean(1, false);
        this.strokeColors = obtainStyledAttributes.getColorStateList(7);
        if (this.strokeColors != null) {
            this.strokeColor = this.strokeColors.getDefaultColor();
            this.defaultStrokeColor = this.strokeColors.getDefaultColor();
        } else {
            // -1 is opaque white, used when no stroke colour is given.
            this.strokeColor = -1;
            defaultStrokeColor = -1;
        }
        this.strokeWidth = obtainStyledAttributes.getDimensionPixelSize(8, 0);
        this.clipBackground = obtainStyledAttributes.getBoolean(0, false);
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(2, 0);
        // Index 2 is a shared radius. Indexes 5, 6, 4 and 3 override it for the top-left,
        // top-right, bottom-right and bottom-left pairs.
        int dimensionPixelSize2 = obtainStyledAttributes.getDimensionPixelSize(5, dimensionPixelSize);
        int dimensionPixelSize3 = obtainStyledAttributes.getDimensionPixelSize(6, dimensionPixelSize);
        int dimensionPixelSize4 = obtainStyledAttributes.getDimensionPixelSize(3, dimensionPixelSize);
        int dimensionPixelSize5 = obtainStyledAttributes.getDimensionPixelSize(4, dimensionPixelSize);
        obtainStyledAttributes.recycle();
        this.cornerRadii[1] = dimensionPixelSize2;
        this.cornerRadii[0] = dimensionPixelSize2;
        this.cornerRadii[3] = dimensionPixelSize3;
        this.cornerRadii[2] = dimensionPixelSize3;
        this.cornerRadii[5] = dimensionPixelSize5;
        this.cornerRadii[4] = dimensionPixelSize5;
        this.cornerRadii[7] = dimensionPixelSize4;
        this.cornerRadii[6] = dimensionPixelSize4;
        this.bounds = new RectF();
        this.path = new Path();
        this.clipRegion = new Region();
        this.paint = new Paint();
        this.paint.setColor(-1);
        this.paint.setAntiAlias(true);
    }

    public void drawOutline(Canvas canvas) {
        if (this.strokeWidth > 0) {
            // Erase what lies under the stroke first, so a translucent stroke colour does not
            // blend with the content beneath.
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            this.paint.setColor(-1);
            // Doubled because the stroke is centred on the path. The mask below removes its outer
            // half, leaving strokeWidth pixels inside.
            this.paint.setStrokeWidth(this.strokeWidth * 2);
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(this.path, this.paint);
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            this.paint.setColor(this.strokeColor);
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(this.path, this.paint);
        }
        this.paint.setColor(-1);
        this.paint.setStyle(Paint.Style.FILL);
        // Both branches keep only pixels inside path. Up to API 27 they are kept where the path is
        // drawn; later, bounds minus path is erased.
        if (Build.VERSION.SDK_INT <= 27) {
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(this.path, this.paint);
            return;
        }
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Path path = new Path();
        path.addRect(0.0f, 0.0f, (int) this.bounds.width(), (int) this.bounds.height(), Path.Direction.CW);
        path.op(this.path, Path.Op.DIFFERENCE);
        canvas.drawPath(path, this.paint);
    }

    /**
     * Bounds must be set before the path is rebuilt, since updatePath reads its size.
     */
    public void onSizeChanged(View view, int i, int i2) {
        this.bounds.set(0.0f, 0.0f, i, i2);
        updatePath(view);
    }

    public void updatePath(View view) {
        int width = (int) this.bounds.width();
        int height = (int) this.bounds.height();
        RectF rectF = new RectF();
        rectF.left = view.getPaddingLeft();
        rectF.top = view.getPaddingTop();
        rectF.right = width - view.getPaddingRight();
        rectF.bottom = height - view.getPaddingBottom();
        this.path.reset();
        if (this.circle) {
            // The radius is half the shorter side of the padded area, but the centre is the view's
            // centre, not the padded rectangle's.
            float width2 = rectF.width() >= rectF.height() ? rectF.height() / 2.0f : rectF.width() / 2.0f;
            PointF pointF = new PointF(width / 2, height / 2);
            if (Build.VERSION.SDK_INT <= 27) {
                this.path.addCircle(pointF.x, pointF.y, width2, Path.Direction.CW);
                this.path.moveTo(0.0f, 0.0f);
                this.path.moveTo(width, height);
            } else {
                // 圆的最高点的纵坐标
                float width3 = pointF.y - width2;
                float f = rectF.left;
                this.path.moveTo(f, width3);
                // The centre y is the top point plus the radius, i.e. pointF.y. For example, a
                // 200x100 view without padding gives radius 50, top 0 and centre (100, 50).
                this.path.addCircle(pointF.x, width3 + width2, width2, Path.Direction.CW);
            }
        } else {
            this.path.addRoundRect(rectF, this.cornerRadii, Path.Direction.CW);
        }
        this.clipRegion.setPath(this.path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
    }

    public interface CornerTarget {
    }
}
