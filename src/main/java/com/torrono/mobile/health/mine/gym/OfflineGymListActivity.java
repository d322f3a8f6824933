/*
 * Lists offline gym materials taken from one configured page of the server's page-detail API.
 * onCreate picks the page code by app version code and sets up the list. onResume reloads each
 * time the screen comes to the front, and pull-to-refresh reloads too, unless the network type is
 * 2. The whole list arrives in one response, so load-more never requests anything and only marks
 * the list as complete.
 */
package com.torrono.mobile.health.mine.gym;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;

import ui.refresh.OnLoadMoreListener;
import ui.refresh.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.PageRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.bean.response.PageDataBean;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.decoration.SpaceItemDecoration;
import com.torrono.mobile.health.tool.DensityUtil;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆-线下场馆，场馆列表页面
 */
public class OfflineGymListActivity extends BaseActivity {

    private Toolbar toolbar;
    private LRecyclerView recyclerView;

    private List<MaterialBean> materials;
    private GymMaterialAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_gym);
        // Version codes below 290 use the older page code: for example, 289 gets
        // mb_gymnasium_home_column, while 290 and above get the v29 code.
        if (NetworkUtils.getVersionCode(this) < 290) {
            pageCode = "mb_gymnasium_home_column";
        } else {
            pageCode = "mb_gymnasium_homev29_column";
        }
        initViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading happens here instead of in onCreate, so the first display and every return to
        // this screen fetch fresh data.
        refreshData();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recyclerView);
        materials = new ArrayList<>();
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(this, 12f),
                    0, 1));
        }
        recyclerView.setFooterViewHint("正在加载中", "没有更多数据了", "网络异常");
        recyclerView.setFooterViewColor(R.color.sweep_bg, R.color.text_normal_color, R.color.white);

        // The adapter is built over this list once; later results reach it through adapter.setData
        // rather than by rebuilding the adapter.
        adapter = new GymMaterialAdapter(materials);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    private void refreshData() {
        loadMaterials();
    }

    private void setListeners() {
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // There is no further page to fetch, so any load-more attempt just shows the
                // no-more footer.
                recyclerView.setNoMore(true);
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With network type 2 no request is made; refreshComplete ends the refresh
                // animation at once.
                if (NetworkUtils.getNetworkType(OfflineGymListActivity.this) != 2) {
                    loadMaterials();
                } else {
                    recyclerView.refreshComplete(0);
                }
            }
        });
    }

    private void loadMaterials() {
        showLoading();
        PageRequestBean request = new PageRequestBean();
        request.setAppCode(AppConstants.APP_CODE);
        request.setCode(pageCode);
        ApiClient.getInstance().getPageDetailList(request, new ApiClient.ApiCallback() {
            @Override
            public void success(Object response) {
                showMaterials((BaseResponseBean) response);
            }

            @Override
            public void failure(String error) {
                hideLoading();
                // Failure also calls refreshComplete so that a pull-to-refresh header does not
                // stay open; the list keeps its previous items.
                recyclerView.refreshComplete(0);
            }
        });
    }

    private void showMaterials(BaseResponseBean<List<PageDataBean>> result) {
        hideLoading();
        recyclerView.refreshComplete(0);
        if (result.getCode() == 0 && !result.getData().isEmpty()
                && !result.getData().get(0).getGroups().isEmpty()) {
            // Only the first page entry's first group is shown. A response without a page entry or
            // without a group in it leaves the list as it was.
            List<MaterialBean> temp =
                    result.getData().get(0).getGroups().get(0).getMaterials();
            adapter.setData(temp);
            // Fewer than five materials, for example three, turn load-more off, so the footer is
            // not offered at all.
            if (temp.size() < 5) {
                recyclerView.setLoadMoreEnabled(false);
            }
        }
    }
}
