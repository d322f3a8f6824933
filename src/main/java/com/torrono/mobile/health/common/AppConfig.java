/*
 * Holds the app's settings as mutable statics that the rest of the app reads directly. init must
 * run first, with a Context. It reads the channel and app codes from manifest meta-data, sets the
 * service base URLs through onServer, and then builds every page URL from healthResourceUrl.
 * CommonConfigManager later overwrites the display switches and default city. The selected city
 * and VIP state are read from shared preferences on demand. The selected city is cached in memory
 * after the first successful read.
 */
package com.torrono.mobile.health.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.torrono.mobile.health.HealthApplication;
import com.torrono.mobile.health.bean.CityBean;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.SharedPrefsUtils;

import java.nio.charset.StandardCharsets;
import java.util.Map;


/**
 * 程序相关配置
 */
public class AppConfig {
    public static boolean enabled = true;

    public static int pageIndex = 0;

    public static String appSecret;
    public static boolean sdkReady = false;
    private static CityBean selectedCity;

    public static boolean homeGrayEnabled = false;
    public static boolean gymBusinessHidden = false;    //健身房业务 隐藏开关
    public static String defaultCityCode;             //城市编码
    public static String defaultCityName;             //城市名称

    public static String environment = "online";
    public static int platformType;
    /**
     * These class-load defaults also pass through onServer. init later replaces apiBaseUrl,
     * cdnResourceUrl and appCode.
     */
    public static String apiBaseUrl = onServer("http://172.16.1.114:9999/scyd-mobile-v3-api/");
    public static String cdnResourceUrl = onServer("http://203.0.113.61:62181/scyd-node-res/");
    public static String appCode = "YOUR_APP_CODE";

    public static String secureResourceUrl;

    public static String userId = "";
    // 是否为离线模式
    public static boolean offlineMode = false;
    // 是否已登录
    public static boolean loggedIn = false;
    // 受限模式：首页不显示定位与城市
    public static boolean isLimitedMode = false;
    public static boolean hasRequestedEnterPopup = false;
    public static boolean needCheckPrivacyUpdate = false;
    // 传感器页调试输出
    public static boolean debugEnabled = false;
    public static boolean consoleEnabled = false;
    // 用户类型，未登录为guest
    public static String userType = "guest";
    // 客户端平台
    public static String clientPlatform = "mb.android";
    // 应用门户
    public static String appPortal = "portal";
    public static String channelCode = "health_mobile"; //发行渠道,从Manifest读取
    public static String cloudProvider = "aliCloud";
    // 当前操作系统名称
    public static String osName = "Android";

    public static String privacyPolicyUrl;                    //隐私策略
    public static String userRuleUrl;                         //使用规则
    public static String vipServerRuleUrl;                    //VIP权益服务条款规则
    public static String indentRuleUrl;                       //订单规则
    public static String healthResourceUrl;                   //运动健康共用资源
    public static String decryptApiUrl;                       //解密
    public static String userApiUrl;                          //用户查询接口
    public static String tradeApiUrl;                         //支付相关
    // 脂肪地图分享页面地址
    public static String fatDataShareUrl;
    // 课程服务地址
    public static String courseUrl;
    public static String trainUrl;
    // 课程分享服务地址
    public static String playShareUrl;
    // 定制分享服务地址
    public static String customizationShareUrl;
    // 体脂诊断报告分享服务地址
    public static String bodyFatDetailShareUrl;
    // 充值规则说明
    public static String rechargeRuleUrl;
    // 邀请有礼
    public static String inviteShareUrl;
    // 活动地址
    public static String activityUrl;
    // 红包规则地址
    public static String redPacketRuleUrl;
    // 转盘地址
    public static String wheelUrl;
    // 积分商城规则
    public static String mallIntegralRuleUrl;
    // 课程评论
    public static String commentUrl;
    // 文章详情地址
    public static String articleUrl;

    //每日签到
    public static String dailyAttendanceShareUrl;
    // 计步服务地址
    public static String stepShareUrl;
    // 授权设置说明图片
    public static String authoritySetInstructionUrl;
    // 扫一扫添加好友
    public static String addFriendsByScanUrl;
    // 评分页面
    public static String toMarkUrl;
    // 地图查看
    public static String mapUrl;

