package startup;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * 第三方 SDK 初始化（用户同意隐私协议之后），多次调用只初始化一次。
 */
public class SdkInitializer {

    private static boolean initialized;

    public static synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        // utilcode 的 Utils 需要 Application（ToastUtils、AppUtils 等都从这里取）
        Utils.init(application);
    }
}
