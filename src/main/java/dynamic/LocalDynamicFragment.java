/*
 * Shows a two-column staggered feed of posts for the user's city, with pull-to-refresh and
 * load-more paging. initView builds the list, its wrapper adapter and footer, and initData calls
 * reloadData. reloadData resets paging, calls requestDynamicList3 and refreshes the location tip;
 * each successful response appends one page and moves currentPage to the server's next value. The
 * tip's "go to open" action leads to location settings, a permission dialog or app settings, and a
 * granted permission leads through locateAndLoad and handleGeocoderResult into saveLocation, which
 * reloads the feed. EventBus events, registered from onCreate to onDestroy, either reload the feed
 * or patch one item's delete or like state.
 */
package dynamic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseLazyFragment;
import com.torrono.mobile.health.bean.DynamicContentBean;
import com.torrono.mobile.health.bean.LocationDataBean;
import com.torrono.mobile.health.bean.event.DynamicUserOperateEvent;
import com.torrono.mobile.health.bean.request.GetCommunityRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.LocationGeocoderDataBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.view.OpenLocationTipsView;
import com.torrono.mobile.health.view.widget.ConfirmDialog2;
import com.torrono.mobile.health.component.player.AppContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import account.AccountHelper;
import app.adapter.DynamicContentAdapter;
import location.LocationHelper;
import location.LocationPermissionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalDynamicFragment extends BaseLazyFragment {
    private static final String TAG = "s";

    private LRecyclerView recyclerView;
    private OpenLocationTipsView locationTipsView;
    private TextView emptyView;

    private List<DynamicContentBean> dynamicList;

    private StaggeredGridLayoutManager layoutManager;
    private DynamicContentAdapter adapter;
    private LRecyclerViewAdapter loadMoreAdapter;

    private RxPermissions rxPermissions;

    // 分页
    private int currentPage = 1;
    /**
     * Sent as the page size in every request and passed to refreshComplete after each successful
     * page.
     */
    private final int pageSize = 20;
    /**
     * Set when the page just loaded equals the server's page count; onLoadMore then stops
     * requesting, and reloadData clears it.
     */
    private boolean noMoreData;

    /**
     * Holds at most the first four characters of the last geocoded code; requestDynamicList3 uses
     * it only when location is ready and the cached location has no code.
     */
    private String cityCode = "";


    /**
     * Looks up the declared no-argument method checkForGaps on StaggeredGridLayoutManager and
     * RecyclerView.markItemDecorInsetsDirty by reflection. Neither is public, hence setAccessible.
     * If either lookup fails, nothing below runs, so the item animator is kept too. layoutManager
     * is read from the field at scroll time, so initView must assign it before this runs.
     */
    private void fixStaggeredFlicker() {
        try {
            Method mMethod = StaggeredGridLayoutManager.class.getDeclaredMethod("checkForGaps");
            Method mInsetsDirty = RecyclerView.class.getDeclaredMethod("markItemDecorInsetsDirty");
            mMethod.setAccessible(true);
            mInsetsDirty.setAccessible(true);
            recyclerView.setItemAnimator(null);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        // After each scroll, a true result from checkForGaps marks the item
                        // decoration insets dirty so they are recomputed on the next layout.
                        boolean result = (boolean) mMethod.invoke(layoutManager);
                        if (result) {
                            mInsetsDirty.invoke(LocalDynamicFragment.this.recyclerView);
                        }
                    } catch (IllegalAccessException | InvocationTargetException ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the tip, then stores a shortened code in the field, for example "330106" becomes
     * "3301", while codes of four or fewer characters are kept whole. The parameter shadows the
     * field, so the bean sent to refreshLocationCity2 gets the full, untruncated code. The method
     * ends with reloadData, which rechecks location readiness and may show the tip again.
     */
    private void saveLocation(String cityName, String cityCode, double lat, double lng) {
        locationTipsView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(cityCode) && cityCode.length() > 4) {
            this.cityCode = cityCode.substring(0, 4);
        } else {
            this.cityCode = cityCode;
        }
        LocationDataBean locationData = new LocationDataBean();
        locationData.setLat(lat);
        locationData.setLng(lng);
        locationData.setCity(cityName);
        locationData.setCode(cityCode);
        LocationPermissionHelper.getInstance().refreshLocationCity2(locationData);
        reloadData();
    }

    /**
     * 上拉加载更多
     */
    private void onLoadMore() {
        // Once noMoreData is set, the footer is switched to its no-more state instead of sending
        // another request.
        if (noMoreData) {
            recyclerView.setNoMore(true);
        } else {
            requestDynamicList3();
        }
    }

    /**
     * 下拉刷新
     */
    private void onRefresh() {
        // When the network type is 2, no request is sent and the pull-to-refresh indicator is
        // closed with zero items.
        if (NetworkUtils.getNetworkType(activity) != 2) {
            reloadData();
        } else {
            recyclerView.refreshComplete(0);
        }
    }

    /** 定位权限授权后处理 **/
    private void onPermissionResult(Boolean aBoolean) throws Exception {
        // The stored refuse_location flag is what onGoToOpen reads later to choose between the
        // settings dialog and the first-time permission dialog.
        if (aBoolean) {
            SharedPrefsUtils.putBoolean(AppContext.getContext(), "refuse_location", false);
            // 权限同意
            boolean locationEnabled = LocationHelper.getInstance().isLocationReady(activity);
            if (locationEnabled) {
                locateAndLoad();
            } else {
                updateLocationTips();
            }
        } else {
            SharedPrefsUtils.putBoolean(AppContext.getContext(), "refuse_location", true);
            locationTipsView.setTipsText("定位权限尚未开启");
            locationTipsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 申请定位权限
     */
    private void requestLocationPermission() {
        // RxPermissions emits a single Boolean covering both permissions together, and that value
        // goes straight to onPermissionResult.
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(aBoolean -> onPermissionResult(aBoolean));
    }

    /**
     * 开启app权限设置页面
     */
    private void openAppSettings() {
        LocationPermissionHelper.getInstance().openAppPermissionSettings(activity);
    }

    /** 处理逆地址解析请求结果 **/
    private void handleGeocoderResult(LocationGeocoderDataBean bean) {
        // Only a status of "0" is used. Its lat and lon strings go through Double.parseDouble, so
        // a non-numeric value throws NumberFormatException. The county code from the address
        // component becomes the city code passed to saveLocation. Any other status shows the tip
        // only when location is not ready.
        if (bean == null) {
            return;
        }
        String resultCode = bean.getStatus();
        if ("0".equals(resultCode)) {
            LocationGeocoderDataBean.ResultBean.LocationBean location = bean.getResult().getLocation();
            double lat = Double.parseDouble(location.getLat());
            double lng = Double.parseDouble(location.getLon());
            LocationGeocoderDataBean.ResultBean.AddressComponentBean addrComponent = bean.getResult().getAddressComponent();
            //获取城市adCode
            String cityCode = addrComponent.getAmapCountyCode();
            //获取城市名
            String cityName = addrComponent.getCity();
            // 保存数据
            saveLocation(cityName, cityCode, lat, lng);
        } else {
            boolean ready = LocationHelper.getInstance().isLocationReady(activity);
            if (!ready) {
                // 定位服务未开启提示
                locationTipsView.setTipsText("定位服务尚未开启");
                locationTipsView.setVisibility(View.VISIBLE);
            }
        }
    }

    public static LocalDynamicFragment newInstance() {
        return new LocalDynamicFragment();
    }


    /**
     * Reattaches the same wrapper adapter, which MoodHomeFragment calls on refresh; before
     * initView has run recyclerView is null and nothing happens.
     */
    public void resetRecyclerAdapter() {
        if (recyclerView != null) {
            recyclerView.setAdapter(loadMoreAdapter);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_dynamic_mb;
    }

    @Override
    public String getPageTag() {
        return pageTag;
    }

    @Override
    protected void initView() {
        rxPermissions = new RxPermissions(activity);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        locationTipsView = rootView.findViewById(R.id.tips_view);
        emptyView = rootView.findViewById(R.id.tv_empty);

        dynamicList = new ArrayList<>();
        adapter = new DynamicContentAdapter();

        // Two columns scrolling vertically; the field is kept because the scroll listener in
        // fixStaggeredFlicker reads it.
        layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(R.color.white_50alpha, R.color.white_mb, R.color.white);
        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(activity), false);
        // The inner adapter holds the items and the wrapper adds the load-more footer. The page-1
        // notification goes to the wrapper, while item-level updates go to the inner adapter.
        loadMoreAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(loadMoreAdapter);
        recyclerView.setLoadMoreEnabled(true);

        // Must run after recyclerView and layoutManager are assigned, because the listener it
        // installs uses both.
        fixStaggeredFlicker();
    }

    @Override
    protected void initEvent() {
        recyclerView.setOnLoadMoreListener(() -> onLoadMore());
        recyclerView.setOnRefreshListener(() -> onRefresh());

        locationTipsView.setOnActionListener(new OpenLocationTipsView.OnActionListener() {
            @Override
            public void onClose() {
                locationTipsView.setVisibility(View.GONE);
            }

            @SuppressLint("CheckResult")
            @Override
            public void onGoToOpen() {
                if (!allowClick()) {
                    return;
                }
                // If GPS is off, the user is sent to the system location settings, and no
                // permission check or dialog follows.
                boolean locationEnabled = LocationHelper.getInstance().isGpsEnabled(activity);
                if (!locationEnabled) {
                    LocationPermissionHelper.getInstance().openLocationSourceSettings(activity);
                    return;
                }

                // 判断是否已获得定位权限
                boolean hasPermission = rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
                if (hasPermission) {
                    return;
                }
                // The flag defaults to false, so before any permission result has been stored the
                // first-time request dialog is shown.
                boolean refuseLocation = SharedPrefsUtils.getBoolean2(AppContext.getContext(), "refuse_location", false);
                if (refuseLocation) {
                    // 弹窗引导去设置
                    showOpenSettingsDialog();
                } else {
                    // 第一次申请
                    showLocationPermissionDialog();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before initView, means events can arrive while the list or views are
        // still null, which is why updateDataEvent and reloadData's caller check them first.
        EventBus.getDefault().register(this);
        pageTag = "mb_local_mood_home_column";
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and setUserVisibleHint both refresh the tip, but only after the view exists and
        // while the page is visible to the user.
        if (recyclerView != null && isUserVisible()) {
            Log.d(TAG, "onResume() called");
            updateLocationTips();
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (recyclerView != null && isUserVisible()) {
            Log.i(TAG, "setUserVisibleHint: " + isVisibleToUser);
            updateLocationTips();
        }
    }

    @Override
    protected void initData() {
        reloadData();
    }

    /** 重新加载数据 **/
    private void reloadData() {
        // Resetting to page 1 makes the next success clear the list, so a refresh replaces the
        // items instead of appending.
        currentPage = 1;
        noMoreData = false;
        recyclerView.setNoMore(false);
        requestDynamicList3();
        updateLocationTips();
    }

    /**
     * 请求城市同城动态列表
     */
    private void requestDynamicList3() {
        Log.d(TAG, "requestDynamicList() called");
        showLoading();
        GetCommunityRequestBean requestBean = new GetCommunityRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(activity).getUUID());
        requestBean.setCurrent(currentPage);
        requestBean.setPageSize(pageSize);
        requestBean.setRole(AppConfig.userType);
        requestBean.setType("local");
        // The request falls back to "00" when location is not ready or no city code is known.
        // Otherwise the cached location's code wins over the field, for example a cached "3301" is
        // used even if the field holds "3302".
        String curCityCode = "00";
        LocationDataBean locationData = LocationHelper.getInstance().getCachedLocation();
        boolean locationEnabled = LocationHelper.getInstance().isLocationReady(activity);
        if (locationEnabled) {
            // 优先使用本地定位结果
            if (locationData != null && !StringUtil.isNullString(locationData.getCode())) {
                curCityCode = locationData.getCode();
            } else if (!StringUtil.isNullString(cityCode)) {
                // 没有缓存定位数据时使用上次定位保存的城市编码
                curCityCode = cityCode;
            }
        }
        requestBean.setCityCode(curCityCode);
        HealthApi2.getInstance().getCommunityList(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<PagingDataBean<DynamicContentBean>>>() {
            @Override
            public void success(BaseResponseBean<PagingDataBean<DynamicContentBean>> data) {
                // The response is ignored once the view or activity is gone. A null body only
                // closes the indicators.
                if (recyclerView == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                postDismissLoading();
                if (data == null) {
                    recyclerView.refreshComplete(0);
                    return;
                }
                if (data.getCode() == 0) {
                    PagingDataBean<DynamicContentBean> pagingData = data.getData();
                    if (pagingData != null) {
                        // A page-1 response replaces the list; later pages append to the same list
                        // instance, which is passed again to setData.
                        if (currentPage == 1) {
                            dynamicList.clear();
                        }
                        List<DynamicContentBean> curPageList = pagingData.getDataList();
                        if (curPageList != null) {
                            dynamicList.addAll(curPageList);
                        }
                        adapter.setData(dynamicList);

                        if (currentPage == 1) {
                            loadMoreAdapter.notifyDataSetChanged();
                        }
                        recyclerView.refreshComplete(pageSize);

                        // 当前页数已达到最大页数
                        if (currentPage == pagingData.getPageCount()) {
                            noMoreData = true;
                        } else {
                            // 使用返回的next作为下一页页码
                            currentPage = pagingData.getNext();
                        }
                        int listSize = dynamicList.size();
                        emptyView.setVisibility(listSize == 0 ? View.VISIBLE : View.GONE);
                        // The no-more footer shows only when more than six items are loaded, so
                        // with five items and noMoreData true it stays hidden.
                        recyclerView.setNoMore(listSize > 6 && noMoreData);
                    } else {
                        recyclerView.refreshComplete(0);
                    }
                } else {
                    recyclerView.refreshComplete(0);
                }
            }

            @Override
            public void failure(String msg) {
                // Unlike success, this path does not check whether the view or activity is still
                // alive before closing the indicators and showing a toast.
                postDismissLoading();
                recyclerView.refreshComplete(0);
                ToastHelper.makeToast(getActivity(), "数据加载失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 更新定位服务未开启提示 **/
    @SuppressLint("CheckResult")
    private void updateLocationTips() {
        // activity为空时不处理
        boolean noActivity = activity == null;
        if (noActivity) {
            return;
        }
        // The tip is shown only for the "service not on" case here; the permission-denied text is
        // set in onPermissionResult.
        boolean locationEnabled = LocationHelper.getInstance().isLocationReady(activity);
        if (!locationEnabled) {
            locationTipsView.setTipsText("定位服务尚未开启");
            locationTipsView.setVisibility(View.VISIBLE);
            return;
        }
        locationTipsView.setVisibility(View.GONE);
    }

    /** 第一次定位权限申请弹窗 **/
    @SuppressLint("CheckResult")
    private void showLocationPermissionDialog() {
        // The "开启" action sits on the negative button and starts the permission request, while the
        // positive "以后再说" only closes the dialog.
        new ConfirmDialog2.Builder()
                .setCancelable2(false)
                .setTitle("")
                .setMessage("允许访问您的“位置”？\n 您还没有开启位置权限，开启后，即可查看身边的内容")
                .setPositiveText("以后再说")
                .setNegativeButton("开启", () -> requestLocationPermission())
                .build()
                .show(getChildFragmentManager(), "CommonTipsDialog");
    }

    /** 打开权限设置弹窗 **/
    private void showOpenSettingsDialog() {
        new ConfirmDialog2.Builder()
                .setCancelable2(false)
                .setTitle("我们需要定位权限")
                .setMessage("定位权限未开启，请进入系统【设置】>【隐私】>【定位权限】中打开开关,可查看附近的内容。")
                .setPositiveText("取消")
                .setNegativeButton("去设置", () -> openAppSettings())
                .build()
                .show(getChildFragmentManager(),"CommonTipsDialog");
    }

    /**
     * 开始定位
     */
    private void locateAndLoad() {
        // The geocoder result is handed to handleGeocoderResult, which ends in saveLocation and a
        // full reload on a "0" status.
        LocationHelper.getInstance().startLocation(bean -> {
            handleGeocoderResult(bean);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDataEvent(DynamicUserOperateEvent event) {
        Log.d(TAG, "updateDataEvent() called with: event = [" + event + "]");
        if (event == null || dynamicList == null) {
            return;
        }
        // 新增内容
        if (event.isUserAdd() != null) {
            // 已初始化时重新加载
            if (recyclerView != null) {
                reloadData();
            }
            return;
        }
        String userEventDynamicId = event.getDynamicId();
        // Delete and like events are applied only while the page is visible and the list holds
        // items.
        if (TextUtils.isEmpty(userEventDynamicId) || dynamicList.size() <= 0 || !visible) {
            return;
        }
        // 删除、点赞或者取消点赞
        for (int i = 0 ; i < dynamicList.size(); i++) {
            DynamicContentBean bean = dynamicList.get(i);
            if (TextUtils.equals(bean.getDynamicId(), userEventDynamicId)) {
                if (event.isUserDelete() != null) {
                    // 删除
                    dynamicList.remove(i);
                    adapter.notifyItemRemoved(i);
                    adapter.notifyDataSetChanged();
                } else if (event.isUserLikeOrUnlike() != null) {
                    // 点赞或者取消
                    bean.setLiked(event.isUserLikeOrUnlike() ? 1 : 0);
                    // The count moves by one, for example from 4 to 5 on like and from 4 to 3 on
                    // unlike, without reading the server.
                    bean.setLikeCount(event.isUserLikeOrUnlike() ? bean.getLikeCount() + 1 : bean.getLikeCount() - 1);
                    adapter.notifyItemChanged(i);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
