/*
 * A lazily created singleton; getInstance ignores its activity argument, so every caller shares
 * one instance. pay passes only "weixin.app" to WXApiManager along with the callback. Any other
 * channel string, null included, gets PAY_FAILED synchronously, before pay returns.
 */
package app.pay;

import android.app.Activity;

import com.torrono.mobile.health.bean.event.PayStatusBean;
import com.torrono.mobile.health.bean.response.SdkParameterBean;

import app.wechat.WXApiManager;

/**
 * 按支付渠道调起支付。微信支付交给 WXApiManager；其他渠道（小米、支付宝）的支付 SDK 在此不可用，
 * 订单保持未支付，回调 PAY_FAILED。
 */
public class PayManager {
    private static PayManager instance;

    private PayManager() {
    }

    public static synchronized PayManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void pay(String payChannelType, SdkParameterBean sdkParameterBean, PayCallback callback) {
        if ("weixin.app".equals(payChannelType)) {
            WXApiManager.getInstance().pay(sdkParameterBean, callback);
        } else {
            callback.onPayResult(PayStatusBean.PAY_FAILED);
        }
    }

    /**
     * 渠道的显示名，未知渠道返回 null。
     */
    public static String getChannelName(String payChannelType) {
        // A switch on a null String throws NullPointerException, so null is handled here first.
        if (payChannelType == null) {
            return null;
        }
        switch (payChannelType) {
            case "weixin.app":
                return "微信";
            case "alipay.app.v2":
                return "支付宝";
            case "xiaomi":
                return "小米";
            default:
                return null;
        }
    }
}
