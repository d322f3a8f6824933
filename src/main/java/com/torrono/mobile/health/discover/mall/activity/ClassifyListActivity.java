/*
 * Shows a two-column grid of mall products for the catalog code and title passed in by launch as
 * intent extras. onCreate reads the extras, then initView builds the list and retry views,
 * bindListeners attaches handlers, and loadProductList fetches; this order matters because the
 * handlers and the fetch use the views that initView assigns. Each fetch asks for page 1 with up
 * to 200 items and replaces the adapter contents, so refresh and retry reload the whole list, and
 * load-more only shows the end footer.
 */
package com.torrono.mobile.health.discover.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import app.mall.adapter.ProductAdapter;
import ui.decoration.GridSpacingDecoration;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.GetMallProductListRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.MallProductBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.ViewUtils;

import java.util.List;

/**
 * 分类列表界面
 */
public class ClassifyListActivity extends BaseActivity {

    private LinearLayout retryLayout;

    /**
     * Fixed at 1, so every request fetches the first page.
     */
    private final int pageNumber = 1;
    private final int pageSize = 10;
    private final boolean useCache = false;

    private LRecyclerView productList;

    private ProductAdapter productAdapter;
    private LRecyclerViewAdapter wrapperAdapter;

    //分类码用来接收上级界面传递的分类值名
    private String catalogCode;
    private String title;

    /**
     * Shows the loading indicator, then requests up to 200 products of catalogCode in one page;
     * both callbacks hide the indicator and end any pull-to-refresh, so neither a success nor a
     * failure leaves the spinner running.
     */
    private void loadProductList() {
        showDefaultLoading();
        GetMallProductListRequestBean requestBean = new GetMallProductListRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setPageNumber(pageNumber);
        requestBean.setPageSize(200);
        requestBean.setCatalogCode(catalogCode);

        HealthApi2.getInstance().getMallProductListByCatalog(requestBean, new HealthApi2.ResponseCallback<BaseResponseBean<PagingDataBean<MallProductBean>>>() {
            @Override
            public void success(BaseResponseBean<PagingDataBean<MallProductBean>> pagingDataBeanBaseResponseBean) {
                hideLoading();
                productList.refreshComplete(0);
                // Items are replaced only when the code is 0 and the data and its list are
                // present; otherwise the previous items stay on screen.
                if (pagingDataBeanBaseResponseBean.getCode() == 0 && pagingDataBeanBaseResponseBean.getData() != null && pagingDataBeanBaseResponseBean.getData().getDataList() != null) {
                    List<MallProductBean> dateList = pagingDataBeanBaseResponseBean.getData().getDataList();
                    productAdapter.setItems(dateList);
                    // Fewer than 5 items, for example 3, turns load-more off; once it is off,
                    // nothing here turns it back on.
                    if (dateList.size() < 5) {
                        productList.setLoadMoreEnabled(false);
                    }
                }
            }

            @Override
            public void failure(String msg) {
                hideLoading();
                productList.refreshComplete(0);
            }
        });
    }

    private void bindListeners() {
        retryLayout.setOnClickListener(this::onRetryClick);
        //加载更多
        productList.setOnLoadMoreListener(this::onLoadMore);
        //刷新
        productList.setOnRefreshListener(this::onRefresh);
    }

    private void showNoNetworkToast() {
        ViewUtils.showToast(this, "请先连接网络哦");
    }

    /**
     * Relies on the inherited networkAvailable flag: when it is set, the list replaces the retry
     * layout and reloads; otherwise a toast is posted on the UI thread.
     */
    private void onRetryClick(View view) {
        if (networkAvailable) {
            retryLayout.setVisibility(View.GONE);
            productList.setVisibility(View.VISIBLE);
            loadProductList();
        } else {
            runOnUiThread(this::showNoNetworkToast);
        }
    }

    /**
     * loadProductList is the only fetch, so load-more just switches the footer to its no-more
     * hint.
     */
    private void onLoadMore() {
        productList.setNoMore(true);
    }

    private void onRefresh() {
        // Unlike onRetryClick, this checks NetworkUtils.getNetworkType rather than the
        // networkAvailable flag.
        if (NetworkUtils.getNetworkType(ClassifyListActivity.this) != 2) {
            loadProductList();
        } else {
            //无网络时直接结束刷新
            productList.refreshComplete(0);
        }
    }

    //启动分类列表页（静态方法，方便调用）
    public static void launch(Context context, String catalogCode, String title) {
        // These extra keys must match the ones onCreate reads.
        Intent intent = new Intent(context, ClassifyListActivity.class);
        intent.putExtra("catalog_code", catalogCode);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private void initView() {
        setTitle2(title);

        productList = findViewById(R.id.productList);
        productList.setLayoutManager(new GridLayoutManager(ClassifyListActivity.this, 2));
        productList.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        productList.setFooterViewColor(R.color.color_mine, R.color.color_aaa, R.color.color_333);

        // The guard keeps the decoration from being added twice; it uses 9dp and 15dp spacing
        // across 2 columns, matching the grid's span count.
        if (productList.getItemDecorationCount() == 0) {
            productList.addItemDecoration(GridSpacingDecoration.create(SizeUtil.dp2px(ClassifyListActivity.this, 9f),
                    SizeUtil.dp2px(ClassifyListActivity.this,15f), 2, Color.parseColor("#f5f5f5")));
        }
        productAdapter = new ProductAdapter();
        // The wrapper is what the list displays, but productAdapter is the one that is given
        // items.
        wrapperAdapter = new LRecyclerViewAdapter(productAdapter);
        productList.setAdapter(wrapperAdapter);

        retryLayout = findViewById(R.id.retryLayout);
        // When offline at start, the retry layout hides the list, although onCreate still calls
        // loadProductList.
        if (!networkAvailable) {
            retryLayout.setVisibility(View.VISIBLE);
            productList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_list);
        pageName = "";
        //接收上级界面传递的参数
        catalogCode = getIntent().getStringExtra("catalog_code");
        title = getIntent().getStringExtra("title");
        initView();
        bindListeners();
        loadProductList();

    }
}
