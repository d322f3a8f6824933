/*
 * Drives picture reordering and drag-to-delete through ItemTouchHelper. Positions are checked
 * against adapter.getItems(), so only real pictures can drag or swap. onChildDraw tracks whether
 * the dragged view's bottom reaches the delete area, and clearView acts on the last result once
 * the drag settles. The listener hears onDragStart on pickup, onDragState on each draw and
 * onItemSwap per swap. On release it hears onItemRemove if the picture was deleted, then
 * onDragEnd.
 */
package community;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import app.dynamic.ui.BaseDynamicAdapter;

/**
 * Long-press drag for the picture grid of a new post: a dragged picture grows and fades a little,
 * can swap places with the other pictures, and is removed when it is let go over the delete area.
 * Cells past the adapter's items (the add button) neither move nor take a picture.
 */
public class DragCallback extends ItemTouchHelper.Callback {
    private final BaseDynamicAdapter adapter;
    private final View deleteArea;
    /**
     * Scale and alpha applied to the lifted picture; the defaults of 1 leave it unchanged.
     */
    private float dragScale = 1f;
    private float dragAlpha = 1f;
    private DragListener dragListener;
    /**
     * Hit-test result from the last draw while the finger was down, kept through the settle
     * animation and read by clearView.
     */
    private boolean inDeleteArea;
    /**
     * Reused screen-coordinate buffer for getLocationOnScreen, filled first for the item and then
     * for the delete area.
     */
    private final int[] location = new int[2];

    public interface DragListener {
        void onDragStart();

        /** dragging is false while the finger still holds the picture, true while it settles. */
        void onDragState(boolean inArea, boolean dragging);

        void onDragEnd(boolean deleted);

        void onItemRemove(int position);

        void onItemSwap(int fromPosition, int toPosition);
    }

    public DragCallback(BaseDynamicAdapter adapter, View deleteArea) {
        this.adapter = adapter;
        this.deleteArea = deleteArea;
    }

    public void setDragScale(float dragScale) {
        this.dragScale = dragScale;
    }

    public void setDragAlpha(float dragAlpha) {
        this.dragAlpha = dragAlpha;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * False for the add cell past the last item, for NO_POSITION (-1), and when the adapter has no
     * list.
     */
    private boolean isItem(int position) {
        List items = adapter.getItems();
        return items != null && position >= 0 && position < items.size();
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (!isItem(viewHolder.getAdapterPosition())) {
            // No flags means the add cell cannot be picked up.
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (!isItem(from) || !isItem(to)) {
            return false;
        }
        // The list and the adapter move together so the grid matches the data; a move involving
        // the add cell is refused above.
        Collections.swap(adapter.getItems(), from, to);
        adapter.notifyItemMoved(from, to);
        if (dragListener != null) {
            dragListener.onItemSwap(from, to);
        }
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipe is off; in this class a picture is removed only by releasing it over the delete
        // area.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only a drag start resets the hit state and lifts the picture; other state changes pass
        // through to the superclass alone.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            inDeleteArea = false;
            viewHolder.itemView.setScaleX(dragScale);
            viewHolder.itemView.setScaleY(dragScale);
            viewHolder.itemView.setAlpha(dragAlpha);
            if (dragListener != null) {
                dragListener.onDragStart();
            }
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG || deleteArea == null) {
            return;
        }
        if (isCurrentlyActive) {
            View item = viewHolder.itemView;
            item.getLocationOnScreen(location);
            int itemBottom = location[1] + item.getHeight();
            deleteArea.getLocationOnScreen(location);
            // Counts as inside when the area is visible and the item's bottom on screen is at or
            // below the area's top. Example: an item ending at y 1500 over an area starting at
            // 1450 is inside.
            inDeleteArea = deleteArea.getVisibility() == View.VISIBLE && itemBottom >= location[1];
        }
        if (dragListener != null) {
            // Reported on every draw; while the picture settles, the last hit state is repeated.
            dragListener.onDragState(inDeleteArea, !isCurrentlyActive);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores full size and opacity whatever scale and alpha the drag used.
        viewHolder.itemView.setScaleX(1f);
        viewHolder.itemView.setScaleY(1f);
        viewHolder.itemView.setAlpha(1f);
        boolean deleted = false;
        int position = viewHolder.getAdapterPosition();
        // The position is read again here because swaps may have moved the picture since the drag
        // began.
        if (inDeleteArea && isItem(position)) {
            adapter.removeItem(position);
            deleted = true;
            if (dragListener != null) {
                // Called after removeItem, with the position the picture had.
                dragListener.onItemRemove(position);
            }
        }
        // Cleared so the next drag starts outside the delete area even before its first draw.
        inDeleteArea = false;
        if (dragListener != null) {
            dragListener.onDragEnd(deleted);
        }
    }
}
