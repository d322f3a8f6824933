/*
 * Lists purchasable gym packages as cards and reports a tapped card to an OnSkuClickListener. The
 * compose bean's vip type picks one of two layouts for the whole list. Wallet recharge packages
 * show the paid amount and a bonus; other packages show a name, prices and a discount tip. Holders
 * get their views through ButterKnife and the matching ViewBinding classes. Each row's click
 * handler calls the listener with the row's container, the sku and the position captured at bind
 * time.
 */
package com.torrono.mobile.health.module.mine.gym;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.GymBean.GymSkuBean;
import com.torrono.mobile.health.bean.GymBean.GymSkuComposeBean;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class OfflineGymSkuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_NORMAL = 0;
    private final int TYPE_RECHARGE = 1;

    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder has been
     * created.
     */
    private Context context;

    private List<GymSkuBean> skus;
    private GymSkuComposeBean composeBean;

    private OnSkuClickListener skuClickListener;

    /**
     * A null list becomes an empty one. A non-null list is kept by reference, so changes the
     * caller makes to it show after a notify call.
     */
    public OfflineGymSkuAdapter(List<GymSkuBean> skus, GymSkuComposeBean composeBean) {
        if (skus == null) {
            this.skus = new ArrayList<>();
        } else {
            this.skus = skus;
        }
        this.composeBean = composeBean;
    }

    @Override
    public int getItemCount() {
        return skus == null ? 0 : skus.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type: recharge when the compose bean's vip type is
        // "wallet_recharge", and normal otherwise, including when the bean is null.
        if (this.composeBean != null && "wallet_recharge".equals(this.composeBean.getVipType())) {
            return TYPE_RECHARGE;
        }
        return TYPE_NORMAL;
    }

    public void setOnSkuClickListener(OnSkuClickListener skuClickListener) {
        this.skuClickListener = skuClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final GymSkuBean sku = skus.get(position);
        // A null entry leaves the holder showing its previous content.
        if (sku == null) {
            return;
        }

        final int viewType = getItemViewType(position);
        int need_price = sku.getPrice();
        int wallet_amount = sku.getWalletPrice();
        String labelDesc = "推荐";
        if (viewType == TYPE_NORMAL) {
            NormalHolder h = (NormalHolder) holder;
            // The label only shows for recommended packages, using the sku's label text, or the
            // default label when that text is empty.
            if (sku.isRecommend()) {
                String labelInformation = sku.getLabelInformation();
                h.tvRechargeOffer.setText(TextUtils.isEmpty(labelInformation) ? labelDesc : labelInformation);
                h.tvRechargeOffer.setVisibility(View.VISIBLE);
            } else {
                h.tvRechargeOffer.setVisibility(View.GONE);
            }
            h.tvName.setText(sku.getName());
            int line_price = sku.getLinePrice();
            // A positive line price is shown struck through; zero or less clears the text.
            if (line_price > 0) {
                h.tvLinePrice.setText(String.format("￥%s", StringUtil.formatNumber(line_price, "###.##")));
                h.tvLinePrice.getPaint().setFlags((Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG));
            } else {
                h.tvLinePrice.setText("");
            }
            h.tvMoney.setText(StringUtil.formatNumber(need_price, "###.##"));

            // The wallet saving applies when it is positive and wallet pay is supported: price 300
            // with wallet price 260 shows a saving of 40 and 260 as the amount. Otherwise the tip
            // uses line price minus price, e.g. 399 and 300 give 99, with 300 as the amount. A
            // line price of 0 makes that difference negative and hides the tip.
            int reduce_price = need_price - wallet_amount;
            if (reduce_price > 0 && sku.isWalletPaySupported()) {
                h.tvDiscountTip.setText(String.format("钱包立省%s元", StringUtil.formatNumber(reduce_price, "###.##")));
                h.tvDiscountTip.setVisibility(reduce_price > 0 ? View.VISIBLE : View.GONE);
                h.tvAmount.setText(StringUtil.formatNumber(wallet_amount, "###.##"));
            } else {
                int reduce_price1 = line_price - need_price;
                if (reduce_price1 > 0) {
                    h.tvDiscountTip.setText(String.format("立减%s元", StringUtil.formatNumber(reduce_price1, "###.##")));
                }
                h.tvDiscountTip.setVisibility(reduce_price1 > 0 ? View.VISIBLE : View.GONE);
                h.tvAmount.setText(StringUtil.formatNumber(need_price, "###.##"));
            }
            // The lambda keeps the bind-time position, so rows must be rebound after the list
            // changes for clicks to report the right item.
            h.consLayout.setOnClickListener(view -> {
                selectNormalItem(h, position, sku, view);
            });
        } else {
            RechargeHolder h = (RechargeHolder) holder;

            int extraMoney = sku.getWalletPresentAmount();

            String labelInformation = sku.getLabelInformation();

            if (sku.isRecommend()) {
                h.tvRechargeOffer.setText(TextUtils.isEmpty(labelInformation) ? labelDesc : labelInformation);
                h.tvRechargeOffer.setVisibility(View.VISIBLE);
            } else {
                h.tvRechargeOffer.setVisibility(View.GONE);
            }

            // The bonus text is colored from index 2 to the end, so its first two characters keep
            // the view's normal color.
            h.tvExtraMoney.setVisibility(extraMoney > 0 ? View.VISIBLE : View.GONE);
            if (extraMoney > 0) {
                String fintStr = String.format("多送%s元", StringUtil.formatNumber(extraMoney, "###.##"));
                SpannableString modifyGoodsTxt = new SpannableString(fintStr);
                modifyGoodsTxt.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEB432F")), 2,
                        fintStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                h.tvExtraMoney.setText(modifyGoodsTxt);
            } else {
                h.tvExtraMoney.setText("");
            }
            h.tvMoney.setText(StringUtil.formatNumber(need_price, "###.##"));
            // The amount adds the bonus to the price, e.g. price 100 with a bonus of 20 shows 120.
            h.tvAmount.setText(StringUtil.formatNumber(need_price + extraMoney, "###.##"));
            h.consLayout.setOnClickListener(view -> {
                notifyRechargeSelected(h, position, view);
            });

            h.consLayout.setOnClickListener(view -> {
                selectRechargeItem(h, position, sku, view);
            });
        }
    }

    private void notifyRechargeSelected(RechargeHolder h, int position, View view) {
        if (skuClickListener != null) {
            skuClickListener.onSkuClick(h.consLayout, skus.get(position), position);
        }
    }

    /**
     * Same steps as selectNormalItem, for a recharge row.
     */
    private void selectRechargeItem(RechargeHolder h, int position, GymSkuBean sku, View view) {
        if (skuClickListener != null) {
            skuClickListener.onSkuClick(h.consLayout, skus.get(position), position);
        }
        h.consLayout.setSelected(true);
        if (!TextUtils.isEmpty(sku.getDescription()) || position != (skus.size() - 1)) {
            return;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.bottomMargin = SizeUtil.dp2px(this.context, 20.0f);
    }

    /**
     * Reports the click with the row's container and the sku read again from the list at the bound
     * position, then marks the container selected; nothing in this adapter clears the selected
     * state of other rows.
     */
    private void selectNormalItem(NormalHolder h, int position, GymSkuBean sku, View view) {
        if (skuClickListener != null) {
            skuClickListener.onSkuClick(h.consLayout, skus.get(position), position);
        }
        h.consLayout.setSelected(true);
        if (!TextUtils.isEmpty(sku.getDescription()) || position != (skus.size() - 1)) {
            return;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.bottomMargin = SizeUtil.dp2px(this.context, 20.0f);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is refreshed from each parent. Recharge rows use the bonus layout and all
        // others use the package layout.
        this.context = parent.getContext();
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_RECHARGE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_offline_gym_bonus, parent, false);
            holder = new RechargeHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_package, parent, false);
            holder = new NormalHolder(view);
        }
        return holder;
    }

    /**
     * Receives the clicked card's container view, its sku and its adapter position.
     */
    public interface OnSkuClickListener {
        void onSkuClick(View v, GymSkuBean skuBean, int position);
    }

    /**
     * These fields must not be private, because the NormalHolder binding class assigns them
     * directly, and their names must match that class.
     */
    static class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_student_name)
        TextView tvName;
        @BindView(R.id.tv_line_price)
        TextView tvLinePrice;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_discount_tip)
        TextView tvDiscountTip;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.cons_layout)
        ConstraintLayout consLayout;
        @BindView(R.id.tv_recharge_offer)
        TextView tvRechargeOffer;

        public NormalHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Uses the same binding scheme as NormalHolder, with the recharge row's five views.
     */
    static class RechargeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_extra_money)
        TextView tvExtraMoney;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.cons_layout)
        ConstraintLayout consLayout;
        @BindView(R.id.tv_recharge_offer)
        TextView tvRechargeOffer;

        public RechargeHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
