// Stand-in for the MultiType list library's adapter (kept by the code in this package): shows a
// list of items of several classes, each through the binder registered for its class.
package com.torrono.mobile.health.component.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final TypePool typePool = new TypePool();
    private List<?> items = new ArrayList<>();

    public <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        binder.adapter = this;
        typePool.register(clazz, binder);
    }

    public void setItems(List<?> items) {
        // Null becomes an empty list here, whereas MultiType rejects a null list.
        this.items = items != null ? items : new ArrayList<>();
    }

    public List<?> getItems() {
        return items;
    }

    public TypePool getTypePool() {
        return typePool;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each class maps to a single binder here. MultiType can also link one class to several
        // binders and choose among them per item.
        return typePool.firstIndexOf(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewBinder binder = typePool.getItemViewBinder(viewType);
        return binder.onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewBinder binder = typePool.getItemViewBinder(holder.getItemViewType());
        binder.onBindViewHolder(holder, items.get(position));
    }
}
