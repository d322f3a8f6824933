/*
 * Lists the current account's memberships and routes taps on them to the matching screen. initView
 * reads the page type from the arguments and wraps a VipListAdapter in an LRecyclerViewAdapter.
 * initData shows a loader and calls loadVipList, which picks the period-membership or service-list
 * endpoint by page type, refills dataList on success and toggles between the list and the empty
 * view. Row taps come back as positions into dataList through onItemSelected. The buy button opens
 * one of two screens depending on whether gym business is hidden, and every resume after the first
 * fetches the list again.
 */
package vip;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseLazyFragment;
import com.torrono.mobile.health.bean.request.MyVipListRequestBean;
import com.torrono.mobile.health.bean.response.MyVipListResponseBean;
import com.torrono.mobile.health.bean.response.MyVipListResponseBean.DataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.module.mine.gym.AccessControlActivity;
import com.torrono.mobile.health.module.mine.gym.GymCourseQrCodeActivity;
import com.torrono.mobile.health.module.mine.gym.OfflineGymListSelectActivity;
import com.torrono.mobile.health.module.mine.vip.VideoVipActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import account.AccountHelper;

public class VipFragment extends BaseLazyFragment implements View.OnClickListener {
    private RelativeLayout emptyView;
    private VipListAdapter adapter;
    /**
     * Last row tapped; set and read only in onItemSelected.
     */
    private DataBean selectedItem;
    private TextView buyButton;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Read from the arguments in initView, defaulting to EXPIRES_VIP when the key is absent; it
     * stays null without arguments, which isPeriodVip treats as the non-period page.
     */
    private String pageType;
    private final boolean needFilter = false;
    /**
     * Lets onResume skip reloading on its first call; only later resumes refetch.
     */
    private boolean firstResume = true;
    /**
     * Filled in place by loadVipList and copied into the adapter in the same order, so a tap
     * position from the adapter indexes this list.
     */
    private List<DataBean> dataList;
    private boolean isPeriodVip() {
        return TextUtils.equals(pageType, "PERIOD_VIP");
    }

    /**
     * Picks the destination for the tapped row. Video-on-demand items, and every item while gym
     * business is hidden, go to the video membership screen. Gym cards open access control when
     * usable, otherwise the gym list for renewal. One-time cards count as usable with a count of
     * at least 1, other cards when not expired. Non-gym items open the course QR code when
     * unexpired with a positive count.
     */
    private void onItemSelected(int position) {
        selectedItem = dataList.get(position);
        final boolean isIptv = selectedItem.isTv();
        // 点播产品
        if (isIptv) {
            VideoVipActivity.start(activity);
            return;
        }

        //过滤线下业务
        if (AppConfig.gymBusinessHidden) {
            VideoVipActivity.start(activity);
            return;
        }

        final String skuCode = selectedItem.getSkuCode();
        final String vipType = selectedItem.getVipType();
        // 健身房
        if (selectedItem.isJsf()) {
            //一次性卡
            if (selectedItem.isOneTimeCard()) {
                if (selectedItem.getCount() >= 1) {
                    // Access control prefers vipType; skuCode is used only when vipType is empty.
                    if (TextUtils.isEmpty(vipType))
                        AccessControlActivity.start(activity, skuCode);
                    else AccessControlActivity.startWithType(activity, vipType);
                } else {
                    OfflineGymListSelectActivity.start(activity); // 我要续费
                }
            } else {
                if (selectedItem.isExpired()) {
                    OfflineGymListSelectActivity.start(activity); // 我要续费
                } else {
                    if (TextUtils.isEmpty(vipType))
                        AccessControlActivity.start(activity, skuCode);
                    else AccessControlActivity.startWithType(activity, vipType);
                }
            }
        } else {
            if (!selectedItem.isExpired() && selectedItem.getCount() > 0) {
                // The course QR screen prefers skuCode, the reverse of the access-control order,
                // and is also told whether this is the period page.
                if (!TextUtils.isEmpty(skuCode)) {
                    GymCourseQrCodeActivity.start(activity, selectedItem.getProductId(), selectedItem.getName(), skuCode, isPeriodVip());
                } else {
                    GymCourseQrCodeActivity.startWithType(activity, selectedItem.getProductId(), selectedItem.getName(), vipType, isPeriodVip());
                }
            } else {
                // For example, a non-gym item with count 0 shows a toast on PERIOD_VIP but opens
                // the gym list on any other page.
                if (isPeriodVip()) {
                    showToast("无课时可使用");
                } else {
                    OfflineGymListSelectActivity.start(activity); // 我要续费
                }
            }

        }
    }

