package com.torrono.mobile.health.tool;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

/**
 * 跳转应用市场:
 *  1. 启动应用市场, 打开应用详情页
 */
public class MarketLauncher {

    private static MarketLauncher instance;

    // 获取对应厂商的应用商店
    private String getMarketPackage(String deviceBrand) {
        // Matches exact upper-case brand strings, which is why launchMarketForBrand upper-cases
        // Build.BRAND first. Brands that share a store (HUAWEI/HONOR, OPPO/ONEPLUS, SONY/GOOGLE)
        // return the same package.
        if ("HUAWEI".equals(deviceBrand)) {
            return "com.huawei.appmarket";  // 华为
        } else if ("OPPO".equals(deviceBrand)) {
            return "com.oppo.market";   // 欧珀
        } else if ("VIVO".equals(deviceBrand)) {
            return "com.bbk.appstore";  // vivo
        } else if ("XIAOMI".equals(deviceBrand)) {
            return "com.xiaomi.market"; // 小米
        } else if ("LENOVO".equals(deviceBrand)) {
            return "com.lenovo.leos.appstore";  // 联想
        } else if ("360".equals(deviceBrand)) {
            return "com.qihoo.appstore";    // 360
        } else if ("MEIZU".equals(deviceBrand)) {
            return "com.meizu.mstore";  // 魅族
        } else if ("HONOR".equals(deviceBrand)) {
            return "com.huawei.appmarket";  // 荣耀
        } else if ("XIAOLAJIAO".equals(deviceBrand)) {
            return "com.zhuoyi.market"; // 小辣椒
        } else if ("ZTE".equals(deviceBrand)) {
            return "zte.com.market";    // 中兴
        } else if ("NUBIA".equals(deviceBrand)) {
            return "com.nubia.neostore";    // 努比亚
        } else if ("ONEPLUS".equals(deviceBrand)) {
            return "com.oppo.market";   // 一加
        } else if ("MEITU".equals(deviceBrand)) {
            return "com.android.mobile.appstore";   // 美图
        } else if ("SONY".equals(deviceBrand)) {
            return "com.android.vending";   // 索尼-谷歌市场
        } else if ("GOOGLE".equals(deviceBrand)) {
            return "com.android.vending";   // 谷歌市场
        }
        // An empty result makes launchMarketForBrand try its fallback stores instead.
        return "";  // 其它机型-找不到可用商店
    }

    private String getDeviceBrand() {
        // 获取设备品牌
        String deviceBrand = Build.BRAND;
        return deviceBrand;
    }
    
    public static MarketLauncher getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (null == instance) {
            synchronized (MarketLauncher.class) {
                if (null == instance) {
                    instance = new MarketLauncher();
                }
            }
        }
        return instance;
    }

    /**
     * 判断给定包名的应用有无安装
     *
     * @param context 上下文
     * @param appPackageName 应用包名
     * @return true:已安装，false:未安装
     */
    private boolean isAppInstalled(Context context, String appPackageName) {
        // Only reorders the arguments for isPackageInstalled.
        return isPackageInstalled(appPackageName, context);
    }

    /**
     * 判断给定包名的应用有无安装
     *
     * @param packagename 应用包名
     * @param context 上下文
     * @return true:已安装，false:未安装
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        if (TextUtils.isEmpty(packagename)) {
            return false;
        }

        PackageInfo packageInfo;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which maps to false below.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    private void openMarket2(Context mContext, String packageName, String marketPkg) {
        try {
            Log.d("MarketUtils", "openMarket() called with: mContext = [" + mContext + "], packageName = [" + packageName + "], marketPackageName = [" + marketPkg + "]");
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // 指定应用商店包名
            intent.setPackage(marketPkg);
            // 在新任务栈中启动
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity,
            // such as an application context.
            mContext.startActivity(intent);
        } catch (Exception e) {
            // OPPO 商店打开失败时改用 heytap 商店
            if (marketPkg.equalsIgnoreCase("com.oppo.market")) {
                // The retry happens at most once: if the second store also fails, marketPkg no
                // longer matches and the recursion stops.
                marketPkg = "com.heytap.market";
                openMarket2(mContext,  packageName, marketPkg);
            }
            // The failure is logged after any retry and nothing is rethrown, so callers cannot
            // tell whether the store actually opened.
            Log.e("MarketUtils", "openMarket: " + e.getMessage());
        }
    }

    // 跳转应用本身的商店页面
    public void launchMarketForSelf(Context context) {
        // Passes this app's own package name, so the store opens on its own details page.
        String packageName = context.getPackageName();
        launchMarketForBrand(context, packageName);
    }

    // 启动应用商店
    public void startMarket2(Context context, String packageName, String marketPCName) {
        try {
            // openMarket2 catches its exceptions itself, so this catch only sees what escapes it.
            openMarket2(context, packageName, marketPCName);
        } catch (Exception e) {
            Log.e("MarketUtils", "startMarket: " + e.getMessage());
        }
    }

    // 跳转对应品牌的商店页面--打开指定包名页面
    public boolean launchMarketForBrand(Context context, String packageName) {

        try {
            String deviceBrand;
            deviceBrand = getDeviceBrand();
            // Upper-casing matches the keys in getMarketPackage. Any exception in this block ends
            // in the catch below, which returns false.
            deviceBrand = deviceBrand.toUpperCase();

            // 获取设备品牌失败
            if (TextUtils.isEmpty(deviceBrand)) {
                Log.e("MarketUtils", "没有读取到手机厂商~~");
                return false;
            }

            // 获取设备品牌的应用商店
            String packagename = getMarketPackage(deviceBrand);
            Log.d("MarketUtils", "startMarket() called with: marketPackageName = [" + packagename + "], packageName = [" + packageName + "]");
            // For an unmapped brand, two fallback store packages are tried in order, each only if
            // installed. If neither is installed, the result is false.
            if (TextUtils.isEmpty(packagename)) {
                // 百度应用商店
                if (isAppInstalled(context, "com.baidu.appsearch")) {
                    startMarket2(context, packageName, "com.baidu.appsearch");
                    return true;
                } else {
                    // 通过QQ的应用管家
                    if (isAppInstalled(context, "com.tencent.android.qqdownloader")) {
                        startMarket2(context, packageName, "com.tencent.android.qqdownloader");
                        return true;
                    }
                }
                return false;
            }
            startMarket2(context, packageName, packagename);
            // true means a launch was attempted, not that it succeeded, because openMarket2
            // swallows launch failures.
            return true;
        } catch (Exception e) {
            Log.e("MarketUtils", "其他错误：" + e.getMessage());
            return false;
        }
    }
}
