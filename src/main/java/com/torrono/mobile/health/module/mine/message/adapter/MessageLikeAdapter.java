/*
 * Fills a RecyclerView with like and favorite notifications: each MessageBean shows its sender, a
 * caption chosen from the action type, a time, a following label, a post cover and, for comment
 * likes, the liked comment. The adapter has no payload bind, so any change rebinds the whole row.
 * Only avatar taps reach the ItemCallback set by setItemClickListener. setMessages swaps the list
 * and redraws everything, and context is taken from the parent in onCreateViewHolder for image
 * loading.
 */
package com.torrono.mobile.health.module.mine.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.response.MessageBean;
import com.torrono.mobile.health.view.widget.EmojiTextView;

import callback.ItemCallback;

import image.ImageUtils2;

import java.util.List;

/**
 * 点赞消息
 */
public class MessageLikeAdapter extends RecyclerView.Adapter<MessageLikeAdapter.Holder> {

    private Context context;
    private List<MessageBean> messages;

    private ItemCallback<MessageBean> itemClickListener;

    /**
     * A null or empty action gives "", "like_comment" gives the comment-like caption,
     * "favorite_dynamic" gives the favorite caption, and any other value falls back to the
     * post-like caption.
     */
    private String describeLikeAction(String action) {
        if (TextUtils.isEmpty(action)) return "";
        String actionText = "赞了你的动态";
        switch (action) {
            case "like_comment":
                actionText = "赞了你的评论";
                break;
            case "favorite_dynamic":
                actionText = "收藏了你的动态";
                break;
        }
        return actionText;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // position indexes the list directly, so the list must stay in step with notify calls.
        MessageBean message = messages.get(position);
        MessageBean.SenderUser sender = message.getSenderUser();
        MessageBean.Fans follow = message.getFollow();
        if (sender != null) {
            ImageUtils2.loadCircleImage(context, ImageUtils2.getFullUrl(sender.getAvatar()), holder.mIvHeader);
            holder.mTvNickName.setText(TextUtils.isEmpty(sender.getRoleName()) ? sender.getUserId() : sender.getRoleName());
        } else {
            // Reset because the recycled holder may still show the previous sender.
            holder.mIvHeader.setImageResource(R.drawable.ic_head);
            holder.mTvNickName.setText("");
        }
        holder.mTvLikeTime.setText(message.getPointTime());
        String action = message.getActionType();
        holder.mTvLike.setText(describeLikeAction(action));
        // A non-null follow alone shows the label; its text is set only when it is shown.
        boolean isMutual = follow != null;
        if (isMutual)
            holder.mTvLabel.setText("你的关注");
        holder.mTvLabel.setVisibility(isMutual ? View.VISIBLE : View.GONE);

        MessageBean.ExtraBean extra = message.getExtra();
        if (extra != null) {
            String images = extra.getDynamicImageUrl();
            if (!TextUtils.isEmpty(images)) {
                // Only the first comma-separated entry is used, e.g. "a.jpg,b.jpg" loads a.jpg
                // with a corner radius of 4.
                String[] imgArr = images.split(",");
                ImageUtils2.loadRoundedImage(context, ImageUtils2.getFullUrl(imgArr[0]), 4, holder.mIvCover);
            } else {
                holder.mIvCover.setImageResource(R.drawable.bg_radius_4);
            }
            String comment = extra.getComment();
            // The liked comment and its divider show only for "like_comment" with a non-empty
            // comment; favorites and post likes hide them.
            boolean isVisible = !TextUtils.isEmpty(comment) && TextUtils.equals("like_comment", action);
            holder.mTvMainComment.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            holder.mViewLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            holder.mTvMainComment.setText(comment);
        } else {
            holder.mIvCover.setImageResource(R.drawable.bg_radius_4);
            holder.mTvMainComment.setVisibility(View.GONE);
            holder.mViewLine.setVisibility(View.GONE);
        }
        // The position captured here is the one from this bind and can be stale if rows moved
        // without a rebind.
        holder.mIvHeader.setOnClickListener(v -> onHeaderClicked(message, position, v));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored for the image loaders used while binding.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_message_like, parent, false);
        return new Holder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return messages == null ? 0 : messages.size();
    }

    /**
     * Forwards the avatar tap; nothing happens if no listener is set.
     */
    private void onHeaderClicked(MessageBean message, int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(message, view, position);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_header)
        ImageView mIvHeader;
        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.tv_nick_name)
        TextView mTvNickName;
        @BindView(R.id.tv_label)
        TextView mTvLabel;
        @BindView(R.id.tv_like)
        TextView mTvLike;
        @BindView(R.id.tv_like_time)
        TextView mTvLikeTime;
        @BindView(R.id.view_line)
        View mViewLine;
        @BindView(R.id.tv_main_comment)
        EmojiTextView mTvMainComment;

        public Holder(@NonNull View itemView) {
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
