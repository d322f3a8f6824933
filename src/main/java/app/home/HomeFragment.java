/*
 * Drives the home screen: it shows either a two-tab pager or an empty notice, depending on limited
 * mode, and shows either the selected city or a locate button. It also runs a chain of startup
 * popups. A login event uploads user info and then checks for an upgrade. Every way that check
 * ends, except confirming a download, leads to onCheckUpgradeFinish2, which asks the server once
 * for a privacy-agreement popup or an app-enter popup, guarded by the
 * AppConfig.needCheckPrivacyUpdate and AppConfig.hasRequestedEnterPopup flags. Location events can
 * put a city-switch dialog first, and resetDialogs closes the upgrade and city dialogs before
 * asking for the app-enter popup.
 */
package app.home;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AppUtils;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseFragment;
import com.torrono.mobile.health.bean.CityBean;
import com.torrono.mobile.health.bean.LocationDataBean;
import com.torrono.mobile.health.bean.event.LocationRefreshEvent;
import com.torrono.mobile.health.bean.event.OnLoginEvent;
import com.torrono.mobile.health.bean.event.OnLogoutEvent;
import com.torrono.mobile.health.bean.event.RefreshHomeDataBean;
import com.torrono.mobile.health.bean.event.RefreshMineTrainingBean;
import com.torrono.mobile.health.bean.request.GetPopuWindowInfoRequestBean;
import com.torrono.mobile.health.bean.request.GsgCheckUpgradeRequest;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GsgCheckApkUpgradeResponse;
import com.torrono.mobile.health.bean.response.PopupWindowResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.ApkUpgradeDialog;
import com.torrono.mobile.health.component.dialog.FixedDialogFragment;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.PrivacyProtocolUpdateDialog;
import com.torrono.mobile.health.component.dialog.WebViewDialogFragment;
import com.torrono.mobile.health.module.location.activity.SelectCityActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.AppUpdater;
import com.torrono.mobile.health.tool.DebugLog;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.PopupUtils;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.tv.lib.utils.resource.ResourcesUtils;

import location.LocationHelper;
import location.LocationPermissionHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import account.AccountHelper;

import app.training.adapter.TrainingPagerAdapter;

public class HomeFragment extends BaseFragment {
    private final String TAG = HomeFragment.class.getSimpleName();
    /**
     * These colours are resolved in field initializers, so ResourcesUtils is read when the
     * fragment object is constructed, before any view exists.
     */
    private final int tabSelectedColor = ResourcesUtils.getColor(R.color.scand_14_primary_1);
    private final int tabUnselectedColor = ResourcesUtils.getColor(R.color.scand_14_white);
    /**
     * The one-argument TextView.setTextSize reads these sizes as scaled pixels.
     */
    private final int tabSelectedTextSize = 17;
    private final int tabUnselectedTextSize = 14;

