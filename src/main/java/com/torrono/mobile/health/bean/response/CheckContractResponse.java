/*
 * Adds one boolean to Response, false until setSigned is called.
 */
package com.torrono.mobile.health.bean.response;

/**
 * 获取合同状态
 */
public class CheckContractResponse extends Response {

    private boolean signed;

    public boolean getSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }
}
