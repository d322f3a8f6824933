/*
 * Adds spacing and paints dividers between grid items for a RecyclerView whose adapter is an
 * LRecyclerViewAdapter. getItemOffsets reads each position's span index and span size through
 * SpanInfo. It sets the left and right gaps from the widths computed in create, and the top and
 * bottom gaps from half the divider height. onDrawOver then paints a band under each child and a
 * strip to its right with one Paint. Both entry points throw if the adapter is any other type.
 */
package ui.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

/**
 * RecyclerView item decoration for use with GridLayoutManager.
 * Header, footer and refresh header items get no offsets and no dividers.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Half the spacing. Middle items use it on any side that touches neither row end, and twice
     * this value is the width of each vertical strip.
     */
    private final int halfSpacing;

    private final int edgeSpacing;

    private final int innerSpacing;

    private final int dividerHeight;

    private Paint dividerPaint;

    /**
     * Splits spacingPx so that each gap between neighbours totals spacingPx while the columns give
     * up nearly equal width; spanCount must be at least 1. With 30 px and 3 spans, columnSpacing
     * is 30*2/3 = 20, so edge is 20, inner is 10 and half is 15. The start column gets 0+20, the
     * middle 10+10 and the end 20+0, so both gaps are 20+10 = 30.
     */
    public static GridSpacingDecoration create(int spacingPx, int dividerHeight, int spanCount, int color) {
        final int columnSpacing = spacingPx * (spanCount - 1) / spanCount;
        return new GridSpacingDecoration((int) (spacingPx * 0.5f), columnSpacing, spacingPx - columnSpacing, dividerHeight, color);
    }

    private GridSpacingDecoration(int halfSpacing, int edgeSpacing, int innerSpacing, int dividerHeight, int color) {
        this.halfSpacing = halfSpacing;
        this.edgeSpacing = edgeSpacing;
        this.innerSpacing = innerSpacing;
        this.dividerHeight = dividerHeight;

        dividerPaint = new Paint();
        dividerPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (!(adapter instanceof LRecyclerViewAdapter)) {
            throw new RuntimeException("the adapter must be LRecyclerViewAdapter");
        }
        LRecyclerViewAdapter wrapperAdapter = (LRecyclerViewAdapter) adapter;
        final int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // The count comes from the wrapper, so header and footer rows are included in the
        // first-row and last-row scans.
        final int itemCount = parent.getAdapter().getItemCount();
        final SpanInfo spanInfo = getSpanInfo(view, parent);
        applyOffsets(spanInfo, pos, outRect);

        final int spanCount = spanInfo.getSpanCount();
        applyVerticalOffsets(outRect, pos, itemCount, spanCount, spanInfo, wrapperAdapter);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (!(adapter instanceof LRecyclerViewAdapter)) {
            throw new RuntimeException("the adapter must be LRecyclerViewAdapter");
        }
        LRecyclerViewAdapter wrapperAdapter = (LRecyclerViewAdapter) adapter;

        drawHorizontalDividers(c, parent, wrapperAdapter);
        drawVerticalDividers(c, parent, wrapperAdapter);
    }

    public void drawHorizontalDividers(Canvas canvas, RecyclerView parent, LRecyclerViewAdapter wrapperAdapter) {
        final int childCount = parent.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            final View child = parent.getChildAt(childIndex);

            // The band starts at the child's bottom and spans dividerHeight, filling the gap the
            // offsets leave below the child, because view bounds exclude decoration offsets.
            int top = child.getBottom();
            int bottom = top + dividerHeight;
            final int left = child.getLeft();
            int right = child.getRight();

            int adapterPosition = parent.getChildAdapterPosition(child);
            canvas.save();
            if (wrapperAdapter.isHeader(adapterPosition)
                    || wrapperAdapter.isRefreshHeader(adapterPosition)
                    || wrapperAdapter.isFooter(adapterPosition)) {
                // A zero-size rect draws nothing, so these rows get no divider while save and
                // restore stay paired.
                canvas.drawRect(0, 0, 0, 0, dividerPaint);
            } else {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
            canvas.restore();
        }
    }

    public void drawVerticalDividers(Canvas canvas, RecyclerView parent, LRecyclerViewAdapter wrapperAdapter) {
        final int childCount = parent.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            final View child = parent.getChildAt(childIndex);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop();
            // The strip runs from the child's top to dividerHeight below its bottom, so it meets
            // the horizontal band. It is halfSpacing * 2 wide: with 30 px spacing and half 15, the
            // strip is 30 px wide.
            int bottom = child.getBottom() + dividerHeight;
            int left = child.getRight() + params.rightMargin;
            int right = left + halfSpacing * 2;
            int adapterPosition = parent.getChildAdapterPosition(child);
            canvas.save();
            if (wrapperAdapter.isHeader(adapterPosition)
                    || wrapperAdapter.isRefreshHeader(adapterPosition)
                    || wrapperAdapter.isFooter(adapterPosition)) {
                canvas.drawRect(0, 0, 0, 0, dividerPaint);
            } else {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
            canvas.restore();
        }
    }

    protected SpanInfo getSpanInfo(View view, RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return SpanInfoFactory.fromGridLayoutManager((GridLayoutManager) layoutManager);
        }
        // any other layout manager is treated as a single span
        return SpanInfoFactory.createSingleSpan();
    }

    private void applyVerticalOffsets(Rect outRect, int pos, int itemCount, int spanCount,
                                      SpanInfo spanInfo, LRecyclerViewAdapter wrapperAdapter) {
        outRect.top = getTopOffset(spanInfo, dividerHeight, pos, spanCount, itemCount, wrapperAdapter);
        outRect.bottom = getBottomOffset(spanInfo, dividerHeight, pos, itemCount, wrapperAdapter);
    }

    private void applyOffsets(SpanInfo spanInfo, int pos, Rect outRect) {
        if (isSingleColumn(spanInfo, pos)) {
            // full width
            outRect.left = 0;
            outRect.right = 0;
        } else if (isRowStart(spanInfo, pos)) {
            outRect.left = 0;
            outRect.right = edgeSpacing;
        } else if (isRowEnd(spanInfo, pos)) {
            outRect.left = edgeSpacing;
            outRect.right = 0;
        } else {
            // A middle item takes innerSpacing on a side next to the row's first or last item, and
            // halfSpacing elsewhere. With 4 spans and 30 px (edge 22, inner 8, half 15), the
            // span-1 item gets 8 on the left and 15 on the right, so every gap still sums to 30.
            outRect.left = isAfterRowStart(spanInfo, pos) ? innerSpacing : halfSpacing;
            outRect.right = isBeforeRowEnd(spanInfo, pos) ? innerSpacing : halfSpacing;
        }
    }

    private static boolean isSingleColumn(SpanInfo spanInfo, int pos) {
        return isRowStart(spanInfo, pos) && isRowEnd(spanInfo, pos);
    }

    /**
     * Scans from position 0 for the first item whose last span is the grid's last column, which
     * closes the first row. With 2 single-span columns, item 1 ends at span 1 and the scan stops,
     * so positions 0 and 1 are in the first row.
     */
    private static boolean isInFirstRow(SpanInfo spanInfo, int pos, int spanCount, int itemCount) {
        // falls back to the last position when no item closes the first row
        int highestPosInFirst = 0;
        for (int i = 0; i < itemCount; i++) {
            highestPosInFirst = i;
            if (spanInfo.getSpanIndex(i) + spanInfo.getSpanSize(i) - 1 == spanCount - 1) {
                break;
            }
        }
        return pos <= highestPosInFirst;
    }

    /**
     * Scans backwards for the last item that starts at span 0; that item and every later position
     * form the last row. With 5 single-span items in 2 columns the span indexes are 0,1,0,1,0, so
     * only position 4 is in the last row. With no items, any pos >= 0 counts.
     */
    private static boolean isInLastRow(SpanInfo spanInfo, int pos, int itemCount) {
        int lowestPosInLast = 0;
        for (int i = itemCount - 1; i >= 0; i--) {
            if (spanInfo.getSpanIndex(i) == 0) {
                lowestPosInLast = i;
                break;
            }
        }
        return pos >= lowestPosInLast;
    }

    private static boolean isRowStart(SpanInfo spanInfo, int pos) {
        return spanInfo.getSpanIndex(pos) == 0;
    }

    private static boolean isRowEnd(SpanInfo spanInfo, int pos) {
        return spanInfo.getSpanIndex(pos) + spanInfo.getSpanSize(pos) == spanInfo.getSpanCount();
    }

    private static boolean isAfterRowStart(SpanInfo spanInfo, int pos) {
        // The left-hand check short-circuits, so pos - 1 is read only when pos is not at span 0
        // and therefore has a predecessor in its row.
        return !isRowStart(spanInfo, pos) && isRowStart(spanInfo, pos - 1);
    }

    private static boolean isBeforeRowEnd(SpanInfo spanInfo, int pos) {
        return !isRowEnd(spanInfo, pos) && isRowEnd(spanInfo, pos + 1);
    }

    private static int getTopOffset(SpanInfo spanInfo, int dividerHeight, int pos, int spanCount, int itemCount,
                                    LRecyclerViewAdapter wrapperAdapter) {
        int top;
        if (wrapperAdapter.isRefreshHeader(pos)) {
            top = 0;
        } else if (wrapperAdapter.isHeader(pos)) {
            top = 0;
        } else if (wrapperAdapter.isFooter(pos)) {
            top = 0;
        } else {
            // A row below the first gets half the divider height on top, matching the half the row
            // above gets at its bottom. With dividerHeight 10, adjacent rows end up 5 + 5 = 10 px
            // apart, which is the height of the painted band; an odd height loses a pixel to
            // truncation.
            top = isInFirstRow(spanInfo, pos, spanCount, itemCount) ? 0 : (int) (dividerHeight * 0.5f);
        }
        return top;
    }

    private static int getBottomOffset(SpanInfo spanInfo, int dividerHeight, int pos, int itemCount,
                                       LRecyclerViewAdapter wrapperAdapter) {
        int bottom;
        if (wrapperAdapter.isRefreshHeader(pos)) {
            bottom = 0;
        } else if (wrapperAdapter.isHeader(pos)) {
            bottom = 0;
        } else if (wrapperAdapter.isFooter(pos)) {
            bottom = 0;
        } else {
            bottom = isInLastRow(spanInfo, pos, itemCount) ? 0 : (int) (dividerHeight * 0.5f);
        }
        return bottom;
    }

}
