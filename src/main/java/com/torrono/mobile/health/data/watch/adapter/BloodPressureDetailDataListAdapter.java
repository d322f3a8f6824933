/*
 * Lists one day's readings as rows of time, systolic value and diastolic value, in reverse order
 * of the list it was given. Context is taken from the parent in onCreateViewHolder and used during
 * binding to load the number font.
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
import com.torrono.mobile.health.bean.WatchBloodPressuresBean;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.List;

public class BloodPressureDetailDataListAdapter extends RecyclerView.Adapter<BloodPressureDetailDataListAdapter.ViewHolder> {

    /**
     * Kept as passed in; null gives zero rows.
     */
    private List<WatchBloodPressuresBean> beans;
    private Context context;

    public BloodPressureDetailDataListAdapter(List<WatchBloodPressuresBean> beans){
        this.beans = beans;
    }

    /**
     * Row p shows element size-1-p: with 5 readings, row 0 shows index 4 and row 4 shows index 0.
     * The font is read from assets on every bind and times are formatted as hours and minutes.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // newest entries first
        WatchBloodPressuresBean bean = beans.get(beans.size() - position - 1);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
        viewHolder.txtValueSS.setTypeface(typeface);
        viewHolder.txtValueSZ.setTypeface(typeface);
        viewHolder.txtTime.setText(DateUtil.formatTimestamp(bean.getDataTimestamp(),"HH:mm"));
        // Concatenating with an empty string turns the int reading into text.
        viewHolder.txtValueSS.setText(""+bean.getSystolicBloodPressure());
        viewHolder.txtValueSZ.setText(""+bean.getDiastolicBloodPressure());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_blood_pressure_detail_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, so onBindViewHolder never reads it.
        return beans == null ? 0 : beans.size();
    }

    class ViewHolder extends ButterKnifeViewHolder {

        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_value_ss)
        TextView txtValueSS;
        @BindView(R.id.txt_value_sz)
        TextView txtValueSZ;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
