/*
 * Response wrapper for one LutongUserInfoBean; getUserInfo returns null until setUserInfo stores a
 * value.
 */
package com.torrono.mobile.health.bean.response;

import com.torrono.mobile.health.bean.LutongUserInfoBean;

public class GetUserUidInfoResponseBean extends Response {
    private LutongUserInfoBean userInfo;

    public LutongUserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LutongUserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

}
