/*
 * Lists filters, each as a cover image with a name, and tracks one selected index that is given at
 * construction. A tap stores the tapped adapter position as selected, redraws all rows so only
 * that cover is in the selected state, and passes the filter to the
 * FilterDialogFragment.FilterListener. The list is held by reference, and getItemCount treats null
 * as empty.
 */
package app.editor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.lib.video.edit.R;

import app.editor.dialog.FilterDialogFragment;
import model.FilterBean;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private ArrayList<FilterBean> items;
    /**
     * Index of the filter whose icon is in the selected state; it is not range-checked, so a value
     * outside the list marks no row.
     */
    private int selectedPosition;
    private FilterDialogFragment.FilterListener listener;

    public FilterAdapter(ArrayList<FilterBean> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        // Compares against the bound position, since the adapter position is unknown during a
        // full rebind.
        holder.icon.setSelected(selectedPosition == position);
        final FilterBean filter = items.get(position);
        holder.name.setText(filter.getFilterName());
        holder.icon.setImageResource(filter.getFilterCoverResId());
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, and a tap on a row whose position is not known
                // is dropped, so items.get is never called with NO_POSITION.
                int tapped = holder.getAdapterPosition();
                if (tapped == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = tapped;
                // A full redraw is needed so the previously selected row clears its state as well.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onFilterSelected(items.get(selectedPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_filter, parent, false);
        return new FilterViewHolder(view);
    }

    public void setOnFilterSelectedListener(FilterDialogFragment.FilterListener listener) {
        this.listener = listener;
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;

        public FilterViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_filter);
            name = itemView.findViewById(R.id.tv_filter);
        }
    }

}
