package com.torrono.mobile.health.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * First interceptor of the API client: hands each request on as it is.
 */
public class RequestInterceptor implements Interceptor {

    public static RequestInterceptor create() {
        return new RequestInterceptor();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
