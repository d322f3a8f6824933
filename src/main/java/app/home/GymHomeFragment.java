/*
 * Builds the gym home page, a pull-to-refresh list of content groups with a header view above them
 * and a fixed footer below. loadHomeData fetches the page layout for a city code. It sends the
 * first group to the header as a banner and may send the second to the header as shortcuts.
 * loadSkuData then fetches SKU details for the remaining groups and appends only those groups that
 * match at least one SKU. Pull-to-refresh, a tap on the empty layout and two sticky EventBus
 * events all rerun loadHomeData. initEvent and initData use views looked up in initView, so
 * initView must run first.
 */
package app.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseFragment;
import com.torrono.mobile.health.bean.GymBean;
import com.torrono.mobile.health.bean.event.LocationRefreshEvent;
import com.torrono.mobile.health.bean.event.RefreshHomeDataBean;
import com.torrono.mobile.health.bean.event.RefreshMineTrainingBean;
import com.torrono.mobile.health.bean.request.MBPageDetailRequest;
import com.torrono.mobile.health.bean.request.PageRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.MBPageDetailResponse;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.ViewUtils;
import com.torrono.mobile.health.training.adapter.GroupAdapter;
import com.torrono.mobile.health.training.view.GymHeaderView;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.blankj.utilcode.util.GsonUtils;
import location.LocationHelper;
import location.LocationPermissionHelper;

/**
 * 健身房
 */
public class GymHomeFragment extends BaseFragment {

    private final String tag = GymHomeFragment.class.getSimpleName();
    private LRecyclerView recyclerView;
    private GymHeaderView headerView;
    private LRecyclerViewAdapter adapter;
    private LinearLayout emptyLayout;
    private GroupAdapter groupAdapter;
    private List<GroupBean> groups;
    private boolean visible;

    public static GymHomeFragment newInstance() {
        GymHomeFragment fragment = new GymHomeFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gym_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "mb_gym_home_column";
    }

    @Override
    protected void initView() {
        recyclerView = rootView.findViewById(R.id.lrecyclerview);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(activity));
        // The three hint strings and the three colours follow the footer's order of states:
        // loading, no more items, network error.
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(R.color.colorOrange, R.color.gray2, R.color.white);

        // groups is the list that groupAdapter renders. Rows change by changing this list and then
        // notifying an adapter. LRecyclerViewAdapter wraps groupAdapter so the header and footer
        // can sit around the rows.
        groups = new ArrayList<>();
        groupAdapter = new GroupAdapter(groups, activity);
        adapter = new LRecyclerViewAdapter(groupAdapter);
        recyclerView.setAdapter(adapter);
        // Load-more is turned on, but its listener only marks the list as having no more items, so
        // every group arrives in the single home request.
        recyclerView.setLoadMoreEnabled(true);

        headerView = new GymHeaderView(activity);
        adapter.addHeaderView(headerView);

        // Inflating with a null parent gives the footer no layout params from a container, and the
        // wrapper adapter adds it as the last item.
        View footerView = LayoutInflater.from(activity).inflate(R.layout.index_gym_bottom, null);
        adapter.addFooterView(footerView);

        emptyLayout = rootView.findViewById(R.id.empty_layout);
        // When there is no connection at creation, the list is hidden behind the empty layout, and
        // tapping that layout retries through onEmptyClick.
        if (!isNetWorkConnection) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {
        recyclerView.setOnLoadMoreListener(this::showNoMore);
        recyclerView.setOnRefreshListener(this::refreshData);
        emptyLayout.setOnClickListener(this::onEmptyClick);
    }

    @Override
    protected void initData() {
        loadHomeData(LocationHelper.getInstance().getLocationCodeIfPermitted(activity));
    }

