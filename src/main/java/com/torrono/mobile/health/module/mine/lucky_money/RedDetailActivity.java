/*
 * Shows red-packet records as a paged list that requests ten items at a time and appends each page
 * as the user scrolls. onCreate builds the list and the load-more listener, then fetches page 1
 * behind the loading indicator. loadPage sends pageNumber and pageSize, and its callback appends
 * results to dataList. The callback then sets pageNumber to the server's next value, or sets
 * lastPageReached once pageNumber equals pageCount. From then on the load-more listener only marks
 * the list as having no more.
 */
package com.torrono.mobile.health.module.mine.lucky_money;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import account.AccountHelper;
import redpacket.RedPacketDetailAdapter;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.RedPacketDetailRequest;
import com.torrono.mobile.health.bean.response.RedPacketDetailResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 产生红包明细界面
 */
public class RedDetailActivity extends BaseActivity {
    private Toolbar toolbar;
    private RelativeLayout emptyView;
    private LRecyclerView recyclerView;
    private RedPacketDetailAdapter adapter;
    private LRecyclerViewAdapter loadMoreAdapter;

    // 当前页
    private int pageNumber = 1;
    // 每页大小
    private int pageSize = 10;
    /**
     * Set when the page just loaded equals pageCount; from then on load-more stops requesting.
     */
    private boolean lastPageReached = false;
    /**
     * Shared with the adapter; every page is appended here, so it holds all rows loaded so far.
     */
    private List<RedPacketDetailResponseBean.DataBean.DataListBean> dataList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reddetail);
        pageName = "mb_packets_details_column";
        initViews();
        bindListeners();

        loadFirstPage();
    }

    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        emptyView = (RelativeLayout) findViewById(R.id.tv_record);
        recyclerView = (LRecyclerView) findViewById(R.id.rv_bodyfat_list);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));
        dataList = new ArrayList<>();
        adapter = new RedPacketDetailAdapter(dataList);
        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(this), false);
        loadMoreAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(loadMoreAdapter);
        // Pull-to-refresh is off, so after the first page only the load-more listener calls
        // loadPage.
        recyclerView.setPullRefreshEnabled(false);
    }

    protected void bindListeners() {
        recyclerView.setOnLoadMoreListener(() -> {
            if (lastPageReached) {
                //加载所有数据完成
                recyclerView.setNoMore(true);
            } else {
                loadPage();
            }
        });
    }

    protected void loadFirstPage() {
        showDefaultLoading();
        loadPage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
        }

        return true;
    }

    //分页获取红包记录明细
    private void loadPage() {
        RedPacketDetailRequest request = new RedPacketDetailRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(RedDetailActivity.this).getUUID());
        request.setPageNumber(pageNumber);
        request.setPageSize(pageSize);
        request.setGroupType(1);

        ApiClient.getInstance().getRedPacketDetail(request, new ApiClient.ApiCallback<RedPacketDetailResponseBean>() {
            @Override
            public void success(RedPacketDetailResponseBean response) {
                hideLoading();
                if (response.getCode() == 0) {
                    // A null data object or an empty list shows the empty view and hides the list,
                    // whichever page was requested.
                    if (response.getData() != null && response.getData().getDataList().size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        dataList.addAll(response.getData().getDataList());
                        adapter.setData(dataList);
                        loadMoreAdapter.notifyDataSetChanged();
                        if (response.getData() != null) {
                            // Example with pageCount 3: pages 1 and 2 move pageNumber to next.
                            // Page 3 sets the flag, and the next scroll to the end calls setNoMore
                            // instead of loading.
                            if (pageNumber == response.getData().getPageCount()) {
                                lastPageReached = true;
                            } else {
                                pageNumber = response.getData().getNext();
                            }
                            // refreshComplete(pageSize) ends the list's loading state so another
                            // load-more can fire.
                            recyclerView.refreshComplete(pageSize);
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // Non-zero codes and failures also end the loading state without changing
                    // pageNumber, so the next load-more asks for the same page again.
                    recyclerView.refreshComplete(pageSize);
                }
            }

            @Override
            public void failure(String result) {
                hideLoading();
                recyclerView.refreshComplete(pageSize);
            }
        });
    }

}
