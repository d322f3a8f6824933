/*
 * Shows system messages in a RecyclerView, with one row each for time, title and detail text.
 * setMessages stores the caller's list and redraws every row. onBindViewHolder reads the
 * MessageBean at each position and writes three getters into the SystemHolder views that
 * ButterKnife bound when the holder was created.
 */
package com.torrono.mobile.health.module.mine.message.adapter;

import com.torrono.mobile.health.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.mobile.health.bean.response.MessageBean;

import java.util.List;

public class MessageSystemAdapter extends RecyclerView.Adapter<MessageSystemAdapter.SystemHolder> {

    private Context context;
    private List<MessageBean> messages;

    @Override
    public void onBindViewHolder(MessageSystemAdapter.SystemHolder systemHolder, int position) {
        // The position indexes the list straight away; RecyclerView only asks for positions below
        // getItemCount.
        MessageBean messageBean = messages.get(position);
        systemHolder.mTvMsgTime.setText(messageBean.getPointTime());
        systemHolder.mTvMsgTitle.setText(messageBean.getMessageTitle());
        // The detail text comes from the bean's reply content field.
        systemHolder.mTvMsgDetail.setText(messageBean.getReplyContent());
    }

    @Override
    public SystemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stored from the parent, which also supplies the inflater.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_system, viewGroup, false);
        return new SystemHolder(view);
    }

    /**
     * Keeps the caller's list by reference and refreshes all rows.
     */
    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so binding never runs before setMessages.
        return messages == null ? 0 : messages.size();
    }

    /**
     * Holds the three text views for one row, bound by id in the constructor.
     */
    static class SystemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_msg_time)
        TextView mTvMsgTime;
        @BindView(R.id.tv_msg_title)
        TextView mTvMsgTitle;
        @BindView(R.id.tv_msg_detail)
        TextView mTvMsgDetail;

        public SystemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
