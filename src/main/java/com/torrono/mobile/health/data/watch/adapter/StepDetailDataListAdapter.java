/*
 * Lists the hourly step buckets that StepDayAdapter passes in, newest first. Each row shows the
 * hour range, steps, distance and calories, with divider lines that join the rows into one block.
 * The context field is taken from the parent in onCreateViewHolder and used for the font assets in
 * onBindViewHolder.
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
import com.torrono.mobile.health.bean.WatchStepsBean;
import com.torrono.mobile.health.tool.BigDecimalUtils;
import com.torrono.mobile.health.view.widget.DividerView;

import java.util.List;

/**
 * 数据列表adapter
 */
public class StepDetailDataListAdapter extends RecyclerView.Adapter<StepDetailDataListAdapter.ViewHolder> {

    private Context context;
    /**
     * Buckets arrive in ascending hour order, and onBindViewHolder shows them in reverse.
     */
    private List<WatchStepsBean> steps;

    public StepDetailDataListAdapter(List<WatchStepsBean> steps) {
        this.steps = steps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_step_detail_data, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reverses the order so the latest hour is on top. For example, with 3 buckets, position 0
        // reads index 2 and position 2 reads index 0.
        WatchStepsBean data = steps.get(steps.size() - position - 1);
        // The condensed font is loaded from assets on every bind and applied only to the numeric
        // columns.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
        holder.txtStep.setTypeface(tf);
        holder.txtDistance.setTypeface(tf);
        holder.txtCal.setTypeface(tf);

        holder.txtTime.setText(data.getTime());
        holder.txtStep.setText(data.getStepCount() + "");
        // Distance and calorie are both divided by 1000, then rounded to 2 and 1 decimal places
        // respectively.
        holder.txtDistance.setText(String.valueOf(BigDecimalUtils.roundAwayFromZero(data.getDistance() / 1000f, 2)));
        holder.txtCal.setText(String.valueOf(BigDecimalUtils.roundAwayFromZero(data.getCalorie() / 1000f, 1)));

        // The top line is hidden on the first row and the bottom line on the last row. A single
        // row shows neither line.
        if (position == 0) {
            holder.lineTop.setVisibility(View.GONE);
        } else {
            holder.lineTop.setVisibility(View.VISIBLE);
        }
        if (position == steps.size() - 1) {
            holder.lineBottom.setVisibility(View.GONE);
        } else {
            holder.lineBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return steps == null ? 0 : steps.size();
    }


    /**
     * Fields are filled from item_step_detail_data by
     * StepDetailDataListAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends ButterKnifeViewHolder {
        @BindView(R.id.lineTop)
        DividerView lineTop;
        @BindView(R.id.lineBottom)
        DividerView lineBottom;
        @BindView(R.id.txtTime)
        TextView txtTime;
        @BindView(R.id.txtStep)
        TextView txtStep;
        @BindView(R.id.txtDistance)
        TextView txtDistance;
        @BindView(R.id.txtCal)
        TextView txtCal;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
