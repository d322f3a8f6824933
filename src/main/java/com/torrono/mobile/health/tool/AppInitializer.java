/*
 * Runs the startup work after the privacy agreement: it starts the IP lookup, then builds a device
 * startup record from app config, package version, build fields, screen size and MAC and sends it
 * once. The IP field is read from preferences at that moment, not from the lookup just started.
 */
package com.torrono.mobile.health.tool;

import android.content.Context;
import android.os.Build;

import com.torrono.mobile.health.bean.request.LogDeviceStartupBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.tv.lib.utils.info.DeviceInfoUtil;

/**
 * 启动初始化（用户同意隐私协议之后）：获取客户端 IP，并上报一次设备启动日志。
 */
public class AppInitializer {

    /**
     * The IP request answers later, so the startup log carries the address stored by the previous
     * start, or "" on the first one.
     */
    public static void initialize(Context context) {
        IpAddressFetcher.fetchIpAddress(context);

        LogDeviceStartupBean bean = new LogDeviceStartupBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(AppConfig.userId);
        bean.setRole(AppConfig.userType);
        bean.setPlatform(AppConfig.osName);
        bean.setEntry(AppConfig.appPortal);
        // Sent as "month" for VIP users and "free" for everyone else.
        bean.setOrderType(AppConfig.isVip() ? "month" : "free");
        bean.setPackageName(context.getPackageName());
        bean.setApkVersion(NetworkUtils.getVersionName(context));
        bean.setManufacturer(Build.MANUFACTURER);
        bean.setModel(Build.MODEL);
        bean.setBrand(Build.BRAND);
        bean.setSdkVersionName(Build.VERSION.RELEASE);
        bean.setSdkVersionCode(Build.VERSION.SDK_INT);
        bean.setResolution(DeviceInfoUtil.getResolution());
        bean.setMac(NetworkUtils.getMacAddress());
        bean.setIp(SharedPrefsUtils.getString2(context, "ip_address", ""));
        // No callback is passed, so the outcome of the upload is not handled here.
        HealthApi2.getInstance().logDeviceStartup(bean, null);
    }
}
