/*
 * Sets up process-wide state for the app. A static block registers the default pull-to-refresh
 * header and footer factories for every SmartRefreshLayout, and attachBaseContext installs
 * MultiDex. onCreate publishes the singleton, loads AppConfig, starts Fresco and the Bluetooth
 * service, and runs consent-gated setup only once the saved privacy-agreement flag is true.
 * initSdks groups further third-party setup and copies the account UUID into AppConfig.userId, so
 * it relies on AppConfig already being initialised.
 */
package com.torrono.mobile.health;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.dueeeke.videoplayer.util.L;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.common.CommonConfigManager;
import com.torrono.mobile.health.component.player.AppContext;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.ott.lib.verify.NDKHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import androidx.multidex.MultiDex;

import app.device2.BleService;
import ble.BleManager;

import privacy.ConsentInitializer;

import refresh.RefreshFooterView;
import refresh.RefreshHeaderView;
import refresh.RefreshEvent;

import account.AccountHelper;
import loader.ImageLoaderConfig;
import startup.SdkInitializer;
import app.wechat.WXApiManager;
import image.GlideImageLoader;

public class HealthApplication extends MultiDexApplication {

    //设置全局的Header构建器
    static {
        // Runs once when the class is loaded, before onCreate, so both factories are registered
        // before any layout inflates a SmartRefreshLayout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> buildRefreshHeader(context, layout));
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> buildRefreshFooter(context, layout));
    }

    /**
     * Assigned in onCreate, so getInstance returns null if it is called earlier.
     */
    private static HealthApplication instance;

    public static HealthApplication getInstance() {
        return instance;
    }

    //生成header
    private static RefreshHeaderView buildRefreshHeader(Context context, RefreshEvent layout) {
        // Material-style spinner tinted with the app's accent color resource.
        return new MaterialHeader(context).setColorSchemeResources(R.color.color_fd572c);
    }

    //生成footer
    private static RefreshFooterView buildRefreshFooter(Context context, RefreshEvent layout) {
        // This assignment writes a static field shared by all ClassicsFooter instances, so every
        // footer shows this no-more-data text, not just the one built here.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "已经没有更多啦~";
        return new ClassicsFooter(context).setDrawableSize(20).setTextSizeTitle(14);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files so that classes outside the main dex can be resolved later
        // in startup.
        MultiDex.install(this);
    }

    public void initSdks() {
        AppConfig.userId = AccountHelper.getInstance(this).getUUID();

        MiCommplatform.setApplication(this);

        ImageLoaderConfig.setImageLoader(new GlideImageLoader());
        NDKHelper.init();
        SdkInitializer.init(this);
        WXApiManager.getInstance().register();
        L.setDebug(false);
        CommonConfigManager.getInstance().fetchConfigs();
        UserInfoHelper.fetchGymManagerStatus();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        AppConfig.init(this);
        // SimpleDraweeView 在 inflate 前需要 Fresco 已初始化
        Fresco.initialize(this);
        // the rope's Bluetooth link, which the rope screens connect through
        BleService.getInstance().init2(this);
        // With no saved value, the default false applies, so on a fresh install ConsentInitializer
        // is skipped until the stored flag becomes true.
        if (SharedPrefsUtils.getBoolean2(AppContext.getContext(), "has_agree_privacy_protocol", false)) {
            ConsentInitializer.init(this);
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        BleManager.getInstance().release();
    }
}
