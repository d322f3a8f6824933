/*
 * Shows the user's collected articles as a paged list with pull-to-refresh and load-more, and a
 * long press removes an article from the collection. initView creates the list view, adapter and
 * backing list that initData and initEvent then use, so it has to run first. Each fetch asks for
 * the current page, merges the rows into the shared articles list, hands that list to the adapter,
 * and then either advances page or sets reachedEnd; reload resets both before fetching page 1. Bus
 * events keep the list in step with changes made elsewhere: a new collection triggers a reload,
 * while removals, likes and reads edit the matching row in place.
 */
package app.collect;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseFragment;
import com.torrono.mobile.health.bean.ArticleBean;
import com.torrono.mobile.health.bean.event.ArticleUserOperateEvent;
import com.torrono.mobile.health.bean.request.CollectArticleRequestBean;
import com.torrono.mobile.health.bean.request.GetCollectArticleRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.discover.handpick.activity.ArticleDetailActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own item listener: the adapter reports taps and long presses with a
 * position, and that position is used directly as an index into the articles list held here.
 */
public class CollectArticleFragment extends BaseFragment implements ItemEventListener {

    private LRecyclerView recyclerView;
    private CollectArticleAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;

    private LinearLayout emptyLayout;
    private TextView emptyText;

    private NoBugLinearLayoutManager layoutManager;

    /**
     * Next page number to request. It starts at 1, takes the server's next value after each page
     * that is not the last, and is set back to 1 by reload.
     */
    private int page = 1;
    private final int pageSize = 20;
    /**
     * Set when the page just loaded equals the server's page count; loadMore then shows the
     * no-more footer instead of fetching.
     */
    private boolean reachedEnd = false;

    /**
     * Backing list handed to the adapter. Pages are appended here and rows are removed from it by
     * index, so its positions must line up with the adapter's.
     */
    private List<ArticleBean> articles;

    public static CollectArticleFragment newInstance() {
        return new CollectArticleFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_list;
    }