    /**
     * Stores the page type in the arguments bundle so initView can read it back once the fragment
     * is created.
     */
    public static VipFragment newInstance(String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("pageType", pageType);
        VipFragment fragment = new VipFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the request from app config, a fixed mobile version and the account UUID, then picks
     * the endpoint by page type; both endpoints share one callback.
     */
    public void loadVipList() {
        MyVipListRequestBean requestBean = new MyVipListRequestBean();
        requestBean.setChannelCode(AppConfig.channelCode);
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setMobileVersion("2.18.10");
        requestBean.setUserId(AccountHelper.getInstance(activity).getUUID());
        HealthApi2.ResponseCallback<MyVipListResponseBean> callback = new HealthApi2.ResponseCallback<MyVipListResponseBean>() {
            @Override
            public void success(MyVipListResponseBean responseBean) {
                // postDismissLoading runs before any check, so even a dropped or null response
                // ends the loading state.
                postDismissLoading();
                // A null recyclerView means the views are not set up, so the result is dropped.
                if (responseBean == null || recyclerView == null) return;
                // Any non-zero code leaves the current list and views as they were.
                if (responseBean.getCode() == 0) {
                    dataList.clear();
                    List<DataBean> list = responseBean.getData();
                    if (list != null) {
                        // Gym items (isJsf) are dropped here; for example a reply of three items
                        // with one gym item leaves two.
                        if (AppConfig.gymBusinessHidden) {
                            for (DataBean item : list) {
                                if (!item.isJsf()) {
                                    dataList.add(item);
                                }
                            }
                        } else {
                            dataList.addAll(list);
                        }
                    }

                    // setData ignores empty lists, so when nothing remains the list is hidden
                    // and the empty view shown.
                    if (dataList.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.setData(dataList);
                        wrapperAdapter.notifyDataSetChanged();
                    } else {
                        // INVISIBLE keeps the list's layout space while the empty view takes its
                        // place.
                        recyclerView.setVisibility(View.INVISIBLE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void failure(String msg) {
                // Failure only ends the loading state; the previous list stays on screen.
                postDismissLoading();
            }
        };

        if (isPeriodVip()) {
            HealthApi2.getInstance().getMyPeriodVipList(requestBean, callback);
        } else {
            HealthApi2.getInstance().getServiceList(requestBean, callback);
        }

    }

    @Override
    protected void initData() {
        // The loader shown here is dismissed by either callback of loadVipList.
        showLoading();
        loadVipList();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            pageType = getArguments().getString("pageType", "EXPIRES_VIP");
        }
        emptyView = rootView.findViewById(R.id.rl_empty_view);
        buyButton = rootView.findViewById(R.id.buttonVipBuy);
        buyButton.setOnClickListener(this);
        recyclerView = rootView.findViewById(R.id.rv_vip);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(activity));
        // Created before the listener is set so that any tap or response finds a list to use.
        dataList = new ArrayList<>();
        adapter = new VipListAdapter(pageType);
        adapter.setListener(this::onItemSelected);
        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(activity), false);
        // The inner adapter is wrapped so LRecyclerView can manage its footer; change
        // notifications after setData go to this wrapper.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        // Pull-to-refresh is off, so reloads come only from loadVipList calls such as the one in
        // onResume.
        recyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip;
    }


    @Override
    public void onClick(View v) {
        // Logs the tap with the current page before navigating; the target follows the same
        // gym-hidden switch as item taps.
        if (v.getId() == R.id.buttonVipBuy) {
            TrackingLogger.getInstance().uploadButtonLog(activity, TrackingLogger.getInstance().getCurrentPage(), "mb_become_vip_button");
            if (AppConfig.gymBusinessHidden) {
                VideoVipActivity.start(activity);
            } else {
                OfflineGymListSelectActivity.start(activity);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads here do not call showLoading, but the callback still calls postDismissLoading.
        if (!firstResume) {
            Log.i("MyVipFragment", "onResume: ");
            loadVipList();
        }
        firstResume = false;
    }
}
