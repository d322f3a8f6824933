/*
 * Shows a paged list of system notifications for the current user, ten per request, and opens a
 * detail screen for two kinds of notification when a row is tapped. Paging matches the stranger
 * list: refresh and each onResume reset pageNumber and noMore through reloadFirstPage, and
 * load-more calls loadMessages until noMore is set. The success callback clears the rows on page
 * one, appends them otherwise, and moves pageNumber from the response. Row taps come through the
 * wrapper adapter's item click listener and are looked up in the fragment's messages list by
 * position.
 */
package com.torrono.mobile.health.module.mine.message.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeFragment;
import com.torrono.mobile.health.bean.request.MsgRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.MessageBean;
import com.torrono.mobile.health.bean.response.MessageResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.dynamic2.activity.DynamicDetailActivity2;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralGiftActivity;
import com.torrono.mobile.health.module.mine.message.adapter.MessageSystemAdapter;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MessageSystemFragment extends BaseButterKnifeFragment {

    @BindView(R.id.rcy_message_list)
    LRecyclerView mRecyclerView;
    @BindView(R.id.ll_layout_no_data)
    LinearLayout mLayoutNoData;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;

    private boolean noMore;
    private int pageNumber = 1;

    private MessageSystemAdapter adapter;

    private LRecyclerViewAdapter wrapperAdapter;
    private NoBugLinearLayoutManager layoutManager;
    private List<MessageBean> messages;


    /**
     * 打开消息详情页面
     */
    private void openMessageDetail(View v, int position) {
        // A position past the end of the loaded rows is ignored, and a message with no action type
        // opens nothing.
        if (messages == null || messages.size() <= position) return;
        MessageBean message = messages.get(position);
        String actionType = message.getActionType();
        if (TextUtils.isEmpty(actionType)) {
            return;
        }
        // activity_reward is matched with case; follow_publish_dynamic ignores case; any other
        // action type does nothing.
        if (actionType.equals("activity_reward")) {
            IntegralGiftActivity.start(activity);
        } else if (actionType.equalsIgnoreCase("follow_publish_dynamic")) {
            // The detail screen is opened with the message's source id.
            DynamicDetailActivity2.launch(activity, message.getMessageSourceId(), false);
        }

    }

    /**
     * 加载更多
     */
    private void onLoadMore() {
        // After the last page, this only sets the footer to no-more and sends no request.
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
            // refreshComplete(0) closes the refresh header without a request, so the current rows
            // stay.
            mRecyclerView.refreshComplete(0);
        } else {
            reloadFirstPage();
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
        // Clearing the end-of-list state first lets load-more work again after an earlier last
        // page.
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
        // Text shown in the empty view when no notifications are loaded.
        mTvNoData.setText("\u6682\u65e0\u7cfb\u7edf\u901a\u77e5~");
        messages = new ArrayList<>();
        // 创建Adapter
        adapter = new MessageSystemAdapter();
        // 创建LayoutManager
        layoutManager = new NoBugLinearLayoutManager(activity);
        // 设置LayoutManager
        mRecyclerView.setLayoutManager(layoutManager);
        // Sets the footer's three hint texts and colours, then replaces the default load-more
        // footer with SmallLoadingFooter.
        mRecyclerView.setFooterViewHint("\u6b63\u5728\u52a0\u8f7d\u4e2d", "\u5df2\u7ecf\u6ca1\u6709\u66f4\u591a\u5566~", "\u7f51\u7edc\u5f02\u5e38");
        mRecyclerView.setFooterViewColor(R.color.life_color_3, R.color.life_color_6, R.color.white);
        mRecyclerView.setLoadMoreFooter(new SmallLoadingFooter(activity), false);
        //Wrapper Adapter
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(wrapperAdapter);

        // The position reported by the wrapper is used directly as an index into messages.
        wrapperAdapter.setOnItemClickListener(this::openMessageDetail);
    }

    @Override
    protected void initEvent() {

        // 加载更多监听
        mRecyclerView.setOnLoadMoreListener(this::onLoadMore);

        // 刷新监听
        mRecyclerView.setOnRefreshListener(this::onRefresh);
    }


    @Override
    public void onResume() {

        super.onResume();
        // Reloads the first page on every resume.
        reloadFirstPage();
    }


    /**
     * * 加载消息列表
     */
    public void loadMessages() {
        MsgRequestBean msgRequestBean = new MsgRequestBean();
        msgRequestBean.setUserId(AppConfig.userId);
        // Unlike the stranger list, only the message type system is set, with no action type.
        msgRequestBean.setMessageType("system");
        msgRequestBean.setPageNumber(pageNumber);
        msgRequestBean.setAppCode(AppConfig.appCode);
        msgRequestBean.setPageSize(10);
        ApiClient.getInstance().sendMessage(msgRequestBean, new ApiClient.ResponseCallback<BaseResponseBean<MessageResponseBean>>() {
            @Override
            public void success(BaseResponseBean<MessageResponseBean> messageResponseBeanBaseResponseBean) {
                postDismissLoading();
                mRecyclerView.refreshComplete(0);
                if (messageResponseBeanBaseResponseBean == null || messageResponseBeanBaseResponseBean.getData() == null) {
                    mLayoutNoData.setVisibility(View.VISIBLE);
                    return;
                }
                MessageResponseBean messageResponseBean = messageResponseBeanBaseResponseBean.getData();
                // Page one replaces the rows and later pages append; 10 rows then 4 rows gives 14.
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
                    wrapperAdapter.notifyDataSetChanged();
                }
                // With a page count of 2, receiving page 2 sets noMore and leaves pageNumber at 2;
                // any earlier page moves pageNumber to the response's next value.
                if (pageNumber == messageResponseBean.getPageCount()) {
                    noMore = true;
                } else {
                    pageNumber = messageResponseBean.getNext();
                }
                int size = messages.size();
                mLayoutNoData.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
                mRecyclerView.setPullRefreshEnabled(size > 0);
                // The no-more footer shows only when more than 10 rows are loaded and the last
                // page has arrived.
                mRecyclerView.setNoMore(size > 10 && noMore);
            }

            @Override
            public void failure(String message) {
                // Rows and pageNumber stay unchanged on failure, so the next load-more asks for
                // the same page again.
                postDismissLoading();
                mRecyclerView.refreshComplete(0);
                showToast("\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff01");
            }
        });
    }


}
