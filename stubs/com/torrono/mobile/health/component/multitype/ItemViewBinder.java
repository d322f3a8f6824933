// Stand-in for the MultiType list library's item binder (kept by the code in this package): makes
// and fills the row of one item class.
package com.torrono.mobile.health.component.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    MultiTypeAdapter adapter;

    protected abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBindViewHolder(VH holder, T item);

    public final MultiTypeAdapter getAdapter() {
        return adapter;
    }
}
