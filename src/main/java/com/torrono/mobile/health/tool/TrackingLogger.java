/*
 * Builds analytics requests for page visits and button taps and sends them through HealthApi2 with
 * no callback. Both upload methods fill the same common fields: app code, user UUID, a "month" or
 * "free" order type from the VIP flag, the IP cached in shared preferences, entry, app version and
 * platform. Each then adds the source and target codes, plus a type taken from each code's last
 * underscore segment.
 */
package com.torrono.mobile.health.tool;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.mobile.health.bean.request.AddAccessLogRequestBean;
import com.torrono.mobile.health.bean.request.AddButtonLogRequest;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;

import account.AccountHelper;

/**
 * 数据埋点日志上传
 */

public class TrackingLogger {

    private static TrackingLogger instance = null;
    /**
     * Set and read only by callers through the accessors below; neither upload method uses it.
     */
    private String currentPage;

    private TrackingLogger() {

    }

    /**
     * Synchronizing on the class makes lazy creation happen once per process, at the cost of
     * taking the lock on every call.
     */
    public static synchronized TrackingLogger getInstance() {
        if (null == instance) {
            instance = new TrackingLogger();
        }
        return instance;
    }

    /**
     * 获取最后一个 "_" 之后的字符串, 取不到时使用默认字符串; 传入为空时返回空串
     * @param code
     * @param defaultStr
     * @return
     */
    private String extractSuffix(String code, String defaultStr) {
        // "home_banner_video" gives "video", "home" gives defaultStr, and null or "" gives "".
        // "home_" splits to ["home"] because split drops trailing empty strings, so it also gets
        // defaultStr.
        String suffix = "";
        String[] parts;
        if (!TextUtils.isEmpty(code)) {
            if (code.contains("_")) {
                parts = code.split("_");
                if (null != parts && parts.length > 1) {
                    suffix = parts[parts.length - 1];
                } else {
                    suffix = defaultStr;
                }
            } else {
                suffix = defaultStr;
            }
        }
        return suffix;
    }

    /**
     * 页面数据埋点上传
     *
     * @param sourceCode 来源code
     * @param targetCode 目标code
     */
    public void uploadPageLog(Context context, String sourceCode, String targetCode) {
        Log.i("页面数据埋点日志", "上传日志   来源:" + sourceCode + "     目标:" + targetCode);

        // An empty IP is sent when nothing is stored under "ip_address".
        String ipAddress = SharedPrefsUtils.getString2(context,"ip_address","");

        AddAccessLogRequestBean addAccessLogRequestBean = new AddAccessLogRequestBean();

        addAccessLogRequestBean.setAppCode(AppConfig.appCode);
        addAccessLogRequestBean.setUserId(AccountHelper.getInstance(context).getUUID());
        addAccessLogRequestBean.setOrderType(AppConfig.isVip() ? "month" : "free");
        addAccessLogRequestBean.setIp(ipAddress);

        addAccessLogRequestBean.setAccessCode(targetCode);
        // Page codes without an underscore get the type "column".
        addAccessLogRequestBean.setAccessType(extractSuffix(targetCode, "column"));

        addAccessLogRequestBean.setSourceCode(sourceCode);
        addAccessLogRequestBean.setSourceType(extractSuffix(sourceCode, "column"));

        addAccessLogRequestBean.setEntry(AppConfig.appPortal);

        String versionName = NetworkUtils.getVersionName(context);

        addAccessLogRequestBean.setApkVersion(versionName);

        addAccessLogRequestBean.setPlatform(AppConfig.osName);

        // The null callback means neither the response nor a failure is reported back here.
        HealthApi2.getInstance().addAccessLog(addAccessLogRequestBean, null);
    }

    /**
     * 按钮数据埋点上传
     *
     * @param sourceCode 来源code
     * @param targetCode 目标code
     */
    public void uploadButtonLog(Context context, String sourceCode, String targetCode) {
        Log.i("按钮数据埋点日志", "上传日志   来源:" + sourceCode + "     目标:" + targetCode);

        String ipAddress = SharedPrefsUtils.getString2(context, "ip_address", "");

        AddButtonLogRequest addButtonLogRequest = new AddButtonLogRequest();

        addButtonLogRequest.setAppCode(AppConfig.appCode);
        addButtonLogRequest.setUserId(AccountHelper.getInstance(context).getUUID());
        addButtonLogRequest.setOrderType(AppConfig.isVip() ? "month" : "free");
        addButtonLogRequest.setIp(ipAddress);

        addButtonLogRequest.setButtonCode(targetCode);
        // Button codes without an underscore fall back to the type "button" instead of "column".
        addButtonLogRequest.setButtonType(extractSuffix(targetCode, "button"));

        addButtonLogRequest.setSourceCode(sourceCode);
        addButtonLogRequest.setSourceType(extractSuffix(sourceCode, "button"));

        addButtonLogRequest.setEntry(AppConfig.appPortal);

        String versionName = NetworkUtils.getVersionName(context);

        addButtonLogRequest.setApkVersion(versionName);

        addButtonLogRequest.setPlatform(AppConfig.osName);

        HealthApi2.getInstance().addButtonLog(addButtonLogRequest, null);
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }
}
