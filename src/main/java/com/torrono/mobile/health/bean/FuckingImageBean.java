/*
 * Holds one map, under the field mobile, from string keys to lists of strings; the getter and
 * setter pass the same map reference through.
 */
package com.torrono.mobile.health.bean;

import java.util.List;
import java.util.Map;

public class FuckingImageBean {
    private Map<String, List<String>> mobile;

    public Map<String, List<String>> getMobile() {
        return mobile;
    }

    public void setMobile(Map<String, List<String>> mobile) {
        this.mobile = mobile;
    }
}
