/*
 * Wraps an OkHttp MultipartBody.Part together with a compress flag and a profile string. Unlike
 * most request beans in this package, every field has a getter, so other code can read the part
 * and its options back out.
 */
package com.torrono.mobile.health.bean.request;

import okhttp3.MultipartBody;

public class UploadFileRequestBean extends BaseRequest {
    /**
     * Defaults to false when setCompress is never called.
     */
    private boolean compress;
    private MultipartBody.Part file;
    private String profile;

    public boolean isCompress() {
        return compress;
    }

    public MultipartBody.Part getFile() {
        return file;
    }

    public String getProfile() {
        return profile;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void setFile(MultipartBody.Part file) {
        this.file = file;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}
