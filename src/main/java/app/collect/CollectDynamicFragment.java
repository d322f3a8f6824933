/*
 * Shows the user's collected dynamic posts in a two-column staggered grid with pull-to-refresh and
 * load-more paging. initView builds the grid, the adapter and a scroll adjustment, and initData
 * and initEvent then use them. loadDynamics fetches the current page into the shared dynamics
 * list, passes the list to the adapter, and advances page or sets reachedEnd; reload resets both
 * and fetches page 1 again. Bus events either trigger a full reload, when a post was added or its
 * collection state changed, or update the like state of one matching post in place.
 */
package app.collect;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseFragment;
import com.torrono.mobile.health.bean.DynamicContentBean;
import com.torrono.mobile.health.bean.event.DynamicUserOperateEvent;
import com.torrono.mobile.health.bean.request.GetCollectRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.NetworkUtils;

import app.adapter.DynamicContentAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectDynamicFragment extends BaseFragment {

    private LRecyclerView recyclerView;
    private DynamicContentAdapter dynamicAdapter;
    private LRecyclerViewAdapter wrapperAdapter;

    private LinearLayout emptyLayout;
    private TextView emptyText;

    private StaggeredGridLayoutManager layoutManager;

    /**
     * Next page to request. It moves to the server's next value after each page that is not the
     * last, and reload sets it back to 1.
     */
    private int page = 1;
    private final int pageSize = 20;
    /**
     * Set when the loaded page equals the server's page count, which makes loadMore show the
     * no-more footer instead of fetching.
     */
    private boolean reachedEnd = false;

    /**
     * Backing list passed to the adapter. Row indexes found here are used for notifyItemChanged.
     */
    private List<DynamicContentBean> dynamics;

    public static CollectDynamicFragment newInstance() {
        return new CollectDynamicFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_list;
    }

    @Override
    protected void initView() {
        emptyText = rootView.findViewById(R.id.mTvNoData);
        emptyText.setText("还没有收藏的动态哦~");
        emptyLayout = rootView.findViewById(R.id.layout_no_data);
        recyclerView = rootView.findViewById(R.id.rv_list);
        // Two columns, with items laid out vertically.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        dynamics = new ArrayList<>();
        dynamicAdapter = new DynamicContentAdapter();
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(R.color.loading_indicator, R.color.text_secondary, R.color.white);
        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(activity), false);
        wrapperAdapter = new LRecyclerViewAdapter(dynamicAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        // Uses recyclerView and layoutManager, so it must come after both are assigned above.
        fixStaggeredScroll();
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initData() {
        loadDynamics();
    }

    @Override
    protected void initEvent() {
        recyclerView.setOnLoadMoreListener(this::loadMore);
        recyclerView.setOnRefreshListener(this::onRefresh);
    }

    // On each scroll, asks the layout manager (via reflection) whether spans changed and, if so, marks item decoration insets dirty
    private void fixStaggeredScroll() {
        try {
            // Both non-public methods are looked up once. If either is missing, the
            // NoSuchMethodException below is caught and no scroll listener is added, so the grid
            // runs without this adjustment.
            Method spanMethod = StaggeredGridLayoutManager.class.getDeclaredMethod("checkForGaps");
            Method markDirtyMethod = RecyclerView.class.getDeclaredMethod("markItemDecorInsetsDirty");
            spanMethod.setAccessible(true);
            markDirtyMethod.setAccessible(true);
            recyclerView.setItemAnimator(null);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        // checkForGaps returns a boolean, and only a true result refreshes the
                        // insets. The fragment's list view is reached through the outer this
                        // because the parameter shadows the field.
                        boolean get = (boolean) spanMethod.invoke(layoutManager);
                        if (get) {
                            markDirtyMethod.invoke(CollectDynamicFragment.this.recyclerView);
                        }
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // Invocation errors are printed and scrolling carries on.
                        e.printStackTrace();
                    }
                }
            });
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests page and pageSize for the current user. Page 1 resets the list; otherwise the new
     * rows are appended, and then page either advances or is marked as the last.
     */
    private void loadDynamics() {
        showLoading();
        GetCollectRequestBean requestBean = new GetCollectRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setPageNumber(page);
        requestBean.setPageSize(pageSize);
        HealthApi2.getInstance().getCollectDynamics(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<PagingDataBean<DynamicContentBean>>>() {
            @Override
            public void success(BaseResponseBean<PagingDataBean<DynamicContentBean>> data) {
                postDismissLoading();
                // Stops the refresh or loading indicator before the result is examined, so it also
                // stops for non-zero codes and null data.
                recyclerView.refreshComplete(0);
                if (data.getCode() == 0) {
                    PagingDataBean<DynamicContentBean> result = data.getData();
                    if (result != null) {
                        if (page == 1) {
                            dynamics.clear();
                        }
                        List<DynamicContentBean> tempHandpicks = result.getDataList();
                        if (tempHandpicks != null) {
                            dynamics.addAll(tempHandpicks);
                        }
                        int size = dynamics.size();
                        // The placeholder shows only when the merged list is empty, and
                        // pull-to-refresh is allowed only when it is not.
                        emptyLayout.setVisibility((size == 0) ? View.VISIBLE : View.GONE);
                        recyclerView.setPullRefreshEnabled(size > 0);
                        dynamicAdapter.setData(dynamics);
                        // Passes 20, the same value as pageSize.
                        recyclerView.refreshComplete(20);
                        if (page == 1) {
                            wrapperAdapter.notifyDataSetChanged();
                        }
                        // For example, with a page count of 1 the first load sets reachedEnd, and
                        // the next loadMore shows the no-more footer.
                        if (page == result.getPageCount()) {
                            reachedEnd = true;
                        } else {
                            page = result.getNext();
                        }
                    }
                } else {
                    // A non-zero code keeps the existing rows but shows the placeholder and
                    // disables pull-to-refresh.
                    recyclerView.setPullRefreshEnabled(false);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(String message) {
                // Unlike a non-zero code, a failure does not change the placeholder's visibility.
                postDismissLoading();
                recyclerView.refreshComplete(0);
                recyclerView.setPullRefreshEnabled(false);
                showToast("数据加载失败！");
            }
        });
    }

    private void loadMore() {
        if (reachedEnd) {
            recyclerView.setNoMore(true);
        } else {
            loadDynamics();
        }
    }

    private void onRefresh() {
        // Reloads unless getNetworkType returns 2. Otherwise it just stops the refresh indicator.
        if (NetworkUtils.getNetworkType(activity) != 2) {
            reload();
        } else {
            recyclerView.refreshComplete(0);
        }
    }

    /**
     * Clears the end-of-list state and re-enables load-more before fetching page 1 again.
     */
    private void reload() {
        page = 1;
        reachedEnd = false;
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setNoMore(false);
        loadDynamics();
    }

    /**
     * Runs on the main thread. An event with either an add flag or a collect flag, whether true or
     * false, reloads from page 1; the in-place update below runs only when both flags are null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDataEvent(DynamicUserOperateEvent event) {

        if (event.isUserAdd() != null || event.isUserCollectOrRemove() != null) {

            if (recyclerView != null) {
                reload();
            }

            return;
        }

        // Without an id no row can be matched.
        if (event.getDynamicId() == null) {
            return;
        }

        for (int i = 0; i < dynamics.size(); i++) {
            DynamicContentBean dynamic = dynamics.get(i);
            if (TextUtils.equals(dynamic.getDynamicId(), event.getDynamicId())) {
                if (event.isUserLikeOrUnlike() != null) {
                    // The liked state is stored as 1 or 0, and likeCount moves by one, for example
                    // 4 becomes 5 on a like. A matching event with no like flag ends the loop
                    // without changing anything.
                    dynamic.setLiked(event.isUserLikeOrUnlike() ? 1 : 0);
                    dynamic.setLikeCount(event.isUserLikeOrUnlike() ? (dynamic.getLikeCount() + 1) : (dynamic.getLikeCount() - 1));
                    dynamicAdapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }
}
