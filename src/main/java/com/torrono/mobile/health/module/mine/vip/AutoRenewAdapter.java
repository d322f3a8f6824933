/*
 * Shows a list of auto-renewing packages, one row per AutoRenewBean given through setData. Each
 * row shows the package name and a sentence naming the renewal day, the payment channel and the
 * price, with the date tinted. The row's button reports its position to the listener set with
 * setOnItemClickListener. The context used for the colour is taken from the parent in
 * onCreateViewHolder, so binding depends on a holder having been created first.
 */
package com.torrono.mobile.health.module.mine.vip;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.request.AutoRenewBean;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.DateUtil;

import app.pay.PayManager;

import java.util.List;

public class AutoRenewAdapter extends RecyclerView.Adapter<AutoRenewAdapter.ViewHolder> {
    /**
     * Captured from the parent view whenever a holder is created; onBindViewHolder uses it to
     * resolve the highlight colour.
     */
    private Context context;
    /**
     * Null until setData is called; getItemCount reports zero in that case.
     */
    private List<AutoRenewBean> renewList;
    private OnItemClickListener itemClickListener;


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        AutoRenewBean autoRenewBean = renewList.get(position);
        // An empty name leaves whatever text the row layout or a recycled holder already shows.
        if (!TextUtils.isEmpty(autoRenewBean.getSkuName()))
            holder.tvRenewName.setText(autoRenewBean.getSkuName());
        String price= StringUtil.formatNumber(autoRenewBean.getPrice(),"###.##");
        String time = DateUtil.toDayString(autoRenewBean.getRenewTime());
        String channelName = PayManager.getChannelName(autoRenewBean.getPayChannelType());
        // The description and the click handler are set only when the pay channel has a display
        // name.
        if (!TextUtils.isEmpty(channelName)) {
            String text = String.format("本套餐将于 %s 自动续费，届时将自动从%s收取%s元套餐费。", time, channelName, price);
            SpannableString spannableString = new SpannableString(text);
            // The date starts at index 6 because the template puts five characters and a space
            // before the first %s; a ten-character date colours indices 6 through 15, since the
            // span end is exclusive.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFCC00)),
                    6, 6 + time.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.tvRenewDesc.setText(spannableString);
            holder.btnAction.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The position captured at bind time is passed on, so it refers to the row as
                    // it was when last bound.
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.mobile_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void setData(List<AutoRenewBean> autoRenewBeans) {
        renewList = autoRenewBeans;
        // The whole list is redrawn, as no per-item differences are worked out.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return renewList == null ? 0 : renewList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRenewName;
        TextView tvRenewDesc;
        Button btnAction;

        public ViewHolder(View itemView) {
            super(itemView);
            tvRenewName = itemView.findViewById(R.id.tv_mobile);
            tvRenewDesc = itemView.findViewById(R.id.tv_mobile_status);
            btnAction = itemView.findViewById(R.id.btn_action);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
