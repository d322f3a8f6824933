/*
 * Shows one offline gym's details, fetched by the code passed through launch, and the user's
 * distance to it. onCreate builds the views and listeners, prepares a one-shot AMap location
 * client, then requests the detail. showDetail stores the gym and fills the header, banner and
 * facility list; for a gym not marked offline it asks for location permission, and a grant starts
 * locating. The location listener reads the stored gym's coordinate, so a distance can only be
 * computed because locating starts after the detail has loaded. Permission and location-service
 * dialogs send the user to system settings and retry in onActivityResult, while the banner's video
 * callbacks drive the full-screen layout and back handling.
 */
package com.torrono.mobile.health.mine.gym;

import com.tbruyelle.rxpermissions2.RxPermissions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.GymBean;
import com.torrono.mobile.health.bean.GymDeviceCategoryBean;
import com.torrono.mobile.health.bean.MobileImageBean;
import com.torrono.mobile.health.bean.request.GetGymDetailRequestBean;
import com.torrono.mobile.health.bean.request.GetGymPeopleNumRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.MallProductBean;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.decoration.LinearDividerItemDecoration;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.tool.DensityUtil;
import com.torrono.mobile.health.tool.ImageUrlUtils;
import com.torrono.mobile.health.tool.ToastUtils3;
import com.torrono.mobile.health.tool.banner.BannerImageLoader2;
import com.torrono.mobile.module.views.banner.NotLoopBanner;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆-线下场馆，场馆详情页面
 */
public class OfflineGymDetailActivity extends BaseActivity {

    /**
     * Banner image and video loader. Its callbacks drive paging and the full-screen layout, and
     * onPause, onBackPressed and onDestroy forward lifecycle events to it.
     */
    private BannerImageLoader2 bannerLoader;
    /**
     * Mirrors the loader's last full-screen callback, so that a video that resumes playing does
     * not show the normal banner again while still in full screen.
     */
    private boolean fullScreen;

    private Toolbar toolbar;
    private TextView titleText;

    private LinearLayout noDataLayout;
    private NestedScrollView scrollView;
    private NotLoopBanner banner;

    private RelativeLayout otherWrapper;
    private TextView nameText;
    private TextView peopleNumText;
    private RatingBar ratingBar;
    private TextView scoreText;
    private TextView addressText;
    private TextView distanceText;
    private View locateView;
    private LRecyclerView recyclerView;

    /**
     * Null until a detail response with code 0 arrives. The location listener and the locate
     * button both check it before use.
     */
    private GymBean gym;
    private String gymCode;
    private List<String> imageUrls;

    /**
     * Gym position parsed from its coordinate string, and the distance in kilometres. Only the
     * location listener fills these, so they stay 0 until a fix has arrived.
     */
    private double gymLatitude;
    private double gymLongitude;
    private float distance;

    /**
     * User position from the last successful fix, passed on to the map screen.
     */
    private double latitude;
    private double longitude;
    /**
     * Set after a grant so that location error 12 opens the location-service dialog rather than
     * asking for permission again.
     */
    private boolean locationPermissionGranted;

    public AMapLocationClient locationClient;
    public AMapLocationListener locationListener;

    /**
     * The gym code travels under the "code" extra, which onCreate reads back.
     */
    public static void launch(Context context, String gymCode) {
        Intent intent = new Intent(context, OfflineGymDetailActivity.class);
        intent.putExtra("code", gymCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gym_detail);
        // Without the extra, gymCode stays null and the detail request is sent with a null code.
        if (getIntent() != null && getIntent().getExtras() != null) {
            gymCode = getIntent().getExtras().getString("code");
        }
        pageCode = gymCode;
        // Views must exist before listeners attach to them, and the location client must exist
        // before loadData, because a successful detail load leads to requestLocationPermission and
        // startLocation.
        initViews();
        initListeners();
        initLocation();
        loadData();
    }

