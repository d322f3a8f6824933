/*
 * Lets subclasses build a sectioned RecyclerView list by supplying only counts, a layout resource
 * per layout type, a holder factory and a binding step. Item views are inflated into the parent
 * without attaching, then wrapped by getViewHolder, and each bind adds a click handler that
 * reports group and child positions.
 */
package com.torrono.mobile.health.component.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.truizlop.sectionedrecyclerview.SimpleSectionedAdapter;

public abstract class GroupRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends SimpleSectionedAdapter<VH> {
    /**
     * Stays null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    @Override
    protected abstract int getSectionCount();

    @Override
    protected abstract int getItemCountForSection(int section);

    @Override
    protected String getSectionHeaderTitle(int section) {
        return null;
    }

    public abstract int getItemLayoutResId(int layoutType);

    public abstract VH getViewHolder(View view);

    public abstract void onBindView(VH viewHolder, int groupPosition, int childPosition);

    @Override
    protected VH onCreateItemViewHolder(ViewGroup parent, int layoutType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutResId(layoutType), parent, false);
        return getViewHolder(view);
    }

    @Override
     protected void onBindItemViewHolder(VH viewHolder, int groupPosition, int childPosition) {
        // The field is read at click time, so a listener set after binding still works, and
        // rebinding a recycled view replaces its earlier handler.
        viewHolder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, groupPosition, childPosition);
            }
        });
        onBindView(viewHolder, groupPosition, childPosition);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int groupPosition, int childPosition);
    }

}
