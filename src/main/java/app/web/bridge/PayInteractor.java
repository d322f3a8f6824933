/*
 * Forwards payment requests from page JavaScript to PayHelper, together with the host
 * BaseActivity.
 */
package app.web.bridge;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import app.pay.PayHelper;

import com.torrono.mobile.health.base.BaseActivity;

public class PayInteractor {
    private final BaseActivity activity;

    public PayInteractor(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    private void goNativePay2(String json) {
        Log.d("PayInteractor", "goNativePay() called with: json = [" + json + "]");
        if (!TextUtils.isEmpty(json)) {
            PayHelper.getInstance().payFromWeb(this.activity, json);
        }
    }

    private void pay(String json) {
        goNativePay2(json);
    }

    @JavascriptInterface
    public void goPay(String json) {
        if (activity != null) {
            // JavaScript interface calls arrive on a WebView thread, so the request moves to the
            // UI thread. A null activity drops the request, and pay then passes only non-empty
            // JSON on to PayHelper.
            activity.runOnUiThread(() -> {
                pay(json);
            });
        }
    }
}
