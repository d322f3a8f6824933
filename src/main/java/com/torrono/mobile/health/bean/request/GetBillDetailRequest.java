/*
 * Carries one bill id for a bill detail request.
 */
package com.torrono.mobile.health.bean.request;

public class GetBillDetailRequest extends BaseRequest {
    private String billId;

    public void setBillId(String billId) {
        this.billId = billId;
    }
}
