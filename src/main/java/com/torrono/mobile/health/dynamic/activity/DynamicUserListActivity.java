/*
 * Screen that shows a paged list for one user: the follow list (type 1) or the fans list (any
 * other non-zero type), chosen by the extras passed through start. onCreate rejects bad extras and
 * sets the page name, and initViews sets the texts. Every onResume calls refresh, which resets
 * paging and calls loadData. loadData picks one of two API calls by type, and both lead to
 * showResult. showResult merges each page into the shared users list, switches between the empty
 * view and the list, and either advances pageNumber or sets noMore, which the load-more listener
 * checks.
 */
package com.torrono.mobile.health.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import account.AccountHelper;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.DynamicUserBean;
import com.torrono.mobile.health.bean.request.GetFansOrFollowerListRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.common.AppConfig;
import app.adapter.FollowUserAdapter;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户动态---关注列表、粉丝列表
 */
public class DynamicUserListActivity extends BaseActivity {
    /**
     * Holds every page loaded so far; it is cleared only when a page-1 result arrives, and the
     * whole list is passed to the adapter each time.
     */
    private List<DynamicUserBean> users = new ArrayList<>();
    /**
     * Page to request next; refresh resets it to 1 and showResult advances it from the response's
     * next value.
     */
    private int pageNumber = 1;
    private int pageSize = 100;
    private LRecyclerView recyclerView;//列表
    private FollowUserAdapter adapter;//列表适配器
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Once set, load-more only shows the no-more footer and sends no request; only refresh clears
     * it.
     */
    private boolean noMore = false;//无更多数据

    private String userId;
    private int type;//1关注列表、2粉丝列表

    private TextView titleView;
    private TextView tipsText;
    private View emptyView;

    /**
     * The extra keys must match those read in onCreate; an empty user id or a type of 0 makes the
     * new activity show a toast and finish.
     */
    public static void start(Context context, String userId, int type) {
        Intent intent = new Intent(context, DynamicUserListActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_user);
        userId = getIntent().getStringExtra("user_id");
        type = getIntent().getIntExtra("type", 0);
        // getIntExtra returns the default 0 when the type extra is missing, so a missing type is
        // rejected the same way as an explicit 0.
        if (TextUtils.isEmpty(userId) || type == 0) {
            showToastMessage("参数错误！");
            finish();
            return;
        }

        // pageName is set only when viewing one's own lists and is left unchanged otherwise.
        if (isSelfUser()) {
            if (type == 1) {
                pageName = "mb_my_follow_column";//我的动态-我的关注
            } else {
                pageName = "mb_my_fans_column";//我的动态-我的粉丝
            }
        }
        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched from page 1 on every return to the foreground, not only after
        // creation.
        refresh();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//实现返回键功能
        titleView = (TextView) findViewById(R.id.tv_title);
        if (type == 1) {
            titleView.setText(getString(isSelfUser() ? R.string.dynamic_my_concern_list : R.string.dynamic_concern_list));
        } else {
            titleView.setText(getString(isSelfUser() ? R.string.dynamic_my_fans_list : R.string.dynamic_fans_list));
        }

        emptyView = findViewById(R.id.ll_no_data);
        tipsText = (TextView) findViewById(R.id.txt_tips);
        if (type == 1) {
            tipsText.setText(getString(isSelfUser() ? R.string.dynamic_my_concern_list_empty : R.string.dynamic_concern_list_empty));
        } else {
            tipsText.setText(getString(isSelfUser() ? R.string.dynamic_my_fans_list_empty : R.string.dynamic_fans_list_empty));
        }

        recyclerView = (LRecyclerView) findViewById(R.id.rv_list);
        recyclerView.setFooterViewHint("正在加载中", "没有更多数据了", "网络异常");
        recyclerView.setFooterViewColor(R.color.sweep_bg, R.color.text_normal_color, R.color.white);

        adapter = new FollowUserAdapter();
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(wrapperAdapter);
    }

