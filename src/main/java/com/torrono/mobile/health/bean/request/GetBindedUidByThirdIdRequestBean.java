/*
 * Holds a thirdId and a thirdType, both Strings stored unchanged, plus the inherited appCode.
 */
package com.torrono.mobile.health.bean.request;

public class GetBindedUidByThirdIdRequestBean extends BaseRequest {
    private String thirdId;
    private String thirdType;

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }
}