    private TextView locateBtn;
    private TextView cityNameTv;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView tvHomeEmpty;
    /**
     * Set true in onResume and false in onPause or when hidden. It decides whether the city-switch
     * dialog may appear and whether location setup follows the privacy popup.
     */
    private boolean isVisibleToUser;
    /**
     * Holds the one upgrade dialog. showUpgradeDialog replaces it, the download callbacks write
     * progress into it, and resetDialogs and logout close it.
     */
    public ApkUpgradeDialog dialog;
    private MyAlertDialog locationDialog;
    /**
     * Web弹窗
     */
    public WebViewDialogFragment webViewDialogFragment;
    /**
     * Together with webViewDialogFragment, holds the server-driven popups shown by fetchPopupInfo,
     * so that logout can dismiss whichever one is visible.
     */
    public FixedDialogFragment fixedDialogFragment;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        initTabs();
    }

    /**
     * Rebuilt on every initTabs call, including in limited mode, so the pager always has an
     * adapter from the child fragment manager.
     */
    private TrainingPagerAdapter pagerAdapter;

    @Override
    protected void initEvent() {
        locateBtn.setOnClickListener((v) -> {
            // Starts location setup through the permission helper. This button is visible only
            // while location is not ready (see updateCityViews).
            LocationPermissionHelper.getInstance().initLocation(activity);
        });
        cityNameTv.setOnClickListener(v -> {
            // Opens city selection with null as the second argument.
            SelectCityActivity.start(activity, null);
        });
    }

    @Override
    protected void initView() {
        locateBtn = rootView.findViewById(R.id.tv_locate);
        cityNameTv = rootView.findViewById(R.id.tv_city_name);
        viewPager = rootView.findViewById(R.id.view_pager);
        tabLayout = rootView.findViewById(R.id.tablayout);
        tvHomeEmpty = rootView.findViewById(R.id.tv_treadmill);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragment show and hide transactions do not pause or resume the fragment, so the
        // visibility flag is also updated here.
        isVisibleToUser = !hidden;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshMineTrainingBean refreshMineTrainingBean) {

    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume() called");
        // On every resume, status-bar padding is applied to the title-bar view with dark status
        // icons, and the navigation bar is hidden.
        ImmersionBar.with(this).statusBarView(R.id.layout_title_bar).statusBarDarkFont(true).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        isVisibleToUser = true;
        updateCityViews();
        // When location is usable but nothing is cached yet, location setup is started again so a
        // fix can arrive. Limited mode skips this.
        if (!AppConfig.isLimitedMode && LocationHelper.getInstance().isLocationReady(activity)) {
            if (LocationHelper.getInstance().getCachedLocation() == null) {
                LocationPermissionHelper.getInstance().initLocation(activity);
            }
        }
    }

    /**
     * Picks one of three states. In limited mode both views are hidden. When location is ready,
     * the city name shows, using the selected city's name or the placeholder text if there is no
     * city or its name is empty. Otherwise only the locate button shows.
     */
    public void updateCityViews() {
        if (AppConfig.isLimitedMode) {
            locateBtn.setVisibility(View.GONE);
            cityNameTv.setVisibility(View.GONE);
        } else {
            if (LocationHelper.getInstance().isLocationReady(activity)) {
                locateBtn.setVisibility(View.GONE);
                cityNameTv.setVisibility(View.VISIBLE);
                CityBean cityBean = AppConfig.getSelectedCity();
                if (cityBean != null && !TextUtils.isEmpty(cityBean.getName())) {
                    cityNameTv.setText(cityBean.getName());
                } else {
                    cityNameTv.setText("定位中");
                }
            } else {
                locateBtn.setVisibility(View.VISIBLE);
                cityNameTv.setVisibility(View.GONE);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnLoginEvent loginEvent) {
        // Login is the entry point of the popup chain: user info, then upgrade check, then privacy
        // or app-enter popup.
        loadUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnLogoutEvent logoutEvent) {
        // Each of the four dialog references is closed only if it exists and is currently showing,
        // so a null or already closed one is skipped.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }
        if (webViewDialogFragment != null && webViewDialogFragment.isVisible()) {
            webViewDialogFragment.dismiss();
        }
        if (fixedDialogFragment != null && fixedDialogFragment.isVisible()) {
            fixedDialogFragment.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshHomeDataBean refreshHomeData) {
        // Rebuilds the tabs and city views, for example after limited mode has changed.
        initTabs();
        updateCityViews();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LocationRefreshEvent locationRefreshEvent) {
        Log.i(TAG, "LocationRefreshEvent in : " + AppConfig.hasRequestedEnterPopup);
        if (AppConfig.isLimitedMode) {
            return;
        }
        // With the change-city flag, the switch dialog is offered only while the fragment is
        // visible and location is ready. Otherwise the cached location fills in a city when none
        // is selected, and resetDialogs then closes dialogs and may request the app-enter popup.
        if (locationRefreshEvent.isShowChangeCityTips()) {
            LocationDataBean bean = LocationHelper.getInstance().getCachedLocation();
            if (isVisibleToUser && LocationHelper.getInstance().isLocationReady(activity)) {
                showCityLocationDialog(bean);
            }
        } else {
            CityBean cityBean = AppConfig.getSelectedCity();
            LocationDataBean bean = LocationHelper.getInstance().getCachedLocation();
            // An existing selection is never overwritten here. Only a missing city is filled from
            // the cached location's code and city name.
            if (cityBean == null && bean != null) {
                CityBean newCityBean = new CityBean();
                newCityBean.setCode(bean.getCode());
                newCityBean.setName(bean.getCity());
                AppConfig.setSelectedCity(newCityBean);
            }
            resetDialogs();
        }

    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Success and failure both dismiss the loading indicator and go on to checkUpgrade, so the
        // upgrade check runs whatever the upload result.
        showLoading();
        UserInfoRequestBean body = new UserInfoRequestBean();
        body.setAppCode(AppConfig.appCode);
        body.setMobileVersion("2.18.10");
        body.setUserId(AppConfig.userId);
        HealthApi2.getInstance().updateUserInfo(body, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> stringBaseResponseBean) {
                Log.d(TAG, "success() called with: stringBaseResponseBean = [" + stringBaseResponseBean + "]");
                postDismissLoading();
                checkUpgrade();
            }

            @Override
            public void failure(String errorMessage) {
                postDismissLoading();
                checkUpgrade();
            }
        });
    }

    /**
     * 检查更新
     */
    private void checkUpgrade() {
        // While a download is in progress this returns at once, and onCheckUpgradeFinish2 is not
        // reached, so no popup follows in that case.
        if (AppUpdater.isDownloading) {
            return;
        }
        GsgCheckUpgradeRequest gsgCheckUpgradeRequest = new GsgCheckUpgradeRequest();
        gsgCheckUpgradeRequest.setApkVersion("2.18.10");
        gsgCheckUpgradeRequest.setApkVersionCode(21810);
        gsgCheckUpgradeRequest.setAppCode(AppConfig.appCode);
        gsgCheckUpgradeRequest.setMac(AccountHelper.getInstance(activity).getDeviceCode());
        gsgCheckUpgradeRequest.setUpdateType("plugin");
        HealthApi2.getInstance().checkApkUpgrade(gsgCheckUpgradeRequest, new HealthApi2.ResultCallback<GsgCheckApkUpgradeResponse>() {
            @Override
            public void success(GsgCheckApkUpgradeResponse response) {
                GsgCheckApkUpgradeResponse.DataBean bean = response.getData();
                if (bean != null) {
                    // If the server's version needs an update, strategy "advise" gives a
                    // cancellable dialog and "force" or "user" gives a non-cancellable one. Any
                    // other strategy, no update needed, or a null data body goes straight on to
                    // onCheckUpgradeFinish2.
                    if (AppUpdater.isUpdateRequired(activity, bean.getApkVersion())) {
                        String updateStrategy = bean.getUpdateStrategy();
                        if ("advise".equals(updateStrategy)) {
                            showUpgradeDialog(bean.getApkUrl(), bean.getDescription(), true);
                        } else if ("force".equals(updateStrategy) || "user".equals(updateStrategy)) {
                            showUpgradeDialog(bean.getApkUrl(), bean.getDescription(), false);
                        } else {
                            onCheckUpgradeFinish2();
                        }
                    } else {
                        onCheckUpgradeFinish2();
                    }
                } else {
                    onCheckUpgradeFinish2();
                }
            }

            @Override
            public void failure(String errorMessage) {
                Log.i(TAG, "检查更新失败");
                onCheckUpgradeFinish2();

            }
        });
    }

    private void checkNetworkBeforeDownload(String url) {
        // 非wifi网络时需确认是否使用移动流量
        if (1 != NetworkUtils.getNetworkType(activity)) {
            if (SharedPrefsUtils.getBoolean2(activity, "isUseMobile", false)) {
                downloadApk(url);
            } else {
                new MyAlertDialog.Builder(activity)
                        .setMessage("当前网络非wifi，可能会产生流量费，是否继续？")
                        .setNegativeButton("取消", (dialog, view) -> {
                            HomeFragment.dismissDialog(dialog, view);
                        })
                        .setPositiveButton("继续", (dialog, view) -> {
                            onMobileDataConfirmed(url,dialog,view);
                        }).build().show();
            }
        } else {
            downloadApk(url);
        }
    }


    /**
     * Callers pass type "user_agreement" or "app_enter". An empty city code is left out of the
     * request, and the order type is "month" for VIP users and "free" otherwise.
     */
    private void fetchPopupInfo(String type, String code) {
        DebugLog.printDebug(TAG, "getPopupWindowInfo() called with: popupType = [" + type + "], cityCode = [" + code + "]");
        GetPopuWindowInfoRequestBean requestBody = new GetPopuWindowInfoRequestBean();
        requestBody.setAppCode(AppConfig.appCode);
        requestBody.setUserId(AccountHelper.getInstance(activity).getUUID());
        if (!TextUtils.isEmpty(code)) {
            requestBody.setCityCode(code);
        }

        requestBody.setOrderType(AppConfig.isVip() ? "month" : "free");
        requestBody.setPopupType(type);
        HealthApi2.getInstance().getPopuWindowInfo(requestBody, new HealthApi2.ResultCallback<BaseResponseBean<PopupWindowResponseBean>>() {
            @Override
            public void success(BaseResponseBean<PopupWindowResponseBean> baseResponseBean) {
                // With code 0 and data present, a "user_agreement" request always shows the
                // privacy dialog, whatever the page type. Otherwise a "url" page with a path shows
                // a web popup, and a "fixed" page with an extra bean shows a fixed popup. Any
                // other page type shows nothing. The popup id is logged only after a dialog was
                // shown.
                if (baseResponseBean.getCode() == 0) {
                    PopupWindowResponseBean popupWindowResponseBean = baseResponseBean.getData();
                    if (popupWindowResponseBean != null) {
                        String pageType = popupWindowResponseBean.getPageType();
                        String pagePath = popupWindowResponseBean.getPagePath();
                        String id = popupWindowResponseBean.getId();
                        // Any exception while building or showing a dialog is printed, and that
                        // popup is dropped without continuing the chain.
                        try {
                            if ("user_agreement".equalsIgnoreCase(type)) {
                                Log.d(TAG, "success() called with: popupType = [ user_agreement ]");
                                showPrivacyDialog(id);
                            } else if ("url".equals(pageType) && !TextUtils.isEmpty(pagePath)) {
                                webViewDialogFragment = WebViewDialogFragment.newInstance(pagePath);
                                webViewDialogFragment.show(getChildFragmentManager(), "");
                                PopupUtils.addPopupLog(id);
                            } else if ("fixed".equals(pageType) && popupWindowResponseBean.getExtraBean() != null) {
                                PopupWindowResponseBean.ExtraBean extraBean = popupWindowResponseBean.getExtraBean();
                                // For "viewpage" material, a non-empty page path replaces the
                                // material code before the fixed dialog is built.
                                if ("viewpage".equals(extraBean.getMaterial_type()) && !TextUtils.isEmpty(pagePath)) {
                                    extraBean.setMaterial_code(pagePath);
                                }
                                fixedDialogFragment = FixedDialogFragment.newInstance(extraBean);
                                fixedDialogFragment.show(getChildFragmentManager(), "");
                                PopupUtils.addPopupLog(id);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With a non-zero code on the privacy request, the chain goes on. Location
                    // setup starts when allowed; otherwise onCheckUpgradeFinish2 runs, and because
                    // needCheckPrivacyUpdate was cleared before this request, that call asks for
                    // the app-enter popup instead. A failed app-enter request ends the chain.
                    if ("user_agreement".equalsIgnoreCase(type)) {
                        if (!AppConfig.isLimitedMode && LocationHelper.getInstance().isLocationReady(HomeFragment.this.activity) && isVisibleToUser) {
                            LocationPermissionHelper.getInstance().initLocation(activity);
                        } else {
                            onCheckUpgradeFinish2();
                        }
                    }
                }

            }

            @Override
            public void failure(String errorMessage) {
                Log.i(TAG, "获取弹窗信息失败");
                // Network failure on the privacy request continues in the same way as a non-zero
                // code. For the app-enter popup nothing further happens.
                if ("user_agreement".equalsIgnoreCase(type)) {
                    if (!AppConfig.isLimitedMode && LocationHelper.getInstance().isLocationReady(HomeFragment.this.activity) && isVisibleToUser) {
                        LocationPermissionHelper.getInstance().initLocation(activity);
                    } else {
                        onCheckUpgradeFinish2();
                    }
                }
            }
        });
    }

    /**
     * Negative-button handler for the mobile-data prompt. It only closes the dialog, so no
     * download starts and the preference stays unset.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Saves the consent before downloading, so the prompt in checkNetworkBeforeDownload is skipped
     * from then on.
     */
    private void onMobileDataConfirmed(String url, Dialog dialog, View view) {
        dialog.dismiss();
        SharedPrefsUtils.putBoolean(activity, "isUseMobile", true);
        downloadApk(url);
    }

    /**
     * On agreement, the popup id is logged, the agreement is stored and the check flag is cleared.
     * Then location setup starts if allowed, else the chain goes on to onCheckUpgradeFinish2. On
     * refusal the app exits.
     */
    private void onPrivacyAnswered(PrivacyProtocolUpdateDialog dialog, String popupId, boolean answer) {
        dialog.dismiss();
        if (answer) {
            PopupUtils.addPopupLog(popupId);
            SharedPrefsUtils.putBoolean(activity, "has_agree_privacy_protocol", true);
            AppConfig.needCheckPrivacyUpdate = false;
            if (!AppConfig.isLimitedMode && LocationHelper.getInstance().isLocationReady(activity) && isVisibleToUser) {
                LocationPermissionHelper.getInstance().initLocation(activity);
            } else {
                onCheckUpgradeFinish2();
            }
        } else {
            AppUtils.exitApp();
        }
    }

    /**
     * Only cancelling continues the popup chain. Confirming leads to checkNetworkBeforeDownload
     * and the download instead.
     */
    private void onUpgradeCancelled(Dialog dialog, View view) {
        onCheckUpgradeFinish2();
    }

    private void onUpgradeConfirmed(String url, Dialog dialog, View view) {
        checkNetworkBeforeDownload(url);
    }

    /**
     * Keeps the current city. Because showCityLocationDialog cleared hasRequestedEnterPopup,
     * resetDialogs will still request the app-enter popup.
     */
    private void onCityLocateCancelled(Dialog dialog, View view) {
        dialog.dismiss();
        resetDialogs();
    }

    /**
     * Makes the located city the selected city, then resetDialogs refreshes the city label and
     * requests the app-enter popup.
     */
    private void onCitySwitchConfirmed(LocationDataBean bean, Dialog dialog, View view) {
        dialog.dismiss();
        CityBean cityBean = new CityBean();
        cityBean.setCode(bean.getCode());
        cityBean.setName(bean.getCity());
        AppConfig.setSelectedCity(cityBean);
        resetDialogs();
    }

    /**
     * Each flag is consumed before its request, so each popup is requested at most once until
     * something resets the flag. For example, with needCheckPrivacyUpdate true, the first call
     * clears it and asks for "user_agreement". A later call then asks for "app_enter" with the
     * permitted location code and sets hasRequestedEnterPopup.
     */
    private void onCheckUpgradeFinish2() {
        Log.d(TAG, "onCheckUpgradeFinish() called isVisibleToUser = " + isVisibleToUser);
        if (AppConfig.needCheckPrivacyUpdate) {
            AppConfig.needCheckPrivacyUpdate = false;
            fetchPopupInfo("user_agreement", "");
        } else {
            if (!AppConfig.hasRequestedEnterPopup) {
                AppConfig.hasRequestedEnterPopup = true;
                fetchPopupInfo("app_enter", LocationHelper.getInstance().getLocationCodeIfPermitted(activity));
            }
        }
    }

    /**
     * In limited mode the tabs are hidden and the empty notice shown. Otherwise existing tabs and
     * both listener sets are cleared before two new tabs are added, so repeated calls from
     * RefreshHomeDataBean do not stack listeners or duplicate tabs.
     */
    private void initTabs(){
        if(AppConfig.isLimitedMode){
            tabLayout.setVisibility(View.GONE);
            if(tvHomeEmpty != null){
                tvHomeEmpty.setVisibility(View.VISIBLE);
            }
        }else{
            tabLayout.setVisibility(View.VISIBLE);
            if(tvHomeEmpty != null){
                tvHomeEmpty.setVisibility(View.GONE);
            }
            tabLayout.removeAllTabs();
            tabLayout.clearOnTabSelectedListeners();
            viewPager.clearOnPageChangeListeners();
            String[] labels = {"健身房", "课程"};
            for (int i = 0; i < 2; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                TextView customView = new TextView(activity);
                // The empty state array matches any state. It must stay after state_selected
                // because a ColorStateList uses its first matching entry.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                };
                int[] colors = new int[]{tabSelectedColor, tabUnselectedColor};
                ColorStateList colorStateList = new ColorStateList(states, colors);
                customView.setText(labels[i]);
                customView.setTextColor(colorStateList);
                // The first tab starts large and bold because the pager is reset to item 0 at the
                // end of this method.
                if (i == 0) {
                    customView.setTextSize(tabSelectedTextSize);
                    customView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    customView.setTextSize(tabUnselectedTextSize);
                    customView.setTypeface(Typeface.DEFAULT);
                }
                tab.setCustomView(customView);
                tabLayout.addTab(tab);
            }
            // Tab selection moves the pager, and the page listener below selects the matching tab,
            // keeping the two in step in both directions. The listener also swaps text size and
            // weight between the selected and unselected styles.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Every tab added above has a TextView custom view, so the null branch only
                    // logs and returns.
                    TextView customView = (TextView) tab.getCustomView();
                    if (customView == null) {
                        Log.d(TAG, "onTabSelected() called with: tab = [" + tab + "]");
                        return;
                    }
                    customView.setTextSize(tabSelectedTextSize);
                    customView.setTypeface(Typeface.DEFAULT_BOLD);
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    TextView customView = (TextView) tab.getCustomView();
                    if (customView == null) {
                        Log.d(TAG, "onTabUnselected() called with: tab = [" + tab + "]");
                        return;
                    }
                    customView.setTextSize(tabUnselectedTextSize);
                    customView.setTypeface(Typeface.DEFAULT);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // getTabAt returns null for a position with no tab, for example a pager with
                    // more pages than tabs. In that case the tab row is left unchanged.
                    TabLayout.Tab tab = tabLayout.getTabAt(position);
                    if (tab == null) {
                        return;
                    }
                    tabLayout.selectTab(tab);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // The adapter uses the child fragment manager, so its pages belong to this fragment rather
        // than to the activity.
        pagerAdapter = new TrainingPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    private void showPrivacyDialog(String id) {
        Log.d(TAG, "showPrivacyProtocolUpdateDialog() called");
        PrivacyProtocolUpdateDialog dialog = PrivacyProtocolUpdateDialog.newInstance();
        // The dialog's boolean result goes to onPrivacyAnswered, which also dismisses the dialog.
        dialog.setActionCallback(result -> {
            onPrivacyAnswered(dialog, id, result);
        });
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * Any earlier upgrade dialog is dismissed first, so only one exists. The cancellable flag
     * comes from the update strategy in checkUpgrade.
     */
    private void showUpgradeDialog(String url, String description, boolean cancellable) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new ApkUpgradeDialog(activity);
        dialog.setDescription(description);
        dialog.setDialogCancelable(cancellable);
        dialog.setOnCancelListener((dialog, view) -> {
            onUpgradeCancelled(dialog, view);
        });
        dialog.setPositiveButton((dialog, view) -> {
            onUpgradeConfirmed(url, dialog, view);
        });
        dialog.show();
    }

    private void downloadApk(String url) {
        // Each UI-facing callback is wrapped in runOnUiThread, so dialog updates happen on the
        // main thread whatever thread AppUpdater calls from. All of them work on the current
        // upgrade dialog and do nothing once it is null.
        AppUpdater.startUpdate(activity, url, new AppUpdater.UpdateListener() {
            @Override
            public void onDownloadStart() {
                activity.runOnUiThread(() -> {
                    showDownloadingButton();
                });
            }

            private void showDownloadingButton() {
                if (dialog != null) {
                    dialog.setBtnText("下载中");
                }
            }

            @Override
            public void onDownloadProgress(int progress, int loadedBytes, int totalBytes) {
                activity.runOnUiThread(() -> {
                    updateDownloadProgress(progress);
                });
            }

            private void updateDownloadProgress(int progress) {
                if (dialog != null) {
                    dialog.setProgress(progress);
                }
            }

            @Override
            public void onDownloadComplete() {

            }

            @Override
            public void onDownloadError() {
                activity.runOnUiThread(() -> {
                    // On a download error the upgrade dialog is closed, and the popup chain is not
                    // continued.
                    dismissDownloadDialog();
                });
            }

            private void dismissDownloadDialog() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onInstallStart() {

            }
        });
    }

    private void showCityLocationDialog(LocationDataBean cache) {
        // Needs a cached location and no city dialog already showing. Clearing
        // hasRequestedEnterPopup makes either button's resetDialogs call request the app-enter
        // popup again after the choice.
        if (cache != null && (locationDialog == null || !locationDialog.isShowing())) {
            AppConfig.hasRequestedEnterPopup = false;
            locationDialog = new MyAlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle("城市定位")
                    .setMessage("当前城市定位为" + cache.getCity() + "，是否切换至该城市")
                    .setNegativeButton("取消", (dialog, view) -> {
                        onCityLocateCancelled(dialog, view);
                    })
                    .setPositiveButton("确认", (dialog, view) -> {
                        onCitySwitchConfirmed(cache, dialog, view);
                    }).build();
            locationDialog.show();
        }
    }

    /**
     * The city views are refreshed first, so a city just set by the caller appears before any
     * popup. Each closed dialog reference is nulled, and the app-enter popup is requested only
     * once per flag reset.
     */
    private void resetDialogs() {
        updateCityViews();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
            locationDialog = null;
        }

        if (!AppConfig.hasRequestedEnterPopup) {
            AppConfig.hasRequestedEnterPopup = true;
            fetchPopupInfo("app_enter", LocationHelper.getInstance().getLocationCodeIfPermitted(activity));
        }
    }
}
