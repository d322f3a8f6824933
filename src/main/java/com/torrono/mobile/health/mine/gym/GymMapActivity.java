/*
 * Shows one gym and the user's position as two markers on an AMap 2D map, with the gym's name,
 * address and distance below the map, and hands route planning to the Amap or Baidu Map app. Every
 * coordinate comes from the GymBean2 passed in by start(), so the whole screen depends on that
 * extra being present. onCreate creates the map, adds both markers and centres on the gym, then
 * binds views, fills the text and wires the buttons. Navigation goes through two dialogs: pick an
 * app, then confirm, and only then is the deep-link Intent fired.
 */
package com.torrono.mobile.health.mine.gym;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.share.AppConfig;
import com.torrono.mobile.health.tool.CoordinateConverter;
import com.torrono.mobile.health.tool.NetworkUtils;

/**
 * Acts as its own info-window adapter, so every marker's popup is built by getInfoWindow below.
 */
public class GymMapActivity extends BaseActivity implements AMap.InfoWindowAdapter {

    /**
     * Shared by start() when writing the extra and onCreate when reading it back.
     */
    private static final String KEY_GYM_BEAN = "gym_bean";

    private GymBean2 gymBean;
    private AMap aMap;
    private LatLng gymLatLng;
    /**
     * Taken from the bean's stored user coordinates, not from a live location fix, so it stays
     * fixed while the screen is open.
     */
    private LatLng userLatLng;

    private MapView mapView;
    private ImageView backButton;
    private ImageView currentLocationButton;
    private ImageView targetLocationButton;
    private TextView nameText;
    private TextView addressText;
    private TextView distanceText;
    private TextView navigateButton;

    private Marker gymMarker;
    private Marker userMarker;
    /**
     * One view rendered into the icon of both markers.
     */
    private ImageView markerIconView;

    /**
     * The bean travels as a Serializable extra, so GymBean2 has to be serializable for this to
     * work.
     */
    public static void start(Context context, GymBean2 gymBean) {
        Intent intent = new Intent(context, GymMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_GYM_BEAN, gymBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gym_map);
        if (getIntent() != null) {
            gymBean = (GymBean2) getIntent().getSerializableExtra(KEY_GYM_BEAN);
        }
        mapView = (MapView) findViewById(R.id.map);
        // Forwards the saved state to the map first, because initMap reads mapView.getMap() and
        // the map needs this call before use.
        mapView.onCreate(savedInstanceState);
        initMap();
        // Must run before fillInfo and bindClickListeners, which use the view fields it assigns.
        bindViews();
        fillInfo();
        bindClickListeners();
    }

