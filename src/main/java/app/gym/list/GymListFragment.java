/*
 * Lists gyms in one of three modes: by sku code, by type, or all gyms when neither argument is
 * set. sku takes priority over type. Loading happens in two steps: a city list request ends in
 * cityCallback, which stores the cities and calls selectDefaultCity. That method settles
 * regionCode and the button label, in all-gyms mode after a gym count request, and then
 * refreshGyms loads the gyms into gymCallback. The city button opens CitySelectedPopupWindow,
 * whose choice is posted as a GymCitySelectedEvent. onCitySelected receives that event on the main
 * thread and reloads the list. The callbacks touch cityText and gymAdapter, so initView must have
 * run before any response arrives.
 */
package app.gym.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseFragment;
import com.torrono.mobile.health.bean.CityBean;
import com.torrono.mobile.health.bean.LocationDataBean;
import com.torrono.mobile.health.bean.event.GymCitySelectedEvent;
import com.torrono.mobile.health.bean.request.BaseRequest;
import com.torrono.mobile.health.bean.request.CityGymRequestBean;
import com.torrono.mobile.health.bean.request.GetCityGymCountRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.CityGymBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

import location.LocationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 健身房列表界面（用于全部健身房、按sku及按分类的健身房）
 */
public class GymListFragment extends BaseFragment {

    private LinearLayout cityLayout;//城市选择按钮布局
    private TextView cityText;//城市选择按钮
    private ImageView arrowImage;//城市选择箭头图标
    private LRecyclerView gymRecyclerView;//健身房列表
    private LRecyclerViewAdapter headerAdapter;//列表包装适配器
    private GymListAdapter gymAdapter;//列表内容适配器
    private List<CityBean> cities;//城市数据源
    private CitySelectedPopupWindow cityPopup;//城市选择弹窗
    private String skuCode; // sku编码
    private String type; // 分类标识
    /**
     * Set by selectDefaultCity, by fetchGymCount or by a city event; it is read by refreshGyms and
     * used to preselect the entry in the popup.
     */
    private String regionCode; // 区域编码

    /**
     * Either argument may be null; a null or empty value simply doesn't select that mode.
     */
    public static GymListFragment newInstance(String skuCode, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("sku_code", skuCode);
        bundle.putString("type", type);
        GymListFragment fragment = new GymListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Without arguments, both fields stay null and the all-gyms mode is used.
        if (bundle != null) {
            this.skuCode = bundle.getString("sku_code");
            this.type = bundle.getString("type");
        }
        loadInitialGyms();
    }

    /**
     * 加载城市列表，之后再加载健身房列表
     */
    private void loadInitialGyms() {
        // Each branch requests a city list, not gyms, and every branch ends in cityCallback; gyms
        // are only loaded after selectDefaultCity.
        if (!TextUtils.isEmpty(skuCode)) {
            loadGymsBySku(skuCode);
        } else if (!TextUtils.isEmpty(type)) {
            loadGymsByType(type);
        } else {
            // Only the all-gyms mode sets pageTag; the sku and type modes leave the base class
            // value as it is.
            pageTag = "mb_all_gym_lists_column";
            loadAllGyms();
        }
    }

    /**
     * 接收城市选择事件，重新加载健身房列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCitySelected(GymCitySelectedEvent event) {
        // The old gyms are cleared before the request so they don't stay on screen during the
        // reload. regionCode is set before refreshGyms because that method reads the field.
        gymAdapter.setGyms(null);
        cityText.setText(event.getCity());
        regionCode = event.getCode();
        refreshGyms();
    }

    private void refreshGyms() {
        // Uses the same sku-then-type priority as loadInitialGyms, so the gym request matches the
        // kind of city list that was loaded.
        if (!TextUtils.isEmpty(skuCode)) {
            loadGymsBySkuRegion(regionCode, skuCode);
        } else if (!TextUtils.isEmpty(type)) {
            loadGymsByTypeRegion(regionCode, type);
        } else {
            loadGymsByRegion(regionCode);
        }
    }

    //按分类加载城市列表
    private void loadGymsByType(String type) {
        // The type mode sends the user id with its city list request, which the sku mode does not
        // do.
        CityGymRequestBean bean = new CityGymRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(AppConfig.userId);
        bean.setType(type);
        ApiClient.getInstance().getCityGyms4(bean, cityCallback);
    }

    /**
     * The choice is posted on the default EventBus instead of being applied directly, so every
     * subscriber, this fragment's onCitySelected included, gets it. dismiss then fires resetArrow
     * through the dismiss listener.
     */
    private void postCitySelected(@NonNull String city, @NonNull String code) {
        //发出城市选择的信息
        EventBus.getDefault().post(new GymCitySelectedEvent(city, code));
        cityPopup.dismiss();
    }

    /**
     * 城市选择按钮复位
     */
    private void resetArrow() {
        cityText.setSelected(false);
        arrowImage.setSelected(false);
    }

