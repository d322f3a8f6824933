/*
 * Receives the result of creating a uid for a third-party id that had no bound uid, and chains
 * into BOSS authentication. It keeps the activity, the third-party id and the login type so that
 * BossAuthCallback, which holds this object, can continue the login. A zero code with a non-empty
 * uid goes on; any other outcome ends in the login-failed toast.
 */
package com.torrono.mobile.health.login;

import android.text.TextUtils;
import android.util.Log;

import com.torrono.mobile.health.bean.response.CreateLutongUserResponseBean;
import com.torrono.mobile.health.net.HealthApi2;

/*创建uid回调*/
class UidCreateCallback implements HealthApi2.ResultCallback<CreateLutongUserResponseBean> {

    final PhoneLoginActivity activity;
    final String thirdId;
    final String thirdType;

    UidCreateCallback(PhoneLoginActivity activity, String thirdId, String thirdType) {
        this.activity = activity;
        this.thirdId = thirdId;
        this.thirdType = thirdType;
    }

    @Override
    public void success(CreateLutongUserResponseBean bean) {
        Log.i(PhoneLoginActivity.TAG, "创建uid完成 " + bean.getCode());
        if (bean.getCode() == 0) {
            if (bean.getUserInfo() != null) {
                String uid = bean.getUserInfo().getUid();
                if (!TextUtils.isEmpty(uid)) {
                    Log.i(PhoneLoginActivity.TAG, "保存uid并准备BOSS鉴权 ");
                    // The new uid travels inside BossAuthCallback, because the authentication call
                    // itself does not return it.
                    activity.authBoss(thirdId, new BossAuthCallback(this, uid));
                    return;
                }
            }
        }
        activity.showLoginFailed();
    }

    @Override
    public void failure(String error) {
        Log.i(PhoneLoginActivity.TAG, "创建uid失败 " + error);
        activity.showLoginFailed();
    }
}
