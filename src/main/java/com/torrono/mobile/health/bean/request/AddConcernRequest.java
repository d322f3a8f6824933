/*
 * Write-only BaseRequest subclass with five string fields, code, extra, role, type and userId,
 * each with only a setter; nothing checks them, and unset ones stay null.
 */
package com.torrono.mobile.health.bean.request;

public class AddConcernRequest extends BaseRequest {
    private String code;
    private String extra;
    private String role;
    private String type;
    private String userId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