    /**
     * 显示可切换的城市选择弹窗
     *
     * @param v 需要参照的视图
     */
    private void showCityPopup(View v) {
        cityText.setSelected(true);
        arrowImage.setSelected(true);

        // A popup that is already showing is dropped and rebuilt; a hidden one is reused with its
        // old data until setData2 replaces it.
        if (cityPopup != null && cityPopup.isShowing()) {
            cityPopup.dismiss();
            cityPopup = null;
        }

        if (cityPopup == null) {
            cityPopup = new CitySelectedPopupWindow(activity);
        }

        // setData2 ignores a null or empty city list and an empty regionCode, so in those cases
        // the popup keeps whatever it held before.
        cityPopup.setData2(cities, regionCode);
        cityPopup.dismiss();
        cityPopup.setOnCitySelectedListener(this::postCitySelected);
        cityPopup.setOnDismissListener(this::resetArrow);

        cityPopup.showAtAnchor(v, 2, 0, true);
    }

    private void loadGymsBySkuRegion(String code, String skuCode) {
        CityGymRequestBean bean = new CityGymRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setRegionCode(code);
        bean.setSkuCode(skuCode);
        // Coordinates are sent only when a cached location exists and the location is ready. The
        // GCJ-02 values become strings by concatenation with "".
        LocationDataBean locBean = LocationHelper.getInstance().getCachedLocation();
        if (locBean != null && LocationHelper.getInstance().isLocationReady(activity)) {
            bean.setLon(locBean.getGCJ02Lng() + "");
            bean.setLat(locBean.getGCJ02Lat() + "");
        }
        ApiClient.getInstance().getCityGyms(bean, gymCallback);
    }


    private void loadGymsByTypeRegion(String code, String type) {
        CityGymRequestBean bean = new CityGymRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setRegionCode(code);
        bean.setUserId(AppConfig.userId);
        bean.setType(this.type);
        LocationDataBean locBean = LocationHelper.getInstance().getCachedLocation();
        if (locBean != null && LocationHelper.getInstance().isLocationReady(activity)) {
            bean.setLon(locBean.getGCJ02Lng() + "");
            bean.setLat(locBean.getGCJ02Lat() + "");
        }
        // Each mode uses its own gym endpoint: sku uses getCityGyms, type uses getCityGymsNearby
        // and all-gyms uses getCityGyms3. All three deliver to gymCallback.
        ApiClient.getInstance().getCityGymsNearby(bean, gymCallback);
    }

    //按sku加载城市列表
    private void loadGymsBySku(String skuCode) {
        CityGymRequestBean bean = new CityGymRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setSkuCode(skuCode);
        ApiClient.getInstance().getCityGyms2(bean, cityCallback);
    }

    //加载全部城市列表
    private void loadAllGyms() {
        BaseRequest request = new BaseRequest();
        request.setAppCode(AppConfig.appCode);
        ApiClient.getInstance().getCityList(request, cityCallback);
    }

    //加载当前城市的健身房信息
    private void loadGymsByRegion(String code) {
        CityGymRequestBean bean = new CityGymRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setRegionCode(code);
        LocationDataBean locBean = LocationHelper.getInstance().getCachedLocation();
        if (locBean != null && LocationHelper.getInstance().isLocationReady(activity)) {
            bean.setLon(locBean.getGCJ02Lng() + "");
            bean.setLat(locBean.getGCJ02Lat() + "");
        }
        ApiClient.getInstance().getCityGyms3(bean, gymCallback);
    }

    private void selectDefaultCity() {
        // The label starts as "请选择" and changes only when a city name is found below.
        cityText.setText("请选择");
        //默认选中的城市
        CityBean cityDefaultBean = AppConfig.getSelectedCity();
        // 如果选中的城市不是null，那么默认选中该城市
        if (cityDefaultBean != null) {
            regionCode = cityDefaultBean.getCode();
            // 全部健身房模式下先查询该城市的健身房数量
            if (isCityMode()) {
                fetchGymCount(cityDefaultBean);
                return;
            }

            //城市列表为空，直接返回
            if (cities == null || cities.size() == 0) {
                // With no city list, gyms are not loaded at all and the label stays "请选择".
                return;
            }

            // Codes are compared ignoring case. If no city matches, the label stays "请选择", but the
            // saved code is still used for loading.
            for (CityBean city : cities) {
                if (city.getCode().equalsIgnoreCase(cityDefaultBean.getCode())) {
                    cityText.setText(city.getName());
                    regionCode = city.getCode();
                    break;
                }
            }
        } else {
            regionCode = AppConfig.defaultCityCode;
            // 未选择城市时使用默认城市
            if (isCityMode()) {
                cityText.setText(AppConfig.defaultCityName);
            } else {
                cityText.setText("请选择");
            }
            if (!TextUtils.isEmpty(regionCode)) {
                // The default code is normalised to its first four characters plus "00": "310105"
                // becomes "310100". This needs at least four characters, or substring throws.
                regionCode = regionCode.substring(0, 4) + "00";
            }
        }
        refreshGyms();

    }

