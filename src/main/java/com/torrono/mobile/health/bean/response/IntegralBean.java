package com.torrono.mobile.health.bean.response;

public class IntegralBean {
    private String count;

    public String getCount() {
        return count;
    }
}