    private void loadHomeData(String cityCode) {
        Log.i(tag, "getEpgData : " + cityCode);
        MBPageDetailRequest requestBean = new MBPageDetailRequest();
        requestBean.setAppCode(AppConfig.appCode);
        // The request uses the same page code that onCreate stores in pageTag, but writes it as a
        // literal.
        requestBean.setCode("mb_gym_home_column");
        requestBean.setCityCode(cityCode);
        requestBean.setUserId(AppConfig.userId);
        HealthApi2.getInstance().getPageDetail(requestBean, new HealthApi2.ResultCallback<MBPageDetailResponse>() {
            @Override
            public void success(MBPageDetailResponse responseBean) {
                Log.i(tag, GsonUtils.toJson(responseBean));
                // Rows are cleared and the refresh indicator stopped before the response code is
                // checked. A non-zero code therefore leaves an empty list, while the header keeps
                // its earlier banner and shortcut data.
                groups.clear();
                adapter.notifyDataSetChanged();
                recyclerView.refreshComplete(0);
                if (responseBean.getCode() == 0) {
                    // Only the first page in the data is read, and it needs at least one group to
                    // go further.
                    if (responseBean.getData() != null && !responseBean.getData().isEmpty() && responseBean.getData().get(0) != null && responseBean.getData().get(0).getGroups() != null && responseBean.getData().get(0).getGroups().size() > 0) {
                        List<GroupBean> list = responseBean.getData().get(0).getGroups();
                        Log.d(tag, "success() called with 111: groups = [" + list.size() + "]");
                        // 第一个是图片banner 更新数据
                        GroupBean data = list.get(0);
                        if (data != null) {
                            headerView.updateBannerData(data);
                        }
                        // The banner group is removed from the response's own list even when it is
                        // null, so the list passed on below never holds it.
                        list.remove(0);
                        // 第二个是快捷
                        data = list.isEmpty() ? null : list.get(0);
                        // The second group counts as shortcuts only if its first material's type
                        // is not "sku" (case ignored). For example, [banner, shortcuts, A, B]
                        // leaves [A, B] for loadSkuData, while [banner, skuGroup, A] leaves
                        // [skuGroup, A].
                        if (data != null && data.getMaterials() != null && !data.getMaterials().isEmpty() && !"sku".equalsIgnoreCase(data.getMaterials().get(0).getType())) {
                            headerView.updateShortcutConfigData(data);
                            list.remove(0);
                        }
                        adapter.notifyDataSetChanged();
                        loadSkuData(list);
                    }
                }
            }

            @Override
            public void failure(String reason) {
                Log.i(tag, "get home page failure");
                recyclerView.refreshComplete(0);
            }
        });

    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    private void loadSkuData(List<GroupBean> list) {
        // With no groups left after the header took its share, no SKU request is sent and the list
        // stays empty.
        if (list == null || list.size() <= 0) {
            return;
        }
        // Object codes from every group go into one list in group and material order, with
        // duplicates kept, so a single request covers the whole page.
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            GroupBean groupBean = list.get(i);
            List<MaterialBean> materialBeans = groupBean.getMaterials();
            if (materialBeans == null || materialBeans.isEmpty()) {
                continue;
            }
            for (MaterialBean materialBean : materialBeans) {
                codes.add(materialBean.getObjectCode());
            }
        }
        PageRequestBean requestBean = new PageRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setCodes(codes);
        HealthApi2.getInstance().getMyActivityList(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<List<GymBean.GymSkuBean>>>() {
            @Override
            public void success(BaseResponseBean<List<GymBean.GymSkuBean>> responseBean) {
                // A non-zero code or empty data adds nothing, so only the header remains visible.
                if (responseBean.getCode() == 0 && responseBean.getData() != null && !responseBean.getData().isEmpty()) {
                    // 将数据组合起来 方便取值
                    List<GymBean.GymSkuBean> skuBeanList = responseBean.getData();
                    // Indexing by SKU code lets each material find its SKU in one lookup. If two
                    // SKUs share a code, the later one wins.
                    Map<String, GymBean.GymSkuBean> skuBeanMap = new HashMap<>(skuBeanList.size());
                    for (GymBean.GymSkuBean skuBean : skuBeanList) {
                        skuBeanMap.put(skuBean.getCode(), skuBean);
                    }
                    for (GroupBean groupBean : list) {
                        List<MaterialBean> materialBeans = groupBean.getMaterials();
                        if (materialBeans == null || materialBeans.isEmpty()) {
                            continue;
                        }
                        // Matched SKUs keep the material order, and materials without a returned
                        // SKU are dropped. For example, materials X, Y, Z with SKUs returned for X
                        // and Z give [X, Z].
                        List<GymBean.GymSkuBean> tempList = new ArrayList<>(materialBeans.size());
                        for (MaterialBean materialBean : materialBeans) {
                            String objectCode = materialBean.getObjectCode();
                            if (skuBeanMap.containsKey(objectCode)) {
                                tempList.add(skuBeanMap.get(objectCode));
                            }
                        }
                        // A group with no matched SKU is skipped entirely, so it shows no row.
                        if (tempList.isEmpty()) {
                            continue;
                        }
                        groupBean.setSkuBeanList(tempList);
                        groups.add(groupBean);
                        // Each kept group is announced to the inner adapter as it is appended.
                        groupAdapter.notifyItemInserted(groupAdapter.getItemCount());
                    }
                    // A full rebind of the wrapper adapter is queued on the view 100 ms later, so
                    // the header, rows and footer are redrawn together after the inserts.
                    recyclerView.postDelayed(this::notifyAdapter, 100);
                }
            }

            private void notifyAdapter() {
                adapter.notifyDataSetChanged();
            }

            // A failed SKU request leaves the rows that loadHomeData cleared empty, with no retry.
            @Override
            public void failure(String reason) {

            }
        });
    }

