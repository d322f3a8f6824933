/*
 * Carries one progress snapshot to the UI thread, where it sets the activity's progress bar
 * maximum to the file's byte total and its position to the bytes downloaded.
 */
package com.torrono.mobile.health.training.activity;

class ProgressUpdateTask implements Runnable {
    final DownloadProgressCallback progressCallback;
    final long total;
    final long downloaded;

    ProgressUpdateTask(DownloadProgressCallback progressCallback, long total, long downloaded) {
        this.progressCallback = progressCallback;
        this.total = total;
        this.downloaded = downloaded;
    }

    @Override
    public void run() {
        // 更新UI
        progressCallback.videoCallback.host.progressBar.setMax((int) total);
        progressCallback.videoCallback.host.progressBar.setProgress((int) downloaded);
    }
}
