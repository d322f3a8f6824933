/*
 * Runs on the UI thread after one file finishes, advancing the detail activity's shared download
 * counter and status text, or ending the batch.
 */
package com.torrono.mobile.health.training.activity;

import android.os.Handler;

class DownloadCompleteTask implements Runnable {
    final DownloadProgressCallback progressCallback;

    DownloadCompleteTask(DownloadProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    @Override
    public void run() {
        int current = progressCallback.videoCallback.host.currentVideoIndex;

        // With 3 files the counter starts at 1, so the third completion sees 3 >= 3 and ends the
        // batch after 100 ms.
        if (current >= progressCallback.videoCallback.totalCount) {
            new Handler().postDelayed(new EnableButtonTask(this), 100);
        } else {
            progressCallback.videoCallback.host.currentVideoIndex++;
            progressCallback.videoCallback.host.downloadStatusText.setText("视频下载中 " +
                    progressCallback.videoCallback.host.currentVideoIndex + "/" + progressCallback.videoCallback.totalCount);
        }
    }
}
