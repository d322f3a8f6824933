/*
 * Loads remote key–value settings for this app and applies them. fetchConfigs requests the list
 * for AppConfig.appCode. On a non-empty reply, parseConfigs flattens the category tree into
 * configMap. applyConfigs then copies the switches and the default city into AppConfig and posts
 * RefreshHomeDataBean on EventBus, so screens can reload. Reads go through getConfigOrDefault,
 * which falls back to the default until a fetch succeeds. configMap is static and never cleared,
 * so later fetches overwrite values per code.
 */
package com.torrono.mobile.health.common;

import android.text.TextUtils;
import android.util.Log;

import com.torrono.mobile.health.bean.event.RefreshHomeDataBean;
import com.torrono.mobile.health.bean.request.GetCommonConfigRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.CommonConfigBean;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.DebugLog;
import com.torrono.mobile.health.tool.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonConfigManager {
    public static final String TAG = "b";

    public static String blackAndWhiteSwitchKey = "scyd_mb_blackAndwhite_switch";
    public static String gymBusinessSwitchKey = "scyd_mb_gym_business_switch";

    private static volatile CommonConfigManager instance;

    // 网络返回的配置，key:code，value:value
    private final static HashMap<String, String> configMap = new HashMap<>();
    private final static HashMap<String, String> configCache = new HashMap<>();

    /**
     * Walks the tree depth first. Type 2 stores code to value, type 1 descends into its children,
     * and other types are ignored. When a code repeats, the later one wins. A null value counts as
     * absent for getConfigOrDefault.
     */
    private void parseConfigs(List<CommonConfigBean> configList) {
        for (CommonConfigBean configBean : configList) {
            // type 2 为配置项，type 1 为分类（含子配置）
            if (configBean.getType() == 2) {
                configMap.put(configBean.getCode(), configBean.getValue());
            } else if (configBean.getType() == 1 && configBean.getCommonConfigList() != null) {
                parseConfigs(configBean.getCommonConfigList());
            }
        }
    }

    public static CommonConfigManager getInstance() {
        if (instance == null) {//第一次判断
            synchronized (CommonConfigManager.class) {
                if (instance == null) { //第二次判断
                    instance = new CommonConfigManager();
                }
            }
        }
        return instance;
    }

    private CommonConfigManager() {
    }

    private void applyConfigs() {
        // 在这里应用配置value
        AppConfig.homeGrayEnabled = isSwitchOn(blackAndWhiteSwitchKey);
        AppConfig.gymBusinessHidden = isSwitchOn(gymBusinessSwitchKey);

        String openCity = getConfig("scyd_mb_gym_default_city");
        if (!TextUtils.isEmpty(openCity)) {
            // Expects "code,name". Example: "510100,Chengdu" sets code "510100" and name
            // "Chengdu". A missing key reads as "0", which splits into one part. That input, and
            // any count other than two parts, leaves the previous defaults.
            String[] cityAndCode = openCity.split(",");
            if (cityAndCode != null && cityAndCode.length == 2) {
                AppConfig.defaultCityCode = cityAndCode[0];
                AppConfig.defaultCityName = cityAndCode[1];
            }
        }

        Log.d(TAG, "\u9996\u9875\u7f6e\u7070: " + AppConfig.homeGrayEnabled
                + "  \u9690\u85cf\u5065\u8eab\u623f\u4e1a\u52a1: " + AppConfig.gymBusinessHidden
                + "  \u9ed8\u8ba4\u57ce\u5e02: " + AppConfig.defaultCityCode);

        EventBus.getDefault().post(new RefreshHomeDataBean());
    }

    /**
     * 获取指定config
     *
     * @param configCode 指定config
     * @return config
     */
    public String getConfig(String configCode) {
        // The default "0" makes an absent switch read as off in isSwitchOn.
        return getConfigOrDefault(configCode, "0");
    }

    /**
     * 获取指定config
     *
     * @param configCode   指定config
     * @param defaultValue 默认返回值
     * @return config
     */
    public String getConfigOrDefault(String configCode, String defaultValue) {
        if (!TextUtils.isEmpty(configCode) && configMap.get(configCode) != null) {
            return configMap.get(configCode);
        }
        return StringUtil.nonNull(defaultValue);
    }

    /**
     * 判断指定config开关
     *
     * @param configCode 指定config
     * @return true or false
     */
    public boolean isSwitchOn(String configCode) {
        // Only the exact string "1" counts as on. Values like "true" or " 1" read as off.
        return "1".equals(getConfig(configCode));
    }

    /**
     * 获取通用配置
     */
    public void fetchConfigs() {
        GetCommonConfigRequest request = new GetCommonConfigRequest();
        request.setAppCode(AppConfig.appCode);

        ApiClient.getInstance().getCommonConfig(request, new ApiClient.ResponseCallback<BaseResponseBean<List<CommonConfigBean>>>() {

            @Override
            public void success(BaseResponseBean<List<CommonConfigBean>> response) {
                // A null or empty reply leaves the earlier config and AppConfig unchanged and
                // posts no event. A failure is only logged.
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    parseConfigs(response.getData());
                    applyConfigs();
                }
                DebugLog.printDebug(TAG, "getCommonConfig response  in : ");
            }

            @Override
            public void failure(String errorMsg) {
                DebugLog.printDebug(TAG, "getCommonConfig response error : " + errorMsg);
            }
        });
    }
}
