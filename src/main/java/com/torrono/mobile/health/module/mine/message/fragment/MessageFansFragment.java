/*
 * Shows the current user's fan messages as a paged list with pull-to-refresh and load-more, and
 * lets the user follow or unfollow each fan from its row. loadFansList asks for page mPageNumber
 * of the "fans" message type, ten rows at a time. Its callback rebuilds or extends mDataList,
 * hands it to MessageFansAdapter, and then either advances mPageNumber or sets mIsLastPage;
 * onLoadMore and refresh read and reset those two fields. toggleFollow and the EventBus handler
 * handMessage both change the follow record of one MessageBean in mDataList and redraw only that
 * row.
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
import com.torrono.mobile.health.bean.event.FollowStatusChangeEvent;
import com.torrono.mobile.health.bean.request.CommunityFollowRequestBean;
import com.torrono.mobile.health.bean.request.MsgRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.MessageBean;
import com.torrono.mobile.health.bean.response.MessageResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.dynamic.activity.PersonalHomepageActivity;
import com.torrono.mobile.health.module.mine.message.adapter.MessageFansAdapter;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 粉丝
 */
public class MessageFansFragment extends BaseButterKnifeFragment {
    @BindView(R.id.mRecyclerView)
    LRecyclerView mRecyclerView;
    @BindView(R.id.mTvNoData)
    TextView mTvNoData;
    @BindView(R.id.layout_no_data)
    LinearLayout mLayoutNoData;

    /**
     * Set when a reply's page number equals its page count. After that onLoadMore sends no request
     * and only switches the footer to its no-more state, until refresh clears the flag.
     */
    private boolean mIsLastPage;
    private NoBugLinearLayoutManager mLayoutManager;
    private List<MessageBean> mDataList;
    private MessageFansAdapter mFansAdapter;
    private LRecyclerViewAdapter mLRecyclerAdapter;
    /**
     * Page to request next. It starts at 1, is reset to 1 by refresh, and takes the response's
     * next value after each page that is not the last. A value of 1 also tells the callback to
     * clear mDataList before adding rows.
     */
    private int mPageNumber = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void initData() {
        loadFansList();
    }

    @Override
    protected void initEvent() {
        mRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        mRecyclerView.setOnRefreshListener(this::onRefresh);
    }

    @Override
    protected void initView() {
        pageTag = "mb_add_fans_column";
        mTvNoData.setText("还没有人关注你~");
        mDataList = new ArrayList<>();
        mFansAdapter = new MessageFansAdapter();
        mLayoutManager = new NoBugLinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        mRecyclerView.setFooterViewColor(R.color.loading_indicator, R.color.text_secondary, R.color.white);
        mRecyclerView.setLoadMoreFooter(new SmallLoadingFooter(activity), false);
        // The inner adapter is wrapped so LRecyclerView can add its own header and footer rows.
        // Row positions from the inner adapter must therefore be mapped through this wrapper
        // before the wrapper is notified.
        mLRecyclerAdapter = new LRecyclerViewAdapter(mFansAdapter);
        mRecyclerView.setAdapter(mLRecyclerAdapter);

        // Clicks on a row's child views, the avatar and the follow button, arrive here with the
        // row's bean and its position in the inner adapter.
        mFansAdapter.setItemClickListener((bean, view, position) -> onItemChildClick(bean, view, position));
    }


    private void onLoadMore() {
        if (mIsLastPage) {
            mRecyclerView.setNoMore(true);
        } else {
            loadMore();
        }
    }

    private void onRefresh() {
        // When getNetworkType returns 2, the pull is ended at once and no request is sent; any
        // other value reloads from page 1.
        if (NetworkUtils.getNetworkType(activity) == 2) {
            mRecyclerView.refreshComplete(0);
        } else {
            refresh();
        }
    }

