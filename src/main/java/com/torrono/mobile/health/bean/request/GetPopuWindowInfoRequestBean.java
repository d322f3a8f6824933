/*
 * Holds city code, order type, popup type and user id strings for a popup-info request.
 */
package com.torrono.mobile.health.bean.request;

public class GetPopuWindowInfoRequestBean extends BaseRequest {
    private String cityCode;
    /**
     * orderType and popupType are free strings; no allowed values are enforced here.
     */
    private String orderType;
    private String popupType;
    private String userId;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPopupType(String popupType) {
        this.popupType = popupType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
