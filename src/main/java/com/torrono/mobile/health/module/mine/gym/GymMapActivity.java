/*
 * Shows one gym on a web map and hands routing off to an installed map app. start() passes a
 * GymMapBean as a Serializable extra. onCreate reads it, then binds views, sets up the WebView,
 * fills in name, address and distance, and wires clicks, in that order because the later steps use
 * the views and the bean. The WebView loads AppConfig.mapUrl with a LocationBridge exposed to the
 * page as "Android"; once loading finishes, the page's move2Location function is called to centre
 * on the gym. The navigate button leads through a chooser, an installed-app check and a confirm
 * dialog before a map URI is launched.
 */
package com.torrono.mobile.health.module.mine.gym;

import app.community.GeoPoint;
import app.community.LocationBridge;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.tool.BigDecimalUtils;
import com.torrono.mobile.health.tool.CoordinateUtil;
import com.torrono.mobile.health.tool.NetworkUtils;

import java.util.Date;

import app.gym.list.GymMapBean;
import app.wechat.WXApiManager;

/**
 * <pre>
 *     desc   : 健身房地图导航页面
 * </pre>
 */

public class GymMapActivity extends BaseActivity {

    // 向网页注入位置信息的JS接口对象
    private LocationBridge mJsBridge;

    private ImageView ivBack;

    private ImageView ivGymLocation;

    private ImageView ivMyLocation;

    private WebView webView;

    private TextView tvName;

    private TextView tvAddress;

    private TextView tvDistance;

    private TextView btnNavigate;

    /**
     * Read once in onCreate and then used without null checks by bindGymInfo, initWebView and both
     * open methods, so this screen expects a "gym_bean" extra as start() supplies.
     */
    private GymMapBean gymBean;

    /**
     * Built once in initWebView from the bean; both points are handed to the bridge and reused by
     * the recenter buttons.
     */
    private GeoPoint gymLocation;

    private GeoPoint myLocation;

    public static void start(Context context, GymMapBean gymMapBean) {
        Intent intent = new Intent(context, GymMapActivity.class);
        Bundle bundle = new Bundle();
        // The key "gym_bean" must match the one read back in onCreate.
        bundle.putSerializable("gym_bean", gymMapBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gym_map);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .init();
        // The if guards only the assignment on the next line; the calls after it run either way
        // and read gymBean.
        if(getIntent()!=null)
        gymBean =(GymMapBean) getIntent().getSerializableExtra("gym_bean");
        Log.d("GymMapActivity","onCreate() called with: mGymMapBean = [" + gymBean + "]");
        // pageName is a field inherited from BaseActivity.
        pageName = "mb_all_gym_maps_column";
        initView();
        initWebView();
        bindGymInfo();
        setClickListeners();
    }

    private void initView() {
        webView = findViewById(R.id.wv);
        ivBack = findViewById(R.id.iv_back);
        ivGymLocation = (ImageView) findViewById(R.id.iv_world_to_gym);
        ivMyLocation = (ImageView) findViewById(R.id.iv_world_to_my_location);
        tvName = findViewById(R.id.tv_name);
        tvAddress = findViewById(R.id.tv_address);
        tvDistance = findViewById(R.id.tv_distance);
        btnNavigate = findViewById(R.id.btn_navigate);
    }

    @SuppressLint("DefaultLocale")
    private void bindGymInfo() {
        tvName.setText(gymBean.getName());
        tvAddress.setText(gymBean.getAddress());
        // Distance is treated as meters: under 1000 it prints whole meters, so 850.4 shows as
        // "距您850m"; otherwise it is divided by 1000 (2345 becomes 2.345), passed to
        // BigDecimalUtils with scale 2, and formatted with two decimals plus "Km".
        float distance = gymBean.getDistance();
        if (distance < 1000) {
            tvDistance.setText(String.format("距您%.0fm", distance));
        } else {
            tvDistance.setText(String.format("距您%.2fKm", BigDecimalUtils.roundAwayFromZero(distance / 1000, 2)));
        }
    }

