/*
 * Holds account, product, SKU, version and token strings plus an int activeTime and a boolean
 * timeVip for a class-course request. Each setter only stores its argument.
 */
package com.torrono.mobile.health.bean.request;

public class GymClassCourseRequest extends BaseRequest {
    /**
     * Stays 0 when not set; the class gives no unit for it.
     */
    private int activeTime;
    private String coachAccount;
    private String mobileVersion;
    private String productId;
    private String skuCode;
    /**
     * Defaults to false, so leaving the setter uncalled is the same as passing false.
     */
    private boolean timeVip;
    /**
     * Held as a plain string and replaced by each setToken call.
     */
    private String token;
    private String userAccount;

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public void setCoachAccount(String coachAccount) {
        this.coachAccount = coachAccount;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setTimeVip(boolean timeVip) {
        this.timeVip = timeVip;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
