/*
 * Generic form of BaseResponse, in which the data payload has type T instead of String.
 */
package com.torrono.mobile.health.bean.response;

public class BaseResponseBean<T> extends Response {
    private T data;

    public T getData() {
        return data;
    }
}
