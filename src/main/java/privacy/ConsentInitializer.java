package privacy;

import android.app.Application;

import startup.SdkInitializer;

/**
 * 已同意隐私协议的启动：在 Application 中初始化需要用户同意的 SDK。
 */
public class ConsentInitializer {

    public static void init(Application application) {
        SdkInitializer.init(application);
    }
}
