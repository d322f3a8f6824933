// Stand-in for the game-centre sign-in SDK (the SDK and its service are not available here). It
// signs nobody in by itself: init and login answer failure and hand out no account, unless a
// test's own call to signIn has set the account that the next login hands out.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiCommplatform {
    /** The code both callbacks get: the sign-in service cannot be reached. */
    public static final int CODE_SERVICE_UNAVAILABLE = -1;
    /** The codes the app takes for a finished init and a signed-in account. */
    public static final int CODE_INIT_OK = -2001;
    public static final int CODE_LOGIN_OK = -3007;

    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private static Application application;
    private MiAppInfo appInfo;
    private boolean toastDisplay = true;
    /** The account the next login hands out: set only by a test's own call. */
    private MiAccountInfo pending;

    public interface InitCallback {
        void onInitResult(int code, String message);
    }

    public interface LoginCallback {
        void onLoginResult(int code, MiAccountInfo accountInfo);
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void Init(Context context, MiAppInfo appInfo, InitCallback listener) {
        INSTANCE.appInfo = appInfo;
        if (INSTANCE.pending != null) {
            listener.onInitResult(CODE_INIT_OK, "");
        } else {
            listener.onInitResult(CODE_SERVICE_UNAVAILABLE, "sign-in service not available");
        }
    }

    /** The account that the user signs in with on the next login (only a test calls it). */
    public static void signIn(String uid, String nickName) {
        INSTANCE.pending = new MiAccountInfo(uid, nickName);
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void miLogin(Activity activity, LoginCallback listener, int loginType, String from, String extra) {
        MiAccountInfo account = pending;
        pending = null;
        listener.onLoginResult(account == null ? CODE_SERVICE_UNAVAILABLE : CODE_LOGIN_OK, account);
    }

    public void setToastDisplay(boolean display) {
        toastDisplay = display;
    }

    /** The app info given to Init, or null before it. */
    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }
}
