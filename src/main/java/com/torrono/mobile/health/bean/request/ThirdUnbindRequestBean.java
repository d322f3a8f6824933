/*
 * Holds thirdId, thirdType and uid as write-only strings. UserLoginRequestBean uses the same three
 * names, but the classes are separate and share no code.
 */
package com.torrono.mobile.health.bean.request;

public class ThirdUnbindRequestBean extends BaseRequest {
    private String thirdId;
    private String thirdType;
    private String uid;

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
