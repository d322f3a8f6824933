/*
 * Holds nickname, headimgurl and unionid; headimgurl can only be set, while nickname and unionid
 * can only be read.
 */
package com.torrono.mobile.health.bean;

public class WXUserInfoBean {
    private String nickname;
    private String headimgurl;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
