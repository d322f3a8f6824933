/*
 * Shows a paged list of stranger chat messages for the current user, ten per request, and lets the
 * user open a chat with a sender or delete a message. Pull-to-refresh and each onResume go through
 * reloadFirstPage, which resets pageNumber and noMore before calling loadMessages. Load-more calls
 * loadMessages directly unless noMore is set. The messages list is shared state: loadMessages
 * clears it on page one and appends later pages, and a successful delete removes one entry by
 * position. The success callback either moves pageNumber to the response's next value or sets
 * noMore once the last page arrives.
 */
package com.torrono.mobile.health.module.mine.message.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeFragment;
import com.torrono.mobile.health.bean.request.MsgRequestBean;
import com.torrono.mobile.health.bean.request.ScydChatRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.MessageBean;
import com.torrono.mobile.health.bean.response.MessageResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.module.mine.message.activity.ChatActivity;
import com.torrono.mobile.health.module.mine.message.adapter.MessageStrangerAdapter;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MessageStrangerFragment extends BaseButterKnifeFragment {

    @BindView(R.id.rcy_message_list)
    LRecyclerView mRecyclerView;
    @BindView(R.id.ll_layout_no_data)
    LinearLayout mLayoutNoData;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;

    /**
     * Set when the page just loaded equals the response's page count; while true, load-more only
     * marks the list finished and sends no request.
     */
    private boolean noMore;
    /**
     * Page to request next, starting at 1; reset to 1 by reloadFirstPage and replaced by the
     * response's next value after each page that is not the last.
     */
    private int pageNumber = 1;

    private MessageStrangerAdapter adapter;

    private LRecyclerViewAdapter wrapperAdapter;
    private NoBugLinearLayoutManager layoutManager;
    /**
     * Rows gathered across all loaded pages, passed to the adapter after each load and indexed by
     * position on delete.
     */
    private List<MessageBean> messages;


    /**
     * 删除留言
     */
    private void deleteStrangerMessage(MessageBean messageBean, int position) {

        // The server delete is keyed by message id; the local row is removed only after a non-null
        // success response, and a failure leaves the list as it was.
        ScydChatRequestBean scydChatRequestBean = new ScydChatRequestBean();
        scydChatRequestBean.setMessageId(messageBean.getId());
        scydChatRequestBean.setAppCode(AppConfig.appCode);
        ApiClient.getInstance().scydChat(scydChatRequestBean, new ApiClient.ResponseCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> stringBaseResponseBean) {
                if (stringBaseResponseBean == null) {
                    return;
                }
                // The size check skips a position that no longer exists, for example after a
                // refresh shrank the list while the request was pending; removing index 3 from a
                // 3-row list would throw.
                if (messages != null && messages.size() > position) {

                    messages.remove(position);
                    adapter.notifyItemRemoved(position);
                }
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    /**
     * 加载更多
     */
    private void onLoadMore() {
        // After the last page, this only switches the footer to its no-more state and does not
        // call the server again.
        if (noMore) {
            mRecyclerView.setNoMore(true);
        } else {
            loadNextPage();
        }
    }

    /**
     * 刷新
     */
    private void onRefresh() {
        // 网络类型为2时不刷新
        if (NetworkUtils.getNetworkType(activity) == 2) {
            // refreshComplete(0) closes the pull-to-refresh header without a request, so the
            // current rows stay on screen.
            mRecyclerView.refreshComplete(0);
        } else {
            reloadFirstPage();
        }
    }

    /**
     * * Item子控件点击事件
     */
    private void onItemChildClick(MessageBean messageBean, View v, int position) {
        // Null message or view means there is nothing to act on.
        if (messageBean == null || v == null) {
            return;
        }
        switch (v.getId()) {
            // Tapping the message body opens a chat with its sender; a message without a sender
            // does nothing.
            case R.id.cl_msg:
                MessageBean.SenderUser senderUser = messageBean.getSenderUser();
                if (senderUser != null) {
                    ChatActivity.startChatWithStranger(activity, senderUser.getUserId(),
                            senderUser.getRoleName(), senderUser.getAvatar(), true);
                }
                break;
            // The adapter position is passed on so the row can be removed locally once the server
            // confirms.
            case R.id.tv_delete:
                deleteStrangerMessage(messageBean, position);
                break;
            default:

                break;
        }

    }


    /**
     * * 加载下一页
     */
    private void loadNextPage() {

        loadMessages();
    }

    /**
     * 重新加载第一页
     */
    private void reloadFirstPage() {
        // 下拉刷新，重置pageNum
        pageNumber = 1;
        // Clearing the end-of-list state before the request lets load-more work again after an
        // earlier last page.
        noMore = false;
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setNoMore(false);
        loadMessages();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {


        // Text shown in the empty view whenever the list holds no rows.
        mTvNoData.setText("\u591a\u53d1\u52a8\u6001\u591a\u83b7\u8d5e\u548c\u6536\u85cf\u54e6~");

        messages = new ArrayList<>();
        // 创建Adapter
        adapter = new MessageStrangerAdapter();
        // 创建LayoutManager
        layoutManager = new NoBugLinearLayoutManager(activity);
        // 设置LayoutManager
        mRecyclerView.setLayoutManager(layoutManager);
        //Wrapper Adapter
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        // The list gets the wrapper, which holds the inner adapter; delete notifications go to the
        // inner adapter.
        mRecyclerView.setAdapter(wrapperAdapter);
    }

    /**
     * The adapter is created in initData, so that must have run before the click listener is
     * attached here.
     */
    @Override
    protected void initEvent() {

        // 加载更多监听
        mRecyclerView.setOnLoadMoreListener(this::onLoadMore);

        // 刷新监听
        mRecyclerView.setOnRefreshListener(this::onRefresh);


        // Adapter的自定义监听器
        adapter.setClickListener(this::onItemChildClick);


    }


    @Override
    public void onResume() {

        // Reloading page one here means returning from a chat or any other screen refreshes the
        // list and drops later pages that were already loaded.
        super.onResume();
        // Reloads the first page on every resume.
        reloadFirstPage();
    }


    /**
     * * 加载消息列表
     */
    public void loadMessages() {

        // Asks for chat messages with action type stranger for the current user, page pageNumber,
        // ten per page.
        MsgRequestBean msgRequestBean = new MsgRequestBean();
        msgRequestBean.setUserId(AppConfig.userId);
        msgRequestBean.setMessageType("chat");
        msgRequestBean.setActionType("stranger");
        msgRequestBean.setPageNumber(pageNumber);
        msgRequestBean.setAppCode(AppConfig.appCode);
        msgRequestBean.setPageSize(10);
        ApiClient.getInstance().sendMessage(msgRequestBean, new ApiClient.ResponseCallback<BaseResponseBean<MessageResponseBean>>() {
            @Override
            public void success(BaseResponseBean<MessageResponseBean> messageResponseBeanBaseResponseBean) {
                postDismissLoading();
                mRecyclerView.refreshComplete(0);
                // A null body or null data shows the empty view but keeps the old rows and paging
                // state.
                if (messageResponseBeanBaseResponseBean == null || messageResponseBeanBaseResponseBean.getData() == null) {
                    mLayoutNoData.setVisibility(View.VISIBLE);
                    return;
                }
                MessageResponseBean messageResponseBean = messageResponseBeanBaseResponseBean.getData();
                // Page one replaces the rows and later pages append; page 1 with 10 rows then page
                // 2 with 4 rows gives 14 rows.
                if (pageNumber == 1) {
                    messages.clear();
                }
                List<MessageBean> messageList = messageResponseBean.getDataList();
                if (messageList != null) {
                    messages.addAll(messageList);
                }

                adapter.setMessages(messages);
                mRecyclerView.refreshComplete(10);
                if (pageNumber == 1) {
                    // Only page one triggers a full wrapper refresh here.
                    wrapperAdapter.notifyDataSetChanged();
                }
                // With a page count of 3, receiving page 3 sets noMore and leaves pageNumber at 3;
                // receiving page 1 sets pageNumber to the response's next value.
                if (pageNumber == messageResponseBean.getPageCount()) {
                    noMore = true;
                } else {
                    pageNumber = messageResponseBean.getNext();
                }
                int size = messages.size();
                // The empty view shows only when no rows are loaded, and pull-to-refresh is turned
                // off in that case.
                mLayoutNoData.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
                mRecyclerView.setPullRefreshEnabled(size > 0);
                // The no-more footer appears only when more than one page of rows (over 10) is
                // loaded and the last page has arrived; 7 rows on a single page show no footer.
                mRecyclerView.setNoMore(size > 10 && noMore);

            }

            @Override
            public void failure(String message) {
                // A failure leaves rows and pageNumber unchanged, so the next load-more asks for
                // the same page again.
                postDismissLoading();
                mRecyclerView.refreshComplete(0);
                 showToast("\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff01");

            }
        });
    }


}
