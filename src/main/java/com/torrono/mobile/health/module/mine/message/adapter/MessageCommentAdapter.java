/*
 * Fills a RecyclerView with comment notifications: each MessageBean becomes one row with the
 * sender's avatar and name, an action caption, a post cover, an optional parent comment and a like
 * icon. setMessages swaps in a new list and redraws every row, while setItemClickListener
 * registers the single callback that receives both like-area and avatar taps, distinguished only
 * by the View passed. A partial bind with the payload "txt_like" refreshes just the like icon.
 * onCreateViewHolder stores the parent's context, and the image loading in onBindViewHolder relies
 * on that stored value.
 */
package com.torrono.mobile.health.module.mine.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * 评论消息
 */
public class MessageCommentAdapter extends RecyclerView.Adapter<MessageCommentAdapter.CommentHolder> {

    /**
     * The two captions describeCommentAction chooses between; it never returns any other non-empty
     * text.
     */
    private final String commentOnDynamicText = "评论了你的动态";
    private final String replyToCommentText = "回复了你的评论";

    private Context context;
    private List<MessageBean> messages;

    private ItemCallback<MessageBean> itemClickListener;

    /**
     * A null or empty action gives "", "comment_comments" gives the reply caption, and any other
     * non-empty value, e.g. "comment", falls back to the post caption.
     */
    private String describeCommentAction(String action) {
        if (TextUtils.isEmpty(action)) return "";
        String actionText = commentOnDynamicText;
        switch (action) {
            case "comment_comments":
                actionText = replyToCommentText;
                break;
        }
        return actionText;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so setMessages(null) empties the view instead of failing
        // in onBindViewHolder.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, final int position) {
        // position indexes the list directly, so the list must not change size without a matching
        // notify call.
        final MessageBean message = messages.get(position);
        MessageBean.SenderUser sender = message.getSenderUser();
        MessageBean.Fans follow = message.getFollow();
        if (sender != null) {
            ImageUtils2.loadCircleImage(context, ImageUtils2.getFullUrl(sender.getAvatar()), holder.mIvHeader);
            // Shows the role name, or the user id when the role name is null or empty.
            holder.mTvNickName.setText(TextUtils.isEmpty(sender.getRoleName()) ? sender.getUserId() : sender.getRoleName());
        } else {
            // Both views are reset because holders are recycled and would otherwise keep the
            // previous row's avatar and name.
            holder.mIvHeader.setImageResource(R.drawable.ic_head);
            holder.mTvNickName.setText("");
        }
        holder.mTvCommentTime.setText(message.getPointTime());

        String action = message.getActionType();
        // Only exactly 1 counts as liked; 0 or any other value clears the selected state.
        holder.mIvLike.setSelected(message.getIsLikeComment() == 1);
        MessageBean.ExtraBean extra = message.getExtra();
        if (extra != null) {
            String images = extra.getDynamicImageUrl();
            if (!TextUtils.isEmpty(images)) {
                // Only the first comma-separated entry is shown, e.g. "a.jpg,b.jpg" loads a.jpg
                // with a corner radius of 4.
                String[] imgArr = images.split(",");
                ImageUtils2.loadRoundedImage(context, ImageUtils2.getFullUrl(imgArr[0]), 4, holder.mIvCover);
            } else {
                holder.mIvCover.setImageResource(R.drawable.bg_radius_4);
            }
            String comment = extra.getComment();
            // The parent comment and its divider appear only when extra carries a non-empty
            // comment and the action is "comment_comments"; the text is set either way.
            boolean hasForwardComment = !TextUtils.isEmpty(comment) && TextUtils.equals("comment_comments", action);
            holder.mTvMainComment.setVisibility(hasForwardComment ? View.VISIBLE : View.GONE);
            holder.mViewLine.setVisibility(hasForwardComment ? View.VISIBLE : View.GONE);
            holder.mTvMainComment.setText(comment);
        } else {
            holder.mIvCover.setImageResource(R.drawable.bg_radius_4);
            holder.mTvMainComment.setVisibility(View.GONE);
            holder.mViewLine.setVisibility(View.GONE);
        }

        holder.mTvComment.setText(describeCommentAction(action));
        // A non-null follow alone shows the label; its text is set only in that case, since hidden
        // text does not matter.
        boolean isMutual = follow != null;
        if (isMutual)
            holder.mTvLabel.setText("你的关注");
        holder.mTvLabel.setVisibility(isMutual ? View.VISIBLE : View.GONE);
        holder.mTvCommentDetail.setText(message.getReplyContent());
        // The lambdas capture the position from this full bind, and payload binds do not replace
        // them, so the position reported later can be stale if rows moved without a full rebind.
        holder.mFlLike.setOnClickListener(v -> onLikeClicked(message, position, v));
        holder.mIvHeader.setOnClickListener(v -> onHeaderClicked(message, position, v));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            Log.d("MsgAdapter", "onBindViewHolder() called with: position = [" + position + "], payloads = [" + payloads + "]");
        } else {
            MessageBean message = messages.get(position);
            // Only the first payload is read, and it is cast to String, so a non-String payload
            // throws ClassCastException; any string other than "txt_like" leaves the row
            // unchanged.
            String aim = (String) payloads.get(0);
            Log.d("MsgAdapter", "onBindViewHolder() called with: aim = [" + aim + "], position = [" + position + "], payloads = [" + payloads + "]");

            // Re-reads the like flag, so the caller must update the message before posting
            // notifyItemChanged with "txt_like".
            if ("txt_like".equals(aim)) {
                holder.mIvLike.setSelected(message.getIsLikeComment() == 1);
            }
        }
    }

    /**
     * Forwards the tap unchanged; nothing happens if no listener is set.
     */
    private void onLikeClicked(MessageBean message, int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(message, view, position);
        }
    }

    /**
     * Same forwarding as onLikeClicked; the receiver tells the two taps apart by the view
     * argument.
     */
    private void onHeaderClicked(MessageBean message, int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(message, view, position);
        }
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored for the image loaders used during binding.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_message_comment, parent, false);
        return new CommentHolder(view);
    }

    static class CommentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_header)
        ImageView mIvHeader;
        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.tv_nick_name)
        TextView mTvNickName;
        @BindView(R.id.tv_label)
        TextView mTvLabel;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.tv_comment_time)
        TextView mTvCommentTime;
        @BindView(R.id.tv_comment_detail)
        EmojiTextView mTvCommentDetail;
        @BindView(R.id.view_line)
        View mViewLine;
        @BindView(R.id.tv_main_comment)
        EmojiTextView mTvMainComment;
        @BindView(R.id.tv_reply_comment)
        TextView mTvReplyComment;
        @BindView(R.id.iv_like)
        ImageView mIvLike;
        @BindView(R.id.fl_like)
        FrameLayout mFlLike;

        public CommentHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Keeps the caller's list by reference; later edits to it reach the screen only after a notify
     * call.
     */
    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemCallback<MessageBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
