/*
 * Shows one user's posts in a paged two-column staggered list, loaded through
 * HealthApi2.getCommunityHome for the user id and type given in the arguments, twenty per page.
 * newInstance stores the arguments; initView reads them, builds the list and registers with
 * EventBus; initData either shows the blocked tip or calls loadData. refreshData resets paging to
 * page 1, and load-more requests the page the last response pointed to. In the current user's own
 * "like" list, clicking an item unlikes it and drops it from the list, and unlike events from
 * elsewhere are held in pendingEvent until onResume. Other EventBus events reload the list, remove
 * a deleted post, or update a post's like state.
 */
package dynamic;

import app.adapter.DynamicContentAdapter;
import app.community.CommunityActions;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseLazyFragment;
import com.torrono.mobile.health.bean.CommunityDynamicBean;
import com.torrono.mobile.health.bean.DynamicContentBean;
import com.torrono.mobile.health.bean.event.DynamicUserOperateEvent;
import com.torrono.mobile.health.bean.request.GetCommunityHomeRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.NetworkUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDynamicFragment extends BaseLazyFragment {
    private static final String TAG = "g";
    private LRecyclerView recyclerView;
    private int currentPage = 1;
    private final int pageSize = 20;
    private List<DynamicContentBean> dynamicList;
    private StaggeredGridLayoutManager layoutManager;
    private TextView tipView;
    /**
     * Owner of the posts being requested. It defaults to AppConfig.userId when the argument is
     * missing, and initData compares it with that value to pick the empty-list text.
     */
    private String userId;
    private DynamicContentAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Sent as the request type. The code tests it against "dynamic", "like" and "comment"; the
     * default is "dynamic".
     */
    private String type;
    /**
     * When true, initData shows the tip view and makes no request.
     */
    private boolean isBlack;
    private boolean isLastPage = false;
    /**
     * Combined with type, this decides click handling, deferred unlikes, and which add events
     * reload the list.
     */
    private boolean isMySelf;
    private TextView emptyView;
    /**
     * Last like/unlike event for a post in the own "like" list, kept until onResume applies it. A
     * newer event overwrites it.
     */
    private DynamicUserOperateEvent pendingEvent;

    // Works around gaps in the staggered grid by marking item decoration insets dirty while scrolling
    private void fixStaggeredGridGap() {
        try {
            // If either private method is not found, the exception is printed and neither the
            // animator change nor the scroll listener is applied.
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
                        // Checked on every scroll. The insets are invalidated only when
                        // checkForGaps returns true.
                        if (((Boolean) checkForGaps.invoke(UserDynamicFragment.this.layoutManager, new Object[0])).booleanValue()) {
                            markItemDecorInsetsDirty.invoke(UserDynamicFragment.this.recyclerView, new Object[0]);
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

    /**
     * The keys must match the ones read in initView.
     */
    public static UserDynamicFragment newInstance(String userId, String type, boolean isBlack, boolean isMySelf) {
        UserDynamicFragment fragment = new UserDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("type", type);
        bundle.putBoolean("isBlack", isBlack);
        bundle.putBoolean("isMySelf", isMySelf);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so each created view registers once and each
        // destroyed view unregisters once.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies a held unlike only in the current user's own "like" list by removing the
        // matching post. pendingEvent is cleared only when it is an unlike with an id and the list
        // is non-empty; a like event or an empty list leaves it in place.
        if (TextUtils.equals("like", this.type) && this.isMySelf) {
            DynamicUserOperateEvent event = this.pendingEvent;
            if (event != null) {
                String dynamicId = event.getDynamicId();
                Boolean isUserLikeOrUnlike = this.pendingEvent.isUserLikeOrUnlike();
                if (!TextUtils.isEmpty(dynamicId) && isUserLikeOrUnlike != null && !isUserLikeOrUnlike.booleanValue() && this.dynamicList.size() != 0) {
                    for (int i = 0; i < this.dynamicList.size(); i++) {
                        DynamicContentBean dynamicContentBean = this.dynamicList.get(i);
                        if (TextUtils.equals(dynamicId, dynamicContentBean.getDynamicId())) {
                            // remove(Object) drops the first equal element, and index i is what
                            // the adapter is notified about.
                            this.dynamicList.remove(dynamicContentBean);
                            this.adapter.notifyItemRemoved(i);
                            this.adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    this.pendingEvent = null;
                }
            }
        }
    }

    @Override
    protected void initEvent() {
        this.recyclerView.setOnLoadMoreListener(() -> loadMore());
        this.recyclerView.setOnRefreshListener(() -> onPullRefresh());
    }

    @Override
    protected void initView() {
        // Because registration happens here, events sent before the view exists are not received.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The defaults apply only when a key is missing. Without any arguments, userId and
            // type stay null and both flags stay false.
            this.userId = arguments.getString("userId", AppConfig.userId);
            this.type = arguments.getString("type", "dynamic");
            this.isBlack = arguments.getBoolean("isBlack", false);
            this.isMySelf = arguments.getBoolean("isMySelf", false);
        }
        this.emptyView = (TextView) this.rootView.findViewById(R.id.tv_empty);
        this.tipView = (TextView) this.rootView.findViewById(R.id.tv_tip);
        this.recyclerView = (LRecyclerView) this.rootView.findViewById(R.id.recycle_view);
        // Two spans, vertical orientation.
        this.layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.dynamicList = new ArrayList();
        this.adapter = new DynamicContentAdapter();
        // Only the current user's own "like" list gets custom item clicks, which go to
        // onLikeClick.
        if (TextUtils.equals("like", this.type) && this.isMySelf) {
            this.adapter.setCustomClickEnabled(true);
            this.adapter.setClickListener((item, view, position) -> onLikeClick(item, view, position));
        }
        this.recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        this.recyclerView.setFooterViewColor(R.color.blue_2E92EF, R.color.transparent_50, R.color.white);
        this.recyclerView.setLoadMoreFooter(new SmallLoadingFooter(this.activity), false);
        this.wrapperAdapter = new LRecyclerViewAdapter(this.adapter);
        this.recyclerView.setAdapter(this.wrapperAdapter);
        this.recyclerView.setLoadMoreEnabled(true);
        fixStaggeredGridGap();
    }

    @Override
    protected void initData() {
        // The empty-list text depends on whether userId equals the signed-in AppConfig.userId.
        final boolean isSelf = TextUtils.equals(AppConfig.userId, this.userId);
        this.emptyView.setText(isSelf ? "开启第一次训练分享吧，记录我的蜕变之旅。" : "这家伙去“火星”了，什么都没有留下。");
        // For a blocked user the tip is shown, the list and empty view are hidden, and no initial
        // request is made.
        if (this.isBlack) {
            this.tipView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.GONE);
            return;
        }
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_dynamic;
    }

    private void loadMore() {
        // Past the last page, load-more only shows the no-more footer.
        if (this.isLastPage) {
            this.recyclerView.setNoMore(true);
        } else {
            loadData();
        }
    }

    private void onPullRefresh() {
        // Reloads only when getNetworkType is not 2. Otherwise the refresh indicator is closed
        // with zero items.
        if (NetworkUtils.getNetworkType(this.activity) != 2) {
            refreshData();
        } else {
            this.recyclerView.refreshComplete(0);
        }
    }

    private void refreshData() {
        this.currentPage = 1;
        this.isLastPage = false;
        // Load-more is re-enabled and the no-more state is cleared. currentPage 1 makes the
        // callback replace the list instead of appending to it.
        this.recyclerView.setLoadMoreEnabled(true);
        this.recyclerView.setNoMore(false);
        loadData();
    }

    private void loadData() {
        showLoading();
        GetCommunityHomeRequestBean request = new GetCommunityHomeRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(this.userId);
        // The request carries both the profile owner and the signed-in user, plus the paging
        // fields.
        request.setCurrentUserId(AppConfig.userId);
        request.setPageNumber(this.currentPage);
        request.setPageSize(this.pageSize);
        request.setType(this.type);
        HealthApi2.getInstance().getCommunityHome(request, new HealthApi2.ResultCallback<BaseResponseBean<CommunityDynamicBean>>() {
            @Override
            public void success(BaseResponseBean<CommunityDynamicBean> response) {
                // The loading indicator and the refresh indicator are closed first on every
                // success path.
                UserDynamicFragment.this.postDismissLoading();
                UserDynamicFragment.this.recyclerView.refreshComplete(0);
                int code = response.getCode();
                if (code != 0) {
                    // Code 10001 shows the tip and hides the empty view without touching the list
                    // or paging. Any other non-zero code shows an error toast.
                    if (code == 10001) {
                        UserDynamicFragment.this.tipView.setVisibility(View.VISIBLE);
                        UserDynamicFragment.this.emptyView.setVisibility(View.GONE);
                        return;
                    }
                    UserDynamicFragment.this.recyclerView.refreshComplete(0);
                    UserDynamicFragment.this.showToast("数据请求失败！");
                    return;
                }
                CommunityDynamicBean data = response.getData();
                if (data == null) {
                    UserDynamicFragment.this.showToast("数据请求失败！");
                    return;
                }
                List<DynamicContentBean> dataList = data.getDataList();
                // Page 1 replaces the list and later pages append. A null page list adds nothing,
                // but paging is still updated below.
                if (UserDynamicFragment.this.currentPage == 1) {
                    UserDynamicFragment.this.dynamicList.clear();
                }
                if (dataList != null) {
                    UserDynamicFragment.this.dynamicList.addAll(dataList);
                }
                // Pull-to-refresh is enabled only while the list has items. An empty result shows
                // the empty view and turns pull-to-refresh off.
                if (UserDynamicFragment.this.dynamicList.size() > 0) {
                    UserDynamicFragment.this.emptyView.setVisibility(View.GONE);
                    UserDynamicFragment.this.recyclerView.setPullRefreshEnabled(true);
                } else {
                    UserDynamicFragment.this.emptyView.setVisibility(View.VISIBLE);
                    UserDynamicFragment.this.recyclerView.setPullRefreshEnabled(false);
                }
                UserDynamicFragment.this.tipView.setVisibility(View.GONE);
                UserDynamicFragment.this.adapter.setData(UserDynamicFragment.this.dynamicList);
                // The loaded count passed to refreshComplete is 20, the same as pageSize.
                UserDynamicFragment.this.recyclerView.refreshComplete(20);
                if (UserDynamicFragment.this.currentPage == 1) {
                    UserDynamicFragment.this.wrapperAdapter.notifyDataSetChanged();
                }
                // Example: with pageCount 2, the response for page 1 sets currentPage to getNext,
                // say 2. The response for page 2 then sets isLastPage, and currentPage stays 2.
                if (UserDynamicFragment.this.currentPage == data.getPageCount()) {
                    UserDynamicFragment.this.isLastPage = true;
                } else {
                    UserDynamicFragment.this.currentPage = data.getNext();
                }
                // The no-more footer appears only when more than 4 posts are loaded and the last
                // page was reached. With 3 posts in total it stays hidden.
                UserDynamicFragment.this.recyclerView.setNoMore(UserDynamicFragment.this.dynamicList.size() > 4 && UserDynamicFragment.this.isLastPage);
            }

            @Override
            public void failure(String message) {
                // Paging fields and the list are left unchanged, so the next load-more repeats the
                // same page.
                UserDynamicFragment.this.recyclerView.refreshComplete(0);
                UserDynamicFragment.this.postDismissLoading();
                UserDynamicFragment.this.showToast("数据请求失败！");
            }
        });
    }

    /**
     * Sends "offline" when the item is liked (getLiked() == 1) and "online" otherwise. Clicks are
     * ignored unless allowClick passes and position is inside the list.
     */
    private void onLikeClick(DynamicContentBean item, View view, final int position) {
        Log.d(TAG, "initView() called position = [" + position + "]");
        String action = "online";
        // The clicked item is read from dynamicList at position, and the same position is removed
        // if the request succeeds.
        if (allowClick() && this.dynamicList.size() > position) {
            final DynamicContentBean clickedBean = this.dynamicList.get(position);
            if (clickedBean.getLiked() == 1) {
                action = "offline";
            }
            final String finalAction = action;
            // The result arrives through onError together with a success flag.
            CommunityActions.likeDynamic(clickedBean.getDynamicId(), action, new CommunityActions.OperationListener() {
                @Override
                public void onError(boolean success, int code, String message) {
                    // Removing a like in the "like" list drops the item from the list
                    if (success && TextUtils.equals("offline", finalAction)) {
                        UserDynamicFragment.this.dynamicList.remove(position);
                        UserDynamicFragment.this.adapter.notifyItemRemoved(position);
                        UserDynamicFragment.this.adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDataEvent(DynamicUserOperateEvent dynamicUserOperateEvent) {
        Log.d(TAG, "updateDataEvent() called with: event = [" + dynamicUserOperateEvent + "]");
        if (dynamicUserOperateEvent != null) {
            // Checks run in this order. An isUserAdd event reloads the own "dynamic" list, and an
            // isAddComment event reloads the own "comment" list; a reload needs the view to exist.
            // Any other event with a dynamic id updates the first matching post.
            if (dynamicUserOperateEvent.isUserAdd() == null || !this.isMySelf || !TextUtils.equals("dynamic", this.type)) {
                if (dynamicUserOperateEvent.isAddComment() == null || !this.isMySelf || !TextUtils.equals("comment", this.type)) {
                    if (dynamicUserOperateEvent.getDynamicId() != null) {
                        int i = 0;
                        while (true) {
                            if (i >= this.dynamicList.size()) {
                                break;
                            }
                            DynamicContentBean dynamicContentBean = this.dynamicList.get(i);
                            if (TextUtils.equals(dynamicContentBean.getDynamicId(), dynamicUserOperateEvent.getDynamicId())) {
                                Boolean isUserLikeOrUnlike = dynamicUserOperateEvent.isUserLikeOrUnlike();
                                // Like/unlike is checked before delete, so an event that carries
                                // both is treated as a like/unlike.
                                if (isUserLikeOrUnlike != null) {
                                    if (TextUtils.equals("like", this.type) && this.isMySelf) {
                                        // Applied in onResume so the item is not removed while visible elsewhere
                                        this.pendingEvent = dynamicUserOperateEvent;
                                    } else {
                                        dynamicContentBean.setLiked(isUserLikeOrUnlike.booleanValue() ? 1 : 0);
                                        // Example: likeCount 3 with an unlike becomes liked 0 and
                                        // count 2.
                                        dynamicContentBean.setLikeCount(isUserLikeOrUnlike.booleanValue() ? dynamicContentBean.getLikeCount() + 1 : dynamicContentBean.getLikeCount() - 1);
                                        this.adapter.notifyItemChanged(i);
                                    }
                                } else if (dynamicUserOperateEvent.isUserDelete() != null) {
                                    this.dynamicList.remove(dynamicContentBean);
                                    // The empty view updates at once; removing the only post shows
                                    // it.
                                    this.emptyView.setVisibility(this.dynamicList.size() > 0 ? View.GONE : View.VISIBLE);
                                    this.adapter.notifyItemRemoved(i);
                                    this.adapter.notifyDataSetChanged();
                                }
                                break;
                            } else {
                                i++;
                            }
                        }
                    }
                } else if (this.recyclerView != null) {
                    refreshData();
                }
            } else if (this.recyclerView != null) {
                refreshData();
            }
        }
    }
}
