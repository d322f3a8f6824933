/*
 * Shows a vertical list of SKU groups, each row holding a group name, a store-count line and a
 * horizontal nested SKU list driven by OfflineGymSkuAdapter. A click in a nested list comes back
 * through onSkuClicked. That method reports the group and SKU values to the registered listener,
 * moves the adapter-wide selected and description references to the clicked row, and logs the
 * click. The context field is captured in onCreateViewHolder, so binding and click handling run
 * after at least one holder exists. Tapping the store-count line opens the gym list for the
 * group's first SKU.
 */
package com.torrono.mobile.health.module.mine.gym;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.GymBean;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class GymSkuAdapter extends RecyclerView.Adapter<GymSkuAdapter.ComposeViewHolder> {
    /**
     * Never null, because the constructor and setData substitute an empty list for null, so
     * getItemCount can call size directly.
     */
    private List<GymBean.GymSkuComposeBean> composes;

    /**
     * Adapter-wide rather than per row, so at most one SKU view across all groups is tracked here
     * at a time.
     */
    private View selectedView;
    /**
     * Description box of the last clicked row; it is hidden on the next click so a previously
     * shown description does not stay open.
     */
    private View lastDescView;

    private OnSkuSelectListener listener;
    private Context context;

    public GymSkuAdapter(List<GymBean.GymSkuComposeBean> composes) {
        if (composes == null) {
            this.composes = new ArrayList<>();
        } else {
            this.composes = composes;
        }
    }

    /**
     * pos and i are forwarded unchanged as onSelected(groupPosition, position), e.g. pos 1 and i 2
     * arrive as onSelected(1, 2).
     */
    private void onSkuClicked(int pos, ComposeViewHolder holder, View view, GymBean.GymSkuBean gymSkuBean, int i) {
        if (listener != null) {
            listener.onSelected(pos, i);
        }
        // This method only clears the old view's selected flag; it does not set one on the new
        // view.
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        selectedView = view;

        if (lastDescView != null) {
            lastDescView.setVisibility(View.GONE);
        }
        String desc = gymSkuBean.getDescription();
        // A null or empty description hides the box and clears its text; otherwise the text is a
        // fixed prefix line followed by the description.
        holder.descView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        holder.descView.setText(TextUtils.isEmpty(desc) ? "" : "套餐说明：\r\n" + desc);
        lastDescView = holder.descView;

        // Logs the click against the current page, using the clicked SKU's code.
        TrackingLogger.getInstance().uploadButtonLog(context,
                TrackingLogger.getInstance().getCurrentPage(),
                gymSkuBean.getCode());
    }


    /**
     * Uses only the first SKU's code; a group with null or empty SKUs does nothing.
     */
    private void openGymList(GymBean.GymSkuComposeBean bean, View view) {
        if (bean.getSkus() != null && bean.getSkus().size() > 0) {
            OfflineGymListSelectActivity.startWithSkuCode(context, bean.getSkus().get(0).getCode());
        }
    }

    /**
     * Returns null instead of throwing for a negative or out-of-range index, e.g. with 3 groups
     * getItem(3) is null.
     */
    public GymBean.GymSkuComposeBean getItem(int groupPosition) {
        if (groupPosition < 0 || composes == null || composes.size() <= groupPosition) {
            return null;
        }
        return composes.get(groupPosition);
    }

    @Override
    public int getItemCount() {
        return composes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ComposeViewHolder holder, @SuppressLint("RecyclerView") int position) {
        GymBean.GymSkuComposeBean bean = composes.get(position);
        String groupName = bean.getGroupName();
        holder.groupNameView.setText(groupName);

        // Both branches set visibility because a recycled holder may still carry the previous
        // row's state.
        if ("wallet_recharge".equals(bean.getVipType())) {
            holder.storeCountView.setVisibility(View.GONE);
        } else {
            holder.storeCountView.setVisibility(View.VISIBLE);
            holder.storeCountView.setText("全国" + bean.getGymCount() + "家门店可通用");
        }

        List<GymBean.GymSkuBean> listSku = bean.getSkus();
        if (listSku != null && listSku.size() > 0) {
            // Horizontal with vertical scrolling disabled, so vertical drags stay with the outer
            // list; a new manager and nested adapter are built on each bind.
            NoBugLinearLayoutManager linearLayoutManager = new NoBugLinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            holder.skuList.setNestedScrollingEnabled(false);
            holder.skuList.setLayoutManager(linearLayoutManager);
            OfflineGymSkuAdapter offlineGymSkuAdapter = new OfflineGymSkuAdapter(listSku, bean);
            holder.skuList.setAdapter(offlineGymSkuAdapter);
            // The lambda captures this bind's position and holder, so the reported group index is
            // the one current at bind time.
            offlineGymSkuAdapter.setOnSkuClickListener((view, gymSkuBean, i) ->
                    onSkuClicked(position, holder, view, gymSkuBean, i)
            );
        }

        holder.storeCountView.setOnClickListener(view -> openGymList(bean, view));
    }

    @NonNull
    @Override
    public ComposeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Parent context kept for binding, click logging and opening the gym list.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.offline_gym_sku_item, parent, false);
        return new ComposeViewHolder(v);
    }

    class ComposeViewHolder extends RecyclerView.ViewHolder {
        public TextView groupNameView;
        private final TextView storeCountView;
        public RecyclerView skuList;
        private final TextView descView;

        public ComposeViewHolder(@NonNull View itemView) {
            super(itemView);
            groupNameView = itemView.findViewById(R.id.tv_group_name);
            skuList = itemView.findViewById(R.id.list_sku);
            descView = itemView.findViewById(R.id.tv_description);
            storeCountView = itemView.findViewById(R.id.tv_store_count);
        }
    }

    public void setOnSkuSelectListener(OnSkuSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list, with null becoming empty, and redraws every row; selectedView and
     * lastDescView are left untouched.
     */
    public void setData(List<GymBean.GymSkuComposeBean> composes) {
        if (composes == null) {
            this.composes = new ArrayList<>();
        } else {
            this.composes = composes;
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the group index first, then the value the nested adapter reports for the clicked
     * SKU.
     */
    public interface OnSkuSelectListener {
        void onSelected(int groupPosition, int position);
    }
}
