/*
 * Lists one day's heart rate samples as rows of time (HH:mm) and beats per minute, in the reverse
 * of the list's order. The adapter only reads the list it is given. The Context taken in
 * onCreateViewHolder loads the digit font for each row.
 */
package com.torrono.mobile.health.data.watch.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.ButterKnifeViewHolder;
import com.torrono.mobile.health.bean.WatchHeartRatesBean;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.List;

public class HeartRateDetailDataListAdapter extends RecyclerView.Adapter<HeartRateDetailDataListAdapter.ViewHolder> {

    private Context context;
    private List<WatchHeartRatesBean> heartRates;

    public HeartRateDetailDataListAdapter(List<WatchHeartRatesBean> heartRates) {
        this.heartRates = heartRates;
    }

    @Override
    public HeartRateDetailDataListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_heart_rate_detail_data, parent, false);
        return new HeartRateDetailDataListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HeartRateDetailDataListAdapter.ViewHolder holder, int position) {
        // 倒序显示列表数据
        WatchHeartRatesBean bean = heartRates.get(heartRates.size() - position - 1);
        // The font is loaded from assets again on every bind.
        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
        holder.txtValue.setTypeface(typeface);
        holder.txtTime.setText(DateUtil.formatTimestamp(bean.getDataTimestamp(), "HH:mm"));
        holder.txtValue.setText(bean.getHeartRate() + "");
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, so onBindViewHolder is never reached with it.
        return heartRates == null ? 0 : heartRates.size();
    }

    class ViewHolder extends ButterKnifeViewHolder {
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_value)
        TextView txtValue;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
