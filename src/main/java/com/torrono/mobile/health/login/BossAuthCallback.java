/*
 * Finishes the new-account path once a uid has been created. A result code of 0 from the BOSS
 * authentication call sends phone logins straight to the account status check with the new uid.
 * Every other login type goes to the phone-binding screen, which reports back through request code
 * 257. Non-zero codes and transport failures end in the login-failed toast.
 */
package com.torrono.mobile.health.login;

import android.util.Log;

import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.net.HealthApi2;

/*BOSS认证回调*/
class BossAuthCallback implements HealthApi2.ResultCallback<Response> {

    /**
     * The uid-creation callback that chained this one; it supplies the activity, the login type
     * and the third-party id used below.
     */
    final UidCreateCallback callback;
    /**
     * The uid just created by the server. It is passed on because the activity's status check and
     * login need it.
     */
    final String uid;

    BossAuthCallback(UidCreateCallback callback, String uid) {
        this.callback = callback;
        this.uid = uid;
    }

    @Override
    public void success(Response bean) {
        Log.i(PhoneLoginActivity.TAG, "BOSS鉴权结果:" + bean.getCode());
        if (bean.getCode() == 0) {
            // A phone login has already proven the number, so it skips the binding screen and
            // passes mobile flag 0. That flag makes checkMobileBind go straight to userLogin.
            if ("phone".equals(callback.thirdType)) {
                callback.activity.scydLogin(true, callback.thirdType, uid, callback.thirdId, 0);
                return;
            }
            // fromPhoneLogin is true here, so after the binding screen returns, loginToServer also
            // calls updateUserInfo.
            PhoneLoginActivity.LoginBean loginBean = new PhoneLoginActivity.LoginBean(true, callback.thirdType, uid, callback.thirdId);
            LoginBindPhoneActivity.start2(callback.activity, loginBean, 257);
        } else {
            callback.activity.showLoginFailed();
        }
    }

    @Override
    public void failure(String error) {
        callback.activity.showLoginFailed();
    }
}
