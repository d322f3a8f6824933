/*
 * Builds the training home page, a pull-to-refresh list of training groups under a header view.
 * loadHomeData sends a single request that returns page groups plus the user's course list and a
 * top-course list. The first group goes to the header, and every other group becomes a row. Before
 * a group is added, its jump code and description are copied from its extras, and the matching
 * course list is attached to it. Refresh, a tap on the empty layout and two sticky EventBus events
 * rerun the load, and initView must run before initEvent and initData.
 */
package app.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseFragment;
import com.torrono.mobile.health.bean.event.LocationRefreshEvent;
import com.torrono.mobile.health.bean.event.RefreshHomeDataBean;
import com.torrono.mobile.health.bean.event.RefreshMineTrainingBean;
import com.torrono.mobile.health.bean.request.MBTrainingHomeRequest;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.MBTrainingHomeResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.ViewUtils;
import com.torrono.mobile.health.training.view.TrainingHeaderView;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.training.adapter.TrainingGroupAdapter;
import location.LocationHelper;
import account.AccountHelper;
import com.blankj.utilcode.util.GsonUtils;

/**
 * 训练首页
 */
public class TrainingHomeFragment extends BaseFragment {

    private final String tag = TrainingHomeFragment.class.getSimpleName();
    private LRecyclerView recyclerView;
    private TrainingHeaderView headerView;
    private LRecyclerViewAdapter adapter;
    private TrainingGroupAdapter trainingAdapter;
    private List<GroupBean> groups;
    private LinearLayout emptyLayout;
    private boolean visible;

    public static TrainingHomeFragment newInstance() {
        TrainingHomeFragment fragment = new TrainingHomeFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_training_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageTag is sent as the request code in loadHomeData, so it must be set here before any
        // load.
        pageTag = "mb_training_home_column";
    }

    @Override
    protected void initView() {
        recyclerView = rootView.findViewById(R.id.lrecyclerview);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(activity));
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(R.color.colorOrange, R.color.gray2, R.color.white);

        groups = new ArrayList<>();
        // groups is shared with trainingAdapter. Rows appear by adding to this list and then
        // notifying.
        trainingAdapter = new TrainingGroupAdapter(groups);
        adapter = new LRecyclerViewAdapter(trainingAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreEnabled(true);

        headerView = new TrainingHeaderView(activity);
        adapter.addHeaderView(headerView);

        emptyLayout = rootView.findViewById(R.id.empty_layout);
        if (!isNetWorkConnection) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {
        // Load-more just marks the list as complete, because one request carries every group.
        recyclerView.setOnLoadMoreListener(this::showNoMore);
        recyclerView.setOnRefreshListener(this::refreshData);
        emptyLayout.setOnClickListener(this::onEmptyClick);
    }

    @Override
    protected void initData() {
        loadHomeData(LocationHelper.getInstance().getLocationCodeIfPermitted(activity));
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    private void loadHomeData(String cityCode) {
        Log.i(tag, "getEpgData : " + cityCode);
        MBTrainingHomeRequest requestBean = new MBTrainingHomeRequest();
        requestBean.setCode(pageTag);
        // The user id comes from AccountHelper's UUID, not from AppConfig.
        requestBean.setUserId(AccountHelper.getInstance(activity).getUUID());
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setCityCode(cityCode);
        requestBean.setNumber(1);
        HealthApi2.getInstance().getTrainingHome(requestBean, new HealthApi2.ResultCallback<MBTrainingHomeResponse>() {
            @Override
            public void success(MBTrainingHomeResponse responseBean) {
                Log.i(tag, GsonUtils.toJson(responseBean));
                // Rows are cleared and the refresh indicator stopped before the code is checked,
                // so a non-zero code leaves the list empty.
                groups.clear();
                adapter.notifyDataSetChanged();
                recyclerView.refreshComplete(0);
                if (responseBean.getCode() == 0) {
                    // Only a successful response with at least one group fills the rows again.
                    if (responseBean.getData() != null && responseBean.getData().getPage() != null && responseBean.getData().getPage().getGroups() != null && responseBean.getData().getPage().getGroups().size() > 0) {
                        // 第一个是图片banner 更新数据
                        GroupBean data = responseBean.getData().getPage().getGroups().get(0);
                        // The header takes the first group with no null check.
                        headerView.updateData(data);
                        // Starting at index 1 skips the header group. For example, [banner, my,
                        // everyone, other] yields three rows.
                        for (int i = 1; i < responseBean.getData().getPage().getGroups().size(); i++) {
                            data = responseBean.getData().getPage().getGroups().get(i);
                            // The jump code and description are read from the group's extras under
                            // "group_jump_set" and "content_tag", and the jump code then picks
                            // which course list to attach.
                            data.setGroupObjectCode(data.getExtraValueByKey("group_jump_set"));
                            data.setGroupDescription(data.getExtraValueByKey("content_tag"));
                            // The match ignores case. The "my training" group shows the user's
                            // courses, the "everyone" group has its materials replaced by the top
                            // courses, and other groups keep their own materials.
                            if ("mb_my_training_column".equalsIgnoreCase(data.getGroupObjectCode())) {
                                data.setUserCourseList(responseBean.getData().getUserCourseList());
                            } else if ("mb_everyone_training_column".equalsIgnoreCase(data.getGroupObjectCode())) {
                                data.setMaterials(responseBean.getData().getTopCourseList());
                            }
                            // Every remaining group is added whatever it contains.
                            groups.add(data);
                            trainingAdapter.notifyItemInserted(trainingAdapter.getItemCount());
                        }
                        // After the per-group inserts, a full rebind of the wrapper is queued
                        // without delay.
                        recyclerView.post(this::notifyAdapter);
                    }
                }
            }

            private void notifyAdapter() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(String reason) {
                Log.i(tag, "get home page failure");
                recyclerView.refreshComplete(0);
            }
        });

    }

    private void showNoMore() {
        recyclerView.setNoMore(true);
    }

    private void refreshData() {
        // Type 2 only stops the refresh indicator. Any other type reloads this page and posts
        // RefreshHomeDataBean.
        if (NetworkUtils.getNetworkType(activity) != 2) {
            loadHomeData(LocationHelper.getInstance().getLocationCodeIfPermitted(activity));
            EventBus.getDefault().post(new RefreshHomeDataBean());
        } else {
            recyclerView.refreshComplete(0);
        }
    }

    private void onEmptyClick(View view) {
        // With a connection, the empty layout gives way to the list and the load runs again.
        // Otherwise a toast is shown on the UI thread.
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
     * The sticky subscription also delivers events posted before registration, and the handler
     * runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(RefreshMineTrainingBean message) {
        loadHomeData(LocationHelper.getInstance().getLocationCodeIfPermitted(activity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(LocationRefreshEvent message) {
        loadHomeData(LocationHelper.getInstance().getLocationCodeIfPermitted(activity));
    }

    @Override
    public void onPause() {
        super.onPause();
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
        // Unlike the gym page, resuming here only sets the visibility flag and starts no location
        // work.
        visible = true;
    }
}
