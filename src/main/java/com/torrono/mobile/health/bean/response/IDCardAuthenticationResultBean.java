/*
 * Holds an identity-check result: name and ID number strings, integer adult and status codes, and
 * the pi string, each with a plain getter and setter and no validation.
 */
package com.torrono.mobile.health.bean.response;

/**
 * 实名认证结果类
 */
public class IDCardAuthenticationResultBean {
    /**
     *  姓名
     */
    private String name;
    /**
     * 身份证号码
     */
    private String idNum;
    /**
     * 是否成年
     */
    private int adult;
    /**
     * 鉴权结果
     */
    private int status;
    /**
     * 生成的加密信息
     */
    private String pi;

    /**
     * adult and status are ints that read 0 until set, so an unset value cannot be told apart from
     * a stored 0.
     */
    public int getAdult() {
        return adult;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getPi() {
        return pi;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