    private void initListeners() {
        recyclerView.setOnLoadMoreListener(() -> {
            if (noMore) {
                recyclerView.setNoMore(true);
            } else {
                loadData();
            }
        });
        recyclerView.setOnRefreshListener(() -> {
            // When getNetworkType returns 2, no request is sent; the refresh header is just closed
            // with zero items.
            if (NetworkUtils.getNetworkType(this) == 2) {
                recyclerView.refreshComplete(0);
            } else {
                refresh();
            }
        });
    }

    private boolean isSelfUser() {
        // True only when the viewed user id equals the signed-in account's id; this drives the
        // page name, title and empty-state text.
        return AccountHelper.getInstance(this).getUUID().equals(userId);
    }

    /**
     * 刷新数据
     */
    private void refresh() {
        pageNumber = 1;
        noMore = false;
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        showDefaultLoading();
        GetFansOrFollowerListRequestBean requestBean = new GetFansOrFollowerListRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        // The follow list sends the viewed user as fansId, and the fans list sends it as userId;
        // the signed-in id is sent in both cases.
        if (type == 1) {
            requestBean.setFansId(userId);
        } else {
            requestBean.setUserId(userId);
        }
        requestBean.setCurrentUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setPageSize(pageSize);
        requestBean.setPageNumber(pageNumber);
        // 关注列表
        if (type == 1) {
            // Both branches use identical callbacks and differ only in the API method called.
            ApiClient.getInstance().getFansOrFollowerList2(requestBean, new ApiClient.ApiCallback() {
                @Override
                public void success(Object requestBean) {
                    showResult((BaseResponseBean<PagingDataBean<DynamicUserBean>>) requestBean);
                }

                @Override
                public void failure(String msg) {
                    hideLoading();
                    // On failure the refresh header is closed, and the loaded users and pageNumber
                    // stay as they were, so a later load-more retries the same page.
                    recyclerView.refreshComplete(0);
                    showToastMessage("数据加载失败！");
                }
            });
        } else {
            ApiClient.getInstance().getFansOrFollowerList(requestBean, new ApiClient.ApiCallback() {
                @Override
                public void success(Object requestBean) {
                    showResult((BaseResponseBean<PagingDataBean<DynamicUserBean>>) requestBean);
                }

                @Override
                public void failure(String msg) {
                    hideLoading();
                    recyclerView.refreshComplete(0);
                    showToastMessage("数据加载失败！");
                }
            });
        }
    }

    /**
     * 展示结果
     */
    private void showResult(BaseResponseBean<PagingDataBean<DynamicUserBean>> responseBean) {
        hideLoading();
        recyclerView.refreshComplete(0);
        if (responseBean.getCode() == 0) {
            PagingDataBean<DynamicUserBean> pagingDataBean = responseBean.getData();
            if (pagingDataBean != null) {
                // A page-1 result replaces the list instead of appending, so refreshing does not
                // duplicate users.
                if (pageNumber == 1) {
                    users.clear();
                }
                users.addAll(pagingDataBean.getDataList());
                if (users.size() == 0) {
                    /**显示缺省布局*/
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Load-more is turned off when fewer than 11 users are loaded in total, for
                    // example 8 users from a single page. Nothing shown here turns it back on.
                    if (users.size() < 11) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                }
                adapter.setUsers(users);

                // Example: with pageCount 3, pages 1 and 2 set pageNumber from getNext, and page 3
                // matches the count, which sets noMore. With pageCount 0, page 1 never matches, so
                // noMore stays false.
                if (pageNumber == pagingDataBean.getPageCount()) {
                    noMore = true;
                    recyclerView.setNoMore(true);
                } else {
                    pageNumber = pagingDataBean.getNext();
                }
                // Called a second time with the real item count, after the earlier call with 0 at
                // the top of this method.
                recyclerView.refreshComplete(users.size());
            }
        } else {
            // A non-zero code hides the list even if earlier pages loaded; the users list is kept,
            // and pageNumber and noMore are left unchanged.
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
