package com.torrono.tv.lib.utils.download;

/**
 * Events of one download, called on the download thread.
 */
public interface IDownloadCallback {
    void onDownloadStart();

    void onDownloadSucceed(String fileSavePath);

    void onDownloadLoading(int progress, long bytesReaded, long totalByteSize);

    void onDownloadStop();

    void onDownloadFail(int errorCode, String errorMsg);
}
