/*
 * Carries one code for a free training detail request.
 */
package com.torrono.mobile.health.bean.request;

public class FreeTrainingDetailRequest extends BaseRequest {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
