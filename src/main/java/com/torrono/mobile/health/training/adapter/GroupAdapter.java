/*
 * Shows a vertical list of groups, each with a title and a horizontal row of purchasable gym SKUs,
 * and turns a tap on a SKU into an order. getItemViewType picks a wallet-recharge layout when a
 * group's first SKU has vipType "wallet_recharge", and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder attaches a fresh HomeGymSkuAdapter whose clicks route back to
 * onSkuClick. onSkuClick calls placeOrder, which builds a PlaceOrderRequest from AppConfig and the
 * SKU and hands it to PayHelper, then logs the SKU code as a button event.
 */
package com.torrono.mobile.health.training.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.GymBean;
import com.torrono.mobile.health.bean.request.PlaceOrderRequest;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import app.pay.PayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 健身房
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; any value
     * other than TYPE_NORMAL gets the wallet layout.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_WALLET_RECHARGE = 1;
    private List<GroupBean> groups;

    private final Activity activity;

    /**
     * A null list becomes an empty list so getItemCount and the other methods can read groups
     * without null checks; a non-null list is kept as the same reference the caller passed.
     */
    public GroupAdapter(List<GroupBean> groups, Activity activity) {
        this.activity = activity;
        if (groups == null) {
            this.groups = new ArrayList<>();
        } else {
            this.groups = groups;
        }
    }

    /**
     * 下单
     */
    private void placeOrder(GymBean.GymSkuBean skuBean) {
        // A null SKU sends no request.
        if (skuBean != null) {
            PlaceOrderRequest placeOrderRequest = new PlaceOrderRequest();
            placeOrderRequest.setSkuCode(skuBean.getCode());
            placeOrderRequest.setAppCode(AppConfig.appCode);
            placeOrderRequest.setClientId(AppConfig.userId);
            // Auto-renewing SKUs are ordered as "month_auto"; all others send an empty order type.
            placeOrderRequest.setOrderType(skuBean.isAutoContinue() ? "month_auto" : "");
            // Recharge SKUs go through payRecharge with no prices; other SKUs go through payGym
            // with the wallet-pay flag, the wallet price and the real price.
            if (isWalletRecharge(skuBean.getVipType())) {
                PayHelper.getInstance().payRecharge(activity, placeOrderRequest);
            } else {
                PayHelper.getInstance().payGym(activity, placeOrderRequest, skuBean.isWalletPaySupported(),
                        skuBean.getWalletPrice(), skuBean.getRealPrice());
            }
        }
    }

    private boolean isWalletRecharge(String vipType) {
        return "wallet_recharge".equals(vipType);
    }

    /**
     * Wired into each HomeGymSkuAdapter in onBindViewHolder; the view and position arguments are
     * not used here.
     */
    private void onSkuClick(View view, GymBean.GymSkuBean skuBean, int position) {
        placeOrder(skuBean);
        TrackingLogger.getInstance().uploadButtonLog(activity,
                TrackingLogger.getInstance().getCurrentPage(), skuBean.getCode());
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, @SuppressLint("RecyclerView") int position) {
        GroupBean groupData = groups.get(position);
        holder.titleView.setText(groupData.getName());
        List<MaterialBean> materials = groupData.getMaterials();
        // Only a group with at least one material gets a SKU row; otherwise the adapter is cleared
        // so a recycled holder does not keep the SKUs of the group it showed before.
        if (materials != null && !materials.isEmpty()) {
            // A new horizontal manager and adapter are built on every bind, and vertical scrolling
            // is turned off so the nested row never scrolls vertically.
            NoBugLinearLayoutManager linearLayoutManager = new NoBugLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            holder.skuList.setLayoutManager(linearLayoutManager);
            HomeGymSkuAdapter skuAdapter = new HomeGymSkuAdapter();
            holder.skuList.setAdapter(skuAdapter);
            skuAdapter.setOnSkuClickListener(this::onSkuClick);
            skuAdapter.setSkuList(groupData.getSkuBeanList());
        } else {
            holder.skuList.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Decided only by the first SKU: a group whose SKUs are [wallet_recharge, vip] gets
        // TYPE_WALLET_RECHARGE, while [vip, wallet_recharge], an empty or null list, or a null
        // first entry gets TYPE_NORMAL.
        if (groups.get(position).getSkuBeanList() != null
                && !groups.get(position).getSkuBeanList().isEmpty()
                && groups.get(position).getSkuBeanList().get(0) != null) {
            GymBean.GymSkuBean bean = groups.get(position).getSkuBeanList().get(0);
            if (bean != null && "wallet_recharge".equals(bean.getVipType())) {
                return TYPE_WALLET_RECHARGE;
            } else {
                return TYPE_NORMAL;
            }
        }
        return TYPE_NORMAL;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            View viewNormal = LayoutInflater.from(activity).inflate(R.layout.item_group_value, parent, false);
            return new GroupViewHolder(viewNormal);
        } else {
            View viewWallet = LayoutInflater.from(activity).inflate(R.layout.item_group_value_wallet, parent, false);
            return new GroupViewHolder(viewWallet);
        }
    }

    /**
     * Both layouts are read through the same ids, txtContent and rvGymSkuList, so each layout must
     * contain them.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public RecyclerView skuList;

        public GroupViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.txtContent);
            skuList = (RecyclerView) view.findViewById(R.id.rvGymSkuList);
        }
    }

}
