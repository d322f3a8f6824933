package com.torrono.mobile.health.module.mine.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.response.ChatBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.tool.UserInfoHelper;

import java.util.List;

/**
 * Chat bubbles of one conversation. A message from the current user shows on the right with the
 * server's tips under it; the other side's shows on the left with its avatar; a "send_error" row
 * shows only its content as a notice. A point time, when set, is shown above the row.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ChatHolder> {

    private final Context context;
    /**
     * The caller's list, not a copy: the caller changes it and calls notifyDataSetChanged.
     */
    private final List<ChatBean.MessageBean> messages;
    private String avatarUrl;

    public ChatMessageAdapter(Context context, List<ChatBean.MessageBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * The other side's avatar, shown beside each of its messages.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        ChatBean.MessageBean message = messages.get(position);
        holder.time.setVisibility(TextUtils.isEmpty(message.getPointTime()) ? View.GONE : View.VISIBLE);
        holder.time.setText(message.getPointTime());

        boolean error = "send_error".equals(message.getMessageType());
        boolean mine = !error && TextUtils.equals(AppConfig.userId, message.getSender());
        boolean theirs = !error && !mine;
        holder.error.setVisibility(error ? View.VISIBLE : View.GONE);
        holder.mine.setVisibility(mine ? View.VISIBLE : View.GONE);
        holder.tips.setVisibility(mine && !TextUtils.isEmpty(message.getTips()) ? View.VISIBLE : View.GONE);
        holder.theirs.setVisibility(theirs ? View.VISIBLE : View.GONE);
        holder.avatar.setVisibility(theirs ? View.VISIBLE : View.GONE);

        if (error) {
            holder.error.setText(message.getContent());
        } else if (mine) {
            holder.mine.setText(message.getContent());
            holder.tips.setText(message.getTips());
        } else {
            holder.theirs.setText(message.getContent());
            UserInfoHelper.loadImageWithPlaceholder(context, holder.avatar, avatarUrl, true);
        }
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    static class ChatHolder extends RecyclerView.ViewHolder {
        final TextView time, error, mine, tips, theirs;
        final ImageView avatar;

        ChatHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_chat_time);
            error = itemView.findViewById(R.id.tv_chat_error);
            mine = itemView.findViewById(R.id.tv_chat_mine);
            tips = itemView.findViewById(R.id.tv_chat_tips);
            theirs = itemView.findViewById(R.id.tv_chat_theirs);
            avatar = itemView.findViewById(R.id.iv_chat_avatar);
        }
    }
}
