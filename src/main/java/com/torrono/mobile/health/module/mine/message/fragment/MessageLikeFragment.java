/*
 * Shows the likes and favourites the current user has received, as a paged list with
 * pull-to-refresh and load-more. requestLikeList asks for page mPageNumber of the "like" message
 * type, ten rows at a time. Its callback rebuilds or extends mDataList, passes it to
 * MessageLikeAdapter, and then either advances mPageNumber or sets mIsLastPage; onLoadMore and
 * refresh read and reset those fields. Tapping a row opens the liked or favourited dynamic, and
 * tapping an avatar opens the sender's homepage.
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
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.MessageBean;
import com.torrono.mobile.health.bean.response.MessageResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.dynamic.activity.PersonalHomepageActivity;
import com.torrono.mobile.health.dynamic2.activity.DynamicDetailActivity2;
import com.torrono.mobile.health.module.mine.message.adapter.MessageLikeAdapter;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 获赞和收藏
 */
public class MessageLikeFragment extends BaseButterKnifeFragment {
    @BindView(R.id.mRecyclerView)
    LRecyclerView mRecyclerView;
    @BindView(R.id.mTvNoData)
    TextView mTvNoData;
    @BindView(R.id.layout_no_data)
    LinearLayout mLayoutNoData;

    /**
     * Set when a reply's page number equals its page count; refresh clears it.
     */
    private boolean mIsLastPage;
    private NoBugLinearLayoutManager mLayoutManager;
    private List<MessageBean> mDataList;
    private MessageLikeAdapter mLikeAdapter;
    private LRecyclerViewAdapter mLRecyclerAdapter;
    /**
     * Next page to request. A value of 1 also means the reply replaces mDataList.
     */
    private int mPageNumber = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void initData() {
        requestLikeList();
    }

    @Override
    protected void initEvent() {
        mRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        mRecyclerView.setOnRefreshListener(this::onRefresh);

        // Uses both adapters created in initView, so initView must have run before this method.
        mLRecyclerAdapter.setOnItemClickListener(this::onItemClick);

        mLikeAdapter.setItemClickListener((bean, view, position) -> onItemChildClick(bean, view, position));
    }

    @Override
    protected void initView() {
        pageTag = "mb_add_likes_column";
        mTvNoData.setText("多发动态多获赞和收藏哦~");
        mDataList = new ArrayList<>();
        mLikeAdapter = new MessageLikeAdapter();
        mLayoutManager = new NoBugLinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        mRecyclerView.setFooterViewColor(R.color.loading_indicator, R.color.text_secondary, R.color.white);
        mRecyclerView.setLoadMoreFooter(new SmallLoadingFooter(activity), false);
        mLRecyclerAdapter = new LRecyclerViewAdapter(mLikeAdapter);
        mRecyclerView.setAdapter(mLRecyclerAdapter);

    }


    private void onLoadMore() {
        if (mIsLastPage) {
            mRecyclerView.setNoMore(true);
        } else {
            loadMore();
        }
    }

    private void onRefresh() {
        // When the network type is 2, the pull is only ended; any other value starts a page-1
        // reload.
        if (NetworkUtils.getNetworkType(activity) == 2) {
            mRecyclerView.refreshComplete(0);
        } else {
            refresh();
        }
    }

    private void onItemClick(View view, int position) {
        // Positions outside mDataList are ignored.
        if (mDataList.size() > position) {
            MessageBean bean = mDataList.get(position);
            String actionType = bean.getActionType();
            // Only the two like types and favourites open a detail page, using the dynamic id from
            // extra. Other action types, and rows without extra, do nothing.
            if ("favorite_dynamic".equalsIgnoreCase(actionType)// 收藏
                    || "like_dynamic".equalsIgnoreCase(actionType)
                    || "like_comment".equalsIgnoreCase(actionType)
            ) {
                MessageBean.ExtraBean extra = bean.getExtra();
                if (extra != null)
                    DynamicDetailActivity2.launch(activity, extra.getDynamicId(), false);
            }

        }
    }


    private void onItemChildClick(MessageBean bean, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_header:// 头像
                // Opens the homepage for the sender user's id; a null bean is ignored.
                if (bean != null)
                    PersonalHomepageActivity.start(activity, bean.getSenderUser().getUserId());
                break;
            default:
                break;
        }
    }

    private void loadMore() {
        requestLikeList();
    }

    private void refresh() {
        // Reset so the reply is treated as page 1 and replaces the current rows.
        mPageNumber = 1;
        mIsLastPage = false;
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setNoMore(false);
        requestLikeList();
    }


    /**
     * 收藏和点赞列表
     */
    public void requestLikeList() {
        showLoading();
        MsgRequestBean msgRequestBean = new MsgRequestBean();
        msgRequestBean.setUserId(AppConfig.userId);
        msgRequestBean.setMessageType("like");
        msgRequestBean.setPageNumber(mPageNumber);
        msgRequestBean.setAppCode(AppConfig.appCode);
        msgRequestBean.setPageSize(10);
        HealthApi2.getInstance().sendMessage(msgRequestBean, new HealthApi2.ResultCallback<BaseResponseBean<MessageResponseBean>>() {
            @Override
            public void success(BaseResponseBean<MessageResponseBean> data) {
                postDismissLoading();
                mRecyclerView.refreshComplete(0);
                if (data != null && data.getData() != null) {
                    MessageResponseBean messageResponseBean = data.getData();
                    // Only page 1 clears the list; later pages are appended.
                    if (mPageNumber == 1) {
                        mDataList.clear();
                    }
                    List<MessageBean> list = messageResponseBean.getDataList();
                    if (list != null) {
                        mDataList.addAll(list);
                    }

                    mLikeAdapter.setMessages(mDataList);
                    mRecyclerView.refreshComplete(10);
                    if (mPageNumber == 1) {
                        mLRecyclerAdapter.notifyDataSetChanged();
                    }
                    // Example: with pageCount 2, the reply for page 1 sets mPageNumber to the
                    // reply's next value, and the reply for page 2 sets mIsLastPage to true.
                    if (mPageNumber != messageResponseBean.getPageCount()) {
                        mPageNumber = messageResponseBean.getNext();
                    } else {
                        mIsLastPage = true;
                    }

                    int size = mDataList.size();
                    mLayoutNoData.setVisibility(size == 0 ? View.VISIBLE : View.GONE);

                    // Pull-to-refresh is turned off while the list is empty and turned back on
                    // once rows exist.
                    mRecyclerView.setPullRefreshEnabled(size > 0);
                    // The no-more footer shows only when more than 10 rows are loaded and the last
                    // page has arrived.
                    mRecyclerView.setNoMore(size > 10 && mIsLastPage);
                } else {
                    // A reply without data shows the empty view and keeps the old rows and paging
                    // state.
                    mLayoutNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(String errMsg) {
                // On failure mPageNumber is kept, so the next load asks for that page again.
                postDismissLoading();
                mRecyclerView.refreshComplete(0);
                showToast("数据加载失败！");
            }
        });
    }


}
