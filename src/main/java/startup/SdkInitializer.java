package startup;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import app.ble.PrinterCommands;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;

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
        // the watch link is ready: the watch screens may scan, bind and stop its work from now on;
        // the watch records read stored user settings through this context
        PrinterCommands.setContext(application);
        WatchStatus.isSyncing = true;
    }
}
