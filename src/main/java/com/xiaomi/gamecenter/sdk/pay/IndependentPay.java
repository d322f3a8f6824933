/*
 * Runs standalone payment. One process-wide instance is set up once with an activity and app
 * credentials, which also initialises reporting and the HyDJ library. pay then starts a
 * unified-order task for WeChat WAP or Alipay. The callback given to pay is kept on the instance,
 * and the static notify helpers and onError forward results to whichever callback was stored last.
 * init must run before getInstance, and a service token for the app id must exist before pay goes
 * on.
 */
package com.xiaomi.gamecenter.sdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.protocol.ServiceToken;
import com.xiaomi.gamecenter.sdk.utils.DecimalUtils;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.purchase.OrderPurchase;

/**
 * 独立支付调用此类
 */
public class IndependentPay {
    /**
     * volatile makes a published instance visible across threads; init checks and assigns it
     * without locking.
     */
    private static volatile IndependentPay instance;
    Activity activity;
    private String appId;
    private String appKey;
    PayCallback callback;
    private String payType;

    public IndependentPay(Activity activity, String appId, String appKey) {
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
        ReporterUtils.init(activity, appId);
        HyDJ.init(activity, appId, appKey);
    }

    static void notifySuccess(IndependentPay pay) {
        PayCallback callback = pay.callback;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * 请确保已经调用{@link #init(Activity, String, String)}
     */
    public static IndependentPay getInstance() {
        if (instance == null) {
            throw new IllegalStateException("please LocalPay.init() in application before use this method");
        }
        return instance;
    }

    static void notifyPayFailed(IndependentPay pay, int code, String msg) {
        PayCallback callback = pay.callback;
        if (callback != null) {
            callback.onPayFailed(code, msg);
        }
    }

    static OrderPurchase createOrderPurchase(String orderId, String displayName, String feeValue) {
        OrderPurchase purchase = new OrderPurchase();
        purchase.setMiOrderId(orderId);
        purchase.setDisplayName(displayName);
        purchase.setFeeValue(feeValue);
        return purchase;
    }

    final void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    public static void init(Activity activity, String appId, String appKey) {
        if (null == activity || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            throw new IllegalStateException("context、appid 、appkey must not be null");
        }
        // Once an instance exists, later calls are ignored, so the first activity and keys stay in
        // use even if other arguments are passed.
        if (instance == null) {
            instance = new IndependentPay(activity, appId, appKey);
        }
    }

    public final void pay(MiBuyInfo info, String payType, PayCallback callback) {
        // The callback is stored before any check, so even the error paths below reach it. The
        // static notify helpers later read whichever callback the latest pay call set.
        this.callback = callback;
        this.payType = payType;
        // A missing token fails at once with code -1 and skips both the order task and the
        // reporting at the end.
        if (ServiceToken.get(appId) == null) {
            onError(-1, "ServiceToken is NULL");
            return;
        }
        // Types are matched case-sensitively. Any other string goes to onError with -1.
        switch (this.payType) {
            case "WXWAP":
                CreateUniOrderTask task = new CreateUniOrderTask(activity, appId, appKey, info, "WXWAP", new WxWapOrderCallback(this));
                task.execute();
                break;
            case "ALIPAY":
                CreateUniOrderTask task1 = new CreateUniOrderTask(activity, appId, appKey, info, "ALIPAY", new AlipayOrderCallback(this));
                task1.execute();
                break;
            default:
                onError(-1, "UNKNOWN PAYMENT TYPE");
                break;
        }
        // These reports run for both known types and for an unknown type, as long as the token
        // check passed.
        DecimalUtils.reportEvent("get_paylist_create");
        ReporterUtils.getInstance().report(3088);
    }
}
