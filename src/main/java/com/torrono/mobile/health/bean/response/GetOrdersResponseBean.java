/*
 * Wraps one GetOrdersPaginationBean as pb, stored and returned as given with no copy.
 */
package com.torrono.mobile.health.bean.response;

public class GetOrdersResponseBean extends Response {

    private GetOrdersPaginationBean pb;

    public GetOrdersPaginationBean getPb() {
        return pb;
    }

    public void setPb(GetOrdersPaginationBean pb) {
        this.pb = pb;
    }
}
