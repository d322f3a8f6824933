/*
 * Adds one LutongUserInfoBean to Response as its payload, null until setUserInfo is called.
 */
package com.torrono.mobile.health.bean.response;

import com.torrono.mobile.health.bean.LutongUserInfoBean;

/**
 * 注册用户
 */

public class CreateLutongUserResponseBean extends Response {

    private LutongUserInfoBean userInfo;

    public LutongUserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LutongUserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
