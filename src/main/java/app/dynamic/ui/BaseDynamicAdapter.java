/*
 * Base for adapters that expose their backing list and remove an item by position.
 */
package app.dynamic.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public abstract List getItems();

    public abstract void removeItem(int position);
}
