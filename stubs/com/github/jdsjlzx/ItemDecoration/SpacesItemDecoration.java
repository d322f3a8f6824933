// Stand-in for LRecyclerView's grid spacing decoration (com.github.jdsjlzx): leaves horizontal
// and vertical gaps between the wrapped adapter's items in a grid and fills them with a colour;
// header and footer rows get no gap.
package com.github.jdsjlzx.ItemDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;
    private final int spanCount;
    private final Paint paint = new Paint();

    private SpacesItemDecoration(int horizontal, int vertical, int spanCount, int color) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.spanCount = Math.max(1, spanCount);
        paint.setColor(color);
    }

    public static SpacesItemDecoration newInstance(int horizontal, int vertical, int spanCount, int color) {
        return new SpacesItemDecoration(horizontal, vertical, spanCount, color);
    }

    private int innerPosition(RecyclerView parent, View view) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter instanceof LRecyclerViewAdapter) {
            LRecyclerViewAdapter wrapper = (LRecyclerViewAdapter) adapter;
            if (wrapper.isHeader(position) || wrapper.isFooter(position)) {
                return -1;
            }
            position = wrapper.getAdapterPosition(true, position);
        }
        return position;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = innerPosition(parent, view);
        if (position < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % spanCount;
        outRect.left = column * horizontal / spanCount;
        outRect.right = horizontal - (column + 1) * horizontal / spanCount;
        outRect.top = position >= spanCount ? vertical : 0;
        outRect.bottom = 0;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (innerPosition(parent, child) < 0) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, offsets);
            canvas.save();
            canvas.clipOutRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            canvas.drawRect(offsets, paint);
            canvas.restore();
        }
    }
}
