package app.pay;

/**
 * 支付结果回调：code 为 PayStatusBean 的 PAY_OK、PAY_FAILED 或 PAY_CANCEL。
 */
public interface PayCallback {
    void onPayResult(int code);
}
