/*
 * Adds fixed gaps around the items of a grid-like RecyclerView by working out each item's row and
 * column from its adapter position and spanCount. Items on the outer rows and columns take the
 * outer spaces, and inner items take middleSpace. The orientation decides whether row gaps go on
 * the top and bottom sides or the left and right sides.
 */
package com.torrono.mobile.health.component.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleSpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * This is the number of columns, or rows when horizontal; zero or a negative value turns the
     * decoration off and leaves every offset at 0.
     */
    private final int spanCount;
    private final int topSpace;
    private final int middleSpace;
    private final int bottomSpace;
    private final int startSpace;
    private final int endSpace;
    /**
     * Only RecyclerView.VERTICAL selects the vertical rules; any other value is handled as
     * horizontal.
     */
    private final int orientation;

    /**
     * @param spanCount   列数,大于0时才生效
     * @param topSpace    第一行的上边距(横向时为左边距)
     * @param middleSpace 中间间距
     * @param bottomSpace 最后一行的下边距(横向时为右边距)
     * @param startSpace  左边距(竖向瀑布流) 或者 上边距(横向瀑布流)
     * @param endSpace    右边距(竖向瀑布流) 或者 下边距(横向瀑布流)
     */
    public SimpleSpaceItemDecoration(int spanCount, int topSpace, int middleSpace, int bottomSpace, int startSpace, int endSpace) {
        this(spanCount, topSpace, middleSpace, bottomSpace, startSpace, endSpace, RecyclerView.VERTICAL);
    }

    public SimpleSpaceItemDecoration(int spanCount, int topSpace, int middleSpace, int bottomSpace, int startSpace, int endSpace, int orientation) {
        this.spanCount = spanCount;
        this.topSpace = topSpace;
        this.middleSpace = middleSpace;
        this.bottomSpace = bottomSpace;
        this.startSpace = startSpace;
        this.endSpace = endSpace;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base implementation zeroes outRect, so any side not assigned below stays 0.
        super.getItemOffsets(outRect, view, parent, state);
        int itemCount = parent.getLayoutManager().getItemCount();
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (itemCount > 0 && spanCount > 0) {
            // The column comes from the position alone, which assumes each item fills one span in
            // order: with 3 columns, position 0 gives 1 (first column), 1 gives 2 (middle) and 2
            // gives 0 (last).
            int spanIndex = (adapterPosition + 1) % spanCount;
            // Positions at or past count form the final row. With 7 items and 3 columns,
            // count is 6, so only position 6 gets bottomSpace.
            int count = itemCount - ((itemCount - 1) % spanCount + 1);
            if (orientation == RecyclerView.VERTICAL) {
                if (adapterPosition < spanCount) {
                    outRect.top = topSpace;
                } else {
                    outRect.top = middleSpace;
                }
                if (adapterPosition >= count) {
                    outRect.bottom = bottomSpace;
                }
                // A single column touches both edges, so it takes both outer spaces.
                if (spanCount == 1) {
                    outRect.left = startSpace;
                    outRect.right = endSpace;
                } else if (spanIndex == 1) {
                    outRect.left = startSpace;
                    // With two columns there is no middle column, so the first column supplies the
                    // one gap on its right; with more columns, the middle columns supply it.
                    if (spanCount == 2) {
                        outRect.right = middleSpace;
                    }
                } else if (spanIndex == 0) {
                    outRect.right = endSpace;
                } else {
                    // Each middle column pads both sides, so with 4 columns the two middle columns
                    // end up 2 × middleSpace apart, while the gaps next to the outer columns stay
                    // at middleSpace.
                    outRect.right = middleSpace;
                    outRect.left = middleSpace;
                }
            } else {
                // Horizontal mode mirrors the vertical rules: rows run along the x axis, so row
                // gaps go on left and right and column gaps on top and bottom.
                if (adapterPosition < spanCount) {
                    //第一行
                    outRect.left = topSpace;
                } else {
                    //从第二行开始
                    outRect.left = middleSpace;
                }
                if (adapterPosition >= count) {
                    //最后一行
                    outRect.right = bottomSpace;
                }
                if (spanCount == 1) {
                    outRect.top = startSpace;
                    outRect.bottom = endSpace;
                } else if (spanIndex == 1) {
                    //第一列,为上边距
                    outRect.top = startSpace;
                    if (spanCount == 2) {
                        outRect.bottom = middleSpace;
                    }
                } else if (spanIndex == 0) {
                    //最后一列,为下边距
                    outRect.bottom = endSpace;
                } else {
                    //处于第一列和最后一列之间都是中间位置
                    outRect.top = middleSpace;
                    outRect.bottom = middleSpace;
                }
            }
        }
    }
}
