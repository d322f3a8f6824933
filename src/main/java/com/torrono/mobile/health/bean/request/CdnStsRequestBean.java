/*
 * Carries a vodUpload flag, false unless set, for a CdnSts request.
 */
package com.torrono.mobile.health.bean.request;

public class CdnStsRequestBean extends BaseRequest {
    private boolean vodUpload;

    public void setVodUpload(boolean vodUpload) {
        this.vodUpload = vodUpload;
    }
}
