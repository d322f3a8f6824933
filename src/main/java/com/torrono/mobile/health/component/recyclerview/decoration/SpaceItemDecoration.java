/*
 * Spaces the items of a one-line list: each item gets mSpace on its leading side, while the list's
 * outer ends get mFirstSpace. Orientation picks left/right or top/bottom, and hasHeader keeps
 * position 0 from getting the vertical leading-edge space.
 */
package com.torrono.mobile.health.component.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    /**
     * Any value other than HORIZONTAL is handled as vertical.
     */
    public static final int VERTICAL = 1;
    private final int mSpace;
    private final int mFirstSpace;

    private final int mOrientation;
    private boolean hasHeader;

    public SpaceItemDecoration(int space, int firstSpace) {
        this(space, firstSpace, HORIZONTAL);
    }

    public SpaceItemDecoration(int space, int firstSpace, int orientation) {
        this.mSpace = space;
        this.mFirstSpace = firstSpace;
        this.mOrientation = orientation;
    }

    public SpaceItemDecoration(int space, int firstSpace, int orientation, boolean hasHeader) {
        this.mSpace = space;
        this.mFirstSpace = firstSpace;
        this.hasHeader = hasHeader;
        this.mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (mOrientation == HORIZONTAL) {
            // Example with 5 items, space 8 and firstSpace 16: item 0 gets left 16, items 1–3 get
            // left 8, and item 4 gets left 8 and right 16. A lone item matches only this branch,
            // so it gets no right space.
            if (position == 0) {
                outRect.left = mFirstSpace;
            } else if (position == parent.getAdapter().getItemCount() - 1) {
                outRect.right = mFirstSpace;
                outRect.left = mSpace;
            } else {
                outRect.left = mSpace;
            }
        } else {
            // With a header, position 0 falls through: it gets top mSpace like the other items,
            // and also bottom mFirstSpace if it is the only item.
            if (position == 0 && !hasHeader) {
                outRect.top = mFirstSpace;
            } else if (position == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = mFirstSpace;
                outRect.top = mSpace;
            } else {
                outRect.top = mSpace;
            }
        }
    }
}
