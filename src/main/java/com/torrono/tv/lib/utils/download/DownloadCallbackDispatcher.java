/*
 * Static entry points, one for each download event (failure, progress, start, stop and success),
 * each taking the callback to notify and the data that event carries.
 */
package com.torrono.tv.lib.utils.download;

public final class DownloadCallbackDispatcher {

    //下载失败
    public static void notifyDownloadFail(IDownloadCallback callback, int errorCode, String exceptionMsg) {
    }

    //下载进度
    public static void notifyDownloadLoading(IDownloadCallback callback, int progress, long loaded, long total) {
    }

    //下载开始
    public static void notifyDownloadStart(IDownloadCallback callback) {
    }

    //下载暂停
    public static void notifyDownloadStop(IDownloadCallback callback) {
    }

    //下载成功
    public static void notifyDownloadSucceed(IDownloadCallback callback, String fileSavePath) {
    }
}