    private void initMap() {
        aMap = mapView.getMap();
        aMap.setInfoWindowAdapter(this);
        markerIconView = new ImageView(this);
        markerIconView.setImageResource(R.drawable.ic_gym_locate);
        // Both LatLngs are kept in fields so the two locate buttons can re-centre without reading
        // the bean again.
        gymLatLng = new LatLng(gymBean.getLatitude(), gymBean.getLongitude());
        userLatLng = new LatLng(gymBean.getUserLatitude(), gymBean.getUserLongitude());

        // The snippet becomes the popup text in fillInfoWindow; the gym's snippet carries the gym
        // name after a fixed prefix.
        MarkerOptions gymMarkerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(210))
                .position(gymLatLng)
                .snippet("身材有道共享健身-" + gymBean.getName())
                .icon(BitmapDescriptorFactory.fromView(markerIconView))
                .draggable(true);
        MarkerOptions userMarkerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(210))
                .position(userLatLng)
                .snippet("您的位置")
                .icon(BitmapDescriptorFactory.fromView(markerIconView))
                .draggable(true);

        // The returned markers are kept so moveToGym and moveToUser can open their popups.
        gymMarker = aMap.addMarker(gymMarkerOptions);
        userMarker = aMap.addMarker(userMarkerOptions);

        // Opens on the gym, with its popup showing.
        moveToGym();
    }

    private void moveToGym() {
        // Jumps without animation to zoom level 21 and opens the matching popup.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gymLatLng, 21));
        gymMarker.showInfoWindow();
    }

    private void moveToUser() {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(userLatLng, 21));
        userMarker.showInfoWindow();
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        targetLocationButton = (ImageView) findViewById(R.id.img_target_location);
        currentLocationButton = (ImageView) findViewById(R.id.img_current_location);
        nameText = (TextView) findViewById(R.id.txt_name);
        addressText = (TextView) findViewById(R.id.txt_address);
        distanceText = (TextView) findViewById(R.id.txt_distance);
        navigateButton = (TextView) findViewById(R.id.btn_navigate);
    }

    private void fillInfo() {
        nameText.setText(gymBean.getName());
        addressText.setText(gymBean.getAddress());
        // Rounds to two decimals, so a distance of 1.236 is shown as 1.24 inside the fixed text.
        distanceText.setText(String.format("距您%.2fKm", gymBean.getDistance()));
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(v -> finish());
        targetLocationButton.setOnClickListener(v -> moveToGym());
        currentLocationButton.setOnClickListener(v -> moveToUser());
        navigateButton.setOnClickListener(v -> showNavigateDialog());
    }

    private void showNavigateDialog() {
        ActionDialog.Builder builder = new ActionDialog.Builder(this);
        // The Amap option is always listed; it checks for the app's package before going on and
        // shows a toast if the app is missing.
        builder.setAction("高德地图", (d, v) -> {
            d.dismiss();
            boolean isAmapInstalled = NetworkUtils.isAppInstalled(this, "com.autonavi.minimap");
            if (isAmapInstalled) {
                navigateAmap();
            } else {
                showToast("没有安装高德地图，请先安装");
            }
        });

        // The Baidu Map option is added only when the app config enables it, so the sheet may
        // offer just Amap and Cancel.
        if (AppConfig.getInstance().isBaiduMapEnabled()) {
            builder.setAction("百度地图", (d, v) -> {
                d.dismiss();
                boolean isBaiduInstalled = NetworkUtils.isAppInstalled(this, "com.baidu.BaiduMap");
                if (isBaiduInstalled) {
                    navigateBaidu();
                } else {
                    showToast("没有安装百度地图，请先安装");
                }
            });
        }
        builder.setCancelButton("取消", (d, v) -> {
            d.dismiss();
        }).build().show();
    }

    private void navigateAmap() {
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage("应用即将打开高德地图")
                .setNegativeButton("取消", (d, v) -> d.dismiss())
                .setPositiveButton("确定", (d, v) -> {
                    d.dismiss();
                    LatLng endLatLng = new LatLng(gymBean.getLatitude(), gymBean.getLongitude());
                    LatLng startLatLng = new LatLng(gymBean.getUserLatitude(), gymBean.getUserLongitude());
                    // The route URI starts with this app's package name as the source application.
                    StringBuffer stringBuffer = new StringBuffer("amapuri://route/plan?sourceApplication=").append(getPackageName());
                    // Appends destination, then start, then mode; t is 0 when the distance is over
                    // 3 and 2 otherwise, so 2.5 gives t=2 and 3.1 gives t=0.
                    stringBuffer.append("&dlat=").append(endLatLng.latitude).append("&dlon=").append(endLatLng.longitude)
                            .append("&dname=" + gymBean.getAddress())
                            .append("&slat=").append(startLatLng.latitude).append("&slon=").append(startLatLng.longitude)
                            .append("&sname=您的位置")
                            .append("&dev=").append(0).append("&t=").append(gymBean.getDistance() > 3? 0 : 2);
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
                    // Pins the Intent to the Amap package, so no other app can take the route URI.
                    intent.setPackage("com.autonavi.minimap");
                    startActivity(intent);
                })
                .build()
                .show();
    }

    private void navigateBaidu() {
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage("应用即将打开百度地图")
                .setNegativeButton("取消", (d, v) -> d.dismiss())
                .setPositiveButton("确定", (d, v) -> {
                    d.dismiss();
                    LatLng endLatLng = new LatLng(gymBean.getLatitude(), gymBean.getLongitude());
                    // Both points pass through CoordinateConverter.toBaidu before going into the
                    // URI, while the Amap route uses the bean's values as they are.
                    endLatLng = CoordinateConverter.toBaidu(endLatLng);
                    LatLng startLatLng = new LatLng(gymBean.getUserLatitude(), gymBean.getUserLongitude());
                    startLatLng = CoordinateConverter.toBaidu(startLatLng);
                    Intent intent = new Intent();
                    // The mode word follows the same 3 cutoff as the Amap branch: driving above 3,
                    // walking at 3 or below.
                    intent.setData(Uri.parse("baidumap://map/direction?"
                            + "destination=latlng:" + endLatLng.latitude + "," + endLatLng.longitude + "|name:" + gymBean.getAddress()
                            + "&origin=latlng:" + startLatLng.latitude + "," + startLatLng.longitude + "|name:您的位置"
                            + "&mode=" + (gymBean.getDistance() > 3? "driving" : "walking") + "&src=" + getPackageName()));
                    startActivity(intent);
                })
                .build()
                .show();
    }

    /**
     * The MapView must receive each lifecycle event of the activity, so these overrides forward
     * them after calling super.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Inflated anew on each call, with a null parent, so the popup is a fresh view each time a
        // marker's window is opened.
        View infoWindow = getLayoutInflater().inflate(R.layout.view_gym_info_window, null);
        fillInfoWindow(marker, infoWindow);
        return infoWindow;
    }

    public void fillInfoWindow(Marker marker, View view) {
        // Shows only the marker's snippet; the title is never set or used here.
        String snippet = marker.getSnippet();
        TextView name = (TextView) view.findViewById(R.id.txt_name);
        name.setText(snippet);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
