/*
 * Shows the user's collected gyms as a paged vertical list with pull-to-refresh and load-more.
 * Each request carries the page, the page size and the user. When a cached location exists, GPS is
 * on and the location permission is granted, it also carries the current coordinates. Results are
 * merged into the shared gyms list and given to the adapter, after which page advances or
 * reachedEnd is set; reload resets both, shows the list again and fetches page 1. Bus events keep
 * the list current: a new collection reloads it, and a removed collection deletes the matching row
 * in place.
 */
package app.collect;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseFragment;
import com.torrono.mobile.health.bean.event.GymUserOperateEvent;
import com.torrono.mobile.health.bean.request.GetCollectRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.CityGymBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import location.LocationHelper;

import app.gym.list.GymListAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏的门店
 */
public class CollectGymFragment extends BaseFragment {

    private LRecyclerView recyclerView;
    private GymListAdapter gymAdapter;
    private LRecyclerViewAdapter wrapperAdapter;

    private LinearLayout emptyLayout;
    private TextView emptyText;

    private NoBugLinearLayoutManager layoutManager;

    /**
     * Next page to request. It takes the server's next value after each page that is not the last,
     * and reload sets it back to 1.
     */
    private int page = 1;
    private final int pageSize = 20;
    /**
     * Set once the page just loaded equals the server's page count; loadMore then only shows the
     * no-more footer.
     */
    private boolean reachedEnd = false;

    /**
     * Backing list handed to the adapter through setGyms. Rows are removed from it by index, so
     * its positions must match the adapter's.
     */
    private List<CityGymBean> gyms;

    public static CollectGymFragment newInstance() {
        return new CollectGymFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_list;
    }

    @Override
    protected void initView() {
        emptyText = rootView.findViewById(R.id.mTvNoData);
        emptyText.setText("还没有收藏的门店哦~");
        emptyLayout = rootView.findViewById(R.id.layout_no_data);
        recyclerView = rootView.findViewById(R.id.rv_list);
        layoutManager = new NoBugLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        gyms = new ArrayList<>();
        gymAdapter = new GymListAdapter(activity);
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(R.color.loading_indicator, R.color.text_secondary, R.color.white);
        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(activity), false);
        wrapperAdapter = new LRecyclerViewAdapter(gymAdapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initData() {
        loadGyms();
    }

    @Override
    protected void initEvent() {
        recyclerView.setOnLoadMoreListener(this::loadMore);
        recyclerView.setOnRefreshListener(this::onRefresh);
    }

    private void loadGyms() {
        showLoading();
        GetCollectRequestBean requestBean = new GetCollectRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setPageNumber(page);
        requestBean.setPageSize(pageSize);
        boolean isGpsEnabled = LocationHelper.getInstance().isGpsEnabled(activity);
        boolean hasLocationPermission = LocationHelper.getInstance().hasLocationPermission(activity);
        // Coordinates are sent only when all three checks pass; otherwise the request goes out
        // without them. Each coordinate is read from the cached location again and turned into a
        // string by concatenation.
        if (LocationHelper.getInstance().getCachedLocation() != null && isGpsEnabled && hasLocationPermission) {
            requestBean.setLongitude("" + LocationHelper.getInstance().getCachedLocation().getLng());
            requestBean.setLatitude("" + LocationHelper.getInstance().getCachedLocation().getLat());
        }
        HealthApi2.getInstance().getCityGyms(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<PagingDataBean<CityGymBean>>>() {
            @Override
            public void success(BaseResponseBean<PagingDataBean<CityGymBean>> data) {
                postDismissLoading();
                // Stops the refresh or loading indicator before the result is examined, so it also
                // stops on error codes and null data.
                recyclerView.refreshComplete(0);
                if (data.getCode() == 0) {
                    PagingDataBean<CityGymBean> result = data.getData();
                    if (result != null) {
                        // Page 1 is a first load or a reload, so earlier rows are cleared before
                        // the new ones are added.
                        if (page == 1) {
                            gyms.clear();
                        }
                        List<CityGymBean> tempGyms = result.getDataList();
                        // A null or empty page adds nothing but still runs the visibility and
                        // paging steps below.
                        if (tempGyms != null && tempGyms.size() > 0) {
                            gyms.addAll(tempGyms);
                        }
                        int size = gyms.size();
                        // The placeholder shows only for an empty list, and pull-to-refresh is
                        // allowed only when there is at least one row.
                        emptyLayout.setVisibility((size == 0) ? View.VISIBLE : View.GONE);
                        recyclerView.setPullRefreshEnabled(size > 0);
                        gymAdapter.setGyms(gyms);
                        recyclerView.refreshComplete(20);
                        if (page == 1) {
                            wrapperAdapter.notifyDataSetChanged();
                        }
                        // For example, with a page count of 2, loading page 1 moves page to the
                        // server's next value, and the load where page equals 2 sets reachedEnd.
                        if (page == result.getPageCount()) {
                            reachedEnd = true;
                        } else {
                            page = result.getNext();
                        }
                    }
                } else {
                    // A non-zero code keeps the existing rows, shows the placeholder and turns off
                    // pull-to-refresh.
                    recyclerView.setPullRefreshEnabled(false);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(String message) {
                postDismissLoading();
                recyclerView.refreshComplete(0);
                recyclerView.setPullRefreshEnabled(false);
                emptyLayout.setVisibility(View.VISIBLE);
                showToast("数据加载失败！");
            }
        });
    }

    private void loadMore() {
        if (reachedEnd) {
            recyclerView.setNoMore(true);
        } else {
            loadGyms();
        }
    }

    private void onRefresh() {
        // Reloads unless getNetworkType returns 2. Otherwise it only stops the refresh indicator.
        if (NetworkUtils.getNetworkType(activity) != 2) {
            reload();
        } else {
            recyclerView.refreshComplete(0);
        }
    }

    private void reload() {
        page = 1;
        reachedEnd = false;
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setNoMore(false);
        // The list view is made visible again because removing the last gym hides it.
        recyclerView.setVisibility(View.VISIBLE);
        loadGyms();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDataEvent(GymUserOperateEvent event) {
        // Runs on the main thread. Events without a gym code are ignored.
        if (TextUtils.isEmpty(event.getGymCode())) {
            return;
        }

        // A true collect flag reloads from page 1 instead of editing rows. The null check skips
        // the reload while initView has not yet assigned recyclerView.
        if (event.getUserCollectOrRemoveCollect() != null && event.getUserCollectOrRemoveCollect()) {

            if (recyclerView != null) {
                reload();
            }

            return;
        }

        // Only removals are applied in place. A matching gym with any other flag is left
        // unchanged, and only the first match is considered.
        for (int i = 0; i < gyms.size(); i++) {
            if (event.getGymCode().equals(gyms.get(i).getCode())) {
                CityGymBean gymBean = gyms.get(i);

                if (gymBean != null) {

                    if (event.getUserCollectOrRemoveCollect() != null && !event.getUserCollectOrRemoveCollect()) {
                        gyms.remove(i);
                        gymAdapter.notifyItemRemoved(i);
                        recyclerView.refreshComplete(0);
                        // An emptied list hides the list view and shows the placeholder. When
                        // paging has ended, fewer than 5 remaining rows disable load-more;
                        // otherwise the no-more footer is shown.
                        if (gyms.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else if (reachedEnd) {
                            if (gyms.size() < 5) {
                                recyclerView.setLoadMoreEnabled(false);
                            } else {
                                recyclerView.setNoMore(true);
                            }
                        }
                    }
                }

                break;
            }
        }
    }
}
