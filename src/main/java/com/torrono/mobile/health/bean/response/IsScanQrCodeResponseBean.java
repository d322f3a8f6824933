/*
 * Response carrying one boolean, finishScaned, which reads false until setFinishScaned stores a
 * value.
 */
package com.torrono.mobile.health.bean.response;

public class IsScanQrCodeResponseBean extends Response {

    private boolean finishScaned;

    public boolean isFinishScaned() {
        return finishScaned;
    }

    public void setFinishScaned(boolean finishScaned) {
        this.finishScaned = finishScaned;
    }
}
