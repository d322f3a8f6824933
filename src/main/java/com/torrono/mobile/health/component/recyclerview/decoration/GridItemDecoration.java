/*
 * Builder collects the spans, colour and showLastLine; build makes a decoration whose fields are
 * final. getItemOffsets splits horizontalSpan across the columns so every cell loses the same
 * total width. It gives each row a bottom gap, except the last row when showLastLine is off.
 * onDraw paints each visible child's side and bottom gaps in the colour.
 */
package com.torrono.mobile.health.component.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a vertical grid: verticalSpan between rows, horizontalSpan between columns, the
 * gaps filled with the colour. Without showLastLine the last row gets no gap below it.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final float verticalSpan;
    private final float horizontalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();

    private GridItemDecoration(Builder builder) {
        this.verticalSpan = builder.verticalSpan;
        this.horizontalSpan = builder.horizontalSpan;
        this.showLastLine = builder.showLastLine;
        paint.setColor(builder.color);
    }

    /**
     * Any layout manager other than GridLayoutManager counts as one column; then left and right
     * both come out 0.
     */
    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = spanCount(parent);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // The column comes from position alone, taking each item as one span.
        int column = position % spanCount;
        // Left share column*h/n and right share h-(column+1)*h/n always sum to h*(n-1)/n, so every
        // cell shrinks equally. With h=30 and n=3: column 0 gets 0 and 20, column 1 gets 10 and
        // 10, column 2 gets 20 and 0.
        int left = Math.round(column * horizontalSpan / spanCount);
        int right = Math.round(horizontalSpan - (column + 1) * horizontalSpan / spanCount);
        // An item is in the last row when it shares the row of index count-1: with 7 items in 3
        // columns, (7-1)/3=2, so only position 6 is in it.
        boolean lastRow = position / spanCount == (count - 1) / spanCount;
        int bottom = lastRow && !showLastLine ? 0 : Math.round(verticalSpan);
        // No top offset, so the first row sits flush with the list's top.
        outRect.set(left, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A colour of 0, the Builder's default, skips drawing; the gaps stay as empty offsets.
        if (paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The decorated bounds include the offsets, so the space between them and the child's
            // own edges is exactly the gap.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int top = child.getTop();
            int bottom = child.getBottom();
            c.drawRect(bounds.left, top, child.getLeft(), bottom, paint);
            c.drawRect(child.getRight(), top, bounds.right, bottom, paint);
            // The side strips span the child's height, while the bottom strip spans the full
            // decorated width and so also fills the corners.
            c.drawRect(bounds.left, bottom, bounds.right, bounds.bottom, paint);
        }
    }

    public static class Builder {
        /**
         * Spans default to 0, so a build with no setters adds no gaps; offsets round the spans,
         * e.g. 7.5 becomes 8.
         */
        private float verticalSpan;
        private float horizontalSpan;
        private int color;
        /**
         * true unless changed, so the last row keeps its bottom gap by default.
         */
        private boolean showLastLine = true;

        public Builder(Context context) {
        }

        public Builder setVerticalSpan(float verticalSpan) {
            this.verticalSpan = verticalSpan;
            return this;
        }

        public Builder setHorizontalSpan(float horizontalSpan) {
            this.horizontalSpan = horizontalSpan;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
