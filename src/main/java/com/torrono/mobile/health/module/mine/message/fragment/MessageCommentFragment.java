/*
 * Shows the current user's comment messages as a paged list with pull-to-refresh and load-more.
 * From a message, the user can like or unlike the comment, open the sender's homepage, or open the
 * related dynamic. initView creates the adapters that initEvent then wires to listeners.
 * requestComments fetches the page held in pageNumber, appends or replaces entries in the shared
 * messages list, and updates noMore and pageNumber from the response. Like state is kept current
 * in two ways: the result of this fragment's own like request, and DynamicUserOperateEvent posts
 * received through EventBus.
 */
package com.torrono.mobile.health.module.mine.message.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.community.CommunityActions;

import butterknife.BindView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeFragment;
import com.torrono.mobile.health.bean.event.DynamicUserOperateEvent;
import com.torrono.mobile.health.bean.request.MsgRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.MessageBean;
import com.torrono.mobile.health.bean.response.MessageResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.dynamic.activity.PersonalHomepageActivity;
import com.torrono.mobile.health.dynamic2.activity.DynamicDetailActivity2;
import com.torrono.mobile.health.module.mine.message.adapter.MessageCommentAdapter;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageCommentFragment extends BaseButterKnifeFragment {

    @BindView(R.id.mRecyclerView)
    LRecyclerView mRecyclerView;
    @BindView(R.id.mTvNoData)
    TextView mTvNoData;
    @BindView(R.id.layout_no_data)
    LinearLayout mLayoutNoData;

    /**
     * Holds all loaded pages in order and is cleared when page 1 arrives; the same instance is
     * handed to the adapter.
     */
    private List<MessageBean> messages;
    private MessageCommentAdapter commentAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * True once the last page has loaded; only resetAndLoad sets it back to false.
     */
    private boolean noMore;
    /**
     * Page to request next; after each page that is not the last it becomes the server's next
     * value.
     */
    private int pageNumber = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void initData() {
        requestComments();
    }

    @Override
    protected void initEvent() {
        mRecyclerView.setOnLoadMoreListener(this::loadMore);

        mRecyclerView.setOnRefreshListener(this::refresh);

        commentAdapter.setItemClickListener(this::handleChildClick);

        lRecyclerViewAdapter.setOnItemClickListener(this::handleItemClick);
    }

    @Override
    protected void initView() {
        pageTag = "mb_add_comment_column";
        mTvNoData.setText("评论君他还没有来~");
        messages = new ArrayList<>();
        commentAdapter = new MessageCommentAdapter();
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        mRecyclerView.setFooterViewColor(R.color.loading_indicator, R.color.text_secondary, R.color.white);
        mRecyclerView.setLoadMoreFooter(new SmallLoadingFooter(activity), false);
        // The wrapper adds a header and a load-more footer, so its positions are not the same as
        // the inner adapter's positions.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(commentAdapter);
        mRecyclerView.setAdapter(lRecyclerViewAdapter);
    }

    private void loadMore() {
        // Once the last page has loaded, this only shows the no-more footer and sends no request.
        if (noMore) {
            mRecyclerView.setNoMore(true);
        } else {
            reload();
        }
    }

    private void refresh() {
        // When the network type check returns 2, the refresh spinner is stopped and no request is
        // sent.
        if (NetworkUtils.getNetworkType(activity) == 2) {
            mRecyclerView.refreshComplete(0);
        } else {
            resetAndLoad();
        }
    }

    private void updateLikeState(String action, MessageBean messageBean, int position, boolean isSuccess,
            String errorInfo) {
        // A failed request leaves the flag and the row unchanged.
        if (isSuccess) {
            if ("online".equals(action)) {
                messageBean.setIsLikeComment(1);
            } else {
                messageBean.setIsLikeComment(0);
            }
            // The inner position is mapped to the wrapper's position, and "txt_like" is sent as
            // the change payload.
            lRecyclerViewAdapter.notifyItemChanged(lRecyclerViewAdapter.getAdapterPosition(false, position), "txt_like");
        }
    }

    private void handleChildClick(MessageBean messageBean, View view, int position) {
        // Taps that allowClick rejects are ignored.
        if (!allowClick()) return;
        int viewId = view.getId();
        if (viewId == R.id.fl_like) {
            MessageBean.CommunityOper communityOper = messageBean.getCommunityOper();
            // isLikeComment (1表示已点赞，需要点击取消点赞；0表示未点赞，需要点击点赞)
            String action = messageBean.getIsLikeComment() == 1 ? "offline" : "online";
            // Without a CommunityOper there is no comment id, so no like request is sent.
            if (communityOper != null) {
                CommunityActions.likeOrUnlikeComment(action, communityOper.getId(),
                        (isSuccess, errorInfo) -> updateLikeState(action, messageBean, position, isSuccess, errorInfo));
            }
        } else if (viewId == R.id.iv_header) {
            PersonalHomepageActivity.start(activity, messageBean.getSender());
        }
    }

    private void handleItemClick(View view, int position) {
        // A bounds check keeps a stale or footer position from indexing past the list.
        if (messages != null && messages.size() > position) {
            MessageBean messageBean = messages.get(position);
            DynamicDetailActivity2.launch(activity, messageBean.getExtra().getDynamicId(), false);
        }
    }

    private void reload() {
        requestComments();
    }

    private void resetAndLoad() {
        // Paging and footer state are reset before the request, so a previous noMore cannot block
        // the refreshed first page.
        pageNumber = 1;
        noMore = false;
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setNoMore(false);
        requestComments();
    }

    /**
     * Uses page size 10; the page number comes from pageNumber, and success moves it forward.
     */
    public void requestComments() {
        showLoading();
        MsgRequestBean sendMessageBean = new MsgRequestBean();
        sendMessageBean.setUserId(AppConfig.userId);
        sendMessageBean.setMessageType("comment");
        sendMessageBean.setPageNumber(pageNumber);
        sendMessageBean.setAppCode(AppConfig.appCode);
        sendMessageBean.setPageSize(10);
        HealthApi2.getInstance().sendMessage(sendMessageBean, new HealthApi2.ResultCallback<BaseResponseBean<MessageResponseBean>>() {
            @Override
            public void success(BaseResponseBean<MessageResponseBean> messageResponseBeanBaseResponseBean) {
                postDismissLoading();
                mRecyclerView.refreshComplete(0);
                // With no data, the empty layout is shown and the earlier entries are kept.
                if (messageResponseBeanBaseResponseBean == null || messageResponseBeanBaseResponseBean.getData() == null) {
                    mLayoutNoData.setVisibility(View.VISIBLE);
                    return;
                }
                MessageResponseBean responseBean = messageResponseBeanBaseResponseBean.getData();
                // Page 1 replaces the list; later pages are appended to it.
                if (pageNumber == 1) {
                    messages.clear();
                }
                List<MessageBean> messageList = responseBean.getDataList();
                if (messageList != null) {
                    messages.addAll(messageList);
                }
                commentAdapter.setMessages(messages);
                mRecyclerView.refreshComplete(10);
                if (pageNumber == 1) lRecyclerViewAdapter.notifyDataSetChanged();
                // End detection: with pageCount 3, loading page 3 sets noMore; loading page 1 sets
                // pageNumber to the server's next value instead.
                if (pageNumber == responseBean.getPageCount()) {
                    noMore = true;
                } else {
                    pageNumber = responseBean.getNext();
                }

                int commentsSize = messages.size();
                mLayoutNoData.setVisibility(commentsSize == 0 ? View.VISIBLE : View.GONE);
                // Pull-to-refresh is disabled while the list is empty.
                mRecyclerView.setPullRefreshEnabled(commentsSize > 0);
                // The no-more footer appears only after more than one page, that is more than 10
                // items, and only once the last page has loaded.
                mRecyclerView.setNoMore(commentsSize > 10 && noMore);
            }

            @Override
            public void failure(String s) {
                postDismissLoading();
                // pageNumber is left as it was, so the next load-more asks for the same page
                // again.
                mRecyclerView.refreshComplete(0);
                showToast("数据加载失败！");
            }
        });
    }

    /**
     * Runs on the main thread through EventBus, so the list and the adapter are touched on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handMessage(DynamicUserOperateEvent dynamicUserOperateEvent) {
        Log.d("MessageCommentFragment", "handMessage() called with: event = [" + dynamicUserOperateEvent + "]");
        if (dynamicUserOperateEvent == null) return;
        if (messages == null) return;
        if (messages.size() == 0) return;

        Boolean userLikeOrUnlikeComment = dynamicUserOperateEvent.getUserLikeOrUnlikeComment();

        // Events that say nothing about a comment like are ignored.
        if (userLikeOrUnlikeComment == null) return;

        String commentId = dynamicUserOperateEvent.getCommentId();

        for (int i = 0; i < messages.size(); i++) {
            MessageBean messageBean = messages.get(i);
            MessageBean.CommunityOper communityOper = messageBean.getCommunityOper();
            // An empty comment id matches no message; only the first match is updated, and the
            // loop then stops.
            if (communityOper != null && !TextUtils.isEmpty(commentId) && TextUtils.equals(commentId, communityOper.getId())) {
                messageBean.setIsLikeComment(dynamicUserOperateEvent.getUserLikeOrUnlikeComment() ? 1 : 0);
                commentAdapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
