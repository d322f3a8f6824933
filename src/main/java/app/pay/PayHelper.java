/*
 * Runs one payment at a time through a single shared helper. A public pay* method tags the
 * PlaceOrderRequest with a group name and hands it to doPay2, which stores the activity, prices
 * and flags in instance fields. doPay2 then either checks for an existing renewal contract or
 * shows the payment channel picker. A chosen channel leads to placeOrder, or to placeMallSkuOrder
 * when vip is set, and the server's answer either ends the flow or passes SDK parameters to
 * PayManager. PayManager's callback polls the order status on a main-thread Handler, and results
 * are reported through postOrderResult, which posts a PayStatusBean on EventBus and calls reset.
 * Because every field is shared, calling a pay* method while an earlier payment is still running
 * overwrites that payment's state.
 */
package app.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.event.PayStatusBean;
import com.torrono.mobile.health.bean.event.RefreshHomeDataBean;
import com.torrono.mobile.health.bean.request.CacheRequest;
import com.torrono.mobile.health.bean.request.GetIsContractValidRequest;
import com.torrono.mobile.health.bean.request.GetOrderStatusRequest;
import com.torrono.mobile.health.bean.request.MallProductPlaceOrderRequestBean;
import com.torrono.mobile.health.bean.request.OrderLogRequestBean;
import com.torrono.mobile.health.bean.request.PlaceOrderRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.ConfirmOrderResponseBean;
import com.torrono.mobile.health.bean.response.MallProductPlaceOrderResponseBean;
import com.torrono.mobile.health.bean.response.PlaceOrderResponse;
import com.torrono.mobile.health.bean.response.SdkParameterBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.component.dialog.LoadingDialog;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.discover.mall.activity.MyOrderActivity;
import com.torrono.mobile.health.module.mine.vip.ManageMonthAutoActivity;
import com.torrono.mobile.health.module.mine.wallet.TopUpActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DebugLog;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.web.WebActivity;

import account.AccountHelper;
import app.wechat.WXApiManager;
import location.LocationHelper;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.blankj.utilcode.util.GsonUtils;

/** 支付助手 */
public class PayHelper {

    private static final String TAG = "PayHelper";
    /**
     * Created lazily by getInstance; every entry point works on this one object, so the fields
     * below hold the state of the current payment only.
     */
    private static PayHelper instance;
    /**
     * Set by doPay2 and cleared last in reset; toast, the loading dialog and postOrderResult all
     * use it, so they do nothing or skip work once reset has run.
     */
    private Activity activity;
    /**
     * Simple class name of the calling activity. toast stays silent when it equals WebActivity's
     * name, and it is copied into each PayStatusBean and SdkParameterBean.
     */
    private String sourceName;
    private PlaceOrderRequest request;
    /**
     * When true, placeOrder sends the order through placeMallSkuOrder, and showPayChannels on the
     * "xiaomi_mobile" channel skips the picker; only payVip sets it to true.
     */
    private boolean vip;

    /**
     * Taken from the placed order; scheduleOrderCheck does nothing while it is empty, and
     * saveOrderCache uses it as the first part of its key.
     */
    private String siteId;
    /**
     * Static, unlike the other state, but reset still clears it. It holds the order number for
     * wallet payments and the SDK order id for the other channels.
     */
    private static String orderId;

    /**
     * Integer amounts that showPayChannels and showWalletPayConfirm multiply by the SKU quantity
     * before formatting them for display.
     */
    private int price; // 真实价格
    private int walletPrice; // 钱包折扣价
    /**
     * reset sets this to false, but doPay2 overwrites it on every payment, so the initial value
     * matters only before the first call.
     */
    private boolean walletPaySupported = true; // 支持钱包支付
    /**
     * True only for payRecharge; it removes the wallet button from the channel picker so a
     * recharge is never paid from the wallet.
     */
    private boolean walletRecharge; // 钱包充值
    /**
     * Derived from order type "month_auto". It drives the contract check, forces a single channel,
     * and sets continueType and autoPayType "contract" on the request.
     */
    private boolean autoContinue; // 自动续费
    /**
     * Runs delayed order-status queries on the main looper; cancelOrderCheck sets it to null and
     * scheduleOrderCheck recreates it on demand.
     */
    private Handler handler;
    /**
     * Counts failed status queries for retryOrderCheck; it goes back to 0 after the final attempt
     * or when cancelOrderCheck runs.
     */
    private int retryCount = 0;
    /**
     * At most one loading dialog is tracked; showLoading replaces any dialog that is still showing
     * before it builds a new one.
     */
    protected LoadingDialog loadingDialog;

    /**
     * Receives PayManager's result code and shows the "confirming" dialog. PAY_OK with a known
     * orderId, or code 4, leads to an immediate server status query, so success is decided by the
     * server's order status; any other code goes straight to handlePayStatus. scheduleOrderCheck
     * returns without querying when orderId or siteId is empty.
     */
    private final PayCallback payCallback =
            code -> {
                DebugLog.printDebug(TAG, "onFinish() called with: code = [" + code + "]");
                showLoadingAsync(activity, "支付确认中", false);
                DebugLog.printDebug(TAG, "onFinish() called with: orderId = [" + orderId + "]");

                if (code == PayStatusBean.PAY_OK && !TextUtils.isEmpty(orderId)) {
                    scheduleOrderCheck(0);
                } else if (code == 4) { //此时需要对支付状态再查询查询
                    scheduleOrderCheck(0);
                } else {
                    handlePayStatus(code);
                }
            };

