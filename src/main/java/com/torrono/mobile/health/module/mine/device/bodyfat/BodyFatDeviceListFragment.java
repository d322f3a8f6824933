/*
 * Fragment that lists the user's body-fat scales. reload fetches the list from the server using
 * the app code, role, device type and account UUID. A missing or empty list only shows a toast.
 * Otherwise a new adapter is built over the returned list and wrapped in an LRecyclerViewAdapter,
 * with header, footer, load-more and pull-to-refresh turned off. The adapter shares the fetched
 * list, so when a deletion empties it, the fragment calls its OnEmptyListener. initData and
 * initEvent start no load, so rows appear only after a caller invokes reload.
 */
package com.torrono.mobile.health.module.mine.device.bodyfat;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseFragment;
import com.torrono.mobile.health.bean.ScaleBean;
import com.torrono.mobile.health.bean.request.GetDeviceListRequestBean;
import com.torrono.mobile.health.bean.response.GetDeviceListResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.decoration.SeparatorItemDecoration;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ViewUtils;

import java.util.List;

import account.AccountHelper;

public class BodyFatDeviceListFragment extends BaseFragment {
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter wrapperAdapter;

    private BodyFatDeviceAdapter deviceAdapter;
    /**
     * The same list object the adapter edits. It is read after each deletion to detect that the
     * list is now empty.
     */
    private List<ScaleBean> scaleList;
    private OnEmptyListener emptyListener;

    @Override
    protected int getLayoutId() {
        return R.layout.lt_fragment_bodyfat_device_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "mb_device_management_column";
    }

    @Override
    protected void initView() {
        // Only the layout manager, item animator and separators are set here. The adapter is
        // attached later, after a successful load.
        recyclerView = (LRecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SeparatorItemDecoration(activity));
    }

    private void loadDeviceList() {
        GetDeviceListRequestBean requestEntity = new GetDeviceListRequestBean();
        requestEntity.setAppCode(AppConfig.appCode);
        requestEntity.setRole(AppConfig.userType);
        requestEntity.setType("wifibodyfat");
        requestEntity.setUserId(AccountHelper.getInstance(activity).getUUID());
        HealthApi2
                .getInstance()
                .getDeviceList(requestEntity, new HealthApi2.ResultCallback<GetDeviceListResponseBean>() {
                    @Override
                    public void success(GetDeviceListResponseBean result) {
                        // Null data and an empty list are handled the same way: a toast and no
                        // adapter change, so rows from an earlier load stay on screen.
                        scaleList = result.getData();
                        if (scaleList == null || scaleList.size() == 0) {
                            ViewUtils.showToast(activity, "您还没有绑定设备哦");
                        } else {
                            // Each successful load replaces both the adapter and its listener, and
                            // the previous ones are dropped.
                            deviceAdapter = new BodyFatDeviceAdapter(scaleList);
                            deviceAdapter.setOnItemListener(new BodyFatDeviceAdapter.OnDeviceActionListener() {
                                @Override
                                public void onItemClick(int position) {
                                }

                                @Override
                                public void onDeleted(int position) {
                                    // Runs after the adapter has already removed the item, so a
                                    // size of 0 means the last device was just unbound.
                                    if (scaleList != null && scaleList.size() == 0 && emptyListener != null) {
                                        emptyListener.onEmpty();
                                    }
                                }
                            });
                            wrapperAdapter = new LRecyclerViewAdapter(deviceAdapter);
                            // With the header and footer removed, the wrapper shows only the
                            // device rows.
                            wrapperAdapter.removeHeaderView();
                            wrapperAdapter.removeFooterView();
                            recyclerView.setAdapter(wrapperAdapter);
                            wrapperAdapter.notifyDataSetChanged();
                            recyclerView.setLoadMoreEnabled(false);
                            recyclerView.setPullRefreshEnabled(false);
                        }
                    }

                    // Errors leave the screen as it was and show no message.
                    @Override
                    public void failure(String errorMessage) {

                    }
                });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_main;
    }

    public static BodyFatDeviceListFragment newInstance() {
        BodyFatDeviceListFragment fragment = new BodyFatDeviceListFragment();
        return fragment;
    }

    /**
     * The public entry point for loading. Each call sends a new request and, on success, rebuilds
     * the adapter.
     */
    public void reload() {
        loadDeviceList();
    }

    public void setOnEmptyListener(OnEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    /**
     * Tells the host that the list became empty through deletion. An empty first load only shows a
     * toast and does not call this.
     */
    public interface OnEmptyListener {
        /**
         * 设备列表为空时回调
         */
        void onEmpty();
    }
}
