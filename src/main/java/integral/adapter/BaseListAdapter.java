/*
 * Supplies RecyclerView rows from a list that may be null. Every row inflates the same item layout
 * into a holder with an image and two text views, and subclasses fill that holder in bindItem.
 * onCreateViewHolder stores the parent's context in the protected context field that subclasses
 * use while binding; RecyclerView creates a holder before it binds it.
 */
package integral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;

import java.util.List;

public abstract class BaseListAdapter<T extends Object> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<T> items;
    protected Context context;

    public BaseListAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_base_list, parent, false);
        return new BaseViewHolder2(view);
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is not reached before setItems
        // supplies a list.
        return items != null ? items.size() : 0;
    }


    class BaseViewHolder2 extends RecyclerView.ViewHolder {
        ImageView image;

        TextView title;
        TextView subtitle;

        public BaseViewHolder2(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.txt_name);
            subtitle = itemView.findViewById(R.id.txt_info);

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder,items.get(position));
    }

    protected abstract void bindItem(RecyclerView.ViewHolder holder, T item);


}