    /**
     * Returns the string meta-data stored under key in this app's manifest. It returns null when
     * context is null, key is empty, there is no meta-data bundle, or the key is absent.
     * Bundle.getString also gives null when the entry is not a string.
     */
    public static String getMetaData(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (ai != null) {
                        Bundle bundle = ai.metaData;
                        if (bundle != null) {
                            return bundle.getString(key);
                        }
                    }
                }
                return null;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // A failed package lookup gives callers an empty string rather than null.
                return "";
            }
        }
        return null;
    }

    /**
     * 获取需要跳转到发票的地址，用于编码等参数拼接
     *
     * @return
     */
    public static String getInvoicePageUrl() {
        String format = "appCode=%s&userId=%s&apiUrl=%s";
        String url = CommonConfigManager.getInstance().getConfigOrDefault("scyd_mb_Invoicing_page", "");
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (!url.contains("?")) {
            url += "?";
        }

        // NO_WRAP keeps the Base64 text on one line, so no line break is put into the query
        // string.
        String encodedUrl = Base64.encodeToString(apiBaseUrl.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        url += String.format(format, AppConfig.appCode, AppConfig.userId, encodedUrl);
        Log.i("Config", "getInvoicePageUrl: " + url);
        return url;
    }

    public static CityBean getSelectedCity() {
        // Reads the JSON that setSelectedCity stored. While nothing is stored the field stays
        // null, so each call reads preferences again until a city is set.
        if (selectedCity == null) {
            String cityStr = SharedPrefsUtils.getString2(HealthApplication.getInstance(), "selected_city_info", "");
            if (!TextUtils.isEmpty(cityStr)) {
                selectedCity = GsonUtils.fromJson(cityStr, CityBean.class);
            }
        }
        return selectedCity;
    }


    /**
     * With the system property health.server set (a base such as http://127.0.0.1:8080), the url
     * keeps its path and goes to that host instead; otherwise it stays as written.
     */
    public static String onServer(String url) {
        String server = System.getProperty("health.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        return server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    public static void init(Context context) {
        // Both fields become null when the manifest has no string entry under that key, replacing
        // their defaults.
        channelCode = getMetaData(context, "CHANNEL_CODE");
        appCode= getMetaData(context,"APP_CODE");

        apiBaseUrl = onServer("https://api.example/scyd-api/");
        cdnResourceUrl = onServer("http://cdn.example/scyd-res/");
        userApiUrl = onServer("https://api.example/user-api/");
        tradeApiUrl = onServer("https://trade.example:5000/v1/");
        secureResourceUrl = onServer("https://cdn.example/scyd-res/");
        decryptApiUrl = onServer("http://api.example:19119/decrypt/");

        // healthResourceUrl must be set before the concatenations below. Otherwise every page URL
        // would start with "null".
        healthResourceUrl = onServer("https://cdn.example/health_phone/v2/mobile/");

        appSecret = "YOUR_APP_SECRET";
        privacyPolicyUrl = healthResourceUrl + "phone/private_policy.html";
        userRuleUrl = healthResourceUrl + "phone/user_rule.html";
        vipServerRuleUrl = healthResourceUrl + "phone/vip_server_rule.html";
        indentRuleUrl = healthResourceUrl + "phone/indent_rule.html";
        fatDataShareUrl = healthResourceUrl + "vueWeb/fat_data_share.html";
        courseUrl = healthResourceUrl + "vueWeb/course.html";
        trainUrl = healthResourceUrl + "vueWeb/train.html";
        playShareUrl = healthResourceUrl + "phone/play_share/home.html";
        customizationShareUrl = healthResourceUrl + "phone/customization_share/home.html";
        bodyFatDetailShareUrl = healthResourceUrl + "phone/bodyFat_detail_share/home.html";
        rechargeRuleUrl = healthResourceUrl + "phone/recharge_rule.html";
        inviteShareUrl = healthResourceUrl + "phone/invite_share/index.html";
        activityUrl = healthResourceUrl + "phone/activty/20180830_mb_jsfnkyq_activity/index.html";
        redPacketRuleUrl = healthResourceUrl + "phone/red_packet/get_rule.html";
        wheelUrl = healthResourceUrl + "vueWeb/wheel.html";
        mallIntegralRuleUrl = healthResourceUrl + "phone/mall_integral_rule.html";
        commentUrl = healthResourceUrl + "vueWeb/comment.html";
        dailyAttendanceShareUrl = healthResourceUrl + "phone/daily_attendance_share/home.html";
        stepShareUrl = healthResourceUrl + "vueWeb/step_share.html";
        authoritySetInstructionUrl = healthResourceUrl + "phone/authority_set_instruction/home.html";
        addFriendsByScanUrl = healthResourceUrl + "phone/add_friends_by_scan/home.html";
        toMarkUrl = healthResourceUrl + "vueWeb/to_mark.html";
        mapUrl = healthResourceUrl + "phone/map/home.html";
        // Unlike the pages above, the article page is served from apiBaseUrl, so it follows a
        // health.server override of the API host.
        articleUrl = AppConfig.apiBaseUrl + "ssg/article/view";

        // The context is handed to ApiClient only after all URLs above are assigned.
        ApiClient.getInstance().setContext(context);
    }

    /**
     * 返回是否是vip
     */
    public static boolean isVip() {
        // A stored "vip" flag decides at once. Otherwise the method compares "refreshVipTime" with
        // this user's entry in the JSON map "extraVipTime". Example: refreshVipTime "T1", map
        // {"42":"t1"} and userId "42" give true, because the comparison ignores case. userId "7",
        // or an empty time on either side, gives false.
        if (SharedPrefsUtils.getBoolean2(HealthApplication.getInstance(), "vip", false)) {
            return true;
        }
        String refreshVipTime = SharedPrefsUtils.getString2(HealthApplication.getInstance(), "refreshVipTime", "");
        String extraVipStr = SharedPrefsUtils.getString2(HealthApplication.getInstance(), "extraVipTime", "");

        if (TextUtils.isEmpty(extraVipStr)) {
            return false;
        }

        Map<String, String> extraVip = GsonUtils.fromJson(extraVipStr,
                new TypeToken<Map<String, String>>() {
                }.getType());

        if (extraVip == null) {
            return false;
        }

        // userId defaults to "", so before login only an entry keyed "" can match.
        if (!extraVip.containsKey(userId)) {
            return false;
        }
        String extraRefTime = extraVip.get(userId);

        if (TextUtils.isEmpty(refreshVipTime) || TextUtils.isEmpty(extraRefTime)) {
            return false;
        }

        if (refreshVipTime.equalsIgnoreCase(extraRefTime)) { //相等为true
            return true;
        }

        return false;
    }

    public static void setSelectedCity(CityBean cityBean) {
        // The city is written to preferences before the memory copy is set, so getSelectedCity can
        // restore it after a restart.
        SharedPrefsUtils.putString(HealthApplication.getInstance().getApplicationContext(), "selected_city_info", GsonUtils.toJson(cityBean));
        AppConfig.selectedCity = cityBean;
    }
}
