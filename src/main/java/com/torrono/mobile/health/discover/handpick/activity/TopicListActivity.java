/*
 * Lists topics from getTopicList in a pull-to-refresh list, and either opens a topic or returns
 * its name to the caller. onCreate reads the for_dynamic_post extra and builds the views and
 * listeners. onResume fetches the list each time the screen comes to the front. Every request ends
 * by stopping the refresh indicator, and a successful code-0 response replaces the shown list.
 * Load more never fetches: all topics come from one request, so it only marks the end of the list.
 */
package com.torrono.mobile.health.discover.handpick.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.TopicBean;
import com.torrono.mobile.health.bean.request.BaseRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.ViewUtils;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import app.discover.adapter.TopicListAdapter;

import ui.refresh.OnLoadMoreListener;
import ui.refresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表
 */
public class TopicListActivity extends BaseActivity {

    private LinearLayout emptyLayout;
    private LRecyclerView recyclerView;
    private TopicListAdapter adapter;
    private List<TopicBean> topics;
    /**
     * True when the screen is opened to pick a topic for a post; item clicks then return the name
     * instead of opening details.
     */
    private boolean forDynamicPost;

    private void loadTopics() {
        showDefaultLoading();
        BaseRequest pageRequestBean = new BaseRequest();
        pageRequestBean.setAppCode(AppConfig.appCode);
        ApiClient.getInstance().getTopicList(pageRequestBean, new ApiClient.ResponseCallback<BaseResponseBean<List<TopicBean>>>() {
            @Override
            public void success(BaseResponseBean<List<TopicBean>> response) {
                // Both callbacks stop the loading view and the refresh indicator, so neither is
                // left running after a request.
                hideLoading();
                recyclerView.refreshComplete(0);
                if (response.getCode() == 0 && response.getData() != null) {
                    // topics becomes the list the adapter receives, so click positions index the
                    // same entries that are shown.
                    topics = response.getData();
                    adapter.setTopics(topics);
                    // Fewer than four topics turn load more off; for example, 3 topics disable it,
                    // while 4 or more leave it as it was. Nothing here turns it back on.
                    if (topics.size() < 4) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                }
            }

            @Override
            public void failure(String error) {
                Log.d("TopicListActivity", "failure() called with: error = [" + error + "]");
                hideLoading();
                recyclerView.refreshComplete(0);
            }
        });
    }

    private void setupListeners() {
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // networkAvailable comes from the base class. With a connection, the empty layout
                // swaps back to the list and the load is retried.
                if (networkAvailable) {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    loadTopics();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewUtils.showToast(TopicListActivity.this, "请先连接网络哦");
                        }
                    });
                }

            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // All topics arrive in one request, so reaching the bottom only marks the list as
                // having no more items.
                recyclerView.setNoMore(true);
            }
        });

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 网络类型为 2 时不请求，直接结束刷新
                int networkType = NetworkUtils.getNetworkType(TopicListActivity.this);
                if (networkType != 2) {
                    loadTopics();
                } else {
                    // The request is skipped, but refreshComplete is still called so that the pull
                    // indicator stops.
                    recyclerView.refreshComplete(0);
                }
            }
        });

        adapter.setOnItemClickListener(new TopicListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TopicBean topic = topics.get(position);
                // In picker mode, the name goes back under topic_name with RESULT_OK and the
                // screen closes; otherwise the detail screen opens by name.
                if (forDynamicPost) {
                    Intent intent = new Intent();
                    intent.putExtra("topic_name", topic.getName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (topic != null) {
                    TopicDetailActivity.start(TopicListActivity.this, topic.getName());
                }
            }
        });
    }

    private void initView() {
        setTitle2("热门话题");

        topics = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));
        //  设置底部加载提示文字
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        //  设置底部颜色
        recyclerView.setFooterViewColor(R.color.bg_secondary, R.color.bg_map_hint, R.color.bg_primary);
        adapter = new TopicListAdapter();
        // The list receives the LRecyclerViewAdapter wrapper around TopicListAdapter, and that
        // wrapper carries the footer configured above.
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);

        emptyLayout = findViewById(R.id.empty_layout);
        // Without a connection at creation, the empty layout replaces the list; tapping it retries
        // once a connection is available.
        if (!networkAvailable) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);

        pageName = "mb_hot_topic_column";
        forDynamicPost = getIntent().getBooleanExtra("for_dynamic_post", false);//是否为发布动态
        initView();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the list on first show and again after
        // returning from any opened topic.
        loadTopics();
    }
}