    private void setClickListeners() {
        // Method references keep each handler as a named private method with the View parameter
        // that OnClickListener expects.
        ivBack.setOnClickListener(this::onBackClick);
        ivGymLocation.setOnClickListener(this::onGymLocationClick);
        ivMyLocation.setOnClickListener(this::onMyLocationClick);

        btnNavigate.setOnClickListener(this::onNavigateClick);
    }

    private void initWebView() {
        // A wide viewport with overview mode fits the map page to the screen width; JavaScript
        // must be on for both the bridge and the move2Location calls.
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);//设置允许运行js脚本

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置webview的缓存策略
        webSettings.setDomStorageEnabled(true);//开启DOM storage API接口
        webSettings.setDatabaseEnabled(true);//开启数据库存储API
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //设置可以允许http和https混合加载
        webSettings.setAppCacheEnabled(true);//开启应用缓存
        webSettings.setBlockNetworkImage(false);
        // The gym is centred only after onPageFinished, since a javascript: URL sent before the
        // page defines move2Location would have nothing to call.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                moveToGymLocation();
            }
        });

        gymLocation = new GeoPoint(gymBean.getLat(), gymBean.getLng());
        myLocation = new GeoPoint(gymBean.getCurrentLat(), gymBean.getCurrentLng());
        // The bridge is filled before addJavascriptInterface and loadUrl, so the page can read
        // both points as soon as its scripts run.
        mJsBridge = new LocationBridge(null);
        mJsBridge.setCurrentLocation(myLocation);
        mJsBridge.setTargetLocation(gymLocation);
        mJsBridge.setTargetName("乐动空间共享健身" + "-" + gymBean.getName());
        // Page scripts reach the bridge object through the name "Android".
        webView.addJavascriptInterface(mJsBridge, "Android");
        // The millisecond timestamp gives every load a distinct URL, alongside the fixed type=2
        // parameter.
        long timestamp = new Date().getTime();
        String mapUrl = AppConfig.mapUrl + "?" + "type" + "=" + 2+ "&" + "t" + "=" + timestamp;
        webView.loadUrl(mapUrl);
    }

    /**
     * 移动到健身房位置
     */
    private void moveToGymLocation() {
        if (webView != null && gymLocation != null) {
            Log.d(GymMapActivity.class.getSimpleName(), "move2Location: " + gymLocation.getLongitude() + "," + gymLocation.getLatitude());
            // Longitude goes first, then latitude; both are concatenated as plain numbers into the
            // script text.
            webView.loadUrl("javascript:move2Location(" + gymLocation.getLongitude() + "," + gymLocation.getLatitude() + ")");
        }
    }

    private void moveToMyLocation() {
        if (webView != null && myLocation != null) {
            Log.d(GymMapActivity.class.getSimpleName(), "move2CurrentLocation: " + myLocation.getLongitude() + "," + myLocation.getLatitude());
            webView.loadUrl("javascript:move2Location(" + myLocation.getLongitude() + "," + myLocation.getLatitude() + ")");
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onGymLocationClick(View v) {
        moveToGymLocation();
    }

    private void onMyLocationClick(View v) {
        moveToMyLocation();
    }

    private void onNavigateClick(View v) {
        showNavigateChooser();
    }

    private void showNavigateChooser() {
        // The chooser is built up action by action and shown only once the cancel button is added.
        ActionDialog.Builder builder = (new ActionDialog.Builder(GymMapActivity.this))
                .setAction("高德地图", this::checkAndOpenAmap);
        if (WXApiManager.getInstance().isWeChatInstalled()) {
            builder.setAction("百度地图", this::checkAndOpenBaidu);
        }
        builder.setCancelButton("取消", GymMapActivity::dismissNavigateDialog).build().show();
    }

    /**
     * Static because it uses only the Dialog passed in; the (Dialog, View) shape lets it serve as
     * a button listener.
     */
    private static void dismissNavigateDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void checkAndOpenAmap(Dialog dialog, View v) {
        dialog.dismiss();
        // The package check runs after the chooser closes, so a missing app only produces a toast
        // and no further dialog.
        boolean installed = NetworkUtils.isAppInstalled(GymMapActivity.this, "com.autonavi.minimap");
        if (installed) {
            showAmapNavigateDialog();
        } else {
            showToastMessage("没有安装高德地图，请先安装");
        }
    }

    private void checkAndOpenBaidu(Dialog dialog, View v) {
        dialog.dismiss();
        boolean installed = NetworkUtils.isAppInstalled(GymMapActivity.this, "com.baidu.BaiduMap");
        if (installed) {
            showBaiduNavigateDialog();
        } else {
            showToastMessage("没有安装百度地图，请先安装");
        }
    }

    private void showAmapNavigateDialog() {
        new MyAlertDialog.Builder(GymMapActivity.this)
                .setCancelable(true)
                .setMessage("应用即将打开高德地图")
                .setNegativeButton("取消", GymMapActivity::dismissAmapDialog)
                .setPositiveButton("确定", this::openAmap)
                .build()
                .show();
    }

    private static void dismissAmapDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void openAmap(Dialog dialog, View v) {
        dialog.dismiss();
        GeoPoint destination = new GeoPoint(gymBean.getLat(), gymBean.getLng());
        GeoPoint origin = new GeoPoint(gymBean.getCurrentLat(), gymBean.getCurrentLng());

        // Builds an amapuri route-plan URI; for a gym at latitude 31.2 and longitude 121.5 it
        // contains "&dlat=31.2&dlon=121.5", followed by the gym address as dname and the user's
        // point as slat/slon.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("amapuri://route/plan?sourceApplication=").append(getPackageName());
        stringBuffer.append("&dlat=").append(destination.getLatitude());
        stringBuffer.append("&dlon=").append(destination.getLongitude());
        stringBuffer.append("&dname=" + gymBean.getAddress());
        stringBuffer.append("&slat=").append(origin.getLatitude());
        stringBuffer.append("&slon=").append(origin.getLongitude());
        stringBuffer.append("&sname=您的位置");
        // dev is fixed at 0; t is 0 when the bean's distance is above 3 and 2 otherwise, the same
        // cut-off that picks driving over walking in the Baidu URI.
        stringBuffer.append("&dev=").append(0);
        stringBuffer.append("&t=").append(gymBean.getDistance()>3?0:2);

        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        // Setting the package makes this VIEW intent resolve only to the app whose installation
        // checkAndOpenAmap verified.
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }

    private void showBaiduNavigateDialog() {
        new MyAlertDialog.Builder(GymMapActivity.this)
                .setCancelable(true)
                .setMessage("应用即将打开百度地图")
                .setNegativeButton("取消", GymMapActivity::dismissBaiduDialog)
                .setPositiveButton("确定", this::openBaiduMap)
                .build()
                .show();

    }

    private void openBaiduMap(Dialog dialog, View v) {
        dialog.dismiss();

        // Only this URI passes coordinates through CoordinateUtil.gcj02ToBD09; openAmap
        // sends the bean's raw values.
        GeoPoint destination = CoordinateUtil.gcj02ToBD09(new GeoPoint(gymBean.getLat(), gymBean.getLng()));
        GeoPoint origin = CoordinateUtil.gcj02ToBD09(new GeoPoint(gymBean.getCurrentLat(), gymBean.getCurrentLng()));

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("baidumap://map/direction?");
        stringBuffer.append("destination=");
        // Baidu's destination carries "latlng:lat,lng|name:..." as one value, with latitude first,
        // the reverse of the move2Location argument order.
        stringBuffer.append("latlng:").append(destination.getLatitude()).append(",").append(destination.getLongitude()).append("|");
        stringBuffer.append("name:").append(gymBean.getAddress());
        stringBuffer.append("&origin=");
        stringBuffer.append("latlng:").append(origin.getLatitude()).append(",").append(origin.getLongitude()).append("|");
        stringBuffer.append("name:您的位置");
        stringBuffer.append("&mode=");
        stringBuffer.append(gymBean.getDistance()>3?"driving":"walking");
        stringBuffer.append("&src=").append(getPackageName());

        // Unlike openAmap, this Intent sets neither an action nor a package, only the baidumap URI
        // as its data.
        Intent intent = new Intent();
        intent.setData(android.net.Uri.parse(stringBuffer.toString()));
        startActivity(intent);
    }

    private static void dismissBaiduDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

}
