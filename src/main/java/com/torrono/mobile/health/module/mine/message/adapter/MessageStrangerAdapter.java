/*
 * Shows message threads from other users in a RecyclerView, one row per MessageBean, using Holder
 * views that ButterKnife binds. setMessages stores the caller's list and redraws every row.
 * onBindViewHolder then fills the sender name, unread badge, preview text, time and avatar for
 * each position. Row taps and delete taps both go to the single ItemCallback set through
 * setClickListener, and they pass the tapped view, so the receiver tells them apart by view id.
 * context is captured when a holder is created and is later used for image loading during binding.
 */
package com.torrono.mobile.health.module.mine.message.adapter;

import com.torrono.mobile.health.R;
import android.annotation.SuppressLint;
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
import butterknife.ButterKnife;

import com.torrono.mobile.health.bean.response.MessageBean;

import callback.ItemCallback;

import image.ImageUtils2;

import java.util.List;

public class MessageStrangerAdapter extends RecyclerView.Adapter<MessageStrangerAdapter.Holder> {

    /**
     * Taken from the parent in onCreateViewHolder, so it is only set once RecyclerView has created
     * a holder.
     */
    private Context context;
    /**
     * The list passed to setMessages is held by reference, and getItemCount treats null as empty.
     */
    private List<MessageBean> messages;
    /**
     * Optional; while it is null, taps only hide the badge and report nothing.
     */
    private ItemCallback<MessageBean> clickListener;

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(Holder holder, int position) {
        MessageBean bean = messages.get(position);

        MessageBean.SenderUser senderUser = bean.getSenderUser();
        // Name fallback: a null sender shows the deactivated-account text, an empty role name
        // falls back to the user id, and otherwise the role name is shown.
        String userNameTxt = senderUser == null ? "该用户已注销" : TextUtils.isEmpty(senderUser.getRoleName()) ?
                senderUser.getUserId() : senderUser.getRoleName();
        holder.mTvFriendMsgTitle.setText(userNameTxt);

        // The count is turned into text and the badge is hidden at zero, so 3 shows "3" and 0
        // shows nothing.
        holder.mTvFriendMsgTips.setText(bean.getUnreadCount() + "");
        holder.mTvFriendMsgTips.setVisibility(bean.getUnreadCount() == 0 ? View.GONE : View.VISIBLE);
        holder.mTvFriendMsgContent.setText(bean.getReplyContent());
        holder.mTvFriendMsgTime.setText(bean.getPointTime());

        // A missing sender or an empty avatar URL loads the default head drawable, so a recycled
        // holder never keeps the previous row's picture.
        if (senderUser != null && !TextUtils.isEmpty(senderUser.getAvatar())) {
            ImageUtils2.loadCircleImage(context, senderUser.getAvatar(), holder.mIvFriendMsg);
        } else {
            ImageUtils2.loadCircleImageRes(context, R.drawable.ic_default_head_small, holder.mIvFriendMsg);
        }

        // Listeners are set again on every bind, so a recycled holder reports the bean and
        // position it currently shows.
        holder.mClMsg.setOnClickListener(view -> handleItemClick(holder, bean, position, view));

        holder.mTvDelete.setOnClickListener(view -> handleDeleteClick(bean, position, view));
    }

    @Override
    public int getItemCount() {
        // A null list, before setMessages is called, yields zero rows instead of a
        // NullPointerException.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_stranger, viewGroup, false);
        return new Holder(view);
    }

    /**
     * 点击单条陌生人消息
     */
    private void handleItemClick(Holder holder, MessageBean bean, int position, View view) {
        // Only the badge view is hidden here; the bean's unread count is not changed by this
        // method.
        holder.mTvFriendMsgTips.setVisibility(View.GONE);
        if (clickListener != null) clickListener.onItemClick(bean, view, position);
    }

    /**
     * 点击删除单条陌生人消息
     */
    private void handleDeleteClick(MessageBean bean, int position, View view) {
        // Uses the same callback as a row tap, so the receiver must check the view's id to know
        // this was a delete.
        if (clickListener != null) clickListener.onItemClick(bean, view, position);
    }

    /**
     * Stores the list without copying it and redraws every row, because no change positions are
     * known.
     */
    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void setClickListener(ItemCallback<MessageBean> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Row views, bound by id when the holder is created.
     */
    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_friend_msg)
        ImageView mIvFriendMsg;
        @BindView(R.id.tv_friend_msg_tips)
        TextView mTvFriendMsgTips;
        @BindView(R.id.view_red_dot)
        View mViewRedDot;
        @BindView(R.id.tv_friend_msg_title)
        TextView mTvFriendMsgTitle;
        @BindView(R.id.tv_friend_msg_content)
        TextView mTvFriendMsgContent;
        @BindView(R.id.tv_friend_msg_time)
        TextView mTvFriendMsgTime;

        @BindView(R.id.cl_msg)
        ConstraintLayout mClMsg;
        @BindView(R.id.tv_top)
        TextView mTvTop;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;

        public Holder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView through the matching binding class, so the
            // fields are non-null before any bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
