/*
 * Lists a day's temperature readings, one row each with its HH:mm time and value, in reverse of
 * the list's order. TemperatureDayAdapter builds one over the same list it draws on the chart, so
 * if that list is in ascending time the newest reading comes first. The context captured in
 * onCreateViewHolder is later used in binding to load the font asset.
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
import com.torrono.mobile.health.bean.WatchBodyTemperaturesBean;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.List;

public class TemperatureDetailDataListAdapter extends RecyclerView.Adapter<TemperatureDetailDataListAdapter.ViewHolder> {

    private Context context;
    private List<WatchBodyTemperaturesBean> temperatures;

    public TemperatureDetailDataListAdapter(List<WatchBodyTemperaturesBean> temperatures) {
        this.temperatures = temperatures;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_temperature_detail_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The index is mirrored: with 5 readings, position 0 reads index 4 and position 4 reads
        // index 0.
        final WatchBodyTemperaturesBean bean = temperatures.get(temperatures.size() - position - 1);

        // The condensed font is loaded from assets again on every bind.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
        holder.txtValue.setTypeface(tf);

        String time = DateUtil.formatTimestamp(bean.getDataTimestamp(), "HH:mm");
        holder.txtTime.setText(time);
        // The float is shown as string concatenation gives it, with no unit, whereas the chart
        // marker appends ℃.
        holder.txtValue.setText("" + bean.getBodyTemperature());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return temperatures == null ? 0 : temperatures.size();
    }

    class ViewHolder extends ButterKnifeViewHolder {

        @BindView(R.id.txtTime)
        TextView txtTime;
        @BindView(R.id.txt_value)
        TextView txtValue;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
