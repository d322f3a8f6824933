/*
 * A callback supplies each position's group id and name, and startsGroup compares a position's id
 * with the one before it. getItemOffsets reserves titleHeight above each group start, and onDraw
 * paints the title into that space. In mode 1, onDrawOver also paints the topmost child's group
 * title at y=0, over the items.
 */
package com.torrono.mobile.health.component.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Group titles in a list sorted by group (the first letter of a name): a title row above the first
 * item of each group. In mode 1 the title of the group at the top also stays pinned there while the
 * list scrolls; mode 0 (a search's results) has no pinned title.
 */
public class CityListItemDecoration extends RecyclerView.ItemDecoration {
    public interface TitleDecorationCallback {
        /** The group of the item at that adapter position; "" for a row outside the groups. */
        String getGroupId(int position);

        String getGroupName(int position);
    }

    /**
     * Only 1 turns on the pinned title; any other value behaves like 0.
     */
    private final int mode;
    private final TitleDecorationCallback callback;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    /**
     * Not final because setTitlePaddingLeft may change it; a new value shows at the next draw.
     */
    private int titlePaddingLeft;

    public CityListItemDecoration(Context context, int mode, TitleDecorationCallback callback) {
        this.mode = mode;
        this.callback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes scale with density: on a density-3 screen the title is 84 px high, indented 48 px,
        // with 42 px text.
        titleHeight = (int) (28 * density);
        titlePaddingLeft = (int) (16 * density);
        background.setColor(Color.rgb(0xF2, 0xF2, 0xF2));
        text.setColor(Color.DKGRAY);
        text.setTextSize(14 * density);
    }

    public void setTitlePaddingLeft(int titlePaddingLeft) {
        this.titlePaddingLeft = titlePaddingLeft;
    }

    private boolean startsGroup(int position) {
        String group = callback.getGroupId(position);
        // An empty id never starts a group, and position 0 with an id always does. Ids A, A, B
        // start groups at 0 and 2.
        return !TextUtils.isEmpty(group) && (position == 0 || !group.equals(callback.getGroupId(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the top is offset, which pushes the item down by the title height; a view with
        // NO_POSITION gets no offset.
        outRect.set(0, position != RecyclerView.NO_POSITION && startsGroup(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
                // Drawn into the space reserved above the child, starting titleHeight above its
                // top.
                drawTitle(canvas, parent, child.getTop() - titleHeight, callback.getGroupName(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (mode != 1 || parent.getChildCount() == 0) {
            return;
        }
        // Child 0 is the topmost attached view, and its group names the pinned title.
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (position != RecyclerView.NO_POSITION && !TextUtils.isEmpty(callback.getGroupId(position))) {
            // Drawn at y=0 over the items, so it covers whatever lies beneath it.
            drawTitle(canvas, parent, 0, callback.getGroupName(position));
        }
    }

    private void drawTitle(Canvas canvas, RecyclerView parent, int top, String name) {
        canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, background);
        // Centres the text vertically, since ascent is negative: with height 84, ascent -39 and
        // descent 10, the baseline sits 56.5 below top.
        canvas.drawText(name, parent.getPaddingLeft() + titlePaddingLeft,
                top + (titleHeight - text.ascent() - text.descent()) / 2, text);
    }
}
