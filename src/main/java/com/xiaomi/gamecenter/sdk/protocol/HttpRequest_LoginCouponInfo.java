/*
 * Requests the anonymous login-coupon activity for an app and builds an ActivityCouponInfo from
 * the first activity in the reply, attaching its first prize when there is one. The GET query
 * carries the app id and the fuid. When the platform has an account, it also carries that
 * account's uid and session. Fixed bid and from values, the encoded UA and the device cid are
 * added too. Null means the request threw, no response came back, the body would not parse, the
 * code was not 200, or the data array was empty.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import cn.com.wali.basetool.io.HttpUtils;
import cn.com.wali.basetool.io.QHttpRequest;
import cn.com.wali.basetool.io.QHttpResponse;
import cn.com.wali.basetool.log.Logger;

import com.xiaomi.gamecenter.sdk.GeneralStatInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.bean.ActivityCouponInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.pay.SDKConfig;
import com.xiaomi.gamecenter.sdk.utils.DeviceInfoUtils;
import com.xiaomi.gamecenter.sdk.utils.UrlParamUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpRequest_LoginCouponInfo extends CommonHttpRequst {
    /**
     * Picked once, at class initialisation, from the test-server flag.
     */
    private static final String couponUrl = SDKConfig.useTestServer ? "http://203.0.113.10:9096/storesdk/activity/anon/info" : "https://sdk.example/storesdk/activity/anon/info";
    private Context context;
    private MiAppEntry entry;

    public HttpRequest_LoginCouponInfo(Context context, MiAppEntry entry) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.entry = entry;
    }

    public final ActivityCouponInfo getCouponInfo() {
        return requestCouponInfo(entry);
    }


    private ActivityCouponInfo requestCouponInfo(MiAppEntry entry) {
        if (entry != null) {
            addParam("appid", entry.getNewAppId());
        }
        MiAppInfo miAppInfo = MiCommplatform.getInstance().getMiAppInfo();
        // Without app info or an account, openId and session are left out of the query.
        if (miAppInfo != null && miAppInfo.getAccount() != null) {
            addParam("openId", miAppInfo.getAccount().getUid());
            addParam("session", miAppInfo.getAccount().getSessionId());
        }
        try {
            addParam("uid", String.valueOf(GeneralStatInfo.getFuid()));
            addParam("bid", "702");
            addParam("from", "702");
            // If encoding throws, ua and cid are skipped while the params added before them stay.
            addParam("ua", URLEncoder.encode(DeviceInfoUtils.uaType, "UTF-8"));
            addParam("cid", DeviceInfoUtils.getCid(context));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String finalUrl = couponUrl + "?" + UrlParamUtils.toQuery(params);
        if (Logger.debugEnabled) {
            // the query carries the session, so only the endpoint is logged
            Logger.debug("milink request:(>>>>>" + couponUrl + ")");
        }
        QHttpRequest request = QHttpRequest.create(finalUrl, QHttpRequest.RequestMethod.GET, null, null);
        request.prepare();
        QHttpResponse response = null;
        // 发送请求
        try {
            // An exception from HttpUtils.execute returns null at once, the same result as no
            // response.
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
            // Read from the JSON body. A missing code is 0 and falls through to null.
            int statusCode = json.optInt("code");
            if (statusCode == 200) {
                JSONArray array = json.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    JSONObject data = array.getJSONObject(0);
                    long id = data.optLong("id");
                    int type = data.optInt("type");
                    String name = data.optString("name");
                    long beginTime = data.optLong("begin_time");
                    long endTime = data.optLong("end_time");
                    String rule = data.optString("rule");
                    // The argument order differs from the read order: end time goes before begin
                    // time, and id and type come last.
                    ActivityCouponInfo couponInfo = new ActivityCouponInfo(name, endTime, beginTime, rule, id, type);

                    JSONArray contentJson = data.optJSONArray("prizes_info");
                    // Only the first prize is used. With no prizes, the coupon is still returned,
                    // just without setPrizeInfo being called.
                    if (contentJson != null && contentJson.length() > 0) {
                        data = contentJson.getJSONObject(0);

                        int prizeType = data.optInt("prize_type");
                        String prizeName = data.optString("prize_name");
                        // prize_value is read as an int. Missing numeric prize fields become 0 and
                        // missing text fields become empty strings.
                        int prizeValue = data.optInt("prize_value");
                        String prizePic = data.optString("prize_pic");
                        String prizeContent = data.optString("prize_content");
                        ActivityCouponInfo.PrizeInfo prizeInfo = new ActivityCouponInfo.PrizeInfo(prizeType, prizeName, prizeValue, prizePic, prizeContent);
                        couponInfo.setPrizeInfo(prizeInfo);
                    }
                    return couponInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
