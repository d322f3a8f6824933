/*
 * Response subclass that adds one PaginationBean, read through getPb and replaced through setPb.
 */
package com.torrono.mobile.health.bean.response;

public class LatesWeightResponseBean extends Response{

    public PaginationBean getPb() {
        return pb;
    }

    public void setPb(PaginationBean pb) {
        this.pb = pb;
    }

    private PaginationBean pb;
}