    private void showNoMore() {
        recyclerView.setNoMore(true);
    }

    private void refreshData() {
        // Any network type other than 2 reloads this page and posts RefreshHomeDataBean for other
        // subscribers. Type 2 only stops the refresh indicator.
        if (NetworkUtils.getNetworkType(activity) != 2) {
            loadHomeData(LocationHelper.getInstance().getLocationCodeIfPermitted(activity));
            EventBus.getDefault().post(new RefreshHomeDataBean());
        } else {
            recyclerView.refreshComplete(0);
        }
    }

    private void onEmptyClick(View view) {
        // The flag from the base class decides this. With a connection, the list is shown again
        // and the first load repeats. Without one, the toast is posted to the UI thread.
        if (isNetWorkConnection) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            initData();
        } else {
            activity.runOnUiThread(this::showNoNetworkToast);
        }
    }

    private void showNoNetworkToast() {
        ViewUtils.showToast(activity, "请先连接网络哦");
    }

    /**
     * Because the subscription is sticky, a RefreshMineTrainingBean posted before registration is
     * still delivered once registered. The handler runs on the main thread, where the adapters can
     * be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(RefreshMineTrainingBean message) {
        loadHomeData(LocationHelper.getInstance().getLocationCodeIfPermitted(activity));
    }

    /**
     * A location change reloads the page for the newly permitted city code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(LocationRefreshEvent message) {
        loadHomeData(LocationHelper.getInstance().getLocationCodeIfPermitted(activity));
    }

    @Override
    public void onPause() {
        super.onPause();
        // visible tracks whether the page is on screen: false on pause, true on resume, and the
        // inverse of hidden when toggled.
        visible = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible = !hidden;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(tag, "onResume() called");
        visible = true;
        // Location setup starts again only when LocationHelper reports location as ready and no
        // location has been cached yet.
        if (LocationHelper.getInstance().isLocationReady(activity)) {
            if (LocationHelper.getInstance().getCachedLocation() == null) {
                LocationPermissionHelper.getInstance().initLocation(activity);
            }
        }
    }
}
