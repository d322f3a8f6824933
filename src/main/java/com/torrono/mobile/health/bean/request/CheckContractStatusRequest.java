/*
 * Identifies a contract and an order for a user, with a free-text remark, in a
 * check-contract-status request.
 */
package com.torrono.mobile.health.bean.request;

public class CheckContractStatusRequest extends BaseRequest {
    private String contractId;
    private String orderId;
    /**
     * remark stays null when setRemark is not called; nothing here fills in a default.
     */
    private String remark;
    private String userId;

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
