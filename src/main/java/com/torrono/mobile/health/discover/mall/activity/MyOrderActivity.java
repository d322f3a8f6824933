/*
 * Lists the current user's mall orders in pages of up to 100, requesting each page with the page
 * number the previous response named as next. loadOrders feeds a shared orders list that backs the
 * adapter. Scrolling to the end either loads the next page or, once noMore is set, shows the
 * no-more footer. A refresh-order event restarts from page 1, and tapping an order opens its
 * detail screen.
 */
package com.torrono.mobile.health.discover.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.RefreshOrderBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GetMyOrderListRequestBean;
import com.torrono.mobile.health.bean.response.OrderBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.component.recyclerview.decoration.SeparatorItemDecoration;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import account.AccountHelper;
import app.mall.adapter.OrderAdapter;
import ui.refresh.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderActivity extends BaseActivity {
    private OrderAdapter orderAdapter;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * This list is shared between the load callback, which fills it, and the click listener, which
     * indexes into it. It is created in initData before the first load.
     */
    private List<OrderBean> orders;
    private LinearLayout emptyLayout;

    /**
     * This is the page the next loadOrders call requests. It advances after each successful page
     * and is reset to 1 by the refresh event.
     */
    private int pageNumber = 1;
    private final int pageSize = 100;
    /**
     * Once set, later load-more events only show the no-more footer and send no request.
     */
    private boolean noMore = false;

    private void loadOrders() {
        showDefaultLoading();
        GetMyOrderListRequestBean bean = new GetMyOrderListRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setPageNumber(pageNumber);
        bean.setPageSize(pageSize);
        bean.setUserId(AccountHelper.getInstance(this).getUUID());
        bean.setGroupName("mall");
        HealthApi2.getInstance().getMyOrderList(bean, new HealthApi2.ResultCallback<BaseResponseBean<PagingDataBean<OrderBean>>>() {
            @Override
            public void success(BaseResponseBean<PagingDataBean<OrderBean>> response) {
                hideLoading();
                // A non-zero code or an empty page hides the whole list and shows the empty
                // layout, whichever page was requested.
                if (response.getCode() == 0 && response.getData().getDataList() != null && response.getData().getDataList().size() > 0) {
                    PagingDataBean<OrderBean> data = response.getData();
                    // On page 1 the old orders are dropped first, so a reload after a refresh
                    // event replaces the list instead of appending to it.
                    if (pageNumber == 1) {
                        orders.clear();
                    }
                    orders.addAll(data.getDataList());
                    if (orders.size() > 0) {
                        orderAdapter.setOrders(orders);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    // refreshComplete tells the list the load finished. The adapter is then told
                    // to redraw with the updated orders.
                    recyclerView.refreshComplete(pageSize);
                    lRecyclerAdapter.notifyDataSetChanged();
                    // Having just loaded page pageCount means there is no further page. Otherwise the
                    // next load asks for page next, e.g. page 2 of 5 gives next 3, so pageNumber 3.
                    if (pageNumber >= data.getPageCount())
                        noMore = true;
                    else
                        pageNumber = data.getNext();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(String error) {
                // On failure only the loading dialog is closed. pageNumber and noMore are left as
                // they were, so the next load-more retries the same page.
                hideLoading();
            }
        });
    }

    private void initData() {
        orders = new ArrayList<>();
        loadOrders();
    }

    private void bindListeners() {
        orderAdapter.setOrderListener(new ItemEventListener() {
            @Override
            public void onItemClick2(View itemView, int position) {
                endPageStatistics(pageName, "mb_see_details_button");

                // The click position counts one item ahead of the first order, so position 1 maps
                // to orders index 0. Positions outside the list are ignored.
                int orderPosition = position - 1;
                if (orderPosition >= 0 && orderPosition < orders.size() && orders != null) {
                    openOrderDetail(orders.get(orderPosition));
                }
            }
            @Override
            public void onItemLongClick2(View itemView, int position) {
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (noMore) {
                    recyclerView.setNoMore(true);
                } else {
                    loadOrders();
                }
            }
        });
    }

    private void openOrderDetail(OrderBean bean) {
        Intent i = new Intent(this, OrderDetailActivity.class);
        // Passing the bean as an extra requires OrderBean to be Serializable or Parcelable.
        i.putExtra("orderBean", bean);
        startActivity(i);
    }

    private void initView() {
        setTitleRes(R.string.my_order);
        emptyLayout = findViewById(R.id.empty_layout);
        recyclerView = (LRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));
        recyclerView.addItemDecoration(new SeparatorItemDecoration(this));
        // Pull-to-refresh is off, so new data arrives only through load-more and the refresh-order
        // event.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(MyOrderActivity.this), false);

        orderAdapter = new OrderAdapter();
        lRecyclerAdapter = new LRecyclerViewAdapter(orderAdapter);
        recyclerView.setAdapter(lRecyclerAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        this.pageName = "mb_my_order_column";

        // initView creates the adapter before initData starts loading and before bindListeners
        // attaches the order listener to that adapter.
        initView();
        initData();
        bindListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderBean event) {
        // Resetting to page 1 makes the next successful response clear and refill the list. noMore
        // is not reset here.
        pageNumber = 1;
        loadOrders();
    }
}
