/*
 * Singleton that walks an activity through enabling location: it checks the GPS provider, then the
 * location permission, and either starts a location fetch or leads the user to a permission
 * request or a settings screen. requestLocationPermission2 uses the RxPermissions instance that
 * initLocationCheck creates, so a permission request needs an earlier initLocationCheck with a
 * FragmentActivity. A "refuse_location" preference records a denial and switches later checks from
 * the rationale dialog to a dialog that opens app settings. A successful geocode becomes a
 * LocationDataBean, is saved through LocationHelper, and a sticky LocationRefreshEvent tells
 * subscribers whether the city changed.
 */
package location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.torrono.mobile.health.bean.CityBean;
import com.torrono.mobile.health.bean.LocationDataBean;
import com.torrono.mobile.health.bean.event.LocationRefreshEvent;
import com.torrono.mobile.health.bean.response.LocationGeocoderDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.tool.DebugLog;
import com.torrono.mobile.health.tool.SharedPrefsUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 需要定位权限等的初始化
 */
public class LocationPermissionHelper {

    /**
     * One shared dialog slot for all three dialogs; its isShowing check keeps at most one of them
     * on screen and decides whether to skip straight to settings.
     */
    private MyAlertDialog dialog;

    private LocationPermissionHelper() {

    }

    private static LocationPermissionHelper instance;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * inner check stops two threads from each creating one.
     */
    public static LocationPermissionHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationPermissionHelper();
                }
            }
        }
        return instance;
    }

    private RxPermissions permissionHelper;//权限辅助类

    /**
     * 初始化定位和权限
     *
     * @param activity 用于处理定位时候的权限
     */
    public void initLocation(final Activity activity) {
        // Same as initLocationCheck with dialogs enabled.
        Log.e(  "OpenLocationHelper", "initLocation : in : " + activity.getClass().getSimpleName());
        initLocationCheck(activity,true);
    }

    /**
     * 初始化定位和权限
     *
     * @param activity 用于处理定位时候的权限
     */
    public void initLocationCheck(final Activity activity,boolean showDialog) {
        Log.e(  "OpenLocationHelper", "initLocation : in 2 : " + activity.getClass().getSimpleName());
        // For any other Activity type nothing happens, no check and no permission helper.
        if (activity instanceof FragmentActivity){
            permissionHelper = new RxPermissions((FragmentActivity) activity);
            checkLocationPermission(activity,showDialog);
        }
    }


    /**
     * 检查定位权限,如果权限没开启,则弹窗说明或直接申请权限
     */
    public void checkLocation(final Activity activity,boolean showDialog) {
        // With permission already held, the fetch starts right away without any dialog.
        if (LocationHelper.getInstance().hasLocationPermission(activity)) {
            startLocationFetch();
        } else {
            // The two branches differ only in the showDialog value passed on: with false, the
            // rationale is skipped and the request fires at once, or app settings open directly.
            if (showDialog){
                // A remembered denial means the system prompt is not shown again; the user is sent
                // to app settings instead.
                if (SharedPrefsUtils.getBoolean2(activity, "refuse_location", false)) {
                    showLocationPermissionDialog(activity,true);
                } else {
                    showPermissionRationale(activity,true);
                }
            }else {
                if (SharedPrefsUtils.getBoolean2(activity, "refuse_location", false)) {
                    showLocationPermissionDialog(activity,false);
                } else {
                    showPermissionRationale(activity,false);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public void requestLocationPermission2(final Activity activity) {
        if (activity != null) {
            // Both permissions are requested together and one combined result is emitted for them.
            permissionHelper.requestEachCombined(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ).subscribe(result -> {
                // A grant clears the denial flag and starts the fetch; both denial branches set
                // the flag, so the next check offers the settings route instead of the prompt.
                if (result.granted) {
                    DebugLog.printDebug("OpenLocationHelper", "requestLocationPermission() called 111 ");
                    SharedPrefsUtils.putBoolean(activity, "refuse_location", false);
                    startLocationFetch();
                } else if (result.shouldShowRequestPermissionRationale) {
                    DebugLog.printDebug("OpenLocationHelper", "requestLocationPermission() called 222");
                    SharedPrefsUtils.putBoolean(activity, "refuse_location", true);
                } else {
                    SharedPrefsUtils.putBoolean(activity, "refuse_location", true);
                    DebugLog.printDebug("OpenLocationHelper", "requestLocationPermission() called 333 ");
                }
            });
        }
    }

    /**
     * 检查位置权限和GPS
     * @param activity
     * @param showDialog
     */
    private void checkLocationPermission(final Activity activity,boolean showDialog) {
        Log.i("OpenLocationHelper", "checkLocationPermission in 1 ");
        // With GPS off the cached location is cleared first, so code and city lookups return
        // nothing until a new fix is saved.
        if (!LocationHelper.getInstance().isGpsEnabled(activity)) {
            // 没有开启GPS
            Log.i("OpenLocationHelper", "checkLocationPermission in 2 ");
            LocationHelper.getInstance().clearLocation();
            showLocationServiceDialog(activity,showDialog);
        } else {
            Log.i("OpenLocationHelper", "checkLocationPermission in 3 ");
            checkLocation(activity,showDialog);
        }
    }

    private void showLocationServiceDialog(final Activity activity,boolean showDialog) {
        if (activity == null) {
            return;
        }
        if (showDialog){
            // If any dialog is already up, the settings screen opens at once instead of stacking a
            // second dialog.
            if (dialog != null && dialog.isShowing()) {
                // 已经有弹窗，直接跳转
                openLocationSourceSettings(activity);
            } else {
                // Not cancelable, so only the two buttons close it.
                dialog = new MyAlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle("需要定位服务")
                        .setMessage("定位服务未开启，请进入系统【设置】>【隐私】>【定位服务】中打开开关，可查看距您最近的门店与服务。")
                        .setNegativeButton("取消", (dialog1, view) -> dialog1.dismiss())
                        .setPositiveButton("去设置", (dialog12, view) -> {
                            dialog12.dismiss();
                            openLocationSourceSettings(activity);
                        })
                        .build();
                dialog.show();
            }
        }else {
            // 不显示弹窗，直接跳转
            openLocationSourceSettings(activity);
        }
    }

    /**
     * 显示定位权限使用说明弹窗，确认后申请定位权限
     */
    private void showPermissionRationale(final Activity activity,boolean showDialog) {
        if (showDialog){
            // Returns without requesting when there is no activity or another dialog is showing.
            if (activity == null || dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = new MyAlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle("位置信息权限使用说明")
                    .setMessage("用于查看您最近的门店与距离")
                    .setNegativeButton("取消", (dialog, view) -> dialog.dismiss())
                    .setPositiveButton("好的", (dialog12, view) -> {
                        dialog12.dismiss();
                        requestLocationPermission2(activity);
                    })
                    .build();
            dialog.show();
        }else {
            requestLocationPermission2(activity);
        }
    }

    /**
     * 显示没有开启定位权限的弹窗
     */
    private void showLocationPermissionDialog(final Activity activity,boolean showDialog) {
        if (showDialog){
            // If any dialog is already up, the cache is cleared and app settings open without a
            // new dialog.
            if (dialog != null && dialog.isShowing()) {
                // 已经有弹窗，直接跳转
                LocationHelper.getInstance().clearLocation();
                openAppPermissionSettings(activity);
            } else {
                dialog = new MyAlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle("需要定位权限")
                        .setMessage("应用的定位权限未开启，请进入系统【设置】>【隐私】>【定位服务】>【身材有道】中打开开关。可查看距您最近的门店与服务。")
                        .setNegativeButton("取消", (dialog1, view) -> dialog1.dismiss())
                        .setPositiveButton("去设置", (dialog12, view) -> {
                            dialog12.dismiss();
                            LocationHelper.getInstance().clearLocation();
                            openAppPermissionSettings(activity);
                        })
                        .build();
                dialog.show();
            }
        }else {
            // 不显示弹窗，直接跳转
            LocationHelper.getInstance().clearLocation();
            openAppPermissionSettings(activity);
        }
    }

    /**
     * 跳转到系统位置源选择页
     * 在此返回，回调onActivityResult() requestCode = 111
     */
    public void openLocationSourceSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        // The extras ask the settings screen to show a button bar with the given next and back
        // labels.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.putExtra("extra_prefs_show_button_bar", true);
        intent.putExtra("extra_prefs_set_next_text", "完成");
        intent.putExtra("extra_prefs_set_back_text", "返回");
        activity.startActivityForResult(intent, 111);

    }

    /**
     * 跳转到系统应用权限设置页
     * 在此返回，回调onActivityResult() requestCode = 222
     */
    public void openAppPermissionSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        String packageName = activity.getPackageName();
        // First tries an explicit vendor permission-manager component, using the package name as
        // the intent action; if starting it throws, for example when that component is not
        // installed, the standard app-details screen for this package opens instead.
        try {
            Intent intent = new Intent(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
            activity.startActivityForResult(intent, 222);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + packageName));
            activity.startActivityForResult(intent, 222);
        }
    }

    /**
     * Closes only the dialog held in the shared slot; the slot keeps its reference.
     */
    public void dismissCurrentDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * @param location 定位得到的位置信息
     */
    public void refreshLocationCity2(LocationDataBean location) {
        // Codes are compared on their first four characters. Example: selected city "310100" and
        // new "310115" both become "3101", so isChanged is false. With no selected city, a cached
        // code "3201" and a new code "3101", the codes differ and the cached one does not match,
        // so isChanged is true; with no selected city and nothing cached it is false.
        if (location == null) {
            return;
        }
        CityBean cityBean = AppConfig.getSelectedCity();
        String old = cityBean != null ? cityBean.getCode() : "";
        if (!TextUtils.isEmpty(old)){
            // Assumes the code has at least four characters; a shorter one makes substring throw.
            old = old.substring(0,4);
        }
        String newCode = location.getCode();
        if (!TextUtils.isEmpty(newCode)){
            newCode = newCode.substring(0,4);
        }
        // Read before saveLocation below, so this is the previously cached code, not the new one.
        String thisLock = LocationHelper.getInstance().getLocationCode();
        if (!TextUtils.isEmpty(thisLock)){
            thisLock = thisLock.substring(0,4);
        }

        DebugLog.printDebug("OpenLocationHelper", "refreshLocationCity() called with: locationCode = [" + newCode + "]");

        boolean isChanged = !TextUtils.equals(newCode, old) && (!(
                TextUtils.isEmpty(old) && (TextUtils.isEmpty(thisLock) || TextUtils.equals(newCode, thisLock))
        ));

        // Saved after the comparison so the comparison still sees the old cached value.
        LocationHelper.getInstance().saveLocation(location);

        LocationRefreshEvent event = new LocationRefreshEvent(isChanged);
        // Posted sticky so subscribers that register later still receive the latest event.
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Each call registers a new callback; LocationHelper notifies every queued one on success, so
     * repeated calls lead to repeated refreshes.
     */
    private void startLocationFetch() {
        LocationHelper.getInstance().startLocation(new LocationHelper.GeocodeCallback() {
            @Override
            public void onGeocoded(LocationGeocoderDataBean bean) {
                Log.d("OpenLocationHelper", "startLocation: " + bean.getStatus());
                // Only status "0" with a non-empty city is turned into a saved location; anything
                // else is just logged.
                if ("0".equals(bean.getStatus())) {
                    if (!TextUtils.isEmpty(bean.getResult().getAddressComponent().getCity())){
                        // Latitude and longitude arrive as text; a non-numeric value makes
                        // parseDouble throw NumberFormatException out of this callback.
                        double latitude = Double.parseDouble(bean.getResult().getLocation().getLat());
                        double longitude = Double.parseDouble(bean.getResult().getLocation().getLon());
                        String city = bean.getResult().getAddressComponent().getCity();
                        // The stored code is the county-level code, and refreshLocationCity2
                        // compares its first four characters.
                        String code = bean.getResult().getAddressComponent().getAmapCountyCode();

                        Log.d("OpenLocationHelper", "startLocation: " + bean.getResult().getAddressComponent().getCity() + " 城市名称：" + bean.getResult().getAddressComponent().getAmapCityCode());
                        Log.d("OpenLocationHelper", "startLocation: " + bean.getResult().getAddressComponent().getProvince() + " 城市名称：" + bean.getResult().getAddressComponent().getAmapProvinceCode());
                        Log.d("OpenLocationHelper", "startLocation: " + bean.getResult().getAddressComponent().getCounty() + " 城市名称：" + bean.getResult().getAddressComponent().getAmapCountyCode());

                        LocationDataBean locationDataBean = new LocationDataBean();
                        locationDataBean.setLat(latitude);
                        locationDataBean.setLng(longitude);
                        locationDataBean.setCity(city);
                        locationDataBean.setCode(code);
                        //跟新地理位置信息 2
                        refreshLocationCity2(locationDataBean);
                    }else {
                        Log.d("OpenLocationHelper", "startLocation: 定位失败");
                    }
                }else {
                    Log.d("OpenLocationHelper", "startLocation: 定位失败2");
                }
            }
        });
    }
}
