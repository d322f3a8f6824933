/*
 * Plain serializable holder for a wallet record: three int amounts, status and time strings, and
 * String identifiers, each with a getter and setter. Unlike most beans in this package, it does
 * not extend Response.
 */
package com.torrono.mobile.health.bean.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes it.
 */
public class GetWalletResponseBean implements Serializable {

    private String createTime;
    /**
     * totalAmount is stored as given and never computed from depositAmount and giftAmount, so the
     * three can disagree if set that way.
     */
    private int depositAmount;
    private int giftAmount;
    private String id;
    /**
     * siteId is a String here but a long in GetTopUpPageResponse.
     */
    private String siteId;
    private int totalAmount;
    private String updateTime;
    private String userId;
    private String walletStatus;

    public String getCreateTime() {
        return createTime;
    }

    public int getDepositAmount() {
        return depositAmount;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public String getId() {
        return id;
    }

    public String getSiteId() {
        return siteId;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getWalletStatus() {
        return walletStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDepositAmount(int depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setGiftAmount(int giftAmount) {
        this.giftAmount = giftAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWalletStatus(String walletStatus) {
        this.walletStatus = walletStatus;
    }
}