    @Override
    protected void initView() {
        emptyText = rootView.findViewById(R.id.mTvNoData);
        emptyText.setText("还没有收藏的文章哦~");
        emptyLayout = rootView.findViewById(R.id.layout_no_data);
        recyclerView = rootView.findViewById(R.id.rv_list);
        layoutManager = new NoBugLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        articles = new ArrayList<>();
        adapter = new CollectArticleAdapter();
        // Footer texts for the loading, no-more-data and network-error states, in that order.
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(R.color.loading_indicator, R.color.text_secondary, R.color.white);
        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(activity), false);
        // The list view is given the wrapping adapter, which adds the refresh header and load-more
        // footer around the article adapter; full reloads are therefore announced on the wrapper.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initData() {
        // Fetches the first page once the view is built.
        loadArticles();
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemEventListener(this);
        recyclerView.setOnLoadMoreListener(this::loadMore);
        recyclerView.setOnRefreshListener(this::onRefresh);
    }

    /**
     * Requests page number page with pageSize rows for the current user and merges the reply into
     * articles. For example, with a page count of 3, the load that requests page 1 moves page to
     * the server's next value, and a later load where page equals 3 sets reachedEnd.
     */
    private void loadArticles() {
        showLoading();
        GetCollectArticleRequestBean requestBean = new GetCollectArticleRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setPageNumber(page);
        requestBean.setPageSize(pageSize);
        HealthApi2.getInstance().getCollectArticles(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<PagingDataBean<ArticleBean>>>() {
            @Override
            public void success(BaseResponseBean<PagingDataBean<ArticleBean>> data) {
                postDismissLoading();
                // Stops the refresh or loading indicator before any result handling, so it also
                // stops when the code is non-zero or the data is null.
                recyclerView.refreshComplete(0);
                if (data.getCode() == 0) {
                    PagingDataBean<ArticleBean> result = data.getData();
                    if (result != null) {
                        // Page 1 means a first load or a reload, so earlier rows are dropped
                        // rather than shown twice.
                        if (page == 1) {
                            articles.clear();
                        }
                        List<ArticleBean> tempArticles = result.getDataList();
                        if (tempArticles != null) {
                            articles.addAll(tempArticles);
                        }
                        int size = articles.size();
                        // An empty list after merging shows the placeholder. Pull-to-refresh stays
                        // enabled only while at least one row is present.
                        emptyLayout.setVisibility((size == 0) ? View.VISIBLE : View.GONE);
                        if (size > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        recyclerView.setPullRefreshEnabled(size > 0);
                        adapter.setData(articles);
                        recyclerView.refreshComplete(pageSize);
                        // Only a first page triggers notifyDataSetChanged on the wrapper; appended
                        // pages get no explicit notify here.
                        if (page == 1) {
                            wrapperAdapter.notifyDataSetChanged();
                        }
                        // When the page just loaded equals the page count, paging ends. Otherwise
                        // page takes the server's next value for the following loadMore.
                        if (page == result.getPageCount()) {
                            reachedEnd = true;
                        } else {
                            page = result.getNext();
                        }
                    }
                } else {
                    // A non-zero code leaves the current rows in the list but shows the
                    // placeholder and turns off pull-to-refresh.
                    recyclerView.setPullRefreshEnabled(false);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(String message) {
                postDismissLoading();
                recyclerView.setPullRefreshEnabled(false);
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.refreshComplete(0);
                // A failed request gets the same placeholder and refresh handling as a non-zero
                // code, plus a failure toast.
                showToast("数据加载失败！");
            }
        });
    }

    /**
     * Called by the list when it reaches the footer.
     */
    private void loadMore() {
        if (reachedEnd) {
            recyclerView.setNoMore(true);
        } else {
            loadArticles();
        }
    }

    private void onRefresh() {
        // Reloads unless getNetworkType returns 2. In that case it only stops the refresh
        // indicator.
        if (NetworkUtils.getNetworkType(activity) != 2) {
            reload();
        } else {
            recyclerView.refreshComplete(0);
        }
    }

    /**
     * Clears the paging and footer state so that an earlier end of list does not block new pages,
     * then fetches page 1.
     */
    private void reload() {
        page = 1;
        reachedEnd = false;
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setNoMore(false);
        loadArticles();
    }

    /**
     * Asks the server to drop the article with the given code from the user's collection. On
     * success it removes the row at position, which must still index that same article in
     * articles.
     */
    private void cancelCollect(String articleId, int position) {
        showLoading();
        CollectArticleRequestBean requestBean = new CollectArticleRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setCode(articleId);
        requestBean.setRole(AppConfig.userType);
        requestBean.setType("article");
        HealthApi2.getInstance().collectArticle3(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> data) {
                postDismissLoading();
                if (data.getCode() == 0) {
                    showToast("取消收藏成功！");
                    articles.remove(position);
                    adapter.notifyItemRemoved(position);
                    recyclerView.refreshComplete(0);
                    // An emptied list hides the list view and shows the placeholder. If paging has
                    // already finished, fewer than 5 remaining rows turn load-more off entirely;
                    // otherwise the no-more footer is shown.
                    if (articles.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else if (reachedEnd) {
                        if (articles.size() < 5) {
                            recyclerView.setLoadMoreEnabled(false);
                        } else {
                            recyclerView.setNoMore(true);
                        }
                    }
                } else if (data.getCode() == 20901) {
                    showToast("你已经取消过收藏赞了！");
                } else if (!TextUtils.isEmpty(data.getText())) {
                    showToast(data.getText());
                } else {
                    showToast("取消收藏失败！");
                }
            }

            @Override
            public void failure(String message) {
                postDismissLoading();
                showToast("取消收藏失败！");
            }
        });
    }

    @Override
    public void onItemClick2(View itemView, int position) {
        // A null entry at that position is ignored rather than opened.
        ArticleBean articleBean = articles.get(position);
        if (articleBean != null) {
            ArticleDetailActivity.start(activity, articleBean.getTitle(), articleBean.getCode());
        }
    }

    @Override
    public void onItemLongClick2(View itemView, int position) {
        ArticleBean articleBean = articles.get(position);
        if (articleBean != null) {
            cancelCollect(articleBean.getCode(), position);
        }
    }

    /**
     * Runs on the main thread for article events posted elsewhere. Events without an article code
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDataEvent(ArticleUserOperateEvent event) {
        if (TextUtils.isEmpty(event.getArticleCode())) {
            return;
        }

        // A true collect flag reloads the whole list from page 1 rather than editing it. The
        // recyclerView null check skips this while initView has not yet assigned it.
        if (event.getUserCollectOrRemoveCollect() != null && event.getUserCollectOrRemoveCollect()) {

            if (recyclerView != null) {
                reload();
            }

            return;
        }

        // Only the first row whose code matches is touched, and every path below ends the loop.
        for (int i = 0; i < articles.size(); i++) {
            if (event.getArticleCode().equals(articles.get(i).getCode())) {
                ArticleBean articleBean = articles.get(i);

                if (articleBean != null) {

                    // A false collect flag removes the row, with the same empty-list and
                    // end-of-list handling as cancelCollect.
                    if (event.getUserCollectOrRemoveCollect() != null && !event.getUserCollectOrRemoveCollect()) {
                        articles.remove(i);
                        adapter.notifyItemRemoved(i);
                        recyclerView.refreshComplete(0);
                        if (articles.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else if (reachedEnd) {
                            if (articles.size() < 5) {
                                recyclerView.setLoadMoreEnabled(false);
                            } else {
                                recyclerView.setNoMore(true);
                            }
                        }

                        break;
                    }

                    // A like flag moves likeCount by one in its direction, for example 10 becomes
                    // 11 on a like or 9 on an unlike. Only when there is no like flag does a read
                    // add one to viewCount.
                    if (event.getUserLikeOrUnlike() != null) {
                        articleBean.setLikeCount(event.getUserLikeOrUnlike() ? (articleBean.getLikeCount() + 1) : (articleBean.getLikeCount() - 1));
                        adapter.notifyItemChanged(i);
                    } else if (event.isUserRead()) {
                        articleBean.setViewCount(articleBean.getViewCount() + 1);
                        adapter.notifyItemChanged(i);
                    }
                }

                break;
            }
        }
    }
}
