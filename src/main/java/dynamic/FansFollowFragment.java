/*
 * Shows a paged list of the users a given user follows, or of that user's fans, fetched through
 * HealthApi2. initView reads the arguments and wires up the list views. initData then either shows
 * a visibility notice or asks for the first page, and initEvent hooks pull-up to loadMore and
 * pull-down to refresh, which both end in requestList. Each response goes to handleResponse, which
 * fills the shared userList and moves pageNumber and noMore forward. initData and initEvent use
 * the views that initView looks up, so initView has to run first.
 */
package dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseLazyFragment;
import com.torrono.mobile.health.bean.DynamicUserBean;
import com.torrono.mobile.health.bean.request.GetFansOrFollowerListRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import account.AccountHelper;

import app.adapter.FollowUserAdapter;

/**
 * @dec: 关注/粉丝列表
 */
public class FansFollowFragment extends BaseLazyFragment {

    /**
     * Value 1 selects the follow list and the follow endpoint. Any other value selects the fans
     * list, including the default 0 when no argument is given.
     */
    private int listType;//1:follow, otherwise fans
    /**
     * When false and the listed user is not the signed-in account, initData shows a notice and
     * never requests a page.
     */
    private boolean followFans = true;//当前用户是否允许粉丝或者关注可见 true表示可见
    private LRecyclerView recyclerView;
    private NoBugLinearLayoutManager layoutManager;
    private FollowUserAdapter dataSource;
    private LRecyclerViewAdapter adapter;
    /**
     * Page to ask for next: reset to 1 by reload and replaced by the server's next value after
     * each page that is not the last.
     */
    private int pageNumber = 1;
    private final int pageSize = 10;
    /**
     * Once true, loadMore stops sending requests until reload clears it.
     */
    private boolean noMore = false;//是否已加载到最后一页
    private String userId;
    private TextView emptyView;
    /**
     * Holds every loaded page in order; it is cleared only when page 1 arrives and then handed
     * whole to the adapter.
     */
    private List<DynamicUserBean> userList;

    @Override
    protected int getLayoutId() {
        return com.torrono.mobile.health.R.layout.fragment_fans_follow;
    }

    /**
     * Stores the values under the keys that initView reads back; listType 1 means the follow list,
     * and any other value means the fans list.
     */
    public static FansFollowFragment newInstance(String userId, boolean follow_fans, int listType) {
        FansFollowFragment f = new FansFollowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putBoolean("follow_fans", follow_fans);
        bundle.putInt("type", listType);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void initData() {
        // Another user's hidden list: show the notice instead of the list and return before any
        // request, so paging never starts.
        if (!isSelf() && !followFans) {
            emptyView.setText("TA设置了不可见~");
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        if (listType == 1) {
            emptyView.setText(getString(isSelf() ? com.torrono.mobile.health.R.string.text_empty_my_follow : com.torrono.mobile.health.R.string.text_empty_other_follow));
        } else {
            emptyView.setText(getString(isSelf() ? com.torrono.mobile.health.R.string.text_empty_my_fans : com.torrono.mobile.health.R.string.text_empty_other_fans));
        }
        requestList();
    }

    @Override
    protected void initEvent() {
        // Pull-up and pull-down both reach requestList, but pull-down only goes through the
        // network check in refresh.
        recyclerView.setOnLoadMoreListener(this::loadMore);
        recyclerView.setOnRefreshListener(this::refresh);
    }

    @Override
    protected void initView() {
        // Without arguments the defaults apply: the fans list, visible, and a null userId.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("user_id");
            listType = bundle.getInt("type", 0);
            followFans = bundle.getBoolean("follow_fans", true);
        }
        emptyView = rootView.findViewById(com.torrono.mobile.health.R.id.tv_empty);
        recyclerView = rootView.findViewById(com.torrono.mobile.health.R.id.recycler_fans_follow);
        userList = new ArrayList<>();
        layoutManager = new NoBugLinearLayoutManager(activity);
        dataSource = new FollowUserAdapter();// 创建自定义的数据源
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(com.torrono.mobile.health.R.color.netrualTxt, com.torrono.mobile.health.R.color.none, R.color.white);
        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(activity), false);
        adapter = new LRecyclerViewAdapter(dataSource);
        recyclerView.setAdapter(adapter);
        // pageTag comes from the base class and is set here only for the signed-in user's own
        // lists.
        if (isSelf()) {
            pageTag = listType == 1 ? "mb_my_follow_column" : "mb_my_fans_column";
        }
    }

