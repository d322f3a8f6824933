/*
 * Wraps one PaginationBillBean as pb, stored and returned as given with no copy.
 */
package com.torrono.mobile.health.bean.response;

public class GetBillInfosResponseBean extends Response {

    private PaginationBillBean pb;

    public PaginationBillBean getPb() {
        return pb;
    }

    public void setPb(PaginationBillBean pb) {
        this.pb = pb;
    }
}
