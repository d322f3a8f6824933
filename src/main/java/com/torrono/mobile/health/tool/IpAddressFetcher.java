/*
 * Asks the server for the client's IP through HealthApi2 and stores the result under the
 * "ip_address" preference key, or an empty string when the call fails. The returned Retrofit Call
 * lets the caller cancel the request.
 */
package com.torrono.mobile.health.tool;

import android.content.Context;

import com.torrono.mobile.health.bean.response.DataResponse;
import com.torrono.mobile.health.net.HealthApi2;

public class IpAddressFetcher {

    public static retrofit2.Call fetchIpAddress(Context context) {
        return HealthApi2.getInstance().getClientIp(new HealthApi2.ResultCallback<DataResponse>() {
            @Override
            public void success(DataResponse dataResponse) {
                SharedPrefsUtils.putString(context, "ip_address", dataResponse.getData());
            }

            @Override
            public void failure(String message) {
                SharedPrefsUtils.putString(context, "ip_address", "");
            }
        });
    }
}