    private void onItemChildClick(MessageBean bean, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_header:
                PersonalHomepageActivity.start(getContext(), bean.getSender());
                break;
            case R.id.btn_change_follow_status:
                MessageBean.Fans follow = bean.getFollow();
                MessageBean.Fans fans = bean.getFans();
                // A row without fans data cannot be toggled, so the user sees a dialog and no
                // request is made.
                if (fans == null) {
                    showMessageDialog("他还不是你的粉丝");
                    return;
                }
                // A missing follow record means the user does not yet follow this fan, so the call
                // follows; an existing record makes it unfollow.
                toggleFollow(fans.getFansId(), follow == null, bean, position);
                break;
            default:
                break;
        }
    }

    private void loadMore() {
        loadFansList();
    }

    private void refresh() {
        // Paging state and the footer are reset before the request, so the callback treats the
        // reply as page 1 and clears the old rows.
        mPageNumber = 1;
        mIsLastPage = false;
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setNoMore(false);
        loadFansList();
    }

    /**
     * 获取消息粉丝列表
     */
    public void loadFansList() {
        // The loading indicator shown here is dismissed in both the success and failure callbacks.
        showLoading();
        MsgRequestBean msgRequestBean = new MsgRequestBean();
        msgRequestBean.setUserId(AppConfig.userId);
        msgRequestBean.setAppCode(AppConfig.appCode);
        msgRequestBean.setMessageType("fans");
        msgRequestBean.setPageNumber(mPageNumber);
        msgRequestBean.setPageSize(10);
        HealthApi2.getInstance().sendMessage(msgRequestBean, new HealthApi2.ResultCallback<BaseResponseBean<MessageResponseBean>>() {
            @Override
            public void success(BaseResponseBean<MessageResponseBean> data) {
                postDismissLoading();
                // Ends the refresh or load-more spinner even when the reply carries no data.
                mRecyclerView.refreshComplete(0);
                if (data != null && data.getData() != null) {
                    MessageResponseBean messageResponseBean = data.getData();
                    // Only page 1 replaces the list; each later page is appended to the rows
                    // already loaded, and only after a page-1 reload is a full redraw requested
                    // through the wrapper.
                    if (mPageNumber == 1) {
                        mDataList.clear();
                    }
                    List<MessageBean> list = messageResponseBean.getDataList();
                    if (list != null) {
                        mDataList.addAll(list);
                    }
                    mFansAdapter.setMessages(mDataList);
                    // Reports the page size of 10 to the list view.
                    mRecyclerView.refreshComplete(10);
                    if (mPageNumber == 1) {
                        mLRecyclerAdapter.notifyDataSetChanged();
                    }
                    // Example: with pageCount 3 and mPageNumber 1, mPageNumber takes the reply's
                    // next value. When the reply for page 3 arrives, the two numbers match and
                    // mIsLastPage is set.
                    if (mPageNumber != messageResponseBean.getPageCount()) {
                        mPageNumber = messageResponseBean.getNext();
                    } else {
                        mIsLastPage = true;
                    }

                    int size = mDataList.size();
                    mLayoutNoData.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
                    // The no-more footer appears only when more than 10 rows are loaded and the
                    // last page has arrived. For example, 7 rows on a single page leave it hidden.
                    mRecyclerView.setNoMore(size > 10 && mIsLastPage);

                } else {
                    // A reply without a data object shows the empty view but leaves mDataList and
                    // the paging state unchanged.
                    mLayoutNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(String errMsg) {
                // On failure mPageNumber stays the same, so the next load-more asks for the same
                // page again.
                postDismissLoading();
                mRecyclerView.refreshComplete(0);
                showToast("数据加载失败！");
            }
        });
    }

    /**
     * @param fansId   fansId 粉丝id
     * @param shouldFollow true 关注 false 取消关注
     * @param messageBean 消息实体
     * @param position  索引
     */
    private void toggleFollow(String fansId, boolean shouldFollow, MessageBean messageBean, int position) {
        CommunityFollowRequestBean requestBean = new CommunityFollowRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        // The fan is sent as userId and the current user as fansId.
        requestBean.setUserId(fansId);
        requestBean.setFansId(AppConfig.userId);

        if (shouldFollow) {
            HealthApi2.getInstance().followCommunityUser(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> data) {
                    // Code 0 means success. Code 27001 gets its own toast, and any other code
                    // shows the server's text or a default message; in all of these non-zero cases
                    // the row is left as it is.
                    if (data.getCode() == 0) {// 关注成功
                        MessageBean.Fans follow = messageBean.getFollow();
                        // An existing follow record is kept. Otherwise a new one holding only the
                        // current user's id marks the row as followed, which is what
                        // onItemChildClick tests.
                        if (follow == null) {
                            follow = new MessageBean.Fans();
                            follow.setUserId(AppConfig.userId);
                        }
                        messageBean.setFollow(follow);
                        // The inner position is mapped to the wrapper's position before notifying.
                        // The "change_follow" payload lets the adapter update the row partly
                        // instead of rebinding it fully.
                        int positionStart = mLRecyclerAdapter.getAdapterPosition(false, position);
                        mLRecyclerAdapter.notifyItemChanged(positionStart, "change_follow");
                    } else if (data.getCode() == 27001) {
                        showToast("你已关注过了！");
                    } else if (!TextUtils.isEmpty(data.getText())) {
                        showToast(data.getText());
                    } else {
                        showToast("关注失败！");
                    }
                }

                @Override
                public void failure(String errMsg) {
                    // A failed request leaves the row's follow state unchanged.
                    showToast("关注失败！");
                }
            });
        } else {
            HealthApi2.getInstance().unfollowCommunityUser(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> data) {
                    if (data.getCode() == 0) {// 取消关注成功
                        // Clearing the follow record makes the next tap on the button follow
                        // again.
                        messageBean.setFollow(null);
                        int positionStart = mLRecyclerAdapter.getAdapterPosition(false, position);
                        mLRecyclerAdapter.notifyItemChanged(positionStart, "change_follow");
                    } else if (data.getCode() == 27002) {
                        showToast("你已取消关注过了！");
                    } else if (!TextUtils.isEmpty(data.getText())) {
                        showToast(data.getText());
                    } else {
                        showToast("取消关注失败！");
                    }
                }

                @Override
                public void failure(String errMsg) {
                    showToast("取消关注失败！");
                }
            });
        }


    }

    /**
     * Runs on the main thread when a follow change is posted elsewhere, and keeps the matching row
     * in step with that change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handMessage(FollowStatusChangeEvent event){
        // There is nothing to update before the first page has loaded.
        if (event == null || mDataList == null || mDataList.size() == 0) {
            return;
        }

        for (int i = 0; i < mDataList.size(); i++) {
            MessageBean messageBean = mDataList.get(i);
            MessageBean.Fans fans = messageBean.getFans();
            if (fans == null) {
                return;
            }
            // Rows are matched by the fan's id against the event's target user, and only the first
            // match is updated.
            if (TextUtils.equals(fans.getFansId(), event.getTargetUserId())) {
                if (event.isFollowed()) {
                    MessageBean.Fans follow = messageBean.getFollow();
                    if (follow == null) {
                        follow = new MessageBean.Fans();
                        follow.setUserId(AppConfig.userId);
                    }
                    messageBean.setFollow(follow);
                }else {
                    messageBean.setFollow(null);
                }
                mFansAdapter.notifyItemChanged(i);
                break;
            }

        }

    }



}
