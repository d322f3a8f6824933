/*
 * Bundles an OkHttp MultipartBody of files with a target dir and a compress flag for a batch
 * upload request.
 */
package com.torrono.mobile.health.bean.request;

import okhttp3.MultipartBody;

public class BatchUploadFileRequestBean extends BaseRequest {
    /**
     * compress stays false until setCompress(true) is called.
     */
    private boolean compress;
    private MultipartBody files;
    private String dir;

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void setFiles(MultipartBody files) {
        this.files = files;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }
}
