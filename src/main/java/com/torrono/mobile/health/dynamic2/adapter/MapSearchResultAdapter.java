/*
 * Shows a list of map search results (points of interest) as RecyclerView rows, each with the
 * item's name and address. Rows are inflated from item_map_search_result, and the holder binds
 * their views through ButterKnife. A click on a row's root goes to an optional listener set with
 * setItemClickListener; it receives the fixed id R.id.cl_item and the row's position. The
 * constructor keeps the caller's list reference, so the caller must notify the adapter after
 * changing that list.
 */
package com.torrono.mobile.health.dynamic2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.response.TianDiTuNormalSearchDataBean;

import listener.OnItemClickListener;

import java.util.List;

public class MapSearchResultAdapter extends RecyclerView.Adapter<MapSearchResultAdapter.SearchResultViewHolder> {

    private final List<TianDiTuNormalSearchDataBean.PoisBean> items;
    private final Context context;
    private OnItemClickListener itemClickListener;

    public MapSearchResultAdapter(Context context, List<TianDiTuNormalSearchDataBean.PoisBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_map_search_result, parent, false);
        return new SearchResultViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, final int position) {
        holder.mTvName.setText(items.get(position).getName());
        holder.mTvAddress.setText(items.get(position).getAddress());

        // Every bind sets a new click listener on the row, replacing the one left from the row's
        // previous item; position is the value passed to this bind.
        holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the click happens, so setting it after rows are bound
                // still works; with no listener set, clicks do nothing.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(R.id.cl_item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SearchResultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_root)
        RelativeLayout mRlRoot;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_address)
        TextView mTvAddress;

        SearchResultViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
