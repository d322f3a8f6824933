/*
 * Implements ItemTouchHelper callbacks for a strip of pictures. Picture rows can be dragged but
 * not swiped; as the held picture passes others, its entry is swapped in the adapter's list; and
 * the callback tracks whether it overlaps the delete view. onSelectedChanged opens a drag by
 * recording the start position and applying the drag scale. onChildDraw switches the scale and
 * reports each change in overlap. The return to idle reports the start position, the last position
 * and the delete flag. fromPos, toPos, overDelete and dragging carry one drag's state between
 * these calls.
 */
package com.torrono.mobile.lib.video.edit.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.EditPictureAdapter;

import java.util.Collections;

/**
 * Drag support for the picture strip: a long press lifts a picture (scaled to dragScale), moving
 * it over another picture reorders the two, and dropping it while it overlaps the delete area
 * reports a delete. While it overlaps that area it shows at normalScale.
 */
public class PicDragHelperCallback extends ItemTouchHelper.Callback {

    public interface PicDragListener {
        void onDragStart();

        /** delete: the dragged picture now overlaps the delete area; skipAlphaCheck: it is no longer held. */
        void onDragHover(boolean delete, boolean skipAlphaCheck);

        void onDragReleased(boolean delete, int oldPos, int newPos);
    }

    /**
     * Only rows of this view type can be dragged or dropped onto.
     */
    private static final int TYPE_PICTURE = 101;

    private final EditPictureAdapter adapter;
    private final View deleteArea;
    /**
     * Optional; every call to it is guarded by a null check.
     */
    private PicDragListener dragListener;
    /**
     * dragScale applies while the picture is held clear of the delete area, normalScale while it
     * overlaps it; both default to 1, meaning no change.
     */
    private float dragScale = 1f;
    private float normalScale = 1f;
    /**
     * -1 until a drag starts.
     */
    private int fromPos = -1;
    private int toPos = -1;
    private boolean overDelete;
    private RecyclerView.ViewHolder dragging;

    public PicDragHelperCallback(EditPictureAdapter adapter, View deleteArea) {
        this.adapter = adapter;
        this.deleteArea = deleteArea;
    }

    public void setDragScale(float dragScale) {
        this.dragScale = dragScale;
    }

    public void setNormalScale(float normalScale) {
        this.normalScale = normalScale;
    }

    public void setDragListener(PicDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getItemViewType() != TYPE_PICTURE) {
            // Other rows get neither drag nor swipe.
            return makeMovementFlags(0, 0);
        }
        int flags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Drag in all four directions; the swipe flags are 0, so onSwiped is never reached.
        return makeMovementFlags(flags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (target.getItemViewType() != TYPE_PICTURE) {
            return false;
        }
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from < 0 || to < 0 || adapter.getItems() == null) {
            return false;
        }
        // onMove fires for each picture passed, so repeated swaps carry the dragged entry along: a
        // drag from 0 to 2 swaps (0,1) and then (1,2).
        Collections.swap(adapter.getItems(), from, to);
        adapter.notifyItemMoved(from, to);
        // Only the latest target is kept, so onDragReleased receives the final position.
        toPos = to;
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // super runs first so ItemTouchHelper's own selection handling still happens.
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            dragging = viewHolder;
            // Both start equal, so a drag without a move reports oldPos equal to newPos.
            fromPos = toPos = viewHolder.getAdapterPosition();
            overDelete = false;
            viewHolder.itemView.setScaleX(dragScale);
            viewHolder.itemView.setScaleY(dragScale);
            if (dragListener != null) {
                dragListener.onDragStart();
            }
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && dragging != null) {
            if (overDelete) {
                // clearView resets only the scale, so the picture stays invisible until something
                // else makes it visible.
                dragging.itemView.setVisibility(View.INVISIBLE);
            }
            if (dragListener != null) {
                dragListener.onDragReleased(overDelete, fromPos, toPos);
            }
            dragging = null;
            overDelete = false;
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Only the held item during a drag is checked, and only when a delete area was given.
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG || viewHolder != dragging || deleteArea == null) {
            return;
        }
        // Once the finger lifts, isCurrentlyActive is false and the item counts as not over, so
        // any hover change reported then carries skipAlphaCheck true.
        boolean over = isCurrentlyActive && overlaps(viewHolder.itemView, deleteArea);
        // Acting only on a change means the listener hears once on entering and once on leaving,
        // not once per frame.
        if (over != overDelete) {
            overDelete = over;
            float scale = over ? normalScale : dragScale;
            viewHolder.itemView.setScaleX(scale);
            viewHolder.itemView.setScaleY(scale);
            if (dragListener != null) {
                dragListener.onDragHover(over, !isCurrentlyActive);
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Back to 1, whatever scale the drag left behind.
        viewHolder.itemView.setScaleX(1f);
        viewHolder.itemView.setScaleY(1f);
    }

    private static boolean overlaps(View a, View b) {
        int[] la = new int[2];
        int[] lb = new int[2];
        a.getLocationOnScreen(la);
        b.getLocationOnScreen(lb);
        // Both positions are in screen coordinates, so views in different parents compare
        // correctly; the sizes come from getWidth and getHeight, which are the layout sizes before
        // any scaling.
        Rect ra = new Rect(la[0], la[1], la[0] + a.getWidth(), la[1] + a.getHeight());
        Rect rb = new Rect(lb[0], lb[1], lb[0] + b.getWidth(), lb[1] + b.getHeight());
        // Rect.intersects needs a shared area, so rectangles that only touch at an edge do not
        // count.
        return Rect.intersects(ra, rb);
    }
}
