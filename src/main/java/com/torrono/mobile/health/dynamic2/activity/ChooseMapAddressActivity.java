/*
 * Lets the user pick an address on a map page shown in a WebView and hands the chosen address
 * parts back to the calling activity. onCreate loads the page. Once it has finished loading, the
 * map moves either to the coordinates passed through start or, after a location permission
 * request, to the device fix from LocationHelper. Each map-centre change reported through the
 * JavaScript bridge is reverse geocoded by HealthApi2, and updateAddressInfo stores the fields
 * that the back button returns. A debounced keyword search fills a paged list, and tapping an item
 * recentres the map.
 */
package com.torrono.mobile.health.dynamic2.activity;

import app.community.GeoPoint;
import app.community.LocationBridge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.core.content.ContextCompat;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.HealthApplication;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.event.LocationRefreshEvent;
import com.torrono.mobile.health.bean.request.LocationGeocoderRequestBean;
import com.torrono.mobile.health.bean.request.TianDiTuNormalSearchRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.LocationGeocoderDataBean;
import com.torrono.mobile.health.bean.response.TianDiTuNormalSearchDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.decoration.LinearDividerItemDecoration;
import com.torrono.mobile.health.dynamic2.adapter.MapSearchResultAdapter;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.view.widget.ConfirmDialog2;
import com.torrono.mobile.health.view.widget.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import listener.OnItemClickListener;
import location.LocationHelper;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import refresh.RefreshEvent;
import state.LoadMoreRefreshListener;

public class ChooseMapAddressActivity extends BaseButterKnifeActivity {
    private static final String TAG = "ChooseMapAddressActivit";

    /**
     * Keys for the result intent built by the back button. They differ from the plain "latitude"
     * and "longitude" keys that start uses for input.
     */
    private static final String EXTRA_PROVINCECODE = "EXTRA_PROVINCECODE";
    private static final String EXTRA_PROVINCENAME = "EXTRA_PROVINCENAME";
    private static final String EXTRA_CITYCODE = "EXTRA_CITYCODE";
    private static final String EXTRA_CITYNAME = "EXTRA_CITYNAME";
    private static final String EXTRA_DISTRICTCODE = "EXTRA_DISTRICTCODE";
    private static final String EXTRA_DISTRICTNAME = "EXTRA_DISTRICTNAME";
    private static final String EXTRA_SUBDISTRICTNAME = "EXTRA_SUBDISTRICTNAME";
    private static final String EXTRA_SUBDISTRICTCODE = "EXTRA_SUBDISTRICTCODE";
    private static final String EXTRA_LATITUDE = "EXTRA_LATITUDE";
    private static final String EXTRA_LONGITUDE = "EXTRA_LONGITUDE";
    private static final String EXTRA_ADDRESS = "EXTRA_ADDRESS";
    private static final String EXTRA_BUILDING = "EXTRA_BUILDING";

