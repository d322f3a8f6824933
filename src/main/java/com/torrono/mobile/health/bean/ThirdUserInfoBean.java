/*
 * Third-party account profile made of ten string fields, of which only nickname, sex, headimgurl
 * and unionid have getters. The bean moves through JSON with Gson: getFromJsonStr builds an
 * instance from a string, and toJsonStr writes the fields back out, including those with no
 * getter.
 */
package com.torrono.mobile.health.bean;

import com.google.gson.Gson;

public class ThirdUserInfoBean {
    private String nickname;
    private String sex;
    private String accountType;
    private String city;
    private String country;
    private String headimgurl;
    private String language;
    private String openid;
    private String province;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    /**
     * Creates a new Gson on each call; a null or empty string gives null, and malformed JSON
     * throws JsonSyntaxException.
     */
    public static ThirdUserInfoBean getFromJsonStr(String json) {
        return new Gson().fromJson(json, ThirdUserInfoBean.class);
    }
    
    /**
     * Gson leaves out null fields by default, so unset values are absent from the output string.
     */
    public String toJsonStr() {
        return new Gson().toJson(this);
    }
}
