/*
 * Shows a connect-to-network toast on the UI thread when a file download request fails.
 */
package com.torrono.mobile.health.training.activity;

import com.torrono.mobile.health.tool.ViewUtils;

class NetworkErrorTask implements Runnable {
    final VideoDownloadCallback videoCallback;

    NetworkErrorTask(VideoDownloadCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    @Override
    public void run() {
        ViewUtils.showToast(videoCallback.host, "请先连接网络哦");
    }
}
