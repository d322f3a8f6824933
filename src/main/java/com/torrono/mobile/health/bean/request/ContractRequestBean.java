/*
 * Gathers a contact's address parts, phone, real name and ids for a contract request, each set
 * unchanged by its own setter with no validation.
 */
package com.torrono.mobile.health.bean.request;

public class ContractRequestBean extends BaseRequest {
    private String address;
    private String area;
    private String city;
    /**
     * def is a primitive boolean, so it is false unless setDef(true) is called.
     */
    private boolean def;
    private String phone;
    private String province;
    private String realName;
    /**
     * userContactId and userId are separate fields; setting one does not fill the other.
     */
    private String userContactId;
    private String userId;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDef(boolean def) {
        this.def = def;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserContactId(String userContactId) {
        this.userContactId = userContactId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
