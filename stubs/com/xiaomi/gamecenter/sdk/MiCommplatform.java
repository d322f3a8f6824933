// Stand-in for the game-centre sign-in SDK (the SDK and its service are not available here). It
// signs nobody in: init and login both answer failure, and login hands out no account.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiCommplatform {
    /** The code both callbacks get: the sign-in service cannot be reached. */
    public static final int CODE_SERVICE_UNAVAILABLE = -1;

    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private static Application application;
    private MiAppInfo appInfo;
    private boolean toastDisplay = true;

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
        listener.onInitResult(CODE_SERVICE_UNAVAILABLE, "sign-in service not available");
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void miLogin(Activity activity, LoginCallback listener, int loginType, String from, String extra) {
        listener.onLoginResult(CODE_SERVICE_UNAVAILABLE, null);
    }

    public void setToastDisplay(boolean display) {
        toastDisplay = display;
    }

    /** The app info given to Init, or null before it. */
    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }
}
