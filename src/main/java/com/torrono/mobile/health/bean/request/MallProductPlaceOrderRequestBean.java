/*
 * Holds what a product order placement carries: buyer contact details, SKU and quantity, pay and
 * channel settings, an invite code and a test flag. Each setter writes one field and nothing here
 * cross-checks them.
 */
package com.torrono.mobile.health.bean.request;

public class MallProductPlaceOrderRequestBean extends BaseRequest {
    /**
     * autoPayType and payChannelType are separate strings; setting one leaves the other untouched.
     */
    private String autoPayType;
    private String channelCode;
    /**
     * Client address, name and phone are stored as given with no format checks.
     */
    private String clientAddress;
    private String clientId;
    private String clientName;
    private String clientPhone;
    private String ds;
    private String groupName;
    private String inviteCode;
    private String payChannelType;
    private String skuCode;
    /**
     * Stays 0 when not set; a zero or negative quantity is not rejected here.
     */
    private int skuQuantity;
    /**
     * Defaults to false, so only an explicit setTest(true) turns the flag on.
     */
    private boolean test;
    private String userId;

    public void setAutoPayType(String autoPayType) {
        this.autoPayType = autoPayType;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setClientAddress(String clientAddress) {
        this.clientAddress = clientAddress;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setPayChannelType(String payChannelType) {
        this.payChannelType = payChannelType;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setSkuQuantity(int skuQuantity) {
        this.skuQuantity = skuQuantity;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
