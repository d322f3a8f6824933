/*
 * Message screen: on each resume it fires two independent requests, one filling the unread badges
 * of the five entry tiles and one replacing the chat list that backs the RecyclerView adapter. The
 * tiles open FragmentContainActivity with a title and a type key, the "new chat" button opens
 * friend selection, and a chat row opens either the system list or ChatActivity depending on its
 * message type. The views bound in initView must exist before onResume triggers the loads, because
 * both callbacks write straight into them.
 */
package com.torrono.mobile.health.module.mine.message.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.bean.NewMsgNumBean;
import com.torrono.mobile.health.bean.request.MsgRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.FriendMessageBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能描述：消息页。五个入口（点赞、评论、新增粉丝、陌生人消息、系统消息）带未读数，打开
 * FragmentContainActivity 中对应的列表；“发私信”选好友开聊；其下是聊天列表，点开进入 ChatActivity。
 */
public class MessageActivity extends AbsBaseNormalActivity implements View.OnClickListener {

    /**
     * Unread badges, one per entry tile, each shown or hidden by showCount.
     */
    private TextView mTvLikeCount, mTvCommentCount, mTvFansCount, mTvStrangerCount, mTvSystemCount;
    /**
     * Shown only while the chat list is empty after a load.
     */
    private View mLayoutNoChat;

    /**
     * Shared with ChatListAdapter, which reads it by position; every change must be followed by a
     * notify on the adapter.
     */
    private final List<FriendMessageBean> chats = new ArrayList<>();
    private ChatListAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setTitle2(getString(R.string.layout_tv_message));

        mTvLikeCount = findViewById(R.id.tv_message_like_count);
        mTvCommentCount = findViewById(R.id.tv_message_comment_count);
        mTvFansCount = findViewById(R.id.tv_message_fans_count);
        mTvStrangerCount = findViewById(R.id.tv_message_stranger_count);
        mTvSystemCount = findViewById(R.id.tv_message_system_count);
        mLayoutNoChat = findViewById(R.id.tv_message_no_chat);

