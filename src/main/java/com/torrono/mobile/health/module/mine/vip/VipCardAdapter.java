/*
 * Shows a list of VIP card offers, each as a selectable card with its price, an optional discount
 * and optional tags. The hosting screen supplies the list and this list's group index, and each
 * bind compares that index and the row position with the static selection in VideoVipActivity to
 * decide which card is highlighted. onCreateViewHolder keeps the parent's Context for later size
 * conversion. Taps are passed to the registered OnItemClickListener along with the tapped entry
 * and its position.
 */
package com.torrono.mobile.health.module.mine.vip;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.MyWalletBean;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.StringUtil;

import java.util.List;

public class VipCardAdapter extends RecyclerView.Adapter<VipCardAdapter.CardViewHolder> {

    /**
     * Supplied once in the constructor and never replaced; may be null, in which case getItemCount
     * reports zero rows.
     */
    private List<MyWalletBean> items;
    /**
     * Captured from the parent in onCreateViewHolder, so it is set before any bind runs.
     */
    private Context context;
    private OnItemClickListener listener;
    private final boolean showBottomMargin;
    /**
     * Index of the group this adapter shows; a card is highlighted only when this equals
     * VideoVipActivity.SELECT_PARENT_POS.
     */
    private final int selectedPosition;

    public VipCardAdapter(boolean showBottomMargin, List<MyWalletBean> items, int selectedPosition) {
        this.showBottomMargin = showBottomMargin;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        // A null entry returns early, so none of the row's views are updated for it.
        MyWalletBean bean = items.get(position);
        if (bean == null) {
            return;
        }
        if (bean.isRecommend()) {
            holder.recommendTag.setVisibility(View.VISIBLE);
        } else {
            holder.recommendTag.setVisibility(View.GONE);
        }
        // The discount is the list price minus the order fee. For example, money 30 and order fee
        // 25 give 5, so the discount text and a struck-through original price of 30 are shown.
        // When the fee is equal to or above the list price, both texts are cleared.
        int mMoney = bean.getMoney();
        int reduceMoney = mMoney - bean.getOrderFee();
        if (reduceMoney > 0) {
            holder.reduceText.setText("\u7acb\u51cf" + StringUtil.formatNumber(reduceMoney, "###.##"));
            holder.originalPriceText.setText("\uffe5" + StringUtil.formatNumber(mMoney, "###.##"));
            // setFlags replaces every paint flag with strike-through plus anti-aliasing, rather
            // than adding to the existing flags.
            holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            holder.reduceText.setText("");
            holder.originalPriceText.setText("");
        }
        // The label tag needs both the label flag and a non-zero list price; a zero price hides it
        // even when the flag is set.
        if (bean.isLabel()) {
            if (Integer.valueOf(bean.getMoney()) == 0) {
                holder.labelTag.setVisibility(View.GONE);
            } else {
                holder.labelTag.setVisibility(View.VISIBLE);
            }
        } else {
            holder.labelTag.setVisibility(View.GONE);
        }
        holder.cardTypeText.setText(bean.getCardType());
        // The large price is the order fee, the amount actually charged, not the list price.
        holder.priceText.setText(StringUtil.formatNumber(bean.getOrderFee(), "###.##"));
        // Selection is held in VideoVipActivity's static fields, not in this adapter. A row is
        // highlighted only when both the group index and the row index match, and the matching
        // entry is also marked as selected.
        if (VideoVipActivity.SELECT_PARENT_POS == selectedPosition &&
                VideoVipActivity.SELECT_CHILD_POS == position) {
            bean.setSelect(true);
            holder.cardLayout.setSelected(true);
            if (!TextUtils.isEmpty(bean.getDescription())) {
                if (!showBottomMargin) {
                    if (VideoVipActivity.SELECT_CHILD_POS == items.size() - 1) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.bottomMargin = SizeUtil.dp2px(context, 20);
                    }
                }
            }
        } else {
            holder.cardLayout.setSelected(false);
        }
        // Each bind replaces the listener, so the callback reports the entry and position this
        // holder was last bound to.
        holder.cardLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(items.get(position), position);
            }
        });
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_vip_card_list_2_layout, parent, false);
        return new CardViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Holds direct references to the card's views so that each bind updates them without searching
     * the layout again.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView cardTypeText;
        public TextView labelTag;
        public TextView priceText;
        public TextView recommendTag;
        public ConstraintLayout cardLayout;
        public TextView originalPriceText;
        public TextView reduceText;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            cardTypeText = itemView.findViewById(R.id.card_type_text);
            recommendTag = itemView.findViewById(R.id.recommend_tag);
            labelTag = itemView.findViewById(R.id.label_tag);
            priceText = itemView.findViewById(R.id.price_text);
            reduceText = itemView.findViewById(R.id.reduce_text);
            originalPriceText = itemView.findViewById(R.id.original_price_text);
            cardLayout = itemView.findViewById(R.id.card_layout);
        }
    }

    /**
     * Implemented by the host to react to a card tap; the host is given the tapped entry and its
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(MyWalletBean bean, int position);
    }
}
