/*
 * Carries the old and new third-party ids, their type, a uid and a product code for rebinding a
 * third-party account; it extends Request rather than BaseRequest.
 */
package com.torrono.mobile.health.bean.request;

public class ThirdUpbindRequestBean extends Request {

    private String product;
    private String oldThirdId;
    private String newThirdId;

    private String thirdType;

    private String uid;

    /**
     * Presets product to a fixed code that setProduct can replace; every other field starts null.
     */
    public ThirdUpbindRequestBean() {
        product = "xfjst";
    }

    public String getNewThirdId() {
        return newThirdId;
    }

    public String getOldThirdId() {
        return oldThirdId;
    }

    public String getProduct() {
        return product;
    }

    public String getThirdType() {
        return thirdType;
    }

    public String getUid() {
        return uid;
    }

    public void setNewThirdId(String newThirdId) {
        this.newThirdId = newThirdId;
    }

    public void setOldThirdId(String oldThirdId) {
        this.oldThirdId = oldThirdId;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
