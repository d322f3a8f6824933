/*
 * Shows a topic's posts in a two-column staggered grid and loads them page by page from
 * HealthApi2, with pull-to-refresh and load-more. newInstance stores the topic code and page type
 * as arguments, and onCreate reads them back. requestData sends them with the current pageNumber,
 * then either replaces dataList (page 1) or extends it. pageNumber and hasReachedEnd carry paging
 * state between requests, and reload resets both. EventBus events, registered in onCreate, either
 * patch the list in place for likes and deletes or start a full reload for additions.
 */
package app.topic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseLazyFragment;
import com.torrono.mobile.health.bean.DynamicContentBean;
import com.torrono.mobile.health.bean.event.DynamicUserOperateEvent;
import com.torrono.mobile.health.bean.request.GetTopicCommunityRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.ToastHelper;

import app.adapter.DynamicContentAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 话题社区信息布局
 *
 */

public class TopicCommunityFragment extends BaseLazyFragment {

    private LRecyclerView recyclerView; // 列表

    private LRecyclerViewAdapter lRecyclerViewAdapter; //下拉刷新适配器

    private StaggeredGridLayoutManager layoutManager;
    
    private TextView emptyView;
    private DynamicContentAdapter adapter;
    /**
     * The one list this fragment owns: cleared and refilled on page 1, appended to on later pages,
     * and edited in place by updateDataEvent. It stays null until initView runs.
     */
    private List<DynamicContentBean> dataList;

    /**
     * Number of items asked for per page; also passed to refreshComplete and used in the no-more
     * threshold pageSize - 4.
     */
    private final int pageSize = 10;
    /**
     * The page to request next. It starts at 1 and is replaced by the server's next page after
     * each successful load. It is left unchanged on failure, so the same page is requested again.
     */
    private int pageNumber = 1;

    /**
     * Set once the page just loaded equals the server's page count; after that, onLoadMore stops
     * sending requests.
     */
    private boolean hasReachedEnd = false;

    private String topicCode; // 话题的编码

    private String pageType; // 话题的帖子最近最热的标记

