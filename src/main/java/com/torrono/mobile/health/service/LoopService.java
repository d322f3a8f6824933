/*
 * Runs a started Service that polls a login-status request every 5 seconds off the main thread.
 * onStartCommand checks the static running flag so that repeated start commands do not launch a
 * second poll. startPolling sets that flag and keeps the subscription in disposable. On each tick
 * pollLoginStatus builds a request from AppConfig and calls the API synchronously, then
 * handleLoginResponse checks the reply. On either prohibited code it posts OnProhibitLoginEvent
 * and disposes the subscription. onDestroy clears the flag and disposes the subscription, and
 * stopLoopService is the static way to stop the service.
 */
package com.torrono.mobile.health.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.torrono.mobile.health.bean.event.OnProhibitLoginEvent;
import com.torrono.mobile.health.bean.request.ScydLoginRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DebugLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Polls the login status every 5 seconds and stops polling once the user
 * is prohibited from logging in.
 */
public class LoopService extends Service {
    /**
     * Holds the interval subscription; it is null before polling starts and after stopPolling.
     */
    private Disposable disposable;

    /**
     * Static, so onStartCommand and other callers see whether a poll is running in this process.
     * handleLoginResponse does not reset it when it stops polling, so a later start command will
     * not restart polling until the service is destroyed.
     */
    public static boolean running;

    public LoopService() {
        running = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        DebugLog.printInfo("LoopService", "轮询服务退出，执行onDestory()方法，inServiceRuning赋值false");

        stopPolling();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (running) {
            return START_STICKY;
        }

        startPolling();
        return START_STICKY;
    }

    public static void stopLoopService(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context.getApplicationContext(), LoopService.class);
        intent.setAction("com.torrono.mobile.health.service.LoopService");
        DebugLog.debug("关闭轮询服务...");
        context.stopService(intent);
    }

    private void startPolling() {
        running = true;
        LoopService service = this;

        // Replaces the process-wide RxJava error handler with one that ignores every error. The
        // subscribe call below has no error callback, so an error that reaches it ends polling and
        // is dropped here.
        RxJavaPlugins.setErrorHandler(Functions.emptyConsumer());
        // interval emits once at once and then every 5 seconds. After observeOn, pollLoginStatus
        // and handleLoginResponse run on a Schedulers.newThread() thread, so the blocking request
        // stays off the main thread.
        disposable = Observable.interval(0, 5, TimeUnit.SECONDS)//每5秒轮询一次
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .flatMap(LoopService::pollLoginStatus)
                .subscribe(service::handleLoginResponse);
    }

    /**
     * AppConfig is read again on every tick, so a changed appCode or userId is used from the next
     * request on. The tick value is only logged. A request that fails (no response or an
     * exception) gives that tick nothing, and the poll goes on.
     */
    private static ObservableSource<Response> pollLoginStatus(Long aLong) throws Exception {
        DebugLog.printDebug("LoopService", "apply() called with: aLong = [" + aLong + "]");
        ScydLoginRequest requestBean = new ScydLoginRequest();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        return Observable.<Response>fromCallable(() -> HealthApi2.getInstance().scydUserLoginSync(requestBean)).onErrorResumeNext(Observable.empty());
    }

    private void handleLoginResponse(Response data) throws Exception { //订阅者
        // Non-2xx replies and missing bodies are skipped, and polling goes on.
        if (null == data || !data.isSuccessful()) return;
        BaseResponseBean responseBean = (BaseResponseBean) data.body();
        if (null == responseBean) return;

        int code = responseBean.getCode();
        String message = responseBean.getText();

        DebugLog.printDebug("LoopService", "accept() called with: code = [" + code + "] , message = [" + message + "]");
        // Either code posts the event on the default EventBus and then stops polling; any other
        // code leaves polling running.
        if (code == 20405 || code == 20406) { //用户被禁用
            EventBus.getDefault().post(new OnProhibitLoginEvent(code, message));
            stopPolling();
        }
    }

    private void stopPolling() {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
