/*
 * Holds a contact phone and a WeChat id for reading only; nothing here sets them.
 */
package com.torrono.mobile.health.bean.response;

public class GymManagerBean {
    private String phone;
    private String weChat;

    public String getPhone() {
        return phone;
    }

    public String getWeChat() {
        return weChat;
    }
}