    /**
     * Asks for the page held in pageNumber. Follow and fans use different endpoints and put the
     * user into fansId or userId respectively.
     */
    private void requestList() {
        // Every outcome below calls postDismissLoading, so each request closes the indicator it
        // opened.
        showLoading();
        GetFansOrFollowerListRequestBean requestBean = new GetFansOrFollowerListRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        // The follow list sends the user as fansId, while the fans list sends it as userId.
        if (listType == 1) {//关注
            requestBean.setFansId(userId);
        } else {//粉丝
            requestBean.setUserId(userId);
        }
        requestBean.setCurrentUserId(AccountHelper.getInstance(activity).getUUID());
        // Page size is fixed at 10, the same figure handleResponse uses in its footer check.
        requestBean.setPageSize(10);
        requestBean.setPageNumber(pageNumber);
        if (listType == 1) {
            HealthApi2.getInstance().getFansOrFollowerList2(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<PagingDataBean<DynamicUserBean>>>() {
                        @Override
                        public void success(BaseResponseBean<PagingDataBean<DynamicUserBean>> response) {
                            postDismissLoading();
                            handleResponse(response);
                        }

                        @Override
                        public void failure(String failureMsg) {
                            postDismissLoading();
                            recyclerView.refreshComplete(0);
                            showToast("数据加载失败！");
                        }
                    }
            );
        } else {
            HealthApi2.getInstance().getFansOrFollowerList(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<PagingDataBean<DynamicUserBean>>>() {
                        @Override
                        public void success(BaseResponseBean<PagingDataBean<DynamicUserBean>> response) {
                            postDismissLoading();
                            handleResponse(response);
                        }

                        @Override
                        public void failure(String failureMsg) {
                            postDismissLoading();
                            // Only the fans failure path also turns pull-to-refresh off; the
                            // follow failure path leaves it unchanged.
                            recyclerView.setPullRefreshEnabled(false);
                            recyclerView.refreshComplete(0);
                            showToast("数据加载失败！");
                        }
                    }
            );
        }
    }


    /**
     * 处理请求结果
     *
     * @param response 请求的数据
     */
    private void handleResponse(BaseResponseBean<PagingDataBean<DynamicUserBean>> response) {
        // Ends any running refresh animation first, whatever the response holds.
        recyclerView.refreshComplete(0);
        if (response.getCode() == 0) {
            PagingDataBean<DynamicUserBean> pagingBean = response.getData();
            if (pagingBean != null) {
                // Page 1 replaces the list, so a refresh drops stale users; later pages are
                // appended.
                if (pageNumber == 1) {
                    userList.clear();
                }
                List<DynamicUserBean> users = pagingBean.getDataList();
                if (users != null) {
                    userList.addAll(users);
                }
                int dataSize = userList.size();
                // The empty notice appears only when no user has been loaded on any page.
                emptyView.setVisibility(dataSize == 0 ? View.VISIBLE : View.GONE);

                recyclerView.setPullRefreshEnabled(dataSize > 0);

                dataSource.setUsers(userList);
                // With pageCount 3, reaching page 3 sets noMore; on page 1, pageNumber becomes the
                // server's next value, for example 2.
                if (pageNumber == pagingBean.getPageCount()) {//总页数
                    noMore = true;
                } else {
                    pageNumber = pagingBean.getNext();
                }
                recyclerView.refreshComplete(10);
                // pageNumber was already advanced, so it is still 1 here only when page 1 was also
                // the last page or next returned 1.
                if (pageNumber == 1) {
                    adapter.notifyDataSetChanged();
                }
                // Shows the no-more footer only past one full page: 25 users over 3 pages show it,
                // but 8 users on a single page do not.
                recyclerView.setNoMore(dataSize > 10 && noMore);
            }
        } else {
            // On a non-zero code the list keeps its current rows, but the empty notice shows and
            // pull-to-refresh is turned off.
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.refreshComplete(0);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when the listed user's id equals the signed-in account's UUID.
     */
    private boolean isSelf() {
        return AccountHelper.getInstance(activity).getUUID().equals(userId);
    }

    /**
     * 上拉加载更多
     */
    private void loadMore() {
        // Nothing left to load: update the footer state without a network call.
        if (noMore) {//没有更多
            recyclerView.setNoMore(true);
        } else {
            requestList();
        }
    }

    /**
     * 下拉刷新
     */
    private void refresh() {
        // Any network type other than 2 reloads from page 1; type 2 only stops the refresh
        // indicator.
        if (NetworkUtils.getNetworkType(activity) != 2) {
            reload();
        } else {
            recyclerView.refreshComplete(0);
        }
    }

    private void reload() {
        // Resetting pageNumber makes handleResponse clear userList, and clearing noMore lets
        // pull-up request again.
        pageNumber = 1;
        noMore = false;
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setNoMore(false);
        requestList();
    }


}
