/*
 * Receives each notification posted to this listener and forwards the title and text of two chosen
 * packages to the bound watch. A notification is forwarded only while WatchStatus shows a
 * connected bound device and WatchDataSyncManager is not syncing; otherwise it is dropped, not
 * queued. sendSetMessage gets message type 2 for the package gated by wechatNotify and type 3 for
 * the one gated by qqNotify. Both callbacks ignore the outcome.
 */
package com.torrono.mobile.health.service;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.torrono.mobile.health.module.mine.device.watch.WatchDataSyncManager;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;

import app.ble.ParseResult;
import app.ble.PrinterCommands;

import callback.ApiCallback2;

import error.ApiError;

/**
 * 通知栏
 */
public class NotificationMonitorService extends NotificationListenerService {
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        if (WatchStatus.isConnected && WatchStatus.boundDevice != null) {
            if (WatchDataSyncManager.getInstance().isSyncing()) {
                return;
            }
            // 获取通知的数据
            Notification notification = sbn.getNotification();
            // 获取通知标题
            Bundle extras = notification.extras;
            String packageName = sbn.getPackageName();
            // Bundle.getString returns null when the key is missing or holds a non-String value
            // such as a styled CharSequence, so title and text may reach the watch as null.
            String notificationTitle = extras.getString(Notification.EXTRA_TITLE);
            String notificationagment = extras.getString(Notification.EXTRA_TEXT);
            if ("com.tencent.mm".equals(packageName) && WatchStatus.boundDevice.wechatNotify) {
                PrinterCommands.sendSetMessage(2, notificationTitle, notificationagment, new ApiCallback2() {
                    @Override
                    public void onSuccess(ParseResult parseResult) {
                    }

                    @Override
                    public void onError(ApiError apiError) {
                    }
                });
            } else if ("com.tencent.mobileqq".equals(packageName) && WatchStatus.boundDevice.qqNotify) {
                PrinterCommands.sendSetMessage(3, notificationTitle, notificationagment, new ApiCallback2() {
                    @Override
                    public void onSuccess(ParseResult parseResult) {
                    }

                    @Override
                    public void onError(ApiError apiError) {
                    }
                });
            }
        }
    }
}
