// Stand-in for the Alibaba Cloud video-on-demand upload SDK's client (the SDK and its service are
// not available here). Nothing is uploaded: every upload answers onUploadFailed.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

public class VODSVideoUploadClientImpl {
    /** The code handed to onUploadFailed: the upload service cannot be reached. */
    public static final String CODE_SERVICE_UNAVAILABLE = "ServiceUnavailable";

    private String region;
    private boolean reportEnabled;
    private boolean recordUploadProgressEnabled;

    public VODSVideoUploadClientImpl(Context context) {
    }

    public void init() {
    }

    public void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRecordUploadProgressEnabled(boolean enabled) {
        recordUploadProgressEnabled = enabled;
    }

    public void uploadWithVideoAndImg(VodSessionCreateInfo info, VODSVideoUploadCallback callback) {
        callback.onUploadFailed(CODE_SERVICE_UNAVAILABLE, "video upload service not available");
    }

    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expriedTime) {
    }
}
