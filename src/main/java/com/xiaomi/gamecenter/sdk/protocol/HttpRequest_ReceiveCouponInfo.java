/*
 * Claims an anonymous coupon for one activity by POSTing a query-string body to the receive
 * endpoint, and returns the server's code and message as a MiResult. The body is built from the
 * app entry, the account's uid and session when present, the fuid, fixed bid and from values, the
 * encoded UA, the cid, the activity id and several device identifiers. Every failure before a
 * parsed reply comes back as code -1 with an empty message.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import cn.com.wali.basetool.io.HttpUtils;
import cn.com.wali.basetool.io.QHttpRequest;
import cn.com.wali.basetool.io.QHttpResponse;
import cn.com.wali.basetool.log.Logger;

import com.xiaomi.gamecenter.sdk.GeneralStatInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.bean.MiResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.pay.SDKConfig;
import com.xiaomi.gamecenter.sdk.utils.DeviceInfoUtils;
import com.xiaomi.gamecenter.sdk.utils.UrlParamUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class HttpRequest_ReceiveCouponInfo extends CommonHttpRequst {
    private static final String receiveUrl = SDKConfig.useTestServer ? "http://203.0.113.10:9096/storesdk/activity/anon/recv" : "https://sdk.example/storesdk/activity/anon/recv";
    private Context context;
    /**
     * Sent as the actId parameter and fixed for the life of the request object.
     */
    private long activityId;
    private MiAppEntry entry;

    public HttpRequest_ReceiveCouponInfo(Context context, MiAppEntry entry, long activityId) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.entry = entry;
        this.activityId = activityId;
    }

    public final MiResult receiveCoupon() {
        return requestReceiveCoupon(entry);
    }


    private MiResult requestReceiveCoupon(MiAppEntry entry) {
        StringBuilder paramsSb = new StringBuilder();
        if (entry != null) {
            addParam("appid", entry.getNewAppId());
        }
        MiAppInfo miAppInfo = MiCommplatform.getInstance().getMiAppInfo();
        if (miAppInfo != null && miAppInfo.getAccount() != null) {
            addParam("openId", miAppInfo.getAccount().getUid());
            addParam("session", miAppInfo.getAccount().getSessionId());
        }
        addParam("uid", String.valueOf(GeneralStatInfo.getFuid()));
        addParam("bid", "702");
        addParam("from", "702");
        // Only the UA encoding sits in this try, so an encoding failure drops just ua; every other
        // param is still added.
        try {
            addParam("ua", URLEncoder.encode(DeviceInfoUtils.uaType, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        addParam("cid", DeviceInfoUtils.getCid(context));
        addParam("actId", String.valueOf(activityId));
        addParam("oaid", DeviceInfoUtils.oaid);
        addParam("imeiSha1", DeviceInfoUtils.imeiSha1);
        addParam("imeiMd5", DeviceInfoUtils.imeiMd5);
        addParam("xmDeviceId", DeviceInfoUtils.getXmDeviceId(context));

        paramsSb.append(UrlParamUtils.toQuery(params));
        if (Logger.debugEnabled) {
            // the body carries the session and device ids, so only the endpoint is logged
            Logger.debug("milink request:(>>>>>" + "  finalUrl:" + receiveUrl);
        }
        // 初始化QHttpRequest
        QHttpRequest request = QHttpRequest.create(receiveUrl, QHttpRequest.RequestMethod.POST, paramsSb.toString().getBytes(), null);
        request.prepare();
        QHttpResponse response = null;
        // 发送请求
        try {
            response = HttpUtils.execute(context, request);
        } catch (Exception e) {
            e.printStackTrace();
            return new MiResult(-1, "");
        }
        if (response == null) {
            return new MiResult(-1, "");
        }
        try {
            JSONObject json = new JSONObject(new String(response.getData()));
            if (Logger.verboseEnabled) {
                Logger.verbose("milink response :(" + json.toString());
            }
            // The server's code and msg are returned as they are for any value, non-200 codes
            // included. A missing code becomes 0 and a missing msg an empty string.
            int statusCode = json.optInt("code");
            String msg = json.optString("msg");
            return new MiResult(statusCode, msg);
        } catch (Exception e) {
            e.printStackTrace();
            return new MiResult(-1, "");
        }
    }
}
