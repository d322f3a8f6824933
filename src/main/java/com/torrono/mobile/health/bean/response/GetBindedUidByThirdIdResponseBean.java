/*
 * Carries bindList, a plain list of strings stored and returned by reference, and null until set.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class GetBindedUidByThirdIdResponseBean extends Response {

    private List<String> bindList;

    public List<String> getBindList() {
        return bindList;
    }

    public void setBindList(List<String> bindList) {
        this.bindList = bindList;
    }
}