    @BindView(R.id.title_bar)
    TitleBarView mTitleBar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_choosed_address)
    TextView mTvChoosedAddress;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.recyclerView_search_result)
    RecyclerView mRecyclerViewSearchResult;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Kept so stopLocationUpdates can unregister it. Each startLocationUpdates call replaces it,
     * so only the newest callback is removed.
     */
    private LocationHelper.GeocodeCallback locationCallback;

    /**
     * The address parts start empty. The back button returns a result only once a reverse geocode
     * has given cityCode a value.
     */
    private String provinceCode = "";
    private String provinceName = "";
    private String cityCode = "";
    private String cityName = "";
    private String districtCode = "";
    private String districtName = "";
    private String townName = "";
    private String townCode = "";
    private String formattedAddress = "";
    private String buildingName = "";

    /**
     * Result of the last successful reverse geocode. While it is non-null, searchPois limits the
     * search to its city code.
     */
    private LocationGeocoderDataBean.ResultBean.AddressComponentBean addressComponent = null;

    /**
     * The selected position that the back button returns. It is set from the intent extras,
     * map-centre callbacks and search-result taps, but not from device fixes.
     */
    private double latitude;
    private double longitude;

    /**
     * currentLocation is the device fix and drives the confirm button. initialLocation comes from
     * the start extras and is checked in onPageFinished.
     */
    private GeoPoint currentLocation;
    private GeoPoint initialLocation;

    private LocationBridge jsBridge;

    private ConfirmDialog2 confirmDialog;

    /**
     * Shared with the adapter, so every change here must be followed by a notify call.
     */
    private final ArrayList<TianDiTuNormalSearchDataBean.PoisBean> searchResults = new ArrayList<>();
    private MapSearchResultAdapter searchResultAdapter;

    /**
     * One-based page number: a new search resets it to 1 and each load-more adds one.
     */
    private int pageIndex = 1;

    /**
     * Once any search succeeds, later device fixes are ignored so they don't pull the map away
     * from the user's search. startLocationUpdates clears it again.
     */
    private boolean searchSucceeded = false;

    /**
     * Built during construction on the main thread, so messages run there. Message 121 carries the
     * keyword, and a new keyword always starts again from page 1.
     */
    @SuppressLint("HandlerLeak")
    private final Handler searchHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 121:
                    pageIndex = 1;
                    String keyword = (String) msg.obj;
                    searchPois(keyword);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set by startLocationUpdates so that only the first good fix after it recentres the map.
     * Later fixes only update the marker.
     */
    private boolean pendingMoveToCurrent = false;

    private void moveToCurrentLocation() {
        moveMapAndGeocode(currentLocation);
    }

    /**
     * Asks the search service for one page of 20 places matching the keyword, replacing the list
     * on page 1 and appending on later pages.
     */
    private void searchPois(String keyword) {
        TianDiTuNormalSearchRequestBean requestBean = new TianDiTuNormalSearchRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setKeyWord(keyword);
        requestBean.setMapBound("73.33333,18.20000,135.00000,53.55000");
        requestBean.setLevel(1);
        requestBean.setQueryType("1");
        // Offset from the page number: page 3 gives (3 - 1) * 20 = "40".
        requestBean.setStart(String.valueOf((pageIndex - 1) * 20));
        requestBean.setCount("20");
        requestBean.setDataType("");
        requestBean.setShow("2");
        if (addressComponent != null) {
            requestBean.setSpecify(addressComponent.getCity_code());
        }

        HealthApi2.getInstance().searchPlaces(requestBean, new HealthApi2.ResponseCallback<TianDiTuNormalSearchDataBean>() {
            @Override
            public void success(TianDiTuNormalSearchDataBean tianDiTuNormalSearchDataBean) {
                // Ends the load-more spinner on every response that arrives, even when the status
                // is not 1000.
                mRefreshLayout.finishLoadMore();

                // Only infocode 1000 is treated as success. Any other code, or an empty page,
                // leaves the list as it was.
                if (tianDiTuNormalSearchDataBean.getStatus().getInfocode() == 1000) {
                    searchSucceeded = true;
                    ArrayList<TianDiTuNormalSearchDataBean.PoisBean> searchResultBeans = (ArrayList<TianDiTuNormalSearchDataBean.PoisBean>) tianDiTuNormalSearchDataBean.getPois();

                    if (searchResultBeans != null && searchResultBeans.size() > 0) {
                        if (pageIndex == 1) {
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            searchResults.clear();
                            searchResults.addAll(searchResultBeans);
                            searchResultAdapter.notifyDataSetChanged();
                        } else {
                            // Appends without a full refresh: with 20 items shown and 20 more
                            // received, this calls notifyItemRangeInserted(20, 20).
                            int startCount = searchResults.size();
                            searchResults.addAll(searchResultBeans);
                            searchResultAdapter.notifyItemRangeInserted(startCount, searchResultBeans.size());
                        }
                    }
                }
                Log.d(TAG, "success: " + tianDiTuNormalSearchDataBean.toString());
            }

            @Override
            public void failure(String responseText) {
                Log.d(TAG, "failure: " + responseText);
            }
        });
    }

    /**
     * A value of 0.0 for either coordinate makes onCreate treat the screen as having no initial
     * location.
     */
    public static void start(Activity activity, int requestCode, double latitude, double longitude) {
        Intent intent = new Intent(activity, ChooseMapAddressActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Registers a fresh geocode callback with LocationHelper and arms the one-time move to the
     * first fix.
     */
    private void startLocationUpdates() {
        searchSucceeded = false;
        pendingMoveToCurrent = true;
        locationCallback = new LocationHelper.GeocodeCallback() {
            @Override
            public void onGeocoded(LocationGeocoderDataBean geocoderData) {
                // The callback can arrive after the screen has closed, so stale or empty data is
                // dropped.
                if (geocoderData == null || activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                if(searchSucceeded) {
                    return;
                }

                // Status "0" means a usable fix. The coordinate strings are parsed with
                // Double.parseDouble, which throws if they are not numeric.
                if ("0".equals(geocoderData.getStatus())) {
                    Log.i(TAG, "onCallBack: " + geocoderData);
                    double latitude = Double.parseDouble(geocoderData.getResult().getLocation().getLat());
                    double longitude = Double.parseDouble(geocoderData.getResult().getLocation().getLon());
                    currentLocation = new GeoPoint(latitude, longitude);
                    jsBridge.setCurrentLocation(currentLocation);

                    notifyCurrentLocationChanged(longitude, latitude);

                    if (pendingMoveToCurrent) {
                        moveToCurrentLocation();
                        pendingMoveToCurrent = false;
                    }

                    // Sticky, so subscribers that register later still receive the refresh event.
                    EventBus.getDefault().postSticky(new LocationRefreshEvent());
                } else if (!LocationHelper.getInstance().isGpsEnabled(ChooseMapAddressActivity.this)) {
                    showLocationServiceDialog();
                } else if (!LocationHelper.getInstance().hasLocationPermission(ChooseMapAddressActivity.this)) {
                    showAllowLocationDialog();
                }
            }
        };
        LocationHelper.getInstance().startLocation(locationCallback);
    }

    private void stopLocationUpdates() {
        if (locationCallback != null) {
            LocationHelper.getInstance().removeCallback(locationCallback);
        }
    }

    /**
     * Suppressed once the user has chosen to refuse. The positive button opens app settings, and
     * returning from there re-requests permission through onActivityResult.
     */
    private void showAllowLocationDialog() {
        if (SharedPrefsUtils.getBoolean2(HealthApplication.getInstance(), "refuse_location", false)) {
            return;
        }

        ConfirmDialog2 allowLocDialog = new ConfirmDialog2.Builder()
                .setCancelable2(false)
                .setTitle("允许访问您的“位置”？")
                .setMessage("您还没有开启位置权限，开启后，即可查看身边的内容")
                .setNegativeButton("拒绝并不再询问", ChooseMapAddressActivity::markLocationRefused)
                .setPositiveButton("开启", this::openAppSettings)
                .build();
        allowLocDialog.show(getSupportFragmentManager(), "CommonTipsDialog");
    }

    private void showLocationServiceDialog() {
        // Created once and reused across calls.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog2.Builder()
                    .setCancelable2(false)
                    .setTitle("允许访问您的“位置”？")
                    .setMessage("您还没有开启定位服务，开启后，即可查看身边的内容")
                    .setPositiveText("以后再说")
                    .setPositiveButton("开启", this::openLocationSettings)
                    .build();
        }
        // Showing a dialog that is already visible would add the fragment a second time, so this
        // returns early.
        if (confirmDialog.getDialog() != null && confirmDialog.getDialog().isShowing() && !confirmDialog.isRemoving()) {
            return;
        }
        confirmDialog.show(getSupportFragmentManager(), "CommonTipsDialog");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        // Remote debugging of page content is switched on only for debuggable builds.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // JavaScript is required because the map page is driven by javascript: URLs and by the
        // bridge registered in setupJsBridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBlockNetworkImage(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (initialLocation != null) {
                    moveMapAndGeocode(initialLocation);
                } else {
                    requestLocationPermission();
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void requestLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        boolean granted = rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Skip the request when the user has already refused and the permission is still missing
        if (granted || !SharedPrefsUtils.getBoolean2(HealthApplication.getInstance(), "refuse_location", false)) {
            // The two permissions are requested together, and the handler receives a single
            // Boolean for the combined result.
            rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(this::onLocationPermissionResult);
        }
    }

    /**
     * Pushes the device position to the page. The longitude comes first: 116.4 and 39.9 become
     * "javascript:currentLocationChange(116.4,39.9)".
     */
    private void notifyCurrentLocationChanged(double longitude, double latitude) {
        if (webView != null) {
            String script = "javascript:currentLocationChange(" + longitude + "," + latitude + ")";
            Log.d(TAG, "currentLocationChange: " + longitude + "," + latitude);
            webView.loadUrl(script);
        }
    }

    /**
     * Turns a point into address fields and the visible address label.
     */
    private void reverseGeocode(GeoPoint location) {
        LocationGeocoderRequestBean requestBean = new LocationGeocoderRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setLatitude(String.valueOf(location.getLatitude()));
        requestBean.setLongitude(String.valueOf(location.getLongitude()));
        requestBean.setVersion("1");
        HealthApi2.getInstance().getLocationGeocoder(requestBean, new HealthApi2.ResponseCallback<BaseResponseBean<LocationGeocoderDataBean>>() {
            @Override
            public void success(BaseResponseBean<LocationGeocoderDataBean> response) {
                // Only code 0 updates the fields and label. Other codes and failures keep the
                // previous address.
                if (response.getCode() == 0) {
                    LocationGeocoderDataBean.ResultBean resultBean = response.getData().getResult();
                    updateAddressInfo(resultBean);
                    mTvChoosedAddress.setText(resultBean.getFormatted_address());
                    Log.d(TAG, "success: " + resultBean.getFormatted_address());
                }
            }

            @Override
            public void failure(String responseText) {
                Log.d(TAG, "failure: " + responseText);
            }
        });
    }

    /**
     * Must run before the page loads in onCreate so the page can reach the bridge under the name
     * "Android". Gym clicks are only logged.
     */
    private void setupJsBridge() {
        jsBridge = new LocationBridge(new LocationBridge.LocationListener2() {
            @Override
            public void onGymClicked(int gymId) {
                Log.d(TAG, "onClickGym: " + gymId);
            }

            @Override
            public void onMapCenterChanged(double longitude, double latitude) {
                ChooseMapAddressActivity.this.latitude = latitude;
                ChooseMapAddressActivity.this.longitude = longitude;
                // Every centre change reported by the page becomes the new selection and triggers
                // a new address lookup.
                reverseGeocode(new GeoPoint(latitude, longitude));
            }

        });
        webView.addJavascriptInterface(jsBridge, "Android");
    }

    /**
     * Shows the location-service dialog only if permission was granted earlier on this screen.
     */
    private void retryLocationServiceDialog() {
        if (hasLocationPermission) {
            showLocationServiceDialog();
        }
    }

    private boolean hasLocationPermission = false;

    /**
     * Saves the outcome in the "refuse_location" preference. A denial keeps
     * requestLocationPermission and showAllowLocationDialog quiet on later visits.
     */
    private void onLocationPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            SharedPrefsUtils.putBoolean(HealthApplication.getInstance(), "refuse_location", false);
            startLocationUpdates();
            hasLocationPermission = true;
        } else {
            SharedPrefsUtils.putBoolean(HealthApplication.getInstance(), "refuse_location", true);
            retryLocationServiceDialog();
        }
    }

    /**
     * Static because the dialog button needs only the preference, not the activity.
     */
    private static void markLocationRefused() {
        SharedPrefsUtils.putBoolean(HealthApplication.getInstance(), "refuse_location", true);
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        // Request code 0x1001 makes onActivityResult ask for permission again on return.
        startActivityForResult(intent, 0x1001);
    }

    /**
     * Same argument order as notifyCurrentLocationChanged: longitude first, then latitude.
     */
    private void moveMapTo(double longitude, double latitude) {
        if (webView != null) {
            String script = "javascript:move2Location(" + longitude + "," + latitude + ")";
            Log.d(TAG, "move2Location: " + longitude + "," + latitude);
            webView.loadUrl(script);
        }
    }

    /**
     * Moves the page and looks up the address together, so the label matches the new centre
     * without waiting for the page to report it.
     */
    private void moveMapAndGeocode(GeoPoint location) {
        moveMapTo(location.getLongitude(), location.getLatitude());
        reverseGeocode(location);
    }

    private void openLocationSettings() {
        Intent settingsIntent = new Intent();
        settingsIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // These extras ask the settings screen for a button bar with custom labels.
        settingsIntent.putExtra("extra_prefs_show_button_bar", true);
        settingsIntent.putExtra("extra_prefs_set_next_text", "完成");
        settingsIntent.putExtra("extra_prefs_set_back_text", "返回");
        // Request code 0x1002 restarts location updates on return, whatever the user changed.
        startActivityForResult(settingsIntent, 0x1002);
    }

    /**
     * Copies the geocode result into the fields returned by the back button and keeps
     * addressComponent for search scoping.
     */
    public void updateAddressInfo(LocationGeocoderDataBean.ResultBean resultBean) {
        addressComponent = resultBean.getAddressComponent();
        // Keeps the first two characters: "110000" gives "11". A shorter code throws
        // StringIndexOutOfBoundsException.
        provinceCode = addressComponent.getAmapProvinceCode().substring(0, 2);
        provinceName = addressComponent.getProvince();
        cityCode = addressComponent.getAmapCountyCode();
        cityName = addressComponent.getCity();
        districtCode = addressComponent.getAmapCountyCode();
        districtName = addressComponent.getCounty();
        townName = addressComponent.getTown();
        townCode = addressComponent.getAmapCountyCode();
        formattedAddress = resultBean.getFormatted_address();
        buildingName = addressComponent.getPoi();
        Log.i(TAG, String.format("updateLocationInfoWithTianDiTuGeocodeResult:%s", buildingName));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x1001) {
            requestLocationPermission();
        } else if (requestCode == 0x1002) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come first because initView and setupJsBridge use the bound WebView.
        setContentViewAndBind(R.layout.activity_choose_map_address);
        ImmersionBar.with(this).titleBar(mTitleBar).statusBarDarkFont(true).init();
        initView();
        setupJsBridge();


        double extraLatitude = getIntent().getDoubleExtra("latitude", 0.0);
        double extraLongitude = getIntent().getDoubleExtra("longitude", 0.0);
        // A coordinate of exactly 0.0 counts as missing, so both must be non-zero.
        if (extraLatitude != 0.0 && extraLongitude != 0.0) {
            latitude = extraLatitude;
            longitude = extraLongitude;
            initialLocation = new GeoPoint(extraLatitude, extraLongitude);
            // A cached fix seeds the current-location marker so the confirm button works before a
            // new fix arrives.
            if(LocationHelper.getInstance().getCachedLocation()!=null) {
                currentLocation =new GeoPoint(LocationHelper.getInstance().getCachedLocation().getLat(), LocationHelper.getInstance().getCachedLocation().getLng());
                jsBridge.setCurrentLocation(currentLocation);
            }

            // Fills the address label at once, without waiting for the page to load.
            reverseGeocode(initialLocation);
        }

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String content = editable.toString().trim();

                // Cancels any search still waiting, so only the last keyword typed within the
                // pause is searched.
                searchHandler.removeCallbacksAndMessages(null);

                // Clearing the box empties the list at once without a request.
                if (TextUtils.isEmpty(content)) {
                    searchResults.clear();
                    searchResultAdapter.notifyDataSetChanged();
                } else {
                    // Debounce: search only once typing pauses for 300 ms
                    Message msgDelay = searchHandler.obtainMessage(121, content);
                    searchHandler.sendMessageDelayed(msgDelay, 300);
                }
            }
        });

        searchResultAdapter = new MapSearchResultAdapter(this, searchResults);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewSearchResult.setLayoutManager(layoutManager);
        mRecyclerViewSearchResult.addItemDecoration(new LinearDividerItemDecoration(RecyclerView.VERTICAL, SizeUtils.dp2px(1f), ContextCompat.getColor(this, R.color.stroke7)));
        mRecyclerViewSearchResult.setAdapter(searchResultAdapter);

        searchResultAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int viewId, int index) {
                // A tapped result becomes the selection, and the list hides until a new search
                // page 1 shows it again.
                ChooseMapAddressActivity.this.latitude = searchResults.get(index).getLatitude();
                ChooseMapAddressActivity.this.longitude = searchResults.get(index).getLongitude();
                moveMapAndGeocode(new GeoPoint(latitude, longitude));
                mRefreshLayout.setVisibility(View.GONE);
            }
        });

        // Only load-more is used. It continues the current keyword with the next page.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new LoadMoreRefreshListener() {
            @Override
            public void onLoadMore(@NonNull RefreshEvent refreshLayout) {
                pageIndex++;
                searchPois(mEtSearch.getText().toString().trim());
            }

            @Override
            public void onRefresh(@NonNull RefreshEvent refreshLayout) {

            }
        });


        long timestamp = new Date().getTime();
        // The timestamp makes each load a distinct URL, so a cached copy of the page is not
        // reused.
        webView.loadUrl(AppConfig.mapUrl + "?type=1&t=" + timestamp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the geocode callback so LocationHelper does not call into a destroyed
        // screen.
        stopLocationUpdates();
    }

    @OnClick({R.id.back_button, R.id.confirm_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                Intent intent = new Intent();
                // An empty cityCode means no geocode has succeeded. The screen then finishes
                // without setting a result, which the caller sees as cancelled.
                if (!TextUtils.isEmpty(cityCode)) {
                    intent.putExtra(EXTRA_PROVINCECODE, provinceCode);
                    intent.putExtra(EXTRA_PROVINCENAME, provinceName);
                    intent.putExtra(EXTRA_CITYCODE, cityCode);
                    intent.putExtra(EXTRA_CITYNAME, cityName);
                    intent.putExtra(EXTRA_DISTRICTCODE, districtCode);
                    intent.putExtra(EXTRA_DISTRICTNAME, districtName);
                    intent.putExtra(EXTRA_SUBDISTRICTNAME, townName);
                    intent.putExtra(EXTRA_SUBDISTRICTCODE, townCode);
                    intent.putExtra(EXTRA_LATITUDE, latitude);
                    intent.putExtra(EXTRA_LONGITUDE, longitude);
                    intent.putExtra(EXTRA_ADDRESS, formattedAddress);
                    intent.putExtra(EXTRA_BUILDING, buildingName);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.confirm_button:
                // Recentres on the known fix, or starts location updates when there is none yet.
                if (currentLocation != null) {
                    moveToCurrentLocation();
                } else {
                    startLocationUpdates();
                }
                break;
            default:
                break;
        }
    }
}