    /**
     * The handler is tied to the main looper, so posted status checks run on the UI thread
     * whichever thread scheduled them.
     */
    private PayHelper() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Called from postOrderResult after a success, before reset clears request and orderId, which
     * this method reads. The order type is the fixed "month" for every product, and the server's
     * reply is ignored.
     */
    private void uploadOrderLog() {
        if (request != null) {
            OrderLogRequestBean requestBean = new OrderLogRequestBean();
            requestBean.setAppCode(request.getAppCode());
            requestBean.setUserId(request.getClientId());
            requestBean.setOrderId(orderId);
            requestBean.setOrderType("month");
            requestBean.setSourceCode(TrackingLogger.getInstance().getCurrentPage());
            requestBean.setPlatform(AppConfig.osName);
            requestBean.setApkVersion(request.getApkVersion());
            requestBean.setSourceType(request.getPageType());
            HealthApi2.getInstance()
                    .addOrderLog(
                            requestBean,
                            new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                                @Override
                                public void success(BaseResponseBean<String> response) {
                                }

                                @Override
                                public void failure(String error) {
                                }
                            });
        }
    }

    /**
     * Used only for auto-renewal. Defaults are filled first so the contract query carries appCode,
     * clientId and channelCode. A reply with code 0 and data true means a renewal contract already
     * exists, so the user is sent to manage it; any other reply, or a network failure, falls back
     * to the channel picker.
     */
    private void checkContractThenPay(final Activity activity) {
        fillRequestDefaults(activity);

        GetIsContractValidRequest requestBean = new GetIsContractValidRequest();
        if (request != null) {
            requestBean.setAppCode(request.getAppCode());
            requestBean.setUserId(request.getClientId());
            requestBean.setSkuCode(request.getSkuCode());
            requestBean.setChannelCode(request.getChannelCode());
        }

        HealthApi2.getInstance()
                .checkContractValid(
                        requestBean,
                        new HealthApi2.ResultCallback<BaseResponseBean<Boolean>>() {
                            @Override
                            public void success(BaseResponseBean<Boolean> response) {
                                if (response.getCode() == 0 && response.getData()) {
                                    //已开通该产品的续订合同
                                    showRenewalDialog(activity);
                                } else {
                                    showPayChannels(activity);
                                }
                            }

                            @Override
                            public void failure(String error) {
                                showPayChannels(activity);
                            }
                        });
    }

    /**
     * Reads the "extra" string as JSON and expects "isAutoContinue" to be an array whose second
     * element reads "true". For example, ["x","true"] returns true, while a one-element array or a
     * missing key returns false. An extra value that cannot be parsed is caught and also returns
     * false.
     */
    private boolean isMonthlyRenewal(JSONObject jsonObject) {
        try {
            String extra = jsonObject.optString("extra");
            JSONObject extraObject = new JSONObject(extra);
            JSONArray jsonArray = extraObject.optJSONArray("isAutoContinue");
            Log.i(TAG, "checkIsMonthlyRenewal: jsonArray" + jsonArray);
            if (jsonArray != null && jsonArray.length() >= 2) {
                String result = jsonArray.optString(1, "");
                return TextUtils.equals(result, "true");
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Common entry for every pay* method. A null activity or request returns silently, with no
     * event and no state change. Otherwise it replaces all per-payment fields, so it must run
     * before any picker or order call that reads them.
     */
    private void doPay2(
            Activity activity,
            PlaceOrderRequest request,
            int price,
            boolean walletPaySupported,
            int walletPrice,
            boolean walletRecharge) {
        if (activity == null || request == null) {
            return;
        }

        this.activity = activity;
        this.sourceName = activity.getClass().getSimpleName();
        this.request = request;
        this.walletPaySupported = walletPaySupported;
        this.price = price;
        this.walletPrice = walletPrice;
        this.walletRecharge = walletRecharge;
        // Only the exact string "month_auto" turns on auto-renewal; an empty or other order type
        // is a one-off payment.
        this.autoContinue = "month_auto".equals(request.getOrderType());
        Log.d(
                TAG,
                "doPay() called with: "
                        + "autoContinue = ["
                        + autoContinue
                        + "], "
                        + "request = ["
                        + request
                        + "], "
                        + "price = ["
                        + price
                        + "], "
                        + "walletPaySupported = ["
                        + walletPaySupported
                        + "], "
                        + "walletPrice = ["
                        + walletPrice
                        + "], walletRecharge = ["
                        + walletRecharge
                        + "]");

        // An auto-renewal payment gets a fixed channel, "xiaomi" on the "xiaomi_mobile" app
        // channel and "weixin.app" otherwise, before the server is asked whether a contract
        // already exists.
        if (autoContinue) {
            if ("xiaomi_mobile".equals(AppConfig.channelCode)) {
                this.request.setPayChannelType("xiaomi");
            } else {
                this.request.setPayChannelType("weixin.app");
            }
            checkContractThenPay(activity);
        } else {
            showPayChannels(activity);
        }
    }

    /**
     * Synchronized so that two threads calling it at the same time cannot create two helpers with
     * separate state.
     */
    public static synchronized PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    /**
     * Central funnel for outcomes. It does nothing once request is null, for example after reset,
     * so a late callback reports nothing. A successful auto-renewal also posts RefreshHomeDataBean
     * and re-queries the contract before reporting; every other status goes straight to
     * postOrderResult.
     */
    private void handlePayStatus(int status) {
        if (request == null) return;
        if (status == PayStatusBean.PAY_OK && autoContinue) {
            EventBus.getDefault().post(new RefreshHomeDataBean());
            GetIsContractValidRequest requestBean = new GetIsContractValidRequest();
            requestBean.setAppCode(request.getAppCode());
            requestBean.setUserId(request.getClientId());
            requestBean.setSkuCode(request.getSkuCode());
            requestBean.setChannelCode(request.getChannelCode());
            HealthApi2.getInstance()
                    .checkContractValid(
                            requestBean,
                            new HealthApi2.ResultCallback<BaseResponseBean<Boolean>>() {
                                @Override
                                public void success(BaseResponseBean<Boolean> response) {
                                    Log.i(TAG, "checkIsContractValid : " + response.getCode());
                                    // Only the response code is checked here; the Boolean data is
                                    // not read, so code 0 counts as success whatever the contract
                                    // flag says.
                                    if (response.getCode() == 0) {
                                        postOrderResult(PayStatusBean.PAY_OK);
                                    } else {
                                        postOrderResult(PayStatusBean.PAY_FAILED);
                                    }
                                }

                                @Override
                                public void failure(String error) {
                                    postOrderResult(PayStatusBean.PAY_FAILED);
                                }
                            });
        } else {
            postOrderResult(status);
        }
    }

    /**
     * Handles a code-0 reply from placeOrder. The wallet channel is treated as paid as soon as the
     * order exists, so it skips the SDK and polling. Other channels need both the SDK order id and
     * the order's siteId, because scheduleOrderCheck refuses to poll without them. If SDK
     * parameters are missing, the payment is reported as failed.
     */
    private void handlePlaceResult(Activity activity, BaseResponseBean<PlaceOrderResponse> response) {
        if (request == null) return;
        if ("wallet.scyd".equals(request.getPayChannelType())) {
            if (response.getData() != null && response.getData().getOrder() != null) {
                orderId = response.getData().getOrder().getOrderNo();
            }
            handlePayStatus(PayStatusBean.PAY_OK);
        } else {
            Log.i(TAG, "handlePlaceResult : 1");
            if (response.getData() != null && response.getData().getSdkParameter() != null) {
                Log.i(TAG, "handlePlaceResult : 2");
                orderId = response.getData().getSdkParameter().getOrderId();
                siteId = response.getData().getOrder().getSiteId();

                SdkParameterBean bean = response.getData().getSdkParameter();
                // productType is 0 only for the "mall" group and 1 for every other group,
                // including "vip" and "web".
                bean.setProductType(!"mall".equals(request.getGroupName()) ? 1 : 0);
                bean.setOrderType(request.getPayChannelType());
                bean.setSourceName(sourceName);

                // payCallback is passed along here, so the PayManager result flows back into the
                // polling logic above.
                PayManager.getInstance(activity)
                        .pay(request.getPayChannelType(), bean, payCallback);
            } else {
                Log.i(TAG, "handlePlaceResult : 3");
                handlePayStatus(PayStatusBean.PAY_FAILED);
            }
        }
    }

    /**
     * Same branching as handlePlaceResult, but for the reply to a mall SKU order. It clears vip
     * before branching.
     */
    private void handlePlaceOrderResult(Activity activity, BaseResponseBean<MallProductPlaceOrderResponseBean> response) {
        if (request == null) return;
        vip = false;
        if ("wallet.scyd".equals(request.getPayChannelType())) {
            if (response.getData() != null && response.getData().getOrder() != null) {
                orderId = response.getData().getOrder().getOrderNo();
            }
            handlePayStatus(PayStatusBean.PAY_OK);
        } else {
            Log.i(TAG, "handlePlaceOrderResult : 1");
            if (response.getData() != null && response.getData().getSdkParameter() != null) {
                Log.i(TAG, "handlePlaceOrderResult : 2");
                orderId = response.getData().getSdkParameter().getOrderId();
                siteId = response.getData().getOrder().getSiteId();

                SdkParameterBean bean = response.getData().getSdkParameter();
                bean.setProductType(!"mall".equals(request.getGroupName()) ? 1 : 0);
                bean.setOrderType(request.getPayChannelType());
                bean.setSourceName(sourceName);

                PayManager.getInstance(activity).pay(request.getPayChannelType(), bean, payCallback);
            } else {
                Log.i(TAG, "handlePlaceOrderResult : 3");
                handlePayStatus(PayStatusBean.PAY_FAILED);
            }
        }
    }

    /**
     * Dialogs must be touched on the UI thread, so dismissal is posted there. A null activity, as
     * after reset, means nothing is dismissed.
     */
    private void dismissLoadingAsync(Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(() -> dismissLoading(activity));
        }
    }

    /**
     * Allows three retries, 2000 ms apart, after the first query. For example, failures at counts
     * 0, 1 and 2 schedule retries at about 2 s, 4 s and 6 s; the fourth failure sees count 3,
     * resets the count and reports PAY_FAILED. The retries use a 2000 ms delay, so
     * scheduleOrderCheck does not reopen the loading dialog for them.
     */
    private void retryOrderCheck() {
        if (retryCount >= 3) {
            retryCount = 0;
            handlePayStatus(PayStatusBean.PAY_FAILED);
            saveOrderCache();
        } else {
            scheduleOrderCheck(2000);
            retryCount++;
        }
    }

    /**
     * Asks the server to confirm the current orderId. Only code 0 with data "paid" counts as
     * success; any other reply, and any network failure, goes to the retry logic.
     */
    private void queryOrderStatus() {
        GetOrderStatusRequest requestBean = new GetOrderStatusRequest();
        requestBean.setOrderNo(orderId);
        HealthApi2.getInstance()
                .confirmOrders(
                        requestBean,
                        new HealthApi2.ResultCallback<ConfirmOrderResponseBean>() {
                            @Override
                            public void success(ConfirmOrderResponseBean response) {
                                Log.i(TAG, "checkOrderStatus : " + response.getData());
                                if (response.getCode() == 0 && response.getData().equals("paid")) {
                                    handlePayStatus(PayStatusBean.PAY_OK);
                                } else {
                                    retryOrderCheck();
                                }
                            }

                            @Override
                            public void failure(String error) {
                                retryOrderCheck();
                            }
                        });
    }

    /**
     * Skips the call when the activity is finishing or destroyed; the field is then left pointing
     * at the old dialog until showLoading replaces it.
     */
    private void dismissLoading(Activity activity) {
        if (loadingDialog != null && loadingDialog.isShowing()
                && !activity.isFinishing() && !activity.isDestroyed()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Negative button of the wallet confirmation; it reports a cancel so listeners receive a
     * PAY_CANCEL event.
     */
    private void onBalanceCancel(Dialog customDialog, View view) {
        customDialog.dismiss();
        handlePayStatus(PayStatusBean.PAY_CANCEL);
    }

    /**
     * Switching the channel to "wallet.scyd" makes placeOrder and the result handlers take their
     * wallet branches. Without a request, the payment is reported as failed instead.
     */
    private void onWalletPayConfirm(Activity activity, Dialog customDialog, View view) {
        customDialog.dismiss();
        if (request != null) {
            request.setPayChannelType("wallet.scyd");
            placeOrder(activity);
        } else {
            postOrderResult(PayStatusBean.PAY_FAILED);
        }
    }

    /**
     * Cancelling the existing-contract dialog reports PAY_CANCEL like the other cancel paths.
     */
    private void onRenewalCancel(Dialog customDialog, View view) {
        customDialog.dismiss();
        handlePayStatus(PayStatusBean.PAY_CANCEL);
    }

    /**
     * reset runs before the management screen opens, so this path ends the payment without posting
     * any PayStatusBean.
     */
    private void onManageRenewal(Activity activity, Dialog customDialog, View view) {
        customDialog.dismiss();
        reset();
        activity.startActivity(new Intent(activity, ManageMonthAutoActivity.class));
    }

    /**
     * Unlike the other cancel buttons, this one only resets, so no PAY_CANCEL event is posted
     * after an insufficient-balance reply.
     */
    private void onRechargeCancel(Dialog customDialog, View view) {
        reset();
        customDialog.dismiss();
    }

    /**
     * Ends the payment silently through reset and sends the user to top up the wallet; the order
     * is not retried afterwards.
     */
    private void onRechargeConfirm(Activity activity, Dialog customDialog, View view) {
        customDialog.dismiss();
        reset();
        activity.startActivity(new Intent(activity, TopUpActivity.class));
    }

    /**
     * Must run on the UI thread, which is why callers go through showLoadingAsync. The new dialog
     * is shown only while the activity is alive.
     */
    private void showLoading(Activity activity, boolean isCancelable, String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog =
                new LoadingDialog.Builder(activity)
                        .setCancelable(isCancelable)
                        .setMessage(msg)
                        .setBackgroundDrawable(R.drawable.common_loadingbg)
                        .setMsgTextColor(R.color.white)
                        .setImageResId(R.drawable.common_loading)
                        .setShouldRotateImage(true)
                        .build();
        if (!loadingDialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
            loadingDialog.show();
        }
    }

    /**
     * Action for the discounted wallet button; it leads to the same confirmation as the full-price
     * button below.
     */
    private void onWalletPayClick(Activity activity, Dialog customDialog, View view) {
        customDialog.dismiss();
        showWalletPayConfirm(activity);
    }

    /**
     * Action for the plain wallet button, used when no discount is shown.
     */
    private void onWalletPayFallback(Activity activity, Dialog customDialog, View view) {
        customDialog.dismiss();
        showWalletPayConfirm(activity);
    }

    /**
     * Sets the "weixin.app" channel before placing the order, because placeOrder reads the channel
     * from the request.
     */
    private void onWechatPayClick(Activity activity, Dialog customDialog, View view) {
        customDialog.dismiss();
        if (request != null) {
            request.setPayChannelType("weixin.app");
            placeOrder(activity);
        } else {
            postOrderResult(PayStatusBean.PAY_FAILED);
        }
    }

    /**
     * Sets the "alipay.app.v2" channel before placing the order.
     */
    private void onAlipayClick(Activity activity, Dialog customDialog, View view) {
        customDialog.dismiss();
        if (request != null) {
            request.setPayChannelType("alipay.app.v2");
            placeOrder(activity);
        } else {
            postOrderResult(PayStatusBean.PAY_FAILED);
        }
    }

    /**
     * Explicit cancel button of the channel picker; it reports PAY_CANCEL.
     */
    private void onPayCancelClick(Dialog customDialog, View view) {
        customDialog.dismiss();
        handlePayStatus(PayStatusBean.PAY_CANCEL);
    }

    /**
     * Covers the back key and outside taps, which bypass the cancel button, so these also report
     * PAY_CANCEL.
     */
    private void onDialogCancel(DialogInterface i) {
        i.dismiss();
        handlePayStatus(PayStatusBean.PAY_CANCEL);
    }

    /**
     * Fills only blank or non-positive fields, so values set by the caller take precedence.
     * continueType and test are the exceptions: they are always overwritten from autoContinue and
     * with false. It runs both before the contract check and again in placeOrder; the second run
     * changes nothing apart from those two fields.
     */
    private void fillRequestDefaults(Activity activity) {
        if (activity != null && request != null) {
            if (TextUtils.isEmpty(request.getAppCode())) {
                request.setAppCode(AppConfig.appCode);
            }
            if (TextUtils.isEmpty(request.getMobileVersion())) {
                request.setMobileVersion("2.18.10");
            }
            if (TextUtils.isEmpty(request.getChannelCode())) {
                request.setChannelCode(AppConfig.channelCode);
            }
            if (TextUtils.isEmpty(request.getClientId())) {
                request.setClientId(AccountHelper.getInstance(activity).getUUID());
            }
            if (request.getSkuQuantity() <= 0) {
                request.setSkuQuantity(1);
            }

            if (TextUtils.isEmpty(request.getEntry())) {
                request.setEntry(AppConfig.appPortal);
            }
            if (TextUtils.isEmpty(request.getPageName())) {
                request.setPageName(TrackingLogger.getInstance().getCurrentPage());
            }
            if (TextUtils.isEmpty(request.getPageType())) {
                request.setPageType("column");
            }
            if (TextUtils.isEmpty(request.getAppVersion())) {
                request.setAppVersion("Android");
            }
            if (TextUtils.isEmpty(request.getApkVersion())) {
                request.setApkVersion("2.18.10");
            }

            if (TextUtils.isEmpty(request.getCity())) {
                // The city code comes from LocationHelper and depends on location permission; it
                // is requested only when the caller left the city blank.
                request.setCity(LocationHelper.getInstance().getLocationCodeIfPermitted(activity));
            }
            if (autoContinue) {
                request.setContinueType("auto");
            } else {
                request.setContinueType("stop");
            }
            request.setTest(false);
        }
    }

    /**
     * Pending status checks are cancelled first so a poll for an earlier order cannot fire during
     * this one. cancelOrderCheck also sets the handler to null, and scheduleOrderCheck rebuilds it
     * later.
     */
    private void placeOrder(Activity activity) {
        cancelOrderCheck();

        fillRequestDefaults(activity);

        if (vip) {
            placeMallSkuOrder(activity);
        } else if (request != null) {
            if (autoContinue) {
                // Auto-renewal orders are placed with autoPayType "contract" on both order paths.
                request.setAutoPayType("contract");
            }
            Log.i(TAG, "placeOrder : " + GsonUtils.toJson(request));
            HealthApi2.getInstance().placeOrder(request, new HealthApi2.ResultCallback<BaseResponseBean<PlaceOrderResponse>>() {
                @Override
                public void success(BaseResponseBean<PlaceOrderResponse> response) {
                    int payCode = response.getCode();
                    Log.i(TAG, "placeOrder : " + payCode);
                    Log.i(TAG, "placeOrder : " + GsonUtils.toJson(response));
                    if (request == null) {
                        handlePayStatus(PayStatusBean.PAY_FAILED);
                    } else {
                        if ("wallet.scyd".equals(request.getPayChannelType()) && payCode == 10305) { // 余额不足
                            showInsufficientBalanceDialog(activity);
                        } else if (payCode == 10303) { // 商品售罄
                            toast("哎呀，已经售罄啦~");
                            // toast shows nothing for WebActivity callers, so for them the message
                            // travels in a PAY_FAILED event instead. The payment then ends through
                            // reset rather than postOrderResult.
                            if (null != activity && WebActivity.class.getSimpleName().equals(sourceName)) {
                                PayStatusBean bean = new PayStatusBean(PayStatusBean.PAY_FAILED, orderId, sourceName, request.getGroupName());
                                bean.setText("哎呀，已经售罄啦~");
                                EventBus.getDefault().post(bean);
                            }
                            reset();
                        } else if (payCode == 10306) { // 商品下架
                            toast("当前商品已下架");
                            if (null != activity && WebActivity.class.getSimpleName().equals(sourceName)) {
                                PayStatusBean bean = new PayStatusBean(PayStatusBean.PAY_FAILED, orderId, sourceName, request.getGroupName());
                                bean.setText("当前商品已下架");
                                EventBus.getDefault().post(bean);
                            }
                            reset();
                        } else if (payCode == 10307 || payCode == 10308 || payCode == 10309) {
                            toast(response.getText());
                            if (null != activity && WebActivity.class.getSimpleName().equals(sourceName)) {
                                PayStatusBean bean = new PayStatusBean(PayStatusBean.PAY_FAILED, orderId, sourceName, request.getGroupName());
                                bean.setText(response.getText());
                                EventBus.getDefault().post(bean);
                            }
                            reset();
                        } else if (payCode == 0) {
                            handlePlaceResult(activity, response);
                        } else {
                            handlePayStatus(PayStatusBean.PAY_FAILED);
                        }
                    }
                }

                @Override
                public void failure(String error) {
                    handlePayStatus(PayStatusBean.PAY_FAILED);
                }
            });
        }
    }

    /**
     * Copies the needed request fields into the mall SKU order request. Compared with placeOrder,
     * only the wallet-shortage code and 10303 get special handling here, and the sold-out case
     * posts no event for web callers.
     */
    private void placeMallSkuOrder(Activity activity) {
        if (request != null) {
            MallProductPlaceOrderRequestBean requestBean = new MallProductPlaceOrderRequestBean();
            requestBean.setAppCode(request.getAppCode());
            requestBean.setChannelCode(request.getChannelCode());
            requestBean.setClientId(request.getClientId());
            if (autoContinue) {
                requestBean.setAutoPayType("contract");
            }
            requestBean.setSkuCode(request.getSkuCode());
            requestBean.setClientName(request.getClientName());
            requestBean.setClientPhone(request.getClientPhone());
            requestBean.setClientAddress(request.getClientAddress());
            requestBean.setPayChannelType(request.getPayChannelType());
            requestBean.setSkuQuantity(request.getSkuQuantity());
            requestBean.setGroupName(request.getGroupName());
            requestBean.setTest(request.isTest());
            Log.i(TAG, "getSkuWalletPayPrice : " + GsonUtils.toJson(requestBean));
            HealthApi2.getInstance()
                    .placeMallOrder(
                            requestBean,
                            new HealthApi2.ResultCallback<BaseResponseBean<MallProductPlaceOrderResponseBean>>() {
                                @Override
                                public void success(BaseResponseBean<MallProductPlaceOrderResponseBean> response) {
                                    if (response == null || request == null) {
                                        handlePayStatus(PayStatusBean.PAY_FAILED);
                                    } else {
                                        if ("wallet.scyd".equals(request.getPayChannelType()) && response.getCode() == 10305) { // 余额不足
                                            showInsufficientBalanceDialog(activity);
                                        } else if (response.getCode() == 10303) { // 商品售罄
                                            toast("哎呀，已经售罄啦~");
                                            reset();
                                        } else if (response.getCode() == 0) {
                                            handlePlaceOrderResult(activity, response);
                                        } else {
                                            handlePayStatus(PayStatusBean.PAY_FAILED);
                                        }
                                    }
                                }

                                @Override
                                public void failure(String error) {
                                    handlePayStatus(PayStatusBean.PAY_FAILED);
                                }
                            });
        }
    }

    /**
     * Final reporter: it shows a toast, posts the matching PayStatusBean and ends with reset. On
     * success it also uploads the order log and, for the "mall" group, opens the order list with
     * FLAG_ACTIVITY_NEW_TASK. With no request, only the failure toast is shown and no event is
     * posted.
     */
    private void postOrderResult(int status) {
        Log.i(TAG, "postOrderResult : " + status);
        if (request != null) {
            if (status == PayStatusBean.PAY_OK) {
                toast("支付成功");
                EventBus.getDefault().post(new PayStatusBean(PayStatusBean.PAY_OK, orderId, sourceName, request.getGroupName()));
                uploadOrderLog();

                Intent intent = null;
                if ("mall".equals(request.getGroupName())) {
                    intent = new Intent(activity, MyOrderActivity.class);
                }
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            } else if (status == PayStatusBean.PAY_CANCEL) {
                dismissLoadingAsync(activity);

                toast("支付取消");
                EventBus.getDefault().post(new PayStatusBean(PayStatusBean.PAY_CANCEL, orderId, sourceName, request.getGroupName()));
            } else {
                toast("支付失败");
                EventBus.getDefault().post(new PayStatusBean(PayStatusBean.PAY_FAILED, orderId, sourceName, request.getGroupName()));
            }
        } else {
            toast("支付失败");
        }
        reset();
    }

    /**
     * Clears all per-payment state. The activity is cleared last because dismissLoadingAsync needs
     * it. Scheduled status checks and retryCount are left untouched; placeOrder's cancelOrderCheck
     * clears them.
     */
    private void reset() {
        Log.i(TAG, "reset in");
        dismissLoadingAsync(this.activity);
        this.sourceName = null;
        this.vip = false;
        this.request = null;
        this.walletPaySupported = false;
        this.price = 0;
        this.walletPrice = 0;
        this.walletRecharge = false;
        this.autoContinue = false;
        this.orderId = null;
        this.siteId = null;
        this.activity = null;
    }

    /**
     * Shows the wallet price multiplied by the quantity, formatted with "###.##". For example,
     * walletPrice 15 and quantity 3 display "45". Confirming places a wallet order; cancelling
     * reports PAY_CANCEL.
     */
    private void showWalletPayConfirm(final Activity activity) {
        if (activity != null && request != null) {
            //购买数量情况下，显示的钱包价格也有乘以购买数量
            String walletPrice = StringUtil.formatNumber(this.walletPrice * request.getSkuQuantity(), "###.##");
            new MyAlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage(String.format("将从钱包中支付%s元,确定支付吗？", walletPrice))
                    .setNegativeButton("取消", (customDialog, view) -> onBalanceCancel(customDialog, view))
                    .setPositiveButton("确定", (customDialog, view) -> onWalletPayConfirm(activity, customDialog, view))
                    .build()
                    .show();
        }
    }

    /**
     * Shown when a renewal contract already exists; it cannot be cancelled by touch, so one of its
     * two buttons must end the flow.
     */
    private void showRenewalDialog(final Activity activity) {
        if (activity != null) {
            new MyAlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage("你已购买当前续包套餐，请先取消自动续费再操作")
                    .setNegativeButton("取消", (customDialog, view) -> onRenewalCancel(customDialog, view))
                    .setPositiveButton("管理自动续费", (customDialog, view) -> onManageRenewal(activity, customDialog, view))
                    .build()
                    .show();
        }
    }

    /**
     * Both buttons end the payment through reset and post no PayStatusBean.
     */
    private void showInsufficientBalanceDialog(final Activity activity) {
        if (activity != null) {
            new MyAlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                    .setMessage("呀呀，钱包还没有足够金额哦~")
                    .setNegativeButton("取消", (customDialog, view) -> onRechargeCancel(customDialog, view))
                    .setPositiveButton("去充值", (customDialog, view) -> onRechargeConfirm(activity, customDialog, view))
                    .build()
                    .show();
        }
    }

    /**
     * Takes its arguments in a different order from showLoading (message, then cancelable) and
     * swaps them when it calls showLoading.
     */
    private void showLoadingAsync(final Activity activity, final String msg, final boolean isCancelable) {
        if (activity != null) {
            activity.runOnUiThread(() -> showLoading(activity, isCancelable, msg));
        }
    }

    /**
     * Checks in a fixed order. A vip payment on "xiaomi_mobile" is placed directly; the "wallet"
     * group goes straight to the wallet confirmation; auto-renewal uses "weixin.app" only if the
     * app is installed. Otherwise a picker is built, which lists the wallet when allowed, WeChat
     * only when installed, and Alipay every time. When auto-renewal finds WeChat missing, only a
     * toast appears and the state is kept.
     */
    private void showPayChannels(Activity activity) {
        if (request == null) {
            return;
        }

        if (vip && "xiaomi_mobile".equals(AppConfig.channelCode)) {
            request.setPayChannelType("xiaomi");
            placeOrder(activity);
            return;
        }

        if ("wallet".equals(request.getGroupName())) {
            showWalletPayConfirm(activity);
        } else if (autoContinue) { // 包月只有微信支付
            if (WXApiManager.getInstance().isWeChatInstalled()) {
                if (request != null) {
                    request.setPayChannelType("weixin.app");
                    placeOrder(activity);
                } else {
                    postOrderResult(PayStatusBean.PAY_FAILED);
                }
            } else {
                toast("请先安装微信客户端");
            }
        } else {
            ActionDialog.Builder builder = new ActionDialog.Builder(activity);
            // Recharge payments never offer the wallet, and wallet support comes from the caller.
            if (walletPaySupported && !walletRecharge) {
                // For example, price 100, walletPrice 80 and quantity 2 pass "40" (the difference
                // times the quantity) and "160" (the wallet total). A walletPrice of 0, or one not
                // below price, gives the plain button.
                if (walletPrice > 0 && price > walletPrice) {
                    // 如果钱包支持支付并且原价大于钱包折扣价，则显示钱包折扣价，否则按照原价展示钱包支付按钮
                    builder.setAction(
                            "钱包支付",
                            StringUtil.formatNumber((price - walletPrice) * request.getSkuQuantity(), "###.##"),
                            StringUtil.formatNumber(walletPrice * request.getSkuQuantity(), "###.##"),
                            (customDialog, view) -> onWalletPayClick(activity, customDialog, view));
                } else {
                    builder.setAction("钱包支付", (customDialog, view) -> onWalletPayFallback(activity, customDialog, view));
                }
            }

            if (WXApiManager.getInstance().isWeChatInstalled()) {
                builder.setAction("微信支付", (customDialog, view) -> onWechatPayClick(activity, customDialog, view));
            }
            builder.setAction("支付宝支付", (customDialog, view) -> onAlipayClick(activity, customDialog, view));

            builder.setCancelButton("取消", (customDialog, view) -> onPayCancelClick(customDialog, view));
            Dialog payChannelDialog = builder.build();
            // Registered on the built dialog so that a back press or outside tap also reports a
            // cancel.
            payChannelDialog.setOnCancelListener(dialog -> onDialogCancel(dialog));
            payChannelDialog.show();
        }
    }

    /**
     * Stays silent with no activity or for WebActivity callers; web pages learn the result from
     * the PayStatusBean instead.
     */
    private void toast(String msg) {
        if (null != activity && !WebActivity.class.getSimpleName().equals(sourceName)) {
            ToastHelper.getInstance(activity).showText(msg);
            Log.d(
                    TAG,
                    "toastMessage() called with: thread = ["
                            + Thread.currentThread().getName()
                            + "]");
        }
    }

    /**
     * Needs both orderId and siteId, or it returns without scheduling. Any pending check is
     * removed first, so only one query is ever queued. The loading dialog is shown only for delays
     * from 1 to 1999 ms: delay 0 from payCallback, which already shows it, and the 2000 ms retries
     * both skip it.
     */
    public void scheduleOrderCheck(long delay) {
        DebugLog.printDebug(TAG, "checkOrderStatus() called with: orderId = [" + orderId + "]");
        DebugLog.printDebug(TAG, "checkOrderStatus() called with: mSiteId = [" + siteId + "]");
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(siteId)) {
            return;
        }
        if (delay > 0 && delay < 2000) {
            showLoadingAsync(activity, "支付确认中", false);
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> queryOrderStatus(), delay);
    }

    /**
     * Drops queued status checks and restarts the retry count, so the next polling round gets
     * three fresh retries.
     */
    public void cancelOrderCheck() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        retryCount = 0;
    }

    /**
     * Builds the key "siteId:userId:skuCode", for example "s1:u9:sku3", and sends it with the app
     * code; the reply is ignored. It returns at once when request is null.
     */
    public void saveOrderCache() {
        if (request == null) return;
        final String key = String.format("%s:%s:%s", siteId, AppConfig.userId, request.getSkuCode());
        CacheRequest requestBean = new CacheRequest();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setKey(key);
        HealthApi2.getInstance()
                .getCache(
                        requestBean,
                        new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                            @Override
                            public void success(BaseResponseBean<String> responseBean) {
                            }

                            @Override
                            public void failure(String error) {
                            }
                        });
    }

    /**
     * Tags the request as "gym" and clears vip, so the order goes through the ordinary placeOrder
     * path.
     */
    public void payGym(
            Activity activity,
            PlaceOrderRequest request,
            boolean walletPaySupported,
            int walletPrice,
            int price) {
        if (request != null) {
            request.setGroupName("gym");
        }
        this.vip = false;
        doPay2(activity, request, price, walletPaySupported, walletPrice, false);
    }

    /**
     * The "mall" group opens the order list after a successful payment and sets productType 0 in
     * the SDK parameters.
     */
    public void payMall(
            Activity activity,
            PlaceOrderRequest request,
            boolean walletPaySupported,
            int walletPrice,
            int price) {
        if (request != null) {
            request.setGroupName("mall");
        }
        this.vip = false;
        doPay2(activity, request, price, walletPaySupported, walletPrice, false);
    }

    /**
     * Passes zero prices, turns wallet support off and sets walletRecharge, so the picker offers
     * only the external channels.
     */
    public void payRecharge(Activity activity, PlaceOrderRequest request) {
        if (request != null) {
            request.setGroupName("recharge");
        }
        this.vip = false;
        doPay2(activity, request, 0, false, 0, true);
    }

    /**
     * The only entry that sets vip, which sends the order through placeMallSkuOrder and lets the
     * "xiaomi_mobile" channel skip the picker.
     */
    public void payVip(
            Activity activity,
            PlaceOrderRequest request,
            boolean walletPaySupported,
            int walletPrice,
            int price) {
        if (request != null) {
            request.setGroupName("vip");
        }
        this.vip = true;
        doPay2(activity, request, price, walletPaySupported, walletPrice, false);
    }

    /**
     * The "wallet" group makes showPayChannels go straight to the wallet confirmation without
     * building a picker.
     */
    public void payWallet(
            Activity activity,
            PlaceOrderRequest request,
            boolean walletPaySupported,
            int walletPrice,
            int price) {
        if (request != null) {
            request.setGroupName("wallet");
        }
        this.vip = false;
        doPay2(activity, request, price, walletPaySupported, walletPrice, false);
    }

    /**
     * Builds a request from a JSON string sent by a web page, with quantity fixed at 1. For
     * example, {"code":"A1","realPrice":100,"walletPrice":80,"walletPaySupported":true} gives SKU
     * A1, price 100 and wallet price 80. An empty string does nothing, and malformed JSON is only
     * printed, so no event reaches the page.
     */
    public void payFromWeb(Activity activity, String param) {
        if (!TextUtils.isEmpty(param)) {
            PlaceOrderRequest request = new PlaceOrderRequest();
            try {
                JSONObject jsonObject = new JSONObject(param);
                String infoActivity = jsonObject.optString("activity");
                String skuCode = jsonObject.optString("code");
                String orderType = jsonObject.optString("orderType");
                String extra = jsonObject.optString("extraJson");
                boolean walletPaySupported = jsonObject.optBoolean("walletPaySupported");
                int realPrice = jsonObject.optInt("realPrice");
                int walletPrice = jsonObject.optInt("walletPrice");
                request.setSkuCode(skuCode);
                request.setSkuQuantity(1);
                //判断是续订还是自动续费
                if (isMonthlyRenewal(jsonObject)) {
                    //自动续费
                    Log.i(TAG, "checkIsMonthlyRenewal=true");
                    request.setOrderType("month_auto");
                    request.setContinueType("auto");
                } else {
                    Log.i(TAG, "checkIsMonthlyRenewal=false");
                    request.setOrderType("");
                    request.setContinueType("stop");
                }
                JSONObject extraJson;
                // A missing "extraJson" starts from an empty object; an unparsable one throws and
                // abandons the whole payment.
                if (TextUtils.isEmpty(extra)) {
                    extraJson = new JSONObject();
                } else {
                    extraJson = new JSONObject(extra);
                }
                if (!TextUtils.isEmpty(infoActivity)) {
                    extraJson.put("activity", infoActivity);
                }
                if (!TextUtils.isEmpty(orderType)) {
                    extraJson.put("orderType", orderType);
                }
                // Every web order carries "return_app":"Y" in its extra JSON, along with the
                // page's activity and orderType when they are present.
                extraJson.put("return_app", "Y");
                request.setExtra(extraJson.toString());
                request.setGroupName("web");
                this.vip = false;
                doPay2(activity, request, realPrice, walletPaySupported, walletPrice, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