    /**
     * 设置滚动中瀑布流的item位置自动变动的问题
     * 通过反射调用StaggeredGridLayoutManager的g方法，返回true时标记item装饰区域失效
     */
    private void setupScrollListener() {
        // If either lookup throws, the catch skips everything below it, so the item animator is
        // kept and no scroll listener is added.
        try {
            //需要反射的方法，刷新的时候使用测量
            Method layoutMethod = StaggeredGridLayoutManager.class.getDeclaredMethod("checkForGaps");
            //获取RecyclerView的方法
            Method markDirtyMethod = RecyclerView.class.getDeclaredMethod("markItemDecorInsetsDirty");
            //设置可访问
            layoutMethod.setAccessible(true);
            markDirtyMethod.setAccessible(true);

            //清空默认动画
            recyclerView.setItemAnimator(null);

            // On each scroll, checkForGaps is invoked on layoutManager; when it returns true, the
            // RecyclerView's item decoration insets are marked dirty so spans are laid out again.
            // layoutManager must be assigned before this method runs.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                    super.onScrolled(view, dx, dy);
                    try {
                        if ((boolean) layoutMethod.invoke(layoutManager)) {
                            markDirtyMethod.invoke(recyclerView);
                        }
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        }
    }

    private void requestData() {
        // Loading is shown here and dismissed in both callbacks.
        showLoading();
        GetTopicCommunityRequestBean requestBean = new GetTopicCommunityRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setTopicCode(topicCode);
        requestBean.setPageNumber(pageNumber);
        requestBean.setPageSize(pageSize);
        requestBean.setRole(AppConfig.userType);
        requestBean.setType(pageType);

        HealthApi2.getInstance().getTopicCommunity(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<PagingDataBean<DynamicContentBean>>>() {
            @Override
            public void success(BaseResponseBean<PagingDataBean<DynamicContentBean>> bean) {
                postDismissLoading();
                recyclerView.refreshComplete(0);
                if (bean.getCode() == 0) {
                    PagingDataBean<DynamicContentBean> pagingData = bean.getData();
                    if (pagingData != null) {
                        // 重置，重新就清空
                        if (pageNumber == 1) {
                            dataList.clear();
                        }

                        // 累加数据
                        List<DynamicContentBean> tempList = pagingData.getDataList();
                        if (tempList != null) {
                            dataList.addAll(tempList);
                        }
                        int dataCount = dataList.size();

                        // 空布局动态显示
                        emptyView.setVisibility(dataCount == 0 ? View.VISIBLE : View.GONE);
                        recyclerView.setPullRefreshEnabled(dataCount > 0);

                        adapter.setData(dataList);
                        recyclerView.refreshComplete(pageSize);
                        // Later pages are only appended, so only a first-page load forces a full
                        // refresh of the wrapping adapter.
                        if (pageNumber == 1) {
                            lRecyclerViewAdapter.notifyDataSetChanged();
                        }

                        // 滑动到底的判断
                        if (pageNumber == pagingData.getPageCount()) {
                            hasReachedEnd = true;
                        } else {
                            pageNumber = pagingData.getNext();
                        }
                        // 数据超过6条且已到最后一页时显示没有更多
                        recyclerView.setNoMore(dataCount > pageSize - 4 && hasReachedEnd);
                    }
                } else {
                    // A non-zero code only ends refreshing; data, paging state and the empty view
                    // stay as they were.
                    recyclerView.refreshComplete(0);
                }
            }

            @Override
            public void failure(String message) {
                postDismissLoading();
                // Paging state is left untouched, so a later load-more or refresh asks for the
                // same page again.
                recyclerView.refreshComplete(0);
                ToastHelper.makeToast(getActivity(), "数据加载失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void onLoadMore() {
        // Once the last page is loaded, load-more only shows the no-more footer. Otherwise
        // requestData fetches pageNumber, which the last successful load already advanced.
        if (hasReachedEnd) {
            recyclerView.setNoMore(true);
        } else {
            requestData();
        }
    }

    private void onRefresh() {
        // 判断网络
        int networkType = NetworkUtils.getNetworkType(activity);
        // 网络类型为2时不重新加载，只结束刷新
        if (networkType != 2) {
            // Every refresh restarts from page 1 through reload.
            reload();
        } else {
            recyclerView.refreshComplete(0);
        }
    }


    /**
     * Stores both values under the keys that onCreate reads. Passing them as arguments, not
     * through a constructor, keeps them across fragment re-creation.
     */
    public static TopicCommunityFragment newInstance(String topicCode, String pageType) {
        TopicCommunityFragment fragment = new TopicCommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topic_code", topicCode);
        bundle.putString("page_type", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void reload() {
        // Setting pageNumber back to 1 makes the success callback clear dataList before adding the
        // new page. setNoMore(false) hides the end footer until the end is reached again.
        pageNumber = 1;
        hasReachedEnd = false;
        recyclerView.setNoMore(false);
        requestData();
    }

    @Override
    protected void initData() {
        requestData();
    }

    @Override
    protected void initEvent() {
        recyclerView.setOnLoadMoreListener(() -> onLoadMore());
        recyclerView.setOnRefreshListener(() -> onRefresh());
    }

    @Override
    protected void initView() {
        recyclerView = (LRecyclerView) rootView.findViewById(R.id.fragment_topic_community_recycler_view);
        // 布局管理
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // dataList and adapter must exist before LRecyclerViewAdapter wraps adapter and before any
        // request succeeds.
        dataList = new ArrayList<>();
        adapter = new DynamicContentAdapter();
        // 加载更多提示的文案
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(R.color.color_fe7591, R.color.color_3ac6a7, R.color.white);
        // 加载更多的 footview 小一点点
        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(activity), false);
        // 头和脚、分割线放到一起
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setLoadMoreEnabled(true);

        // 瀑布流，滚动的时候item的位置会变；需要做如下判断是否有布局变化
        setupScrollListener();
        // emptyView is only shown or hidden from the request callback and from updateDataEvent.
        emptyView = rootView.findViewById(R.id.fragment_topic_community_empty);

        emptyView.setText("还木有人参与话题，快抢占沙发吧~");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_community;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here, before initView, so events can arrive while dataList and
        // recyclerView are still null.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            topicCode = bundle.getString("topic_code");
            pageType = bundle.getString("page_type");
            // pageTag is an inherited field. It is set only for the two page types compared here
            // and left unchanged for any other value.
            if("best".equals(pageType)) {
                pageTag = "mb_mood_recommend_home_column"; /* 【mb_mood_recommend_home_column】健康情绪圈精选帖子页面-展示 */
            } else if("newest".equals(pageType)) {
                pageTag = "mb_mood_news_home_column"; /* 【mb_mood_news_home_column】健康情绪圈最新帖子页面-展示 */
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean shouldTrackPage() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDataEvent(DynamicUserOperateEvent event) {
        // 列表未初始化时不做处理
        if (event == null || dataList == null) {
            return;
        }
        // Events are checked in a fixed order: add, then delete, then like. An add event triggers
        // only a reload.
        if (event.isUserAdd() != null) {
            // 1.相当于新增一个，重新请求数据
            if (recyclerView != null) {
                reload();
            }
            return;
        }
        // 旧数据，判断id
        if (event.getDynamicId() == null) {
            return;
        }
        // Only the first post with a matching id is changed, because both branches break out of
        // the loop.
        for(int i = 0; i < dataList.size(); i++){
            DynamicContentBean dynamicBean = dataList.get(i);
            if (TextUtils.equals(dynamicBean.getDynamicId(), event.getDynamicId())) {
                // 3.删除
                if (event.isUserDelete() != null) {
                    dataList.remove(i);
                    adapter.notifyItemRemoved(i);
                    adapter.notifyDataSetChanged();
                    // 判断此时是否为空数据
                    if (dataList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    break;
                } else if (event.isUserLikeOrUnlike() != null) {
                    // For example, a like on a post with 5 likes sets liked to 1 and the count to
                    // 6, while an unlike sets 0 and 4. The null check above allows the Boolean to
                    // be unboxed here.
                    dynamicBean.setLiked(event.isUserLikeOrUnlike() ? 1 : 0);
                    dynamicBean.setLikeCount(event.isUserLikeOrUnlike() ? dynamicBean.getLikeCount() + 1 : dynamicBean.getLikeCount() - 1);
                    adapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

}