    public boolean isCityMode() {
        // 未指定分类和sku时为全部健身房模式
        return TextUtils.isEmpty(type) && TextUtils.isEmpty(skuCode);
    }

    /**
     * Asks whether the saved city has any gyms. A positive count keeps the saved city; a zero or
     * null count, or a failed request, falls back to the default city in all-gyms mode. Both paths
     * normalise the code to four characters plus "00" and then load the gyms, so "310115" with a
     * count of 5 loads "310100".
     */
    private void fetchGymCount(CityBean bean) {
        // 查询该城市是否有健身房，没有则使用默认城市
        GetCityGymCountRequest request = new GetCityGymCountRequest();
        request.setAppCode(AppConfig.appCode);
        request.setCityCode(bean.getCode());
        ApiClient.getInstance().getCityGymCount(request, new ApiClient.ResponseCallback<BaseResponseBean<Integer>>() {
            @Override
            public void success(BaseResponseBean<Integer> data) {
                if (data.getData() != null && data.getData() > 0) {
                    cityText.setText(bean.getName());
                    regionCode = bean.getCode();
                } else {
                    if (isCityMode()) {
                        cityText.setText(AppConfig.defaultCityName);
                        regionCode = AppConfig.defaultCityCode;
                    } else {
                        cityText.setText("请选择");
                        regionCode = bean.getCode();
                    }
                }
                if (!TextUtils.isEmpty(regionCode)) {
                    regionCode = regionCode.substring(0, 4) + "00";
                }
                refreshGyms();
            }

            @Override
            public void failure(String msg) {
                if (isCityMode()) {
                    cityText.setText(AppConfig.defaultCityName);
                    regionCode = AppConfig.defaultCityCode;
                } else {
                    cityText.setText("请选择");
                    regionCode = bean.getCode();
                }
                if (!TextUtils.isEmpty(regionCode)) {
                    regionCode = regionCode.substring(0, 4) + "00";
                }
                refreshGyms();
            }
        });
    }

    //加载健身房的回调
    private final ApiClient.ResponseCallback<BaseResponseBean<List<CityGymBean>>> gymCallback =
            new ApiClient.ResponseCallback<BaseResponseBean<List<CityGymBean>>>() {
                @Override
                public void success(BaseResponseBean<List<CityGymBean>> response) {
                    // A null response leaves the list as it is, while a null data list is passed
                    // on to setGyms unchanged.
                    if (response == null) {
                        return;
                    }
                    gymAdapter.setGyms(response.getData());
                }

                @Override
                public void failure(String msg) {
                    // 此处无需失败提示
                }
            };

    /**
     * 获取城市列表的回调
     */
    private final ApiClient.ResponseCallback<BaseResponseBean<List<CityBean>>> cityCallback =
            new ApiClient.ResponseCallback<BaseResponseBean<List<CityBean>>>() {
                @Override
                public void success(BaseResponseBean<List<CityBean>> response) {
                    // The loading indicator is dismissed on every path before anything else is
                    // done.
                    postDismissLoading();
                    if (response == null) {
                        return;
                    }
                    List<CityBean> cityList = response.getData();
                    if (cityList == null) {
                        // When data is null, the server text is shown as a toast and
                        // selectDefaultCity is skipped, so no gyms are loaded.
                        showToast(response.getText());
                        return;
                    }
                    // 对cities的赋值一定要放到selectDefaultCity前面
                    if (cities == null) {
                        cities = new ArrayList<>();
                    }
                    // The same list object is cleared and refilled; setData2 copies its contents
                    // into the popup's own list.
                    cities.clear();
                    cities.addAll(cityList);
                    selectDefaultCity();
                }

                @Override
                public void failure(String msg) {
                    postDismissLoading();
                    // A failure still picks a default city, using whatever cities were loaded
                    // earlier, which may be null.
                    selectDefaultCity();
                }
            };

    @Override
    protected void initView() {
        cityLayout = (LinearLayout) rootView.findViewById(R.id.ll_city);
        cityText = (TextView) rootView.findViewById(R.id.city);
        arrowImage = (ImageView) rootView.findViewById(R.id.arrow_image);
        gymRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_common);

        gymRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Pull-to-refresh is turned off; the list reloads only through city selection.
        gymRecyclerView.setPullRefreshEnabled(false);
        gymAdapter = new GymListAdapter(activity);
        // gymAdapter is wrapped by LRecyclerViewAdapter, which is the adapter that LRecyclerView
        // is given.
        headerAdapter = new LRecyclerViewAdapter(gymAdapter);
        gymRecyclerView.setAdapter(headerAdapter);
    }

    @Override
    protected void initEvent() {
        //显示城市选择列表
        cityLayout.setOnClickListener(this::showCityPopup);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gym_list;
    }

    @Override
    protected int getMenuResId() {
        return Menu.NONE;
    }

}
