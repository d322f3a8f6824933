package com.torrono.mobile.health.net;

/**
 * Told how many bytes of a download have been written so far, out of the total.
 */
public interface DownloadProgressListener {
    void onProgress(long progress, long total);
}
