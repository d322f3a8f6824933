/*
 * Holds an id number, a name and a user id for an identity-check request; no format checks run on
 * the id number.
 */
package com.torrono.mobile.health.bean.request;

public class IDCardAuthenticationRequestBean extends BaseRequest {
    private String idNum;
    private String name;
    private String userId;

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
