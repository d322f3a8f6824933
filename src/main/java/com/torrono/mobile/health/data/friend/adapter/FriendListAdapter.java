/*
 * Shows a friend list in a RecyclerView, one row per FriendInfoBean, with an avatar and a display
 * name. The caller hands over a list with setItems and a FriendItemClickListener. Each ViewHolder
 * wires a tap on the row and a tap on the watch-data button to that listener, passing the row's
 * current layout position so the caller can index back into its own list. The Context used for
 * image loading is taken from the parent in onCreateViewHolder, which RecyclerView calls before
 * any onBindViewHolder.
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
import com.torrono.mobile.health.bean.response.FriendInfoBean;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.health.R;

import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.ViewHolder> {
    
    /**
     * Held by reference, not copied; may be null until setItems, which getItemCount treats as
     * empty.
     */
    private List<FriendInfoBean> items;
    private FriendItemClickListener itemClickListener;
    private Context context;
    
    public interface FriendItemClickListener {
        void onItemClick(int position);
        void onWatchDataClick(int position);
    }
    
    public class ViewHolder extends ButterKnifeViewHolder{
        @BindView(R.id.cl_parent)
        ConstraintLayout clParent;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.btn_watch_data)
        TextView btnWatchData;
        
        public ViewHolder(View itemView) {
            super(itemView);
            // The listener field is read at click time, so setItemClickListener may be called
            // before or after rows exist; getLayoutPosition is read then too, so a recycled holder
            // reports the row it shows now.
            clParent.setOnClickListener((view) -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(getLayoutPosition());
                }
            });
            btnWatchData.setOnClickListener((view) -> onWatchDataButtonClick(view));
        }

        private void onWatchDataButtonClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onWatchDataClick(getLayoutPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FriendInfoBean friendInfoBean = items.get(position);
        if (!TextUtils.isEmpty(friendInfoBean.getFriendAvatar())) {
            UserInfoHelper.loadImageWithPlaceholder(context, holder.ivAvatar, friendInfoBean.getFriendAvatar(), true);
        } else {
            // Clearing the drawable keeps a recycled holder from showing a previous friend's
            // avatar.
            holder.ivAvatar.setImageDrawable(null);
        }
        
        // A remark name takes precedence over the friend's own name.
        if (!TextUtils.isEmpty(friendInfoBean.getRemarkName())) {
            holder.tvNickname.setText(friendInfoBean.getRemarkName());
        } else if (!TextUtils.isEmpty(friendInfoBean.getFriendName())) {
            holder.tvNickname.setText(friendInfoBean.getFriendName());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false);
        return new ViewHolder(view);
    }

    public void setItems(List<FriendInfoBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    
    public void setItemClickListener(FriendItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
