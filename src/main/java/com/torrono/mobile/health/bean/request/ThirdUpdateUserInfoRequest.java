/*
 * Collects gender, mobile, nickname and avatar together with a loginType and a userId into one
 * write-only request. Every setter stores its argument directly, and any field not set stays null.
 * Gender is free text here, so no value set is enforced.
 */
package com.torrono.mobile.health.bean.request;

public class ThirdUpdateUserInfoRequest extends BaseRequest {
    private String gender;
    private String loginType;
    private String mobile;
    private String nickname;
    private String userId;
    private String avatar;

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
