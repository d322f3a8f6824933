/*
 * Lets the user pick the city used for gym listings, either from a server-loaded grid of cities or
 * from the device's current location. onCreate binds views, creates the adapter, requests the city
 * list and then wires clicks. refreshLocation runs on every resume and on each
 * LocationRefreshEvent, switching between the enable-location prompt and the located city, and it
 * queries the gym count once a city is known. Choosing a city stores a clone in AppConfig, posts a
 * sticky LocationRefreshEvent and closes the screen.
 */
package com.torrono.mobile.health.module.location.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import city.CityAdapter;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.CityBean;
import com.torrono.mobile.health.bean.LocationDataBean;
import com.torrono.mobile.health.bean.event.LocationRefreshEvent;
import com.torrono.mobile.health.bean.request.BaseRequest;
import com.torrono.mobile.health.bean.request.GetCityGymCountRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.decoration.SimpleSpaceItemDecoration;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.component.player.SizeUtil;

import java.util.List;

import location.LocationHelper;
import location.LocationPermissionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择场馆所在的城市列表
 */
public class SelectCityActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.tv_open_location_tip)
    public TextView tvOpenLocationTip;
    /**
     * Shown only while location is unavailable; refreshLocation keeps this group and
     * tvLocationInfo mutually exclusive.
     */
    @BindView(R.id.group_no_location)
    public Group groupNoLocation;

    @BindView(R.id.tv_location_info)
    public TextView tvLocationInfo;

    /**
     * Visible when the located city's gym count is zero or less, and hidden when the count is
     * positive.
     */
    @BindView(R.id.tv_no_gym_tip)
    public TextView tvNoGymTip;

    /**
     * Created in initView before the RecyclerView receives it; it holds no cities until loadCities
     * succeeds.
     */
    private CityAdapter cityAdapter;

    /**
     * Asks the server how many gyms exist in the given city and toggles tvNoGymTip from the
     * answer; on failure, or for a null or empty code, the tip keeps its current visibility.
     */
    private void loadGymCount(String cityCode) {
        Log.i("SelectCityActivity", "cityCode : " + cityCode);
        if (TextUtils.isEmpty(cityCode)) {
            return;
        }
        final GetCityGymCountRequest request = new GetCityGymCountRequest();
        request.setAppCode(AppConfig.appCode);
        request.setCityCode(cityCode);

        HealthApi2.getInstance().getCityGymCount(request, new HealthApi2.ResultCallback<BaseResponseBean<Integer>>() {
            @Override
            public void success(BaseResponseBean<Integer> integerBaseResponseBean) {
                Log.i("SelectCityActivity", "success : " + integerBaseResponseBean.getData());
                hideLoading();
                updateNoGymTip(integerBaseResponseBean.getData());
            }

            @Override
            public void failure(String typeCode) {
                Log.i("SelectCityActivity", "error : " + typeCode);
                hideLoading();
            }
        });
    }

    /**
     * 获取城市列表
     */
    private void loadCities() {
        BaseRequest request = new BaseRequest();
        request.setAppCode(AppConfig.appCode);

        // On success the returned list replaces the adapter's cities; on failure the grid keeps
        // whatever it showed before.
        HealthApi2.getInstance().getCityList(request, new HealthApi2.ResultCallback<BaseResponseBean<List<CityBean>>>() {
            @Override
            public void success(BaseResponseBean<List<CityBean>> cityListResponse) {
                hideLoading();
                updateCityList(cityListResponse.getData());
            }

            @Override
            public void failure(String typeCode) {
                hideLoading();
            }
        });
    }

    private void loadData() {
        loadCities();
    }

    /**
     * Must run after initView, since cityAdapter is created there and would still be null before
     * it.
     */
    private void bindListeners() {
        tvOpenLocationTip.setOnClickListener(this::onOpenLocationTipClick);
        cityAdapter.setOnItemClickListener(this::onCityItemClick);
        tvLocationInfo.setOnClickListener(this::onLocationInfoClick);
    }

    private void onOpenLocationTipClick(View view) {
        LocationPermissionHelper.getInstance().initLocationCheck(this, true);
    }

    private void onCityItemClick(View v, int position) {
        CityBean city = cityAdapter.getCity(position);
        if (city != null) {
            AppConfig.setSelectedCity(city.clone());
            // A sticky post keeps the event for subscribers that register later, so screens
            // created after this one still receive the refresh.
            EventBus.getDefault().postSticky(new LocationRefreshEvent());
        }
        finish();
    }

    /**
     * Builds a CityBean from the cached location's code and city name; with no cached location the
     * tap does nothing and the screen stays open.
     */
    private void onLocationInfoClick(View v) {
        LocationDataBean locationDataBean = LocationHelper.getInstance().getCachedLocation();
        if (locationDataBean != null) {
            CityBean cityBean = new CityBean();
            cityBean.setCode(locationDataBean.getCode());
            cityBean.setName(locationDataBean.getCity());
            AppConfig.setSelectedCity(cityBean.clone());
            EventBus.getDefault().postSticky(new LocationRefreshEvent());
            finish();
        }
    }

    /**
     * A null intent is replaced by a plain one targeting this class; a non-null intent is started
     * as given, so the caller must set its target.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, SelectCityActivity.class);
        }
        context.startActivity(intent);
    }

    private void updateNoGymTip(int count) {
        if (count > 0) {
            tvNoGymTip.setVisibility(View.GONE);
        } else {
            tvNoGymTip.setVisibility(View.VISIBLE);
        }
    }

    // 更新城市列表
    private void updateCityList(List<CityBean> cities) {
        cityAdapter.setCities(cities);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * Three outcomes: location not ready shows the prompt group; ready but no city name yet shows
     * the locating text; a known city shows its name and loads its gym count.
     */
    private void refreshLocation() {
        if (!LocationHelper.getInstance().isLocationReady(this)) {
            groupNoLocation.setVisibility(View.VISIBLE);
            tvLocationInfo.setVisibility(View.GONE);
        } else {
            groupNoLocation.setVisibility(View.GONE);
            tvLocationInfo.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(LocationHelper.getInstance().getCity())) {
                tvLocationInfo.setText("定位中");
            } else {
                tvLocationInfo.setText(LocationHelper.getInstance().getCity());
                loadGymCount(LocationHelper.getInstance().getLocationCode());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);

        // Order matters: initView creates the adapter that both the city-list callback and
        // bindListeners use.
        initView();
        loadData();
        bindListeners();

    }

    private void initView() {
        setTitleRes(R.string.select_city);

        cityAdapter = new CityAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Adds the spacing decoration only if none is present, so the gaps do not stack; the
        // spacings are converted from dp to pixels.
        if (recyclerView.getItemDecorationCount() == 0) {
            SimpleSpaceItemDecoration decoration = new SimpleSpaceItemDecoration(3, 0, SizeUtil.dp2px(this, 10f), 0, SizeUtil.dp2px(this, 16f), SizeUtil.dp2px(this, 16f));
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(cityAdapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("SelectCityActivity", "onActivityResult : " + requestCode + " : resultCode : " + resultCode);
        // Request code 111 re-runs the location check only when GPS is now on, and code 222 starts
        // location only when it is ready; any other code is ignored.
        if (requestCode == 111) {
            if (LocationHelper.getInstance().isGpsEnabled(this)) {
                LocationPermissionHelper.getInstance().checkLocation(this, true);
            }
        }

        if (requestCode == 222) {
            if (LocationHelper.getInstance().isLocationReady(activity)) {
                LocationPermissionHelper.getInstance().initLocation(activity);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on each resume, so coming back from another screen updates the location
        // row.
        refreshLocation();
    }

    /**
     * 使用EventBus的方式获取广播消息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LocationRefreshEvent event) {
        Log.i("SelectCityActivity", "SelectCityActivity LocationRefreshEvent in");
        refreshLocation();
    }

}
