/*
 * getItemOffsets adds size pixels to the right of each item in a horizontal list, or below it
 * otherwise, and skips the last adapter position. onDraw fills that strip inside each child's
 * decorated bounds.
 */
package com.torrono.mobile.health.component.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a gap of the given size after every item of a linear list but the last, filled with the
 * given colour (a colour of 0 leaves the gap empty).
 */
public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();

    public LinearDividerItemDecoration(int orientation, int size) {
        // A colour of 0 gives spacing with no drawing.
        this(orientation, size, 0);
    }

    public LinearDividerItemDecoration(int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 items, positions 0 to 3 get a gap; with no items count-1 is -1, so no position
        // gets one.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Also skips drawing when size is 0 or less, where no strip would show.
        if (paint.getColor() == 0 || size <= 0) {
            return;
        }
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Uses the same test as getItemOffsets, so strips are drawn only where a gap was made.
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == RecyclerView.HORIZONTAL) {
                // The gap is the last size pixels on that side of the decorated bounds, the space
                // the offset added.
                c.drawRect(bounds.right - size, bounds.top, bounds.right, bounds.bottom, paint);
            } else {
                c.drawRect(bounds.left, bounds.bottom - size, bounds.right, bounds.bottom, paint);
            }
        }
    }
}
