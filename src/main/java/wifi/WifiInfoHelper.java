package wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Name and access point of the Wi-Fi network the phone is connected to.
 */
public class WifiInfoHelper {
    private final WifiInfo wifiInfo;

    public WifiInfoHelper(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /** The SSID without the quotes the system puts around it; null when not connected. */
    public String getSsid() {
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            return null;
        }
        String ssid = wifiInfo.getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public String getBssid() {
        return wifiInfo == null ? null : wifiInfo.getBSSID();
    }
}
