// Stand-in for SectionedRecyclerView's SimpleSectionedAdapter (com.truizlop.sectionedrecyclerview):
// lists each section as a title row followed by its items; an empty title leaves a thin gap
// between the groups.
package com.truizlop.sectionedrecyclerview;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Flattens sections into one list, each a title row then its items; locate maps a position back to
 * section and index, and title rows are gray TextViews made in code.
 */
public abstract class SimpleSectionedAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION_HEADER = -1;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract String getSectionHeaderTitle(int section);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    protected int getSectionItemViewType(int section, int position) {
        return 0;
    }

    /** {section, position in section}; position -1 is the section's title row. */
    private int[] locate(int adapterPosition) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int count = getItemCountForSection(section);
            // With sections of 2 and 3 items, position 3 gives {1, -1}, section 1's title, and
            // position 4 gives {1, 0}.
            if (adapterPosition <= start + count) {
                return new int[]{section, adapterPosition - start - 1};
            }
            start += count + 1;
        }
        throw new IndexOutOfBoundsException("position " + adapterPosition);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getItemCountForSection(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        return place[1] < 0 ? TYPE_SECTION_HEADER : getSectionItemViewType(place[0], place[1]);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            TextView title = new TextView(parent.getContext());
            int padding = (int) (4 * parent.getResources().getDisplayMetrics().density);
            title.setPadding(padding * 4, padding, padding * 4, padding);
            title.setTextColor(Color.GRAY);
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(title) {
            };
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        if (place[1] < 0) {
            String title = getSectionHeaderTitle(place[0]);
            ((TextView) holder.itemView).setText(title != null ? title : "");
        } else {
            onBindItemViewHolder((VH) holder, place[0], place[1]);
        }
    }
}
