/*
 * Shows one gym's detail page, fetched by the code passed to start, and lets the user buy a
 * membership package, collect the gym, share it and open related web pages. onCreate binds the
 * views, builds the banner and package list in initView, wires clicks in bindListeners, then fires
 * the detail, manager and collect-state requests from loadData, whose callbacks fill the views and
 * shared fields such as gym, managerPhone and isCollected. The selection indices set by the
 * package adapter drive refreshPrice, placeOrder and isWalletRechargeSelected. Fullscreen video,
 * app bar collapse and orientation changes toggle visibility of the same views, so their
 * visibility rules overlap.
 */
package com.torrono.mobile.health.module.mine.gym;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.GymBean;
import com.torrono.mobile.health.bean.LocationDataBean;
import com.torrono.mobile.health.bean.event.GymUserOperateEvent;
import com.torrono.mobile.health.bean.event.LocationRefreshEvent;
import com.torrono.mobile.health.bean.request.CollectArticleRequestBean;
import com.torrono.mobile.health.bean.request.GetGymDetailRequest;
import com.torrono.mobile.health.bean.request.GetGymManagerRequest;
import com.torrono.mobile.health.bean.request.GetGymPeopleNumRequestBean;
import com.torrono.mobile.health.bean.request.PlaceOrderRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.CheckResultResponseBean;
import com.torrono.mobile.health.bean.response.GymManagerBean;
import com.torrono.mobile.health.bean.response.MallProductBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.component.dialog.ShareDialog;
import com.torrono.mobile.health.component.recyclerview.decoration.LinearDividerItemDecoration;
import com.torrono.mobile.health.dynamic2.activity.MediaPreviewActivity;
import com.torrono.mobile.health.module.ContentEmptyActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.BigDecimalUtils;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.MoneyUtil;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.web.WebActivity;
import com.torrono.mobile.module.views.banner.Banner;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import app.banner.VideoImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import app.community.CoordinateConverter;
import app.community.GeoPoint;
import app.gym.list.GymMapBean;
import app.pay.PayHelper;

import java.util.ArrayList;
import java.util.List;

