/*
 * Holds a coach code and a tagcode for a coach detail request, both Strings.
 */
package com.torrono.mobile.health.bean.request;

public class CoachDetailRequest extends BaseRequest {
    private String code;
    private String tagcode;

    public void setCode(String code) {
        this.code = code;
    }

    public void setTagcode(String tagcode) {
        this.tagcode = tagcode;
    }
}
