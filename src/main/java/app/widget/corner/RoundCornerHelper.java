/*
 * Rounds the corners of a host view, or crops it to a circle, and can draw a stroke along that
 * outline. loadAttributes reads the XML settings and creates the bounds, path, region and paint,
 * so it must run first; onSizeChanged then records the size and rebuilds the path inside the
 * view's padding, and drawOutline uses that path to paint the stroke and erase everything outside
 * it. refreshStrokeState picks a stroke colour for the view's current state and hands it to the
 * view. All fields are public, so callers can read or change them directly.
 */
package app.widget.corner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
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
     * Eight values, an x and y radius per corner, in the order top-left, top-right, bottom-right,
     * bottom-left that Path.addRoundRect expects.
     */
    public float[] cornerRadii = new float[8];
    /**
     * Null until loadAttributes creates it, as is clipRegion.
     */
    public RectF bounds = null;
    public Region clipRegion = null;

    /**
     * 仅针对有描边的圆角view有效
     */
    public void refreshStrokeState(View view) {
        // Views that do not implement StrokeTarget are ignored.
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
            // A missing or non-stateful colour list leaves the stroke as loaded; otherwise the
            // states are copied into an int array for getColorForState, which falls back to
            // defaultStrokeColor when no state entry matches.
            if (this.strokeColors != null && this.strokeColors.isStateful()) {
                int[] stateSet = new int[stateList.size()];
                for (int i = 0; i < stateList.size(); i++) {
                    stateSet[i] = stateList.get(i);
                }
                int color = this.strokeColors.getColorForState(stateSet, this.defaultStrokeColor);
                ((StrokeTarget) view).setStrokeColor(color);
            }
        }
    }

    /**
     * Must run before onSizeChanged or drawOutline, since it creates bounds, path, clipRegion and
     * paint.
     */
    public void loadAttributes(Context context, AttributeSet attributeSet) {
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.RCAttrs);
        this.circle = attributes.getBoolean(R.styleable.RCAttrs_round_as_circle, false);
        this.strokeColors = attributes.getColorStateList(R.styleable.RCAttrs_stroke_color);
        if (this.strokeColors != null) {
            this.strokeColor = this.strokeColors.getDefaultColor();
            this.defaultStrokeColor = this.strokeColors.getDefaultColor();
        } else {
            // Opaque white is used when no stroke colour is given.
            this.strokeColor = Color.WHITE;
            defaultStrokeColor = Color.WHITE;
        }
        this.strokeWidth = attributes.getDimensionPixelSize(R.styleable.RCAttrs_stroke_width, 0);
        this.clipBackground = attributes.getBoolean(R.styleable.RCAttrs_clip_background, false);
        // Each per-corner size defaults to this shared radius, so round_corner of 8px with
        // round_corner_top_left of 0 squares only the top-left corner.
        int radius = attributes.getDimensionPixelSize(R.styleable.RCAttrs_round_corner, 0);
        // round_corner is a shared radius. The per-corner attributes override it for their pair.
        int topLeftRadius = attributes.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_top_left, radius);
        int topRightRadius = attributes.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_top_right, radius);
        int bottomLeftRadius = attributes.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_bottom_left, radius);
        int bottomRightRadius = attributes.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_bottom_right, radius);
        // Recycling must follow the last read from the TypedArray.
        attributes.recycle();
        // Equal x and y radii give circular rather than elliptical arcs.
        this.cornerRadii[1] = topLeftRadius;
        this.cornerRadii[0] = topLeftRadius;
        this.cornerRadii[3] = topRightRadius;
        this.cornerRadii[2] = topRightRadius;
        this.cornerRadii[5] = bottomRightRadius;
        this.cornerRadii[4] = bottomRightRadius;
        this.cornerRadii[7] = bottomLeftRadius;
        this.cornerRadii[6] = bottomLeftRadius;
        this.bounds = new RectF();
        this.path = new Path();
        this.clipRegion = new Region();
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
        this.paint.setAntiAlias(true);
    }

    public void drawOutline(Canvas canvas) {
        // The stroke is centred on the path, so its width is doubled: a DST_OUT pass first erases
        // the content under it, then a SRC_OVER pass paints strokeColor there, and the half
        // outside the path is removed by the mask below, leaving strokeWidth pixels inside. A
        // width of 0 skips this.
        if (this.strokeWidth > 0) {
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            this.paint.setColor(Color.WHITE);
            this.paint.setStrokeWidth(this.strokeWidth * 2);
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(this.path, this.paint);
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            this.paint.setColor(this.strokeColor);
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(this.path, this.paint);
        }
        // Only alpha matters for DST_IN and DST_OUT, so white just means full coverage.
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.FILL);
        // Up to API 27 a DST_IN fill keeps only pixels inside the path; later versions instead
        // build the view rectangle minus the path and erase that with DST_OUT, e.g. the four
        // corner slivers outside the rounded rectangle of a 200x100 view.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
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

    public void onSizeChanged(View view, int width, int height) {
        // Bounds start at 0,0 in the view's own coordinates, and the path is rebuilt on every
        // resize.
        this.bounds.set(0.0f, 0.0f, width, height);
        updatePath(view);
    }

    /**
     * Width and height come from bounds, which stays empty until onSizeChanged sets it; the shape
     * fits the area inside the padding, e.g. 200x100 with 10px padding on each side gives the
     * rectangle (10, 10, 190, 90).
     */
    public void updatePath(View view) {
        int width = (int) this.bounds.width();
        int height = (int) this.bounds.height();
        RectF contentRect = new RectF();
        contentRect.left = view.getPaddingLeft();
        contentRect.top = view.getPaddingTop();
        contentRect.right = width - view.getPaddingRight();
        contentRect.bottom = height - view.getPaddingBottom();
        this.path.reset();
        if (this.circle) {
            // Half the shorter content side, e.g. 40 for a 180x80 content area.
            float radius = contentRect.width() >= contentRect.height() ? contentRect.height() / 2.0f : contentRect.width() / 2.0f;
            // Centred on the full view by integer division, not on the content rectangle, so
            // uneven padding shifts the circle off the content centre; an odd width of 201 gives
            // 100.
            PointF center = new PointF(width / 2, height / 2);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                this.path.addCircle(center.x, center.y, radius, Path.Direction.CW);
                this.path.moveTo(0.0f, 0.0f);
                this.path.moveTo(width, height);
            } else {
                // 圆的最高点的纵坐标
                float top = center.y - radius;
                this.path.moveTo(contentRect.left, top);
                // The centre y is the top point plus the radius, i.e. center.y. For example, a
                // 200x100 view without padding gives radius 50, top 0 and centre (100, 50).
                this.path.addCircle(center.x, top + radius, radius, Path.Direction.CW);
            }
        } else {
            this.path.addRoundRect(contentRect, this.cornerRadii, Path.Direction.CW);
        }
        // The region is the path limited to the content rectangle, with its edges truncated to
        // int.
        this.clipRegion.setPath(this.path, new Region((int) contentRect.left, (int) contentRect.top, (int) contentRect.right, (int) contentRect.bottom));
    }

    public interface CornerTarget {
    }
}
