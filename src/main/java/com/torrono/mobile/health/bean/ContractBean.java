/*
 * Read-only contact record: real name, phone, an address split into province, city and area, a
 * default flag and appCode, id and userId strings. With no setters and no constructor, only
 * reflection can fill it.
 */
package com.torrono.mobile.health.bean;

public class ContractBean {
    private String phone;
    private boolean def;
    private String address;
    private String appCode;
    private String area;
    private String city;
    private String id;
    private String province;
    private String realName;
    private String userId;

    public String getPhone() {
        return phone;
    }

    public boolean isDef() {
        return def;
    }

    public String getAddress() {
        return address;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserId() {
        return userId;
    }
}