import location.LocationHelper;
import location.LocationPermissionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfflineGymDetailActivity extends BaseActivity {

    @BindView(R.id.appbar)
    public AppBarLayout mAppBarLayout;
    @BindView(com.torrono.tv.lib.utils.R.id.toolbar_title)
    public Toolbar currentToolbar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.view_bar_bg)
    public View viewBarBg;
    @BindView(R.id.ivBack)
    public ImageView ivBack, ivShare, ivCollect, ivGymGuide, ivGymConnection, ivGymVr, ivGymDevice;
    @BindView(R.id.ivBackOffline)
    ImageView ivBackOffline;
    @BindView(R.id.tv_gym_notice)
    public TextView tvGymNotice;
    @BindView(R.id.txt_name)
    public TextView txtName;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.rb_score)
    public RatingBar rbScore;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_distance)
    public TextView tvDistance;
    @BindView(R.id.tv_locate)
    public TextView tvLocate;
    @BindView(R.id.ll_order_licence)
    public LinearLayout llOrderLicence, llLicenceNotice, llLicenceContinue, llLicenceRecharge;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.rl_other_wrapper)
    public RelativeLayout rlOtherWrapper;
    @BindView(R.id.rv_list)
    public LRecyclerView rvList;
    @BindView(R.id.ll_gym_order_bottom)
    public LinearLayout llGymOrderBottom;
    @BindView(R.id.noDataView)
    public LinearLayout noDataView;
    @BindView(R.id.tv_total_price)
    public TextView tvTotalPrice, tvDiscountPrice, tvOrder, tvPeopleNum;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.tvTittleOffline)
    TextView tvTittleOffline;
    @BindView(R.id.cb_licence)
    public CheckBox cbLicence;
    @BindView(R.id.tv_licence_vip)
    public TextView tvLicenceVip;
    /**
     * Loads banner pages, including a video page, and reports play state and fullscreen requests
     * back through listeners set in initView. onAppBarOffset, onPause, onBackPressed and
     * releaseBanner also drive its playback.
     */
    private VideoImageLoader bannerController;
    /**
     * Rebuilt from scratch on each successful detail load. When a valid usage video exists its URL
     * is entry 0, followed by the parsed detail images. openImagePreview copies this list.
     */
    private ArrayList<String> bannerUrls;
    /**
     * Mirrors the video's fullscreen state so that app bar collapse and playback resume do not
     * fight a fullscreen video.
     */
    private boolean isFullScreen;
    /**
     * Index of the chosen package group in skuAdapter, with -1 meaning nothing is chosen.
     * onSkuSelected sets it together with selectedSkuIndex.
     */
    private int selectedGroupIndex = -1;
    private int selectedSkuIndex = -1;
    /**
     * True between onResume and onPause. It gates the reload in onMessageEvent, so a sticky
     * location event delivered while paused does not trigger a request.
     */
    private boolean isResumed = false;

    private GymSkuAdapter skuAdapter;

    /**
     * Stays null until the first successful detail response. Every click handler that reads gym
     * checks for null first.
     */
    private GymBean gym;
    private String gymCode;

    /**
     * Distance reported by the server for this gym. updateDistance2 re-reads it, and it is also
     * passed to the map screen.
     */
    private float distance;
    /**
     * The gym coordinates come from the "lng,lat" coordinate text, and the current ones from the
     * cached location. All four stay 0.0 when their source is missing.
     */
    private double gymLat, gymLng, currentLng, currentLat;

    /**
     * Filled only by a successful loadGymManager response. While it and managerWeChat are still
     * null, the notice popup hides its call and copy buttons.
     */
    private String managerPhone;
    private String managerWeChat;
    /**
     * App bar collapse fraction clamped to 0..1 by onAppBarOffset. setCollected reads it so the
     * collect icon matches the current bar state.
     */
    private float collapseRatio;
    private boolean isCollected;


    /**
     * Built on the first share tap and reused afterwards, so later shares keep the title and URL
     * of that first build.
     */
    private ShareDialog shareDialog;
    private Dialog noticeDialog;

    /**
     * Requests the gym by gymCode and fills the page from the response. loadData calls it at
     * creation, and onMessageEvent calls it again after a location refresh, so every step must
     * cope with running twice over the same views.
     */
    private void loadGymDetail() {
        showDefaultLoading();

        GetGymDetailRequest request = new GetGymDetailRequest();
        request.setAppCode(AppConfig.appCode);
        request.setCode(gymCode);
        boolean isGpsEnabled = LocationHelper.getInstance().isGpsEnabled(this);
        boolean hasLocationPermission = LocationHelper.getInstance().hasLocationPermission(this);
        // Coordinates are sent only when a cached location exists and both GPS and permission are
        // available. Otherwise the request carries no position, and the distance comes from
        // whatever the server computes without one.
        if (LocationHelper.getInstance().getCachedLocation() != null && isGpsEnabled && hasLocationPermission) {
            request.setCityCode(LocationHelper.getInstance().getCachedLocation().getCode());
            request.setLon(LocationHelper.getInstance().getCachedLocation().getGCJ02Lng() + "");
            request.setLat(LocationHelper.getInstance().getCachedLocation().getGCJ02Lat() + "");
        }
        HealthApi2.getInstance().getGymDetail(request, new HealthApi2.ResultCallback<BaseResponseBean<GymBean>>() {
            @Override
            public void success(BaseResponseBean<GymBean> baseResponseBean) {
                hideLoading();
                // A non-zero code or missing data only hides the loading indicator. The page keeps
                // whatever it showed before.
                if (baseResponseBean.getCode() == 0 && baseResponseBean.getData() != null) {
                    gym = baseResponseBean.getData();
                    if (gym != null) {
                        mTvTitle.setText(gym.getName());

                        // This check runs before the offline check, so the in-store head count is
                        // requested even for an offline gym.
                        if (!TextUtils.isEmpty(gym.getViewId())) {
                            loadPeopleNum();//在店人数接口
                        }
                        // An offline gym shows only its name and the no-data view, and the order
                        // bar is hidden. None of the detail, banner or package steps below run in
                        // that case.
                        if (TextUtils.equals("offline", gym.getStatus())) {
                            tvTittleOffline.setText(gym.getName());
                            llGymOrderBottom.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                        } else {
                            txtName.setText(gym.getName());

                            rbScore.setRating(gym.getScore());
                            tvScore.setText(gym.getScore() + " 分");

                            // Default status when no trade hours exist: open status "X" gives "X |
                            // 7*24小时营业", and an empty open status gives just the 24/7 text.
                            tvStatus.setText(TextUtils.isEmpty(gym.getOpenStatus()) ? "7*24小时营业" : gym.getOpenStatus() + " | " + "7*24小时营业");
                            //营业时间
                            GymBean.ExtraBean extraBean = gym.getExtra();
                            if (extraBean != null) {
                                String gymTradeStartTime = extraBean.getGym_trade_start_time();
                                String gymTradeEndTime = extraBean.getGym_trade_end_time();
                                if (!TextUtils.isEmpty(gymTradeStartTime) && !TextUtils.isEmpty(gymTradeEndTime)) {
                                    // Trimming happens only when both times exceed five
                                    // characters. For example "09:00:00" and "22:00:00" become
                                    // "09:00" and "22:00". If only one is long, both are shown as
                                    // received.
                                    if (gymTradeStartTime.length() > 5 && gymTradeEndTime.length() > 5) {
                                        gymTradeStartTime = gymTradeStartTime.substring(0, 5);
                                        gymTradeEndTime = gymTradeEndTime.substring(0, 5);
                                    }
                                    // With open status "X" and the times above, the text becomes
                                    // "X | 每日09:00 - 22:00".
                                    tvStatus.setText(TextUtils.isEmpty(gym.getOpenStatus()) ? String.format("每日%s - %s", gymTradeStartTime, gymTradeEndTime) : gym.getOpenStatus() + " | " + String.format("每日%s - %s", gymTradeStartTime, gymTradeEndTime));
                                } else {
                                    tvStatus.setText(TextUtils.isEmpty(gym.getOpenStatus()) ? "7*24小时营业" : gym.getOpenStatus() + " | " + "7*24小时营业");
                                }
                            } else {
                                tvStatus.setText(TextUtils.isEmpty(gym.getOpenStatus()) ? "7*24小时营业" : gym.getOpenStatus() + " | " + "7*24小时营业");
                            }
                            tvAddress.setText(gym.getAddress());

                            if (TextUtils.isEmpty(gym.getNotice())) {
                                tvGymNotice.setVisibility(View.GONE);
                            } else {
                                tvGymNotice.setVisibility(View.VISIBLE);
                                tvGymNotice.setText(gym.getNotice());
                            }

                            distance = gym.getDistance();

                            // A new list is created each time, so a reload replaces the banner
                            // pages instead of appending duplicates.
                            bannerUrls = new ArrayList<>();
                            if (!TextUtils.isEmpty(gym.getUsageVideo())) {
                                MallProductBean.VideoAndThumbBean videoAndThumbBean = MallProductBean.VideoAndThumbBean.objectFromJson(gym.getUsageVideo());
                                // The video is added only when its JSON parses and reports itself
                                // valid. Its thumbnail, prefixed with the CDN base, becomes the
                                // video page's cover.
                                if (videoAndThumbBean != null && videoAndThumbBean.isValid()) {
                                    String url = AppConfig.cdnResourceUrl + videoAndThumbBean.getThumb();
                                    Log.i("OfflineGymDetailActivit", url);
                                    bannerController.setCoverUrl(url);
                                    Log.i("OfflineGymDetailActivit", videoAndThumbBean.getUrl());
                                    bannerUrls.add(videoAndThumbBean.getUrl());
                                }
                            }

                            if (!TextUtils.isEmpty(gym.getDetailImage())) {
                                List<String> recommendImageList = ContentUtils.parseMobileImageUrls(gym.getDetailImage());
                                if (recommendImageList.size() != 0) {
                                    Log.i("OfflineGymDetailActivit", "recommendImageList : " + recommendImageList.size());
                                    bannerUrls.addAll(recommendImageList);
                                }
                            }

                            Log.i("OfflineGymDetailActivit", "bannerList : " + bannerUrls.size());
                            if (bannerUrls.size() > 0) {
                                // The off-screen page limit equals the page count, so with four
                                // URLs all four pages stay attached while swiping.
                                banner.setOffscreenPageLimit(bannerUrls.size());
                                banner.setImages(bannerUrls);
                                banner.start();
                            }

                            // Hands the package groups to the adapter. Selection indices are not
                            // reset here.
                            refreshSkuList();

                            // Uses the raw getLng/getLat values, not the GCJ02 ones sent in the
                            // request. These are what the map screen receives as the current
                            // position.
                            LocationDataBean locationDataBean = LocationHelper.getInstance().getCachedLocation();
                            if (locationDataBean != null) {
                                currentLng = locationDataBean.getLng();
                                currentLat = locationDataBean.getLat();
                            }

                            if (!TextUtils.isEmpty(gym.getCoordinate())) {
                                // For example "113.9,22.5" gives gymLng 113.9 and gymLat 22.5. Any
                                // other number of parts leaves the previous values in place.
                                String[] arraysCoordinate = gym.getCoordinate().split(",");
                                if (arraysCoordinate != null && arraysCoordinate.length == 2) {
                                    gymLat = Double.parseDouble(arraysCoordinate[1]);
                                    gymLng = Double.parseDouble(arraysCoordinate[0]);
                                }
                            }
                            // Runs last because it needs gym to be set.
                            updateDistance2();
                        }
                    }
                }
            }

            @Override
            public void failure(String errMsg) {
                hideLoading();
                showToastMessage("数据获取失败！");
            }
        });
    }

    /**
     * Fetches the manager's phone and managerWeChat for the notice popup. A failure is ignored and
     * leaves both null.
     */
    private void loadGymManager() {
        GetGymManagerRequest gymManagerRequest = new GetGymManagerRequest();
        gymManagerRequest.setAppCode(AppConfig.appCode);
        gymManagerRequest.setGymCode(gymCode);
        HealthApi2.getInstance().getGymManager(gymManagerRequest, new HealthApi2.ResultCallback<BaseResponseBean<GymManagerBean>>() {
            @Override
            public void success(BaseResponseBean<GymManagerBean> baseResponseBean) {
                if (null != baseResponseBean && null != baseResponseBean.getData()) {
                    managerPhone = baseResponseBean.getData().getPhone();
                    managerWeChat = baseResponseBean.getData().getWeChat();
                }
            }

            @Override
            public void failure(String errMsg) {
                // do nothing
            }
        });
    }

    /**
     * Returns the package at the two selection indices. It returns null when either index is still
     * -1 or the group, or its package list, is missing.
     */
    private GymBean.GymSkuBean getSelectedSku() {
        if (selectedGroupIndex >= 0 && selectedSkuIndex >= 0
                && skuAdapter.getItem(selectedGroupIndex) != null
                && skuAdapter.getItem(selectedGroupIndex).getSkus() != null
                && skuAdapter.getItem(selectedGroupIndex).getSkus().get(selectedSkuIndex) != null) {
            return skuAdapter.getItem(selectedGroupIndex).getSkus().get(selectedSkuIndex);
        }
        return null;
    }

    /**
     * Sends the selected package to PayHelper. It does nothing when no package is selected.
     * onOrderClick has already checked the selection and the licence checkbox.
     */
    private void placeOrder() {
        GymBean.GymSkuBean selectedSku = getSelectedSku();
        if (selectedSku == null) {
            return;
        }
        PlaceOrderRequest request = new PlaceOrderRequest();
        request.setSkuCode(selectedSku.getCode());
        request.setGymCode(gymCode);
        request.setAppCode(AppConfig.appCode);
        request.setClientId(AppConfig.userId);
        // Auto-renewing packages are ordered as "month_auto". All others send an empty order type.
        request.setOrderType(selectedSku.isAutoContinue() ? "month_auto" : "");

        // A group whose vipType is wallet_recharge goes through the recharge payment. Any other
        // group goes through gym payment, which receives the wallet flag and both prices.
        if (isWalletRechargeSelected()) {
            PayHelper.getInstance().payRecharge(this, request);
        } else {
            PayHelper.getInstance().payGym(this, request, selectedSku.isWalletPaySupported(), selectedSku.getWalletPrice(), selectedSku.getPrice());
        }
    }

    /**
     * Opens GymMapActivity with the gym's name and address, its coordinates after
     * CoordinateConverter.convert, the server distance and the current position. It does nothing
     * before the detail has loaded.
     */
    private void openGymMap(LocationDataBean locationDataBean) {
        if (gym != null) {
            GymMapBean gymMapBean = new GymMapBean();
            gymMapBean.setName(gym.getName());
            gymMapBean.setAddress(gym.getAddress());

            GeoPoint p = CoordinateConverter.convert(gymLat, gymLng);

            gymMapBean.setLat(p.getLatitude());
            gymMapBean.setLng(p.getLongitude());
            gymMapBean.setDistance(distance);
            gymMapBean.setCurrentLat(currentLat);
            gymMapBean.setCurrentLng(currentLng);
            GymMapActivity.start(this, gymMapBean);
        }
    }

    /**
     * Starts three independent requests. Their callbacks may arrive in any order, and each updates
     * its own fields.
     */
    private void loadData() {
        loadGymDetail();
        loadGymManager();
        //检查收藏状态
        checkCollect();
    }

    /**
     * Must run after ButterKnife.bind in onCreate, since every view referenced here comes from
     * that binding.
     */
    private void bindListeners() {
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) ->
                onAppBarOffset(appBarLayout, verticalOffset)
        );

        ivBack.setOnClickListener(v -> onBackClick(v));
        ivBackOffline.setOnClickListener(v -> onBackOfflineClick(v));
        ivShare.setOnClickListener(v -> onShareClick(v));
        ivGymGuide.setOnClickListener(v -> openGuide(v));
        ivGymConnection.setOnClickListener(v -> openContactManager(v));
        ivGymVr.setOnClickListener(v -> openVrShow(v));
        ivGymDevice.setOnClickListener(v -> openFacilities(v));
        tvGymNotice.setOnClickListener(v -> showNotice(v));
        tvOrder.setOnClickListener(v -> onOrderClick(v));
        tvLocate.setOnClickListener(v -> onLocateClick(v));
        tvLicenceVip.setOnClickListener(v -> onVipClick(v));
        llLicenceContinue.setOnClickListener(v -> onContinueClick(v));
        llLicenceRecharge.setOnClickListener(v -> onRechargeClick(v));
        llLicenceNotice.setOnClickListener(v -> onNoticeClick(v));
    }

    /**
     * Applies the same guard as getSelectedSku, but decides by the selected group's vipType rather
     * than by the package itself.
     */
    private boolean isWalletRechargeSelected() {
        if (selectedGroupIndex >= 0 && selectedSkuIndex >= 0
                && skuAdapter.getItem(selectedGroupIndex) != null
                && skuAdapter.getItem(selectedGroupIndex).getSkus() != null
                && skuAdapter.getItem(selectedGroupIndex).getSkus().get(selectedSkuIndex) != null) {
            return "wallet_recharge".equals(skuAdapter.getItem(selectedGroupIndex).getVipType());
        }
        return false;
    }

    /**
     * Opens the facilities web page. The query is built the same way as in onShareClick, openGuide
     * and openContactManager, with only the hash path differing.
     */
    private void openFacilities(View v) {
        if (gym != null) {
            StringBuffer tmpUrl = new StringBuffer();
            LocationDataBean locationDataBean = LocationHelper.getInstance().getCachedLocation();
            // orderType is "month" for VIP users and "free" otherwise. Without a cached location,
            // cityCode, lon and lat are sent empty.
            WebActivity.startWithUrl(this, tmpUrl.append(AppConfig.healthResourceUrl).append("vueWeb/gym.html#/facilities")
                    .append("?userId=").append(AppConfig.userId)
                    .append("&orderType=").append(AppConfig.isVip() ? "month" : "free")
                    .append("&sourceCode=").append(pageName)
                    .append("&sourceType=").append("column")
                    .append("&code=").append(gym.getCode())
                    .append("&cityCode=").append(locationDataBean == null ? "" : locationDataBean.getCode())
                    .append("&lon=").append(locationDataBean == null ? "" : locationDataBean.getGCJ02Lng())
                    .append("&lat=").append(locationDataBean == null ? "" : locationDataBean.getGCJ02Lat())
                    .toString());
        }
    }

    private void showNotice(View v) {
        showNoticePopup();
    }

    /**
     * The selection is checked before the licence checkbox, so a user who has chosen nothing sees
     * the package prompt first.
     */
    private void onOrderClick(View v) {
        if (selectedGroupIndex < 0 || selectedSkuIndex < 0) {
            showToastMessage("请选择需要购买的套餐哦~");
        } else {
            if (cbLicence.isChecked()) {//是否选择复选框
                placeOrder();
            } else {
                showToastMessage("请先阅读并勾选协议");
            }
        }
    }

    /**
     * Missing location, permission or GPS starts the location setup instead of the map. Once
     * location arrives, the sticky LocationRefreshEvent reloads the detail.
     */
    private void onLocateClick(View v) {
        LocationDataBean locationDataBean = LocationHelper.getInstance().getCachedLocation();
        if (locationDataBean == null
                || !LocationHelper.getInstance().hasLocationPermission(this)
                || !LocationHelper.getInstance().isGpsEnabled(this)) {
            LocationPermissionHelper.getInstance().initLocation(this);
        } else {
            openGymMap(locationDataBean);
        }
    }

    /**
     * Opens a web page by a fixed activity code through WebActivity.startWithCode. The three
     * licence handlers below follow the same pattern with their own codes.
     */
    private void onVipClick(View v) {
        String activityCode = "AfZtFrQF";
        WebActivity.startWithCode(this, activityCode);
    }

    private void onContinueClick(View v) {
        String activityCode = "ZFtZzByn";
        WebActivity.startWithCode(this, activityCode);
    }

    private void onRechargeClick(View v) {
        String activityCode = "caMMNJyc";
        WebActivity.startWithCode(this, activityCode);
    }

    private void onNoticeClick(View v) {
        String activityCode = "QxHXajGM";
        WebActivity.startWithCode(this, activityCode);
    }

    /**
     * Derives collapse progress from the offset and uses it to fade the title and bar background
     * and to switch icon variants.
     */
    private void onAppBarOffset(AppBarLayout appBarLayout, int verticalOffset) {
        int scrollRange = appBarLayout.getTotalScrollRange();
        float rate = Math.abs(verticalOffset) / (float) scrollRange;

        // Past 80% collapse the video pauses, unless it is fullscreen. Every other offset calls
        // resumePlayback.
        if (rate > 0.8f && !isFullScreen) {
            bannerController.pausePlayback();
        } else {
            bannerController.resumePlayback();
        }

        // Doubling makes the bar fully opaque at half collapse. With scroll range 400 and offset
        // -100, rate is 0.25 and the ratio 0.5. With offset -300 the ratio is 1.5, clamped to 1.
        collapseRatio = rate * 2;
        collapseRatio = collapseRatio > 1 ? 1 : collapseRatio;
        mTvTitle.setAlpha(collapseRatio);
        viewBarBg.setAlpha(collapseRatio);

        // Icons switch to level 1 once the ratio reaches 0.5.
        ivBack.setImageLevel(collapseRatio < 0.5 ? 0 : 1);
        ivShare.setImageLevel(collapseRatio < 0.5 ? 0 : 1);
        // Collected always shows level 1. Otherwise level 0 applies above half collapse and level
        // 2 at or below it, matching setCollected.
        ivCollect.setImageLevel(isCollected ? 1 : (collapseRatio > 0.5 ? 0 : 2));
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onBackOfflineClick(View v) {
        finish();
    }

    private void onShareClick(View v) {
        if (gym != null) {
            StringBuffer tmpUrl = new StringBuffer();
            LocationDataBean locationDataBean = LocationHelper.getInstance().getCachedLocation();
            // The returned string is discarded. tmpUrl itself keeps the built text and is read
            // again when the dialog is shown.
            tmpUrl.append(AppConfig.healthResourceUrl).append("vueWeb/gym.html#/")
                    .append("?userId=").append(AppConfig.userId)
                    .append("&orderType=").append(AppConfig.isVip() ? "month" : "free")
                    .append("&sourceCode=").append(pageName)
                    .append("&sourceType=").append("column")
                    .append("&code=").append(gym.getCode())
                    .append("&cityCode=").append(locationDataBean == null ? "" : locationDataBean.getCode())
                    .append("&lon=").append(locationDataBean == null ? "" : locationDataBean.getGCJ02Lng())
                    .append("&lat=").append(locationDataBean == null ? "" : locationDataBean.getGCJ02Lat())
                    .toString();
            // The share title embeds the gym name. The description text is fixed.
            String title = String.format("我在身材有道%s运动健身，一起来健身吧~", gym.getName());
            String content = "月付制，7*24H营业，无隐形消费";
            Log.i("OfflineGymDetailActivit", "img0 : " + ContentUtils.getFirstMobileImageUrl(gym.getImageUrl()));//网络图片
            String imgUrl = ContentUtils.getFirstMobileImageUrl(gym.getImageUrl());
            showShareDialog(title, tmpUrl.toString(), content, imgUrl, "");
        }
    }

    private void openGuide(View v) {
        if (gym != null) {
            StringBuffer tmpUrl = new StringBuffer();
            LocationDataBean locationDataBean = LocationHelper.getInstance().getCachedLocation();
            WebActivity.startWithUrl(this, tmpUrl.append(AppConfig.healthResourceUrl).append("vueWeb/gym.html#/guide")
                    .append("?userId=").append(AppConfig.userId)
                    .append("&orderType=").append(AppConfig.isVip() ? "month" : "free")
                    .append("&sourceCode=").append(pageName)
                    .append("&sourceType=").append("column")
                    .append("&code=").append(gym.getCode())
                    .append("&cityCode=").append(locationDataBean == null ? "" : locationDataBean.getCode())
                    .append("&lon=").append(locationDataBean == null ? "" : locationDataBean.getGCJ02Lng())
                    .append("&lat=").append(locationDataBean == null ? "" : locationDataBean.getGCJ02Lat())
                    .toString());
        }
    }

    private void openContactManager(View v) {
        if (gym != null) {
            StringBuffer tmpUrl = new StringBuffer();
            LocationDataBean locationDataBean = LocationHelper.getInstance().getCachedLocation();
            WebActivity.startWithUrl(this, tmpUrl.append(AppConfig.healthResourceUrl).append("vueWeb/gym.html#/contactManager")
                    .append("?userId=").append(AppConfig.userId)
                    .append("&orderType=").append(AppConfig.isVip() ? "month" : "free")
                    .append("&sourceCode=").append(pageName)
                    .append("&sourceType=").append("column")
                    .append("&code=").append(gym.getCode())
                    .append("&cityCode=").append(locationDataBean == null ? "" : locationDataBean.getCode())
                    .append("&lon=").append(locationDataBean == null ? "" : locationDataBean.getGCJ02Lng())
                    .append("&lat=").append(locationDataBean == null ? "" : locationDataBean.getGCJ02Lat())
                    .toString());
        }
    }

    private void openVrShow(View v) {
        if (gym == null) {
            return;
        }
        if (TextUtils.isEmpty(gym.getVrUrl())) {
            ContentEmptyActivity.start(this, "门店VR展示", "暂无门店VR展示");
        } else {
            WebActivity.startWithTag(this, gym.getVrUrl(), "门店VR展示", "mb_gym_vr_column");
        }
    }

    /**
     * Opens the media preview with the banner list at the tapped position.
     */
    private void openImagePreview(int position) {
        ArrayList<String> list = new ArrayList<>();
        list.addAll(bannerUrls);
        // 第一项是视频，预览时去掉
        if (!TextUtils.isEmpty(gym.getUsageVideo())) {
            list.remove(0);
        }
        MediaPreviewActivity.start(activity, list, position);
    }

    /**
     * Called by the banner controller when the video enters or leaves fullscreen. The flag is
     * stored before the layout changes so that onPlayStateChanged and onAppBarOffset see it.
     */
    private void onFullScreenChanged(boolean isFull) {
        isFullScreen = isFull;
        startFullScreen(isFull);
    }

    private void onSkuSelected(int groupIndex, int skuIndex) {
        selectedGroupIndex = groupIndex;
        selectedSkuIndex = skuIndex;
        refreshPrice();
    }


    /**
     * Shows the notice in a full-width dialog anchored to the bottom. Any notice dialog already
     * showing is dismissed first, so repeated taps do not stack dialogs.
     */
    @SuppressLint("CheckResult")
    private void showNoticePopup() {
        if (gym != null && !TextUtils.isEmpty(gym.getNotice())) {
            if (null != noticeDialog && noticeDialog.isShowing()) {
                noticeDialog.dismiss();
                noticeDialog = null;
            }
            final View contentView = LayoutInflater.from(this).inflate(R.layout.popup_gym_notice, null);

            final TextView tvNotice = contentView.findViewById(R.id.tv_notice);
            tvNotice.setText(gym.getNotice());
            contentView.findViewById(R.id.iv_close).setOnClickListener(this::dismissNotice);
            // An empty value or the literal text "null" hides the call button, and the check below
            // does the same for the copy button.
            if (!TextUtils.isEmpty(managerPhone) && !"null".equalsIgnoreCase(managerPhone)) {
                contentView.findViewById(R.id.tv_call_manager).setVisibility(View.VISIBLE);
            } else {
                contentView.findViewById(R.id.tv_call_manager).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(managerWeChat) && !"null".equalsIgnoreCase(managerWeChat)) {
                contentView.findViewById(R.id.tv_copy_wechat).setVisibility(View.VISIBLE);
            } else {
                contentView.findViewById(R.id.tv_copy_wechat).setVisibility(View.GONE);
            }

            contentView.findViewById(R.id.tv_call_manager).setOnClickListener(this::showCallDialog);
            contentView.findViewById(R.id.tv_copy_wechat).setOnClickListener(this::copyWeChat);

            // The window is sized and positioned after setContentView, and only then is the dialog
            // shown.
            noticeDialog = new Dialog(this, R.style.CustomDialog);
            noticeDialog.setContentView(contentView);
            final Window gymPopupWindow = noticeDialog.getWindow();
            gymPopupWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gymPopupWindow.setGravity(Gravity.BOTTOM);
            final WindowManager.LayoutParams layoutParams = noticeDialog.getWindow().getAttributes();
            noticeDialog.getWindow().setAttributes(layoutParams);
            gymPopupWindow.setWindowAnimations(R.style.DialogWindowType);

            noticeDialog.show();
        }
    }

    /**
     * Clears the reference so that showNoticePopup builds a fresh dialog next time.
     */
    private void dismissNotice(View view) {
        noticeDialog.dismiss();
        noticeDialog = null;
    }

    /**
     * Asks for confirmation with the manager's phone number in the message. Confirming calls
     * callManager, and cancel only closes the dialog.
     */
    private void showCallDialog(View v) {
        ActionDialog.Builder builder = new ActionDialog.Builder(this);
        builder.setAction("确定呼叫 " + managerPhone + " ？", (dialog, which) -> callManager(dialog, which));
        builder.setCancelButton("取消", (dialog, which) -> dialog.dismiss());
        builder.build().show();
    }

    /**
     * Closes the confirmation dialog, then dials managerPhone through MoneyUtil.dialPhone.
     */
    private void callManager(Dialog dialog, View which) {
        dialog.dismiss();
        new RxPermissions(this);
        MoneyUtil.dialPhone(this, managerPhone);
    }

    /**
     * Copies managerWeChat to the clipboard as plain text with no label and confirms with a toast.
     */
    private void copyWeChat(View v) {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, managerWeChat));
        showToastMessage("已复店长微信号");
    }

    /**
     * collected is the state captured when setCollected bound this listener, so a tap always
     * requests the opposite.
     */
    private void onCollectClick(final boolean collected, View v) {
        toggleCollect(!collected);
    }

    /**
     * Switches the header between fullscreen video and the normal collapsing layout. It acts only
     * when the app bar and its first child's layout params exist.
     */
    private void startFullScreen(boolean isFull) {
        Log.d("OfflineGymDetailActivit", "startFullScreen() called with: isFull = [" + isFull + "]");
        AppBarLayout appBarLayout = mAppBarLayout;
        View appBarChildAt = null;
        AppBarLayout.LayoutParams params = null;
        if (appBarLayout != null) {
            appBarChildAt = appBarLayout.getChildAt(0);
            params = (AppBarLayout.LayoutParams) appBarChildAt.getLayoutParams();
        }

        if (appBarChildAt != null && params != null) {
            // Fullscreen hides the info area, back button, order bar, licence row and toolbar, and
            // stops banner paging so swipes stay on the video.
            if (isFull) {
                rlOtherWrapper.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                llGymOrderBottom.setVisibility(View.GONE);
                llOrderLicence.setVisibility(View.GONE);
                // Clearing the scroll flags stops the header from collapsing while fullscreen.
                params.setScrollFlags(0);
                currentToolbar.setVisibility(View.GONE);
                banner.setViewPagerIsScroll(false);
                ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
                // Sets the banner height to the screen width, making the video area square.
                layoutParams.height = getResources().getDisplayMetrics().widthPixels;
                banner.setLayoutParams(layoutParams);
            } else {
                rlOtherWrapper.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.VISIBLE);
                llGymOrderBottom.setVisibility(View.VISIBLE);
                // 刷新订单底栏金额
                refreshPrice();
                currentToolbar.setVisibility(View.VISIBLE);
                // Restores scrolling that collapses until the toolbar remains, which is what
                // onAppBarOffset measures.
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                appBarChildAt.setLayoutParams(params);
                banner.setViewPagerIsScroll(true);
                ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
                // The normal banner height is 210dp, converted with SizeUtil.
                layoutParams.height = SizeUtil.dp2px(this, 210.0f);
                banner.setLayoutParams(layoutParams);
            }
        }

    }

    /**
     * Besides updating the icon, this posts a GymUserOperateEvent on every call, including the
     * initial state check. The click listener is rebound with the captured state, so the next tap
     * requests the opposite of collected.
     */
    private void setCollected(boolean collected) {
        // isCollected is read by onAppBarOffset for the icon level.
        isCollected = collected;
        ivCollect.setImageLevel(isCollected ? 1 : (collapseRatio > 0.5 ? 0 : 2));

        GymUserOperateEvent event = new GymUserOperateEvent();
        event.setGymCode(gymCode);
        event.setUserCollectOrRemoveCollect(collected);
        EventBus.getDefault().post(event);

        ivCollect.setOnClickListener((v) -> onCollectClick(collected, v));
    }

    /**
     * Opens the detail page for a gym code, passed as the "code" extra that onCreate reads back.
     */
    public static void start(Context context, String gymCode) {
        Intent intent = new Intent(context, OfflineGymDetailActivity.class);
        intent.putExtra("code", gymCode);
        context.startActivity(intent);
    }

    /**
     * Shows the share dialog. The tag argument is stored as the page tag, and onShareClick passes
     * an empty one.
     */
    private void showShareDialog(String title, String url, String description, String imgUrl, String tag) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog.Builder(this)
                    .setTitle(title)
                    .setUrl(url)
                    .setDescription(description)
                    .setImgUrl(imgUrl)
                    .setPageTag(tag)
                    .builder();
        }
        shareDialog.show();
    }

    @SuppressLint({"DefaultLocale"})
    private void updateDistance2() {
        Log.d("OfflineGymDetailActivit", "updateDistance() called 当前位置信息 currLocation = [" + currentLng + "," + currentLat + "]");
        Log.d("OfflineGymDetailActivit", "updateDistance() called 健身房位置信息 location = [" + gymLng + "," + gymLat + "]");

        distance = gym.getDistance();
        Log.d("OfflineGymDetailActivit", "updateDistance() called mDistance = [ " + distance + "]");
        boolean isGpsEnabled = LocationHelper.getInstance().isGpsEnabled(this);
        boolean hasLocationPermission = LocationHelper.getInstance().hasLocationPermission(this);
        // Missing GPS or permission wins over any distance value, showing the "location
        // unavailable" text.
        if (!isGpsEnabled || !hasLocationPermission) {
            tvDistance.setText("暂时无法获取定位信息");
        } else if (distance <= 0) {
            tvDistance.setText("定位中...");
        } else if (distance < 1000) {
            // Below 1000 the value prints with no decimals, so 850 gives "距您850m".
            tvDistance.setText(String.format("距您%.0fm", distance));
        } else {
            // At 1000 and above the value is divided by 1000, rounded to two places by
            // BigDecimalUtils.roundAwayFromZero and printed with two decimals. For example 2345
            // gives 2.345 before rounding.
            tvDistance.setText(String.format("距您%.2fKm", BigDecimalUtils.roundAwayFromZero(distance / 1000, 2)));
        }
    }

    /**
     * Creates the banner controller and package adapter. It must run before loadData, because the
     * detail callback uses both.
     */
    private void initView() {

        bannerController = new VideoImageLoader();
        banner.setImageLoader(bannerController);
        banner.setIndicatorGravity(6);

        // Auto-play is off, and pages change only by swiping or when video playback stops.
        banner.isAutoPlay(false);

        // A banner tap passes its page position to openImagePreview.
        banner.setOnBannerListener(this::openImagePreview);

        bannerController.setPlayStateListener(new VideoImageLoader.PlayStateListener() {
            @Override
            public void onCompleted() {
                // When the video ends, the normal layout is restored even if it was never
                // fullscreen.
                startFullScreen(false);
            }

            @Override
            public void onPlayStateChanged(boolean playing) {
                // While the video plays, paging and auto-play are off. When it stops, paging
                // returns, and the banner is shown with auto-play restarted only outside
                // fullscreen.
                if (playing) {
                    banner.setViewPagerIsScroll(false);
                    banner.hide();
                    banner.isAutoPlay(false);
                } else {
                    banner.setViewPagerIsScroll(true);
                    if (!isFullScreen) {
                        banner.show();
                        banner.isAutoPlay(false);
                        banner.startAutoPlay();

                    }
                }
            }
        });
        // Fullscreen requests from the video go through onFullScreenChanged, which records the
        // state before changing the layout.
        bannerController.setFullScreenListener(isFull -> onFullScreenChanged(isFull));

        rvList.setLayoutManager(new NoBugLinearLayoutManager(this));
        // The divider is added only when none exists, so it cannot stack.
        if (rvList.getItemDecorationCount() == 0) {
            rvList.addItemDecoration(new LinearDividerItemDecoration(1, SizeUtil.dp2px(this, 12.0f)));
        }
        // Starts with no data. refreshSkuList fills it after the detail loads. A selection reports
        // the group and package indices.
        skuAdapter = new GymSkuAdapter(null);
        skuAdapter.setOnSkuSelectListener((groupIndex, skuIndex) -> onSkuSelected(groupIndex, skuIndex));

        // The LRecyclerView wrapper adds a "no more" footer. Pull-to-refresh is disabled.
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(skuAdapter);

        View foot = LayoutInflater.from(this).inflate(R.layout.view_list_foot_no_more, null);
        mLRecyclerViewAdapter.addFooterView(foot);
        rvList.setAdapter(mLRecyclerViewAdapter);
        rvList.setLoadMoreEnabled(true);
        rvList.setPullRefreshEnabled(false);
    }


    /**
     * Updates the order bar for the selected package. With no selection it hides the licence row.
     */
    private void refreshPrice() {
        GymBean.GymSkuBean gymSkuBean = getSelectedSku();
        if (gymSkuBean != null) {
            // The saving is the line price minus the price, divided by 100. For example 9900 and
            // 6900 give 30.0 and "已优惠30.0元". Zero or a negative saving makes the label invisible
            // but keeps its space.
            float discount = (gymSkuBean.getLinePrice() - gymSkuBean.getPrice()) / 100f;
            if (discount > 0) {
                tvDiscountPrice.setVisibility(View.VISIBLE);
                tvDiscountPrice.setText("已优惠" + discount + "元");
            } else {
                tvDiscountPrice.setVisibility(View.INVISIBLE);
            }
            // The price is shown unscaled, formatted with the pattern ###.##.
            tvTotalPrice.setText(StringUtil.formatNumber(gymSkuBean.getPrice(), "###.##"));
            llOrderLicence.setVisibility(View.VISIBLE);

            // Wallet recharge takes precedence: it shows the recharge notice link even when the
            // package is auto-renewing. Auto-renew alone shows the continue link.
            if (isWalletRechargeSelected()) {
                llLicenceRecharge.setVisibility(View.VISIBLE);
                llLicenceContinue.setVisibility(View.GONE);
            } else if (gymSkuBean.isAutoContinue()) {
                llLicenceRecharge.setVisibility(View.GONE);
                llLicenceContinue.setVisibility(View.VISIBLE);
            } else {
                llLicenceRecharge.setVisibility(View.GONE);
                llLicenceContinue.setVisibility(View.GONE);
            }

        } else {
            llOrderLicence.setVisibility(View.GONE);
        }
    }

    /**
     * Skips silently when the adapter or gym is not yet set.
     */
    private void refreshSkuList() {
        if (skuAdapter != null && gym != null) {
            skuAdapter.setData(gym.getSkuComposeList());
        }

    }


    /**
     * Asks the server whether this gym is collected and applies the answer through setCollected. A
     * failure only shows a toast and leaves the icon unset.
     */
    private void checkCollect() {
        CollectArticleRequestBean collectArticleRequestBean = new CollectArticleRequestBean();
        collectArticleRequestBean.setAppCode(AppConfig.appCode);
        collectArticleRequestBean.setUserId(AppConfig.userId);
        collectArticleRequestBean.setRole(AppConfig.userType);
        collectArticleRequestBean.setCodes(gymCode);
        collectArticleRequestBean.setType("gym");
        HealthApi2.getInstance().collectArticle(collectArticleRequestBean, new HealthApi2.ResultCallback<BaseResponseBean<CheckResultResponseBean>>() {
            @Override
            public void success(BaseResponseBean<CheckResultResponseBean> resultResponseBeanBaseResponseBean) {
                if (resultResponseBeanBaseResponseBean.getCode() == 0) {
                    CheckResultResponseBean checkResultResponseBean = resultResponseBeanBaseResponseBean.getData();
                    // The result map is looked up by gymCode. A missing entry or a null data
                    // object counts as not collected.
                    boolean isCollected = checkResultResponseBean != null && Boolean.TRUE.equals(checkResultResponseBean.getResult().get(gymCode));
                    setCollected(isCollected);
                }
            }

            @Override
            public void failure(String errMsg) {
                showToastMessage("获取收藏信息失败！");
            }
        });
    }

    /**
     * Adds the collect (collectArticle2) or removes it (collectArticle3). The icon changes only
     * after the server answers.
     */
    private void toggleCollect(final boolean collect) {
        showDefaultLoading();
        CollectArticleRequestBean collectArticleRequestBean = new CollectArticleRequestBean();
        collectArticleRequestBean.setAppCode(AppConfig.appCode);
        collectArticleRequestBean.setUserId(AppConfig.userId);
        collectArticleRequestBean.setCode(gymCode);
        collectArticleRequestBean.setRole(AppConfig.userType);
        collectArticleRequestBean.setType("gym");
        if (collect) {
            HealthApi2.getInstance().collectArticle2(collectArticleRequestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> baseResponseBean) {
                    hideLoading();
                    if (baseResponseBean.getCode() == 0) {
                        setCollected(true);
                        showToastMessage("已收藏");
                    } else if (baseResponseBean.getCode() == 20902) {
                        setCollected(true);
                        showToastMessage("你已经收藏过了！");
                    } else if (!TextUtils.isEmpty(baseResponseBean.getText())) {
                        showToastMessage(baseResponseBean.getText());
                    } else {
                        showToastMessage("收藏失败！");
                    }
                }

                @Override
                public void failure(String errMsg) {
                    hideLoading();
                    showToastMessage("收藏失败！");
                }
            });
        } else {
            HealthApi2.getInstance().collectArticle3(collectArticleRequestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> baseResponseBean) {
                    hideLoading();
                    if (baseResponseBean.getCode() == 0) {
                        setCollected(false);
                        showToastMessage("已取消");
                    } else if (baseResponseBean.getCode() == 20901) {
                        setCollected(false);
                        showToastMessage("你已经取消过收藏了！");
                    } else if (!TextUtils.isEmpty(baseResponseBean.getText())) {
                        showToastMessage(baseResponseBean.getText());
                    } else {
                        showToastMessage("取消收藏失败！");
                    }
                }

                @Override
                public void failure(String errMsg) {
                    hideLoading();
                    showToastMessage("取消收藏失败！");
                }
            });
        }
    }

    /**
     * Fetches the in-store head count for the gym's viewId. Null data or a failure leaves the
     * label unchanged.
     */
    private void loadPeopleNum() {
        GetGymPeopleNumRequestBean gymPeopleNumRequestBean = new GetGymPeopleNumRequestBean();
        gymPeopleNumRequestBean.setAppCode(AppConfig.appCode);
        gymPeopleNumRequestBean.setViewId(gym.getViewId());
        HealthApi2.getInstance().getGymPeopleNum(gymPeopleNumRequestBean, new HealthApi2.ResultCallback<BaseResponseBean<Integer>>() {
            @Override
            public void success(BaseResponseBean<Integer> baseResponseBean) {
                Log.i("OfflineGymDetailActivit", "在店人数 : " + String.valueOf(baseResponseBean.getData()));
                if (baseResponseBean.getData() != null) {
                    // A count of 5 shows as "5人".
                    tvPeopleNum.setText(String.format("%d人", baseResponseBean.getData()));
                }
            }

            @Override
            public void failure(String errMsg) {

            }
        });
    }

    /**
     * Stops video playback. Called from onDestroy.
     */
    public void releaseBanner() {
        if (bannerController != null) {
            bannerController.stopPlayback();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("OfflineGymDetailActivit", "onActivityResult : " + requestCode + " : resultCode : " + resultCode);
        // Request code 111 continues the location check only if GPS is now on.
        if (requestCode == 111) {
            if (LocationHelper.getInstance().isGpsEnabled(this)) {
                LocationPermissionHelper.getInstance().checkLocation(this,true);
            }
        }

        // Request code 222 starts location only when LocationHelper reports the location ready.
        if (requestCode == 222) {
            if (LocationHelper.getInstance().isLocationReady(activity)) {
                LocationPermissionHelper.getInstance().initLocation(activity);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen video. Only outside fullscreen does it close the page.
        if (bannerController.isFullScreen()) {
            bannerController.toggleFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("OfflineGymDetailActivit", "onConfigurationChanged() called with: newConfig = [" + newConfig.orientation + "]");
        // Landscape hides the system bars. Portrait shows them again and restores
        // fitsSystemWindows.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏 隐藏状态栏
            ImmersionBar.with(this).fitsSystemWindows(false).hideBar(BarHide.FLAG_HIDE_BAR).init();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏 显示状态栏
            ImmersionBar.with(this).fitsSystemWindows(true).hideBar(BarHide.FLAG_SHOW_BAR).init();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_gym_detail2);
        ButterKnife.bind(this);
        setToolbarVisible(false);

        ImmersionBar.with(this).fitsSystemWindows(true).hideBar(BarHide.FLAG_SHOW_BAR).init();
        // Swipe-back is disabled for this page.
        swipeBackLayout.setSwipeEnabled(false);

        // Without extras gymCode stays null, and the requests go out with a null code.
        if (getIntent() != null && getIntent().getExtras() != null) {
            gymCode = getIntent().getExtras().getString("code");
        }
        // The gym code doubles as the page name, which the web URLs send as sourceCode.
        pageName = gymCode;
        initView();
        bindListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the video after the base teardown.
        releaseBanner();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(LocationRefreshEvent locationRefreshEvent) {
        // Reloads only while resumed. Events arriving while paused are dropped here.
        if (isResumed) {
            loadGymDetail();//获取门店信息接口
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("OfflineGymDetailActivit", "onPause() called");
        // Playing video is paused by toggling it when the page leaves the foreground.
        if (bannerController != null && bannerController.isPlaying()) {
            bannerController.togglePlay();
        }
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after the base onResume, so location events delivered from here on trigger reloads.
        isResumed = true;
    }
}