    @SuppressLint("CheckResult")
    private void requestLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single true only when both permissions are granted. Only then does
        // locating start; any denial opens the settings dialog.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        startLocation();
                        locationPermissionGranted = true;
                    } else {
                        showLocationPermissionDialog();
                    }
                });
    }

    private void showLocationPermissionDialog() {
        // Not cancelable, so the user must choose: cancel closes the whole detail screen, and the
        // other button opens this app's system settings page.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("需要定位权限")
                .setMessage("定位权限未开启，请前往系统设置中打开！")
                .setNegativeButton("取消", (dialog, v) -> {
                    dialog.dismiss();
                    finish();
                })
                .setPositiveButton("去设置", (dialog, v) -> {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    // On return, request code 4097 makes onActivityResult ask for permission
                    // again, so the user cycles between settings and this prompt until granting or
                    // cancelling.
                    startActivityForResult(intent, 4097);
                })
                .build()
                .show();
    }

    private void initLocation() {
        // Runs once per startLocation because the option is one-shot. A fix with error code 0
        // updates the user position and, when the gym coordinate splits into exactly two parts,
        // the distance.
        locationListener = location -> {
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    if (gym != null && !TextUtils.isEmpty(gym.getCoordinate())) {
                        // coordinate is stored as "longitude,latitude"
                        String[] coordinates = gym.getCoordinate().split(",");
                        if (coordinates != null && coordinates.length == 2) {
                            gymLatitude = Double.valueOf(coordinates[1]);
                            gymLongitude = Double.valueOf(coordinates[0]);
                            // calculateLineDistance returns metres, so dividing by 1000 gives
                            // kilometres: 1534 m becomes 1.534 and is shown as "距您1.53Km".
                            distance = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude),
                                    new LatLng(gymLatitude, gymLongitude)) / 1000;
                            distanceText.setText(String.format("距您%.2fKm", distance));
                        }
                    }
                } else if (location.getErrorCode() == 12) {
                    if (locationPermissionGranted) {
                        showLocationServiceDialog();
                    } else {
                        showLocationPermissionDialog();
                    }
                }
            } else {
                showToast("获取当前定位信息失败，无法显示距离");
            }
        };
        // The client gets the application context, so it does not hold this activity; onDestroy
        // still stops it.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationOption(createLocationOption());
        locationClient.setLocationListener(locationListener);
    }

    private void showLocationServiceDialog() {
        // Like the permission dialog, cancel finishes the activity. The other button opens the
        // system location settings with button-bar extras for done and back labels.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("需要打开系统定位服务开关")
                .setMessage("定位服务未开启，请前往系统设置中打开！")
                .setNegativeButton("取消", (dialog, v) -> {
                    dialog.dismiss();
                    finish();
                })
                .setPositiveButton("去设置", (dialog, v) -> {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                    intent.putExtra("extra_prefs_show_button_bar", true);
                    intent.putExtra("extra_prefs_set_next_text", "完成");
                    intent.putExtra("extra_prefs_set_back_text", "返回");
                    // On return, request code 4098 makes onActivityResult start locating again,
                    // whatever the result code.
                    startActivityForResult(intent, 4098);
                })
                .build()
                .show();
    }

    /**
     * One-shot, high-accuracy locating with GPS not preferred, a 3000 ms network timeout, Wi-Fi
     * scanning, cached fixes allowed and no address lookup, since only coordinates are needed for
     * the distance.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(3000);
        option.setNeedAddress(false);
        option.setOnceLocation(true);
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return option;
    }

    private void startLocation() {
        locationClient.startLocation();
    }

    private void stopLocation() {
        locationClient.stopLocation();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleText = findViewById(R.id.txt_title);
        noDataLayout = findViewById(R.id.ll_no_data);
        scrollView = findViewById(R.id.scroll_view);

        banner = findViewById(R.id.banner);
        // The loader is created here and kept in a field, because its listeners below and the
        // lifecycle methods all reach it through that field.
        bannerLoader = new BannerImageLoader2();
        banner.setImageLoader(bannerLoader);
        banner.setIndicatorGravity(6);
        banner.isAutoPlay(false);
        bannerLoader.setOnVideoStateListener(new BannerImageLoader2.BannerStateListener() {
            @Override
            public void onPlayStateChanged(boolean isStop) {
                // A stopped video locks paging and hides the banner with autoplay off. Playing
                // again re-enables paging, and outside full screen it shows the banner and
                // restarts autoplay.
                if (isStop) {
                    banner.setViewPagerIsScroll(false);
                    banner.hide();
                    banner.isAutoPlay(false);
                } else {
                    banner.setViewPagerIsScroll(true);
                    if (!fullScreen) {
                        banner.show();
                        banner.isAutoPlay(false);
                        banner.startAutoPlay();
                    }
                }
            }

            @Override
            public void onExitFullScreen() {
                applyFullScreen(false);
            }
        });

        // Records the state first, so onPlayStateChanged can consult it, then resizes the layout.
        bannerLoader.setOnFullScreenListener(isFullScreen -> {
            fullScreen = isFullScreen;
            applyFullScreen(isFullScreen);
        });

        otherWrapper = findViewById(R.id.rl_other_wrapper);
        nameText = findViewById(R.id.txt_name);
        peopleNumText = findViewById(R.id.txt_people_num);
        ratingBar = findViewById(R.id.rating_bar);
        scoreText = findViewById(R.id.txt_score);
        addressText = findViewById(R.id.txt_address);
        distanceText = findViewById(R.id.txt_distance);
        locateView = findViewById(R.id.img_locate);
        recyclerView = findViewById(R.id.rv_list);

        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));
        // The count check keeps a second divider from being added if these views are set up again.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new LinearDividerItemDecoration(this, 1,
                    DensityUtil.dp2px(this, 12f)));
        }
    }

    private void applyFullScreen(boolean isFullScreen) {
        // Full screen disables swipe and paging and hides the toolbar and the details below the
        // banner, so that the video fills the page.
        if (isFullScreen) {
            setEnableSwipe(false);
            toolbar.setVisibility(View.GONE);
            otherWrapper.setVisibility(View.GONE);
            banner.setViewPagerIsScroll(false);
            ViewGroup.LayoutParams params = banner.getLayoutParams();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The banner becomes a square as tall as the screen width, for example 1080 px on a
            // display 1080 px wide.
            params.height = dm.widthPixels;
            banner.setLayoutParams(params);
        } else {
            setEnableSwipe(true);
            toolbar.setVisibility(View.VISIBLE);
            otherWrapper.setVisibility(View.VISIBLE);
            banner.setViewPagerIsScroll(true);
            ViewGroup.LayoutParams params = banner.getLayoutParams();
            // Back to the normal banner height of 210 dp, converted to pixels for this display.
            params.height = DensityUtil.dp2px(this, 210f);
            banner.setLayoutParams(params);
        }
    }

    private void initListeners() {
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the loader
        // never receives visibility events.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Tells the loader on each scroll whether the banner is still on screen, so that
                // playback can follow visibility.
                if (ToastUtils3.isViewVisible(OfflineGymDetailActivity.this, banner)) {
                    bannerLoader.onBannerVisible();
                } else {
                    bannerLoader.onBannerInvisible();
                }
            });
        }

        locateView.setOnClickListener(v -> {
            // Nothing happens until the detail has loaded, since gym is read directly. Coordinates
            // and distance stay 0 until a location fix has arrived.
            if (gym == null) {
                return;
            }
            // Bundles both the gym and user positions and the distance for the map screen, with
            // the values the location listener last set.
            GymBean2 bean = new GymBean2();
            bean.setName(gym.getName());
            bean.setAddress(gym.getAddress());
            bean.setGymLatitude(gymLatitude);
            bean.setGymLongitude(gymLongitude);
            bean.setDistance(distance);
            bean.setUserLatitude(latitude);
            bean.setUserLongitude(longitude);
            GymMapActivity.start(OfflineGymDetailActivity.this, bean);
        });
    }

    private void loadData() {
        loadDetail();
    }

    /**
     * Called only from showDetail after gym and a non-empty extra viewId have been checked, which
     * the dereference here depends on.
     */
    private void loadPeopleNum() {
        GetGymPeopleNumRequestBean request = new GetGymPeopleNumRequestBean();
        request.setAppCode(AppConstants.APP_CODE);
        request.setViewId(gym.getExtra().getViewId());
        ApiClient.getInstance().getGymPeopleNum(request, new ApiClient.ApiCallback() {
            @Override
            public void success(Object response) {
                showPeopleNum((BaseResponseBean) response);
            }

            @Override
            public void failure(String error) {

            }
        });
    }

    private void showPeopleNum(BaseResponseBean<Integer> bean) {
        if (bean != null && bean.getData() != null) {
            // The count is shown as a whole number; for example, data 12 gives "在店人数：12人".
            peopleNumText.setText(String.format("在店人数：%d人", bean.getData()));
        }
    }

    private void loadDetail() {
        // The loading indicator is hidden in both the failure path and at the top of showDetail.
        showLoading();
        GetGymDetailRequestBean request = new GetGymDetailRequestBean();
        request.setAppCode(AppConstants.APP_CODE);
        request.setCode(gymCode);
        ApiClient.getInstance().getGymDetail(request, new ApiClient.ApiCallback() {
            @Override
            public void success(Object response) {
                showDetail((BaseResponseBean) response);
            }

            @Override
            public void failure(String error) {
                hideLoading();
                showToast("数据获取失败！");
            }
        });
    }

    private void showDetail(BaseResponseBean<GymBean> bean) {
        hideLoading();
        // A non-zero code or missing data leaves the page empty, with no toast, and gym stays
        // null, so location is never requested.
        if (bean.getCode() != 0 || bean.getData() == null) {
            return;
        }
        this.gym = bean.getData();
        // The people count is requested before the offline check, so it is also fetched for gyms
        // marked offline.
        if (gym.getExtra() != null && !TextUtils.isEmpty(gym.getExtra().getViewId())) {
            loadPeopleNum();
        }
        titleText.setText(gym.getName());
        // An offline gym shows the no-data layout and returns early. Location is not requested,
        // and the banner and facility list stay unfilled.
        if (TextUtils.equals("offline", gym.getStatus())) {
            noDataLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            requestLocationPermission();
        }
        nameText.setText(gym.getName());
        ratingBar.setRating(gym.getScore());
        scoreText.setText(gym.getScore() + "分");
        addressText.setText(gym.getAddress());
        // Banner order: a valid usage video comes first, with its thumbnail prefixed by the
        // resource base URL, then the parsed detail images.
        imageUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(gym.getUsageVideo())) {
            MallProductBean.VideoAndThumbBean video;
            video = MallProductBean.VideoAndThumbBean.objectFromData(gym.getUsageVideo());
            if (video != null && video.isValid()) {
                bannerLoader.setVideoThumb(AppConstants.RES_BASE_URL + video.getThumb());
                imageUrls.add(video.getUrl());
            }
        }
        if (!TextUtils.isEmpty(gym.getDetailImage())) {
            List<String> detailImageList = ImageUrlUtils.parseImageUrls(gym.getDetailImage());
            if (detailImageList != null && detailImageList.size() != 0) {
                imageUrls.addAll(detailImageList);
            }
        }
        if (imageUrls.size() > 0) {
            // The offscreen limit equals the page count, so every banner page stays loaded; one
            // video and three images keep all four pages.
            banner.setOffscreenPageLimit(imageUrls.size());
            banner.setImages(imageUrls);
            banner.start();
        }
        // Four facility groups are added in a fixed order, and each is skipped when its image
        // field parses to null or nothing.
        List<GymDeviceCategoryBean> categoryList = new ArrayList<>();
        List<MobileImageBean> deviceImageList = ImageUrlUtils.parseMobileImages(gym.getAerobicImage());
        if (deviceImageList != null && !deviceImageList.isEmpty()) {
            categoryList.add(new GymDeviceCategoryBean("有氧设施", deviceImageList));
        }
        deviceImageList = ImageUrlUtils.parseMobileImages(gym.getPowerImage());
        if (deviceImageList != null && !deviceImageList.isEmpty()) {
            categoryList.add(new GymDeviceCategoryBean("力量设施", deviceImageList));
        }
        deviceImageList = ImageUrlUtils.parseMobileImages(gym.getServiceImage());
        if (deviceImageList != null && !deviceImageList.isEmpty()) {
            categoryList.add(new GymDeviceCategoryBean("服务设施", deviceImageList));
        }
        deviceImageList = ImageUrlUtils.parseMobileImages(gym.getGymImage());
        if (deviceImageList != null && !deviceImageList.isEmpty()) {
            categoryList.add(new GymDeviceCategoryBean("清洁设施", deviceImageList));
        }
        // The adapter is set only when at least one group exists. Paging and pull-to-refresh are
        // turned off because the list is complete and static.
        if (!categoryList.isEmpty()) {
            LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(new GymDeviceAdapter(categoryList));
            recyclerView.setAdapter(adapter);
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both settings round trips retry on return: the app settings page asks for permission
        // again, and the location settings page starts locating directly.
        if (requestCode == 4097) {
            requestLocationPermission();
        } else if (requestCode == 4098) {
            startLocation();
        }
    }

    public void releaseBanner() {
        if (bannerLoader != null) {
            bannerLoader.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen video and only then leaves the screen.
        if (bannerLoader.isFullScreen()) {
            bannerLoader.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video pauses when the screen leaves the foreground; nothing here resumes it.
        if (bannerLoader != null && bannerLoader.isPlaying()) {
            bannerLoader.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Locating stops and the banner's player is released when the screen is destroyed.
        stopLocation();
        releaseBanner();
    }
}
