/*
 * Acts as the JavaScript interface for a WebView map page. Native code stores the current
 * location, a list of gym JSON objects and a target point through the setters. The page reads
 * these back as JSON strings through the @JavascriptInterface getters, and reports map-centre
 * moves and gym taps, which are forwarded to the LocationListener2 passed to the constructor. The
 * page calls the annotated methods on a WebView background thread, so the listener is called off
 * the main thread.
 */
package app.community;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位交互类
 */
public class LocationBridge {

    public interface LocationListener2 {
        /**
         * 地图中心点变化回调
         *
         * @param longitude 中心点经度
         * @param latitude  中心点纬度
         */
        void onMapCenterChanged(double longitude, double latitude);

        /**
         * 场馆点被点击
         *
         * @param gymId 场馆id
         */
        void onGymClicked(int gymId);
    }

    /**
     * May be null; the two callback methods then only log.
     */
    private final LocationListener2 listener;
    //当前定位点
    private GeoPoint currentLocation;
    //场馆列表
    private List<JsonObject> gymList;

    //目标位置点
    private GeoPoint targetLocation;
    //目标位置名称
    private String targetName;

    /**
     * Stores the list reference, so getGymList serializes whatever list is held when the page
     * asks.
     */
    public void setGymList(List<JsonObject> gymList) {
        this.gymList = gymList;
    }

    public void setCurrentLocation(GeoPoint currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setTargetLocation(GeoPoint target) {
        targetLocation = target;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public LocationBridge(LocationListener2 listener) {
        this.listener = listener;
    }

    /**
     * 获取当前定位位置
     * 格式：“{"lng":116.397428,"lat":39.90923}”
     */
    @JavascriptInterface
    public String getCurrentLocation() {
        String result;
        // With no location set, a fixed fallback pair is returned instead of null, so the page
        // always gets a point. %f prints six decimals, for example 116.397428.
        if (currentLocation != null) {
            result = String.format("{\"lng\":%f,\"lat\":%f}",
                    currentLocation.getLongitude(),
                    currentLocation.getLatitude());
        } else {
            result = String.format("{\"lng\":%f,\"lat\":%f}",
                    116.4074,
                    39.9042);
        }

        Log.d("LocationInteractor", "getCurrentLocation: " + result);
        return result;
    }

    /**
     * 获取场馆列表
     * 格式：JSON 数组
     */
    @JavascriptInterface
    public String getGymList() {
        List<JsonObject> gymCommunityPoints = new ArrayList<>();
        if (gymList != null) {
            gymCommunityPoints.addAll(gymList);
        }
        // Gson writes the held list as a JSON array; with no list set the page gets the string
        // "null".
        String json = new Gson().toJson(gymList);
        Log.d("LocationInteractor", "getGymList: " + json);
        return json;
    }

    /**
     * 获取目标位置点
     * 格式：“{"lng":116.397428,"lat":39.90923}”
     */
    @JavascriptInterface
    public String getTargetLocation() {
        // Both the target point and its name must be set; otherwise the page receives null.
        if (targetLocation == null || targetName == null) return null;
        String result;
        result = String.format("{\"lng\":%f,\"lat\":%f}",
                targetLocation.getLongitude(),
                targetLocation.getLatitude(),
                targetName);

        Log.d("LocationInteractor", "getTargetLocation: " + result);
        return result;
    }

    /**
     * 地图中心点位置变化回调
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    @JavascriptInterface
    public void mapCenterChange(double longitude, double latitude) {
        // Logs every move, then hands the coordinates to the listener unchanged.
        Log.d("LocationInteractor", "mapCenterChange: " + longitude + "-" + latitude);
        if (listener != null) {
            listener.onMapCenterChanged(longitude, latitude);
        }
    }

    /**
     * 场馆点被点击的操作
     *
     * @param gymId 场馆id
     */
    @JavascriptInterface
    public void onClickGym(String gymId) {
        // Null or empty ids are ignored. The page sends the id as a string that is parsed to an
        // int, so a non-numeric id throws NumberFormatException.
        if (gymId == null || gymId.isEmpty()) return;
        Log.d("LocationInteractor", "onClickGym: " + gymId);
        if (listener != null) {
            listener.onGymClicked(Integer.parseInt(gymId));
        }
    }
}
