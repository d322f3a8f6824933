/*
 * Carries the year card data as one raw string with no parsing here.
 */
package com.torrono.mobile.health.bean.response;

public class GetYearCardResponse extends Response {
    private String data;

    public String getData() {
        return data;
    }
}
