/*
 * Receives byte progress for one file and forwards each update to the activity's UI thread, adding
 * a completion step when progress equals total, so views are touched only there.
 */
package com.torrono.mobile.health.training.activity;

import com.torrono.mobile.health.net.DownloadProgressListener;

class DownloadProgressCallback implements DownloadProgressListener {
    final VideoDownloadCallback videoCallback; // 保持对父回调的引用

    DownloadProgressCallback(VideoDownloadCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    @Override
    public void onProgress(final long progress, final long total) {
        videoCallback.host.runOnUiThread(new ProgressUpdateTask(this, total, progress));

        if (progress == total) {
            videoCallback.host.runOnUiThread(new DownloadCompleteTask(this));
        }
    }
}
