/*
 * Lazily created singleton that gets a device position from the GPS and network providers, sends a
 * fix to a reverse-geocoding web request, and fans the geocoded result out to every registered
 * GeocodeCallback. startLocation() queues a callback and, when not already requesting and a
 * location permission is granted, subscribes one shared LocationListener to both providers. Each
 * fix goes to requestGeocoder, which allows only one request in flight. A response with code 0
 * notifies and clears all callbacks and unsubscribes from updates; other responses and failures
 * leave updates running, so a later fix retries. It also keeps a LocationDataBean in memory and in
 * shared preferences under "location_info" as JSON.
 */
package location;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.torrono.mobile.health.HealthApplication;
import com.torrono.mobile.health.bean.LocationDataBean;
import com.torrono.mobile.health.bean.request.LocationGeocoderRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.LocationGeocoderDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DebugLog;
import com.torrono.mobile.health.tool.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.GsonUtils;

public class LocationHelper {

    /**
     * Uses the application instance rather than a caller's context, so the singleton keeps no
     * activity reference.
     */
    private LocationHelper() {
        context = HealthApplication.getInstance();
        Thread currentThread = Thread.currentThread();
        DebugLog.printDebug("AmapLocationHelper", "当前线程名称: " + currentThread.getName());
        DebugLog.printDebug("AmapLocationHelper", "当前线程ID: " + currentThread.getId());
        DebugLog.printDebug("AmapLocationHelper", "当前线程状态: " + currentThread.getState());
        DebugLog.printDebug("AmapLocationHelper", "当前线程优先级: " + currentThread.getPriority());
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Every fix is forwarded to requestGeocoder, which ignores it while an earlier request is
        // still pending.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                DebugLog.printDebug("AmapLocationHelper", "onLocationChanged: latitude = " + latitude + "longitude = " + longitude);
                requestGeocoder(latitude, longitude);
            }
            @Override
            public void onProviderDisabled(String provider) {
                DebugLog.printDebug("AmapLocationHelper", "onStatusChanged: 定位失败");
            }
            @Override
            public void onProviderEnabled(String provider) {
                DebugLog.printDebug("AmapLocationHelper", "onStatusChanged: 定位失败");
            }
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                LocationListener.super.onStatusChanged(provider, status, extras);
                DebugLog.printDebug("AmapLocationHelper", "onStatusChanged: 定位失败");
            }
        };
        DebugLog.printDebug("AmapLocationHelper", "AmapLocationHelper: " + locationManager);
        DebugLog.printDebug("AmapLocationHelper", "AmapLocationHelper: " + locationListener);
    }

    private static LocationHelper instance;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads that both saw null from each building one.
     */
    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    private Context context = null;
    private final List<GeocodeCallback> callbacks = new ArrayList<>();
    /**
     * True from the provider subscriptions until a code-0 geocode response; while true,
     * startLocation only queues callbacks.
     */
    private boolean requesting = false;
    private LocationManager locationManager = null;
    private LocationListener locationListener = null;
    /**
     * Non-null exactly while a geocoding request is in flight; it serves as the guard against
     * concurrent requests.
     */
    private LocationGeocoderRequestBean geocoderRequest = null;
    private LocationDataBean cachedLocation;

    /**
     * Coordinates are sent as their String.valueOf text, for example 31.2304 becomes "31.2304".
     */
    private void requestGeocoder(Double latitude, Double longitude) {
        if (geocoderRequest != null) {
            DebugLog.printDebug("AmapLocationHelper", "locationGeocoder: 重复，不在发起请求");
            return;
        } else {
            DebugLog.printDebug("AmapLocationHelper", "locationGeocoder: 发起请求");
        }
        geocoderRequest = new LocationGeocoderRequestBean();
        geocoderRequest.setAppCode(AppConfig.appCode);
        geocoderRequest.setLatitude(String.valueOf(latitude));
        geocoderRequest.setLongitude(String.valueOf(longitude));
        geocoderRequest.setVersion("1");
        HealthApi2.getInstance().getLocationGeocoder(geocoderRequest, new HealthApi2.ResponseCallback<BaseResponseBean<LocationGeocoderDataBean>>() {
            @Override
            public void success(BaseResponseBean<LocationGeocoderDataBean> responseBean) {
                // Only code 0 finishes the cycle; any other code just releases the request guard
                // so the next fix tries again.
                if (responseBean.getCode() == 0) {
                    for (GeocodeCallback callback : callbacks) {
                        DebugLog.printDebug("AmapLocationHelper", "success: " + responseBean.getData().getStatus());
                        callback.onGeocoded(responseBean.getData());
                    }
                    // Listeners are notified before updates are removed and the list is cleared,
                    // so each queued callback gets this result exactly once per time it was added.
                    requesting = false;
                    // 停止接收位置更新
                    locationManager.removeUpdates(locationListener);
                    callbacks.clear();
                }
                // Cleared on every successful response, whatever its code, so a later fix can
                // start a new request.
                geocoderRequest = null;
            }
            @Override
            public void failure(String info) {
                geocoderRequest = null;
                DebugLog.printDebug("AmapLocationHelper", "failure: " + info);
            }
        });
    }

    /**
     * Writes an empty value that getCachedLocation treats as nothing cached, and clears the memory
     * copy to match.
     */
    public void clearLocation() {
        cachedLocation = null;
        SharedPrefsUtils.putString(HealthApplication.getInstance().getApplicationContext(), "location_info", "");
    }

    public String getLocationCode() {
        LocationDataBean bean = getCachedLocation();
        if (bean != null) {
            return bean.getCode();
        }
        return null;
    }

    public String getCity() {
        LocationDataBean bean = getCachedLocation();
        if (bean != null) {
            return bean.getCity();
        }
        return null;
    }

    /**
     * Loads from preferences only when the memory copy is null, parses the JSON once and keeps it;
     * returns null when nothing is stored.
     */
    public LocationDataBean getCachedLocation() {
        if (cachedLocation == null) {
            String location = SharedPrefsUtils.getString2(HealthApplication.getInstance().getApplicationContext(), "location_info", "");
            if (TextUtils.isEmpty(location)) {
                return cachedLocation;
            }
            cachedLocation = GsonUtils.fromJson(location, LocationDataBean.class);
        }
        return cachedLocation;
    }

    /**
     * Returns null unless the GPS provider is on and a location permission is held; otherwise
     * answers from the cache.
     */
    public String getLocationCodeIfPermitted(Activity activity) {
        if (!getInstance().isGpsEnabled(activity) || !hasLocationPermission(activity)) {
            return null;
        }
        return getLocationCode();
    }

    /**
     * Either fine or coarse permission is enough; a null activity counts as no permission.
     */
    public boolean hasLocationPermission(Activity activity) {
        if (activity == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isLocationReady(Activity activity) {
        return isGpsEnabled(activity) && hasLocationPermission(activity);
    }

    /**
     * Answers from the GPS provider alone; the network provider's state is not consulted.
     */
    public boolean isGpsEnabled(Context context) {
        // 检查GPS提供者是否已启用
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void removeCallback(GeocodeCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Updates the memory copy and the preferences together, so later reads from either agree.
     */
    public void saveLocation(LocationDataBean location) {
        cachedLocation = location;
        String json = GsonUtils.toJson(location);
        SharedPrefsUtils.putString(HealthApplication.getInstance().getApplicationContext(), "location_info", json);
    }

    /**
     * The callback is added even when permission is missing or a request is already running; it is
     * then served by whichever later cycle succeeds. Adding the same callback twice makes it fire
     * twice.
     */
    public void startLocation(GeocodeCallback callback) {
        callbacks.add(callback);
        if (!requesting) {
            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                DebugLog.printDebug("AmapLocationHelper", "startLocation: 开始定位");
                Thread currentThread = Thread.currentThread();
                DebugLog.printDebug("AmapLocationHelper", "当前线程名称: " + currentThread.getName());
                DebugLog.printDebug("AmapLocationHelper", "当前线程ID: " + currentThread.getId());
                DebugLog.printDebug("AmapLocationHelper", "当前线程状态: " + currentThread.getState());
                DebugLog.printDebug("AmapLocationHelper", "当前线程优先级: " + currentThread.getPriority());
                // 启动位置更新
                // 第一个参数：GPS位置服务
                // 第二个参数：最小时间间隔（毫秒）
                // 第三个参数：最小距离间隔（米）
                // 第四个参数：位置监听器
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                // 启动位置更新
                // 第一个参数：网络位置服务
                // 第二个参数：最小时间间隔（毫秒）
                // 第三个参数：最小距离间隔（米）
                // 第四个参数：位置监听器
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                // Set only after both subscriptions, so a missing permission leaves it false and a
                // later call can try again.
                requesting = true;
            } else {
                DebugLog.printDebug("AmapLocationHelper", "startLocation: 未开启定位权限");
            }
        }
    }

    public interface GeocodeCallback {
        void onGeocoded(LocationGeocoderDataBean bean);
    }
}
