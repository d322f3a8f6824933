/*
 * Lists the user's saved articles with pull-to-refresh and load-more, opens an article on a tap
 * and unsaves it on a long press. onCreate sets up the views and listeners, then fetches page 1. A
 * refresh resets the paging and footer state before fetching again. The articles list is shared by
 * the adapter, the click handlers, the unsave callback and the event handler. Article events on
 * the main thread either adjust the matching row in place or, for a newly saved article, reload
 * from page 1.
 */
package com.torrono.mobile.health.mine.collection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.ArticleBean;
import com.torrono.mobile.health.bean.event.ArticleUserOperateEvent;
import com.torrono.mobile.health.bean.request.CollectArticleRequestBean;
import com.torrono.mobile.health.bean.request.GetCollectArticleRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.decoration.LRecyclerViewLinearDividerItemDecoration;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.discover.handpick.activity.ArticleDetailActivity;
import com.torrono.mobile.health.tool.DensityUtil;
import com.torrono.mobile.health.tool.OnAddressClickListener;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class MyCollectionActivity extends BaseActivity implements OnAddressClickListener {
    private Toolbar toolbar;
    private TextView noDataText;
    private LRecyclerView recyclerView;
    private CollectionAdapter collectionAdapter;
    private LinearLayout noDataLayout;
    private TextView titleText;

    /**
     * Backing list for collectionAdapter. Click positions index into it directly, with no offset.
     */
    private List<ArticleBean> articles;
    /**
     * Next page to request. resetAndLoad sets it to 1, and each response that is not the last page
     * sets it to the server's next value.
     */
    private int pageNumber = 1;
    private int pageSize = 100;
    /**
     * True once a response's page number equals the page count. Load-more then only shows the
     * no-more footer, and unsave handling uses it to pick the footer state.
     */
    private boolean isLastPage = false;

    /**
     * Convenience launcher that opens this screen from any Context with a plain Intent and no
     * extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_data_list);
        initViews();
        initListeners();
        requestData();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        noDataText = findViewById(R.id.tv_no_data);
        noDataText.setText("暂无收藏内容");

        noDataLayout = findViewById(R.id.layout_no_data);

        titleText = findViewById(R.id.tv_title);
        titleText.setText("我的收藏");

        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));
        // The divider is added only when none is present, so a second setup pass does not draw
        // double lines.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new LRecyclerViewLinearDividerItemDecoration(this, 1, DensityUtil.dip2px(this, 1.0F), Color.parseColor("#f5f5f5")));
        }

        articles = new ArrayList<>();
        collectionAdapter = new CollectionAdapter();

        // Footer texts and colours must be set before the footer is attached, because
        // setLoadMoreFooter installs the loading footer the list then shows.
        recyclerView.setFooterViewHint("正在加载中", "没有更多数据了", "网络异常");
        recyclerView.setFooterViewColor(R.color.sweep_bg, R.color.text_normal_color, R.color.white);
        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(this), false);
        recyclerView.setAdapter(new LRecyclerViewAdapter(collectionAdapter));
        recyclerView.setLoadMoreEnabled(true);
    }

    private void initListeners() {
        collectionAdapter.setOnItemClickListener(this);

        // After the last page, load-more just shows no-more. Otherwise it requests pageNumber as
        // left by the previous response.
        recyclerView.setOnLoadMoreListener(() -> {
            if (isLastPage) {
                recyclerView.setNoMore(true);
            } else {
                requestData();
            }
        });

        // Any network type other than 2 reloads from page 1. For type 2 the spinner is stopped
        // with 0 items and the rows stay.
        recyclerView.setOnRefreshListener(() -> {
            if (NetworkUtils.getNetworkType(MyCollectionActivity.this) != 2) {
                resetAndLoad();
            } else {
                recyclerView.refreshComplete(0);
            }
        });
    }

    private void requestData() {
        fetchCollections();
    }

    /**
     * Load-more is re-enabled and no-more cleared here, because earlier responses or removals may
     * have switched them off. Without this a refresh would leave the footer stuck.
     */
    private void resetAndLoad() {
        pageNumber = 1;
        isLastPage = false;
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setNoMore(false);
        fetchCollections();
    }

    private void fetchCollections() {
        showLoading();
        GetCollectArticleRequestBean requestBean = new GetCollectArticleRequestBean();
        requestBean.setAppCode(AppConstants.appCode);
        // The user id comes from AppConstants.userId, and the page number and size from the
        // activity's paging fields.
        requestBean.setUserId(AppConstants.userId);
        requestBean.setPageNumber(pageNumber);
        requestBean.setPageSize(pageSize);
        ApiClient.getInstance().getCollectArticles(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object data) {
                handleResponse((BaseResponseBean<PagingDataBean<ArticleBean>>) data);
            }

            public void handleResponse(BaseResponseBean<PagingDataBean<ArticleBean>> response) {
                hideLoading();
                recyclerView.refreshComplete(0);
                if (response.getCode() == 0) {
                    PagingDataBean<ArticleBean> data = response.getData();
                    if (data != null) {
                        // A page-1 response replaces the list, and later pages append to it.
                        if (pageNumber == 1) {
                            articles.clear();
                        }

                        articles.addAll(data.getDataList());

                        if (articles.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Fewer than 6 articles in total disables load-more. For example, 5
                            // saved articles load in one page with no load-more footer.
                            if (articles.size() < 6) {
                                recyclerView.setLoadMoreEnabled(false);
                            }
                        }

                        collectionAdapter.setData(articles);

                        // Sets the footer from the total row count against pageSize 100: 40
                        // articles shows no-more, 100 or more allows more. The page-count check
                        // below can still force no-more.
                        if (articles.size() < pageSize) {
                            recyclerView.setNoMore(true);
                        } else {
                            recyclerView.setNoMore(false);
                        }

                        // When the page just loaded is the last, isLastPage is set and no-more is
                        // forced. Otherwise the server's next page number is stored for the
                        // following load-more.
                        if (pageNumber == data.getPageCount()) {
                            isLastPage = true;
                            recyclerView.setNoMore(true);
                        } else {
                            pageNumber = data.getNext();
                        }

                        // Tells the recycler view how many rows it now holds, after the earlier
                        // refreshComplete(0) has stopped the spinner.
                        recyclerView.refreshComplete(articles.size());
                    }
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            // A failed request stops both indicators and shows a toast, and leaves the list and
            // paging unchanged.
            @Override
            public void failure(String msg) {
                hideLoading();
                recyclerView.refreshComplete(0);
                showToast("数据加载失败！");
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position maps straight to articles. The detail screen receives the article's title
        // and code.
        ArticleBean articleBean = articles.get(position);
        if (articleBean != null) {
            ArticleDetailActivity.start(this, articleBean.getTitle(), articleBean.getCode());
        }
    }

    @Override
    public void onItemLongClick(View view, final int position) {
        // A long press unsaves the tapped article, passing its position so the row can be removed
        // on success.
        ArticleBean articleBean = articles.get(position);
        if (articleBean != null) {
            cancelCollect(articleBean.getCode(), position);
        }
    }

    /**
     * Sends an unsave request of type "article" for the given code. The row at the captured
     * position is removed only after the server answers with code 0.
     */
    private void cancelCollect(String code, int position) {
        showLoading();
        CollectArticleRequestBean requestBean = new CollectArticleRequestBean();
        requestBean.setAppCode(AppConstants.appCode);
        requestBean.setUserId(AppConstants.userId);
        requestBean.setCode(code);
        requestBean.setRole(AppConstants.role);
        requestBean.setType("article");
        ApiClient.getInstance().collectArticle3(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object data) {
                handleResponse((BaseResponseBean<String>) data);
            }

            public void handleResponse(BaseResponseBean<String> response) {
                hideLoading();
                if (response.getCode() == 0) {
                    showToast("取消收藏成功！");
                    // The row is removed at the position captured at the press, and the adapter is
                    // notified of that single removal so the others shift up.
                    articles.remove(position);
                    collectionAdapter.notifyItemRemoved(position);
                    recyclerView.refreshComplete(0);

                    if (articles.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        // When the last page is loaded and fewer than 5 rows remain, load-more is
                        // turned off. With 5 or more, the no-more footer is shown instead.
                        if (isLastPage) {
                            if (articles.size() < 5) {
                                recyclerView.setLoadMoreEnabled(false);
                            } else {
                                recyclerView.setNoMore(true);
                            }
                        }
                    }
                } else if (response.getCode() == 20901) {
                    // Code 20901 gets its own message. Other failure codes show the server's text
                    // when present, or a generic failure message otherwise.
                    showToast("你已经取消过收藏赞了！");
                } else if (!TextUtils.isEmpty(response.getText())) {
                    showToast(response.getText());
                } else {
                    showToast("取消收藏失败！");
                }
            }

            @Override
            public void failure(String msg) {
                hideLoading();
                showToast("取消收藏失败！");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDataEvent(ArticleUserOperateEvent articleUserOperateEvent) {
        if (!TextUtils.isEmpty(articleUserOperateEvent.getArticleCode())) {
            // A null or false save flag means an in-place update. A true flag, meaning the article
            // was newly saved, falls to the reload branch below.
            if (articleUserOperateEvent.getUserCollectOrRemoveCollect() == null || !articleUserOperateEvent.getUserCollectOrRemoveCollect()) {
                for (int i = 0; i < articles.size(); i++) {
                    if (articleUserOperateEvent.getArticleCode().equals(articles.get(i).getCode())) {
                        ArticleBean articleBean = articles.get(i);
                        if (articleBean != null) {
                            // A false save flag means the article was unsaved elsewhere, so its
                            // row is removed and the footer updated with the same rules as a
                            // long-press unsave.
                            if (articleUserOperateEvent.getUserCollectOrRemoveCollect() != null && !articleUserOperateEvent.getUserCollectOrRemoveCollect()) {
                                articles.remove(i);
                                collectionAdapter.notifyItemRemoved(i);
                                recyclerView.refreshComplete(0);

                                if (articles.size() == 0) {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    if (isLastPage) {
                                        if (articles.size() < 5) {
                                            recyclerView.setLoadMoreEnabled(false);
                                        } else {
                                            recyclerView.setNoMore(true);
                                        }
                                    }
                                }

                                break;
                            } else if (articleUserOperateEvent.getUserLikeOrUnlike() != null) {
                                // A like or unlike changes the like count by one. For example, a
                                // like on an article with 7 likes makes it 8, and an unlike makes
                                // it 6.
                                articleBean.setLikeCount(articleUserOperateEvent.getUserLikeOrUnlike() ? articleBean.getLikeCount() + 1 : articleBean.getLikeCount() - 1);
                                collectionAdapter.notifyItemChanged(i);
                                break;
                            } else if (articleUserOperateEvent.isUserRead()) {
                                // A read event adds one to the view count. It is checked only when
                                // no save or like flag applies.
                                articleBean.setViewCount(articleBean.getViewCount() + 1);
                                collectionAdapter.notifyItemChanged(i);
                            }
                            // Only the first article with a matching code is handled. The loop
                            // stops after it, whichever branch ran.
                            break;
                        }
                    }
                }
            } else {
                // A newly saved article cannot be placed without its paging data, so the whole
                // list reloads from page 1.
                if (recyclerView != null) {
                    resetAndLoad();
                }
            }
        }
    }
}
