/*
 * Holds one QR code info string, which can be read but is never set within this class.
 */
package com.torrono.mobile.health.bean.response;

public class GetQRCodeResponseBean {
    private String qrCodeInfo;

    public String getQrCodeInfo() {
        return qrCodeInfo;
    }
}
