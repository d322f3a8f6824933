/*
 * Shows one category's articles as a paged list with pull-to-refresh and load-more. initView
 * builds the list and adapters, initEvent wires the refresh and load-more listeners, and initData
 * requests the page held in pageNumber. The success callback either replaces the list (page 1) or
 * appends to it. It then moves pageNumber to the server's next page, or sets noMoreData once the
 * last page has arrived. From onCreate to onDestroy the fragment listens on EventBus and adjusts
 * the counters of a matching article in place.
 */
package app.topic;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseLazyFragment;
import com.torrono.mobile.health.bean.ArticleBean;
import com.torrono.mobile.health.bean.event.ArticleUserOperateEvent;
import com.torrono.mobile.health.bean.request.GetHandPickArticleListRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.decoration.LinearDividerItemDecoration;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import app.discover.adapter.ArticleAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分类文章列表
 */
public class ArticleListFragment extends BaseLazyFragment {
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter wrapperAdapter;
    private ArticleAdapter articleAdapter;
    private List<ArticleBean> articles;
    /**
     * Taken from the "category_code" argument that newInstance sets; it stays null if the fragment
     * was created without arguments.
     */
    private String categoryCode;
    /*页码*/
    private int pageNumber = 1;
    /*每页数量*/
    private final int pageSize = 4;
    /*无更多数据标志*/
    private boolean noMoreData = false;

    /**
     * 获取文章列表
     */
    private void requestArticles() {
        // Both callbacks dismiss this loading indicator.
        showLoading();
        GetHandPickArticleListRequest request = new GetHandPickArticleListRequest();
        request.setAppCode(AppConfig.appCode);
        request.setCategoryCode(categoryCode);
        request.setPageNumber(pageNumber);
        request.setPageSize(pageSize);

        HealthApi2.getInstance().getHandPickArticles(request, new HealthApi2.ResultCallback<BaseResponseBean<PagingDataBean<ArticleBean>>>() {
            @Override
            public void success(BaseResponseBean<PagingDataBean<ArticleBean>> responseBean) {
                postDismissLoading();
                recyclerView.refreshComplete(0);
                // A non-zero code or null data leaves the list untouched; only the refresh or load
                // state is ended.
                if (responseBean.getCode() == 0) {
                    PagingDataBean<ArticleBean> data = responseBean.getData();
                    if (data != null) {
                        // Clearing on page 1 makes a refresh replace the list instead of appending
                        // duplicates.
                        if (pageNumber == 1) {
                            articles.clear();
                        }
                        articles.addAll(data.getDataList());
                        if (articles.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            // This compares the whole list against pageSize (4). For example, a
                            // first page of 3 articles turns load-more off.
                            if (articles.size() < pageSize) {
                                recyclerView.setLoadMoreEnabled(false);
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                        articleAdapter.setArticles(articles);
                        // With getPageCount 3, loading page 3 sets noMoreData and shows the "no
                        // more" footer. A single-page category instead disables load-more, since
                        // there is nothing to scroll to.
                        if (pageNumber == data.getPageCount()) {
                            noMoreData = true;
                            if (pageNumber == 1) {
                                recyclerView.setLoadMoreEnabled(false);
                            } else {
                                recyclerView.setNoMore(true);
                            }
                        } else {
                            pageNumber = data.getNext();
                        }

                        recyclerView.refreshComplete(articles.size());
                    }
                } else {
                    recyclerView.refreshComplete(0);
                }
            }

            @Override
            public void failure(String errorMsg) {
                postDismissLoading();
                recyclerView.refreshComplete(0);
                ToastHelper.makeToast(getActivity(), "数据加载失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 加载更多
     */
    private void onLoadMore() {
        // pageNumber was already moved to the next page by the previous success, so initData
        // fetches that page.
        if (noMoreData) {
            recyclerView.setNoMore(true);
        } else {
            initData();
        }
    }

    /**
     * 列表刷新
     */
    private void onRefresh() {
        // Network type 2 ends the refresh indicator without a request, leaving the list as it is;
        // any other type reloads from page 1.
        if (NetworkUtils.getNetworkType(getActivity()) == 2) {
            recyclerView.refreshComplete(0);
        } else {
            reload();
        }
    }

    public static ArticleListFragment newInstance(String categoryId) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putString("category_code", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resetting to page 1 makes the next success clear the list before adding results.
     */
    private void reload() {
        pageNumber = 1;
        noMoreData = false;
        initData();
    }

    @Override
    protected void initData() {
        requestArticles();
    }

    @Override
    protected void initEvent() {
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
        recyclerView.setOnRefreshListener(this::onRefresh);
    }

    @Override
    protected void initView() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(getActivity()));
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(R.color.black, R.color.grey, R.color.white);
        // The count check keeps repeated initView calls on the same view from stacking dividers.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new LinearDividerItemDecoration(1, SizeUtil.dp2px(getActivity(), 1.0F), Color.parseColor("#f5f5f5")));
        }

        // requestArticles and its callback use recyclerView, articles and articleAdapter, so this
        // setup must run before any request.
        articles = new ArrayList<>();
        articleAdapter = new ArticleAdapter();
        wrapperAdapter = new LRecyclerViewAdapter(articleAdapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册订阅者
        EventBus.getDefault().register(this);

        Bundle args = getArguments();
        if (args != null) {
            categoryCode = args.getString("category_code");
        }
    }

    @Override
    public void onDestroy() {
        //注销订阅者
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 订阅数据，进行相关更新
     *
     * @param event 文章用户操作事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDataEvent(ArticleUserOperateEvent event) {
        if (TextUtils.isEmpty(event.getArticleCode())) {
            return;
        }

        if (articles == null || articles.isEmpty()) {
            return;
        }

        // Only the first article with a matching code is updated, and each event changes one
        // counter, checked in this order: like, then collect, then read. For example, a like of
        // true on a count of 5 gives 6, and false gives 4.
        for (int i = 0; i < articles.size(); i++) {
            //找到需要更新的文章
            if (event.getArticleCode().equals(articles.get(i).getCode())) {
                ArticleBean article = articles.get(i);
                if (article == null) {
                    return;
                }

                if (event.getUserLikeOrUnlike() != null) {
                    article.setLikeCount(event.getUserLikeOrUnlike() ? article.getLikeCount() + 1 : article.getLikeCount() - 1);
                    articleAdapter.notifyItemChanged(i);
                } else if (event.getUserCollectOrRemoveCollect() != null) {
                    article.setFavoriteCount(event.getUserCollectOrRemoveCollect() ? article.getFavoriteCount() + 1 : article.getFavoriteCount() - 1);
                    articleAdapter.notifyItemChanged(i);
                } else if (event.isUserRead()) {
                    article.setViewCount(article.getViewCount() + 1);
                    articleAdapter.notifyItemChanged(i);
                }

                return;
            }
        }
    }
}
