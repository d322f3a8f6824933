/*
 * Reports whether the device can supply a location at all. The result is true when either the GPS
 * provider or the network location provider is enabled in the system LocationManager, and false
 * only when both are off.
 */
package com.torrono.mobile.health.tool;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtil {
    public static final boolean isLocationEnabled(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isGpsProviderEnabled || isNetworkProviderEnabled;
    }
}
