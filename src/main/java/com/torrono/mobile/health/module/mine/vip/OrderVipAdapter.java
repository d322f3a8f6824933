/*
 * Lists package groups, each row holding a name, a horizontal list of package cards and a
 * description line. Selection is not stored here: it lives in VideoVipActivity's static
 * SELECT_PARENT_POS and SELECT_CHILD_POS, which onBindViewHolder reads to restore the selected
 * group's scroll position and description. A card tap goes through onChildClicked to the
 * registered OnChildClickListener, which in VideoVipActivity updates those statics before the
 * cards are refreshed here. The list given to the constructor is held by reference, so the
 * activity can fill it and then call setData.
 */
package com.torrono.mobile.health.module.mine.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.MyWalletBean;
import com.torrono.mobile.health.bean.OrderVipParentBean;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.List;

public class OrderVipAdapter extends RecyclerView.Adapter<OrderVipAdapter.ParentViewHolder> {
    private List<OrderVipParentBean> parentList;
    private OnChildClickListener childClickListener;
    /**
     * Taken from the parent in onCreateViewHolder and used for the card layout manager and the
     * tracking log.
     */
    private Context context;

    public OrderVipAdapter(List<OrderVipParentBean> parentList) {
        this.parentList = parentList;
    }

    @Override
    public void onBindViewHolder(ParentViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        OrderVipParentBean orderVipParentBean = parentList.get(position);
        final String name = orderVipParentBean.getName();
        viewHolder.tvParentName.setText(name);

        List<MyWalletBean> myWalletBeans = orderVipParentBean.getDataList();
        if (myWalletBeans != null && myWalletBeans.size() > 0) {
            // A new layout manager and card adapter are created on every bind, so selection
            // survives only through the statics and the beans.
            NoBugLinearLayoutManager layoutManager = new NoBugLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            viewHolder.rvChildList.setLayoutManager(layoutManager);
            final VipCardAdapter vipCardAdapter = new VipCardAdapter(false, myWalletBeans, position);
            viewHolder.rvChildList.setAdapter(vipCardAdapter);

            //恢复选择状态和套餐说明
            if (VideoVipActivity.SELECT_PARENT_POS == position
                    && vipCardAdapter.getItemCount() > VideoVipActivity.SELECT_CHILD_POS) {
                Log.d("OrderVipAdapter", "onBindViewHolder() called with: CustomizedVipActivity.SELECT_PARENT_POS = [" + VideoVipActivity.SELECT_PARENT_POS + "], position = [" + position + "]");
                viewHolder.rvChildList.scrollToPosition(VideoVipActivity.SELECT_CHILD_POS);
                String description = myWalletBeans.get(VideoVipActivity.SELECT_CHILD_POS).getDescription();
                viewHolder.tvParentDesc.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
                viewHolder.tvParentDesc.setText(TextUtils.isEmpty(description) ? "" : "套餐说明：\r\n" + description);
            } else {
                // Clearing the text as well as hiding it keeps a recycled row from showing another
                // group's description.
                viewHolder.tvParentDesc.setVisibility(View.GONE);
                viewHolder.tvParentDesc.setText("");
            }

            //设置CardView，child选择、子项描述
            vipCardAdapter.setOnItemClickListener((myWalletBean, childPosition) -> onChildClicked(position, name, vipCardAdapter, viewHolder, myWalletBean, childPosition));
        }
    }


    /**
     * Ignores a tap on the card that is already selected; otherwise it logs the tap for tracking,
     * hands it to the listener, and refreshes the old card, the new card and the description.
     */
    private void onChildClicked(int groupPosition, String name, VipCardAdapter vipCardAdapter, ParentViewHolder parentViewHolder, MyWalletBean myWalletBean, int childPosition) {
        if (groupPosition == VideoVipActivity.SELECT_PARENT_POS && childPosition == VideoVipActivity.SELECT_CHILD_POS) {
            return;
        }

        // Without a listener nothing happens, because the selection statics would not change.
        if (childClickListener != null) {

            Log.d("OrderVipAdapter", "onClick() called with: position = [" + groupPosition + "], childPosition = [" + childPosition + "]");
            // Read before the listener runs, because the listener overwrites SELECT_CHILD_POS;
            // moving from card 0 to card 2 in the same group refreshes card 0 to clear it and card
            // 2 to mark it.
            int selectedPosition = VideoVipActivity.SELECT_CHILD_POS;
            TrackingLogger.getInstance().uploadButtonLog(context, TrackingLogger.getInstance().getCurrentPage(), myWalletBean.getMb_record());
            childClickListener.onChildClick(myWalletBean, name, groupPosition, childPosition);

            // When the previous selection was in another group, this index is only a card in this
            // group; the old group's row is refreshed by the activity instead.
            vipCardAdapter.notifyItemChanged(selectedPosition);
            vipCardAdapter.notifyItemChanged(VideoVipActivity.SELECT_CHILD_POS);

            String description = myWalletBean.getDescription();
            parentViewHolder.tvParentDesc.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
            parentViewHolder.tvParentDesc.setText(TextUtils.isEmpty(description) ? "" : "套餐说明：\r\n" + description);


        }
    }

    @Override
    public ParentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.order_vip_parent_custom, parent, false);
        ParentViewHolder viewHolder = new ParentViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return parentList.size();
    }

    /**
     * Replaces the held list reference and redraws every group.
     */
    public void setData(List<OrderVipParentBean> orderVipParentBeans) {
        parentList = orderVipParentBeans;
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.childClickListener = onChildClickListener;
    }

    class ParentViewHolder extends RecyclerView.ViewHolder {
        public TextView tvParentName;
        public RecyclerView rvChildList;
        private final TextView tvParentDesc;

        public ParentViewHolder(View itemView) {
            super(itemView);
            tvParentName = itemView.findViewById(R.id.tv_parent_name);
            rvChildList = itemView.findViewById(R.id.rv_child_list);
            tvParentDesc = itemView.findViewById(R.id.tv_parent_desc);

        }
    }

    public interface OnChildClickListener {
        /**
         * Receives the tapped card's bean, the group name and both positions.
         */
        void onChildClick(MyWalletBean OrderVipChildBean, String name, int groupPosition, int childPosition);
    }
}
