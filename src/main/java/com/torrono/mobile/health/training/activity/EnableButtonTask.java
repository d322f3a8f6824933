/*
 * Ends a download batch on the UI thread: it re-enables the download button, sets its label to
 * start training, and launches training unless the user is on an action introduction page.
 */
package com.torrono.mobile.health.training.activity;

class EnableButtonTask implements Runnable {
    final DownloadCompleteTask completeTask;

    EnableButtonTask(DownloadCompleteTask completeTask) {
        this.completeTask = completeTask;
    }

    @Override
    public void run() {
        completeTask.progressCallback.videoCallback.host.downloadButton.setEnabled(true);
        completeTask.progressCallback.videoCallback.host.downloadStatusText.setText("开始训练");

        if (!completeTask.progressCallback.videoCallback.host.fromActionIntro) {
            completeTask.progressCallback.videoCallback.host.startFreeTraining();
        }
    }
}
