/*
 * Shows gyms as markers on a web map inside a WebView, paired with a non-looping banner of gym
 * cards and a city picker. Loading runs in two stages. First, initData chooses a city-list request
 * by sku code, gym type or neither; cityCallback stores the cities and refreshCityDisplay settles
 * cityCode. Then reloadGymList fetches that city's gyms into gymListCallback, which fills the
 * banner and cityGyms, pushes markers to the LocationBridge and reloads the map page. Map and
 * banner follow each other through currentGymIndex: a banner page change moves the map, and a
 * marker tap or map pan scrolls the banner. City changes and location updates arrive as EventBus
 * events.
 */
package app.gym.list;

import app.community.CoordinateConverter;
import app.community.GeoPoint;
import app.community.LocationBridge;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.torrono.mobile.health.base.BaseFragment;
import com.torrono.mobile.health.bean.CityBean;
import com.torrono.mobile.health.bean.LocationDataBean;
import com.torrono.mobile.health.bean.event.GymCitySelectedEvent;
import com.torrono.mobile.health.bean.event.LocationRefreshEvent;
import com.torrono.mobile.health.bean.request.BaseRequest;
import com.torrono.mobile.health.bean.request.CityGymRequestBean;
import com.torrono.mobile.health.bean.request.GetCityGymCountRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.CityGymBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.BigDecimalUtils;
import com.torrono.mobile.module.views.banner.BannerLayout;
import com.torrono.mobile.module.views.banner.layoutmanager.BannerLayoutManager;
import com.torrono.tv.lib.utils.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import location.LocationHelper;
import location.LocationPermissionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfflineGymMapFragment extends BaseFragment {

    private LinearLayout cityPickerView;
    private TextView cityNameView;
    private ImageView cityArrowView;
    private ImageView locateButton;
    private BannerLayout bannerLayout;

    private GymCardAdapter gymBannerAdapter;
    /**
     * Cleared by moveToNearestGym so the next onPageSelected skips moving the map; onPageSelected
     * sets it back to true afterwards.
     */
    boolean scrollSyncEnabled = true;
    /**
     * Built from the cache's getLat and getLng values; null until a location has been cached.
     */
    private GeoPoint currentLocation;
    private CitySelectedPopupWindow cityPopup;
    private List<CityBean> cities;

    /**
     * Created once in initView and refilled in place; its positions match banner pages and marker
     * ids.
     */
    private List<CityGymBean> cityGyms;
    private String skuCode;
    private String gymType;
    private String cityCode;

    private WebView webView;
    private LocationBridge mapBridge;

    /**
     * Marker data handed to the bridge. Gyms without coordinates are left out, so it can be
     * shorter than cityGyms.
     */
    private List<JsonObject> gymJsonList;
    /**
     * Index into cityGyms of the gym the map should center on; set by banner page changes and
     * marker taps.
     */
    private int currentGymIndex = 0;

    /**
     * 初始化WebView地图
     */
    private void initWebView() {
        // JavaScript and DOM storage are turned on because the map page is driven through
        // javascript: URLs and the Android bridge below.
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setAppCacheEnabled(true);
        settings.setBlockNetworkImage(false);

        // 设置WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished load of the map page centers it on the gym at currentGymIndex.
                selectGymAt(false);

            }

        });

        mapBridge = new LocationBridge(new LocationBridge.LocationListener2() {


            @Override
            public void onGymClicked(int index) {
                Log.d("OfflineGymMapFragment", "onClickGym: " + index);
                // The marker id equals the gym's position in cityGyms, so it is used directly as
                // the banner page; the banner's page-change listener then moves the map.
                currentGymIndex = index;
                bannerLayout.smoothToPosition(index);
            }


            @Override
            public void onMapCenterChanged(double lng, double lat) {
                Log.d("OfflineGymMapFragment", "onMapCenterChange: " + lng + " , " + lat);
                // A map pan selects the banner card of the gym nearest the new center.
                moveToNearestGym(lng, lat);
            }
        });
        // onCreateView sets currentLocation before initView runs, so the bridge starts with the
        // cached location if there is one.
        mapBridge.setCurrentLocation(currentLocation);

        // 添加JavaScript接口
        webView.addJavascriptInterface(mapBridge, "Android");

    }


    /**
     * Picks the gym closest to the given map center and scrolls the banner to it without moving
     * the map. It does nothing until both a gym list and a current location exist.
     */
    private void moveToNearestGym(double lng, double lat) {
        Log.d("OfflineGymMapFragment", "changeMapCenter: " + lng + " , " + lat);
        if (cityGyms == null || currentLocation == null) return;
        // 按与地图中心的距离排序
        TreeMap<Float, CityGymBean> map = new TreeMap<>();
        for (CityGymBean gymBean : cityGyms) {
            if (TextUtils.isEmpty(gymBean.getLatitude()) || TextUtils.isEmpty(gymBean.getLongitude()))
                continue;
            Location targetLocation = new Location("target");
            targetLocation.setLatitude(Double.parseDouble(gymBean.getLatitude()));
            targetLocation.setLongitude(Double.parseDouble(gymBean.getLongitude()));

            Location mapCenterLocation = new Location("center");
            mapCenterLocation.setLatitude(lat);
            mapCenterLocation.setLongitude(lng);
            float distance = targetLocation.distanceTo(mapCenterLocation);
            map.put(distance, gymBean);
        }
        // Empty when no gym has coordinates.
        if (map.isEmpty()) return;
        float firstKey = map.firstKey();
        CityGymBean gymBean = map.get(firstKey);
        if (gymBean == null) {
            return;
        }
        String name = gymBean.getName();
        // The position is looked up by name, so with duplicate names the first gym with that name
        // is chosen; if none matches, it stays 0.
        int selectedIndex = 0;
        for (int i = 0; i < cityGyms.size(); i++) {
            CityGymBean bean = cityGyms.get(i);
            if (TextUtils.equals(name, bean.getName())) {
                selectedIndex = i;
                break;
            }
        }
        // Set before scrolling so the resulting page-change callback does not pan the map away
        // from where the user moved it.
        scrollSyncEnabled = false;
        bannerLayout.smoothToPosition(selectedIndex);
    }


    /**
     * 添加Gym点位到地图
     */
    private void addGymMarkers(List<CityGymBean> cityGymBeans) {
        // A null list is ignored and the previous markers stay.
        if (cityGymBeans == null) return;
        if (this.gymJsonList == null) {
            this.gymJsonList = new ArrayList<>();
        }
        this.gymJsonList.clear();
        for (int i = 0; i < cityGymBeans.size(); i++) {
            CityGymBean gymBean = cityGymBeans.get(i);
            JsonObject gymObject = new JsonObject();
            String latitude = gymBean.getLatitude();
            String longitude = gymBean.getLongitude();
            if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude))
                continue;
            // The selection resets to the first gym whenever at least one gym has coordinates.
            currentGymIndex = 0;
            // Coordinates pass through CoordinateConverter before reaching the map, the same
            // conversion selectGymAt uses.
            GeoPoint geo84 = CoordinateConverter.convert(Double.parseDouble(latitude), Double.parseDouble(longitude));
            gymObject.addProperty("name", "" + gymBean.getName());
            gymObject.addProperty("lng", geo84.getLongitude());
            gymObject.addProperty("lat", geo84.getLatitude());
            gymObject.addProperty("distance", "" + formatDistance(gymBean.getDistance()));
            // id is the index in the full input list, not in gymJsonList, so skipped gyms do not
            // shift later ids; for example, if gym 1 lacks coordinates, gym 2 still gets id 2.
            gymObject.addProperty("id", String.valueOf(i));
            gymJsonList.add(gymObject);
            mapBridge.setGymList(gymJsonList);
        }
        selectGymAt(true);
    }

    private void notifyCurrentLocation(double lng, double lat) {
        if (webView != null) {
            Log.d("OfflineGymMapFragment", "currentLocationChange: " + lng + "," + lat);
            // Arguments go in longitude, latitude order, the same order move2Location uses.
            webView.loadUrl("javascript:currentLocationChange(" + lng + "," + lat + ")");
        }
    }


    /**
     * 发布城市选择事件
     */
    private void postCitySelected(String city, String code) {
        GymCitySelectedEvent event = new GymCitySelectedEvent(city, code);
        // onCitySelected in this class subscribes to this event and reloads the gyms.
        EventBus.getDefault().post(event);
        cityPopup.dismiss();
    }

    private void onPopupDismissed() {
        cityNameView.setSelected(false);
        cityArrowView.setSelected(false);
    }

    /**
     * 显示城市选择
     */
    private void showCityPopup(View v) {
        cityNameView.setSelected(true);
        cityArrowView.setSelected(true);
        // A popup already on screen is dismissed and dropped, so each tap builds a fresh one.
        if (cityPopup != null && cityPopup.isShowing()) {
            cityPopup.dismiss();
            cityPopup = null;
        }
        if (cityPopup == null) {
            cityPopup = new CitySelectedPopupWindow(activity);
        }
        // Gives the popup the whole city list plus the current cityCode before it is shown.
        cityPopup.setData2(cities, cityCode);
        cityPopup.dismiss();
        // The listener's first argument is used as the city name and the second as its code.
        cityPopup.setOnCitySelectedListener((item, city) -> postCitySelected(item, city));
        // Dismissal resets the selected look applied to the name and arrow views above.
        cityPopup.setOnDismissListener(this::onPopupDismissed);
        // 显示在锚点下方, 水平居中
        cityPopup.showAtAnchor(v, 2, 0, true);
    }

    /**
     * 定位我的位置
     */
    private void locateMe(View v) {
        Log.d("OfflineGymMapFragment", "initEvent: 回到当前位置");
        // Without a ready location, only the permission request is made; the map moves only once a
        // location has been cached.
        if (!LocationHelper.getInstance().isLocationReady(activity)) {
            LocationPermissionHelper.getInstance().requestLocationPermission2(activity);
            return;
        }
        if (currentLocation != null) {
            moveMapTo(currentLocation);
        } else {
            showToast("定位中");
        }
    }

    /**
     * 根据区域和SKU加载gym列表
     */
    private void loadGymsByRegionAndSku(String cityCode, String skuCode) {
        CityGymRequestBean requestBean = new CityGymRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setRegionCode(cityCode);
        requestBean.setSkuCode(skuCode);
        LocationDataBean location = LocationHelper.getInstance().getCachedLocation();
        // Coordinates are sent only when a cached location exists and location is ready, as GCJ02
        // longitude and latitude strings.
        if (location != null && LocationHelper.getInstance().isLocationReady(activity)) {
            requestBean.setLon(location.getGCJ02Lng() + "");
            requestBean.setLat(location.getGCJ02Lat() + "");
        }
        HealthApi2.getInstance().getCityGyms(requestBean, gymListCallback);
    }

    private void resolveCityFromGymCount(CityBean item) {
        GetCityGymCountRequest getCityGymCountRequest = new GetCityGymCountRequest();
        getCityGymCountRequest.setAppCode(AppConfig.appCode);
        getCityGymCountRequest.setCityCode(item.getCode());
        HealthApi2.getInstance().getCityGymCount(getCityGymCountRequest, new HealthApi2.ResultCallback<BaseResponseBean<Integer>>() {
            @Override
            public void success(BaseResponseBean<Integer> integerBaseResponseBean) {
                // A positive gym count keeps the saved city; a null or zero count falls back the
                // same way as a failed request.
                if (integerBaseResponseBean.getData() != null && integerBaseResponseBean.getData() > 0) {
                    cityNameView.setText(item.getName());
                    cityCode = item.getCode();
                } else {
                    if (isNoFilter()) {
                        cityNameView.setText(AppConfig.defaultCityName);
                        cityCode = AppConfig.defaultCityCode;
                    } else {
                        cityNameView.setText("请选择");
                        cityCode = item.getCode();
                    }
                }
                // Keeps the first four characters of the code and appends 00; for example, 320583
                // becomes 320500.
                if (!TextUtils.isEmpty(cityCode)) {
                    cityCode = cityCode.substring(0, 4) + "00";
                }
                reloadGymList();
            }

            @Override
            public void failure(String s) {
                if (isNoFilter()) {
                    cityNameView.setText(AppConfig.defaultCityName);
                    cityCode = AppConfig.defaultCityCode;
                } else {
                    cityNameView.setText("请选择");
                    cityCode = item.getCode();
                }
                if (!TextUtils.isEmpty(cityCode)) {
                    cityCode = cityCode.substring(0, 4) + "00";
                }
                reloadGymList();
            }
        });
    }

    /**
     * 初次加载Gym列表
     */
    private void loadGyms() {
        // Priority is sku code, then gym type, then neither. All three branches fetch a city list
        // into cityCallback rather than gyms.
        if (!TextUtils.isEmpty(skuCode)) {
            loadGymsBySku(skuCode);
        } else if (!TextUtils.isEmpty(gymType)) {
            loadGymsByType(gymType);
        } else {
            // pageTag is inherited and is set only when no filter is given.
            pageTag = "mb_all_gym_lists_column";
            loadAllGyms();
        }
    }

    /**
     * 更新Gym列表
     */
    private void reloadGymList() {
        // Same priority as loadGyms, so when both sku and type are set, only the sku is used.
        if (!TextUtils.isEmpty(skuCode)) {
            loadGymsByRegionAndSku(cityCode, skuCode);
        } else if (!TextUtils.isEmpty(gymType)) {
            loadGymsByRegionAndType(cityCode, gymType);
        } else {
            loadGymsByRegion(cityCode);
        }
    }

    /**
     * 根据区域和Type加载Gym
     */
    private void loadGymsByRegionAndType(String cityCode, String type) {
        CityGymRequestBean requestBean = new CityGymRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setRegionCode(cityCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setType(gymType);
        LocationDataBean location = LocationHelper.getInstance().getCachedLocation();
        if (location != null && LocationHelper.getInstance().isLocationReady(activity)) {
            requestBean.setLon(location.getGCJ02Lng() + "");
            requestBean.setLat(location.getGCJ02Lat() + "");
        }
        HealthApi2.getInstance().getCityGymsNearby(requestBean, gymListCallback);
    }


    /**
     * Fetches the cities that have gyms of this type; results go to cityCallback.
     */
    private void loadGymsByType(String gymType) {
        CityGymRequestBean requestBean = new CityGymRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setType(gymType);
        HealthApi2.getInstance().getCityGyms4(requestBean, cityCallback);
    }

    private final HealthApi2.ResultCallback<BaseResponseBean<List<CityBean>>> cityCallback = new HealthApi2.ResultCallback<BaseResponseBean<List<CityBean>>>() {
        @Override
        public void success(BaseResponseBean<List<CityBean>> listBaseResponseBean) {
            // The loading indicator is dismissed on every outcome, before any check.
            postDismissLoading();
            if (listBaseResponseBean == null) return;
            List<CityBean> data = listBaseResponseBean.getData();
            if (data == null) {
                // A missing list shows the server's text instead and skips refreshCityDisplay, so
                // no gym list is requested.
                showToast(listBaseResponseBean.getText());
                return;
            }
            if (OfflineGymMapFragment.this.cities == null) {
                OfflineGymMapFragment.this.cities = new ArrayList<>();
            }
            OfflineGymMapFragment.this.cities.clear();
            cities.addAll(data);
            refreshCityDisplay();
        }

        @Override
        public void failure(String s) {
            postDismissLoading();
            // A failed city request still runs refreshCityDisplay, which can reload gyms for a
            // saved or default city while cities stays as it was.
            refreshCityDisplay();
        }
    };

    /**
     * 加载全部城市列表
     */
    private void loadAllGyms() {
        // Loads every city; used when neither sku nor type is given.
        BaseRequest request = new BaseRequest();
        request.setAppCode(AppConfig.appCode);
        HealthApi2.getInstance().getCityList(request, cityCallback);
    }

    private void loadGymsByRegion(String cityCode) {
        CityGymRequestBean requestBean = new CityGymRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setRegionCode(cityCode);
        LocationDataBean location = LocationHelper.getInstance().getCachedLocation();
        if (location != null && LocationHelper.getInstance().isLocationReady(activity)) {
            requestBean.setLon(location.getGCJ02Lng() + "");
            requestBean.setLat(location.getGCJ02Lat() + "");
        }
        HealthApi2.getInstance().getCityGyms3(requestBean, gymListCallback);
    }

    private void loadGymsBySku(String skuCode) {
        CityGymRequestBean bean = new CityGymRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setSkuCode(skuCode);
        HealthApi2.getInstance().getCityGyms2(bean, cityCallback);
    }

    private final HealthApi2.ResultCallback<BaseResponseBean<List<CityGymBean>>> gymListCallback = new HealthApi2.ResultCallback<BaseResponseBean<List<CityGymBean>>>() {
        @Override
        public void success(BaseResponseBean<List<CityGymBean>> listBaseResponseBean) {
            // Null responses or data leave the previous gyms in place; failures are ignored.
            if (listBaseResponseBean == null) return;
            if (listBaseResponseBean.getData() == null) return;
            List<CityGymBean> cityGymBeans = listBaseResponseBean.getData();
            // The banner and cityGyms get the same list, which keeps banner positions equal to
            // cityGyms indices.
            gymBannerAdapter.setGyms(cityGymBeans);
            OfflineGymMapFragment.this.cityGyms.clear();
            OfflineGymMapFragment.this.cityGyms.addAll(cityGymBeans);
            // 添加点位到地图
            addGymMarkers(cityGymBeans);
            long t = new Date().getTime();
            // The millisecond timestamp makes each reload a distinct URL; when it finishes
            // loading, onPageFinished centers the map.
            webView.loadUrl(AppConfig.mapUrl + "?type=3&t=" + t);
        }

        @Override
        public void failure(String s) {
        }
    };

    /**
     * 移动到当前gym
     */
    private void selectGymAt(boolean now) {
        // Returns quietly when the index is past the end of the list, for example on an empty
        // list.
        if (cityGyms.size() <= currentGymIndex) return;
        CityGymBean gymBean = cityGyms.get(currentGymIndex);
        String longitude = gymBean.getLongitude();
        String latitude = gymBean.getLatitude();
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) return;
        GeoPoint geo = CoordinateConverter.convert(Double.parseDouble(latitude), Double.parseDouble(longitude));
        moveMapTo(geo);
    }

    /**
     * The argument keys match those read in initData.
     */
    public static OfflineGymMapFragment newInstance(String skuCode, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("sku_code", skuCode);
        bundle.putString("type", type);
        OfflineGymMapFragment fragment = new OfflineGymMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void moveMapTo(GeoPoint geo) {
        if (webView != null && geo != null) {
            Log.d("OfflineGymMapFragment", "move2Location: " + geo.getLongitude() + "," + geo.getLatitude());
            // Coordinates are concatenated into a javascript: URL; a null webView or point makes
            // this a no-op.
            webView.loadUrl("javascript:move2Location(" + geo.getLongitude() + "," + geo.getLatitude() + ")");
        }
    }

    /**
     * Input is whole meters as text; an empty value gives an empty label.
     */
    private String formatDistance(String distance) {
        if (TextUtils.isEmpty(distance)) return "";
        int iDistance = Integer.parseInt(distance);
        // Below 1000 the value stays in meters, so 850 gives 850m. Otherwise 1234 becomes 1.234,
        // which is rounded to two decimals and given the km suffix.
        if (iDistance < 1000) {
            return iDistance + "m";
        } else {
            float km = (float) iDistance / 1000;
            return BigDecimalUtils.roundAwayFromZero(km, 2) + "km";
        }
    }

    /**
     * Settles cityCode and the shown city name from the saved city, then reloads gyms except in
     * the early-return cases below.
     */
    private void refreshCityDisplay() {
        cityNameView.setText("请选择");
        CityBean citySelected = AppConfig.getSelectedCity();
        if (citySelected == null) {
            // With no saved city, the default code is used and normalized to its first four
            // characters plus 00; the default name is shown only when there is no filter.
            cityCode = AppConfig.defaultCityCode;
            if (isNoFilter()) {
                cityNameView.setText(AppConfig.defaultCityName);
            } else {
                cityNameView.setText("请选择");
            }
            if (!TextUtils.isEmpty(cityCode)) {
                cityCode = cityCode.substring(0, 4) + "00";
            }
        } else {
            cityCode = citySelected.getCode();
            if (isNoFilter()) {
                // Without a filter, the gym count decides the city asynchronously, and
                // resolveCityFromGymCount reloads the list itself.
                resolveCityFromGymCount(citySelected);
                return;
            }
            // With a filter but no city list, nothing is reloaded.
            if (cities == null || cities.size() == 0) return;
            for (CityBean city : cities) {
                // Codes are compared ignoring case. With no match, the name stays 请选择 while
                // cityCode keeps the saved city's code, not normalized.
                if (city.getCode().equalsIgnoreCase(citySelected.getCode())) {
                    cityNameView.setText(city.getName());
                    cityCode = city.getCode();
                    break;
                }
            }
        }
        reloadGymList();
    }

    /**
     * True only when both gym type and sku code are empty.
     */
    public boolean isNoFilter() {
        return TextUtils.isEmpty(gymType) && TextUtils.isEmpty(skuCode);
    }


    // ==================== BaseFragment 实现 ====================

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_offline_gym_map;
    }

    @Override
    protected void initView() {
        cityPickerView = rootView.findViewById(R.id.ll_city_picker_view);
        cityNameView = rootView.findViewById(R.id.tv_city_name_view);
        cityArrowView = rootView.findViewById(R.id.iv_city_arrow_view);
        locateButton = rootView.findViewById(R.id.iv_locate_button);
        bannerLayout = rootView.findViewById(R.id.banner_layout);
        gymBannerAdapter = new GymCardAdapter(activity);
        // Created only once, so later clear and addAll calls always have a list.
        if (cityGyms == null)
            cityGyms = new ArrayList<>();
        bannerLayout.setAdapter(gymBannerAdapter);
        // Non-infinite, so a banner position can be used directly as a cityGyms index.
        bannerLayout.setInfinite(false);
        // Runs last because the bridge callbacks use bannerLayout and the bridge reads
        // currentLocation.
        initWebView();
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // Arguments must be read before loadGyms, which branches on them.
            skuCode = getArguments().getString("sku_code");
            gymType = getArguments().getString("type");
        }
        loadGyms();
    }

    @Override
    protected void initEvent() {
        cityPickerView.setOnClickListener(this::showCityPopup);
        bannerLayout.setOnPageChangeListener(new BannerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The index is stored even when the map is not moved.
                currentGymIndex = position;
                // The map moves only when the page has a marker entry and the change did not come
                // from a map pan; the flag is then reset for the next change.
                if (gymJsonList != null && gymJsonList.size() > position && scrollSyncEnabled)
                    selectGymAt(false);
                scrollSyncEnabled = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        locateButton.setOnClickListener(this::locateMe);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The view is inflated and initialized once; later calls return the cached root without
        // running init again.
        if (rootView == null) {
            view = inflater.inflate(getLayoutId(), container, false);
            rootView = view;
            setHasOptionsMenu(true);
            if (rootView.findViewById(R.id.toolbar) != null) {
                toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
                toolbar.setTitle("");
                activity.setSupportActionBar(toolbar);
            }
            // webView and currentLocation are assigned before initView, because initWebView needs
            // both.
            webView = rootView.findViewById(R.id.webView);
            LocationDataBean cachedLocation = LocationHelper.getInstance().getCachedLocation();
            if (cachedLocation != null) {
                GeoPoint geoPoint = new GeoPoint(cachedLocation.getLat(), cachedLocation.getLng());
                currentLocation = geoPoint;
            }
            initView();
            initEvent();
            initData();
        } else {
            view = rootView;
        }
        return view;
    }

    /**
     * 切换城市
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCitySelected(GymCitySelectedEvent city) {
        // Old gyms are cleared at once so the banner does not show the previous city while
        // loading; the code from the event is used as is, without normalizing.
        gymBannerAdapter.setGyms(null);
        cityGyms.clear();
        cityNameView.setText(city.getCity());
        cityCode = city.getCode();
        reloadGymList();
    }


    /**
     * 定位更新回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(LocationRefreshEvent event) {
        // Sticky, so the last location event is delivered on subscribing; it is ignored while the
        // fragment is not visible.
        if (!isVisible()) return;

        LocationDataBean cachedLocation = LocationHelper.getInstance().getCachedLocation();
        if (cachedLocation != null) {
            GeoPoint geoPoint = new GeoPoint(cachedLocation.getLat(), cachedLocation.getLng());
            currentLocation = geoPoint;
        }
        if (currentLocation != null) {
            // Each accepted update sends the location to the bridge and the page, then centers the
            // map on it.
            mapBridge.setCurrentLocation(currentLocation);
            notifyCurrentLocation(currentLocation.getLongitude(), currentLocation.getLatitude());
            moveMapTo(currentLocation);
        }
    }


}