        RecyclerView recyclerView = findViewById(R.id.rcy_message_chat);
        // Adapter is set once here; later loads only refill chats and notify.
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));
        adapter = new ChatListAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.ll_message_like).setOnClickListener(this);
        findViewById(R.id.ll_message_comment).setOnClickListener(this);
        findViewById(R.id.ll_message_fans).setOnClickListener(this);
        findViewById(R.id.ll_message_stranger).setOnClickListener(this);
        findViewById(R.id.ll_message_system).setOnClickListener(this);
        // Starts chat partner selection; a new chat there shows up here on the next resume.
        findViewById(R.id.tv_message_new_chat).setOnClickListener(v -> ChatFriendSelectActivity.start(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts and chats change while a list or a chat is open, so both reload on return.
        loadNewCount();
        // The two requests run independently and may finish in either order; each touches only its
        // own views.
        loadChats();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tile passes its translated title plus a fixed type key, which
        // FragmentContainActivity uses to pick the list to show.
        if (id == R.id.ll_message_like) {
            FragmentContainActivity.start(this, getString(R.string.message_like), "TYPE_MESSAGE_LIKE_FRAGMENT");
        } else if (id == R.id.ll_message_comment) {
            FragmentContainActivity.start(this, getString(R.string.message_comment), "TYPE_MESSAGE_COMMENT_FRAGMENT");
        } else if (id == R.id.ll_message_fans) {
            FragmentContainActivity.start(this, getString(R.string.message_fans), "TYPE_MESSAGE_FANS_FRAGMENT");
        } else if (id == R.id.ll_message_stranger) {
            FragmentContainActivity.start(this, getString(R.string.message_stranger), "TYPE_MESSAGE_STRANGER_FRAGMENT");
        } else if (id == R.id.ll_message_system) {
            FragmentContainActivity.start(this, getString(R.string.message_system), "TYPE_MESSAGE_SYSTEM_FRAGMENT");
        }
    }

    private void loadNewCount() {
        MsgRequestBean requestBean = new MsgRequestBean();
        requestBean.setUserId(AppConfig.userId);
        requestBean.setAppCode(AppConfig.appCode);
        // Set only on this count request, not on the chat list request.
        requestBean.setShowChat(true);
        ApiClient.getInstance().getNewMsgCount(requestBean, new ApiClient.ResponseCallback<BaseResponseBean<NewMsgNumBean>>() {
            @Override
            public void success(BaseResponseBean<NewMsgNumBean> bean) {
                // With no data the badges keep whatever they last showed.
                if (bean == null || bean.getData() == null) {
                    return;
                }
                NewMsgNumBean data = bean.getData();
                showCount(mTvLikeCount, data.getLikeCount());
                showCount(mTvCommentCount, data.getCommentCount());
                showCount(mTvFansCount, data.getFansCount());
                showCount(mTvStrangerCount, data.getStrangerCount());
                showCount(mTvSystemCount, data.getSystemCount());
            }

            // Failures are ignored, leaving the previous badges in place.
            @Override
            public void failure(String msg) {
            }
        });
    }

    private void loadChats() {
        MsgRequestBean requestBean = new MsgRequestBean();
        requestBean.setUserId(AppConfig.userId);
        requestBean.setAppCode(AppConfig.appCode);
        ApiClient.getInstance().getFriendMessages(requestBean, new ApiClient.ResponseCallback<BaseResponseBean<List<FriendMessageBean>>>() {
            @Override
            public void success(BaseResponseBean<List<FriendMessageBean>> bean) {
                // The list is cleared before adding, so each reload replaces it rather than
                // appending; a null body leaves it empty and the no-chat view shows.
                chats.clear();
                if (bean != null && bean.getData() != null) {
                    chats.addAll(bean.getData());
                }
                // Full refresh, since the whole list may have changed.
                adapter.notifyDataSetChanged();
                mLayoutNoChat.setVisibility(chats.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(String msg) {
            }
        });
    }

    /**
     * Counts above 99 show as "99+"; none hides the badge.
     */
    private static void showCount(TextView view, int count) {
        // Visibility is decided first; the text is still set when hidden. 100 shows "99+", 99
        // shows "99", 0 hides the view.
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        view.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    private void onChatClick(FriendMessageBean chat) {
        // Rows of type "system" go to the system message list rather than a one-to-one chat.
        if ("system".equals(chat.getMessageType())) {
            FragmentContainActivity.start(this, getString(R.string.message_system), "TYPE_MESSAGE_SYSTEM_FRAGMENT");
        } else {
            // The sender id, nickname and avatar of the row are what ChatActivity gets to open the
            // conversation.
            ChatActivity.startChat(this, chat.getSender(), chat.getNickname(), chat.getHeadUrl());
        }
    }

    /**
     * Inner class so it can read the activity's chats and call onChatClick.
     */
    private class ChatListAdapter extends RecyclerView.Adapter<ChatHolder> {

        @NonNull
        @Override
        public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows reuse the item_message_stranger layout.
            return new ChatHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_stranger, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
            FriendMessageBean chat = chats.get(position);
            UserInfoHelper.loadImageWithPlaceholder(MessageActivity.this, holder.avatar, chat.getHeadUrl(), true);
            holder.title.setText(chat.getNickname());
            holder.content.setText(chat.getContent());
            holder.time.setText(chat.getCreateTime());
            // The row's unread badge follows the same rules as the tile badges.
            showCount(holder.unread, chat.getUnreadCount());
            // The lambda captures the bean bound at this position, so a click opens that row's
            // chat.
            holder.itemView.setOnClickListener(v -> onChatClick(chat));
        }

        @Override
        public int getItemCount() {
            return chats.size();
        }
    }

    private static class ChatHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView unread, title, content, time;

        ChatHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_friend_msg);
            unread = itemView.findViewById(R.id.tv_friend_msg_tips);
            title = itemView.findViewById(R.id.tv_friend_msg_title);
            content = itemView.findViewById(R.id.tv_friend_msg_content);
            time = itemView.findViewById(R.id.tv_friend_msg_time);
        }
    }
}
