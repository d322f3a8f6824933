/*
 * Binds top-up SKUs into rows that show the real price and any bonus amount, each divided by 100
 * and printed with two decimals. Each row click sends a tracking code chosen by row position, then
 * passes the position to the registered OnSkuClickListener. The caller owns the list.
 * TopUpActivity hands in its own skuList and reads it back by the reported position, so the
 * adapter and the caller must index the same list.
 */
package com.torrono.mobile.health.module.mine.wallet;

import com.torrono.mobile.health.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.response.GetTopUpPageResponse;
import com.torrono.mobile.health.tool.TrackingLogger;

import java.util.List;

public class SkuAdapter extends RecyclerView.Adapter<SkuAdapter.SkuViewHolder> {

    // 各充值档位按钮的埋点编码，按位置对应
    private final String[] buttonCodes = {"mb_recharge01_button", "mb_recharge02_button", "mb_recharge03_button", "mb_recharge04_button", "mb_recharge05_button", "mb_recharge06_button"};

    private List<GetTopUpPageResponse.ResponseData.TopUpProduct.TopUpSku> skus;
    /**
     * Captured when a holder is created and used later during binding for assets and tracking, so
     * binding relies on onCreateViewHolder having run at least once.
     */
    private Context context;

    public SkuAdapter(List<GetTopUpPageResponse.ResponseData.TopUpProduct.TopUpSku> skus) {
        this.skus = skus;
    }

    @Override
    public SkuViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_sku, parent, false);
        SkuViewHolder holder = new SkuViewHolder(view);
        return holder;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(final SkuViewHolder holder, final int position) {

        if (skus != null) {
            // For example, a realPrice of 1990 becomes 1990 / 100f = 19.9 and is shown as "19.90".
            holder.priceText.setText(String.format("%.2f", (skus.get(position).getRealPrice() / 100f)));
            int present = skus.get(position).getWalletPresentAmount();
            // A present of 500 shows "送5.00元". Zero or a negative value clears the text, which a
            // recycled row needs so it does not keep an earlier row's bonus.
            if (present > 0) {
                holder.presentText.setText(String.format("送%.2f元", (present / 100f)));
            } else {
                holder.presentText.setText("");
            }

            Typeface balanceTextTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
            holder.priceText.setTypeface(balanceTextTypeface);
        }
        // The listener is attached on every bind and captures the position at bind time. With no
        // listener set, the click does nothing, not even the tracking log.
        holder.itemLayout.setOnClickListener(v -> {
            if (listener != null) {
                // Only positions 0–5 have a code in buttonCodes. Rows from position 6 on skip the
                // log but still reach the listener.
                if (position < buttonCodes.length) {
                    TrackingLogger.getInstance().uploadButtonLog(context, TrackingLogger.getInstance().getCurrentPage(), buttonCodes[position]);
                }
                listener.onSkuClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never called against it.
        return skus == null ? 0 : skus.size();
    }

    public void setSkus(List<GetTopUpPageResponse.ResponseData.TopUpProduct.TopUpSku> skus) {
        this.skus = skus;
        // Notifies only this inner adapter. A wrapping adapter must be told separately, as
        // TopUpActivity does.
        notifyDataSetChanged();
    }

    private OnSkuClickListener listener;

    public void setOnSkuClickListener(OnSkuClickListener listener) {
        this.listener = listener;
    }

    class SkuViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView priceText;
        public TextView presentText;
        RelativeLayout itemLayout;
        RelativeLayout badgeLayout;

        public SkuViewHolder(View itemView) {
            super(itemView);
            priceText = itemView.findViewById(R.id.priceText);
            presentText = itemView.findViewById(R.id.sell_present_text);
            itemLayout = itemView.findViewById(R.id.rl_item_layout);
            titleText = itemView.findViewById(R.id.titleText);
            badgeLayout = itemView.findViewById(R.id.rl_badge_layout);
        }
    }

    /**
     * The position is the one onBindViewHolder received, meant as an index into the same list
     * passed to this adapter.
     */
    public interface OnSkuClickListener {
        void onSkuClick(int position);
    }

}
