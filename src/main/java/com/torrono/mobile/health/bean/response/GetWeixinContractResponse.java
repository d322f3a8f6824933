/*
 * Holds a single boolean contract flag, which reads false when unset; the class does not extend
 * Response.
 */
package com.torrono.mobile.health.bean.response;

public class GetWeixinContractResponse {
    private boolean contract;

    public boolean isContract() {
        return contract;
    }
}
