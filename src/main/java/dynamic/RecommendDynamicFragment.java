/*
 * Shows a paged, two-column staggered feed of community posts, requested from
 * HealthApi2.getCommunityList with type "best", twenty per page. initView builds the list, the
 * adapter wrapper and the load-more footer, initEvent hooks up pull-to-refresh and load-more, and
 * initData starts the first load. refreshData resets paging to page 1 before calling
 * requestDynamicList; the response callback then replaces the list on page 1 or appends to it on
 * later pages. currentPage and isLastPage are shared by the load-more listener and the response
 * callback, which either advances paging or closes it. EventBus events trigger a full reload,
 * remove a post, or change a post's like state in place.
 */
package dynamic;

import app.adapter.DynamicContentAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseLazyFragment;
import com.torrono.mobile.health.bean.DynamicContentBean;
import com.torrono.mobile.health.bean.event.DynamicUserOperateEvent;
import com.torrono.mobile.health.bean.request.GetCommunityRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.ToastHelper;

import account.AccountHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendDynamicFragment extends BaseLazyFragment {
    private static final String TAG = "j";
    private DynamicContentAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Page number sent with the next request. It starts at 1 and is reset by refreshData. After
     * each response it takes the server's next page, unless the last page was reached.
     */
    private int currentPage = 1;
    private final int pageSize = 20;
    /**
     * Created in initView, so it is null until the view exists; updateDataEvent checks for that
     * before touching it.
     */
    private List<DynamicContentBean> dynamicList;
    private StaggeredGridLayoutManager layoutManager;
    private LRecyclerView recyclerView;
    /**
     * Set once the page just loaded equals the server's page count. After that, load-more only
     * shows the no-more footer and sends no request.
     */
    private boolean isLastPage;
    private TextView emptyView;

    // Works around gaps in the staggered grid by marking item decoration insets dirty while scrolling
    private void fixStaggeredGridGap() {
        try {
            // Both private methods are looked up by reflection. If either is missing, the
            // NoSuchMethodException is caught and nothing below runs: the item animator is kept
            // and no scroll listener is added.
            Method checkForGaps = StaggeredGridLayoutManager.class.getDeclaredMethod("checkForGaps");
            Method markItemDecorInsetsDirty = RecyclerView.class.getDeclaredMethod("markItemDecorInsetsDirty");
            checkForGaps.setAccessible(true);
            markItemDecorInsetsDirty.setAccessible(true);
            this.recyclerView.setItemAnimator(null);
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        // Runs on every scroll event. The decoration insets are marked dirty only
                        // when checkForGaps on the layout manager returns true. Reflection errors
                        // are printed and scrolling continues.
                        if (((Boolean) checkForGaps.invoke(RecommendDynamicFragment.this.layoutManager, new Object[0])).booleanValue()) {
                            markItemDecorInsetsDirty.invoke(RecommendDynamicFragment.this.recyclerView, new Object[0]);
                        }
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public static RecommendDynamicFragment newInstance() {
        return new RecommendDynamicFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered here and unregistered in onDestroy, so events can arrive before initView has
        // run. That is why updateDataEvent checks dynamicList and recyclerView for null.
        EventBus.getDefault().register(this);
        // This is the value returned by getPageTag.
        this.pageTag = "mb_mood_recommend_home_column";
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
    public void updateDataEvent(final DynamicUserOperateEvent dynamicUserOperateEvent) {
        Log.d(TAG, "updateDataEvent() called with: event = [" + dynamicUserOperateEvent + "]");
        // The event kind is chosen by which Boolean getter is non-null, checked in order.
        // isUserAdd reloads the list from page 1. Otherwise the matching post is deleted or has
        // its like toggled.
        if (dynamicUserOperateEvent != null && this.dynamicList != null) {
            if (dynamicUserOperateEvent.isUserAdd() != null) {
                if (this.recyclerView != null) {
                    refreshData();
                }
                return;
            }
            String dynamicId = dynamicUserOperateEvent.getDynamicId();
            // Delete and like updates apply only to a non-empty id while visible is true. Only the
            // first post with that id is handled, and the loop returns right after it.
            if (!TextUtils.isEmpty(dynamicId) && this.dynamicList.size() > 0 && this.visible) {
                for (int i = 0; i < this.dynamicList.size(); i++) {
                    DynamicContentBean dynamicContentBean = this.dynamicList.get(i);
                    if (TextUtils.equals(dynamicContentBean.getDynamicId(), dynamicId)) {
                        if (dynamicUserOperateEvent.isUserDelete() != null) {
                            this.dynamicList.remove(i);
                            this.adapter.notifyItemRemoved(i);
                            this.adapter.notifyDataSetChanged();
                            return;
                        } else if (dynamicUserOperateEvent.isUserLikeOrUnlike() != null) {
                            // The count is adjusted from its current value rather than read from
                            // the event. Example: likeCount 5 with a like becomes liked 1 and
                            // count 6; with an unlike it becomes liked 0 and count 4.
                            dynamicContentBean.setLiked(dynamicUserOperateEvent.isUserLikeOrUnlike().booleanValue() ? 1 : 0);
                            dynamicContentBean.setLikeCount(dynamicUserOperateEvent.isUserLikeOrUnlike().booleanValue() ? dynamicContentBean.getLikeCount() + 1 : dynamicContentBean.getLikeCount() - 1);
                            this.adapter.notifyItemChanged(i);
                            this.adapter.notifyDataSetChanged();
                            return;
                        } else {
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initEvent() {
        // Load-more either ends paging with the no-more footer or fetches currentPage, which the
        // previous response already advanced.
        this.recyclerView.setOnLoadMoreListener(() -> {
            Log.d(TAG, "initEvent() setOnLoadMoreListener called");
            if (this.isLastPage) {
                this.recyclerView.setNoMore(true);
            } else {
                requestDynamicList();
            }
        });
        this.recyclerView.setOnRefreshListener(() -> {
            // Refresh reloads from page 1 unless getNetworkType returns 2. In that case the
            // refresh indicator is just closed with zero new items.
            if (NetworkUtils.getNetworkType(this.activity) != 2) {
                refreshData();
            } else {
                this.recyclerView.refreshComplete(0);
            }
        });
    }

    private void refreshData() {
        Log.d(TAG, "refreshData() called");
        // With currentPage back at 1, the response callback clears dynamicList before adding.
        // Clearing isLastPage and the no-more state lets load-more work again.
        this.currentPage = 1;
        this.isLastPage = false;
        this.recyclerView.setNoMore(false);
        requestDynamicList();
    }

    private void requestDynamicList() {
        Log.d(TAG, "requestDynamicList() called");
        // postDismissLoading is called on failure, on a null response, and on responses that
        // arrive while the view and activity are still alive.
        showLoading();
        GetCommunityRequestBean getCommunityRequestBean = new GetCommunityRequestBean();
        getCommunityRequestBean.setAppCode(AppConfig.appCode);
        getCommunityRequestBean.setUserId(AccountHelper.getInstance(this.activity).getUUID());
        getCommunityRequestBean.setCurrent(this.currentPage);
        getCommunityRequestBean.setPageSize(pageSize);
        getCommunityRequestBean.setRole(AppConfig.userType);
        // Every request asks for type "best" with the current page and the fixed page size.
        getCommunityRequestBean.setType("best");
        HealthApi2.getInstance().getCommunityList(getCommunityRequestBean, new HealthApi2.ResultCallback<BaseResponseBean<PagingDataBean<DynamicContentBean>>>() {
            @Override
            public void success(BaseResponseBean<PagingDataBean<DynamicContentBean>> baseResponseBean) {
                // A null response only closes the loading and refresh indicators. The response is
                // ignored when the view is not created yet, or when the activity is finishing or
                // destroyed.
                if (baseResponseBean == null) {
                    RecommendDynamicFragment.this.postDismissLoading();
                    if (RecommendDynamicFragment.this.recyclerView != null) {
                        RecommendDynamicFragment.this.recyclerView.refreshComplete(0);
                    }
                    return;
                }
                if (RecommendDynamicFragment.this.recyclerView != null && !RecommendDynamicFragment.this.activity.isFinishing() && !RecommendDynamicFragment.this.activity.isDestroyed()) {
                    RecommendDynamicFragment.this.postDismissLoading();
                    // A non-zero code or missing data closes the refresh indicator with zero
                    // items. A zero code with data closes it with pageSize further down instead.
                    if (baseResponseBean.getCode() != 0 || baseResponseBean.getData() == null) {
                        RecommendDynamicFragment.this.recyclerView.refreshComplete(0);
                    }
                    if (baseResponseBean.getCode() == 0) {
                        PagingDataBean<DynamicContentBean> data = baseResponseBean.getData();
                        if (data != null) {
                            // Page 1 replaces the list and later pages append to it. The wrapper
                            // adapter is notified only for page 1; later pages only pass through
                            // adapter.setData.
                            if (RecommendDynamicFragment.this.currentPage == 1) {
                                RecommendDynamicFragment.this.dynamicList.clear();
                            }
                            List<DynamicContentBean> dataList = data.getDataList();
                            if (dataList != null) {
                                RecommendDynamicFragment.this.dynamicList.addAll(dataList);
                            }
                            RecommendDynamicFragment.this.adapter.setData(RecommendDynamicFragment.this.dynamicList);
                            if (RecommendDynamicFragment.this.currentPage == 1) {
                                RecommendDynamicFragment.this.wrapperAdapter.notifyDataSetChanged();
                            }
                            // refreshComplete is given pageSize (20) as the number of loaded
                            // items.
                            RecommendDynamicFragment.this.recyclerView.refreshComplete(pageSize);
                            // Example: on page 1 of 3 with next 2, currentPage becomes 2. On page
                            // 3 of 3, isLastPage is set and currentPage stays 3.
                            if (RecommendDynamicFragment.this.currentPage == data.getPageCount()) {
                                RecommendDynamicFragment.this.isLastPage = true;
                            } else {
                                RecommendDynamicFragment.this.currentPage = data.getNext();
                            }
                            int size = RecommendDynamicFragment.this.dynamicList.size();
                            // The empty view is shown only when no posts are loaded at all.
                            RecommendDynamicFragment.this.emptyView.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
                            // The no-more footer appears only when more than 6 posts are loaded
                            // and the last page was reached. For example, 5 posts on a single page
                            // leave it hidden.
                            RecommendDynamicFragment.this.recyclerView.setNoMore(size > 6 && RecommendDynamicFragment.this.isLastPage);
                        }
                    }
                }
            }

            @Override
            public void failure(String message) {
                RecommendDynamicFragment.this.postDismissLoading();
                // Loading and refresh are closed, but the list and paging fields stay as they
                // were, so the next load-more asks for the same page again.
                RecommendDynamicFragment.this.recyclerView.refreshComplete(0);
                ToastHelper.makeToast(RecommendDynamicFragment.this.getActivity(), "数据加载失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initData() {
        Log.d(TAG, "initData() called");
        refreshData();
    }

    @Override
    protected void initView() {
        this.recyclerView = (LRecyclerView) this.rootView.findViewById(R.id.recycle_view);
        this.emptyView = (TextView) this.rootView.findViewById(R.id.tv_empty);
        this.dynamicList = new ArrayList();
        this.adapter = new DynamicContentAdapter();
        // Two spans, vertical orientation. The layout manager is kept in a field because the gap
        // workaround queries it while scrolling.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.layoutManager = staggeredGridLayoutManager;
        this.recyclerView.setLayoutManager(staggeredGridLayoutManager);
        this.recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        this.recyclerView.setFooterViewColor(R.color.blue_2E92EF, R.color.transparent_50, R.color.white);
        this.recyclerView.setLoadMoreFooter(new SmallLoadingFooter(this.activity), false);
        // The content adapter is wrapped so LRecyclerView can add its header and footer. The
        // wrapper is kept for page-1 notifications and for resetAdapter.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(this.adapter);
        this.wrapperAdapter = lRecyclerViewAdapter;
        this.recyclerView.setAdapter(lRecyclerViewAdapter);
        this.recyclerView.setLoadMoreEnabled(true);
        // Called last because it needs both recyclerView and layoutManager to be set.
        fixStaggeredGridGap();
    }

    @Override
    public String getPageTag() {
        return this.pageTag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_dynamic;
    }

    /**
     * Reattaches the existing wrapper adapter to the list. Nothing happens if initView has not run
     * yet.
     */
    public void resetAdapter() {
        LRecyclerView lRecyclerView = this.recyclerView;
        if (lRecyclerView != null) {
            lRecyclerView.setAdapter(this.wrapperAdapter);
        }
    }
}
