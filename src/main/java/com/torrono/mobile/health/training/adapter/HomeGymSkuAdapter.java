/*
 * Shows a list of gym products in two row kinds. Normal products show a list price, a discount tip
 * and a payable amount; wallet recharge products show any gift amount and the total credited.
 * getItemViewType picks the kind from each bean's vip type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the holder to that kind and fills it. setSkuList
 * replaces the list and rebinds everything, and a click on a row's consLayout reports that row's
 * bean and position to the OnSkuClickListener.
 */
package com.torrono.mobile.health.training.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.GymBean;
import com.torrono.mobile.health.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 健身商品列表适配器
 */
public class HomeGymSkuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view type codes are returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_RECHARGE = 1;
    private Context context;
    /**
     * Null until setSkuList runs; getItemCount treats that as zero rows.
     */
    private List<GymBean.GymSkuBean> skuList;
    private OnSkuClickListener listener;

    public HomeGymSkuAdapter() {

    }

    @Override
    public int getItemCount() {
        return skuList == null ? 0 : skuList.size();
    }

    @Override
    public int getItemViewType(int position) {
        GymBean.GymSkuBean skuBean = skuList.get(position);
        // Only the exact vip type "wallet_recharge" selects the recharge row; a null bean falls
        // back to a normal row.
        if (skuBean != null && "wallet_recharge".equals(skuBean.getVipType())) {
            return TYPE_RECHARGE;
        }else {
            return TYPE_NORMAL;
        }
    }

    public void setSkuList(List<GymBean.GymSkuBean> skuList) {
        // A null list becomes an empty one, so later get and size calls have a list to work on.
        if (skuList == null)
            this.skuList = new ArrayList<>();
        else
            this.skuList = skuList;
        notifyDataSetChanged();
    }

    public void setOnSkuClickListener(OnSkuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d("HomeGymSkuAdapter", "onBindViewHolder() called with: viewHolder = [" + holder + "], position = [" + position + "]");
        GymBean.GymSkuBean skuBean = skuList.get(position);
        // A null bean leaves the holder's views as they were when it was last bound.
        if (skuBean == null) return;
        int viewType = getItemViewType(position);
        int realPrice = skuBean.getRealPrice();
        int walletPrice = skuBean.getWalletPrice();
        if (viewType == TYPE_NORMAL) {
            NormalHolder normalHolder = (NormalHolder) holder;
            String label = skuBean.getLabel();
            // The label row is hidden when the label is null or empty.
            normalHolder.tvRechargeOffer.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
            normalHolder.tvRechargeOffer.setText(label);

            normalHolder.tvName.setText(skuBean.getShortName());
            int linePrice = skuBean.getLinePrice();
            // A list price of zero or less clears the struck-through text.
            if (linePrice > 0) {
                normalHolder.tvLinePrice.setText(String.format("￥%s",StringUtil.formatNumber(linePrice, "###.##")));
                // setFlags replaces the paint's flags, so the text is drawn struck through and
                // anti-aliased.
                normalHolder.tvLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            } else {
                normalHolder.tvLinePrice.setText("");
            }
            normalHolder.tvMoney.setText(StringUtil.formatNumber(realPrice, "###.##"));
            // Wallet pricing wins when it is cheaper and supported: real 100 and wallet 80 give a
            // tip of 钱包立省20元 and an amount of 80.
            int walletDiscount = realPrice - walletPrice;
            if (walletDiscount > 0 && skuBean.isWalletPaySupported()) {
                normalHolder.tvDiscountTip.setText(String.format("钱包立省%s元",StringUtil.formatNumber(walletDiscount,"###.##")));
                normalHolder.tvDiscountTip.setVisibility(walletDiscount > 0 ? View.VISIBLE : View.GONE);
                normalHolder.tvAmount.setText(StringUtil.formatNumber(walletPrice,"###.##"));
            } else {
                // Otherwise the tip compares list and real price: list 120 and real 100 give 立减20元
                // with amount 100, while a list price of 0 makes lineDiscount negative and hides
                // the tip.
                int lineDiscount = linePrice - realPrice;
                if (lineDiscount > 0) {
                    normalHolder.tvDiscountTip.setText(String.format("立减%s元",StringUtil.formatNumber(lineDiscount,"###.##")));
                }
                normalHolder.tvDiscountTip.setVisibility(lineDiscount > 0 ? View.VISIBLE : View.GONE);
                normalHolder.tvAmount.setText(StringUtil.formatNumber(realPrice, "###.##"));
            }
            // The lambda captures the position from this bind, which is what the listener
            // receives.
            normalHolder.consLayout.setOnClickListener(v -> {
                onNormalItemClick(normalHolder, position,v);
            });
        } else {
            RechargeHolder rechargeHolder = (RechargeHolder) holder;
            //TODO 是否会返回负值？
            int walletPresentAmount = skuBean.getWalletPresentAmount();
            String label = skuBean.getLabel();
            rechargeHolder.tvRechargeOffer.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
            rechargeHolder.tvRechargeOffer.setText(label);
            // walletPresentAmount is the gift credited on top of the paid amount; only a positive
            // value shows the extra-money text.
            rechargeHolder.tvExtraMoney.setVisibility(walletPresentAmount > 0 ? View.VISIBLE : View.GONE);
            if (walletPresentAmount > 0){
                String giftText = String.format("多送%s元", StringUtil.formatNumber(walletPresentAmount,"###.##"));
                SpannableString giftSpan = new SpannableString(giftText);
                // Coloring starts at index 2, past the two-character 多送 prefix: 50 gives 多送50元
                // with 50元 in red.
                giftSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEB432F")),2,giftText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rechargeHolder.tvExtraMoney.setText(giftSpan);
            }else {
                rechargeHolder.tvExtraMoney.setText("");
            }
            
            rechargeHolder.tvMoney.setText(StringUtil.formatNumber(realPrice,"###.##"));
            // Shows the total credited: real 100 plus gift 50 gives 150.
            rechargeHolder.tvAmount.setText(StringUtil.formatNumber(realPrice + walletPresentAmount,"###.##"));
            rechargeHolder.consLayout.setOnClickListener(v -> {
                onRechargeItemClick(rechargeHolder, position,v);
            });
        }
    }

    private void onNormalItemClick(NormalHolder holder, int position, View v) {
        if (listener != null) {
            // Re-reads the bean from skuList at the captured position, so it reflects the list in
            // place at click time.
            listener.onSkuClick(holder.consLayout, skuList.get(position),position);
        }
    }

    private void onRechargeItemClick(RechargeHolder holder, int position, View v) {
        if (listener != null) {
            listener.onSkuClick(holder.consLayout, skuList.get(position),position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        context = parent.getContext();
        // The layout chosen here must match the holder cast in onBindViewHolder, which branches on
        // the same getItemViewType result.
        if (viewType == TYPE_RECHARGE) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_gym_recharge, parent, false);
        return new RechargeHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_gym_sku, parent, false);
            return new NormalHolder(view);
        }
        
    }

    /**
     * Receives the row's consLayout, the clicked bean and its position.
     */
    public interface OnSkuClickListener {
        void onSkuClick(View view, GymBean.GymSkuBean skuBean,int position);
    }

    // 普通健身商品Holder
    static class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mTvName)
        TextView tvName;
        @BindView(R.id.tv_line_price)
        TextView tvLinePrice;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_discount_tip)
        TextView tvDiscountTip;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.rel_money)
        FrameLayout relMoney;
        @BindView(R.id.tv_recharge_offer)
        TextView tvRechargeOffer;
        @BindView(R.id.cons_layout)
        ConstraintLayout consLayout;

        public NormalHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    // 钱包充值商品Holder
    static class RechargeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_extra_money)
        TextView tvExtraMoney;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_recharge_offer)
        TextView tvRechargeOffer;
        @BindView(R.id.cons_layout)
        ConstraintLayout consLayout;

        public RechargeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
