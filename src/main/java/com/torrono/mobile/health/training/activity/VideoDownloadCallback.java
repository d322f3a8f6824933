/*
 * Handles the response for one file of a download batch. A 200 response is saved under the
 * training directory named by the activity's code and streamed with a progress listener, while a
 * failure shows a toast. Other status codes do nothing, so the batch counter is not advanced for
 * them.
 */
package com.torrono.mobile.health.training.activity;

import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.ImageUtils2;

import okhttp3.ResponseBody;

import java.io.File;

import retrofit2.Response;

class VideoDownloadCallback implements ApiClient.ResponseCallback<Response<ResponseBody>> {
    final FreeTrainingDetailActivity host; // 保持对Activity的引用
    final String fileName;
    final int totalCount;

    VideoDownloadCallback(FreeTrainingDetailActivity host, String fileName, int totalCount) {
        this.host = host;
        this.fileName = fileName;
        this.totalCount = totalCount;
    }

    @Override
    public void success(Response<ResponseBody> response) {
        if (response.code() == 200) {
            File created;
            // Any content type other than exactly video/mp4 is saved with an .mp3 extension.
            if ("video/mp4".equals(response.body().contentType().toString())) {
                created = ImageUtils2.createFile(host, false, "training", host.code, fileName, ".mp4");
            } else {
                created = ImageUtils2.createFile(host, false, "training", host.code, fileName, ".mp3");
            }

            ImageUtils2.downloadToFile(response, created, new DownloadProgressCallback(this));
        }
    }

    @Override
    public void failure(String message) {
        host.runOnUiThread(new NetworkErrorTask(this));
    }
}
