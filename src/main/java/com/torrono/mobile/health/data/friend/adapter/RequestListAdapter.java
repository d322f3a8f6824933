/*
 * Lists friend requests in a RecyclerView, one row per FriendRequestBean, showing avatar, name, a
 * status label and a dot marking requests still waiting. setItems replaces the backing list and
 * redraws every row. A tap anywhere on a row reports its current layout position to the
 * RequestItemClickListener, if one is set. The Context for image loading comes from the parent in
 * onCreateViewHolder, which runs before any bind.
 */
package com.torrono.mobile.health.data.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.mobile.health.base.ButterKnifeViewHolder;
import com.torrono.mobile.health.bean.response.FriendRequestBean;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.health.R;

import java.util.List;

public class RequestListAdapter extends RecyclerView.Adapter<RequestListAdapter.ViewHolder> {
    
    private List<FriendRequestBean> items;
    private RequestItemClickListener itemClickListener;
    private Context context;
    
    public interface RequestItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends ButterKnifeViewHolder {
        @BindView(R.id.cl_parent)
        ConstraintLayout clParent;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.view_tips_dot)
        View viewTipsDot;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        
        public ViewHolder(View itemView) {
            super(itemView);
            // getLayoutPosition and the listener are both read at tap time, so recycled holders
            // and late setItemClickListener calls still report the right row.
            clParent.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(getLayoutPosition());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FriendRequestBean friendRequestBean = items.get(position);
        if (!TextUtils.isEmpty(friendRequestBean.getFriendAvatar())) {
            UserInfoHelper.loadImageWithPlaceholder(context, holder.ivAvatar, friendRequestBean.getFriendAvatar(), true);
        } else {
            // Clearing the image stops a recycled row keeping the previous request's avatar.
            holder.ivAvatar.setImageDrawable(null);
        }

        // The remark name wins; otherwise the friend name is set even if empty, so the previous
        // row's name is always overwritten.
        if (!TextUtils.isEmpty(friendRequestBean.getRemarkName())){
            holder.tvNickname.setText(friendRequestBean.getRemarkName());
        } else {
            holder.tvNickname.setText(friendRequestBean.getFriendName());
        }

        // The label and the dot are decided separately: status accepted shows the added label with
        // the dot hidden, waiting shows the pending label with the dot visible, and any other
        // non-empty value shows the pending label with the dot hidden.
        if (!TextUtils.isEmpty(friendRequestBean.getStatus())) {
            if ("accepted".equals(friendRequestBean.getStatus())){
                //accepted 通过
                holder.tvStatus.setText("已添加");
            } else {
                //待通过
                holder.tvStatus.setText("待处理");
            }

            if ("waiting".equals(friendRequestBean.getStatus())){
                //有未处理信息
                holder.viewTipsDot.setVisibility(View.VISIBLE);
            } else {
                holder.viewTipsDot.setVisibility(View.GONE);

            }
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_request, parent, false);
        return new ViewHolder(view);
    }

    public void setItems(List<FriendRequestBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    
    public void setItemClickListener(RequestItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setItems is
        // called.
        return items == null ? 0 : items.size();
    }
}
