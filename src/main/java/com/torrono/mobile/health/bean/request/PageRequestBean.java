/*
 * Holds one code and a list of codes for a page request.
 */
package com.torrono.mobile.health.bean.request;

import java.util.List;

public class PageRequestBean extends BaseRequest {
    private String code;
    private List<String> codes;

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores the list reference as passed, without copying.
     */
    public void setCodes(List<String> codes) {
        this.codes = codes;
    }
}
