/*
 * Lists a single day's blood-oxygen readings, one row per element, showing the reading's time as
 * HH:mm and its value with a percent sign. The list given to the constructor is indexed from its
 * end, so rows appear in reverse of the list's order. The context captured in onCreateViewHolder
 * supplies the font asset used on each bind.
 */
package com.torrono.mobile.health.data.watch.adapter;

import com.torrono.mobile.health.R;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.mobile.health.base.ButterKnifeViewHolder;
import com.torrono.mobile.health.bean.WatchBloodOxygensBean;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.List;

/**
 * 单日血氧测量明细列表适配器，按倒序展示
 */
public class BloodOxygenDetailDataListAdapter extends RecyclerView.Adapter<BloodOxygenDetailDataListAdapter.ViewHolder> {

    class ViewHolder extends ButterKnifeViewHolder {

        @BindView(R.id.txtTime)
        TextView txtTime;
        @BindView(R.id.txt_value)
        TextView txtValue;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the caller's list by reference; null yields zero rows.
     */
    private List<WatchBloodOxygensBean> items;
    private Context context;

    public BloodOxygenDetailDataListAdapter(List<WatchBloodOxygensBean> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_blood_oxygen_detail_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reverses the order: with 3 items, position 0 reads index 2 and position 2 reads index 0.
        WatchBloodOxygensBean item = items.get(items.size() - position - 1);

        // The typeface is loaded from assets on every bind, using the context captured in
        // onCreateViewHolder.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
        holder.txtValue.setTypeface(tf);

        holder.txtTime.setText(DateUtil.formatTimestamp(item.getDataTimestamp(), "HH:mm"));
        holder.txtValue.setText(item.getBloodOxygen() + "%");
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
