/*
 * Fetches the activity-window record for an app with a GET request and maps the first entry of the
 * reply's data array into an ActivityWindowInfo with Gson. Query values come from the app entry,
 * the stored fuid, the device UA type and the test-mode flag. The reply code is reported as a
 * dialog event, and also as a failure when it is not 200. Any transport, parse or mapping problem
 * ends in null.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import cn.com.wali.basetool.io.HttpUtils;
import cn.com.wali.basetool.io.QHttpRequest;
import cn.com.wali.basetool.io.QHttpResponse;
import cn.com.wali.basetool.log.Logger;

import com.xiaomi.gamecenter.sdk.GeneralStatInfo;
import com.xiaomi.gamecenter.sdk.bean.ActivityWindowInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.pay.SDKConfig;
import com.xiaomi.gamecenter.sdk.utils.DecimalUtils;
import com.xiaomi.gamecenter.sdk.utils.DeviceInfoUtils;
import com.xiaomi.gamecenter.sdk.utils.UrlParamUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpRequest_ActivityWindowInfo extends CommonHttpRequst {
    /**
     * Being static final, the endpoint is picked once from the test-server flag when the class
     * initialises; later changes to the flag do not move it.
     */
    private static final String windowUrl = SDKConfig.useTestServer ? "http://203.0.113.10:9096/storesdk/activity/window" : "https://sdk.example/storesdk/activity/window";
    private Context context;
    private MiAppEntry entry;

    public HttpRequest_ActivityWindowInfo(Context context, MiAppEntry entry) {
        if (context != null) {
            // Only the application context is kept. A null context stays null and is handed as is
            // to HttpUtils.execute.
            this.context = context.getApplicationContext();
        }
        this.entry = entry;
    }

    public final ActivityWindowInfo getActivityWindowInfo() {
        return requestActivityWindowInfo(entry);
    }

    private ActivityWindowInfo requestActivityWindowInfo(MiAppEntry entry) {
        StringBuilder paramsSb = new StringBuilder();
        if (entry != null) {
            addParam("appId", entry.getNewAppId());
        }
        try {
            addParam("fuid", String.valueOf(GeneralStatInfo.getFuid()));
            // The UA string is URL-encoded before it is added. If encoding throws, the rest of
            // this block is skipped and channel and isTest are left out.
            addParam("uaType", URLEncoder.encode(DeviceInfoUtils.uaType, "UTF-8"));
            addParam("channel", "1");
            addParam("isTest", SDKConfig.isTestMode ? "1" : "0");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String query = UrlParamUtils.toQuery(params);
        // paramsSb holds only the query and is used solely for the debug log.
        paramsSb.append(query);
        String finalUrl = windowUrl + "?" + query;
        if (Logger.debugEnabled) {
            Logger.debug("milink request:(>>>>>" + finalUrl + ")\n" + paramsSb.toString());
        }
        // 初始化QHttpRequest
        QHttpRequest request = QHttpRequest.create(finalUrl, QHttpRequest.RequestMethod.GET, null, null);
        request.prepare();
        QHttpResponse response = null;
        // 发送请求
        try {
            response = HttpUtils.execute(context, request);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (response == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(response.getData()));
            if (Logger.verboseEnabled) {
                Logger.verbose("milink response :(" + json.toString());
            }
            // This is the code field of the JSON body, not the HTTP status. A missing code reads
            // as 0 and counts as a failure.
            int statusCode = json.optInt("code");
            boolean success = false;
            if (statusCode == 200) {
                success = true;
            }
            DecimalUtils.reportDialogize("dialogize", "request_back", success, String.valueOf(statusCode));
            if (!success) {
                DecimalUtils.reportFailure();
            }
            if (statusCode == 200) {
                JSONArray array = json.optJSONArray("data");
                // An empty or missing data array returns null even when the code is 200. Only
                // index 0 is mapped, and extra entries are ignored.
                if (array != null && array.length() > 0) {
                    JSONObject data = array.getJSONObject(0);
                    Gson gson = new Gson();
                    return gson.fromJson(data.toString(), ActivityWindowInfo.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
