/*
 * Fills a RecyclerView with new-follower notifications: each MessageBean shows its sender, a fixed
 * caption, a time and a follow-back button whose label and selected state depend on the fans and
 * follow objects. A partial bind with the payload "change_follow" (any letter case) refreshes only
 * the time and the button, so a follow change can be shown without rebinding the row. Avatar and
 * button taps both go to the one ItemCallback, told apart by the view passed. context is captured
 * in onCreateViewHolder for the image loading in onBindViewHolder.
 */
package com.torrono.mobile.health.module.mine.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.response.MessageBean;

import callback.ItemCallback;

import image.ImageUtils2;

import java.util.List;

/**
 * 粉丝消息
 */
public class MessageFansAdapter extends RecyclerView.Adapter<MessageFansAdapter.FansHolder> {

    private Context context;
    private List<MessageBean> messages;

    private ItemCallback<MessageBean> itemClickListener;

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FansHolder holder, final int position) {
        // position indexes the list directly; the list must not shrink without a notify call.
        final MessageBean message = messages.get(position);
        MessageBean.SenderUser sender = message.getSenderUser();
        MessageBean.Fans follow = message.getFollow();
        MessageBean.Fans fans = message.getFans();
        if (sender != null) {
            ImageUtils2.loadCircleImage(context, ImageUtils2.getFullUrl(sender.getAvatar()), holder.mIvHeader);
            holder.mTvNickName.setText(TextUtils.isEmpty(sender.getRoleName()) ? sender.getUserId() : sender.getRoleName());
        } else {
            // Reset because the recycled holder may still show the previous sender.
            holder.mIvHeader.setImageResource(R.drawable.ic_head);
            holder.mTvNickName.setText("");
        }
        holder.mTvFollow.setText("开始关注你");
        holder.mTvFollowTime.setText(message.getPointTime());
        // Both objects must be present; e.g. follow set but fans null gives an unselected button
        // with the follow-back caption.
        boolean isMutual = fans != null && follow != null;
        holder.mBtnChangeFollowStatus.setSelected(isMutual);
        holder.mBtnChangeFollowStatus.setText(isMutual ? "互相关注" : "回粉");
        // The captured position is the one from this full bind; payload binds keep the old
        // lambdas.
        holder.mIvHeader.setOnClickListener(v -> onHeaderClicked(message, position, v));
        holder.mBtnChangeFollowStatus.setOnClickListener(v -> onFollowClicked(message, position, v));
    }

    @Override
    public void onBindViewHolder(@NonNull FansHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, cast to String; a non-String payload throws
            // ClassCastException.
            String aim = (String) payloads.get(0);
            if ("change_follow".equalsIgnoreCase(aim)) {
                MessageBean message = messages.get(position);
                MessageBean.Fans follow = message.getFollow();
                MessageBean.Fans fans = message.getFans();
                // Recomputes the same time and button state as the full bind, so the caller must
                // update fans and follow before notifying.
                holder.mTvFollowTime.setText(message.getPointTime());
                boolean isMutual = fans != null && follow != null;
                holder.mBtnChangeFollowStatus.setSelected(isMutual);
                holder.mBtnChangeFollowStatus.setText(isMutual ? "互相关注" : "回粉");
            }
        }
    }

    /**
     * Forwards the tap; nothing happens if no listener is set.
     */
    private void onFollowClicked(MessageBean message, int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(message, view, position);
        }
    }

    private void onHeaderClicked(MessageBean message, int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(message, view, position);
        }
    }

    @NonNull
    @Override
    public FansHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored for the image loader used while binding.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_message_fans, parent, false);
        return new FansHolder(view);
    }

    static class FansHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_header)
        ImageView mIvHeader;
        @BindView(R.id.tv_nick_name)
        TextView mTvNickName;
        @BindView(R.id.tv_follow)
        TextView mTvFollow;
        @BindView(R.id.tv_follow_time)
        TextView mTvFollowTime;
        @BindView(R.id.btn_change_follow_status)
        Button mBtnChangeFollowStatus;

        public FansHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemCallback<MessageBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
